/*
 * Tests Save As through the file menu and reads each saved document back with TestApp.load.
 * saveAndOpen takes the target File as its first answer, and any later answers go to further
 * questions, such as the YES_OPTION that replaces an existing document. The tests cover a colour
 * property and a URL with query characters surviving the round trip, and replacing another
 * document. They also cover choosing the document file inside a saved folder, which saves in place
 * for the document's own folder and asks first for another's.
 */
package quadenix.application.file;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Color;
import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import quadenix.application.OSMApplication;
import quadenix.application.TestApp;
import quadenix.application.data.OSMDocument;
import quadenix.application.data.OSMElement;
import quadenix.application.elementeditor.OSMTextElementEditorPanel;

class OSMFileSaveAsTest
{
  @TempDir
  File dir;

  static OSMDocument saveAndOpen(Object... answers) throws Exception
  {
    // answers[0] must be a File: an empty call throws ArrayIndexOutOfBoundsException and any other
    // type throws ClassCastException.
    File target = (File) answers[0];
    TestApp.menu(TestApp.text("TED_MenuFileSaveAs"), answers);
    return TestApp.load(target);
  }

  @Test
  void colorsAndUrlsComeBackAsSaved() throws Exception
  {
    TestApp.newDocument();
    OSMElement element = TestApp.createSlide(100, "Link");
    // The ?, = and & characters of the query must load back unchanged.
    element.setURL("http://example.org/?a=1&b=2");
    OSMApplication.getPresentation().setProperty("colors.color2.color", new Color(255, 12, 0));

    OSMDocument loaded = saveAndOpen(new File(dir, "colors"));
    assertEquals(new Color(255, 12, 0), loaded.getPresentation().getProperty("colors.color2.color", null));
    assertEquals("http://example.org/?a=1&b=2", TestApp.byTitle(loaded, "Link").getURL());
  }

  @Test
  void saveAsOverAnotherDocumentReplacesIt() throws Exception
  {
    File talk = new File(dir, "talk");
    TestApp.newDocument();
    TestApp.createSlide(100, "First");
    saveAndOpen(talk);

    TestApp.newDocument();
    TestApp.createSlide(100, "Second");
    OSMTextElementEditorPanel text = TestApp.find(OSMApplication.ElementEditor, OSMTextElementEditorPanel.class);
    TestApp.click(text, OSMApplication.Localisation.getString("MED_InputButton"));
    SwingUtilities.invokeAndWait(() -> TestApp.find(text, JTextArea.class).setText("kept"));

    // Saving onto talk, which holds the first document, is confirmed with YES_OPTION; after the
    // reload "First" is gone and only the second document's content remains.
    OSMDocument loaded = saveAndOpen(talk, JOptionPane.YES_OPTION);
    assertEquals(null, TestApp.byTitle(loaded, "First"));
    OSMElement second = TestApp.byTitle(loaded, "Second");
    // The text media is loaded from its media file before its text is read.
    second.getOSMTxtMedia().loadMediaFile();
    assertEquals("kept", second.getOSMTxtMedia().getText());
  }

  @Test
  void saveAsOntoADocumentFileSavesInPlaceWhenItIsItsOwnAndElseAsksFirst() throws Exception
  {
    File other = new File(dir, "other/Talk"), talk = new File(dir, "Talk");
    other.getParentFile().mkdir();
    TestApp.newDocument();
    TestApp.createSlide(100, "Theirs");
    saveAndOpen(other);
    TestApp.newDocument();
    OSMElement mine = TestApp.createSlide(100, "Mine");
    saveAndOpen(talk);

    mine.setTitle("Mine again");
    // Choosing Talk.quadenix inside the current document's own folder saves in place: no nested
    // Talk entry appears and the new title is found on reload.
    TestApp.menu(TestApp.text("TED_MenuFileSaveAs"), new File(talk, "Talk.quadenix"));
    assertFalse(new File(talk, "Talk").exists());
    assertEquals("Mine again", TestApp.byTitle(TestApp.load(talk), "Mine again").getTitle());

    // The same choice inside another document's folder is answered NO_OPTION, which leaves that
    // document with its "Theirs" slide.
    TestApp.menu(TestApp.text("TED_MenuFileSaveAs"), new File(other, "Talk.quadenix"), JOptionPane.NO_OPTION);
    assertEquals("Theirs", TestApp.byTitle(TestApp.load(other), "Theirs").getTitle());
  }
}
