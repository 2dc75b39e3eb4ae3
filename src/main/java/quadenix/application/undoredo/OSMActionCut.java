package quadenix.application.undoredo;

import java.util.Vector;

import quadenix.application.OSMApplication;
import quadenix.application.documenteditor.OSMElementComponent;
import quadenix.application.documenteditor.OSMTreeEditorPanel;

/**
 * This class represents a cut action, it can be undo or redo
 *
 */
public class OSMActionCut extends OSMAction
{
    /**
     * Constructor
     *
     * @param ed related editor panel for this action
     */
    public OSMActionCut(OSMTreeEditorPanel ed)
    {
        m_EditorPanel       = ed;
        m_ActionType        = CUT_ACTION;
        // The action keeps its own list; setCuttedComponents appends to it.
        m_CuttedComponents  = new Vector();
    }

    /**
     * Retrieves the redo menu label of this action
     *
     * @return the redo menu label of this action
     */
    public String getRedoLabel()
    {
        return OSMApplication.Localisation.getString("TED_MenuEditRedoCut");
    }

    /**
     * Retrieves the undo menu label of this action
     *
     * @return the undo menu label of this action
     */
    public String getUndoLabel()
    {
        return OSMApplication.Localisation.getString("TED_MenuEditUndoCut");
    }

    /**
     * Memorizes a list of cutted components
     *
     * @param l the list of footprint of cutted components
     */
    public void setCuttedComponents(Vector l)
    {
        // Entries are copied one by one, so later changes to the caller's vector do not alter this
        // list. Repeated calls accumulate.
        for(int i=0;i<l.size();i++)
            m_CuttedComponents.add(l.get(i));
    }

    /**
     * Informes if this action support the redo operation
     *
     * @return true if this action support the redo operation
     */
    public boolean isRedoAble()
    {
        // Redo is possible only right after an undo.
        return m_UndoMade;
    }

    /**
     * Performs the undo action
     */
    public void undo()
    {
        if(m_CuttedComponents.size()>0)
        {
            // Entries must be OSMElementComponent. The view is centred on the first one, and an
            // empty list skips centring.
            m_EditorPanel.centerOnComponent(((OSMElementComponent)m_CuttedComponents.get(0)));
        }
        m_EditorPanel.setFrameToFront();
        // The clipboard is trashed before the suppression is undone.
        OSMApplication.ClipBoard.trash();
        m_EditorPanel.undoComponentsSuppression(false);
        m_UndoMade = true;
    }

    /**
     * Performs the redo action
     */
    public void redo()
    {
        if(m_CuttedComponents.size()>0)
        {
            m_EditorPanel.centerOnComponent(((OSMElementComponent)m_CuttedComponents.get(0)));
        }
        m_EditorPanel.setFrameToFront();
        // Redo cuts again by selecting the stored components and copying them to the clipboard.
        m_EditorPanel.selectAListOfComponents(m_CuttedComponents);
        OSMApplication.ClipBoard.copyInPressPaper(true);
        m_UndoMade = false;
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

    // Cutted components (nodes of type footprint)
    private Vector m_CuttedComponents;
}
