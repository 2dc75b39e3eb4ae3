package quadenix.application;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import quadenix.application.data.OSMDocument;
import quadenix.application.data.OSMElement;
import quadenix.application.documenteditor.OSMTreeEditorPanel;
import quadenix.application.file.OSMFileLoad;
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

  /** The program's text for a key of its strings bundle. */
  public static String text(String key)
  {
    return OSMApplication.Localisation.getString(key);
  }

  /** The document saved in this folder, opened as the program opens it. */
  public static OSMDocument load(File folder) throws Exception
  {
    OSMFileLoad load = new OSMFileLoad(folder.getPath(), folder.getName() + ".quadenix");
    org.junit.jupiter.api.Assertions.assertTrue(load.loadFromFile());
    return load.getDocument();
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

  /** The element with this title, at any depth. */
  public static OSMElement byTitle(OSMDocument document, String title)
  {
    for (java.util.Enumeration e = document.elements(); e.hasMoreElements();)
      for (java.util.Enumeration d = ((OSMElement) e.nextElement()).preorderEnumeration(); d.hasMoreElements();)
      {
        OSMElement element = (OSMElement) d.nextElement();
        if (title.equals(element.getTitle()))
          return element;
      }
    return null;
  }

  /**
   * Mouse events on a component, as the user makes them: moved over its centre, pressed, dragged by
   * (dx, dy) in steps, as a hand moves, released.
   */
  public static void drag(Component c, int dx, int dy, int clicks) throws Exception
  {
    int x = c.getWidth() / 2, y = c.getHeight() / 2;
    SwingUtilities.invokeAndWait(() -> {
      c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_MOVED, 0, 0, x, y, 0, false));
      c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, x, y, clicks, false, MouseEvent.BUTTON1));
      int steps = Math.max(Math.abs(dx), Math.abs(dy)) / 10 + 1;
      for (int i = 1; i <= steps && (dx != 0 || dy != 0); i++)
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_DOWN_MASK, x + dx * i / steps - dx * (i - 1) / steps, y + dy * i / steps - dy * (i - 1) / steps, 0, false, MouseEvent.BUTTON1));
      c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, 0, x + dx, y + dy, clicks, false, MouseEvent.BUTTON1));
    });
    settle();
  }

  /** All the components of a type inside a container, in order. */
  public static <T> java.util.List<T> findAll(Component c, Class<T> type)
  {
    java.util.List<T> found = new java.util.ArrayList<T>();
    if (type.isInstance(c))
      found.add(type.cast(c));
    if (c instanceof Container)
      for (Component child : ((Container) c).getComponents())
        found.addAll(findAll(child, type));
    return found;
  }

  /** An element across the tree editor's line: a slide. */
  public static OSMElement createSlide(int x, String title) throws Exception
  {
    OSMElement element = create(x, OSMApplication.TreeEditor.getLinePosition());
    element.setTitle(title);
    return element;
  }

  /**
   * Runs a command on the event thread and answers its modal dialogs in turn, as a user would: a
   * File goes to a file chooser, an Integer option to an option pane, and a Consumer fills in any
   * other dialog.
   */
  @SuppressWarnings("unchecked")
  public static void runAnswering(Runnable command, Object... answers) throws Exception
  {
    Thread user = new Thread(() -> {
      Window last = null;
      long answeredAt = 0;
      for (Object answer : answers)
      {
        JDialog dialog = null;
        while (dialog == null)
        {
          try { Thread.sleep(50); } catch (InterruptedException e) { return; }
          // The dialog on top: a new one first, the one just answered again only after a while.
          for (Window w : Window.getWindows())
            if (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal() && !hasModalChild(w)
                && (w != last || System.currentTimeMillis() - answeredAt > 1500))
              dialog = (JDialog) w;
        }
        JDialog shown = dialog;
        last = dialog;
        answeredAt = System.currentTimeMillis();
        SwingUtilities.invokeLater(() -> {
          JFileChooser chooser = find(shown, JFileChooser.class);
          JOptionPane pane = find(shown, JOptionPane.class);
          if (chooser != null)
          {
            chooser.setSelectedFile((File) answer);
            chooser.approveSelection();
          }
          else if (answer instanceof Consumer)
            ((Consumer<JDialog>) answer).accept(shown);
          else if (answer instanceof String)
          {
            pane.setInputValue(answer);
            pane.setValue(JOptionPane.OK_OPTION);
          }
          else if (pane != null)
            pane.setValue(answer);
        });
      }
    });
    user.start();
    SwingUtilities.invokeAndWait(command);
    user.join(10000);
    user.interrupt();
  }

  static boolean hasModalChild(Window w)
  {
    for (Window o : w.getOwnedWindows())
      if (o instanceof JDialog && o.isShowing() && ((JDialog) o).isModal())
        return true;
    return false;
  }

  public static <T> T find(Component c, Class<T> type)
  {
    if (type.isInstance(c))
      return type.cast(c);
    if (c instanceof Container)
      for (Component child : ((Container) c).getComponents())
      {
        T found = find(child, type);
        if (found != null)
          return found;
      }
    return null;
  }

  /** Chooses the menu item with this text in the main window's menu bar. */
  public static void menu(String text, Object... answers) throws Exception
  {
    javax.swing.JMenuBar bar = OSMApplication.ApplicationFrame.getJMenuBar();
    runAnswering(() -> {
      // Each menu is opened in turn, which brings its items up to date, until the item shows.
      for (int i = 0; i < bar.getMenuCount(); i++)
      {
        JMenu menu = bar.getMenu(i);
        menu.setSelected(true);
        AbstractButton item = findButton(menu, text);
        menu.setSelected(false);
        if (item != null)
        {
          item.doClick();
          return;
        }
      }
      throw new IllegalArgumentException("no menu item " + text);
    }, answers);
  }

  /** Clicks the button with this text inside a panel. */
  public static void click(Container panel, String text) throws Exception
  {
    SwingUtilities.invokeAndWait(() -> findButton(panel, text).doClick());
    settle();
  }

  /** Lets the events that a command posted run to their end. */
  public static void settle() throws Exception
  {
    for (int i = 0; i < 3; i++)
    {
      Thread.sleep(100);
      SwingUtilities.invokeAndWait(() -> { });
    }
  }

  public static AbstractButton findButton(Component c, String text)
  {
    if (c instanceof AbstractButton && !(c instanceof JMenu) && text.equals(((AbstractButton) c).getText()))
      return (AbstractButton) c;
    Component[] children = c instanceof JMenu ? ((JMenu) c).getMenuComponents()
                         : c instanceof Container ? ((Container) c).getComponents() : new Component[0];
    for (Component child : children)
      {
        AbstractButton found = findButton(child, text);
        if (found != null)
          return found;
      }
    return null;
  }
}
