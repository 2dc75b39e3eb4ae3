/*
 * Drives the tree editor with mouse events through TestApp and checks the document it edits. The
 * tests cover linking by dragging an element under another, collapsing and expanding by
 * double-click, unlinking by dragging away, and colouring from a swatch. They also cover the link
 * and unlink distances read from user preferences.
 */
package quadenix.application.documenteditor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import quadenix.application.OSMApplication;
import quadenix.application.TestApp;
import quadenix.application.data.OSMElement;
import quadenix.application.user.OSMUser;

class OSMTreeEditorPanelTest
{
  /** A father above the line and a new element to its right, at the same height. */
  static OSMElement[] fatherAndElement() throws Exception
  {
    TestApp.newDocument();
    OSMElement father = TestApp.create(300, 60);
    OSMElement element = TestApp.create(700, 60);
    return new OSMElement[] {father, element};
  }

  /** Drags the element to sit under its would-be father, dy below it. */
  static void dragUnder(OSMElement element, OSMElement father, int dy) throws Exception
  {
    // The offsets move the element's top-left corner onto the father's x and dy below the father's
    // y.
    OSMElementComponent c = element.getComponent(), f = father.getComponent();
    TestApp.drag(c, f.getX() - c.getX(), f.getY() - c.getY() + dy, 1);
  }

  @Test
  void createLinkUnlinkCollapseAndColour() throws Exception
  {
    OSMElement[] e = fatherAndElement();
    OSMElement father = e[0], element = e[1];
    assertTrue(OSMApplication.getDocument().isModified());

    dragUnder(element, father, 80);
    assertEquals(father, element.getParentElement());

    // A drag of 0, 0 with two clicks is a double-click on the father: the first collapses it and
    // hides the child, and the second shows the child again.
    TestApp.drag(father.getComponent(), 0, 0, 2);
    assertTrue(father.isFatherCollapsed());
    assertFalse(element.getComponent().isVisible());
    TestApp.drag(father.getComponent(), 0, 0, 2);
    assertTrue(element.getComponent().isVisible());

    TestApp.drag(element.getComponent(), 400, 0, 1);
    assertNull(element.getParentElement());

    java.util.List<OSMColorComponent> colours = TestApp.findAll(OSMApplication.TreeEditor.getFrame(), OSMColorComponent.class);
    TestApp.drag(colours.get(1), 0, 0, 1);
    Thread.sleep(800);
    assertEquals(1, element.getColor());
  }

  @Test
  void linkingAndUnlinkingFollowTheDistancesInPreferences() throws Exception
  {
    TestApp.start();
    OSMUser.USER.setProperty("node.link.create.distance", Integer.valueOf(100));
    OSMUser.USER.setProperty("node.link.delete.distance", Integer.valueOf(200));
    try
    {
      OSMElement[] e = fatherAndElement();
      // With a link distance of 100, a drop 130 below the father must not link, and one 70 below
      // must.
      dragUnder(e[1], e[0], 130);
      assertNull(e[1].getParentElement(), "too far to link");
      dragUnder(e[1], e[0], 70);
      assertEquals(e[0], e[1].getParentElement());
      // A move of 150 to the right stays within the unlink distance of 200; the further 100 goes
      // past it.
      TestApp.drag(e[1].getComponent(), 150, 0, 1);
      assertEquals(e[0], e[1].getParentElement(), "still within the unlink distance");
      TestApp.drag(e[1].getComponent(), 100, 0, 1);
      assertNull(e[1].getParentElement());
    }
    finally
    {
      // The program's default distances are put back even on failure, since the started program
      // and its user settings are shared by all tests in the run.
      OSMUser.USER.setProperty("node.link.create.distance", Integer.valueOf(OSMApplication.Properties.getIntProp("TED_LinkDistance")));
      OSMUser.USER.setProperty("node.link.delete.distance", Integer.valueOf(OSMApplication.Properties.getIntProp("TED_UnLinkDistance")));
    }
  }
}
