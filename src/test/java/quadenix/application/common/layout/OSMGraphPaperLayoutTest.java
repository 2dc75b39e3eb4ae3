/*
 * Checks one placement by OSMGraphPaperLayout: a label over three columns of the second row of a 6
 * by 2 grid with gaps of 1, inside an empty border.
 */
package quadenix.application.common.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

class OSMGraphPaperLayoutTest
{
  @Test
  void spannedComponentFillsItsCellsInsideTheInsets()
  {
    JPanel panel = new JPanel(new OSMGraphPaperLayout(new Dimension(6, 2), 1, 1));
    panel.setBorder(BorderFactory.createEmptyBorder(4, 10, 4, 10));
    JLabel label = new JLabel("x");
    panel.add(label, new Rectangle(2, 1, 3, 1));
    // 6 cells of 20 with 5 gaps of 1 inside 10 + 10, and 2 rows of 30 with 1 gap inside 4 + 4.
    panel.setSize(20 + 6 * 20 + 5, 8 + 2 * 30 + 1);
    panel.doLayout();
    // Expected x is 10 + 2 * 21 = 52, y is 4 + 31 = 35, width is 3 * 20 + 2 = 62 and height is 30.
    assertEquals(new Rectangle(10 + 2 * 21, 4 + 31, 3 * 20 + 2, 30), label.getBounds());
  }
}
