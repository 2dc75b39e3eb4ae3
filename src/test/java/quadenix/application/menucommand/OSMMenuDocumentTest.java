/*
 * Drives the Document, Edit Theme and Help menus through their dialogs and checks the effect on
 * the current presentation. click builds a dialog answer that presses the button labelled with the
 * localised text for a key. The lambdas passed to TestApp.menu fill fields before pressing OK, and
 * they are cast to Consumer<JDialog> because the answers are passed as plain Objects, which give a
 * lambda no target type. The colour-label test also saves and reopens the document to show that an
 * emptied label persists as "" while its colour stays.
 */
package quadenix.application.menucommand;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static quadenix.application.TestApp.text;

import java.awt.Color;
import java.io.File;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import quadenix.application.OSMApplication;
import quadenix.application.TestApp;
import quadenix.application.data.OSMPageModel;
import quadenix.application.data.OSMPresentation;
import quadenix.application.data.theme.OSMItemBackground;
import quadenix.application.help.OSMAboutBox;
import quadenix.application.themeeditor.OSMThemeChipsEditorPanel;

class OSMMenuDocumentTest
{
  static Consumer<JDialog> click(String key)
  {
    return d -> TestApp.findButton(d, text(key)).doClick();
  }

  @Test
  void infoOptionsAndColorsApplyToThePresentation() throws Exception
  {
    TestApp.newDocument();
    OSMPresentation presentation = OSMApplication.getPresentation();
    // The first JTextField found in the info dialog is taken as the title field.
    TestApp.menu(text("TED_MenuDocumentInfo"), (Consumer<JDialog>) d -> {
      TestApp.find(d, JTextField.class).setText("Annual report");
      click("DDI_ButtonOkTitle").accept(d);
    });
    assertEquals("Annual report", presentation.getTitle());

    // The automatic title slide option starts on, and one click on its checkbox turns it off.
    assertTrue(presentation.isThereSlideForTitle());
    TestApp.menu(text("TED_MenuDocumentOptions"), (Consumer<JDialog>) d -> {
      TestApp.findButton(d, text("DPO_CheckBoxTitleAutoSlideTitle")).doClick();
      click("DPO_ButtonOkTitle").accept(d);
    });
    assertFalse(presentation.isThereSlideForTitle());

    TestApp.menu(text("TED_MenuDocumentColors"), (Consumer<JDialog>) d -> {
      // The first text field of the colours dialog is the label of colour 1, as the property
      // checked below shows.
      TestApp.find(d, JTextField.class).setText("Urgent");
      click("DDC_ButtonOkTitle").accept(d);
    });
    assertEquals("Urgent", presentation.getProperty("colors.color1.label", ""));
  }

  @Test
  void anEmptiedColorLabelIsSavedAndOpenedAgain(@TempDir File dir) throws Exception
  {
    TestApp.newDocument();
    TestApp.createSlide(100, "Coloured");
    // The third colour is read before the dialog so it can be compared after the reload; emptying
    // its label must leave it unchanged.
    Color third = (Color) OSMApplication.getPresentation().getProperty("colors.color3.color", null);
    TestApp.menu(text("TED_MenuDocumentColors"), (Consumer<JDialog>) d -> {
      // Index 0 is the label of colour 1 and index 2 that of colour 3, as the property checks
      // after the reload show.
      List<JTextField> labels = TestApp.findAll(d, JTextField.class);
      labels.get(0).setText("Urgent");
      labels.get(2).setText("");
      click("DDC_ButtonOkTitle").accept(d);
    });
    TestApp.menu(text("TED_MenuFileSaveAs"), new File(dir, "labels"));
    OSMPresentation presentation = TestApp.load(new File(dir, "labels")).getPresentation();
    assertEquals("Urgent", presentation.getProperty("colors.color1.label", null));
    // The emptied label reloads as "", not as the null default passed to getProperty.
    assertEquals("", presentation.getProperty("colors.color3.label", null));
    assertEquals(third, presentation.getProperty("colors.color3.color", null));
  }

  @Test
  void theThemeEditorAddsAndDeletesModelsAndEditsChipsAndBackground() throws Exception
  {
    TestApp.newDocument();
    int[] modelsWhileAdded = new int[1];
    // Answers in order: press Add, name the model "Second", record the model count and press
    // delete, confirm the delete with YES_OPTION, then edit the base model's chips and background
    // and close.
    TestApp.menu(text("TED_MenuEditTheme"),
        click("THE_Add"), "Second",
        (Consumer<JDialog>) d -> {
          // Read while "Second" exists, the count is 1; after the delete it is 0, so the base
          // model is not counted.
          modelsWhileAdded[0] = OSMApplication.getPresentation().getTheme().getNumberOfModels();
          click("THE_Supp").accept(d);
        },
        JOptionPane.YES_OPTION,
        (Consumer<JDialog>) d -> {
          TestApp.findButton(d, text("THE_BaseModel")).doClick();
          // Every chip combo box of the chips panel is set to ">", which the loop below checks on
          // levels 0 to 4.
          for (JComboBox<?> chip : TestApp.findAll(TestApp.find(d, OSMThemeChipsEditorPanel.class), JComboBox.class))
            chip.setSelectedItem(">");
          TestApp.findButton(d, text("THE_Gradient")).doClick();
          click("THE_Close").accept(d);
        });
    assertEquals(1, modelsWhileAdded[0]);
    OSMPageModel base = (OSMPageModel) OSMApplication.getPresentation().getTheme().getBaseModel();
    assertEquals(0, OSMApplication.getPresentation().getTheme().getNumberOfModels());
    for (int level = 0; level < 5; level++)
      assertEquals(">", base.getTrueChips().getChip(level));
    assertEquals(OSMItemBackground.TYPE_GRADIENT, base.getTrueBackground().getType());
  }

  @Test
  void aboutOpensItsBox() throws Exception
  {
    TestApp.start();
    boolean[] shown = new boolean[1];
    TestApp.menu(text("TED_MenuHelpAbout"), (Consumer<JDialog>) d -> {
      // The result goes into an array because a lambda can capture only effectively final locals;
      // the type is checked before the OK press closes the box.
      shown[0] = d instanceof OSMAboutBox;
      click("ABT_OkButton").accept(d);
    });
    assertTrue(shown[0]);
  }
}
