package quadenix.application.draw;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;

/**
 * Description : Champ de saisie temporaire pour le dessin dans une image
 */

public class OSMDrawingTextComponent extends JTextField implements KeyListener{
  private OSMDrawingPanel m_Panel;

  // Dessine le texte sur la surface fournie
 public void drawText(Graphics g, Color col, int offset_x, int offset_y){
   g.setColor(col);
   // +2 and +20 move the string from the field's top-left corner to about where it appeared while
   // typing in the 30-pixel field.
   g.drawString(this.getText(),offset_x+2,offset_y+20);
 }

 // Surcharge de la méthode de dessin
 public void paint(Graphics g){
   super.paint(g);
   g.setColor(Color.BLACK);
   g.draw3DRect(0,0,this.getWidth()-1,this.getHeight()-1, true);
 }

  /**
   * Escape commits the text through the panel, which then removes this field.
   */
  public void keyPressed(KeyEvent e) {
    if (e.getKeyCode()==KeyEvent.VK_ESCAPE){
      m_Panel.onToolsChoosen();
    }
  }

   public void keyTyped(KeyEvent e) {


      }

      public void keyReleased(KeyEvent e) {

      }

  public OSMDrawingTextComponent(OSMDrawingPanel panel) {
    m_Panel=panel;
    addKeyListener(this);
      }
}
