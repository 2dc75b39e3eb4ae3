/*
 * Copies the current selection to the application clipboard without removing it. When the undo
 * history's last action has type 3, it is replaced with a default-constructed OSMAction; the
 * command always returns true.
 */
package quadenix.application.menucommand;

import quadenix.application.OSMApplication;
import quadenix.application.common.OSMFrame;
import quadenix.application.data.OSMDocument;
import quadenix.application.undoredo.OSMAction;

public class OSMMenuEditCopy {
    OSMFrame m_Frame;
    OSMDocument m_Document;

    public OSMMenuEditCopy(OSMFrame AFrame, OSMDocument aDoc) {
        m_Document = aDoc;
        m_Frame=AFrame;
    }

    public boolean runCommand() {
        OSMApplication.ClipBoard.copyInPressPaper(false);	
        // We don't undo last action
        if(OSMApplication.UndoRedo.getLastAction().getActionType()==3){
            OSMAction action=new OSMAction();
            OSMApplication.UndoRedo.setLastAction(action);
        }
        return true;
    }
}
