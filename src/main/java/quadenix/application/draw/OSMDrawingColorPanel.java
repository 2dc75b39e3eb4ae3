/*
 * Shows a fixed palette of sixteen colour swatches and remembers the colour last picked, starting
 * as black. A swatch reports its pick through onColorChange, which stores the colour and forwards
 * it to the drawing panel. The drawing panel reads the current colour back through getCurrentColor
 * whenever it draws.
 */
package quadenix.application.draw;

import java.awt.Color;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.JPanel;

public class OSMDrawingColorPanel extends JPanel {
  private Color m_CurrentColor;
  private OSMDrawingPanel m_Panel;
  public void onColorChange(Color color){
    m_CurrentColor=color;
    m_Panel.onColorChange(m_CurrentColor);
  }
  public OSMDrawingColorPanel(OSMDrawingPanel panel) {
    // onColorChange forwards to this drawing panel without a null check, so the panel passed here
    // must not be null.
    m_Panel=panel;
    this.setLayout(new GridBagLayout());
    initColorButtons();
    m_CurrentColor=Color.BLACK;
  };
    public Color getCurrentColor(){
    return m_CurrentColor;
  }


  private void initColorButtons(){
    JPanel panel=new JPanel();
    // Eight rows of two columns hold exactly the sixteen swatches added below, filled row by row,
    // so white and light gray share the first row; a seventeenth swatch would make GridLayout work
    // out three columns instead.
    panel.setLayout(new GridLayout(8,2));
    OSMDrawingColorComponent col_compo=new OSMDrawingColorComponent(this, Color.WHITE);
    panel.add(col_compo);
    col_compo=new OSMDrawingColorComponent(this, Color.LIGHT_GRAY);
    panel.add(col_compo);
    col_compo=new OSMDrawingColorComponent(this, Color.RED);
    panel.add(col_compo);
    col_compo=new OSMDrawingColorComponent(this, Color.YELLOW);
    panel.add(col_compo);
    col_compo=new OSMDrawingColorComponent(this, Color.GREEN);
    panel.add(col_compo);
    col_compo=new OSMDrawingColorComponent(this, Color.CYAN);
    panel.add(col_compo);
    col_compo=new OSMDrawingColorComponent(this, Color.MAGENTA);
    panel.add(col_compo);
    col_compo=new OSMDrawingColorComponent(this, Color.PINK);
    panel.add(col_compo);
    col_compo=new OSMDrawingColorComponent(this, Color.BLACK);
    panel.add(col_compo);
    col_compo=new OSMDrawingColorComponent(this, Color.GRAY);
    panel.add(col_compo);
    col_compo=new OSMDrawingColorComponent(this, Color.ORANGE);
    panel.add(col_compo);
    col_compo=new OSMDrawingColorComponent(this, new Color(155,101,74));
    panel.add(col_compo);
    col_compo=new OSMDrawingColorComponent(this, new Color(52,118,51));
    panel.add(col_compo);
    col_compo=new OSMDrawingColorComponent(this, new Color(73,58,158));
    panel.add(col_compo);
    col_compo=new OSMDrawingColorComponent(this, new Color(36,173,181));
    panel.add(col_compo);
    col_compo=new OSMDrawingColorComponent(this, new Color(175,10,14));
    panel.add(col_compo);
    this.add(panel);
  }


}
