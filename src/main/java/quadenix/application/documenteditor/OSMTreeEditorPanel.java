/*
 * Shows a document's element trees as draggable node components joined by link lines, drawn over a
 * horizontal guide line, and keeps the model tree in step with what the user does on screen. Mouse
 * events on the panel drive rubber-band selection and double-click creation. Callbacks from node
 * components drive moving, linking and unlinking, resizing, collapsing and deleting, and each of
 * these marks the document modified. Selection lives in m_selectedComponents and
 * m_lastSelectedComponent and is reported to listeners through the notifier; the slide editor can
 * push a selection back in. The roots of the latest deletion stay in a trash list until the next
 * deletion, or until a retrieve rebuilds their components, and the panel's x location mirrors the
 * document's delta view scaled by the display coefficient.
 */
package quadenix.application.documenteditor;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;

import quadenix.application.OSMApplication;
import quadenix.application.data.OSMDocument;
import quadenix.application.data.OSMElement;
import quadenix.application.data.OSMImgMedia;
import quadenix.application.data.OSMSlide;
import quadenix.application.data.OSMSndMedia;
import quadenix.application.data.OSMTxtMedia;
import quadenix.application.data.OSMVidMedia;
import quadenix.application.data.page.OSMPageItemProperties;
import quadenix.application.documenteditor.notification.OSMTreeEditorListener;
import quadenix.application.documenteditor.notification.OSMTreeEditorNotifier;
import quadenix.application.file.OSMFile;
import quadenix.application.slideeditor.OSMSlideEditorPanel;
import quadenix.application.slideeditor.notification.OSMSlideEditorEvent;
import quadenix.application.slideeditor.notification.OSMSlideEditorListener;
import quadenix.application.undoredo.OSMActionCut;
import quadenix.application.undoredo.OSMActionPaste;
import quadenix.application.undoredo.OSMActionSuppress;
import quadenix.application.user.OSMUser;

public class OSMTreeEditorPanel extends JLayeredPane implements MouseMotionListener, MouseListener, OSMSlideEditorListener {
    /**
     * Number of steps one left or right navigation click scrolls; the scroller loops this many
     * times, moving m_NavBarStep pixels each time.
     */
    private int m_NavBarDelta = OSMApplication.Properties.getIntProp("TED_ScrollDelta");                        //navigationbar delta
    /**
     * Pixel size of one scroll step: TED_ScrollStep scaled by the display coefficient as a
     * percentage, so 10 at coefficient 150 gives 15. Field initializers run before the constructor
     * sets m_Frame, so this first value uses the application coefficient; refresh recomputes it
     * with the frame's.
     */
    private int m_NavBarStep = Math.round((float) OSMApplication.Properties.getIntProp("TED_ScrollStep") * (float) getDisplayCoeff() / 100.0F); //navigationbar step

    //selection rectangle
    private int xsel;
    private int ysel;
    private int wsel;
    private int hsel;
    /**
     * Point of the last mouse press, in panel coordinates. It is the fixed corner of the drag
     * rectangle, and mouseReleased uses it to check that a double click did not move.
     */
    private int x0;
    private int y0;

    /**
     * Selected node components in the order they were selected. A node and some of its descendants
     * may be selected together; getMovingList filters that down to subtree roots.
     */
    private Vector m_selectedComponents;
    /**
     * Component last clicked or moved. clearSelection resets it to null, and reselectLastComponent
     * and the toggle logic of onComponentSelection read it.
     */
    private OSMElementComponent m_lastSelectedComponent;

    /**
     * Root elements of the last deleted subtrees, each still holding its descendants.
     * removeComponent empties this list before filling it, so only the latest deletion can be
     * brought back.
     */
    private Vector m_ElementTrashList;

    /**
     * Every node component on the panel in the order added, hidden collapsed ones included. Link
     * components are added to the panel but not to this list.
     */
    private Vector m_AllComponents;
    private OSMDocument m_Document;
    private OSMTreeEditorFrame m_Frame;

    private OSMTreeEditorNotifier m_Notifier;
    /**
     * Set while a scroller thread runs, so that a second scroll request is dropped instead of
     * starting another thread.
     */
    private boolean m_IsScrolling;
    /**
     * True while a drag rectangle should be drawn; mouseDragged sets it and mouseReleased clears
     * it.
     */
    private boolean m_Selection;

    /**
     * Link thresholds in pixels, reread from the user settings on each use and scaled by the
     * display coefficient.
     */
    private int m_UnLinkDistance;
    private int m_LinkDistance;

    /**
     * Panel y of the guide line: the model position 230 scaled by the coefficient percentage, so
     * 184 at coefficient 80. refresh recomputes it with the frame's coefficient.
     */
    private int m_LinePosition = Math.round((float) OSM_LINE_INITIAL_POSITION * (float) OSMApplication.getDisplayCoefficient() / 100.0F);

    public void setFrameToFront() {
        m_Frame.toFront();
    }

    /**
     * The title is the localized frame title, then " - ", then the document path.
     */
    public void setFrameTitle() {
        String title = OSMApplication.Localisation.getString("TED_FrameTitle");
        String path_title = title + " - " + m_Document.getPath();
        m_Frame.setTitle(path_title);
    }

    /**
     * Runs the frame's own closing handler with no event; any exception it throws is swallowed.
     */
    public void closeFrame() {
        try {
            m_Frame.internalFrameClosing(null);
        } catch (Exception e) {
        }
    }

    /**
     * With no last component, listeners are told nothing is selected and focus moves to the
     * application menu.
     */
    public void reselectLastComponent() {
        if (m_lastSelectedComponent != null) {
            selectNewComponent(m_lastSelectedComponent);
        } else {
            m_Notifier.notifyComponentSelected(this, null);
            OSMApplication.ApplicationFrame.requestFocusOnMenu();
        }
    }

    /**
     * A single click in the bottom-right square of trash size, measured in visible frame
     * coordinates, offers to restore the trash.
     */
    public void mouseClicked(MouseEvent mouseevent) {
        int trash_x = m_Frame.OSM_TREE_EDITOR_VISIBLE_WIDTH - m_Frame.getTrashSize();
        int trash_y = m_Frame.OSM_TREE_EDITOR_VISIBLE_HEIGHT - m_Frame.getTrashSize() + m_Frame.OSM_TREE_EDITOR_NAV_HEIGHT;
        // Converts panel x to visible x by adding the panel's scaled offset. With delta view
        // -50000 at coefficient 100 the panel sits at x -50000, so a click at panel x 50700 gives
        // px 700.
        int px = mouseevent.getX() + Math.round((float) m_Document.getDeltaView() * (float) getDisplayCoeff() / 100.0F);
        int py = mouseevent.getY();

        if (px > trash_x && py > trash_y) {
            onTrashcanRetrieve();
        }


    }

    public void mouseExited(MouseEvent mouseevent) {
    }

    public void mouseEntered(MouseEvent mouseevent) {
    }

    /**
     * Uses the frame's coefficient once the frame is known. Before that, and after clean sets the
     * frame to null, it uses the application-wide one.
     */
    public int getDisplayCoeff() {
        if (m_Frame != null) {
            return m_Frame.getDisplayCoeff();
        }
        return OSMApplication.getDisplayCoefficient();
    }

    /**
     * Releases selection, trash, listeners, frame and document, then lets each node component
     * clean itself. Many methods use these fields without null checks, so the panel should not be
     * used after this.
     */
    public void clean() {
        m_selectedComponents.removeAllElements();
        m_selectedComponents = null;

        m_ElementTrashList.removeAllElements();
        m_ElementTrashList = null;

        m_lastSelectedComponent = null;

        m_Notifier.removeAllTreeEditorListeners();
        m_Notifier = null;

        m_Frame = null;
        m_Document.clean();
        m_Document = null;

        for (int i = 0; i < m_AllComponents.size(); i++)
            ((OSMElementComponent) m_AllComponents.get(i)).clean();
    }

    /**
     * True when the component's center lies in the bottom-right zone two thirds of a trash size
     * deep. The right bound is in visible coordinates, so getX(), the negative panel offset, is
     * subtracted: width 800 and trash 60 give 760 visible, which at panel x -50000 is 50760 in
     * panel coordinates.
     */
    public boolean isOnTrashCan(OSMElementComponent osmelementcomponent) {
        int y = (int) osmelementcomponent.getCenter().getY();
        int x = (int) osmelementcomponent.getCenter().getX();
        int trash_y = m_Frame.OSM_TREE_EDITOR_VISIBLE_HEIGHT - 2 * m_Frame.getTrashSize() / 3;
        return x > m_Frame.OSM_TREE_EDITOR_VISIBLE_WIDTH - 2 * m_Frame.getTrashSize() / 3 - getX() && y > trash_y;
    }

