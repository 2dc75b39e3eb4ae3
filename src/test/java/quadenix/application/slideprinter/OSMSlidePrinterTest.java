/*
 * Prints a three-slide document page by page, on the event thread, into white in-memory images
 * sized to the printer's page format. It then checks the page count, checks that asking for one
 * page past the end returns NO_SUCH_PAGE, and checks that the slide pages differ in pixels.
 */
package quadenix.application.slideprinter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.Arrays;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import quadenix.application.OSMApplication;
import quadenix.application.TestApp;

class OSMSlidePrinterTest
{
  /**
   * Both fields are filled inside the invokeAndWait lambda, which cannot assign local variables,
   * so the results are kept here.
   */
  int[][] pages;
  int pastTheLast;

  @Test
  void eachSlidePrintsOnItsOwnPageAndNoPageFollowsTheLast() throws Exception
  {
    TestApp.newDocument();
    TestApp.createSlide(100, "Alpha");
    TestApp.createSlide(300, "Beta");
    TestApp.createSlide(500, "Gamma");
    SwingUtilities.invokeAndWait(() -> {
      OSMSlidePrinter printer = new OSMSlidePrinter(OSMApplication.getDocument());
      PageFormat format = printer.getPageFormat(0);
      pages = new int[printer.getNumberOfPages()][];
      // The bound is <= so that the loop also asks for index pages.length, one past the last page.
      for (int i = 0; i <= pages.length; i++)
      {
        BufferedImage page = new BufferedImage((int) format.getWidth(), (int) format.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = page.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, page.getWidth(), page.getHeight());
        // A printer's graphics is clipped to its page.
        g.setClip(0, 0, page.getWidth(), page.getHeight());
        int result = printer.print(g, format, i);
        if (i < pages.length)
        {
          assertEquals(Printable.PAGE_EXISTS, result);
          pages[i] = ((DataBufferInt) page.getRaster().getDataBuffer()).getData();
        }
        else
          pastTheLast = result;
      }
    });
    // Three slides give five pages, and the slides are pages 2 to 4, so two pages print before
    // them.
    assertEquals(5, pages.length);
    assertEquals(Printable.NO_SUCH_PAGE, pastTheLast);
    // Alpha, Beta and Gamma each print their own title.
    assertFalse(Arrays.equals(pages[2], pages[3]));
    assertFalse(Arrays.equals(pages[3], pages[4]));
  }
}
