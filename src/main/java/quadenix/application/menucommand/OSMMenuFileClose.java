/*
 * Menu command that closes the current window through the shared tree editor's closeFrame and
 * ignores the frame it stores; it always returns true.
 */
package quadenix.application.menucommand;

import quadenix.application.OSMApplication;
import quadenix.application.common.OSMFrame;

public class OSMMenuFileClose {
    OSMFrame m_Frame;

    public OSMMenuFileClose(OSMFrame AFrame) {
        m_Frame = AFrame;
    }

    public boolean runCommand() {
        boolean result=true;
        OSMApplication.TreeEditor.closeFrame();
        return result;
    }
}
