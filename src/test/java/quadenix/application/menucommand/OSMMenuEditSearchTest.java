package quadenix.application.menucommand;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;

import java.util.function.Consumer;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import quadenix.application.OSMApplication;
import quadenix.application.TestApp;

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
    TestApp.menu(OSMApplication.Localisation.getString("TED_MenuEditSearch"), search("nowhere"), JOptionPane.OK_OPTION);
    assertDoesNotThrow(() -> TestApp.menu(OSMApplication.Localisation.getString("TED_MenuEditNext"), JOptionPane.YES_OPTION));
    assertDoesNotThrow(() -> TestApp.menu(OSMApplication.Localisation.getString("TED_MenuEditPrev"), JOptionPane.YES_OPTION));
  }
}
