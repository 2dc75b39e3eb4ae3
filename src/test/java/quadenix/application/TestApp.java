package quadenix.application;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import quadenix.application.data.OSMElement;
import quadenix.application.documenteditor.OSMTreeEditorPanel;
import quadenix.application.menucommand.OSMMenuFileNew;

/**
 * Starts the program once for all tests, as main does, with the user settings in a temporary home,
 * and drives the tree editor as a user does.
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

  /** File > New: a fresh tree editor that becomes the current one. */
  public static OSMTreeEditorPanel newDocument() throws Exception
  {
    start();
    SwingUtilities.invokeAndWait(() -> new OSMMenuFileNew(OSMApplication.ApplicationFrame, OSMApplication.getDocument()).runCommand());
    return OSMApplication.TreeEditor;
  }

  /** Double-click on empty space of the current tree editor: the new element, selected. */
  public static OSMElement create(int x, int y) throws Exception
  {
    OSMTreeEditorPanel tree = OSMApplication.TreeEditor;
    SwingUtilities.invokeAndWait(() -> {
      tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, x, y, 2, false, MouseEvent.BUTTON1));
      tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 2, false, MouseEvent.BUTTON1));
    });
    return (OSMElement) tree.getSelectedElement().lastElement();
  }

  /** An element across the tree editor's line: a slide. */
  public static OSMElement createSlide(int x, String title) throws Exception
  {
    OSMElement element = create(x, OSMApplication.TreeEditor.getLinePosition());
    element.setTitle(title);
    return element;
  }
}
