package quadenix.application.draw;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

import quadenix.application.OSMApplication;

/**
 * This is the tools panel, it contains all the "picture" buttons for drawing
 * tools, and all the interracion with them when someone press a button.
 * 
 */
public class OSMDrawingToolsPanel extends JPanel implements ActionListener {
	/**
	 * These codes are the values getCurrentTool returns, and each one is set by exactly one
	 * action-command branch in actionPerformed.
	 */
	public static final int OSMDRAW_FREE = 0;
	public static final int OSMDRAW_ERASE = 1;
	public static final int OSMDRAW_LINE = 2;
	public static final int OSMDRAW_TEXT = 3;
	public static final int OSMDRAW_CIRCLE = 4;
	public static final int OSMDRAW_RECT = 5;
	public static final int OSMDRAW_FILL = 6;

	private JToggleButton m_FreePainter;
	private JToggleButton m_Eraser;
	private JToggleButton m_LinePainter;
	private JToggleButton m_TextPainter;
	private JToggleButton m_CirclePainter;
	private JToggleButton m_RectPainter;
	private JToggleButton m_Filler;
	private OSMDrawingColorComponent m_ColorDisp; //to display the current color
	private JComboBox m_Size; // pen size

	private int m_CurrentTool;
	private int m_PenSize;

	// the drawing pane
	private OSMDrawingPanel m_Panel;

	/**
	 * This is the constructor of the tool panel.
	 * 
	 * This method setup the layout of the pane, and initialize all the buttons.
	 * 
	 * @param p
	 *            the drawing pane
	 */

	public OSMDrawingToolsPanel(OSMDrawingPanel p) {
		super();
		m_Panel = p;
		
		setLayout(new GridBagLayout());

		m_FreePainter = new JToggleButton();
		m_FreePainter.setIcon(new ImageIcon(OSMApplication.ImageFactory.getImageDrawPen()));
		
		m_Eraser = new JToggleButton();
		m_Eraser.setIcon(new ImageIcon(OSMApplication.ImageFactory.getImageDrawErase()));

		m_LinePainter = new JToggleButton();
		m_LinePainter.setIcon(new ImageIcon(OSMApplication.ImageFactory.getImageDrawLine()));

		m_TextPainter = new JToggleButton();
		m_TextPainter.setIcon(new ImageIcon(OSMApplication.ImageFactory.getImageDrawText()));

		m_CirclePainter = new JToggleButton();
		m_CirclePainter.setIcon(new ImageIcon(OSMApplication.ImageFactory.getImageDrawCircle()));

		m_RectPainter = new JToggleButton();
		m_RectPainter.setIcon(new ImageIcon(OSMApplication.ImageFactory.getImageDrawRect()));

		m_Filler = new JToggleButton();
		m_Filler.setIcon(new ImageIcon(OSMApplication.ImageFactory.getImageDrawFill()));
		
		// The sizes are held as text because the SIZE branch parses the selected item with
		// Integer.parseInt, so every entry must be a plain integer string.
		Vector l = new Vector();
		l.add("1");
		l.add("2");
		l.add("4");
		l.add("8");
		l.add("16");
		l.add("32");
		m_Size = new JComboBox(l);
		m_ColorDisp = new OSMDrawingColorComponent(null, Color.BLACK);
		m_ColorDisp.setPreferredSize(new Dimension(30, 30));
		m_ColorDisp.setOnlyForDisplay();
		m_ColorDisp.setColor(Color.BLACK);

		initLayout();
		initActionListener();
		// Calling setSelected in code fires no action event, so the drawing pane is not notified
		// of this initial tool; the state is set directly below instead.
		m_FreePainter.setSelected(true);
		m_CurrentTool = OSMDRAW_FREE;
		// This matches "1", the first combo entry, which the combo shows as selected by default.
		m_PenSize = 1;
	}

	/**
	 * This method is link all the buttons to the interractionListener.
	 */

	private void initActionListener() {
		// Each command string must match one tested in actionPerformed, or clicks on that button
		// do nothing.
		m_FreePainter.addActionListener(this);
		m_FreePainter.setActionCommand("FREE");

		m_Eraser.addActionListener(this);
		m_Eraser.setActionCommand("ERASE");

		m_LinePainter.addActionListener(this);
		m_LinePainter.setActionCommand("LINE");

		m_TextPainter.addActionListener(this);
		m_TextPainter.setActionCommand("TEXT");

		m_CirclePainter.addActionListener(this);
		m_CirclePainter.setActionCommand("CIRCLE");

		m_RectPainter.addActionListener(this);
		m_RectPainter.setActionCommand("RECT");

		m_Filler.addActionListener(this);
		m_Filler.setActionCommand("FILL");

		m_Size.addActionListener(this);
		m_Size.setActionCommand("SIZE");
	}

	/**
	 * This method is used to set to "unSelected" all the drawing tlls.
	 * 
	 * When the user click on a button this method set previously selected buttons to
	 * "off" state. Useful method for graphical update.
	 */

