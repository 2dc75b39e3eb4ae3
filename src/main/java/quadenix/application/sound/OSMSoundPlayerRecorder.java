/*
 * Records sound from a capture line into memory and saves it as a WAVE file, plays a sound file
 * through a playback line, and reports progress to registered listeners. Public methods drive
 * three worker threads, Capture, Playback and Notification, which share the outer fields: the open
 * lines, the current stream, the duration, the sampled position and the running flags. setFileName
 * loads a file and its duration, and play runs only when that duration is non-zero. record
 * rebuilds the file from the stored name. stop picks the worker from m_IsRecordingMode, asks it to
 * end by nulling its thread field, then polls that worker's running flag until its run method
 * returns.
 */
package quadenix.application.sound;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Vector;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.TargetDataLine;
import javax.swing.JOptionPane;

import org.tritonus.share.sampled.TAudioFormat;
import org.tritonus.share.sampled.file.TAudioFileFormat;

import quadenix.application.OSMApplication;
import quadenix.application.sound.notification.OSMSoundEvent;
import quadenix.application.sound.notification.OSMSoundListener;
import quadenix.application.user.OSMUser;

public class OSMSoundPlayerRecorder
{
    // -------------------------------------
    // property
    // -------------------------------------
    final int bufSize = 16384;

    private Capture m_Capture = new Capture();
    private Notification m_Notification = new Notification();
    /**
     * Each running flag is set at the start of its worker's run and cleared when it returns;
     * waitEndOfThread polls these flags.
     */
    private volatile boolean  m_NotificationRunning = false;
    private volatile boolean m_CaptureRunning = false;
    private volatile boolean  m_PlayBackRunning = false;
    /**
     * Capture line, non-null only while Capture reads from it; Notification samples its position.
     */
    private volatile TargetDataLine          m_TargetLine;
    private  Playback m_Playback = new Playback();
    /**
     * Playback line, non-null only between open and close in Playback.run; Notification samples
     * its position.
     */
    private volatile SourceDataLine         m_SourceLine;
    /**
     * Length in seconds of the loaded or last recorded sound; play treats 0 as "nothing to play".
     */
    private volatile double                  m_Duration = 0.;
    /**
     * Stream that Playback reads and saveToFile writes, filled by reloadFile or by Capture from
     * the recorded bytes.
     */
    private volatile AudioInputStream        m_AudioInputStream;
    private File                    m_File;
    private String m_FileName;
    /**
     * Tells Notification whether to sample the capture line or the playback line.
     */
    private volatile boolean                 m_RecMode = false;
    private Vector                  m_ClientList;
    /**
     * Tells stop which worker to halt; it stays set after a recording ends until play clears it.
     */
    private boolean                 m_IsRecordingMode = false;
    /**
     * Last position in seconds sampled by Notification and sent in tic events.
     */
    private volatile double                  m_Seconds = 0;

    /**
     * A non-null name is loaded through reloadFile and its result is returned; null closes the
     * stream, clears name, file and duration, tells listeners the duration is now 0, and returns
     * false.
     */
    public synchronized boolean setFileName(String filename)
    {
        boolean ok = false;

        if (filename != null)
        {
            m_FileName = filename;
            ok = reloadFile();
        }
        else
        {
            // clear m_Duration and notify
            unloadFile();

            m_FileName="";
            m_File= null;
            m_Duration=0.;
            notifyFileReload();
        }

        return (ok);
    }

    public synchronized boolean isRecording() { return(m_RecMode); }
    /**
     * Runs on the caller's thread and does not return until the chosen worker has finished its run
     * method, including the file save after a recording.
     */
    public synchronized void stop()
    {
        if (m_IsRecordingMode)
        {
            m_Capture.stop();
            m_Notification.stop();
            // Cleared so that, until the next record, Notification samples the playback line
            // rather than the capture line.
            m_RecMode = false;
            m_Capture.waitEndOfThread();

        }
        else
        {
            m_Playback.stop();
            m_Notification.stop();
            m_Playback.waitEndOfThread();

        }
    }

    public synchronized void record()
    {
        // m_File is nulled after a save or a playback shutdown, so it is rebuilt from the stored
        // name before each recording.
        if (m_File == null) m_File = new File( m_FileName );
        if (m_File != null)
        {
            m_IsRecordingMode = true;
            m_Capture.start();
            m_RecMode = true;
            m_Notification.start();
        }
        else notifyStopRecording();
    }

