/*
 * Starts the program once through TestApp and checks what a user first sees: the main window
 * showing, a showing tree, slide and element editor among the desktop's internal frames, and at
 * least four menus in the menu bar.
 */
package quadenix.application;

import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JInternalFrame;

import org.junit.jupiter.api.Test;

import quadenix.application.documenteditor.OSMTreeEditorFrame;
import quadenix.application.elementeditor.OSMElementEditorFrame;
import quadenix.application.slideeditor.OSMSlideEditorFrame;

class OSMApplicationTest
{
  @Test
  void startShowsTheThreeEditors() throws Exception
  {
    TestApp.start();
    assertTrue(OSMApplication.ApplicationFrame.isShowing());
    boolean tree = false, slide = false, element = false;
    for (JInternalFrame f : OSMApplication.Desktop.getAllFrames())
    {
      // Each flag is OR-ed over all frames, so the order of the frames does not matter.
      tree |= f instanceof OSMTreeEditorFrame && f.isShowing();
      slide |= f instanceof OSMSlideEditorFrame && f.isShowing();
      element |= f instanceof OSMElementEditorFrame && f.isShowing();
    }
    assertTrue(tree && slide && element);
    assertTrue(OSMApplication.ApplicationFrame.getJMenuBar().getMenuCount() >= 4);
  }
}
