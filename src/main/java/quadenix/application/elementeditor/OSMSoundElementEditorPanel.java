package quadenix.application.elementeditor;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.BorderFactory;

import quadenix.application.data.OSMElement;
import quadenix.application.data.OSMSndMedia;
import quadenix.application.documenteditor.OSMTreeEditorPanel;
import quadenix.application.documenteditor.notification.OSMTreeEditorEvent;
import quadenix.application.documenteditor.notification.OSMTreeEditorListener;
import quadenix.application.sound.OSMSoundPanel;

public class OSMSoundElementEditorPanel extends OSMMediaElementEditorPanel implements OSMTreeEditorListener {

    /**
     * One sound panel is reused for every selected element; onComponentSelected swaps its file
     * name.
     */
    OSMSoundPanel m_SoundPanel = new OSMSoundPanel();

    /**
     * Create a sound panel for multimedia recording
     * @param panel
     * @param element
     */
    public OSMSoundElementEditorPanel(OSMElementEditorPanel panel, OSMElement element) {
        super(panel, element, 3);
        //set the sound panel
        m_SoundPanel.setBorder(BorderFactory.createEmptyBorder(30, 30, 30, 30));
        m_runPanel.add(m_SoundPanel, BorderLayout.CENTER);
    }

    /**
     * Gives the focus to the sound panel
     */
    public void requestFocus() {
        // The base actionPerformed calls this after showing RUN_STATE, so focus goes to the sound
        // panel.
        m_SoundPanel.requestFocus();
    }

    /**
     * play the sound included in the multimedia panel relative to the element selected in the tree editor
     */
    public void play() {
        m_SoundPanel.play();
    }
    //<editor-fold defaultstate="collapsed" desc="Unimplemented Methods">
    public void onComponentLinked(OSMTreeEditorEvent evt) {
    }

    //</editor-fold>

    /**
     * Handle what happen when a button is pressed in the panel
     */
    public void actionPerformed(ActionEvent evt) {
        if (m_element != null) {
            if ("DELETE".equals(evt.getActionCommand())) {
                // On No nothing changes. This is the only panel here that asks before deleting.
                if (isDeleteConfirmed()) {
                    // Playback is stopped and the sound panel is detached from the file before the
                    // file is deleted.
                    m_SoundPanel.stop();
                    m_SoundPanel.setFileName(null);
                    m_element.getOSMSndMedia().deleteMediaFile();
                    m_element.setOSMSndMedia(null);
                    m_Panel.notifyRemoveMedia(m_element,3);
                    super.actionPerformed(evt);
                }
            } else if ("INCLUDE_CHECKBOX".equals(evt.getActionCommand())) {
                m_element.getOSMSndMedia().setIncluded(m_chkbMedia.isSelected());
                m_element.getDocument().setModified(true);
            } else {
                m_element.setOSMSndMedia(new OSMSndMedia(m_element));
                m_Panel.notifyAddMedia(m_element,3);
                if ("INPUT".equals(evt.getActionCommand())) {
                    // Play starts disabled, and the sound panel is given the new media's file name
                    // as its target.
                    m_SoundPanel.getPlayButton().setEnabled(false);
                    m_SoundPanel.setFileName(m_element.getOSMSndMedia().getAbsoluteFileName());
                    m_mediaCardLayout.show(OSMSoundElementEditorPanel.this, RUN_STATE);
                    super.actionPerformed(evt);
                } else {
                    if (!selectMediaFile(3)) {
                        m_element.setOSMSndMedia(null);
                        m_Panel.notifyRemoveMedia(m_element,3);
                    } else {
                        String path = m_fileSelected.getAbsolutePath();
                        String _ext = OSMMediaFileFilter.getExtension(m_fileSelected);

                        String name = m_element.getOSMSndMedia().getFileName();

                        // The last three characters of the default name are replaced by the chosen
                        // extension. "snd12.wav" with "clip.mp3" gives "snd12.mp3", and with
                        // "clip.aiff" gives "snd12.aiff".
                        name = name.substring(0, (name.length() - 3)) + _ext;
                        m_element.getOSMSndMedia().setFileName(name);

                        importMediaFile(path, m_element.getOSMSndMedia().getAbsoluteFileName());
                        // If the sound panel rejects the copied file, the copy is deleted and the
                        // page stays as it was.
                        if (m_SoundPanel.setFileName(m_element.getOSMSndMedia().getAbsoluteFileName())) {
                            m_SoundPanel.getPlayButton().setEnabled(true);

                            super.actionPerformed(evt);
                        } else {
                            m_element.getOSMSndMedia().deleteMediaFile();
                            m_element.setOSMSndMedia(null);
                            m_Panel.notifyRemoveMedia(m_element,3);
                        }
                    }
                }
            }
        }

    }

    /**
     * Method called when the user click on an element.
     * This method show the good panel for creating/include/deleting media 
     * compatible with the component selected: 
     * A different panel for each component handler<br>
     * @param evt - event generated by the selection in the OSMTreeEditorPanel  
     */
    public void onComponentSelected(OSMTreeEditorEvent evt) {
        OSMTreeEditorPanel source = (OSMTreeEditorPanel) (evt.getSource());
        // Playback stops on every selection event, even one that keeps the same element.
        m_SoundPanel.stop();
        Vector selectedElements = source.getSelectedElement();
        if (selectedElements.size() == 1) { //when we select only one element
            m_element = (OSMElement) selectedElements.get(0);
            if (m_element.getOSMSndMedia() == null) {
                m_SoundPanel.setFileName(null);
                m_mediaCardLayout.show(OSMSoundElementEditorPanel.this, VIRGIN_STATE);
            } //end if
            else {
                m_SoundPanel.setFileName(m_element.getOSMSndMedia().getAbsoluteFileName());
                m_chkbMedia.setSelected(m_element.getOSMSndMedia().isIncluded());
                m_mediaCardLayout.show(OSMSoundElementEditorPanel.this, RUN_STATE);
            } //end else
        } //end if size==1
    } //end of onComponentSelected(OSMTreeEditorEvent evt)
}
