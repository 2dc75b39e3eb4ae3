package quadenix.application.undoredo;

import java.util.Vector;

import quadenix.application.OSMApplication;
import quadenix.application.documenteditor.OSMElementComponent;
import quadenix.application.documenteditor.OSMTreeEditorPanel;

/**
 * This class represents a suppress action, it can be undo or redo
 *
 */
public class OSMActionSuppress extends OSMAction
{
    /**
     * Constructor
     *
     * @param ed the related editor panel associated to this action
     */
    public OSMActionSuppress(OSMTreeEditorPanel ed)
    {
        m_EditorPanel       = ed;
        m_ActionType        = SUPRESS_ACTION;
        // The action keeps its own list; setDeletedComponents appends to it.
        m_DeletedComponents = new Vector();
    }

    /**
     * Retrieves the redo menu label of this action
     *
     * @return the redo menu label of this action
     */
    public String getRedoLabel()
    {
        return OSMApplication.Localisation.getString("TED_MenuEditRedoDelete");
    }

    /**
     * Retrieves the undo menu label of this action
     *
     * @return the undo menu label of this action
     */
    public String getUndoLabel()
    {
        return OSMApplication.Localisation.getString("TED_MenuEditUndoDelete");
    }

    /**
     * Memorizes the list of deleted components for a possible undo action
     *
     * @param l the list of deleted components 
     */
    public void setDeletedComponents(Vector l)
    {
        // Entries are copied one by one, so later changes to the caller's vector do not alter this
        // list. Repeated calls accumulate.
        for(int i=0;i<l.size();i++)
            m_DeletedComponents.add(l.get(i));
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
        if(m_DeletedComponents.size()>0)
        {
            // Entries must be OSMElementComponent. The view is centred on the first one, and an
            // empty list skips centring.
            m_EditorPanel.centerOnComponent(((OSMElementComponent)m_DeletedComponents.get(0)));
        }
        m_EditorPanel.setFrameToFront();
        // Undo restores through the panel's own suppression record; the stored list is used only
        // for centring.
        m_EditorPanel.undoComponentsSuppression(false);
        m_UndoMade = true;
    }

    /**
     * Performs the redo action
     */
    public void redo()
    {
        if(m_DeletedComponents.size()>0)
        {
            m_EditorPanel.centerOnComponent(((OSMElementComponent)m_DeletedComponents.get(0)));
        }
        m_EditorPanel.setFrameToFront();
        // Redo deletes again by selecting the stored components and deleting the selection.
        m_EditorPanel.selectAListOfComponents(m_DeletedComponents);
        m_EditorPanel.deleteSelectedComponents();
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

    // The list of deleted components
    private Vector m_DeletedComponents;
}
