/*
 * Menu command that starts a slide viewer on the document and returns true.
 */
package quadenix.application.menucommand;

import quadenix.application.common.OSMFrame;
import quadenix.application.data.OSMDocument;
import quadenix.application.slideviewer.OSMSlideViewer;

public class OSMMenuDocumentView {
    boolean m_AudioComments;
    OSMFrame m_Frame;
    OSMDocument m_Document;
    OSMSlideViewer m_Viewer;

    public OSMMenuDocumentView(OSMFrame AFrame, OSMDocument aDoc,boolean aAudioComments) {
        m_Document = aDoc;
        m_Frame = AFrame;
        m_AudioComments = aAudioComments;
    }

    public boolean runCommand() {
        // A new viewer is built on every run and replaces the previous reference; the
        // audio-comments flag is the one fixed when the command was constructed.
        m_Viewer = new OSMSlideViewer(m_Document, m_AudioComments);	
        m_Viewer.beginViewing();
        return true;
    }
}
