/*
 * Drives the slide editor through its buttons, drags and menus, then checks the presentation
 * model. It covers navigation order, undoing a title move, resetting a layout to its page model,
 * choosing a page model through a dialog, and keeping written notes on a slide. Each test builds
 * its slides with TestApp and acts on the frame returned by editor(). current() reads back the
 * title of the slide being shown, so assertions can compare it with the titles given to
 * createSlide.
 */
package quadenix.application.slideeditor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static quadenix.application.TestApp.text;

import java.awt.Container;
import java.awt.Rectangle;
import java.beans.PropertyVetoException;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import quadenix.application.OSMApplication;
import quadenix.application.TestApp;
import quadenix.application.data.OSMPageModel;
import quadenix.application.data.OSMPresentationTheme;
import quadenix.application.data.OSMSlide;
import quadenix.application.documenteditor.OSMTreeEditorFrame;

class OSMSlideEditorPanelTest
{
  static Container editor()
  {
    return OSMApplication.SlideEditor.getFrame();
  }

  static String current()
  {
    return OSMApplication.SlideEditor.getCurrentSlide().getElement().getTitle();
  }

  @Test
  void theNavigationButtonsGoThroughTheSlides() throws Exception
  {
    TestApp.newDocument();
    TestApp.createSlide(100, "A");
    TestApp.createSlide(300, "B");
    TestApp.createSlide(500, "C");
    // From the summary page one step forward lands on A, so the summary comes just before the
    // first slide. Then >> jumps to the last slide C, < steps back to B, and << returns to the
    // title page.
    TestApp.click(editor(), text("SED_TitleButton"));
    assertEquals(OSMApplication.getPresentation().getTitlePage(), OSMApplication.SlideEditor.getCurrentSlide());
    TestApp.click(editor(), text("SED_SummaryButton"));
    assertEquals(OSMApplication.getPresentation().getSummaryPage(), OSMApplication.SlideEditor.getCurrentSlide());
    TestApp.click(editor(), ">");
    assertEquals("A", current());
    TestApp.click(editor(), ">>");
    assertEquals("C", current());
    TestApp.click(editor(), "<");
    assertEquals("B", current());
    TestApp.click(editor(), "<<");
    assertEquals(OSMApplication.getPresentation().getTitlePage(), OSMApplication.SlideEditor.getCurrentSlide());
  }

  @Test
  void aLayoutMoveIsUndoneAndDefaultResetsTheLayout() throws Exception
  {
    TestApp.newDocument();
    TestApp.createSlide(100, "Moved");
    Rectangle start = OSMApplication.SlideEditor.getTitleComponent().getBounds();
    TestApp.drag(OSMApplication.SlideEditor.getTitleComponent(), 30, 20, 1);
    // The drag must change the bounds, or the undo check below would pass without undoing
    // anything.
    assertNotEquals(start, OSMApplication.SlideEditor.getTitleComponent().getBounds());
    TestApp.menu(text("TED_MenuEditUndoMove"));
    assertEquals(start, OSMApplication.SlideEditor.getTitleComponent().getBounds());

    TestApp.drag(OSMApplication.SlideEditor.getTitleComponent(), 40, 30, 1);
    OSMSlide slide = OSMApplication.SlideEditor.getCurrentSlide();
    // After the second drag the slide's own title position differs from its page model's position,
    // which the default button must undo.
    assertNotEquals(slide.getModel().getTitle().getProperties().getX(), slide.getTitleProperties().getX());
    // runAnswering presses the default button and answers the dialog it opens with YES, so the
    // reset goes ahead.
    TestApp.runAnswering(() -> TestApp.findButton(editor(), text("SED_SlideDefault")).doClick(), JOptionPane.YES_OPTION);
    // Back to the model's place, to the pixel.
    float pixel = OSMApplication.SlideEditor.getCoeff();
    assertEquals(slide.getModel().getTitle().getProperties().getX(), slide.getTitleProperties().getX(), pixel);
    assertEquals(slide.getModel().getTitle().getProperties().getY(), slide.getTitleProperties().getY(), pixel);
  }

  @Test
  void aTitleMoveIsUndoneInTheFirstWindow() throws Exception
  {
    // The title slide of the document the program starts with belongs to no tree editor panel.
    TestApp.start();
    OSMTreeEditorFrame first = (OSMTreeEditorFrame) OSMApplication.TreeEditorFrameList.get(0);
    // Bringing the first frame forward and selecting it on the event thread makes it the active
    // document window before the title button is pressed; a vetoed selection is ignored.
    SwingUtilities.invokeAndWait(() -> first.toFront());
    SwingUtilities.invokeAndWait(() -> { try { first.setSelected(true); } catch (PropertyVetoException e) { } });
    TestApp.click(editor(), text("SED_TitleButton"));
    assertNull(OSMApplication.getPresentation().getTitlePage().getElement().getComponent().getEditorPanel());
    Rectangle start = OSMApplication.SlideEditor.getTitleComponent().getBounds();
    TestApp.drag(OSMApplication.SlideEditor.getTitleComponent(), 30, 20, 1);
    TestApp.menu(text("TED_MenuEditUndoMove"));
    assertEquals(start, OSMApplication.SlideEditor.getTitleComponent().getBounds());
  }

  @Test
  void aModelIsChosenForTheSlide() throws Exception
  {
    TestApp.newDocument();
    OSMSlide slide = (OSMSlide) TestApp.createSlide(100, "Styled").getPage();
    OSMPresentationTheme theme = OSMApplication.getPresentation().getTheme();
    theme.addModel(new OSMPageModel("Second", theme));
    // Of the buttons labelled "...", the second is taken. Its dialog holds the model combo box
    // that the answer below sets.
    JButton choose = TestApp.findAll(editor(), JButton.class).stream().filter(b -> "...".equals(b.getText())).skip(1).findFirst().get();
    // The dialog is answered by selecting the model added just above and pressing OK.
    TestApp.runAnswering(() -> choose.doClick(), (Consumer<JDialog>) d -> {
      TestApp.find(d, JComboBox.class).setSelectedItem("Second");
      TestApp.findButton(d, text("SED_ModelChooseOk")).doClick();
    });
    assertEquals("Second", slide.getModel().getName());
  }

  @Test
  void writtenNotesAreKeptOnTheSlide() throws Exception
  {
    TestApp.newDocument();
    OSMSlide first = (OSMSlide) TestApp.createSlide(100, "First").getPage();
    TestApp.createSlide(300, "Second");
    // After << then >> then <, the editor is on First: the last slide is Second, and one step back
    // from it is First.
    TestApp.click(editor(), "<<");
    TestApp.click(editor(), ">>");
    TestApp.click(editor(), "<");
    assertEquals("First", current());
    OSMSlideEditorNotesWritePanel notes = TestApp.find(editor(), OSMSlideEditorNotesWritePanel.class);
    // The text area is changed on the event thread, as Swing requires.
    SwingUtilities.invokeAndWait(() -> notes.m_TextArea.setText("say this"));
    // Leaving the slide and coming back checks that the notes were stored on the slide and shown
    // again from it.
    TestApp.click(editor(), ">");
    TestApp.click(editor(), "<");
    assertEquals("say this", first.getWrittenNotes());
    assertEquals("say this", notes.m_TextArea.getText());
    // Clearing the text with no navigation already empties the slide's notes, so edits reach the
    // slide as they happen.
    SwingUtilities.invokeAndWait(() -> notes.m_TextArea.setText(""));
    assertEquals("", first.getWrittenNotes());
  }
}
