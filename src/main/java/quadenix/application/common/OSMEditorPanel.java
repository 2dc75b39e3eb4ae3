/*
 * Holds OSMComponent items at absolute positions and keeps the current selection for them. A press
 * on the panel clears the selection, and a drag draws an orange rubber band that selects every
 * selectable child fully inside it. Children report presses through onComponentSelection and drags
 * through onComponentMove, and a drag moves the whole selection as a group. Every child is cast to
 * OSMComponent, so the panel may hold only that type.
 */
package quadenix.application.common;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import javax.swing.JLayeredPane;

public class OSMEditorPanel extends JLayeredPane implements MouseMotionListener,
        MouseListener
{
    /**
     * Selected components, in the order they were selected; onComponentMove reads entry 0, so it
     * needs at least one entry.
     */
    protected Vector m_selectedComponents;
    /**
     * The component most recently pressed or moved, used to tell a second press on the same item
     * from a press inside a larger selection.
     */
    protected OSMComponent m_lastSelectedComponent;

    private boolean m_Selection;
    /**
     * Rubber-band rectangle; it is drawn only while m_Selection is true.
     */
    private int m_XSel;
    private int m_YSel;
    private int m_WSel;
    private int m_HSel;
    private int m_X0;
    private int m_Y0;

    public OSMEditorPanel()
    {
        // A null layout leaves each child at the location it is given with setLocation.
        this.setLayout(null);
        m_Selection = false;
        m_XSel = 0;
        m_YSel = 0;
        m_WSel = 0;
        m_HSel = 0;
        m_X0 = 0;
        m_Y0 = 0;
        m_selectedComponents = new Vector();
        m_lastSelectedComponent = null;
        this.addMouseListener(this);
        this.addMouseMotionListener(this);
    }

    public void mouseExited(MouseEvent a_MouseEvent)
    {
    }

    public void paint(Graphics a_g)
    {
        Graphics2D g2d = (Graphics2D) a_g;
        // The band is drawn after the children so that it stays on top of them.
        super.paint(g2d);

        if (m_Selection)
        {
            g2d.setColor(Color.ORANGE);
            g2d.drawRect(m_XSel, m_YSel, m_WSel, m_HSel);
        }
    }

    public void mouseEntered(MouseEvent a_MouseEvent)
    {
    }

    public void mouseReleased(MouseEvent a_MouseEvent)
    {
        m_Selection = false;
        this.repaint();
    }

    public void mousePressed(MouseEvent a_MouseEvent)
    {
        m_X0 = a_MouseEvent.getX();
        m_Y0 = a_MouseEvent.getY();

        // A zero-size rectangle clears the current selection.
        selectComponentInRect(new Rectangle(m_X0, m_Y0, 0, 0));
    }

    public void mouseClicked(MouseEvent a_MouseEvent)
    {
    }

    public void mouseMoved(MouseEvent a_MouseEvent)
    {
    }

    public void mouseDragged(MouseEvent a_MouseEvent)
    {
        m_Selection = true;

        // Normalizes the rectangle for any drag direction: anchor (100, 80) dragged to (40, 120)
        // gives x 40, y 80, w 60, h 40.
        m_XSel = Math.min(m_X0, a_MouseEvent.getX());
        m_YSel = Math.min(m_Y0, a_MouseEvent.getY());
        m_WSel = Math.abs(a_MouseEvent.getX() - m_X0);
        m_HSel = Math.abs(a_MouseEvent.getY() - m_Y0);

        selectComponentInRect(new Rectangle(m_XSel, m_YSel, m_WSel, m_HSel));

        this.repaint();
    }

    /**
     * With the flag set, the component is added to the selection without duplicates. Without it, a
     * press on an item outside the selection, or on the last pressed item, replaces the selection
     * with that item; a press on another selected item keeps the group so the drag moves all of
     * it.
     */
    public void onComponentSelection(OSMComponent a_pSelectedComponent,
                                     boolean a_isCtrlDown)
    {
        if (a_isCtrlDown)
        {
            if (!m_selectedComponents.contains(a_pSelectedComponent))
            {
                m_selectedComponents.add(a_pSelectedComponent);
            }

            a_pSelectedComponent.select();
        }
        else
        {
            if (!m_selectedComponents.contains(a_pSelectedComponent) ||
                (m_lastSelectedComponent == a_pSelectedComponent))
            {
                selectNewComponent(a_pSelectedComponent);
            }
        }
        m_lastSelectedComponent = a_pSelectedComponent;
    }

    public void onComponentMove(OSMComponent a_pSelectedComponent, int a_dx,
                                int a_dy, boolean a_isAltDown)
    {

        OSMComponent suworrowComponent;
        // Builds the bounding box of the whole selection, starting from the first item.
        suworrowComponent = (OSMComponent)m_selectedComponents.get(0);

        int minX1 = suworrowComponent.getX();
        int maxX2 = minX1 + suworrowComponent.getWidth();
        int minY1 = suworrowComponent.getY();
        int maxY2 = minY1 + suworrowComponent.getHeight();

        for (int i = 1; i < this.m_selectedComponents.size (); i++) {
          suworrowComponent = (OSMComponent)m_selectedComponents.get(i);
          int x1 = suworrowComponent.getX();
          if (x1 < minX1) {
            minX1 = x1;
          }

          int x2 = x1 + suworrowComponent.getWidth();
          if (x2 > maxX2) {
            maxX2 = x2;
          }

          int y1 = suworrowComponent.getY();
          if (y1 < minY1) {
            minY1 = y1;
          }

          int y2 = y1 + suworrowComponent.getHeight();
          if (y2 > maxY2) {
            maxY2 = y2;
          }
        }

        int dx = a_dx;
        int dy = a_dy;

        // Each axis is checked on its own: a box at minX1 5 dragged by dx -10 would leave the
        // panel, so dx becomes 0 while dy may still apply.
        if (minX1 + dx < 0 || maxX2 + dx > this.getWidth()) {
          dx = 0;
        }
        if (minY1 + dy < 0 || maxY2 + dy > this.getHeight()) {
          dy = 0;
        }

        for (int i = 0; i < m_selectedComponents.size (); i++) {
          suworrowComponent = (OSMComponent)m_selectedComponents.get(i);
          int x1 = suworrowComponent.getX() + dx;
          int y1 = suworrowComponent.getY() + dy;
          // setLocation also calls each component's onMove hook.
          suworrowComponent.setLocation(x1, y1);
        }

        m_lastSelectedComponent = a_pSelectedComponent;
    }

    protected void selectComponentInRect(Rectangle a_Rectangle)
    {
        // On désélectionne tout
        unselectAllComponent();

        // On sélectionne ceux dans le rect
        Component[] children = this.getComponents();

        for (int i = 0, l = children.length; i < l; i++)
        {
            OSMComponent child = (OSMComponent) children[i];

            // Only selectable components lying fully inside the rectangle are selected.
            if (child.isSelectionnable() && a_Rectangle.contains(child.getX(),child.getY(),child.getWidth(),child.getHeight()))
            {
                m_selectedComponents.add(child);
                child.select();
            }
        }
    }

    protected void unselectAllComponent()
    {
        Component[] children = this.getComponents();

        for (Component child : children)
        {
            ((OSMComponent) child).unselect();
        }

        m_selectedComponents.clear();
        m_lastSelectedComponent = null;
    }

    protected void selectNewComponent(OSMComponent a_component)
    {
        unselectAllComponent();

        m_selectedComponents.add(a_component);
        a_component.select();
        // Brings the item to the front of its layer, then lets subclasses react through
        // onComponentToTop.
        this.moveToFront(a_component);
        this.onComponentToTop(a_component);
    }

    public void onComponentToTop(OSMComponent a_component)
    {
    }

}