    public synchronized void play()
    {
        // After a previous playback or save, m_File is null and the stream has been closed, so the
        // file is reopened to get a fresh stream and duration.
        if (m_File==null) reloadFile();


        // A zero duration means no file is loaded or the file is empty; listeners are then told at
        // once that playback stopped.
        if (m_Duration != 0. )
        {
            m_IsRecordingMode = false;
            m_Playback.start();
            m_Notification.start();
        }
        else notifyStopPlaying();


    }

    public synchronized double getDuration() {return(m_Duration);}
    public synchronized void removeSoundListener(OSMSoundListener listener)
    {
        m_ClientList.remove(listener);
    }
    public synchronized void addSoundListener(OSMSoundListener listener)
    {
        if (!m_ClientList.contains(listener)) m_ClientList.add(listener);
    }

    /**
     * Asks the sound system whether a capture line exists for the current user's format, the same
     * check Capture.run makes before opening its line.
     */
    public synchronized boolean isAudioFormatSupported()
    {
        AudioFormat audioFormat = OSMUser.USER.getAudioFormat();

        // The TargetDataLine class is looked up once and cached in the static field.
        return( AudioSystem.isLineSupported(new DataLine.Info(targetDataLineClass == null ? (targetDataLineClass = classForName("javax.sound.sampled.TargetDataLine")) : targetDataLineClass, audioFormat)));
    }

    public OSMSoundPlayerRecorder()
    {
        m_ClientList = new Vector();
    }


    // --------------------------------------
    // fonction privée


    /**
     * sauve le contenu de m_AudioInputStream dans le fichier
     * @return true OK , false error
     */
    private boolean saveToFile()
    {
        boolean ok = true;

        if (m_AudioInputStream != null)
        {
            try
            {
                AudioSystem.write(m_AudioInputStream, AudioFileFormat.Type.WAVE, m_File);
                                   m_AudioInputStream.close();
                m_File = null;

            }
            catch (Exception e)
            {
                ok = false;
                                   e.printStackTrace();
            }
        }

        return (ok);

    }

    /**
     * recharge le fichier et sa durée.
     * @return  true OK , false error
     */
    private boolean reloadFile()
    {
        boolean ok = true;
        m_File = new File(m_FileName);

        try
        {
            if ((m_File != null) && (m_File.exists()) && (m_File.isFile()))
            {

                // The previous stream is closed before being replaced.
                if (m_AudioInputStream != null) m_AudioInputStream.close();
                m_AudioInputStream = AudioSystem.getAudioInputStream(m_File);

                AudioFileFormat fileFormat = AudioSystem.getAudioFileFormat(m_File);

                if (fileFormat instanceof TAudioFileFormat)
                {
                    Map aff_properties = ((TAudioFileFormat)fileFormat).properties();
                    // Tritonus formats report "duration" in microseconds; for example 2,500,000
                    // gives 2.5 seconds.
                    m_Duration =  ((Long)aff_properties.get("duration")).doubleValue() / 1000000;
                }
                else m_Duration = m_AudioInputStream.getFrameLength() / m_AudioInputStream.getFormat().getFrameRate();

                notifyFileReload();
            }

        }
        catch (Exception e)
        {
            // erreur format audio
            e.printStackTrace();

            String strMessageTitle = OSMApplication.Localisation.getString("MED_SoundFormatPbTitle");
            String strMessage = OSMApplication.Localisation.getString("MED_SoundFormatPbMessage");
            JOptionPane.showMessageDialog(OSMApplication.ApplicationFrame, strMessage, strMessageTitle, JOptionPane.WARNING_MESSAGE);

            ok = false;
        }

        return (ok);
    }