    /**
     * A new element is created only for a double click released where it was pressed, on the panel
     * itself rather than on a node; it is centered on the pointer. Any release also ends the drag
     * rectangle.
     */
    public void mouseReleased(MouseEvent mouseevent) {
        if (x0 == mouseevent.getX() && y0 == mouseevent.getY() &&
                (mouseevent.getClickCount() == 2) && mouseevent.getSource() == this) {
            OSMElementComponent newComponent = new OSMElementComponent(this,
                    m_Document.getNewElementID());
            newComponent.setLocation(mouseevent.getX() - newComponent.getWidth() / 2,
                    mouseevent.getY() - newComponent.getHeight() / 2);
            add(newComponent, 2);
            m_AllComponents.add(newComponent);
            m_Document.setModified(true);
            // A node that lands across the guide line is flagged and the pages are re-sorted, as
            // onComponentMove does after a drag.
            if (OSMTreeEditorPanel.isOnTheLine(newComponent)) {
                newComponent.setOnTheLine();
                m_Document.getPresentation().sortPages();
            }
            selectNewComponent(newComponent);
        }
        m_Selection = false;
        repaint();
    }

    /**
     * Stores the press point that mouseDragged and mouseReleased compare against.
     */
    public void mousePressed(MouseEvent mouseevent) {
        x0 = mouseevent.getX();
        y0 = mouseevent.getY();
    }

    /**
     * Pastes every tree of the given document into this one. Fresh IDs are first written into the
     * source elements. Each tree is then copied in preorder, and every element gets a new
     * component, copied media files, a new slide and any oral notes file. The paste is recorded
     * for undo with all new components, and the last one created is selected.
     */
    public void insertDocument(OSMDocument osmdocument, boolean fromClipboard) {
        Vector pasted = new Vector();

        // récupérer les élement pour leur attribuer un nouveau id
        for (Enumeration enumeration = osmdocument.elements(); enumeration.hasMoreElements();) {
            OSMElement osmelement = (OSMElement) enumeration.nextElement();
            for (Enumeration enumeration1 = osmelement.preorderEnumeration(); enumeration1.hasMoreElements();) {
                OSMElement descendant = (OSMElement) enumeration1.nextElement();
                // IDs come from this document, so the copies can later be found here by ID.
                descendant.setID(m_Document.getNewElementID());
            }
        }

        OSMElementComponent osmelementcomponent = null;
        // Roots are copied before their descendants, so each child's father copy exists by the
        // time the child is looked up.
        for (Enumeration enumeration1 = osmdocument.elements(); enumeration1.hasMoreElements();) {
            OSMElement root = (OSMElement) enumeration1.nextElement();
            // il faut créer le composant element avant les composants élement des
            // enfants
            OSMElement rootCopy = new OSMElement(m_Document, root);
            // The root copy joins this document as a top-level element.
            m_Document.addOSMElement(rootCopy);
            rootCopy.setDocument(m_Document);

            osmelementcomponent = new OSMElementComponent(this, rootCopy);
            addOneComponent(osmelementcomponent);
            // Keeps the new node above existing link lines.
            moveToFront(osmelementcomponent);
            pasted.add(osmelementcomponent);

            // Media files are copied from the source media folder into this document's media
            // folder.
            copyMedias(osmdocument, root, rootCopy);

            // New slide built from the source slide, bound to the copy and keeping the same model
            // name.
            OSMSlide osmslide = new OSMSlide(
                    (OSMSlide) root.getPage(),
                    rootCopy,
                    root.getPage().getModel().getName());

            String old_filename;
            String new_filename;
            old_filename = ((OSMSlide) root.getPage()).getOralNotesFilename();
            new_filename = OSMSlide.createOralNotesFilename(osmslide);
            // The oral notes file is copied, and the new name stored, only when the source name is
            // not empty.
            if (!"".equals(old_filename)) {
                OSMFile.copyFile(osmdocument.getMediasPath(), old_filename, m_Document.getMediasPath(), new_filename);
                osmslide.setOralNotesFilename(new_filename);
            }

            rootCopy.setPage(osmslide);

            // the first element of the enumeration is the root, already handled above
            Enumeration enumeration2 = root.preorderEnumeration();
            for (enumeration2.nextElement(); enumeration2.hasMoreElements();) {
                OSMElement child = (OSMElement) enumeration2.nextElement();
                OSMElement childCopy = new OSMElement(m_Document, child);
                // The copy's father is found through the source father's ID. The copy must
                // therefore carry the ID given in the first pass, and preorder guarantees that the
                // father copy was made earlier.
                if (child.getParentElement() != null)
                    m_Document.getElementById(child.getParentElement().getID())
                            .addChild(childCopy);

                osmelementcomponent = new OSMElementComponent(this, childCopy);
                addOneComponent(osmelementcomponent);
                moveToFront(osmelementcomponent);
                pasted.add(osmelementcomponent);
                // A child copied from a collapsed branch is hidden together with its link line.
                if (osmelementcomponent.getElement().isCollapsed()) {
                    osmelementcomponent.setVisible(false);
                    if (osmelementcomponent.getLink() != null) {
                        osmelementcomponent.getLink().setVisible(false);
                    }
                }
                copyMedias(osmdocument, child, childCopy);
                OSMSlide childSlide = new OSMSlide(
                        (OSMSlide) child.getPage(),
                        childCopy,
                        child.getPage().getModel().getName());

                String old_filename_1;
                String new_filename_1;
                old_filename_1 = ((OSMSlide) child.getPage()).getOralNotesFilename();
                new_filename_1 = OSMSlide.createOralNotesFilename(childSlide);
                if (!"".equals(old_filename_1)) {
                    OSMFile.copyFile(osmdocument.getMediasPath(), old_filename_1, m_Document.getMediasPath(), new_filename_1);
                    childSlide.setOralNotesFilename(new_filename_1);
                }
                childCopy.setPage(childSlide);
            }
        }
        // Recorded for undo after all components exist, holding every pasted node component.
        OSMActionPaste osmactionpaste = new OSMActionPaste(this, osmdocument);
        osmactionpaste.setPastedComponents(pasted);
        OSMApplication.UndoRedo.setLastAction(osmactionpaste);
        // osmelementcomponent is the last component created; it stays null only when the pasted
        // document has no elements.
        if (osmelementcomponent != null) {
            highLightComponentOnTheLine();
            selectNewComponent(osmelementcomponent);
        } else {
            clearSelection();
            m_Notifier.notifyComponentSelected(this, null);
        }

        m_Document.setModified(true);
        repaint();
        // refresh places every component from its model position and redraws the links.
        refresh();
    }

    /**
     * Replaces the shown document. The old components go, the color bar listens to the new
     * presentation and every element gets a component. Then the first page's component is selected
     * and the title is updated.
     */
    public void setDocument(OSMDocument osmdocument) {
        // -50000 is the home offset the scroller returns to; refresh later moves the panel to the
        // document's own delta view.
        setLocation(-50000, m_Frame.OSM_TREE_EDITOR_NAV_HEIGHT);
        removeAllElementComponent();
        m_Document = osmdocument;

        // notifyAllPropertyListeners makes the color bar show the new presentation's values at
        // once.
        m_Document.getPresentation().addPropertyChangeListener(m_Frame.m_ColorBar);
        m_Document.getPresentation().notifyAllPropertyListeners();

        // Preorder creation builds each father's component before its children's, which
        // addOneComponent needs in order to draw the link.
        for (Enumeration enumeration = osmdocument.elements(); enumeration.hasMoreElements();)
            for (Enumeration enumeration1 = ((OSMElement) enumeration.nextElement()).preorderEnumeration(); enumeration1.hasMoreElements();) {
                OSMElement osmelement = (OSMElement) enumeration1.nextElement();
                OSMElementComponent component = new OSMElementComponent(this, osmelement);
                addOneComponent(component);
                if (component.getElement().isCollapsed()) {
                    component.setVisible(false);
                    if (component.getLink() != null) {
                        component.getLink().setVisible(false);
                    }
                }
            }

        highLightComponentOnTheLine();

        // The first page's element may have no component, in which case nothing is selected.
        OSMElementComponent osmelementcomponent = m_Document.getPresentation().getFirstPage().getElement().getComponent();
        if (osmelementcomponent != null) {
            selectNewComponent(osmelementcomponent);
        } else {
            clearSelection();
            m_Notifier.notifyComponentSelected(this, null);
        }
        String title = OSMApplication.Localisation.getString("TED_FrameTitle");
        String path_title = title + " - " + getDocument().getPath();
        m_Frame.setTitle(path_title);

        repaint();
        refresh();
        // Lets the slide editor update its title and summary buttons for the new document.
        OSMApplication.SlideEditor.refreshTitleSummaryButtons();

    }

    public void mouseMoved(MouseEvent mouseevent) {
    }

