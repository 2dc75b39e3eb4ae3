package quadenix.application.undoredo;

import quadenix.application.OSMApplication;
import quadenix.application.common.slidecomponent.OSMSlideBody;
import quadenix.application.common.slidecomponent.OSMSlideComponent;
import quadenix.application.common.slidecomponent.OSMSlideNumber;
import quadenix.application.common.slidecomponent.OSMSlideTitle;
import quadenix.application.data.OSMElement;
import quadenix.application.data.OSMMedia;
import quadenix.application.documenteditor.OSMElementComponent;

/**
 * This class represents a move action, it can be undo or redo
 *
 */
public class OSMActionMove extends OSMAction
{
    /**
     * Constructor
     *
     * @param OSC related slide component
     */
    public OSMActionMove(OSMSlideComponent OSC)
    {
        // Type and element are fixed at construction; the editor panel is reached through the
        // element's component.
        m_CompoType     = OSC.getType();
        m_Element       = OSC.getElement();
        m_EditorPanel   = m_Element.getComponent().getEditorPanel();
        m_Media         = null;
        m_ActionType    = MOVE_ACTION;
    }

    /**
     * Retrieves the redo menu label of this action
     *
     * @return the redo menu label of this action
     */
    public String getRedoLabel()
    {
        return OSMApplication.Localisation.getString("TED_MenuEditRedoMove");
    }

    /**
     * Retrieves the undo menu label of this action
     *
     * @return the undo menu label of this action
     */
    public String getUndoLabel()
    {
        return OSMApplication.Localisation.getString("TED_MenuEditUndoMove");
    }

    /**
     * Memorizes the media of the moved component
     * 
     * @param OSC the media of the moved component
     */
    public void saveMedia(OSMMedia OSC)
    {
        // This is needed only for types 2 to 4, which find their component by this media.
        m_Media = OSC;
    }

     /**
     * Memorizes the position to store for a possible undo action
     *
     * @param x the horizontal position of the component to store
     * @param y the vertical position of the component to store
     */
    public void savePosition(int x, int y)
    {
        // Call this before undo; otherwise the fields keep their default of 0,0.
        m_X = x;
        m_Y = y;
    }

    /**
     * Performs the redo action
     */
    public void redo()
    {
        // Undo swaps the stored and current positions, so running it again moves the component
        // back. Then the flag is reset so undo is allowed again.
        this.undo();
        m_UndoMade = false;
    }

    /**
     * Performs the undo action
     */
    public void undo()
    {
        if(m_EditorPanel!=null)
        {
            // For the body (type 1) with children, selection goes to the first child's component
            // instead.
            OSMElementComponent CompoToSelect = m_Element.getComponent();
            // type 1: body
            if( m_CompoType==1 &&
                m_Element.getChildCount()>0)
            {
                OSMElement OE = (OSMElement)m_Element.getFirstChild();
                if( OE!=null )
                    CompoToSelect = OE.getComponent();
            }
            m_EditorPanel.selectAComponent(CompoToSelect);
            m_EditorPanel.centerOnComponent(CompoToSelect);
            m_EditorPanel.setFrameToFront();
        }
        // The saved position is copied before the fields are overwritten with the current one.
        // With saved (10,20) and current (50,60), undo moves to (10,20) and stores (50,60).
        int SwapX = m_X;
        int SwapY = m_Y;
        // component types: 0 title, 1 body, 2-4 medias, 5 number
        switch(m_CompoType)
        {
            case 1:
                OSMSlideBody OSB = OSMApplication.SlideEditor.getBodyComponent();
                m_X = OSB.getX();
                m_Y = OSB.getY();
                OSB.setLocation(SwapX,SwapY);
                break;

            case 0:
                OSMSlideTitle OST = OSMApplication.SlideEditor.getTitleComponent();
                m_X = OST.getX();
                m_Y = OST.getY();
                OST.setLocation(SwapX,SwapY);
                break;

            case 5:
                OSMSlideNumber OSN = OSMApplication.SlideEditor.getNumberComponent();
                m_X = OSN.getX();
                m_Y = OSN.getY();
                OSN.setLocation(SwapX,SwapY);
                break;

            case 2:
            case 3:
            case 4:
            {
                // If no component matches the media, nothing moves and the stored position is
                // kept.
                OSMSlideComponent OSC = OSMApplication.SlideEditor.getComponentByMedia(m_Media);
                if(OSC!=null)
                {
                    m_X = OSC.getX();
                    m_Y = OSC.getY();
                    OSC.setLocation(SwapX,SwapY);
                }
            }
            break;
        }
        // This is set for every type, including one the switch does not handle.
        m_UndoMade = true;
    }

    /**
     * Informes if this action support the redo operation
     *
     * @return true if this action support the redo operation
     */
    public boolean isRedoAble()
    {
        return m_UndoMade;
    }

    /**
     * Informes if this action support the undo operation
     *
     * @return true if this action support the undo operation
     */
    public boolean isUndoAble()
    {
        return !m_UndoMade;
    }

    // The media moved
    private OSMMedia    m_Media;
    // The element containing the compo moved
    private OSMElement  m_Element;
    // The type of the compo moved (see OSMSlideComponent)
    private int         m_CompoType;
    // x position of the components before moving
    private int         m_X;
    // y position of the components before moving
    private int         m_Y;

}
