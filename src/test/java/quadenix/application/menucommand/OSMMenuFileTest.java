/*
 * Tests the File menu's New, Save, Close, Open, Insert, Import and Exit commands, each driven
 * through TestApp.menu with File and option answers. Each test checks the result by reloading what
 * was written to the temporary folder. savedDocument creates a one-slide document and saves it as
 * a folder under dir, and later loads read that folder or the name.quadenix file inside it. The
 * exit test installs a SecurityManager whose checkExit throws, so a System.exit reached by the
 * command raises SecurityException instead of stopping the JVM. The previous manager is restored
 * afterwards.
 */
package quadenix.application.menucommand;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static quadenix.application.TestApp.text;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;

import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import quadenix.application.OSMApplication;
import quadenix.application.TestApp;
import quadenix.application.data.OSMDocument;
import quadenix.application.data.OSMElement;
import quadenix.application.documenteditor.OSMTreeEditorFrame;
import quadenix.application.elementeditor.OSMImageElementEditorPanel;

class OSMMenuFileTest
{
  @TempDir
  File dir;

  /** A document saved as dir/name, with one slide. */
  OSMElement savedDocument(String name, String title) throws Exception
  {
    TestApp.newDocument();
    OSMElement element = TestApp.createSlide(100, title);
    TestApp.menu(text("TED_MenuFileSaveAs"), new File(dir, name));
    return element;
  }

  @Test
  void newOpensAWindowWithATemporaryDocument() throws Exception
  {
    TestApp.start();
    // windows counts the open tree editor frames before New; exactly one more is expected after
    // it.
    int windows = OSMApplication.TreeEditorFrameList.size();
    OSMDocument before = OSMApplication.getDocument();
    TestApp.menu(text("TED_MenuFileNew"));
    assertEquals(windows + 1, OSMApplication.TreeEditorFrameList.size());
    assertNotSame(before, OSMApplication.getDocument());
    assertTrue(OSMApplication.getDocument().isTemporary());
  }

  @Test
  void saveWritesASavedDocumentInPlace() throws Exception
  {
    OSMElement element = savedDocument("inplace", "Before");
    element.setTitle("After");
    // The flag is set directly so Save has a modified document to write; it must be cleared once
    // the save is done.
    OSMApplication.getDocument().setModified(true);
    TestApp.menu(text("TED_MenuFileSave"));
    assertFalse(OSMApplication.getDocument().isModified());
    assertNotNull(TestApp.byTitle(TestApp.load(new File(dir, "inplace")), "After"));

    // With its last element deleted, the document is saved empty.
    SwingUtilities.invokeAndWait(() -> OSMApplication.TreeEditor.selectAComponent(element.getComponent()));
    // Deleting the only slide leaves no elements, and Save must still write the document so the
    // reload finds zero.
    TestApp.menu(text("TED_MenuEditDel"));
    TestApp.menu(text("TED_MenuFileSave"));
    assertFalse(OSMApplication.getDocument().isModified());
    assertEquals(0, TestApp.load(new File(dir, "inplace")).getNbOSMElement());
  }

  @Test
  void closeSavesAModifiedDocumentWhenAsked() throws Exception
  {
    OSMElement element = savedDocument("closed", "Before");
    OSMTreeEditorFrame frame = OSMApplication.TreeEditor.getFrame();
    element.setTitle("Closing");
    OSMApplication.getDocument().setModified(true);
    // Close's question is answered YES_OPTION; the frame leaves the list and the reload shows the
    // new title.
    TestApp.menu(text("TED_MenuFileClose"), JOptionPane.YES_OPTION);
    assertFalse(OSMApplication.TreeEditorFrameList.contains(frame));
    assertNotNull(TestApp.byTitle(TestApp.load(new File(dir, "closed")), "Closing"));
  }

  @Test
  void closeAsksAfterATitleEditButNotAfterSelecting() throws Exception
  {
    TestApp.newDocument();
    TestApp.createSlide(100, "First");
    TestApp.createSlide(300, "Second");
    TestApp.menu(text("TED_MenuFileSaveAs"), new File(dir, "edited"));
    JTextField title = TestApp.find(OSMApplication.ElementEditor, JTextField.class);
    // Typing into the element editor's title field renames the selected "Second" slide, and the
    // Close below gets YES_OPTION to save it as "Edited".
    SwingUtilities.invokeAndWait(() -> title.setText("Edited"));
    TestApp.menu(text("TED_MenuFileClose"), JOptionPane.YES_OPTION);
    assertNotNull(TestApp.byTitle(TestApp.load(new File(dir, "edited")), "Edited"));

    TestApp.menu(text("TED_MenuFileLoad"), new File(dir, "edited/edited.quadenix"));
    OSMDocument document = OSMApplication.getDocument();
    // Dragging by 0,0 selects each element in turn without moving it; the document must stay
    // unmodified, so the Close below is given no answer.
    for (String t : new String[] {"First", "Edited", "First"})
      TestApp.drag(TestApp.byTitle(document, t).getComponent(), 0, 0, 1);
    assertFalse(document.isModified());
    OSMTreeEditorFrame frame = OSMApplication.TreeEditor.getFrame();
    TestApp.menu(text("TED_MenuFileClose"));
    assertFalse(OSMApplication.TreeEditorFrameList.contains(frame));
  }

