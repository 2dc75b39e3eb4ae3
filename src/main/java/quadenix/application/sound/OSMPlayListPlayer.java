/*
 * Plays a list of file paths one after another through a single OSMSoundPlayerRecorder, and
 * registers itself as that player's listener so each end-of-playback event moves on to the next
 * entry. play() starts at the current index. onStopPlaying advances the index and then plays the
 * next readable file, wraps to zero when looping, or resets. stop() clears the playing flag before
 * stopping the player, so a stop event raised by that call does not advance. The list can only be
 * changed while nothing is playing.
 */
package quadenix.application.sound;

import java.io.File;
import java.util.Vector;

import quadenix.application.sound.notification.OSMSoundEvent;
import quadenix.application.sound.notification.OSMSoundListener;

/**
 * This class plays a list of sound files.
 */
public class OSMPlayListPlayer implements OSMSoundListener {

    /**
     * The sound player that propose to play the play list.
     */
    private OSMSoundPlayerRecorder m_Player;

    /**
     * Is it actually playing?
     */
    private boolean m_IsPlaying;

    /**
     * number of the file actually playing.
     */
    private int m_PlayingFile;

    /**
     * The play list.
     */
    private Vector m_PlayList;

    /**
     * Is it a loop ?
     */
    private boolean m_Loop;

    /**
     * Constructor
     * 
     * @param isALoop true if this play list can loop.
     */
    public OSMPlayListPlayer(boolean isALoop) {
        m_Loop = isALoop;
        m_IsPlaying = false;
        m_PlayingFile = 0;
        m_PlayList = new Vector();
        m_Player = new OSMSoundPlayerRecorder();
        m_Player.addSoundListener(this);
    }

    /**
     * Ignored while playing, so the indices that onStopPlaying walks stay valid mid-sequence; the
     * same path may be added more than once.
     */
    public void addFile(String fileName) {
        if (!m_IsPlaying) {
            m_PlayList.add(fileName);
        }
    }

    /**
     * Vector.remove drops only the first matching entry.
     */
    public void removeFile(String fileName) {
        if (!m_IsPlaying) {
            m_PlayList.remove(fileName);
        }
    }

    /**
     * Starts at m_PlayingFile, which is 0 after construction or stop(); if that path is missing or
     * unreadable, nothing starts and m_IsPlaying stays false.
     */
    public void play() {
        if (!m_PlayList.isEmpty()) {
            String fileName = this.getFileAt(m_PlayingFile);
            if (fileName != null) {
                m_IsPlaying = true;
                m_Player.setFileName(fileName);
                m_Player.play();
            }
        }
    }

    public void removeAllFiles() {
        if (!m_IsPlaying) {
            m_PlayList.removeAllElements();
        }
    }

    public void onPlayingTic(OSMSoundEvent evt) {
    }

    public void onRecordingTic(OSMSoundEvent evt) {
    }

    public void onStopRecording(OSMSoundEvent evt) {
    }

    public void onStartRecording(OSMSoundEvent evt) {
    }

    public void onStartPlaying(OSMSoundEvent evt) {
    }

    public void stop() {
        m_IsPlaying = false;
        m_Player.stop();
        m_PlayingFile = 0;
    }

    /**
     * With 3 files, the end of index 2 gives 3 >= 3: looping restarts at 0, otherwise the sequence
     * ends. An unreadable next file also ends it rather than being skipped.
     */
    public void onStopPlaying(OSMSoundEvent evt) {
        boolean playNext = true;
        if (m_IsPlaying) {
            m_PlayingFile += 1;

            if (m_PlayingFile >= m_PlayList.size()) {
                if (m_Loop) {
                    m_PlayingFile = 0;
                } else {
                    playNext = false;
                }
            }

            if (playNext) {
                String fileName = this.getFileAt(m_PlayingFile);
                if (fileName != null) {
                    m_Player.setFileName(fileName);
                    m_Player.play();
                } else {
                    m_IsPlaying = false;
                    m_PlayingFile = 0;
                }
            } else {
                m_IsPlaying = false;
                m_PlayingFile = 0;
            }
        }
    }

    public void onFileReload(OSMSoundEvent evt) {
    }

    /**
     * Returns null past the end or when the path does not exist or cannot be read.
     */
    public String getFileAt(int pos) {
        String str = null;
        if (pos < this.m_PlayList.size()) {
            String tmp = (String) m_PlayList.get(pos);
            File f = new File(tmp);
            if (f.exists() && f.canRead()) {
                str = tmp;
            }
        }
        return str;
    }
}
