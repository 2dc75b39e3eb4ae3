/*
 * Checks that the video size validator reads the frame size of a Cinepak AVI, 32 by 24, and
 * refuses an MPEG-4 AVI.
 */
package quadenix.application.video;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.io.File;

import org.junit.jupiter.api.Test;

class OSMVideoSizeValidatorTest
{
  @Test
  void acceptsCinepakAndRejectsOtherVideos()
  {
    OSMVideoSizeValidator cinepak = new OSMVideoSizeValidator();
    assertTrue(cinepak.isReadable(new File("src/test/resources/video/cinepak.avi").getAbsolutePath()));
    assertEquals(new Dimension(32, 24), cinepak.getDimension());
    // Each file is checked with its own validator instance.
    assertFalse(new OSMVideoSizeValidator().isReadable(new File("src/test/resources/video/mpeg4.avi").getAbsolutePath()));
  }
}