  @Test
  void openShowsADocumentWhoseImageFileIsMissing() throws Exception
  {
    TestApp.newDocument();
    OSMElement element = TestApp.createSlide(100, "Picture");
    OSMImageElementEditorPanel panel = TestApp.find(OSMApplication.ElementEditor, OSMImageElementEditorPanel.class);
    TestApp.runAnswering(() -> TestApp.findButton(panel, text("MED_InputImgButton")).doClick(),
                         (java.util.function.Consumer<javax.swing.JDialog>) d -> TestApp.findButton(d, "Ok").doClick());
    TestApp.menu(text("TED_MenuFileSaveAs"), new File(dir, "pictured"));
    // The image file is named after the media and stored in the medias subfolder of the saved
    // folder.
    File image = new File(dir, "pictured/medias/" + element.getOSMImgMedia().getFileName());
    TestApp.menu(text("TED_MenuFileClose"));
    assertTrue(image.delete());
    // With the image file gone, loading gives a null image instead of failing.
    assertNull(TestApp.byTitle(TestApp.load(new File(dir, "pictured")), "Picture").getOSMImgMedia().getImage());

    TestApp.menu(text("TED_MenuFileLoad"), new File(dir, "pictured/pictured.quadenix"));
    TestApp.drag(TestApp.byTitle(OSMApplication.getDocument(), "Picture").getComponent(), 0, 0, 1);
    // Selecting the element must still show the image input button, so the editor panel opens for
    // a media whose image is missing.
    assertTrue(TestApp.findButton(panel, text("MED_InputImgButton")).isShowing());
  }

  @Test
  void insertMergesAnotherDocument() throws Exception
  {
    savedDocument("other", "Theirs");
    TestApp.newDocument();
    TestApp.createSlide(100, "Mine");
    // Insert reads the other document's .quadenix file into the current document, which keeps its
    // own slide.
    TestApp.menu(text("TED_MenuFileInsert"), new File(dir, "other/other.quadenix"));
    assertNotNull(TestApp.byTitle(OSMApplication.getDocument(), "Mine"));
    assertNotNull(TestApp.byTitle(OSMApplication.getDocument(), "Theirs"));
  }

  @Test
  void importTurnsATabIndentedOutlineIntoATree() throws Exception
  {
    File outline = new File(dir, "outline.txt");
    // Each leading tab is one level down: Child and Second child go under Top, Grandchild under
    // Child, and Other top has no parent.
    Files.writeString(outline.toPath(), "Top\n\tChild\n\t\tGrandchild\n\tSecond child\nOther top\n");
    TestApp.newDocument();
    TestApp.menu(text("TED_MenuFileImport"), outline);
    OSMDocument document = OSMApplication.getDocument();
    OSMElement top = TestApp.byTitle(document, "Top");
    assertEquals(top, TestApp.byTitle(document, "Child").getParent());
    assertEquals(TestApp.byTitle(document, "Child"), TestApp.byTitle(document, "Grandchild").getParent());
    assertEquals(top, TestApp.byTitle(document, "Second child").getParent());
    assertEquals(null, TestApp.byTitle(document, "Other top").getParent());

    // The import is undone and redone as a paste, whatever the clipboard holds.
    TestApp.menu(text("TED_MenuEditUndoPaste"));
    // Undoing the paste removes the whole imported tree.
    assertNull(TestApp.byTitle(document, "Top"));
    TestApp.menu(text("TED_MenuEditRedoPaste"));
    assertEquals(TestApp.byTitle(document, "Top"), TestApp.byTitle(document, "Child").getParent());
  }

  @Test
  @SuppressWarnings("removal")
  void exitSavesAModifiedDocumentBeforeLeaving() throws Exception
  {
    OSMElement element = savedDocument("leaving", "Before");
    // Every open frame's document is marked unmodified so the single YES_OPTION answers only the
    // current document's question.
    for (Object frame : OSMApplication.TreeEditorFrameList)
      ((OSMTreeEditorFrame) frame).getTreeEditorPanel().getDocument().setModified(false);
    element.setTitle("Saved on exit");
    OSMApplication.getDocument().setModified(true);
    SecurityManager previous = System.getSecurityManager();
    System.setSecurityManager(new SecurityManager() {
      // checkPermission is empty so installing the manager and the rest of the test are allowed;
      // only exits are blocked.
      public void checkPermission(Permission permission) { }
      public void checkExit(int status) { throw new SecurityException("exit " + status); }
    });
    try
    {
      // Exception rather than SecurityException is asserted, so the check holds whatever type
      // reaches the test from the menu call.
      assertThrows(Exception.class, () -> TestApp.menu(text("TED_MenuFileExit"), JOptionPane.YES_OPTION));
    }
    finally
    {
      // Restored in finally so the blocking manager never outlives the test, even when
      // assertThrows fails.
      System.setSecurityManager(previous);
    }
    // The title set before the exit attempt must be in the saved document.
    assertNotNull(TestApp.byTitle(TestApp.load(new File(dir, "leaving")), "Saved on exit"));
  }
}
