/*
 * Covers the Edit menu: delete with undo and redo, Ctrl+Delete in the title field, copy, cut and
 * paste of a subtree with its text media, restoring from the trash, select all, search order and
 * preferences. find and count look elements up by title across every root of the current document
 * and all its descendants. select makes an element the tree editor's selection on the event
 * thread. Most tests start from TestApp.newDocument, create elements at given tree editor
 * positions and check the document through these helpers.
 */
package quadenix.application.menucommand;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static quadenix.application.TestApp.text;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import quadenix.application.OSMApplication;
import quadenix.application.TestApp;
import quadenix.application.data.OSMElement;
import quadenix.application.data.OSMSlide;
import quadenix.application.data.OSMTxtMedia;
import quadenix.application.documenteditor.OSMTreeEditorFrame;
import quadenix.application.documenteditor.OSMTreeEditorPanel;
import quadenix.application.user.OSMUser;

class OSMMenuEditTest
{
  static OSMElement find(String title)
  {
    return TestApp.byTitle(OSMApplication.getDocument(), title);
  }

  /**
   * Each root's preorder enumeration includes the root itself, so a title is counted at any depth,
   * and duplicate titles are each counted.
   */
  static int count(String title)
  {
    int n = 0;
    for (java.util.Enumeration e = OSMApplication.getDocument().elements(); e.hasMoreElements();)
      for (java.util.Enumeration d = ((OSMElement) e.nextElement()).preorderEnumeration(); d.hasMoreElements();)
        if (title.equals(((OSMElement) d.nextElement()).getTitle()))
          n++;
    return n;
  }

  static void select(OSMElement element) throws Exception
  {
    // invokeAndWait runs the selection on the event thread and returns only once it is done, so
    // the next menu command sees it.
    SwingUtilities.invokeAndWait(() -> OSMApplication.TreeEditor.selectAComponent(element.getComponent()));
  }

  /** A father above the line with a child linked under it that holds a text media. */
  static OSMElement subtree() throws Exception
  {
    TestApp.newDocument();
    OSMElement father = TestApp.create(300, 60);
    father.setTitle("Father");
    OSMElement child = TestApp.create(700, 60);
    child.setTitle("Child");
    OSMTxtMedia media = new OSMTxtMedia(child);
    child.setOSMTxtMedia(media);
    media.setText("child text");
    // The child is dragged horizontally onto the father's x position and 80 pixels down, which is
    // expected to link it under the father, as the next assertion checks.
    TestApp.drag(child.getComponent(), father.getComponent().getX() - child.getComponent().getX(), 80, 1);
    assertEquals(father, child.getParentElement());
    select(father);
    return father;
  }

  @Test
  void deleteIsUndoneAndRedone() throws Exception
  {
    TestApp.newDocument();
    select(TestApp.create(300, 60));
    // The new element's title is still empty, which is what lets find("") locate it.
    find("").setTitle("Gone");
    TestApp.menu(text("TED_MenuEditDel"));
    assertNull(find("Gone"));
    // Undo brings the deleted element back, and redo deletes it again.
    TestApp.menu(text("TED_MenuEditUndoDelete"));
    assertNotNull(find("Gone"));
    TestApp.menu(text("TED_MenuEditRedoDelete"));
    assertNull(find("Gone"));
  }

  @Test
  void ctrlDeleteInTheTitleFieldDeletesTheSelectedElement() throws Exception
  {
    TestApp.newDocument();
    select(TestApp.create(300, 60));
    JTextField title = TestApp.find(OSMApplication.ElementEditor, JTextField.class);
    SwingUtilities.invokeAndWait(() -> {
      title.setText("Keyed");
      // The text is set and the key event dispatched in one event-thread task, so the field holds
      // "Keyed" when Ctrl+Delete arrives.
      title.dispatchEvent(new KeyEvent(title, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED));
    });
    TestApp.settle();
    assertNull(find("Keyed"));
  }

  @Test
  void onlyTheLastActionIsUndone() throws Exception
  {
    TestApp.newDocument();
    OSMElement first = TestApp.create(300, 60);
    first.setTitle("First");
    OSMElement second = TestApp.create(600, 60);
    second.setTitle("Second");
    select(first);
    TestApp.menu(text("TED_MenuEditDel"));
    select(second);
    TestApp.menu(text("TED_MenuEditDel"));
    // Only the last delete is reverted: Second comes back and First stays deleted.
    TestApp.menu(text("TED_MenuEditUndoDelete"));
    assertNotNull(find("Second"));
    assertNull(find("First"));
  }

  @Test
  void copyAndPasteASubtreeWithItsTextAndUndoThePaste() throws Exception
  {
    subtree();
    TestApp.menu(text("TED_MenuEditCopy"));
    TestApp.menu(text("TED_MenuEditPaste"));
    assertEquals(2, count("Father"));
    assertEquals(2, count("Child"));
    for (java.util.Enumeration e = OSMApplication.getDocument().elements(); e.hasMoreElements();)
    {
      OSMElement root = (OSMElement) e.nextElement();
      if ("Father".equals(root.getTitle()))
        assertEquals("child text", ((OSMElement) root.getChildAt(0)).getOSMTxtMedia().getText());
    }
    TestApp.menu(text("TED_MenuEditUndoPaste"));
    // Undoing the paste removes the pasted subtree, leaving one Father.
    assertEquals(1, count("Father"));
  }

