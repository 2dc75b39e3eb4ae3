/*
 * Builds a record/play panel around its own OSMSoundPlayerRecorder. The Record and Play buttons
 * call record(), play() or stop(), and the player reports back through the OSMSoundListener
 * callbacks, which update the slider, labels and button texts. Button text doubles as state: a
 * button showing the stop label means its action is running, so actionPerformed picks start or
 * stop by comparing the text. Record is disabled while playing and Play while recording, and the
 * matching stop callback re-enables them. Times arrive in seconds; the slider works in
 * milliseconds.
 */
package quadenix.application.sound;

import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;

import quadenix.application.OSMApplication;
import quadenix.application.sound.notification.OSMSoundEvent;
import quadenix.application.sound.notification.OSMSoundListener;

/**
 * Use this Panel as a Sound Player.
 */

public class OSMSoundPanel extends JPanel implements ActionListener,
        OSMSoundListener {

    /**
     * Recording Button Label.
     */
    private String m_RecLabel = OSMApplication.Localisation
            .getString("MED_SoundButtonRecordLabel");

    /**
     * Stopping Button Label.
     */
    private String m_StopLabel = OSMApplication.Localisation
            .getString("MED_SoundButtonStopLabel");

    /**
     * Playing Button Label.
     */
    private String m_PlayLabel = OSMApplication.Localisation
            .getString("MED_SoundButtonPlayLabel");

    /**
     * Time String.
     */
    private String m_TimeString = new StringBuffer().append(
            OSMApplication.Localisation.getString("MED_SoundPositionLabel"))
            .append(" : ").toString();

    /**
     * Duration String.
     */
    private String m_LenString = new StringBuffer().append(
            OSMApplication.Localisation.getString("MED_SoundLengthLabel"))
            .append(" : ").toString();

    /**
     * The Player that could be used by this panel.
     */
    private OSMSoundPlayerRecorder m_Player;

    /**
     * The record Button.
     */
    private JButton m_RecButton;

    /**
     * The Play Button.
     */
    private JButton m_PlayButton;

    /**
     * The Slider that is used to visualise the current time.
     */
    private JSlider m_Slider;

    /**
     * A Label to display the time.
     */
    private JLabel m_TimeLabel;

    /**
     * A Label to display the total duration.
     */
    private JLabel m_LenLabel;

    /**
     * store the last action time.
     */
    private long m_LastActionTime = 0;

    /**
     * A tic at 1.234 s sets the slider to 1234, within the maximum set by onFileReload.
     */
    public void onPlayingTic(OSMSoundEvent evt) {
        m_Slider.setValue((int) (evt.getTime() * 1000));
        m_TimeLabel.setText(new StringBuffer().append(m_TimeString).append(
                getDisplayableTime(evt.getTime())).toString());
    }

    /**
     * Undoes what record() changed; the length label takes the recorded duration and the position
     * returns to 0.00 s.
     */
    public void onStopRecording(OSMSoundEvent evt) {
        this.m_PlayButton.setEnabled(true);
        this.m_RecButton.setText(this.m_RecLabel);
        m_LenLabel.setText(new StringBuffer()
                .append(this.m_LenString)
                .append(this.getDisplayableTime(evt.getDuration())).toString());
        m_TimeLabel.setText(new StringBuffer().append(m_TimeString).append(
                getDisplayableTime(0)).toString());
    }

    public void onStartRecording(OSMSoundEvent evt) {
    }

    /**
     * Restores the Play text and re-enables Record, both changed by play(); the slider returns to
     * its start.
     */
    public void onStopPlaying(OSMSoundEvent evt) {
        m_PlayButton.setText(this.m_PlayLabel);
        m_RecButton.setEnabled(true);
        m_TimeLabel.setText(new StringBuffer().append(m_TimeString).append(
                getDisplayableTime(0)).toString());
        m_Slider.setValue(m_Slider.getMinimum());
    }

    public void onStartPlaying(OSMSoundEvent evt) {
    }

    /**
     * The slider maximum is the duration in milliseconds, truncated: 12.5 s gives 12500.
     */
    public void onFileReload(OSMSoundEvent evt) {
        m_Slider.setMaximum((int) (evt.getDuration() * 1000));
        m_LenLabel.setText(new StringBuffer().append(m_LenString).append(
                getDisplayableTime(evt.getDuration())).toString());
        m_TimeLabel.setText(new StringBuffer().append(m_TimeString).append(
                getDisplayableTime(0)).toString());
    }

    public void actionPerformed(ActionEvent evt) {
        // Ignore actions arriving less than 250 ms after the previous one.
        long when = evt.getWhen();
        // getWhen is in milliseconds; the first action is compared against 0, so it always passes.
        long dt = when - m_LastActionTime;
        if (dt < 250) {
            return;
        }
        // Only accepted actions move the reference time: after one at 1000, clicks at 1100 and
        // 1200 are dropped, and one at 1250 is accepted.
        m_LastActionTime = when;

        Object oSource = evt.getSource();
        if (m_PlayButton.equals(oSource)) {
            // The label shown tells whether playback is idle (start) or running (stop).
            if (m_PlayLabel.equals(m_PlayButton.getText())) {
                play();
            } else {
                stop();
            }
        } else if (m_RecButton.equals(oSource)) {
            if (m_RecLabel.equals(m_RecButton.getText())) {
                if (this.m_Player.isAudioFormatSupported()) {
                    // A nonzero duration means a sound is already loaded or recorded, so the user
                    // must confirm before recording.
                    if (this.m_Player.getDuration() != 0) {
                        String confirmTitle = OSMApplication.Localisation
                                .getString("MED_RecConfirmTitle");
                        if (JOptionPane.showConfirmDialog(this,
                                OSMApplication.Localisation
                                        .getString("MED_RecConfirmMessage"),
                                confirmTitle, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                            record();
                        }
                    } else {
                        record();
                    }
                } else {
                    String confiTitle = OSMApplication.Localisation
                            .getString("MED_RecFormatPbTitle");
                    JOptionPane.showMessageDialog(this,
                            OSMApplication.Localisation
                                    .getString("MED_RecFormatPbMessage"),
                            confiTitle, JOptionPane.WARNING_MESSAGE);
                }
            } else {
                // The button shows the stop label, so a recording is running; onStopRecording
                // restores the button.
                stop();
            }
        }
    }

    /**
     * Passes the state to every child component instead of calling the JPanel implementation.
     */
    public void setEnabled(boolean arg) {
        this.m_LenLabel.setEnabled(arg);
        this.m_TimeLabel.setEnabled(arg);
        this.m_Slider.setEnabled(arg);
        this.m_PlayButton.setEnabled(arg);
        this.m_RecButton.setEnabled(arg);
    }

    /**
     * Switching the Record text to the stop label before starting routes the next click on it to
     * stop().
     */
    public synchronized void record() {
        this.m_PlayButton.setEnabled(false);
        this.m_RecButton.setText(m_StopLabel);
        m_Player.record();
    }

    /**
     * Buttons and labels are restored by the stop callbacks, not here.
     */
    public synchronized void stop() {
        m_Player.stop();
    }

    /**
     * Mirrors record(): Play now reads as stop and Record is locked until onStopPlaying.
     */
    public synchronized void play() {
        m_PlayButton.setText(m_StopLabel);
        this.m_RecButton.setEnabled(false);
        m_Player.play();
    }

    /**
     * Constructor.
     */
    public OSMSoundPanel() {
        this(false);
    }

    /**
     * Constructor.
     * 
     * @param showShortLabels true if this panel should show shortLabels.
     */
    public OSMSoundPanel(boolean showShortLabels) {
        // Replaces the prefixes set by the field initializers; this must precede initLayout, which
        // builds the labels from them.
        if (showShortLabels) {
            this.m_LenString = new StringBuffer().append(
                    OSMApplication.Localisation
                            .getString("MED_SoundLengthLabelShort")).append(
                    " : ").toString();

            this.m_TimeString = new StringBuffer().append(
                    OSMApplication.Localisation
                            .getString("MED_SoundPositionLabelShort")).append(" : ").toString();
        } else {
            this.m_LenString = new StringBuffer().append(
                    OSMApplication.Localisation
                            .getString("MED_SoundLengthLabel")).append(" : ").toString();

            this.m_TimeString = new StringBuffer().append(
                    OSMApplication.Localisation.getString("MED_SoundPositionLabel")).append(" : ").toString();
        }
        // The listeners are attached after initLayout because the buttons do not exist before it,
        // and the player is registered last so its callbacks find every component.
        m_Player = new OSMSoundPlayerRecorder();
        this.initLayout();

        m_PlayButton.addActionListener(this);
        m_RecButton.addActionListener(this);
        m_Player.addSoundListener(this);
    }

    /**
     * 
     * @param fileName the sound file to load
     * @return if the File was successfully loaded
     */
    public synchronized boolean setFileName(String fileName) {
        // Returns the player's own success flag.
        return m_Player.setFileName(fileName);
    }

    /**
     * While recording, elapsed time is also the current length, so both labels show it.
     */
    public void onRecordingTic(OSMSoundEvent evt) {
        m_TimeLabel.setText(new StringBuffer().append(m_TimeString).append(
                getDisplayableTime(evt.getTime())).toString());
        m_LenLabel.setText(new StringBuffer().append(m_LenString).append(
                this.getDisplayableTime(evt.getTime())).toString());
    }

    /**
     * Sends focus to the Play button rather than to the panel.
     */
    public void requestFocus() {
        m_PlayButton.requestFocus();
    }

    /**
     * Initialise the layout.
     */
    private void initLayout() {
        // A Panel to support time and len;
        JPanel tmp = new JPanel();
        // One row: length on the left, position on the right.
        tmp.setLayout(new GridLayout(1, 2));
        m_LenLabel = new JLabel(new StringBuffer().append(m_LenString).append(
                getDisplayableTime(0)).toString());
        m_LenLabel.setFont(OSMApplication.getFrameFont());
        m_LenLabel.setHorizontalAlignment(SwingConstants.LEFT);
        m_TimeLabel = new JLabel(new StringBuffer().append(m_TimeString)
                .append(getDisplayableTime(0)).toString());
        m_TimeLabel.setFont(OSMApplication.getFrameFont());
        m_TimeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        tmp.add(m_LenLabel);
        tmp.add(m_TimeLabel);

        GridBagConstraints g = new GridBagConstraints();
        g.insets = new Insets(30, 30, 30, 30);
        g.gridx = 0;
        g.gridy = 0;
        g.gridwidth = 1;
        g.gridheight = 1;
        g.anchor = GridBagConstraints.CENTER;
        this.add(tmp, g);
        // Until onFileReload sets a maximum, the slider keeps JSlider's default range above 0.
        m_Slider = new JSlider();
        m_Slider.setMinimum(0);
        m_Slider.setValue(0);
        g.gridy = 1;
        this.add(m_Slider, g);
        m_RecButton = new JButton(m_RecLabel);
        m_RecButton.setFont(OSMApplication.getFrameFont());
        m_PlayButton = new JButton(m_PlayLabel);
        m_PlayButton.setFont(OSMApplication.getFrameFont());
        tmp = new JPanel();
        tmp.setLayout(new GridLayout(1, 2));
        tmp.add(m_RecButton);
        tmp.add(m_PlayButton);
        g.gridy = 2;
        this.add(tmp, g);
    }

    /**
     * @param time the time in second.
     * @return the formated time display.
     */
    private String getDisplayableTime(double time) {
        String tmp = "";
        try {
            // Two decimals: 3.14159 gives "3.14 s."; if formatting throws, an empty string is
            // returned.
            DecimalFormat f = new DecimalFormat("0.00");
            tmp = new StringBuffer().append(f.format(time)).append(" s.").toString();
        } catch (Exception e) {
        } 
        return tmp;
    }
    
    /**
     * @return Returns the m_PlayButton.
     */
    public JButton getPlayButton() {
        return m_PlayButton;
    }
}
