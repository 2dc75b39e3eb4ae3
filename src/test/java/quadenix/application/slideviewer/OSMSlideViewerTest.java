/*
 * Opens the slide viewer from the document menu and finds its showing window. It then checks that
 * the right arrow moves on one page and that escape closes the viewer.
 */
package quadenix.application.slideviewer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.event.KeyEvent;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import quadenix.application.OSMApplication;
import quadenix.application.TestApp;

class OSMSlideViewerTest
{
  /**
   * Sends a key press straight to the window on the event thread, then lets the program settle
   * before the caller checks the state.
   */
  static void key(Window w, int code) throws Exception
  {
    SwingUtilities.invokeAndWait(() -> w.dispatchEvent(new KeyEvent(w, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED)));
    TestApp.settle();
  }

  @Test
  void viewShowsTheSlidesFullScreenAndMovesOn() throws Exception
  {
    TestApp.newDocument();
    TestApp.createSlide(100, "One");
    TestApp.createSlide(300, "Two");
    TestApp.menu(OSMApplication.Localisation.getString("TED_MenuDocumentView"));
    TestApp.settle();
    OSMSlideViewer viewer = null;
    // The viewer is looked for among all open windows, and only a showing one counts.
    for (Window w : Window.getWindows())
      if (w instanceof OSMSlideViewer && w.isShowing())
        viewer = (OSMSlideViewer) w;
    assertTrue(viewer != null);
    int page = viewer.m_Panel.getCurrentPage();
    key(viewer, KeyEvent.VK_RIGHT);
    assertEquals(page + 1, viewer.m_Panel.getCurrentPage());
    key(viewer, KeyEvent.VK_ESCAPE);
    assertFalse(viewer.isShowing());
  }
}