  @Test
  void cutAndPasteMovesTheSubtree() throws Exception
  {
    subtree();
    TestApp.menu(text("TED_MenuEditCut"));
    // Cutting the selected father takes its linked child with it.
    assertEquals(0, count("Child"));
    TestApp.menu(text("TED_MenuEditPaste"));
    assertEquals(1, count("Child"));
    // After the paste the single Child still holds its text.
    assertEquals("child text", find("Child").getOSMTxtMedia().getText());
  }

  @Test
  void aDeletedElementIsRestoredFromTheTrash() throws Exception
  {
    OSMTreeEditorPanel tree = TestApp.newDocument();
    select(TestApp.create(300, 60));
    find("").setTitle("Trashed");
    TestApp.menu(text("TED_MenuEditDel"));
    assertNull(find("Trashed"));
    OSMTreeEditorFrame frame = tree.getFrame();
    // The click lands 5 pixels inside the bottom right of the visible area: x also subtracts the
    // document's delta view scaled by the display coefficient as a percentage, and y adds the
    // navigation height. For example, width 800, delta 20 and coefficient 50 give 800 - 5 -
    // round(10.0) = 785.
    int x = frame.OSM_TREE_EDITOR_VISIBLE_WIDTH - 5 - Math.round(tree.getDocument().getDeltaView() * tree.getDisplayCoeff() / 100.0F);
    int y = frame.OSM_TREE_EDITOR_VISIBLE_HEIGHT + frame.OSM_TREE_EDITOR_NAV_HEIGHT - 5;
    // The click is answered with YES_OPTION, after which the trashed element must be back in the
    // document.
    TestApp.runAnswering(() -> tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1)), JOptionPane.YES_OPTION);
    assertNotNull(find("Trashed"));
  }

  @Test
  void selectAllAndUnselectAll() throws Exception
  {
    TestApp.newDocument();
    TestApp.create(300, 60);
    TestApp.create(600, 60);
    TestApp.menu(text("TED_MenuEditSelectAll"));
    // Select all picks both created elements, and unselect all leaves none selected.
    assertEquals(2, OSMApplication.TreeEditor.getSelectedElement().size());
    TestApp.menu(text("TED_MenuEditUnSelectAll"));
    assertEquals(0, OSMApplication.TreeEditor.getSelectedElement().size());
  }

  @Test
  void searchFindsTitlesTextsUrlsAndNotesInTurn() throws Exception
  {
    TestApp.newDocument();
    TestApp.createSlide(100, "A needle title");
    OSMElement text = TestApp.createSlide(250, "Text");
    text.setOSMTxtMedia(new OSMTxtMedia(text));
    // The text holds NEEDLE in capitals yet is matched by the search for "needle", so the search
    // ignores case.
    text.getOSMTxtMedia().setText("a NEEDLE in the text");
    TestApp.createSlide(400, "Url").setURL("http://example.org/needle");
    ((OSMSlide) TestApp.createSlide(550, "Notes").getPage()).setWrittenNotes("needle in the notes");
    TestApp.createSlide(700, "Nothing");

    List<String> found = new ArrayList<String>();
    TestApp.menu(text("TED_MenuEditSearch"), OSMMenuEditSearchTest.search("needle"));
    found.add(((OSMElement) OSMApplication.TreeEditor.getSelectedElement().get(0)).getTitle());
    // Three Next steps after the first match visit the text, URL and notes matches in order; the
    // "Nothing" slide is never selected.
    for (int i = 0; i < 3; i++)
    {
      TestApp.menu(text("TED_MenuEditNext"));
      found.add(((OSMElement) OSMApplication.TreeEditor.getSelectedElement().get(0)).getTitle());
    }
    assertEquals(List.of("A needle title", "Text", "Url", "Notes"), found);
    // Previous steps back from Notes to Url.
    TestApp.menu(text("TED_MenuEditPrev"));
    assertEquals("Url", ((OSMElement) OSMApplication.TreeEditor.getSelectedElement().get(0)).getTitle());
  }

  @Test
  void preferencesAreStoredInTheUserSettingsFileAndReadBack() throws Exception
  {
    TestApp.start();
    TestApp.menu(text("TED_MenuEditPreferences"), (java.util.function.Consumer<javax.swing.JDialog>) d -> {
      TestApp.findAll(d, JSpinner.class).get(0).setValue(Integer.valueOf(123));
      TestApp.findButton(d, text("DAP_ButtonOkTitle")).doClick();
    });
    Properties stored = new Properties();
    // The settings file lies in the user's home folder under the name held by the
    // OSM_PropertiesFile property.
    try (java.io.FileInputStream in = new java.io.FileInputStream(new java.io.File(System.getProperty("user.home"), OSMApplication.Properties.getStringProp("OSM_PropertiesFile"))))
    {
      stored.load(in);
    }
    assertEquals("123", stored.getProperty("node.link.create.distance"));
    assertEquals(Integer.valueOf(123), OSMUser.USER.getProperty("node.link.create.distance", Integer.valueOf(0)));
    // Resets the distance to the TED_LinkDistance default so later tests do not start from 123.
    OSMUser.USER.setProperty("node.link.create.distance", Integer.valueOf(OSMApplication.Properties.getIntProp("TED_LinkDistance")));
  }
}