    /**
     * Scrolls in whole steps so that the component's left edge ends near the middle of the visible
     * width, and stores the new offset in the delta view. Nothing moves when the distance comes to
     * zero steps.
     */
    public void centerOnComponent(OSMElementComponent osmelementcomponent) {
        // Despite its name, y is the panel's horizontal offset negated, so dx is minus the
        // component's visible x.
        int y = -Math.round((float) m_Document.getDeltaView() * (float) getDisplayCoeff() / 100.0F);
        int dx = y - osmelementcomponent.getX();
        if (dx != 0) {
            int sgn = dx / Math.abs(dx);
            // Example at coefficient 100, step 10 and width 800. A component at visible x 1200
            // gives dx -1200, so 120 - 40 = 80 steps and a move of -800, to x 400. At visible x
            // 100 the count is 10 - 40 = -30, hence a move of +300.
            int nbr_steps = Math.abs(dx) / m_NavBarStep + sgn * Math.round(m_Frame.OSM_TREE_EDITOR_VISIBLE_WIDTH / 2.0F / (float) m_NavBarStep * (float) getDisplayCoeff() / 100.0F);

            if (nbr_steps != 0) {
                int i = sgn * nbr_steps * m_NavBarStep;
                int j = -y + i;
                setLocation(getX() + i, getY());
                // j is the new panel x, turned back into an unscaled delta view: a panel at -50000
                // moved by -800 stores -50800 at coefficient 100.
                m_Document.setDeltaView(Math.round((float) j * 100.0F / (float) getDisplayCoeff()));
            }
        }
    }

    /**
     * Builds empty selection, component and trash lists and a notifier. The document is stored,
     * but no components are made until setDocument runs.
     */
    public OSMTreeEditorPanel(OSMDocument osmdocument, OSMTreeEditorFrame osmtreeeditorframe) {
        m_Frame = osmtreeeditorframe;
        // A null layout lets every node and link be placed by absolute coordinates.
        setLayout(null);
        addMouseListener(this);
        addMouseMotionListener(this);
        setDoubleBuffered(true);

        m_selectedComponents = new Vector();
        m_AllComponents = new Vector();
        m_ElementTrashList = new Vector();

        m_lastSelectedComponent = null;
        m_selectedComponents.clear();

        x0 = 0;
        y0 = 0;
        xsel = 0;
        ysel = 0;
        wsel = 0;
        hsel = 0;
        m_Selection = false;

        m_Document = osmdocument;

        m_Notifier = new OSMTreeEditorNotifier();
        m_IsScrolling = false;
        // Keys typed while this panel has focus are passed to the application frame through KeyEH.
        addKeyListener(new KeyEH(this));
    }

    public void addTreeEditorListener(OSMTreeEditorListener osmtreeeditorlistener) {
        m_Notifier.addTreeEditorListener(osmtreeeditorlistener);
    }

    /**
     * Guards the case where clean has already dropped the notifier.
     */
    public void removeTreeEditorListener(OSMTreeEditorListener osmtreeeditorlistener) {
        if (m_Notifier != null) {
            m_Notifier.removeTreeEditorListener(osmtreeeditorlistener);
        }
    }

    /**
     * Returns a new vector of the selected components' elements in selection order, empty once
     * clean has run.
     */
    public Vector getSelectedElement() {
        Vector vector;
        vector = new Vector();
        vector.clear();
        if (m_selectedComponents != null)
            for (int i = 0; i < m_selectedComponents.size(); i++)
                vector.add(((OSMElementComponent) m_selectedComponents.get(i)).getElement());
        return vector;
    }

    public OSMDocument getDocument() {
        return m_Document;
    }

    /**
     * Registers with the application's slide editor so that its selections reach onObjectSelected.
     */
    public void initialize() {
        register2SlideEditor(OSMApplication.SlideEditor);
    }

    public void register2SlideEditor(OSMSlideEditorPanel osmslideeditorpanel) {
        osmslideeditorpanel.addSlideEditorListener(this);
    }

    public void unRegister2SlideEditor(OSMSlideEditorPanel osmslideeditorpanel) {
        osmslideeditorpanel.removeSlideEditorListener(this);
    }

    /**
     * The guide line is drawn before the children so nodes and links cover it, and the selection
     * rectangle after them so it sits on top. 100000 pixels covers a panel shifted about 50000 to
     * the left.
     */
    public void paint(Graphics g) {
        Graphics2D graphics2d;
        graphics2d = (Graphics2D) g;
        graphics2d.setColor(Color.LIGHT_GRAY);
        graphics2d.drawLine(0, m_LinePosition, 100000, m_LinePosition);
        super.paint(graphics2d);
        if (m_Selection) {
            graphics2d.setColor(Color.ORANGE);
            graphics2d.drawRect(xsel, ysel, wsel, hsel);
        }
    }

    public int getLinePosition() {
        return m_LinePosition;
    }

    public void repaintAllComponents() {
        for (int i = 0; i < m_AllComponents.size(); i++)
            ((OSMElementComponent) m_AllComponents.get(i)).repaint();
        repaint();
    }

    /**
     * Rebuilds the rectangle from the press point and the pointer: pressing at (100, 80) and
     * dragging to (40, 120) gives x 40, y 80, width 60, height 40. The selection is recomputed
     * from scratch on each drag event.
     */
    public void mouseDragged(MouseEvent mouseevent) {
        m_Selection = true;
        xsel = Math.min(x0, mouseevent.getX());
        ysel = Math.min(y0, mouseevent.getY());
        wsel = Math.abs(mouseevent.getX() - x0);
        hsel = Math.abs(mouseevent.getY() - y0);
        selectComponentInRect(new Rectangle(xsel, ysel, wsel, hsel));
        repaint();
    }

    /**
     * The color is turned into the presentation's color index and applied to each selected node.
     */
    public void onConponentChangeColor(Color color) {
        for (Enumeration enumeration = m_selectedComponents.elements(); enumeration.hasMoreElements();) {
            OSMElementComponent osmelementcomponent = (OSMElementComponent) enumeration.nextElement();
            osmelementcomponent.changeColor(getDocument().getPresentation().getColorIndex(color));
        }
        m_Document.setModified(true);
    }

    /**
     * Keeps only the selected components that have no selected ascendant, so a subtree is moved or
     * deleted once, through its top. Selecting A and its child B yields only A.
     */
    public Vector getMovingList() {
        Vector vector = new Vector();
        for (int i = 0; i < m_selectedComponents.size(); i++) {
            OSMElementComponent osmelementcomponent = (OSMElementComponent) m_selectedComponents.get(i);
            if (!isSelectionContainingAscendant(osmelementcomponent)) {
                vector.add(osmelementcomponent);
            }
        }

        return vector;
    }

    public void unSelectAllComponents() {
        clearSelection();
        m_Notifier.notifyComponentSelected(this, null);
    }

    /**
     * Selects every node, hidden collapsed ones included, and notifies once. clearSelection leaves
     * no last selected component.
     */
    public void selectAllComponents() {
        clearSelection();
        for (Enumeration enumeration = m_AllComponents.elements(); enumeration.hasMoreElements(); ) {
            OSMElementComponent osmelementcomponent = (OSMElementComponent) enumeration.nextElement();
            m_selectedComponents.add(osmelementcomponent);
            osmelementcomponent.select();
        }
        m_Notifier.notifyComponentSelected(this, null);
    }

    /**
     * accept starts at 0, which is JOptionPane.YES_OPTION. With ask false the trash is restored
     * without asking. Closing the dialog returns CLOSED_OPTION, so nothing is restored.
     */
    public void undoComponentsSuppression(boolean ask) {
        // Nothing is asked or restored when the trash is empty, but refresh runs either way so
        // that restored components take their scaled places.
        if (m_ElementTrashList.size() > 0) {
            int accept = 0;
            if (ask) {
                String title = OSMApplication.Localisation.getString("TED_TrashConfirmTitle");
                accept = JOptionPane.showConfirmDialog(null, OSMApplication.Localisation.getString("TED_TrashConfirmMessage"), title, JOptionPane.YES_NO_OPTION);
            }
            if (accept == JOptionPane.YES_OPTION) {
                retrieveTrashComponent();
                m_Document.setModified(true);
            }
        }
        refresh();
    }

    /**
     * Public entry for making one component the only selection.
     */
    public void selectAComponent(OSMElementComponent osmelementcomponent)
    {
        selectNewComponent(osmelementcomponent);
    }

    /**
     * Trash-click path, which always asks before restoring.
     */
    public void onTrashcanRetrieve() {
        undoComponentsSuppression(true);
    }

