/*
 * Tests the Edit search commands on small documents. search returns a dialog answer that types the
 * text into the first text field of the search dialog and presses its OK button, and
 * OSMMenuEditTest reuses it. One test checks that Next and Previous after a failed search take
 * their answer and throw nothing. The other checks that closing the dialog with a window-closing
 * event leaves the selection unchanged.
 */
package quadenix.application.menucommand;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.WindowEvent;
import java.util.function.Consumer;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import quadenix.application.OSMApplication;
import quadenix.application.TestApp;
import quadenix.application.data.OSMElement;

class OSMMenuEditSearchTest
{
  static Consumer<JDialog> search(String text)
  {
    return d -> {
      TestApp.find(d, JTextField.class).setText(text);
      TestApp.findButton(d, OSMApplication.Localisation.getString("DSE_OkButton")).doClick();
    };
  }

  @Test
  void nextAndPreviousWithNoMatchStartAgainWithoutFailing() throws Exception
  {
    TestApp.newDocument();
    TestApp.createSlide(100, "Alpha");
    // With no match, the search takes OK_OPTION as an extra answer, and Next and Previous each
    // take YES_OPTION.
    TestApp.menu(OSMApplication.Localisation.getString("TED_MenuEditSearch"), search("nowhere"), JOptionPane.OK_OPTION);
    assertDoesNotThrow(() -> TestApp.menu(OSMApplication.Localisation.getString("TED_MenuEditNext"), JOptionPane.YES_OPTION));
    assertDoesNotThrow(() -> TestApp.menu(OSMApplication.Localisation.getString("TED_MenuEditPrev"), JOptionPane.YES_OPTION));
  }

  @Test
  void closingTheDialogSearchesNothing() throws Exception
  {
    TestApp.newDocument();
    OSMElement found = TestApp.createSlide(100, "A needle");
    OSMElement other = TestApp.createSlide(300, "Other");
    TestApp.menu(OSMApplication.Localisation.getString("TED_MenuEditSearch"), search("needle"));
    assertEquals(found, OSMApplication.TreeEditor.getSelectedElement().get(0));
    // other is selected after the search so that a search run by the closed dialog would show as a
    // change of selection.
    SwingUtilities.invokeAndWait(() -> OSMApplication.TreeEditor.selectAComponent(other.getComponent()));
    TestApp.menu(OSMApplication.Localisation.getString("TED_MenuEditSearch"),
                 (Consumer<JDialog>) d -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING)));
    assertEquals(other, OSMApplication.TreeEditor.getSelectedElement().get(0));
  }
}
