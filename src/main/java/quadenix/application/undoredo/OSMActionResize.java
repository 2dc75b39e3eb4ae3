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
 * This class represents a resize action, it can be undo or redo
 *
 */
public class OSMActionResize extends OSMAction
{
    /**
     * Constructor
     *
     * @param OSC related slide component
     */
    public OSMActionResize(OSMSlideComponent OSC)
    {
        // Type and element are fixed at construction; the editor panel is reached through the
        // element's component.
        m_CompoType     = OSC.getType();
        m_Element       = OSC.getElement();
        m_EditorPanel   = m_Element.getComponent().getEditorPanel();
        m_Media         = null;
        m_ActionType    = RESIZE_ACTION;
    }

    /**
     * Retrieves the redo menu label of this action
     *
     * @return the redo menu label of this action
     */
    public String getRedoLabel()
    {
        return OSMApplication.Localisation.getString("TED_MenuEditRedoResize");
    }

    /**
     * Retrieves the undo menu label of this action
     *
     * @return the undo menu label of this action
     */
    public String getUndoLabel()
    {
        return OSMApplication.Localisation.getString("TED_MenuEditUndoResize");
    }

    /**
     * Memorizes the media of the resized component
     *
     * @param OSC the media of the resized component
     */
    public void saveMedia(OSMMedia OSC)
    {
        // This is needed only for types 2 to 4, which find their component by this media.
        m_Media = OSC;
    }

    /**
     * Memorizes the position and the size of the resized component before it is modified
     *
     * @param x the horizontal position of the component before the resize operation
     * @param y the vertical position of the component before the resize operation
     * @param w the width of the component before the resize operation
     * @param h the height of the component before the resize operation
     */
    public void saveSizeAndPosition(int x,int y,int w,int h)
    {
        // Call this before undo; otherwise undo applies bounds of 0,0,0,0.
        m_X = x;
        m_Y = y;
        m_W = w;
        m_H = h;
    }

    /**
     * Performs the redo action
     *
     */
    public void redo()
    {
        // Undo swaps the stored and current bounds, so running it again restores the resized
        // bounds. Then the flag is reset so undo is allowed again.
        this.undo();
        m_UndoMade = false;
    }

    /**
     * Performs the undo action
     *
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
                OSMElement OE = (OSMElement) m_Element.getFirstChild();
                if( OE!=null )
                    CompoToSelect = OE.getComponent();
            }
            m_EditorPanel.selectAComponent(CompoToSelect);
            m_EditorPanel.centerOnComponent(CompoToSelect);
            m_EditorPanel.setFrameToFront();
        }
        // The saved bounds are copied before the fields take the current ones. With saved
        // (10,20,100,50) and current (10,20,200,80), undo applies the first and stores the second,
        // so redo can apply it back.
        int SwapX = m_X;
        int SwapY = m_Y;
        int SwapW = m_W;
        int SwapH = m_H;
        // component types: 0 title, 1 body, 2-4 medias, 5 number
        switch(m_CompoType)
        {
            case 1:
                OSMSlideBody OSB = OSMApplication.SlideEditor.getBodyComponent();
                m_X = OSB.getX();
                m_Y = OSB.getY();
                m_W = OSB.getWidth();
                m_H = OSB.getHeight();
                // Position and size are restored together, because a resize from the left or top
                // edge also moves the component.
                OSB.setBounds(SwapX,SwapY,SwapW,SwapH);
                break;

            case 0:
                OSMSlideTitle OST = OSMApplication.SlideEditor.getTitleComponent();
                m_X = OST.getX();
                m_Y = OST.getY();
                m_W = OST.getWidth();
                m_H = OST.getHeight();
                OST.setBounds(SwapX,SwapY,SwapW,SwapH);
                break;

            case 5:
                OSMSlideNumber OSN = OSMApplication.SlideEditor.getNumberComponent();
                m_X = OSN.getX();
                m_Y = OSN.getY();
                m_W = OSN.getWidth();
                m_H = OSN.getHeight();
                OSN.setBounds(SwapX,SwapY,SwapW,SwapH);
                break;

            case 2:
            case 3:
            case 4:
            {
                // If no component matches the media, nothing changes and the stored bounds are
                // kept.
                OSMSlideComponent OSC = OSMApplication.SlideEditor.getComponentByMedia(m_Media);
                if(OSC!=null)
                {
                    m_X = OSC.getX();
                    m_Y = OSC.getY();
                    m_W = OSC.getWidth();
                    m_H = OSC.getHeight();
                    OSC.setBounds(SwapX,SwapY,SwapW,SwapH);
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

    // The media resized
    private OSMMedia    m_Media;
    // The element containing the compo resized
    private OSMElement  m_Element;
    // The type of the compo resized (see OSMSlideComponent)
    private int         m_CompoType;
    // x position of the components before resizing
    private int         m_X;
    // y position of the components before resizing
    private int         m_Y;
    // width of the components before resizing
    private int         m_W;
    // height of the components before resizing
    private int         m_H;
}
