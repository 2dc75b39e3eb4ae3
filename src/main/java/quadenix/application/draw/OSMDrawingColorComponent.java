/*
 * Draws a colour swatch with a bevelled edge and reports presses to its owning colour panel. A
 * press starts a short-lived thread that waits for a second press. If one comes within the
 * timeout, a colour chooser opens, and the chosen colour replaces the swatch colour before it is
 * reported. Otherwise the swatch's current colour is reported as the pick. Swatches marked
 * display-only ignore presses.
 */
package quadenix.application.draw;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JColorChooser;
import javax.swing.JComponent;

import quadenix.application.OSMApplication;

public class OSMDrawingColorComponent extends JComponent implements MouseListener {
  Color m_Color;
  private OSMDrawingColorPanel m_Panel;
  private ColorButtonThread m_Thread;
  private boolean m_OnlyForDisplay=false;

  public void setOnlyForDisplay(){
    m_OnlyForDisplay=true;
  }
  public void setColor(Color color){
    m_Color=color;
    repaint();
  }

  public void mouseClicked(MouseEvent e) {
  }

  public OSMDrawingColorComponent(OSMDrawingColorPanel panel, Color col) {
    m_Panel=panel;
    m_Color=col;
    this.setSize(20, 20);
    this.setPreferredSize(new Dimension(20, 20));
    this.setMinimumSize(new Dimension(20, 20));
    addMouseListener(this);
  }

  public void paint(Graphics g) {
   g.setColor(m_Color);
   int x=this.getWidth()-1;
   int y=this.getHeight()-1;
   g.fillRect(0,0,x,y);

   // Bords
  double ts=0.75;
  // The shadow edge uses 75% of each channel and the highlight uses 120%, capped at 255; e.g. red
  // 200 gives shadow 150 and highlight 240, while red 230 gives highlight 255 after the cap.
  double ti=1.2;
  Color shadowC= new Color ((int)(m_Color.getRed()*ts),(int)(m_Color.getGreen()*ts),(int)(m_Color.getBlue()*ts));
  Color illuminateC=new Color (Math.min(255,(int)(m_Color.getRed()*ti)),Math.min(255,(int)(m_Color.getGreen()*ti)),Math.min(255,(int)(m_Color.getBlue()*ti)));

  g.setColor(illuminateC);
  g.drawLine(0,0,x,0);

  g.drawLine(0,0,0,y);
  g.setColor(shadowC);
  g.drawLine(x,1,x,y);
  g.drawLine(1,y,x,y);

 }

  public void mousePressed(MouseEvent e) {
    if (!m_OnlyForDisplay){
      // Only a press with no thread running creates one; a press during the wait goes to the same
      // thread, which sets m_Thread back to null when it ends so the next press starts a new wait.
      if (m_Thread==null){
        m_Thread=new ColorButtonThread(this);
        m_Thread.clic();
      }
      else{
        m_Thread.clic();
      }
    }
  }

  public void mouseEntered(MouseEvent e) {
  }

  public void mouseReleased(MouseEvent e) {
  }

  public void mouseExited(MouseEvent e) {
  }
  class ColorButtonThread extends Thread{
    private OSMDrawingColorComponent m_Compo;
    private boolean m_First;
    private int m_TimeOut;
    private boolean m_Running;

    /**
     * The first call starts the thread; any later call sets m_Running false, so the wait loop in
     * run stops with time left, and run reads that as a double click.
     */
    public void clic(){
      if (m_First){
        m_First=false;
        if (!m_Running){
          m_Running=true;
          start();
        }
        else{
          m_Running=false;
        }
      }
      else{
        m_Running=false;
      }
    }
    public ColorButtonThread(OSMDrawingColorComponent compo) {
      // 15 ticks of 20 ms give a double-click window of about 300 ms.
      m_TimeOut=15;
      m_Compo=compo;
      m_Running=false;
      m_First=true;
    }

    public void run(){
      try{
        if (m_Panel!=null){
          // A second click before the timeout opens the color chooser
          while (m_Running && m_TimeOut>0){
            sleep(20);
            m_TimeOut--;

          }
          // Time left over means the loop was stopped by a second press rather than by running
          // out.
          if (m_TimeOut>0){
            Color color=JColorChooser.showDialog(null,OSMApplication.Localisation.getString("OSM_ChooseColor"), m_Color);
            if (color!=null){
              m_Compo.setColor(color);
              m_Panel.onColorChange(m_Color);
            }

          }
          else{
            m_Panel.onColorChange(m_Color);

          }
        }
        m_Thread=null;
      }catch(Exception e){}

    }
  }

}
