/*
 * Replaces the Swing menu item UI, which OSMApplication.main registers under the MenuItemUI key,
 * to change how the menu selection reacts when the mouse leaves an item.
 */
package quadenix.application;

import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicMenuItemUI;

// Correction du problème d'affichage des menus
public class OSMMenuWorkAroundUI extends BasicMenuItemUI
{
  private OSMMenuWorkAroundUI() {}

  /**
   * The look and feel calls this static factory for each menu item, so every item gets its own UI
   * instance.
   */
  public static ComponentUI createUI(JComponent x)
  {
    return new OSMMenuWorkAroundUI();
  }

  protected MouseInputListener createMouseInputListener(JComponent c)
  {
      return new ModifiedMouseInputHandler(this);
  }

  // Gestionnaire de cliques souris modifié
  private static class ModifiedMouseInputHandler extends BasicMenuItemUI.MouseInputHandler
  {

      private final OSMMenuWorkAroundUI ui;

      private ModifiedMouseInputHandler(OSMMenuWorkAroundUI ui)
      {
          // Qualified super call: MouseInputHandler is an inner class and needs an enclosing
          // BasicMenuItemUI instance.
          ui.super();
          this.ui = ui;
      }

      public void mouseExited(MouseEvent event)
      {
          MenuSelectionManager manager =
              MenuSelectionManager.defaultManager();
          // With any mouse button held, the event goes straight to the selection manager so
          // drag-selection keeps working. Otherwise the last path element is dropped unless it is
          // a popup, which deselects the item but keeps its menu open.
          if((event.getModifiers()&(MouseEvent.BUTTON3_MASK|MouseEvent.BUTTON2_MASK|MouseEvent.BUTTON1_MASK))!=0)
          {
            MenuSelectionManager.defaultManager().processMouseEvent(event);
          }
          else
          {
            MenuElement[] selectedPath = manager.getSelectedPath();
            // Only paths of two or more elements are trimmed, so at least one element always
            // remains.
            if (selectedPath.length > 1)
            {
                if (!(selectedPath[selectedPath.length - 1] instanceof JPopupMenu))
                {
                    manager.setSelectedPath(removeLastPathElement(selectedPath));
                }
            }
          }
      }

      private MenuElement[] removeLastPathElement(
              MenuElement[] selectedPath) {
          // Copies all but the last element, e.g. [bar, menu, popup, item] becomes [bar, menu,
          // popup].
          MenuElement[] result = new MenuElement[selectedPath.length - 1];
          for (int i = 0; i < (selectedPath.length - 1); i++) {
              result[i] = selectedPath[i];
          }
          return result;
      }
  }
}
