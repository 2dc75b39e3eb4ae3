package quadenix.application.undoredo;

import quadenix.application.OSMApplication;
import quadenix.application.documenteditor.OSMTreeEditorPanel;

/**
 * This class represents an action, it can be undo or redo
 */
public class OSMAction
{
    /**
     * Action type : unknown
     */
    public static final int NO_ACTION       = 0;
    /**
     * Action type : objects suppression
     */
    public static final int SUPRESS_ACTION  = 1;
    /**
     * Action type : objects cutting
     */
    public static final int CUT_ACTION      = 2;
    /**
     * Action type : objects pasting
     */
    public static final int PASTE_ACTION    = 3;
    /**
     * Action type : objects movements
     */
    public static final int MOVE_ACTION     = 4;
    /**
     * Action type : objects resize
     */
    public static final int RESIZE_ACTION   = 5;

    /**
     * Constructor
     */
    public OSMAction()
    {
        // A new action counts as not yet undone; subclasses allow redo only after an undo.
        m_UndoMade    = false;
        m_EditorPanel = null;
    }

    /**
     * Retrieves the type of this action
     *
     * @return the type of this action
     */
    public int getActionType()
    {
        // This is NO_ACTION unless a subclass constructor sets another type.
        return m_ActionType;
    }

    /**
     * Performs the redo action
     */
    public void redo()
    {
        //Nothing
    }

    /**
     * Performs the undo action
     */
    public void undo()
    {
        //Nothing
    }

    /**
     * Informes if this action support the redo operation
     *
     * @return true if this action support the redo operation
     */
    public boolean isRedoAble()
    {
        // The base action supports neither undo nor redo, so a NO_ACTION entry does nothing.
        return false;
    }

    /**
     * Informes if this action support the undo operation
     *
     * @return true if this action support the undo operation
     */
    public boolean isUndoAble() 
    {
        return false;
    }

    /**
     * Retrieves the redo menu label of this action
     *
     * @return the redo menu label of this action
     */
    public String getRedoLabel()
    {
        // The base action uses the "not available" menu labels.
        return OSMApplication.Localisation.getString("TED_MenuEditRedoNA");
    }

    /**
     * Retrieves the undo menu label of this action
     *
     * @return the undo menu label of this action
     */
    public String getUndoLabel()
    {
        return OSMApplication.Localisation.getString("TED_MenuEditUndoNA");
    }

    /**
     * Retrieves the editor panel concerned by this action
     *
     * @return the editor panel concerned by this action
     */
    public OSMTreeEditorPanel getEditorPanel()
    {
        // This is null for the base action. Subclasses set it from their constructor argument or
        // from the element.
        return m_EditorPanel;
    }

    // Type of this action
    protected int                   m_ActionType = NO_ACTION;
    // Has an undo action has been made
    protected boolean               m_UndoMade;
    // Related editor panel
    protected OSMTreeEditorPanel    m_EditorPanel;
}
