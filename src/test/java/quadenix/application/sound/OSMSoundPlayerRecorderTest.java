/*
 * Tests the sound player and recorder and the oral notes built on it. A one-second tone written to
 * a WAV file is played while a second instance records, and the recording's loudness and playback
 * time are checked. Other tests check the durations reported when the target file cannot be
 * written, check that a title slide recording is saved on moving to an element without a slide,
 * and check that oral note names skip existing files. Listeners are dynamic proxies that react to
 * chosen events only.
 */
package quadenix.application.sound;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import quadenix.application.OSMApplication;
import quadenix.application.TestApp;
import quadenix.application.data.OSMPage;
import quadenix.application.data.OSMSlide;
import quadenix.application.slideeditor.OSMOralNotesPanel;
import quadenix.application.sound.notification.OSMSoundEvent;
import quadenix.application.sound.notification.OSMSoundListener;

/** Needs the sound card stand-in (stubs/sound.sh). */
class OSMSoundPlayerRecorderTest
{
  @TempDir
  File dir;

  /** One second of a loud 440 Hz tone. */
  File tone() throws Exception
  {
    // 44100 frames a second, 16-bit signed little-endian stereo, so each frame is 4 bytes and one
    // second takes 44100 * 4 bytes.
    AudioFormat format = new AudioFormat(44100, 16, 2, true, false);
    byte[] data = new byte[44100 * 4];
    for (int i = 0; i < 44100; i++)
    {
      // An amplitude of 12000 out of 32767 gives an RMS near 12000 / √2 ≈ 8485, well above the 500
      // the recording must reach.
      short v = (short) (12000 * Math.sin(2 * Math.PI * 440 * i / 44100));
      for (int c = 0; c < 2; c++)
      {
        // The low byte goes first, and both channels get the same sample.
        data[4 * i + 2 * c] = (byte) v;
        data[4 * i + 2 * c + 1] = (byte) (v >> 8);
      }
    }
    File file = new File(dir, "tone.wav");
    // A frame length of 44100 makes the stream exactly one second long.
    AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(data), format, 44100), AudioFileFormat.Type.WAVE, file);
    return file;
  }

  static CountDownLatch whenStopped(OSMSoundPlayerRecorder player)
  {
    CountDownLatch stopped = new CountDownLatch(1);
    // Only onStopPlaying counts the latch down, and every call returns null.
    player.addSoundListener((OSMSoundListener) Proxy.newProxyInstance(OSMSoundListener.class.getClassLoader(),
        new Class[] {OSMSoundListener.class}, (p, m, a) -> {
          if (m.getName().equals("onStopPlaying"))
            stopped.countDown();
          return null;
        }));
    return stopped;
  }

  static double rms(File wav) throws Exception
  {
    AudioInputStream in = AudioSystem.getAudioInputStream(wav);
    byte[] data = in.readAllBytes();
    double sum = 0;
    for (int i = 0; i + 1 < data.length; i += 2)
    {
      // The recorder writes 16-bit signed big-endian samples.
      int v = in.getFormat().isBigEndian() ? (short) ((data[i] << 8) | (data[i + 1] & 0xff)) : (short) ((data[i + 1] << 8) | (data[i] & 0xff));
      sum += (double) v * v;
    }
    // Dividing by the sample count, half the byte count, gives the root mean square over all
    // samples of both channels.
    return Math.sqrt(sum / (data.length / 2));
  }

  @Test
  void recordsWhatIsPlayedAndPlaysItBackToTheEnd() throws Exception
  {
    TestApp.start();
    OSMSoundPlayerRecorder recorder = new OSMSoundPlayerRecorder();
    assertTrue(recorder.isAudioFormatSupported());
    File recorded = new File(dir, "recorded.wav");
    recorder.setFileName(recorded.getPath());
    recorder.record();
    // The recorder gets 300 ms to start before the tone plays.
    Thread.sleep(300);

    OSMSoundPlayerRecorder player = new OSMSoundPlayerRecorder();
    CountDownLatch toneEnded = whenStopped(player);
    player.setFileName(tone().getPath());
    player.play();
    assertTrue(toneEnded.await(10, TimeUnit.SECONDS));
    recorder.stop();

    // An RMS above 500 shows the recording holds the tone rather than near silence, which needs
    // the sound setup to carry what is played into capture.
    assertTrue(rms(recorded) > 500, "the tone was recorded");
    CountDownLatch playedBack = whenStopped(recorder);
    recorder.setFileName(recorded.getPath());
    long start = System.currentTimeMillis();
    recorder.play();
    assertTrue(playedBack.await(10, TimeUnit.SECONDS));
    // The recording holds the 300 ms lead and the one-second tone, so playing it at its own pace
    // takes more than a second.
    assertTrue(System.currentTimeMillis() - start > 1000, "played at the sound's pace");
  }

  @Test
  void aRecordingThatCannotBeWrittenEndsWithNoDuration() throws Exception
  {
    TestApp.start();
    OSMSoundPlayerRecorder recorder = new OSMSoundPlayerRecorder();
    // A Vector synchronizes its adds, in case listener events come from another thread.
    java.util.List<Double> durations = new java.util.Vector<Double>();
    recorder.addSoundListener((OSMSoundListener) Proxy.newProxyInstance(OSMSoundListener.class.getClassLoader(),
        new Class[] {OSMSoundListener.class}, (p, m, a) -> {
          if (m.getName().equals("onStopRecording") || m.getName().equals("onFileReload"))
            durations.add(((OSMSoundEvent) a[0]).getDuration());
          return null;
        }));
    // The folder in this path is never created, so the recording cannot be written there.
    recorder.setFileName(new File(dir, "no folder/recorded.wav").getPath());
    recorder.record();
    Thread.sleep(300);
    recorder.stop();
    // The first event reports a positive duration and the last one reports 0.0, so the failed
    // write ends with no duration.
    assertTrue(durations.get(0) > 0);
    assertEquals(0.0, durations.get(durations.size() - 1));
  }

  @Test
  void anOralNoteRecordingIsKeptWhenMovingToAnElementWithoutASlide() throws Exception
  {
    TestApp.newDocument();
    TestApp.createSlide(100, "Plain");
    java.awt.Container editor = OSMApplication.SlideEditor.getFrame();
    TestApp.click(editor, OSMApplication.Localisation.getString("SED_TitleButton"));
    OSMSlide title = (OSMSlide) OSMApplication.getPresentation().getTitlePage();
    OSMOralNotesPanel notes = TestApp.find(editor, OSMOralNotesPanel.class);
    TestApp.click(notes, OSMApplication.Localisation.getString("MED_SoundButtonRecordLabel"));
    Thread.sleep(700);
    // An element above the line has no slide, and so no notes.
    TestApp.create(300, 60);
    TestApp.settle();

    File file = new File(OSMApplication.getDocument().getMediasPath(), title.getOralNotesFilename());
    // A WAV header takes 44 bytes, so a longer file holds recorded audio.
    assertTrue(file.isFile() && file.length() > 44, file.getPath());
  }

  @Test
  void oralNoteNamesSkipFilesAlreadyThere() throws Exception
  {
    TestApp.newDocument();
    OSMSlide slide = (OSMSlide) TestApp.createSlide(100, "Noted").getPage();
    File taken = new File(OSMApplication.getDocument().getMediasPath(), "oralnotes00000.wav");
    taken.getParentFile().mkdirs();
    taken.createNewFile();
    // A new run of the program starts the counter again.
    Field counter = OSMPage.class.getDeclaredField("OSMPageOralNotesIndex");
    counter.setAccessible(true);
    counter.setInt(null, 0);
    // With the counter at 0, the first candidate is oralnotes00000.wav, which the empty file
    // created above already takes, so index 1 is expected.
    String name = OSMSlide.createOralNotesFilename(slide);
    assertNotEquals("oralnotes00000.wav", name);
    assertEquals("oralnotes00001.wav", name);
  }
}
