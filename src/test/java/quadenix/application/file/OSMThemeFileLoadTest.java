/*
 * Round-trips presentation themes through OSMThemeFileSave and OSMThemeFileLoad, and checks that a
 * document saved with OSMFileSaveAs carries its theme. twoModelTheme builds a theme whose base
 * model has a custom title font, chips and a red-to-blue vertical gradient. It adds one model
 * "Second" with body properties, hidden medias, underlined text and a green background. Each save
 * writes into a folder named after the save name under the temporary directory. Each load reads
 * "<name>.theme" from that folder.
 */
package quadenix.application.file;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import quadenix.application.OSMApplication;
import quadenix.application.TestApp;
import quadenix.application.data.OSMDocument;
import quadenix.application.data.OSMPageModel;
import quadenix.application.data.OSMPresentationTheme;
import quadenix.application.data.theme.OSMItemBackground;

class OSMThemeFileLoadTest
{
  @TempDir
  Path dir;

  static OSMPresentationTheme twoModelTheme(String name)
  {
    OSMPresentationTheme theme = new OSMPresentationTheme(name, 1);
    OSMPageModel base = (OSMPageModel) theme.getBaseModel();
    base.getTrueTitle().setFontColor(new Color(10, 20, 30));
    base.getTrueTitle().setFontItalic(true);
    base.getTrueChips().setChip(1, " ");
    base.getTrueBackground().setBackground(Color.RED, Color.BLUE);
    base.getTrueBackground().setGradientType(OSMItemBackground.TYPE_GRADIENT_VERTICAL);
    OSMPageModel second = new OSMPageModel("Second", theme);
    second.getTrueBody().getProperties().setAll(1, 2, 3, 4);
    second.getTrueMedias().setDisplayed(false);
    second.getTrueText().setFontUnderlined(true);
    second.getTrueBackground().setBackground(Color.GREEN);
    theme.addModel(second);
    return theme;
  }

  @Test
  void aSavedThemeLoadsBackEqual() throws Exception
  {
    TestApp.start();
    assertTrue(new OSMThemeFileSave(dir.toString(), "Blue", twoModelTheme("Blue")).save2File());
    // Saved again into its folder, it is written again.
    assertTrue(new OSMThemeFileSave(dir.toString(), "Blue", twoModelTheme("Blue")).save2File());

    // The load points at the folder the save created, dir/Blue, and at Blue.theme inside it.
    OSMThemeFileLoad load = new OSMThemeFileLoad(dir.resolve("Blue").toString(), "Blue.theme");
    assertTrue(load.loadFromFile());
    OSMPresentationTheme theme = load.getTheme();
    assertEquals("Blue", theme.getName());
    // The count is 1 although the theme holds a base model and "Second", so the base model is not
    // among the counted models.
    assertEquals(1, theme.getNumberOfModels());
    OSMPageModel base = (OSMPageModel) theme.getBaseModel();
    // getType reports the general TYPE_GRADIENT kind, not the vertical direction that was set;
    // index 1 of the gradient colours is the second colour passed, BLUE.
    assertEquals(OSMItemBackground.TYPE_GRADIENT, base.getTrueBackground().getType());
    assertEquals(Color.BLUE, base.getTrueBackground().getGradientBackground()[1]);
    // A chip of one space must load back as one space, not as an empty string.
    assertEquals(" ", base.getTrueChips().getChip(1));
    assertEquals("Second", ((OSMPageModel) theme.getModelByName("Second")).getName());

    // Saved again, the loaded theme writes the same file.
    Path again = Files.createDirectory(dir.resolve("again"));
    new OSMThemeFileSave(again.toString(), "Blue", theme).save2File();
    // Both files are read as ISO-8859-1 so each byte compares as one char and any difference fails
    // the check.
    assertEquals(Files.readString(dir.resolve("Blue/Blue.theme"), java.nio.charset.StandardCharsets.ISO_8859_1),
                 Files.readString(again.resolve("Blue/Blue.theme"), java.nio.charset.StandardCharsets.ISO_8859_1));

    // Names with XML's own characters load back as they were.
    OSMPresentationTheme named = twoModelTheme("Q&A <1>");
    // With "R&D" added the theme holds two counted models; its name must load back intact like the
    // theme name with its ampersand and angle brackets.
    named.addModel(new OSMPageModel("R&D", named));
    assertTrue(new OSMThemeFileSave(dir.toString(), "QA", named).save2File());
    load = new OSMThemeFileLoad(dir.resolve("QA").toString(), "QA.theme");
    assertTrue(load.loadFromFile());
    assertEquals("Q&A <1>", load.getTheme().getName());
    assertEquals("R&D", load.getTheme().getModelByName("R&D").getName());
  }

  @Test
  void aMissingThemeThrows() throws Exception
  {
    TestApp.start();
    // Any Exception type satisfies the check, so the test holds whatever loadFromFile throws for
    // the absent file.
    assertThrows(Exception.class, () -> new OSMThemeFileLoad(dir.toString(), "none.theme").loadFromFile());
  }

  @Test
  void aSavedDocumentOpensWithItsTheme() throws Exception
  {
    TestApp.newDocument();
    TestApp.createSlide(100, "First");
    TestApp.createSlide(300, "Second");
    OSMDocument document = OSMApplication.getDocument();
    document.getPresentation().setTheme(twoModelTheme("Theme"));
    // The document is saved as the folder talk under dir, and its theme is expected at
    // talk/theme/talk.theme, as the last assertion checks.
    assertTrue(new OSMFileSaveAs(dir.toString(), "talk", document, false).save2File());

    OSMDocument loaded = TestApp.load(dir.resolve("talk").toFile());
    assertEquals(1, loaded.getPresentation().getTheme().getNumberOfModels());
    // The loaded "Second" model must keep the green background set by twoModelTheme.
    assertEquals(Color.GREEN, ((OSMPageModel) loaded.getPresentation().getTheme().getModelByName("Second")).getTrueBackground().getColorBackground());
    assertEquals(document.getNbOSMElement(), loaded.getNbOSMElement());
    // Two slides were created yet four pages are expected, so getNumberOfPages counts more than
    // the created slides.
    assertEquals(4, loaded.getPresentation().getNumberOfPages());
    assertTrue(new File(dir.toFile(), "talk/theme/talk.theme").exists());
  }
}