    /**
     * The undo action is built while the selection still holds the deleted components, before
     * removal and clearSelection change it.
     */
    public void onComponentDelete(OSMElementComponent osmelementcomponent) {
        OSMActionSuppress osmactionsuppress = new OSMActionSuppress(this);
        osmactionsuppress.setDeletedComponents(m_selectedComponents);
        OSMApplication.UndoRedo.setLastAction(osmactionsuppress);

        // removeComponent widens the deletion to the whole moving list when this node is part of a
        // larger selection.
        removeComponent(osmelementcomponent);
        clearSelection();
        m_Notifier.notifyComponentSelected(this, null);
    }

    /**
     * The listed components replace the old selection, and the last one in the list is marked with
     * select(). An empty list leaves nothing selected and sends no notification.
     */
    public void selectAListOfComponents(Vector vector1) {
        clearSelection();
        OSMElementComponent osmelementcomponent = null;
        for (int i = 0; i < vector1.size(); i++) {
            osmelementcomponent = (OSMElementComponent) vector1.get(i);
            m_selectedComponents.add(osmelementcomponent);
        }

        if (osmelementcomponent != null) {
            osmelementcomponent.select();
            m_Notifier.notifyComponentSelected(this, null);
        }
    }

    /**
     * With toggle set, a click toggles membership and notifies unless the component was the last
     * one clicked. Without toggle, a click on an unselected component or on the last clicked one
     * makes it the only selection. Clicking another member of a multiple selection keeps the group.
     * Either way it becomes the last selected component.
     */
    public void onComponentSelection(OSMElementComponent osmelementcomponent, boolean toggle) {
        if (toggle) {
            if (!m_selectedComponents.contains(osmelementcomponent)) {
                m_selectedComponents.add(osmelementcomponent);
                osmelementcomponent.select();
            } else {
                m_selectedComponents.remove(osmelementcomponent);
                osmelementcomponent.unselect();
            }
            if (osmelementcomponent != m_lastSelectedComponent) {
                m_Notifier.notifyComponentSelected(this, null);
            }
        } else if (!m_selectedComponents.contains(osmelementcomponent) || m_lastSelectedComponent == osmelementcomponent) {
            selectNewComponent(osmelementcomponent);
        }
        // Set after either branch, so a later plain click on this same component reduces a group
        // selection to it alone.
        m_lastSelectedComponent = osmelementcomponent;
    }

    /**
     * onComponentMousePressed first stores each node's position and father in its element;
     * retrieveTrashComponent later uses them to put the subtree back. Only the first selected node
     * is passed, and removeComponent widens it to the moving list.
     */
    public void removeSelectedComponents() {
        onComponentMousePressed();
        if (m_selectedComponents.size() > 0) {
            removeComponent((OSMElementComponent) m_selectedComponents.get(0));
        }
        clearSelection();
        m_Notifier.notifyComponentSelected(this, null);
    }

    /**
     * dx and dy are the drag offsets. keepLinks is passed to the link handlers: it keeps an existing
     * link whatever the distance, and it stops a new link from being searched for.
     */
    public void onComponentMove(OSMElementComponent osmelementcomponent, int dx, int dy, boolean keepLinks) {
        // The group path is taken only when the dragged node is selected along with others;
        // otherwise the dragged node is handled alone.
        if (m_selectedComponents.contains(osmelementcomponent) && m_selectedComponents.size() != 1) {
            moveMoreThanOneComponent(osmelementcomponent, dx, dy, keepLinks);
        } else {
            // The link state is settled before the clamped move, from the positions as they stand
            // at this point.
            if (osmelementcomponent.getLink() == null) {
                moveANonLinkedComponent(osmelementcomponent, dx, dy, keepLinks);
            } else {
                moveAnAlreadyLinkedComponent(osmelementcomponent, dx, dy, keepLinks);
            }
            moveOneComponentAndHisSons(osmelementcomponent, dx, dy);
        }

        // A move can cross the guide line or change the tree, so the highlights and the page order
        // are refreshed.
        highLightComponentOnTheLine();
        m_Document.getPresentation().sortPages();
        m_Document.setModified(true);
        m_lastSelectedComponent = osmelementcomponent;
    }

    /**
     * The snapshot is taken for every node, not only the selected ones, so a retrieve can restore
     * the positions and fathers of any deleted subtree.
     */
    public void onComponentMousePressed() {
        for (int i = 0; i < m_AllComponents.size(); i++) {
            OSMElementComponent osmelementcomponent = (OSMElementComponent) m_AllComponents.get(i);
            osmelementcomponent.savePositionOnPressed();
            OSMElement osmelement = osmelementcomponent.getElement();
            osmelement.setLastFather(osmelement.getParentElement());
        }
    }

    /**
     * isFatherCollapsed on a node marks it as a collapsed parent, so this toggles that node
     * between collapsed and open; a leaf is ignored.
     */
    public void onComponentCollapsed(OSMElementComponent osmelementcomponent) {
        OSMElement osmelement = osmelementcomponent.getElement();
        if (osmelement.getChildCount() != 0) {
            if (!osmelement.isFatherCollapsed()) {
                collapseComponent(osmelementcomponent);
            } else {
                unCollapseComponent(osmelementcomponent);
            }
        }
    }

    /**
     * With moveDescendants set, all descendants shift right by widthChange. Links from each
     * descendant to its father are then redrawn between centers, as is the component's own link.
     */
    public void onComponentEnlarge(OSMElementComponent osmelementcomponent, int widthChange, boolean moveDescendants) {
        OSMElement osmelement = osmelementcomponent.getElement();
        Enumeration enumeration2 = osmelement.preorderEnumeration();
        // Skips the resized node itself; only its descendants shift and have their links redrawn.
        enumeration2.nextElement();

        for (Enumeration enumeration1 = enumeration2; enumeration1.hasMoreElements();) {
            OSMElement descendant = (OSMElement) enumeration1.nextElement();
            OSMElementComponent descendantComponent = descendant.getComponent();
            if (moveDescendants)
                descendantComponent.setLocation(descendantComponent.getX() + widthChange, descendantComponent.getY());
            OSMLinkComponent osmlinkcomponent = descendantComponent.getLink();
            if (osmlinkcomponent != null) {
                OSMElementComponent fatherComponent = descendantComponent.getFather();
                if (fatherComponent != null) osmlinkcomponent.setPoints((int) fatherComponent.getCenter().getX(), (int) fatherComponent.getCenter().getY(), (int) descendantComponent.getCenter().getX(), (int) descendantComponent.getCenter().getY());

            }
        }

        // The node's own link is redrawn because its center moved with the new width.
        OSMElementComponent father = osmelementcomponent.getFather();
        if (father != null) {
            int fatherX = (int) father.getCenter().getX();
            int fatherY = (int) father.getCenter().getY();
            int x = (int) osmelementcomponent.getCenter().getX();
            int y = (int) osmelementcomponent.getCenter().getY();
            osmelementcomponent.getLink().setPoints(fatherX, fatherY, x, y);
        }
        m_Document.setModified(true);
        repaint();
    }

    /**
     * The node stays visible and is flagged as a collapsed parent; every descendant is flagged
     * collapsed and hidden together with its link.
     */
    public void collapseComponent(OSMElementComponent osmelementcomponent) {
        OSMElement osmelement = osmelementcomponent.getElement();
        Enumeration enumeration2 = osmelement.preorderEnumeration();
        osmelement.setFatherCollapsed(true);
        // skip the collapsed element itself, only its descendants are hidden
        for (enumeration2.nextElement(); enumeration2.hasMoreElements();) {
            OSMElement descendant = (OSMElement) enumeration2.nextElement();
            descendant.setCollapsed(true);
            OSMElementComponent descendantComponent = descendant.getComponent();
            descendantComponent.setVisible(false);
            if (descendantComponent.getLink() != null) {
                descendantComponent.getLink().setVisible(false);
            }
        }
        m_Document.setModified(true);
        repaint();
    }

    /**
     * Undo is recorded before the selection is removed and cleared.
     */
    public void deleteSelectedComponents() {
        OSMActionSuppress osmactionsuppress = new OSMActionSuppress(this);
        osmactionsuppress.setDeletedComponents(m_selectedComponents);
        OSMApplication.UndoRedo.setLastAction(osmactionsuppress);

        removeSelectedComponents();
    }

    /**
     * Takes the same path as delete, but is recorded as a cut.
     */
    public void cutSelectedComponents() {
        OSMActionCut osmactioncut = new OSMActionCut(this);
        osmactioncut.setCuttedComponents(m_selectedComponents);
        OSMApplication.UndoRedo.setLastAction(osmactioncut);

        removeSelectedComponents();
    }

    /**
     * Called when the slide editor selects an object. The view scrolls to the element's node
     * unless it is the document's title or summary title element. The node is then selected, and
     * the slide editor event's source is passed on to listeners.
     */
    public void onObjectSelected(OSMSlideEditorEvent osmslideeditorevent) {
        OSMElement osmelement = osmslideeditorevent.getElement();
        if (osmelement != null) {
            if (osmelement != m_Document.getTitleElement() && osmelement != m_Document.getSummaryTitleElement()) {
                centerOnComponent(osmelement.getComponent());
            }
            selectNewComponent(osmelement.getComponent(), osmslideeditorevent.getSource());
        }
    }