	private void unSelectAllButton() {
		// Only the seven tool toggles are cleared; the size combo keeps its choice.
		m_FreePainter.setSelected(false);
		m_Eraser.setSelected(false);
		m_LinePainter.setSelected(false);
		m_TextPainter.setSelected(false);
		m_CirclePainter.setSelected(false);
		m_RectPainter.setSelected(false);
		m_Filler.setSelected(false);
	}

	/**
	 * This method is perform each time someone press a button.
	 * 
	 * When someone click on a buttons, an action is perform according to the type of
	 * the buttons: pen, rectangle,...
	 * 
	 * @param e
	 *            the performed actionEvent.
	 */

	public void actionPerformed(ActionEvent e) {
		// This runs for every event, tool or size, and nothing in this class disables the combo.
		m_Size.setEnabled(true);

		// Clicking a toggle that is already on turns it off, so each branch clears all tools and
		// reselects the clicked one to keep exactly one highlighted.
		if ("FREE".equals(e.getActionCommand())) {
			unSelectAllButton();
			m_FreePainter.setSelected(true);
			m_CurrentTool = OSMDRAW_FREE;
			sendNotif2DrawPane();
		} else if ("ERASE".equals(e.getActionCommand())) {
			unSelectAllButton();
			m_Eraser.setSelected(true);
			m_CurrentTool = OSMDRAW_ERASE;
			sendNotif2DrawPane();
		} else if ("LINE".equals(e.getActionCommand())) {
			unSelectAllButton();
			m_LinePainter.setSelected(true);
			m_CurrentTool = OSMDRAW_LINE;
			sendNotif2DrawPane();
		} else if ("TEXT".equals(e.getActionCommand())) {
			unSelectAllButton();
			m_TextPainter.setSelected(true);
			m_CurrentTool = OSMDRAW_TEXT;
			sendNotif2DrawPane();
		} else if ("CIRCLE".equals(e.getActionCommand())) {
			unSelectAllButton();
			m_CirclePainter.setSelected(true);
			m_CurrentTool = OSMDRAW_CIRCLE;
			sendNotif2DrawPane();
		} else if ("RECT".equals(e.getActionCommand())) {
			unSelectAllButton();
			m_RectPainter.setSelected(true);
			m_CurrentTool = OSMDRAW_RECT;
			sendNotif2DrawPane();
		} else if ("FILL".equals(e.getActionCommand())) {
			unSelectAllButton();
			m_Filler.setSelected(true);
			m_CurrentTool = OSMDRAW_FILL;
			sendNotif2DrawPane();
		} else if ("SIZE".equals(e.getActionCommand())) {
			// A size change does not notify the drawing pane; the new value is only seen through
			// getPenSize.
			m_PenSize = Integer.parseInt((String) m_Size.getSelectedItem());
		}
	}

	/**
	 * This method return the currently used tool in the painting pane.
	 * 
	 * @return an int that indicate which tool is used.
	 */

	public int getCurrentTool() {
		return m_CurrentTool;
	}

	/**
	 * this method return the pen size
	 * 
	 * @return the pen size
	 */
	public int getPenSize() {
		return m_PenSize;
	}

	/**
	 * This method tell to the drawing panel when a change happen.
	 */

	private void sendNotif2DrawPane() {
		// A null pane is allowed; tool changes are then only recorded here.
		if (m_Panel != null)
			m_Panel.onToolsChoosen();
	}

	/**
	 * this method setup all the layout of the pane.
	 */

	private void initLayout() {
		// The grid has two columns: column 0 holds pen, line, circle and fill in rows 0 to 3,
		// column 1 holds eraser, text and rectangle in rows 0 to 2, and row 4 holds size and
		// color. The one constraints object is reused, so only gridx and gridy change.
		GridBagConstraints cst = new GridBagConstraints();
		cst.insets = new Insets(2, 2, 2, 2);

		cst.gridx = 0;
		cst.gridy = 0;
		cst.gridwidth = 1;
		cst.gridheight = 1;
		add(m_FreePainter, cst);
		cst.gridy = 1;
		add(m_LinePainter, cst);
		cst.gridy = 2;
		add(m_CirclePainter, cst);
		cst.gridy = 3;
		add(m_Filler, cst);

		cst.gridx = 1;
		cst.gridy = 0;
		add(m_Eraser, cst);
		cst.gridy = 1;
		add(m_TextPainter, cst);
		cst.gridy = 2;
		add(m_RectPainter, cst);

		cst.gridx = 0;
		cst.gridy = 4;
		add(m_Size, cst);
		cst.gridx = 1;
		add(m_ColorDisp, cst);
	}

	/**
	 * This method is used to graphicaly change the main color
	 * 
	 * @param c
	 *            the selected color for main drawing.
	 */
	protected void onColorChange(Color c) {
		// This only updates the swatch; the tool and pen size are unchanged.
		m_ColorDisp.setColor(c);
	}
}
