/*
 * Sound panel for a slide's oral notes that adds a delete button and keeps it in step with
 * playback and recording. The file name comes from the owning OSMSlideEditorNotesSoundPanel.
 * Recording reuses the notes panel's file name or asks it to create one. It also switches the
 * notes panel into recording mode until stop is called. The delete button is disabled while
 * playing or recording and re-enabled when either ends.
 */
package quadenix.application.slideeditor;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JOptionPane;

import quadenix.application.OSMApplication;
import quadenix.application.sound.OSMSoundPanel;
import quadenix.application.sound.notification.OSMSoundEvent;

public class OSMOralNotesPanel extends OSMSoundPanel {

	private OSMSlideEditorNotesSoundPanel m_NotesSoundPanel;
	private JButton m_SuppressButton;

	/**
	 * Deleting needs a file on the notes panel and a Yes answer. It then stops sound, clears this
	 * panel's file name and has the notes panel delete its file. Other commands go to the base
	 * panel.
	 */
	public void actionPerformed(ActionEvent evt) {

		if ("DELETE".equals(evt.getActionCommand())) {
			// suppression
			if (m_NotesSoundPanel.getFilename() != null) {
				if (isDeleteConfirmed()) {
					stop();
					setFileName(null);
					m_NotesSoundPanel.deleteFilename();
				}
			}
		} else {
			super.actionPerformed(evt);
		}
	}

	public OSMOralNotesPanel(OSMSlideEditorNotesSoundPanel parent) {
		super(true);
		this.setMaximumSize(new Dimension(200, 120));
		this.setMinimumSize(new Dimension(200, 120));
		this.setPreferredSize(new Dimension(200, 120));
		m_NotesSoundPanel = parent;
		m_SuppressButton = new JButton(
				OSMApplication.Localisation.getString("THE_Supp"));
		m_SuppressButton.setActionCommand("DELETE");
		m_SuppressButton.addActionListener(this);
		add(m_SuppressButton);

	}

	public void setEnabled(boolean enable) {
		m_SuppressButton.setEnabled(enable);
		super.setEnabled(enable);
	}

	/**
	 * The delete button is enabled only while a file is set.
	 */
	public boolean setFileName(String fileName) {
		m_SuppressButton.setEnabled(fileName != null);
		return super.setFileName(fileName);
	}

	public void play() {
		m_SuppressButton.setEnabled(false);
		super.play();
	}

	public void record() {
		String filename = m_NotesSoundPanel.getFilename();
		if (filename == null) {
			filename = m_NotesSoundPanel.createFilename();
		}

		m_SuppressButton.setEnabled(false);
		// Calls the base setter directly, so the override does not re-enable the delete button
		// just disabled.
		super.setFileName(filename);
		m_NotesSoundPanel.setRecordingMode(true);
		super.record();
	}

	public void onStopRecording(OSMSoundEvent event) {
		m_SuppressButton.setEnabled(true);
		super.onStopRecording(event);

	}
	
	public void onStopPlaying(OSMSoundEvent event) {
		m_SuppressButton.setEnabled(true);
		super.onStopPlaying(event);

	}

	/**
	 * Leaves recording mode and re-enables delete whether or not anything was playing or
	 * recording.
	 */
	public void stop() {
		m_NotesSoundPanel.setRecordingMode(false);
		m_SuppressButton.setEnabled(true);
		super.stop();
	}

	protected boolean isDeleteConfirmed() {
		String title = OSMApplication.Localisation
				.getString("MED_MediaDelConfirmTitle");
		String msg = OSMApplication.Localisation
				.getString("MED_MediaDelConfirmMsg");
		// Only the Yes choice returns true, and No or closing the dialog returns false.
		return JOptionPane.showConfirmDialog(null, msg, title,
				JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
	}

}
