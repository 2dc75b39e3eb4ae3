/*
 * Base for the items inside an OSMEditorPanel, and it listens to its own mouse events. A press
 * reports the item to the panel for selection. A drag reports incremental moves to the panel once
 * the pointer has travelled a minimum distance, and after that every drag event reports a move
 * until the button is released. setLocation calls onMove, so subclasses can react to every move.
 */
package quadenix.application.common;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JComponent;

import quadenix.application.OSMApplication;

public class OSMComponent extends JComponent implements MouseMotionListener,
        MouseListener
{
	protected OSMEditorPanel m_pane;

	private boolean m_Selectionnable;
	private boolean m_Sensitive;
	private boolean m_Selected;

	/**
	 * Last pointer position in panel coordinates (the component's location plus the event's
	 * offset), so drag deltas stay correct while the component itself moves.
	 */
	private int m_x0 = 0;
	private int m_y0 = 0;

	/**
	 * Read from the application properties when each component is created.
	 */
	private int m_MinimumMove =  OSMApplication.Properties.getIntProp("SED_MinimumMove");

	public void setLocation(int a_x, int a_y)
	{
		super.setLocation(a_x, a_y);
		onMove(a_x, a_y);
	}

	public void onMove(int a_x, int a_y)
	{
	}

	public void onSelect()
	{
	}

	public void unselect()
	{
		if (m_Selectionnable)
		{
			m_Selected = false;

			this.repaint();
		}

	}

	public void select()
	{
		if (m_Selectionnable)
		{
			m_Selected = true;
			this.repaint();
		}
	}

	public OSMComponent(OSMEditorPanel a_Panel)
	{
		m_Selected = false;
		this.addMouseListener(this);
		this.addMouseMotionListener(this);
		m_pane = a_Panel;
		m_Selectionnable = true;
		m_Sensitive = false;
	}

	public void setSelectionnable(boolean a_Selectionnable)
	{
		m_Selectionnable = a_Selectionnable;
	}

	public boolean isSelectionnable()
	{
		return m_Selectionnable;
	}

	public boolean isSelected()
	{
		return m_Selected;
	}

	public void mouseExited(MouseEvent e)
	{
	}

	public void mouseEntered(MouseEvent e)
	{
	}

	public void mouseReleased(MouseEvent e)
	{
		m_Sensitive = false;
	}

	public void mousePressed(MouseEvent e)
	{
		
		if (m_Selectionnable)
		{
			m_x0 = this.getX() + e.getX();
			m_y0 = this.getY() + e.getY();

			if (m_pane != null)
				m_pane.onComponentSelection(this, e.isShiftDown());
			this.onSelect();
		}
	}

	public void mouseMoved(MouseEvent e)
	{
	}

	public void mouseDragged(MouseEvent e)
	{
		if (m_Selectionnable)
		{
			// Distance from the last reported point; for example dx 3 and dy 4 give 5, which must
			// reach m_MinimumMove before the first move is reported.
			int dx = this.getX() + e.getX() - m_x0;
			int dy = this.getY() + e.getY() - m_y0;
			
			int l_Distance = 0;

			// Le high sensibilize signifie qu'alors on doit obligatoirement réagir sans controle de distance
			
			if (!m_Sensitive)
			{
				l_Distance = (int) java.lang.Math.sqrt((int) java.lang.Math.pow(dx, 2) +
					(int) java.lang.Math.pow(dy, 2));
			}

			if (m_Sensitive || l_Distance >= m_MinimumMove)
			{
				// Once set, later drag events skip the distance check until mouseReleased clears
				// it.
				m_Sensitive = true;
				
				// The anchor is moved to the current point, so each report carries only the
				// movement since the previous one.
				m_x0 = this.getX() + e.getX();
				m_y0 = this.getY() + e.getY();
			
				if (m_pane != null)
					m_pane.onComponentMove(this, dx, dy, e.isAltDown());
			}
		}
	}

	public void mouseClicked(MouseEvent e)
	{
	}
}