    /**
     * Reads the guide line of the application's tree editor, not of this instance. The line must
     * fall strictly inside the node's height less one: with the line at 230, y 200 and height 50
     * give 230 < 249 and 230 > 200, so the result is true; at y 230 it is false.
     */
    public static boolean isOnTheLine(OSMElementComponent osmelementcomponent) {
        boolean result = false;
        if (OSMApplication.TreeEditor != null && osmelementcomponent != null) {
            int line = OSMApplication.TreeEditor.getLinePosition();
            int top = osmelementcomponent.getY();
            result = line < osmelementcomponent.getY() + osmelementcomponent.getH() - 1 && line > top;
        }
        return result;
    }

    /**
     * True when the node's bottom is above the line, and also when there is no tree editor or no
     * component. With the line at 230, y 170 and height 50, 220 < 230 holds.
     */
    public static boolean isAboveTheLine(OSMElementComponent osmelementcomponent) {
        boolean result = true;
        if (OSMApplication.TreeEditor != null && osmelementcomponent != null) {
            int line = OSMApplication.TreeEditor.getLinePosition();
            result = osmelementcomponent.getY() + osmelementcomponent.getH() < line;
        }
        return result;
    }

    public OSMTreeEditorFrame getFrame() {
        return m_Frame;
    }

    /**
     * A node is selected only when the rectangle contains it whole, and hidden nodes inside count
     * too. Listeners are notified even when nothing matched.
     */
    protected void selectComponentInRect(Rectangle rectangle) {
        clearSelection();
        for (Enumeration enumeration = m_AllComponents.elements(); enumeration.hasMoreElements();) {
            OSMElementComponent osmelementcomponent = (OSMElementComponent) enumeration.nextElement();
            if (rectangle.contains(osmelementcomponent.getX(), osmelementcomponent.getY(), osmelementcomponent.getWidth(), osmelementcomponent.getHeight())) {
                m_selectedComponents.add(osmelementcomponent);
                osmelementcomponent.select();
            }
        }
        m_Notifier.notifyComponentSelected(this, null);
    }

    /**
     * Positive steps move the panel right, bringing content further left into view.
     */
    protected void onNavBarMoveToLeft() {
        new OSMTreeEditorScroller(this, this, m_NavBarDelta, false).scroll();
    }

    /**
     * With reset set the step count is unused, and the scroller goes back to the home offset.
     */
    protected void onNavBarReturnToCenter() {
        new OSMTreeEditorScroller(this, this, -50000, true).scroll();
    }

    /**
     * Negative steps move the panel left.
     */
    protected void onNavBarMoveToRight() {
        new OSMTreeEditorScroller(this, this, -m_NavBarDelta, false).scroll();
    }

    /**
     * Unmarks and empties the selection and forgets the last component, without notifying; callers
     * send the notification themselves.
     */
    protected void clearSelection() {
        for (Enumeration enumeration = m_selectedComponents.elements(); enumeration.hasMoreElements();) {
            OSMElementComponent osmelementcomponent = (OSMElementComponent) enumeration.nextElement();
            osmelementcomponent.unselect();
        }

        m_selectedComponents.clear();
        m_lastSelectedComponent = null;
    }

    protected void selectNewComponent(OSMElementComponent osmelementcomponent) {
        selectNewComponent(osmelementcomponent, null);
    }

    /**
     * Makes this node the only selection. obj reaches listeners as the source: null from the
     * panel's own paths, the slide editor's source from onObjectSelected.
     */
    protected void selectNewComponent(OSMElementComponent osmelementcomponent, Object obj) {
        clearSelection();
        m_selectedComponents.add(osmelementcomponent);
        osmelementcomponent.select();
        m_Notifier.notifyComponentSelected(this, obj);
    }

    /**
     * Flags each node by whether the guide line crosses it.
     */
    private void highLightComponentOnTheLine() {
        for (Enumeration enumeration1 = m_AllComponents.elements(); enumeration1.hasMoreElements();) {
            OSMElementComponent osmelementcomponent = (OSMElementComponent) enumeration1.nextElement();
            if (OSMTreeEditorPanel.isOnTheLine(osmelementcomponent)) {
                osmelementcomponent.setOnTheLine();
            } else {
                osmelementcomponent.unsetOnTheLine();
            }
        }
    }

    /**
     * Settles each subtree root's link, then moves every root of the selection by the same clamped
     * offset.
     */
    private void moveMoreThanOneComponent(OSMElementComponent osmelementcomponent, int dx, int dy, boolean keepLinks) {
        Vector moving = getMovingList();
        // The moving list is never empty here: the dragged node is selected, and among the
        // selected nodes at least one has no selected ascendant.
        OSMElementComponent first = (OSMElementComponent) moving.get(0);
        // x values get the scaled delta view added so they are in visible coordinates. draggedX is
        // the dragged component's, and left, right, top and bottom become the group's bounding box.
        int draggedX = osmelementcomponent.getX() + Math.round((float) m_Document.getDeltaView() * (float) getDisplayCoeff() / 100.0F);
        int left = first.getX() + Math.round((float) m_Document.getDeltaView() * (float) getDisplayCoeff() / 100.0F);
        int right = left + first.getW();
        int top = first.getY();
        int bottom = top + first.getH();
        for (int n = 1; n < moving.size(); n++) {
            OSMElementComponent member = (OSMElementComponent) moving.get(n);
            int memberLeft = member.getX() + Math.round((float) m_Document.getDeltaView() * (float) getDisplayCoeff() / 100.0F);
            if (memberLeft < left) {
                left = memberLeft;
            }
            int memberRight = memberLeft + member.getW();
            if (memberRight > right) {
                right = memberRight;
            }
            int memberTop = member.getY();
            if (memberTop < top) {
                top = memberTop;
            }
            int memberBottom = memberTop + member.getH();
            if (memberBottom > bottom) {
                bottom = memberBottom;
            }
        }

        // lowestY is the lowest y allowed above the colour bar. trashLeft is the left edge of the
        // trash column, two trash sizes from the right edge plus 2.
        int lowestY = m_Frame.OSM_TREE_EDITOR_VISIBLE_HEIGHT - m_Frame.OSM_TREE_EDITOR_COLORBAR_HEIGHT - m_Frame.OSM_TREE_EDITOR_NAV_HEIGHT - m_Frame.OSM_TREE_EDITOR_COLORBAR_BORDER;
        int trashLeft = (m_Frame.OSM_TREE_EDITOR_VISIBLE_WIDTH - 2 * m_Frame.getTrashSize()) + 2;
        int moveX = dx;
        int moveY = dy;
        // The clamp is tested on the whole box, so the group moves together or not at all on each
        // axis. Going above 0 cancels the vertical move. Going below lowestY is allowed only while
        // the dragged component is already in the trash column, and horizontal movement is also
        // cancelled if it would stay left of that column.
        if (top + dy < 0)
            moveY = 0;
        // Example with visible width 800 and trash size 60: trashLeft is 800 - 120 + 2 = 682. With
        // lowestY 400, bottom 390 and dy 20, the group stops vertically while the dragged node's x
        // is below 682.
        if (bottom + dy > lowestY && draggedX < trashLeft)
            moveY = 0;
        if (bottom + dy > lowestY && draggedX + dx < trashLeft)
            moveX = 0;
        // Link decisions use the unclamped offsets and keepLinks. Only the actual move uses the
        // clamped ones.
        for (int n = 0; n < moving.size(); n++) {
            OSMElementComponent member = (OSMElementComponent) moving.get(n);
            if (member.getLink() != null) {
                moveAnAlreadyLinkedComponent(member, dx, dy, keepLinks);
            } else {
                moveANonLinkedComponent(member, dx, dy, keepLinks);
            }
            // Each root carries its whole subtree, so selected descendants are not moved twice.
            moveFreeOneComponentAndHisSons(member, moveX, moveY);
        }

        m_Document.setModified(true);
    }