    /**
     * Closes and drops the stream only when a file is set as well.
     */
    private void unloadFile()
    {
        try
        {
            if ((m_File != null) && (m_AudioInputStream != null))
            {
                m_AudioInputStream.close();
                m_AudioInputStream=null;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    // ----
    // notification d'événement utilisateur
    // ----

    private void notifyRecordingTic()
    {

        OSMSoundEvent event = new OSMSoundEvent(this);
                      event.setTime(m_Seconds);

        for (int i=0; i < m_ClientList.size(); i++) ((OSMSoundListener)m_ClientList.get(i)).onRecordingTic(event);
    }

    private void notifyPlayingTic()
    {

        OSMSoundEvent event = new OSMSoundEvent(this);
                      event.setTime(m_Seconds);

        for (int i=0; i < m_ClientList.size(); i++) ((OSMSoundListener)m_ClientList.get(i)).onPlayingTic(event);
    }

    /**
     * Sends the final duration, for example a recording of 3.2 seconds.
     */
    private void notifyStopRecording()
    {
        OSMSoundEvent event = new OSMSoundEvent(this);
        event.setDuration(m_Duration);

            for (int i = 0; i < m_ClientList.size(); i++)
            {
                ((OSMSoundListener) m_ClientList.get(i)).onStopRecording(event);
            }

    }

    /**
     * Tells listeners the duration of the newly loaded or cleared file.
     */
    private void notifyFileReload()
    {
        OSMSoundEvent event = new OSMSoundEvent(this);
        event.setDuration(m_Duration);

        for (int i = 0; i < m_ClientList.size(); i++) ((OSMSoundListener) m_ClientList.get(i)).onFileReload(event);

    }


    /**
     * Called on the thread that called record, just after the capture thread has started.
     */
    private void notifyStartRecording()
    {
        OSMSoundEvent event = new OSMSoundEvent(this);

        for (int i = 0; i < m_ClientList.size(); i++)   ((OSMSoundListener) m_ClientList.get(i)).onStartRecording(event);
    }

    private void notifyStopPlaying()
    {
        OSMSoundEvent event = new OSMSoundEvent(this);

        for (int i = 0; i < m_ClientList.size(); i++) ((OSMSoundListener) m_ClientList.get(i)).onStopPlaying(event);
    }
    private void notifyStartPlaying()
    {
        OSMSoundEvent event = new OSMSoundEvent(this);

        for (int i = 0; i < m_ClientList.size(); i++) ((OSMSoundListener) m_ClientList.get(i)).onStartPlaying(event);

    }


    /**
     * Thread de notification
     */
    class Notification implements Runnable
    {
        private volatile Thread m_Thread;

        /**
         * m_Seconds is reset here and again at the top of run.
         */
        public void start()
        {
            m_Thread = new Thread(this);
            m_Thread.setName("Notification");
            m_Thread.start();
            m_Seconds=0;
        }

        /**
         * Interrupting wakes the thread from its sleep, and nulling the field ends the loop.
         */
        public void stop() { if (m_Thread!=null) m_Thread.interrupt(); m_Thread = null; }


        public synchronized void run()
        {
            m_NotificationRunning = true;
            m_Seconds  =  0 ;
            while (m_Thread != null)
            {

                if (!m_RecMode)
                {
                    if ((m_SourceLine!=null) && (m_SourceLine.isOpen()))
                    {
                        if (m_RecMode == false)
                        {
                            // Microsecond position converted to seconds; for example 1,250,000
                            // gives 1.25.
                            m_Seconds = ((double)m_SourceLine.getMicrosecondPosition() / 1000000);
                            notifyPlayingTic();
                        }
                    }
                }
                else
                {
                    if ((m_TargetLine!=null) && (m_TargetLine.isOpen()))
                    {
                        m_Seconds = ((double)m_TargetLine.getMicrosecondPosition() / 1000000);
                        notifyRecordingTic();
                    }
                }


                try
                {
                    // An interrupt from stop raises an exception here and the loop ends through
                    // the break.
                    Thread.sleep(50);
                    Thread.yield();
                }
                catch (Exception ex)
                {
                    break;
                }

                if (!m_RecMode)
                {
                    // Waits while a playback line exists but is not yet open; the wait ends once
                    // it opens, becomes null, or the sleep is interrupted.
                    while ((m_SourceLine != null) && (!m_SourceLine.isOpen()))
                    {
                        try
                        {
                            Thread.sleep(50);
                            Thread.yield();
                        }
                        catch (Exception ex)
                        {
                            break;
                        }
                    }
                }
                else
                {
                    // Same wait, for the capture line.
                    while ((m_TargetLine != null) && (!m_TargetLine.isOpen()))
                    {
                        try
                        {
                            Thread.sleep(50);
                            Thread.yield();
                        }
                        catch (Exception ex)
                        {
                            break;
                        }
                    }

                }
            }

            m_NotificationRunning = false;
        }
    }


      /**
         * Thread d'enregistrement
         */
        class Capture implements Runnable
        {
            volatile Thread m_Thread;

            public void start()
            {
                m_Thread = new Thread(this);
                m_Thread.setName("Capture");
                m_Thread.start();
                // The start event is sent from the caller's thread, not from the capture thread.
                notifyStartRecording();
            }

            /**
             * The read loop checks this field only between reads, so capture ends once the current
             * read returns.
             */
            public void stop() { m_Thread = null; }
            /**
             * Polls every 50 ms until run has cleared m_CaptureRunning; interrupts are ignored.
             */
            private void waitEndOfThread()
            {
                while (m_CaptureRunning)
                {
                    try
                    {
                        Thread.sleep(50);
                        Thread.yield();
                    } catch (Exception ex) {}
                }



            }


            public synchronized void run()
            {
                m_CaptureRunning = true;
                m_Duration = 0.;
                // Old stream and duration are dropped first, so a capture that fails leaves a null
                // stream and a duration of 0.
                m_AudioInputStream = null;
                AudioFormat audioFormat = OSMUser.USER.getAudioFormat();
                DataLine.Info dataLineInfo = new DataLine.Info(targetDataLineClass == null ? (targetDataLineClass = classForName("javax.sound.sampled.TargetDataLine")) : targetDataLineClass, audioFormat);
                if (AudioSystem.isLineSupported(dataLineInfo))
                {
                    try
                    {
                        m_TargetLine = (TargetDataLine) AudioSystem.getLine(dataLineInfo);
                        // Opened with the line's own default buffer size.
                        m_TargetLine.open(audioFormat, m_TargetLine.getBufferSize());

                    }
                    catch (LineUnavailableException exception)
                    {
                        System.out.println((new StringBuffer()).append("Unable to open the line: ").append(exception).toString());
                        m_CaptureRunning = false;
                        return;
                    }
                    catch (SecurityException exception2)
                    {
                        exception2.printStackTrace();
                        m_CaptureRunning = false;
                        return;
                    }
                    catch (Exception exception3)
                    {
                        exception3.printStackTrace();
                        m_CaptureRunning = false;
                        return;
                    }
                    ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
                    int bytResRec = audioFormat.getFrameSize();
                    // Read chunk is the buffer size divided by 8, then multiplied by the frame
                    // size; for example an 8,192-byte buffer with 4-byte frames gives 4,096 bytes.
                    int numberOfBytes = m_TargetLine.getBufferSize() / 8 * bytResRec;
                    byte buffer[] = new byte[numberOfBytes];
                    m_TargetLine.start();
                    int numRead;
                    // Reads go on until stop nulls m_Thread or the line returns -1, and each chunk
                    // is appended to the in-memory buffer.
                    while (m_Thread != null && (numRead = m_TargetLine.read(buffer, 0, buffer.length)) != -1)
                    {
                        byteOut.write(buffer, 0, numRead);
                    }
                    m_TargetLine.stop();
                    m_TargetLine.close();
                    // Nulling the line makes Notification stop sampling it.
                    m_TargetLine = null;
                    try
                    {
                        byteOut.flush();
                        byteOut.close();
                    }
                    catch(IOException _ex)
                    {
                        _ex.printStackTrace();
                    }
                    try
                    {
                        byte audioBytes[] = byteOut.toByteArray();
                        ByteArrayInputStream byteIn = new ByteArrayInputStream(audioBytes);
                        // Frame count is the byte count over the frame size; for example 176,400
                        // bytes with 4-byte frames gives 44,100 frames.
                        m_AudioInputStream = new AudioInputStream(byteIn, audioFormat, audioBytes.length / bytResRec);
                        m_Duration  = m_AudioInputStream.getFrameLength() / m_AudioInputStream.getFormat().getFrameRate();

                        // Listeners receive the new duration before the WAVE file is written. If
                        // it cannot be written, they are told the duration is now 0.
                        notifyStopRecording();
                        if (!saveToFile())
                        {
                            m_Duration = 0.;
                            notifyFileReload();
                        }
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                        m_CaptureRunning = false;
                        return;
                    }
                }
                else
                {
                    // An unsupported format sends no stop event; only the running flag is cleared.
                    System.out.println("Format audio non supporté");
                }
                m_CaptureRunning = false;
            }

            private void shutDown()
            {
                if(m_Thread != null)
                {
                    m_Thread = null;
                    m_Notification.stop();
                }
            }

        }


    /**
     * classe du thread de playback
     */
    public class Playback implements Runnable
    {
        private volatile Thread m_PlayThread;

        public void start()
        {
            m_PlayThread = new Thread(this);
            m_PlayThread.setName("Playback");
            m_PlayThread.start();
            // The start event is sent from the caller's thread.
            notifyStartPlaying();
        }

        public void stop()
        {
            // Nulling the field ends the read loop after the current chunk has been written.
            m_PlayThread = null;
            m_Notification.stop();
        }

        private void waitEndOfThread()
        {
            while (m_PlayBackRunning)
            {
                try
                {
                    Thread.sleep(50);
                    Thread.yield();
                } catch (Exception ex) {}
            }


            }

        /**
         * Synchronized on this Playback object, so only one run executes at a time.
         */
        public synchronized void run()
        {
            m_PlayBackRunning = true;
            if (m_AudioInputStream != null )
            {
                AudioFormat format = m_AudioInputStream.getFormat();
                AudioInputStream playBackInputStream = null;

                boolean isTritonus = (format instanceof TAudioFormat) ? true : false;

                AudioFormat playBackFormat=null ;

                if (isTritonus)
                {
                    // Decoding target is signed little-endian 16-bit PCM at the source sample
                    // rate; stereo gives 4-byte frames.
                    playBackFormat  = new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, format.getSampleRate(), 16, format.getChannels(), format.getChannels() * 2, format.getSampleRate(), false);
                    playBackInputStream = AudioSystem.getAudioInputStream(playBackFormat, m_AudioInputStream);

                }
                else
                {
                    playBackFormat = format;
                    playBackInputStream = m_AudioInputStream;
                }

                // Create a SourceDataLine for play back.
                DataLine.Info info = new DataLine.Info(sourceDataLineClass == null ? (sourceDataLineClass = classForName("javax.sound.sampled.SourceDataLine")) : sourceDataLineClass, playBackFormat);
                if (AudioSystem.isLineSupported(info))
                {
                    try
                    {
                        m_SourceLine = (SourceDataLine) AudioSystem.getLine(info);
                        // Opened with bufSize, 16,384 bytes.
                        m_SourceLine.open(playBackFormat, bufSize);
                    }
                    catch (LineUnavailableException e)
                    {
                        e.printStackTrace();
                        m_SourceLine = null;
                        shutDown();
                        notifyStopPlaying();
                        m_PlayBackRunning = false;
                        return;
                    } // try

                    int frameSizeInBytes = playBackFormat.getFrameSize();
                    // Chunk is one eighth of the line buffer taken as frames, times the frame
                    // size; a 16,384-byte buffer with 4-byte frames gives 2,048 frames, or 8,192
                    // bytes.
                    int bufferLengthInFrames = m_SourceLine.getBufferSize() / 8;
                    int bufferLengthInBytes = bufferLengthInFrames * frameSizeInBytes;
                    byte[] data = new byte[bufferLengthInBytes];


                    int numBytesRead = 0;

                    // Start
                    m_SourceLine.start();
                    // Lecture
                    while (m_PlayThread!=null)
                    {
                        try
                        {
                            if ((numBytesRead = playBackInputStream.read(data)) == -1)
                            {
                                break;
                            }

                            int numBytesRemaining = numBytesRead;
                            // write may accept fewer bytes than asked, so the loop repeats until
                            // the count reaches zero.
                            while (numBytesRemaining > 0)
                            {
                                numBytesRemaining -= m_SourceLine.write(data, 0, numBytesRemaining);
                            }
                        }
                        catch (Exception e)
                        {
                            break;
                        }
                    }
                    try
                    {
                        // Drains buffered audio only when the loop ended by end of stream or by an
                        // error; after stop the field is null and playback is cut at once.
                        if (m_PlayThread!=null) m_SourceLine.drain();

                        m_SourceLine.stop();
                        m_SourceLine.close();
                        m_SourceLine = null;
                        // Closes the stream and clears m_File, so the next play goes through
                        // reloadFile.
                        shutDown();

                    }
                    catch (Exception e)
                    {
                    }

                    // Only this path sends a stop event; the unsupported-line and null-stream
                    // paths just shut down.
                    notifyStopPlaying();
                }
                else
                {
                    shutDown();
                }
            }
            else
            {
                shutDown();
            }
            m_PlayBackRunning = false;
        }

        /**
         * Stops notifications if stop has not done so already, then closes the stream and nulls
         * m_File, ignoring any exception.
         */
        private void shutDown()
        {
            if (m_PlayThread != null)
            {

                m_PlayThread = null;
                m_Notification.stop();
            }

           try
           {
               m_AudioInputStream.close();
               m_File = null;

           } catch (Exception e){}
        }

    }

    /**
     * Loads a class by name and turns ClassNotFoundException into NoClassDefFoundError.
     */
    static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException _ex)
        {
            throw new NoClassDefFoundError(_ex.getMessage());
        }
    }

    /**
     * Classes cached by the first DataLine.Info built for capture or playback.
     */
    static Class targetDataLineClass;
    static Class sourceDataLineClass;
}
