/*
 * Exercises the export menu command end to end on a small document built before each test, then
 * reads the written files back as text and checks their contents. The setup adds three slides: an
 * image slide with a URL, a text slide whose media text is typed into the editor's text area, and
 * a noted slide. It also sets the presentation title. export rewrites the user's export properties
 * so exactly one format flag is on and the target file lies in the JUnit temporary folder. It then
 * drives the menu with a proceed click followed by any further dialog answers.
 */
package quadenix.application.export;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.function.Consumer;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import quadenix.application.OSMApplication;
import quadenix.application.TestApp;
import quadenix.application.data.OSMSlide;
import quadenix.application.elementeditor.OSMImageElementEditorPanel;
import quadenix.application.elementeditor.OSMTextElementEditorPanel;
import quadenix.application.user.OSMUser;

class OSMExportHTMLTest
{
  @TempDir
  File dir;

  /**
   * ISO-8859-1 maps every byte to one char, so reading never fails on byte sequences another
   * charset would reject; the tests only search for ASCII substrings.
   */
  static String text(File f) throws Exception
  {
    return Files.readString(f.toPath(), java.nio.charset.StandardCharsets.ISO_8859_1);
  }

  /** A document with an image, a text media and notes, titled in Document > Info. */
  @BeforeEach
  void document() throws Exception
  {
    TestApp.newDocument();
    TestApp.createSlide(100, "Picture").setURL("www.example.org/beta");
    OSMImageElementEditorPanel image = TestApp.find(OSMApplication.ElementEditor, OSMImageElementEditorPanel.class);
    Consumer<JDialog> ok = d -> TestApp.findButton(d, "Ok").doClick();
    // The image button is pressed inside runAnswering together with ok, which presses the "Ok"
    // button of the JDialog it is handed.
    TestApp.runAnswering(() -> TestApp.findButton(image, OSMApplication.Localisation.getString("MED_InputImgButton")).doClick(), ok);
    TestApp.createSlide(300, "Words");
    OSMTextElementEditorPanel text = TestApp.find(OSMApplication.ElementEditor, OSMTextElementEditorPanel.class);
    TestApp.click(text, OSMApplication.Localisation.getString("MED_InputButton"));
    // Swing components are changed on the event dispatch thread; invokeAndWait also returns only
    // once the text is set, before the next slide is created.
    SwingUtilities.invokeAndWait(() -> TestApp.find(text, JTextArea.class).setText("spoken words"));
    ((OSMSlide) TestApp.createSlide(500, "Noted").getPage()).setWrittenNotes("remember this");
    OSMApplication.getPresentation().setTitle("My talk");
  }

  static void export(File file, String format, boolean frames, Object... answers) throws Exception
  {
    // All five format properties are written on every call, so none keeps a value from an earlier
    // test; for "html", txt, xml, pdf and rtf become false and html true.
    for (String f : new String[] {"txt", "xml", "pdf", "rtf", "html"})
      OSMUser.USER.setProperty("export.format." + f, Boolean.valueOf(f.equals(format)));
    OSMUser.USER.setProperty("export.file", file);
    OSMUser.USER.setProperty("export.html.frame.included", Boolean.valueOf(frames));
    // This flag is fixed to TRUE for every call; frames is the only HTML option the tests vary.
    OSMUser.USER.setProperty("export.html.not.included", Boolean.TRUE);
    Consumer<JDialog> proceed = d -> TestApp.findButton(d, OSMApplication.Localisation.getString("DEX_ButtonOkTitle")).doClick();
    // all holds proceed at index 0 and the caller's answers from index 1; with answers
    // {OK_OPTION}, all becomes {proceed, OK_OPTION}.
    Object[] all = new Object[answers.length + 1];
    all[0] = proceed;
    System.arraycopy(answers, 0, all, 1, answers.length);
    TestApp.menu(OSMApplication.Localisation.getString("TED_MenuFileExport"), all);
  }

  @Test
  void htmlWritesTheIndexAndOnePageASlide() throws Exception
  {
    File index = new File(dir, "talk.html");
    export(index, "html", false);
    File folder = new File(dir, "talk_fichiers");
    // The assertions below take the last three page files as the image, text and noted slides in
    // creation order, so the page count is read rather than assumed to be three.
    int pages = OSMApplication.getPresentation().getNumberOfPages();
    String list = text(index);
    assertTrue(list.contains("My talk") && list.contains("talk_fichiers/slide" + pages + ".html") && list.contains("Picture"));
    String second = text(new File(folder, "slide2.html"));
    // The second page must link both to the first and to the third, so previous and next links are
    // checked together.
    assertTrue(second.contains("href=\"slide1.html\"") && second.contains("href=\"slide3.html\""), second);
    assertTrue(text(new File(folder, "slide" + pages + ".html")).contains("remember this"));
    assertTrue(text(new File(folder, "slide" + (pages - 2) + ".html")).contains(".png"));
    assertTrue(text(new File(folder, "image0.html")).contains("<a href=\"http://www.example.org/beta\"><div id=\"image\">"));
    assertTrue(new File(folder, "theend.html").exists());
    assertTrue(!list.contains("{"));
  }

  @Test
  void htmlWithFramesWritesTheFrameSetAndTheList() throws Exception
  {
    File index = new File(dir, "framed.html");
    export(index, "html", true);
    // With frames on, the index must refer to a list page inside the files folder, and that list
    // page must target the frame named main.
    assertTrue(text(index).contains("framed_fichiers/framed_index.html"));
    assertTrue(text(new File(dir, "framed_fichiers/framed_index.html")).contains("target=\"main\""));
  }

  @Test
  void txtAndXmlWriteTheOutline() throws Exception
  {
    File txt = new File(dir, "outline.txt");
    // The txt export takes one more answer, OK_OPTION, after the proceed click; the xml export
    // below takes none.
    export(txt, "txt", false, JOptionPane.OK_OPTION);
    // A tab is expected between the slide title and its text media.
    assertTrue(text(txt).contains("Words\tspoken words"), text(txt));
    File xml = new File(dir, "outline.xml");
    export(xml, "xml", false);
    assertTrue(text(xml).contains("<element>Noted"), text(xml));
  }
}