    /**
     * Applies the same clamp as the group move, but to one node's own box. For example, top 5 and
     * dy -10 would give -5, so only the vertical part is dropped.
     */
    private void moveOneComponentAndHisSons(OSMElementComponent osmelementcomponent, int dx, int dy) {
        int left = osmelementcomponent.getX() + Math.round((float) m_Document.getDeltaView() * (float) getDisplayCoeff() / 100.0F);
        int top = osmelementcomponent.getY();
        int bottom = top + osmelementcomponent.getH();
        int lowestY = m_Frame.OSM_TREE_EDITOR_VISIBLE_HEIGHT - m_Frame.OSM_TREE_EDITOR_COLORBAR_HEIGHT - m_Frame.OSM_TREE_EDITOR_NAV_HEIGHT - m_Frame.OSM_TREE_EDITOR_COLORBAR_BORDER;
        int trashLeft = m_Frame.OSM_TREE_EDITOR_VISIBLE_WIDTH - 2 * m_Frame.getTrashSize() + 2;
        int moveX = dx;
        int moveY = dy;
        if (top + dy < 0)
            moveY = 0;
        if (bottom + dy > lowestY && left < trashLeft)
            moveY = 0;
        if (bottom + dy > lowestY && left + dx < trashLeft)
            moveX = 0;
        moveFreeOneComponentAndHisSons(osmelementcomponent, moveX, moveY);
    }

    /**
     * Removes node and link components from the panel and the list, but leaves the model elements
     * untouched.
     */
    private void removeAllElementComponent() {
        for (int i = 0; i < m_AllComponents.size(); i++) {
            OSMElementComponent osmelementcomponent = (OSMElementComponent) m_AllComponents.get(i);
            remove(osmelementcomponent);
            if (osmelementcomponent.getLink() != null) {
                remove(osmelementcomponent.getLink());
            }
        }
        m_AllComponents.clear();
        repaint();
    }

    /**
     * Handles text, image, sound and video media on the source element. For each one it builds a
     * new media object for the copy, copies the file between media folders under the copy's own
     * file name, copies the page box, attaches the media and loads it. The file is copied before
     * loadMediaFile so the load reads the new file. Sound copies carry no position; video copies
     * also keep dimension and readability.
     */
    private void copyMedias(OSMDocument osmdocument, OSMElement osmelement, OSMElement elementCopy) {

        //copier le document texte associé
        OSMTxtMedia osmtxtmedia = osmelement.getOSMTxtMedia();
        if (osmtxtmedia != null) {
            OSMTxtMedia txtCopy = new OSMTxtMedia(elementCopy);
            txtCopy.setNewMedia(false);

            txtCopy.setPosition(osmtxtmedia.getPosition());

            OSMFile.copyFile(osmdocument.getMediasPath(),
                    osmtxtmedia.getFileName(),
                    m_Document.getMediasPath(),
                    txtCopy.getFileName());

            OSMPageItemProperties properties = osmtxtmedia.getProperties();
            txtCopy.getProperties().setAll(properties.getX(), properties.getY(), properties.getW(), properties.getH());

            elementCopy.setOSMTxtMedia(txtCopy);
            txtCopy.loadMediaFile();
        }

        //copier le document image associé
        OSMImgMedia osmimgmedia = osmelement.getOSMImgMedia();
        if (osmimgmedia != null) {
            OSMImgMedia imgCopy = new OSMImgMedia(elementCopy);
            imgCopy.setNewMedia(false);

            imgCopy.setExtension(osmimgmedia.getExtension());
            imgCopy.setPosition(osmimgmedia.getPosition());

            OSMFile.copyFile(osmdocument.getMediasPath(),
                    osmimgmedia.getFileName(),
                    m_Document.getMediasPath(),
                    imgCopy.getFileName());

            OSMPageItemProperties properties = osmimgmedia.getProperties();
            imgCopy.getProperties().setAll(properties.getX(), properties.getY(), properties.getW(), properties.getH());

            elementCopy.setOSMImgMedia(imgCopy);
            imgCopy.loadMediaFile();
        }

        //copier le document sonore associé
        OSMSndMedia osmsndmedia = osmelement.getOSMSndMedia();
        if (osmsndmedia != null) {
            OSMSndMedia sndCopy = new OSMSndMedia(elementCopy);
            sndCopy.setNewMedia(false);

            sndCopy.setExtension(osmsndmedia.getExtension());

            OSMFile.copyFile(osmdocument.getMediasPath(),
                    osmsndmedia.getFileName(),
                    m_Document.getMediasPath(),
                    sndCopy.getFileName());

            OSMPageItemProperties properties = osmsndmedia.getProperties();
            sndCopy.getProperties().setAll(properties.getX(), properties.getY(), properties.getW(), properties.getH());
            elementCopy.setOSMSndMedia(sndCopy);
            sndCopy.loadMediaFile();
        }

        //copier le document vidéo associé
        OSMVidMedia osmvidmedia = osmelement.getOSMVidMedia();
        if (osmvidmedia != null) {
            OSMVidMedia vidCopy = new OSMVidMedia(elementCopy);
            vidCopy.setNewMedia(false);

            vidCopy.setExtension(osmvidmedia.getExtension());
            vidCopy.setPosition(osmvidmedia.getPosition());

            OSMFile.copyFile(osmdocument.getMediasPath(),
                    osmvidmedia.getFileName(),
                    m_Document.getMediasPath(),
                    vidCopy.getFileName());

            OSMPageItemProperties properties = osmvidmedia.getProperties();
            vidCopy.getProperties().setAll(properties.getX(), properties.getY(), properties.getW(), properties.getH());

            vidCopy.setDimension(osmvidmedia.getDimension());
            vidCopy.setVideoReadable(osmvidmedia.getVideoReadable());

            elementCopy.setOSMVidMedia(vidCopy);
            vidCopy.loadMediaFile();
        }
    }

    /**
     * Adds a node component and, when its element has a father, a link from the father's center to
     * this center. The father's component must already exist, so callers add components father
     * first. The link goes in at index 0 and is sent to the back so nodes are drawn over it.
     */
    private void addOneComponent(OSMElementComponent osmelementcomponent) {
        add(osmelementcomponent);
        m_AllComponents.add(osmelementcomponent);

        OSMElement father = osmelementcomponent.getElement().getParentElement();
        if (father != null) {
            OSMElementComponent fatherComponent = father.getComponent();
            int fatherX = (int) fatherComponent.getCenter().getX();
            int fatherY = (int) fatherComponent.getCenter().getY();
            int x = (int) osmelementcomponent.getCenter().getX();
            int y = (int) osmelementcomponent.getCenter().getY();
            OSMLinkComponent osmlinkcomponent = new OSMLinkComponent(fatherX, fatherY, x, y);
            osmelementcomponent.setLink(osmlinkcomponent);
            add(osmlinkcomponent, 0);
            moveToBack(osmlinkcomponent);
        }
    }

    /**
     * Moves the component and every descendant by dx, dy with no clamping. Breadth-first order
     * starts with the component itself, which is already moved, so that first node is skipped.
     * Each descendant's link is redrawn to its father.
     */
    private void moveFreeOneComponentAndHisSons(OSMElementComponent osmelementcomponent, int dx, int dy) {
        osmelementcomponent.setLocation(osmelementcomponent.getX() + dx, osmelementcomponent.getY() + dy);
        Enumeration enumeration1 = osmelementcomponent.getElement().breadthFirstEnumeration();
        for (enumeration1.nextElement(); enumeration1.hasMoreElements();) {
            OSMElement descendant = (OSMElement) enumeration1.nextElement();
            OSMElementComponent descendantComponent = descendant.getComponent();
            if (descendantComponent != osmelementcomponent)
                descendantComponent.setLocation(descendantComponent.getX() + dx, descendantComponent.getY() + dy);
            OSMLinkComponent osmlinkcomponent = descendantComponent.getLink();
            if (osmlinkcomponent != null) {
                OSMElementComponent fatherComponent = descendantComponent.getFather();
                if (fatherComponent != null)
                    osmlinkcomponent.setPoints((int) fatherComponent.getCenter().getX(), (int) fatherComponent.getCenter().getY(), (int) descendantComponent.getCenter().getX(), (int) descendantComponent.getCenter().getY());
            }
        }
        m_Document.setModified(true);
    }

