package quadenix.application;

import java.io.File;
import java.nio.file.Files;

/**
 * Starts the program once for all tests, as main does, with the user settings in a temporary home.
 */
public final class TestApp
{
  public static synchronized void start() throws Exception
  {
    if (OSMApplication.ApplicationFrame == null)
    {
      File home = Files.createTempDirectory("quadenix-home").toFile();
      System.setProperty("user.home", home.getPath());
      OSMApplication.main(new String[0]);
    }
  }
}
