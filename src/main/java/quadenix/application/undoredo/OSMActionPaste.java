package quadenix.application.undoredo;

import java.util.Vector;

import quadenix.application.OSMApplication;
import quadenix.application.data.OSMDocument;
import quadenix.application.documenteditor.OSMElementComponent;
import quadenix.application.documenteditor.OSMTreeEditorPanel;

/**
 * This class represents a paste action, it can be undo or redo
 *
 */
public class OSMActionPaste extends OSMAction
{
    /**
     * Constructor
     *
     * @param ed the related editor panel
     * @param doc the pasted document, pasted again by redo
     */
    public OSMActionPaste(OSMTreeEditorPanel ed, OSMDocument doc)
    {
        m_EditorPanel       = ed;
        m_PastedDocument    = doc;
        m_ActionType        = PASTE_ACTION;
        // The action keeps its own list; setPastedComponents appends to it.
        m_PastedComponents  = new Vector();
    }

    /**
     * Retrieves the redo menu label of this action
     *
     * @return the redo menu label of this action
     */
    public String getRedoLabel()
    {
        return OSMApplication.Localisation.getString("TED_MenuEditRedoPaste");
    }

    /**
     * Retrieves the undo menu label of this action
     *
     * @return the undo menu label of this action
     */
    public String getUndoLabel()
    {
        return OSMApplication.Localisation.getString("TED_MenuEditUndoPaste");
    }

    /**
     * Memorizes the list of components pasted for a possible undo action
     *
     * @param l the pasted components list
     */
    public void setPastedComponents(Vector l)
    {
        // Entries are copied one by one; repeated calls accumulate.
        for(int i=0;i<l.size();i++)
            m_PastedComponents.add(l.get(i));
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
        if(m_PastedComponents.size()>0)
        {
            // Entries must be OSMElementComponent; an empty list skips centring.
            m_EditorPanel.centerOnComponent(((OSMElementComponent)m_PastedComponents.get(0)));
        }
        m_EditorPanel.setFrameToFront();
        m_EditorPanel.selectAListOfComponents(m_PastedComponents);
        // Undo removes the pasted components by selecting them, then removing the selection.
        m_EditorPanel.removeSelectedComponents();
        m_UndoMade = true;
    }

    /**
     * Performs the redo action
     */
    public void redo()
    {
        if(m_PastedComponents.size()>0)
        {
            m_EditorPanel.centerOnComponent(((OSMElementComponent)m_PastedComponents.get(0)));
        }
        m_EditorPanel.setFrameToFront();
        // Redo pastes the same document again; the new paste is the action that undo takes next.
        m_EditorPanel.insertDocument(m_PastedDocument, true);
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

    // The list of pasted components
    private Vector m_PastedComponents;

    // The pasted document
    private OSMDocument m_PastedDocument;
}
