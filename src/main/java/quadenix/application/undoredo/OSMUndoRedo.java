package quadenix.application.undoredo;

/**
  * For Undo/Redo management
  * <P>
  * QUADENIX interface class : OSMUndoRedo
  */
public class OSMUndoRedo
{
	private OSMAction m_LastAction;

	/**
	 * Construct a default Undo/Redo Object
	 */
	public OSMUndoRedo()
	{
		m_LastAction = new OSMAction();
	}// OsmUndoRedo

	/**
	 * Get the last action
	 * @return OSMAction
	 */
	public OSMAction getLastAction()
	{
		return m_LastAction;
	}// getLastAction

	/**
	 * Set the last action
	 * @param lastAction
	 */
	public void setLastAction( OSMAction lastAction )
	{
		m_LastAction = lastAction;
	}// setLastAction
}// OsmUndoRedo