    /**
     * True when another selected node's element has this node among its descendants. The identity
     * check keeps a node from counting as its own ascendant.
     */
    private boolean isSelectionContainingAscendant(OSMElementComponent osmelementcomponent) {
        boolean result = false;
        for (int i = 0; i < m_selectedComponents.size(); i++) {
            OSMElementComponent selected = (OSMElementComponent) m_selectedComponents.get(i);
            if (selected.getElement().isNodeDescendant(osmelementcomponent.getElement())) {
                if (osmelementcomponent != selected) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * The link is kept only while the child's top stays below the father's bottom and, unless
     * keepLinks is set, while the center distance is at most the unlink distance. Otherwise the
     * link is removed and the element is detached from its father. Each squared term is truncated
     * before the sum: centers 30 and 40 apart give 900 + 1600 = 2500, so the distance is 50.
     */
    private void moveAnAlreadyLinkedComponent(OSMElementComponent osmelementcomponent, int dx, int dy, boolean keepLinks) {
        if (osmelementcomponent.getElement().getParentElement() != null) {
            OSMElementComponent fatherComponent = osmelementcomponent.getElement().getParentElement().getComponent();
            boolean unlink = false;
            if (osmelementcomponent.getY() > fatherComponent.getY() + fatherComponent.getH()) {
                int distance = (int) Math.sqrt((int) Math.pow(fatherComponent.getCenter().getX() - osmelementcomponent.getCenter().getX(), 2D) + (int) Math.pow(fatherComponent.getCenter().getY() - osmelementcomponent.getCenter().getY(), 2D));
                // Read on each call with TED_UnLinkDistance as the default, then scaled as a
                // percentage in integer math: 200 at coefficient 75 gives 15000 / 100 = 150.
                m_UnLinkDistance = ((Integer) OSMUser.USER.getProperty("node.link.delete.distance", new Integer(OSMApplication.Properties.getIntProp("TED_UnLinkDistance")))).intValue();
                m_UnLinkDistance *= getDisplayCoeff();
                m_UnLinkDistance /= 100;
                if (distance <= m_UnLinkDistance || keepLinks) {
                    int fatherX = (int) fatherComponent.getCenter().getX();
                    int fatherY = (int) fatherComponent.getCenter().getY();
                    int x = (int) osmelementcomponent.getCenter().getX();
                    int y = (int) osmelementcomponent.getCenter().getY();
                    osmelementcomponent.getLink().setPoints(fatherX, fatherY, x, y);
                } else {
                    unlink = true;
                }
            } else {
                unlink = true;
            }
            if (unlink) {
                remove(osmelementcomponent.getLink());
                osmelementcomponent.setLink(null);
                // The father drops the element from its children. The node and its subtree stay on
                // the panel, now without a link.
                osmelementcomponent.getElement().getParentElement().removeChild(osmelementcomponent.getElement());
                repaint();
            }
        }
        m_Document.setModified(true);
    }

    /**
     * Unless keepLinks is set, finds the nearest linkable component whose bottom edge is above
     * this one's top. The moved component is linked under it when within the create distance,
     * scaled like the unlink distance, and listeners learn the new father.
     */
    private void moveANonLinkedComponent(OSMElementComponent osmelementcomponent, int dx, int dy, boolean keepLinks) {
        if (!keepLinks) {
            // 0 stands for "none found yet". Ties keep the first candidate in list order.
            int nearestDistance = 0;
            OSMElementComponent nearest = null;
            for (int n = 0; n < m_AllComponents.size(); n++) {
                OSMElementComponent candidate = (OSMElementComponent) m_AllComponents.get(n);
                if (candidate != osmelementcomponent) {
                    if (candidate.getElement().isLinkable()) {
                        int distance = (int) Math.sqrt((int) Math.pow(candidate.getCenter().getX() - osmelementcomponent.getCenter().getX(), 2D) + (int) Math.pow(candidate.getCenter().getY() - osmelementcomponent.getCenter().getY(), 2D));
                        // The candidate's bottom must be strictly above the moved node's top.
                        if ((nearestDistance == 0 || distance < nearestDistance) && osmelementcomponent.getY() > candidate.getY() + candidate.getH()) {
                            nearestDistance = distance;
                            nearest = candidate;
                        }
                    }
                }
            }
            if (nearest != null) {
                m_LinkDistance = ((Integer) OSMUser.USER.getProperty("node.link.create.distance", new Integer(OSMApplication.Properties.getIntProp("TED_LinkDistance")))).intValue();
                m_LinkDistance *= getDisplayCoeff();
                m_LinkDistance /= 100;
                // Example at coefficient 100 with create distance 120: a nearest center 90 away
                // makes a link, while one 130 away leaves the node free.
                if (nearestDistance <= m_LinkDistance) {
                    int fatherX = (int) nearest.getCenter().getX();
                    int fatherY = (int) nearest.getCenter().getY();
                    int x = (int) osmelementcomponent.getCenter().getX();
                    int y = (int) osmelementcomponent.getCenter().getY();
                    OSMLinkComponent osmlinkcomponent = new OSMLinkComponent(fatherX, fatherY, x, y);
                    add(osmlinkcomponent, 0);
                    moveToBack(osmlinkcomponent);
                    osmelementcomponent.setLink(osmlinkcomponent);
                    // The model link is made after the link line is added, and listeners get the
                    // new father's element.
                    nearest.getElement().addChild(osmelementcomponent.getElement());
                    m_Notifier.notifyComponentLinked(this, nearest.getElement());
                }
            }
        }
        m_Document.setModified(true);
    }

    /**
     * Replaces the trash with this deletion: the moving list when the node is one of several
     * selected, otherwise the node alone. Each root is taken off the line and removed either from
     * its father or, as a top-level element, from the document. The components of its subtree then
     * leave the panel.
     */
    private void removeComponent(OSMElementComponent osmelementcomponent) {
        m_ElementTrashList.clear();
        if (m_selectedComponents.contains(osmelementcomponent) && m_selectedComponents.size() != 1) {
            Vector moving = getMovingList();
            for (int i = 0; i < moving.size(); i++) {
                m_ElementTrashList.add(((OSMElementComponent) moving.get(i)).getElement());
            }
        } else {
            m_ElementTrashList.add(osmelementcomponent.getElement());
        }
        for (int j = 0; j < m_ElementTrashList.size(); j++) {
            OSMElement osmelement = (OSMElement) m_ElementTrashList.get(j);
            osmelement.setOnTheLine(false);
            OSMElement father = osmelement.getParentElement();
            if (father != null) {
                father.removeChild(osmelement, true);
                // A father left with no children loses its collapsed-parent flag and is repainted.
                if (father.isFatherCollapsed() && father.getChildCount() == 0) {
                    father.setFatherCollapsed(false);
                    father.getComponent().repaint();
                }
            } else {
                m_Document.removeOSMElement(osmelement);
            }
            // The element keeps its own subtree, which retrieveTrashComponent walks to rebuild the
            // components.
            removeOneComponentAndHisSons(osmelement.getComponent());
        }
        m_Document.setModified(true);
        repaint();
    }

    /**
     * Removes each node and link component of the subtree, in preorder, from the panel and from
     * m_AllComponents.
     */
    private void removeOneComponentAndHisSons(OSMElementComponent osmelementcomponent) {
        for (Enumeration enumeration1 = osmelementcomponent.getElement().preorderEnumeration(); enumeration1.hasMoreElements();) {
            OSMElement osmelement = (OSMElement) enumeration1.nextElement();
            OSMElementComponent component = osmelement.getComponent();
            remove(component);
            if (component.getLink() != null) {
                remove(component.getLink());
            }
            m_AllComponents.remove(component);
        }
    }

    /**
     * Rebuilds each trashed subtree. The root rejoins its last father, or the document when it had
     * none, and every element returns to the position saved on the last press. Components are
     * created in preorder so fathers exist before children, and visibility is inherited from the
     * father. The last node created is selected and the trash is emptied.
     */
    private void retrieveTrashComponent() {
        OSMElementComponent osmelementcomponent = null;

        for (Enumeration enumeration = m_ElementTrashList.elements(); enumeration.hasMoreElements();) {
            Enumeration subtree = ((OSMElement) enumeration.nextElement()).preorderEnumeration();

            // the root of the deleted subtree goes back under its last father
            OSMElement root = (OSMElement) subtree.nextElement();
            // The father saved at the last press is used because removeComponent has already
            // detached the root.
            OSMElement lastFather = root.getLastFather();
            if (lastFather != null) {
                lastFather.addChild(root);
            } else {
                m_Document.addOSMElement(root);
            }
            // Positions come from the snapshot that onComponentMousePressed took.
            root.setPosition(root.getXOnPressed(), root.getYOnPressed());
            OSMElement father = root.getParentElement();
            if (father != null) {
                // A root placed under a hidden father, or under a collapsed parent, comes back
                // hidden.
                root.setCollapsed(father.isCollapsed() || father.isFatherCollapsed());
            }
            osmelementcomponent = new OSMElementComponent(this, root);
            addOneComponent(osmelementcomponent);
            if (osmelementcomponent.getElement().isCollapsed()) {
                osmelementcomponent.setVisible(false);
                if (osmelementcomponent.getLink() != null) {
                    osmelementcomponent.getLink().setVisible(false);
                }
            }

            while (subtree.hasMoreElements()) {
                OSMElement descendant = (OSMElement) subtree.nextElement();
                descendant.setPosition(descendant.getXOnPressed(), descendant.getYOnPressed());
                osmelementcomponent = new OSMElementComponent(this, descendant);
                addOneComponent(osmelementcomponent);
                OSMElement descendantFather = osmelementcomponent.getElement().getParentElement();
                if (descendantFather != null) {
                    // Descendants follow the same rule: hidden when their father is hidden or is a
                    // collapsed parent.
                    osmelementcomponent.getElement().setCollapsed(descendantFather.isCollapsed() || descendantFather.isFatherCollapsed());
                }
                if (osmelementcomponent.getElement().isCollapsed()) {
                    osmelementcomponent.setVisible(false);
                    if (osmelementcomponent.getLink() != null) {
                        osmelementcomponent.getLink().setVisible(false);
                    }
                }
            }
        }

        // Null only when the trash held nothing.
        if (osmelementcomponent != null){
            highLightComponentOnTheLine();
            selectNewComponent(osmelementcomponent);
        }

        m_Document.setModified(true);
        m_ElementTrashList.clear();
    }

    /**
     * Clears the node's collapsed-parent flag and shows its descendants, except those inside a
     * branch that is still collapsed. Preorder reaches a collapsed parent before its descendants,
     * so it is in collapsedNodes in time. Example: A is reopened and its child B is still
     * collapsed with child C, so B is shown and C stays hidden.
     */
    private void unCollapseComponent(OSMElementComponent osmelementcomponent) {
        OSMElement osmelement = osmelementcomponent.getElement();
        Enumeration enumeration1 = osmelement.preorderEnumeration();
        osmelement.setFatherCollapsed(false);
        // descendants of a still collapsed node stay hidden
        Vector collapsedNodes = new Vector();
        for (enumeration1.nextElement(); enumeration1.hasMoreElements();) {
            OSMElement descendant = (OSMElement) enumeration1.nextElement();

            if (descendant.isFatherCollapsed()) {
                collapsedNodes.addElement(descendant);
            }
            boolean hidden = false;
            for (int i = 0; i < collapsedNodes.size(); i++) {
                OSMElement collapsedNode = (OSMElement) collapsedNodes.get(i);
                // A collapsed parent is shown itself; only the nodes under it are held back.
                if (!collapsedNode.equals(descendant)) {
                    if (collapsedNode.isNodeDescendant(descendant)) {
                        hidden = true;
                        break;
                    }
                }
            }

            // Nodes held back keep their collapsed flag, so a later reopening of their own parent
            // can show them.
            if (!hidden) {
                OSMElementComponent descendantComponent = descendant.getComponent();
                descendantComponent.setVisible(true);
                if (descendantComponent.getLink() != null) {
                    descendantComponent.getLink().setVisible(true);
                }
                descendant.setCollapsed(false);
            }
        }

        highLightComponentOnTheLine();
        m_Document.setModified(true);
        repaint();
    }

    /**
     * Lays every node out again from its element's model coordinates at the current coefficient.
     * It then redraws the links, updates the guide-line highlights and moves the panel to the
     * delta view.
     */
    public void refresh() {
        m_LinePosition = Math.round((float) OSM_LINE_INITIAL_POSITION * (float) getDisplayCoeff() / 100.0F);
        for (int i = 0; i < m_AllComponents.size(); i++) {
            OSMElementComponent osmelementcomponent = (OSMElementComponent) m_AllComponents.get(i);
            osmelementcomponent.recalcBounds();
            OSMElement osmelement = osmelementcomponent.getElement();
            int x = Math.round((float) osmelement.getAbsoluteX() * (float) getDisplayCoeff() / 100.0F);
            int modelY = osmelement.getAbsoluteY();
            int y = Math.round((float) modelY * (float) getDisplayCoeff() / 100.0F);
            // Holds only for model y 182, since 182 - 1 + 50 = 231. In that case the scaled y
            // moves one pixel down for a node on the line and one pixel up otherwise. The next
            // test moves a node on the line at model y 229 up one pixel.
            if (modelY - 1 + 50 == OSM_LINE_INITIAL_POSITION + 1) {
                if (osmelement.isOnTheLine()) {
                    y++;
                } else {
                    y--;
                }
            }
            if (modelY == OSM_LINE_INITIAL_POSITION - 1 && osmelement.isOnTheLine()) {
                y--;
            }
            osmelementcomponent.setLocationButNotPosition(x, y);
        }

        // Links are redrawn in a second pass because both ends need their final centers.
        for (Enumeration enumeration1 = m_AllComponents.elements(); enumeration1.hasMoreElements();) {
            OSMElementComponent component = (OSMElementComponent) enumeration1.nextElement();
            OSMElementComponent fatherComponent = component.getFather();
            if (fatherComponent != null) {
                int fatherX = (int) fatherComponent.getCenter().getX();
                int fatherY = (int) fatherComponent.getCenter().getY();
                int childX = (int) component.getCenter().getX();
                int childY = (int) component.getCenter().getY();
                if (component.getLink() != null) {
                    component.getLink().setPoints(fatherX, fatherY, childX, childY);
                }
            }
        }
        highLightComponentOnTheLine();

        // Recomputed so that scroll steps match the current coefficient.
        m_NavBarStep = Math.round((float) OSMApplication.Properties.getIntProp("TED_ScrollStep") * (float) getDisplayCoeff() / 100F);

        // The panel x is the delta view scaled: -50000 at coefficient 120 gives -60000.
        setLocation(Math.round((float) m_Document.getDeltaView() * (float) getDisplayCoeff() / 100.0F), getY());
    }

    /**
     * Model y of the guide line before scaling.
     */
    private static int OSM_LINE_INITIAL_POSITION = 230;

    /**
     * Passes key presses on this panel to the application frame, when one exists.
     */
    static class KeyEH extends KeyAdapter {
        private final OSMTreeEditorPanel treeEditorPanel;

        KeyEH(OSMTreeEditorPanel treeEditorPanel_) {
            treeEditorPanel = treeEditorPanel_;
        }

        public void keyPressed(KeyEvent keyevent) {
            if (OSMApplication.ApplicationFrame != null) {
                OSMApplication.ApplicationFrame.processKeyEvent(keyevent);
            }
        }
    }

    /**
     * Animates one scroll on its own thread. A Thread can be started only once, so each request
     * builds a new scroller.
     */
    static class OSMTreeEditorScroller extends Thread {

        private boolean m_Reset;
        /**
         * The panel that is moved; m_Panel and outer are the same panel in every call here.
         */
        private OSMTreeEditorPanel m_Panel;
        /**
         * Signed step count, whose sign sets the direction.
         */
        private int m_Dx;
        private final OSMTreeEditorPanel outer;

        /**
         * Starts the thread only when no scroll is running; otherwise this request is dropped.
         */
        public void scroll() {
            if (!outer.m_IsScrolling) {
                outer.m_IsScrolling = true;
                start();
            }
        }

        public OSMTreeEditorScroller(OSMTreeEditorPanel treeEditorPanel, OSMTreeEditorPanel movedPanel, int steps, boolean reset) {
            outer = treeEditorPanel;
            m_Panel = movedPanel;
            m_Dx = steps;
            m_Reset = reset;
        }

        public void run() {
            if (m_Reset) {
                // Example at coefficient 100, delta view -49000, step 10: home = 50000 and
                // offset = -1000, giving 100 steps left. The loop then snaps to -50000 exactly and
                // stores the unscaled -50000.
                int home = Math.round(50000F * (float) outer.getDisplayCoeff() / 100F);
                int offset = -Math.round((float) outer.m_Document.getDeltaView() * (float) outer.getDisplayCoeff() / 100F) - home;
                // Nothing moves when the panel already sits at the home offset.
                if (offset != 0) {
                    int direction = offset / Math.abs(offset);
                    // The step count is rounded, so the loop can stop a fraction of a step off;
                    // the final setLocation snaps to the exact home.
                    int steps = Math.round((float) Math.abs(offset) / (float) outer.m_NavBarStep);
                    for (int n = 0; n < steps; n++) {
                        m_Panel.setLocation(m_Panel.getX() + direction * outer.m_NavBarStep, m_Panel.getY());
                        try {
                            sleep(10L);
                        } catch (Exception exception1) {
                        }
                    }

                    m_Panel.setLocation(-home, m_Panel.getY());
                    // The stored delta view is the unscaled home, whatever the coefficient.
                    outer.m_Document.setDeltaView(-50000);
                }
            } else if (m_Dx != 0) {
                // Each step moves the panel m_NavBarStep pixels and adds the unscaled
                // TED_ScrollStep to the delta view, which keeps the delta view in unscaled units.
                // Five steps of 10 at coefficient 150 move the panel 75 pixels and add 50.
                int direction = m_Dx / Math.abs(m_Dx);
                for (int n = 0; n < Math.abs(m_Dx); n++) {
                    m_Panel.setLocation(m_Panel.getX() + direction * outer.m_NavBarStep, m_Panel.getY());
                    outer.m_Document.add2DeltaView(direction * OSMApplication.Properties.getIntProp("TED_ScrollStep"));
                    try {
                        sleep(10L);
                    } catch (Exception exception) {
                    }
                }
            }
            // Cleared at the end of either branch so that the next scroll can start.
            outer.m_IsScrolling = false;
        }
    }

}
