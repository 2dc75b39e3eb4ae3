/*
 * Tests the element editor by editing a new slide through its Swing components on the event
 * thread, then reading the result back from the element. The checks cover title, URL and title
 * inclusion, a typed and included text, and a blank image that each of seven drawing tools must
 * change. pixels and stroke read from and draw on the drawing panel directly.
 */
package quadenix.application.elementeditor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static quadenix.application.TestApp.text;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import quadenix.application.OSMApplication;
import quadenix.application.TestApp;
import quadenix.application.data.OSMElement;
import quadenix.application.draw.OSMDrawingPanel;
import quadenix.application.draw.OSMDrawingTextComponent;
import quadenix.application.draw.OSMDrawingToolsPanel;

class OSMElementEditorPanelTest
{
  @Test
  void titleUrlAndTitleIncludedGoToTheElement() throws Exception
  {
    TestApp.newDocument();
    OSMElement element = TestApp.createSlide(100, "");
    // The first text field found is used as the title and the last as the URL, so this rests on
    // the order of components in the editor.
    List<JTextField> fields = TestApp.findAll(OSMApplication.ElementEditor, JTextField.class);
    // Buttons are found by their text from the program's strings bundle, not by their position.
    JCheckBox included = (JCheckBox) TestApp.findButton(OSMApplication.ElementEditor, text("MED_TitleIncluded"));
    SwingUtilities.invokeAndWait(() -> {
      fields.get(0).setText("Typed title");
      fields.get(fields.size() - 1).setText("example.org/page");
      included.doClick();
    });
    assertEquals("Typed title", element.getTitle());
    assertEquals("example.org/page", element.getURL());
    assertFalse(element.getTitleIsIncluded());
  }

  @Test
  void aTextIsCreatedTypedAndIncluded() throws Exception
  {
    TestApp.newDocument();
    OSMElement element = TestApp.createSlide(100, "Words");
    OSMTextElementEditorPanel panel = TestApp.find(OSMApplication.ElementEditor, OSMTextElementEditorPanel.class);
    TestApp.click(panel, text("MED_InputButton"));
    SwingUtilities.invokeAndWait(() -> TestApp.find(panel, JTextArea.class).setText("typed words"));
    assertEquals("typed words", element.getOSMTxtMedia().getText());
    // Comparing with the value from before the click keeps the check free of any default.
    boolean included = element.getOSMTxtMedia().isIncluded();
    TestApp.click(panel, text("MED_MediaCheckBox"));
    assertEquals(!included, element.getOSMTxtMedia().isIncluded());
  }

  static int[] pixels(OSMDrawingPanel drawing)
  {
    BufferedImage image = drawing.getImage();
    // getRGB returns the whole image as one int per pixel, row by row, so Arrays.equals on two
    // calls shows whether any pixel changed.
    return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
  }

  static void stroke(OSMDrawingPanel drawing, int x0, int y0, int x1, int y1) throws Exception
  {
    // The stroke presses at the start, drags through four quarter points and releases at the end:
    // 10,10 to 60,40 drags through 22,17, 35,25, 47,32 and 60,40.
    SwingUtilities.invokeAndWait(() -> {
      drawing.dispatchEvent(new MouseEvent(drawing, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, x0, y0, 1, false, MouseEvent.BUTTON1));
      for (int i = 1; i <= 4; i++)
        drawing.dispatchEvent(new MouseEvent(drawing, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_DOWN_MASK, x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4, 0, false, MouseEvent.BUTTON1));
      drawing.dispatchEvent(new MouseEvent(drawing, MouseEvent.MOUSE_RELEASED, 0, 0, x1, y1, 1, false, MouseEvent.BUTTON1));
    });
  }

  @Test
  void aBlankImageIsDrawnOnWithEachTool() throws Exception
  {
    TestApp.newDocument();
    OSMElement element = TestApp.createSlide(100, "Drawing");
    OSMImageElementEditorPanel panel = TestApp.find(OSMApplication.ElementEditor, OSMImageElementEditorPanel.class);
    // Answers the blank image dialog by clicking its Ok button.
    Consumer<JDialog> ok = d -> TestApp.findButton(d, "Ok").doClick();
    TestApp.runAnswering(() -> TestApp.findButton(panel, text("MED_InputImgButton")).doClick(), ok);
    assertNotNull(element.getOSMImgMedia());
    SwingUtilities.invokeAndWait(() -> OSMApplication.ElementEditor.setVisibleMedia(0, false));
    TestApp.settle();

    OSMDrawingPanel drawing = TestApp.find(panel, OSMDrawingPanel.class);
    List<JToggleButton> tools = TestApp.findAll(TestApp.find(panel, OSMDrawingToolsPanel.class), JToggleButton.class);
    // ERASE repeats the FREE stroke so there is drawing to erase. TEXT and FILL press and release
    // at one point, with FILL at 210,210 inside the rectangle drawn just before.
    int[][] strokes = { {10, 10, 60, 40}, {10, 10, 60, 40}, {10, 60, 60, 90}, {10, 100, 10, 100},
                        {100, 10, 160, 50}, {200, 200, 220, 220}, {210, 210, 210, 210} };
    String[] commands = {"FREE", "ERASE", "LINE", "TEXT", "CIRCLE", "RECT", "FILL"};
    for (int tool = 0; tool < 7; tool++)
    {
      String command = commands[tool];
      // Tools are matched by action command, not by their order in the tools panel.
      JToggleButton button = tools.stream().filter(b -> command.equals(b.getActionCommand())).findFirst().get();
      SwingUtilities.invokeAndWait(() -> button.doClick());
      int[] before = pixels(drawing);
      int[] s = strokes[tool];
      stroke(drawing, s[0], s[1], s[2], s[3]);
      // The loop index is compared with OSMDRAW_TEXT, so commands must keep the TEXT entry at that
      // index for this branch to run.
      if (tool == OSMDrawingToolsPanel.OSMDRAW_TEXT)
      {
        SwingUtilities.invokeAndWait(() -> TestApp.find(drawing, OSMDrawingTextComponent.class).setText("Hi"));
        stroke(drawing, 300, 300, 300, 300);
      }
      // Each tool is checked against the image as it was just before its own stroke.
      assertFalse(java.util.Arrays.equals(before, pixels(drawing)), "tool " + tool + " changed the image");
    }
  }
}
