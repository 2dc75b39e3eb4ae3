/*
 * Wraps an oral-notes sound panel and keeps the full path of the current slide's oral notes file,
 * built from the document's media folder, the platform separator and the name stored on the slide.
 * updateNotes and setEnabled pass that path to the sound panel; createFilename and deleteFilename
 * make a new name for the slide or delete its file. The inRecordingMode flag, set through
 * setRecordingMode and cleared by deleteFilename, decides whether updateNotes starts recording
 * again after switching slides.
 */
package quadenix.application.slideeditor;

import java.awt.Dimension;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JPanel;

import quadenix.application.data.OSMElement;
import quadenix.application.data.OSMSlide;
import quadenix.application.sound.OSMSoundPanel;

public class OSMSlideEditorNotesSoundPanel extends JPanel {

    OSMSlide m_Slide;
    String m_filename;
    boolean inRecordingMode;
    private OSMSoundPanel m_SoundPanel = new OSMOralNotesPanel(this);
    private JButton m_SuppressButton;

    /**
     * Switches only the inner sound panel; the wrapper panel's own enabled state is not changed.
     */
    public void setEnabled(boolean _enabled) {
        m_SoundPanel.setEnabled(_enabled);
        if (!_enabled)
        {
            // A recording in progress is saved under its name before the name is cleared.
            m_SoundPanel.stop();
            m_filename = null;
            m_SoundPanel.setFileName(m_filename);
        }
    }

    public void deleteFilename()
    {
        // With no slide this does nothing and the current filename is kept.
        if (m_Slide != null)
        {        // effacement des notes orales sur le disque
            m_Slide.deleteOralNotesFile();
            // Clearing the flag stops updateNotes from restarting a recording on the next slide
            // change.
            inRecordingMode = false;
            m_filename = null;
            m_SoundPanel.getPlayButton().setEnabled(false);
        }
    }

    public String createFilename()
    {
        // The slide records only the bare name; the value kept here and returned has the media
        // folder in front, e.g. folder "/m" and name "x" give "/m/x" where the separator is "/".
        m_filename = OSMSlide.createOralNotesFilename(m_Slide);

        if (m_Slide != null)// gere le cas ou m_Slide est null
            m_Slide.setOralNotesFilename(m_filename);

        m_filename = new String(getPath(m_Slide) + File.separator + m_filename);

        return m_filename;
    }

    public String getFilename()
    {
        return m_filename;
    }

    public OSMSlideEditorNotesSoundPanel()
    {
        // Minimum, preferred and maximum sizes are all 200 by 120, so layouts cannot resize this
        // panel.
        setMaximumSize(new Dimension(200, 120));
        setMinimumSize(new Dimension(200, 120));
        setPreferredSize(new Dimension(200, 120));

        m_SoundPanel.setEnabled(false);

        inRecordingMode = false;
        m_filename = null;

        add(m_SoundPanel);

    }

    /**
     * With a null slide m_filename is not touched; the notes panel calls setEnabled(false) first
     * in that case, which has already cleared it.
     */
    public void updateNotes(OSMSlide _slide, boolean _recordingMode)
    {
        m_Slide = _slide;
        if (m_Slide != null) {
            // An empty stored name means the slide has no oral notes, so play is disabled and no
            // path is kept.
            if (!m_Slide.getOralNotesFilename().equals(""))
            {
                m_filename = getPath(m_Slide) + File.separator + m_Slide.getOralNotesFilename();
                m_SoundPanel.getPlayButton().setEnabled(true);
            }

            else
            {
                m_filename = null;
                m_SoundPanel.getPlayButton().setEnabled(false);
            }
        }
        // Recording restarts only when both the caller's mode and this panel's own flag are set;
        // either way the sound panel is stopped before its file name is switched.
        if (_recordingMode && inRecordingMode)
        {
            m_SoundPanel.stop();
            m_SoundPanel.setFileName(m_filename);
            m_SoundPanel.record();
        }

        else
        {
            m_SoundPanel.stop();
            m_SoundPanel.setFileName(m_filename);
        }
    }

    public void setRecordingMode(boolean _recordingMode)
    {
        inRecordingMode = _recordingMode;
    }


    private String getElementId(OSMElement _element) {
        String result = (new Integer(_element.getID())).toString();

        while (result.length() < 5)
            result = "0" + result;

        return result;
    }

    private String getPath(OSMSlide _slide) {
        return _slide.getElement().getDocument().getMediasPath();
    }

}
