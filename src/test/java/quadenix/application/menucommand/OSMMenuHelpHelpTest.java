/*
 * Starts the application, points the browser preference at a command that logs what it is handed
 * into a temporary file, picks the help menu entry and checks that the log names the help page.
 */
package quadenix.application.menucommand;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import quadenix.application.OSMApplication;
import quadenix.application.TestApp;
import quadenix.application.user.OSMUser;

class OSMMenuHelpHelpTest
{
  @TempDir
  File dir;

  @Test
  void helpHandsTheHelpPageToTheBrowserSetInPreferences() throws Exception
  {
    TestApp.start();
    File log = new File(dir, "browser.log");
    OSMUser.USER.setProperty("browser", new File("stubs/browser").getAbsolutePath() + " --log " + log);
    TestApp.menu(OSMApplication.Localisation.getString("TED_MenuHelpHelp"));
    // Polls at most 100 times 50 ms, five seconds, because the log appears only once the command
    // has run.
    for (int i = 0; i < 100 && !log.exists(); i++)
      Thread.sleep(50);
    assertTrue(Files.readString(log.toPath()).contains("title: Quadenix help"));
  }
}
