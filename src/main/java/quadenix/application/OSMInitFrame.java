/*
 * Shows a 400x300 splash window centred on the screen, drawing a startup image, a status line and
 * a progress bar. The caller reports each step through setText, which passes both values to the
 * inner panel; the panel keeps the percentage on the owning window and paints the bar from it.
 */
package quadenix.application;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;

import javax.swing.JPanel;
import javax.swing.JWindow;

public class OSMInitFrame extends JWindow
{
  private int m_Progress=0;
  
  private OSMInitFramePanel m_Panel;
  
  /**
   * Progress is a percentage from 0 to 100. The panel's setText sleeps 300 ms before repainting,
   * so each call blocks the caller.
   */
  public void setText(String Msg,int Progress)
  {
    m_Panel.setProgress(Progress);
    m_Panel.setText(Msg);
  }
  
  public OSMInitFrame()
  {
    int x=400;
    int y=300;
    setSize(x,y);
    m_Panel=new OSMInitFramePanel(this);
    Dimension ScreenDimension=Toolkit.getDefaultToolkit().getScreenSize();
    // Half the screen minus half the window: a 1024x768 screen gives (312, 234).
    setLocation((int)ScreenDimension.getWidth()/2-x/2,(int)ScreenDimension.getHeight()/2-y/2);
    getContentPane().add(m_Panel);
    toFront();
  }
    
    static class OSMInitFramePanel extends JPanel
    {
      private String m_Text;
      
      private Image m_Image;
      
      public void setProgress(int Progress)
      {
        owner.m_Progress=Progress;
        repaint();
      }
      
      public void setText(String Text)
      {
        try
        {
          Thread.sleep(300);
        }
        catch(Exception E){}
        
        m_Text=Text;
        repaint();
      }

      OSMInitFramePanel(OSMInitFrame owner) {
        this.owner = owner;
        // The tracker below blocks until the splash file is read or fails.
        m_Image=Toolkit.getDefaultToolkit().createImage("resources/images/splash.gif");
        m_Text="";
        MediaTracker MediaTracker=new MediaTracker(this);
        MediaTracker.addImage(m_Image,0);
        try
        {
          MediaTracker.waitForAll();
        }
        catch(Exception E){}
      }

      private final OSMInitFrame owner;

      public void paint(Graphics g)
      {
        super.paint(g);
        g.drawImage(m_Image,0,0,400,300,this);  
        g.setColor(new Color(100,100,250));
        // Maps 0–100 onto 0–370 px from x=15: progress 40 gives a 148 px bar.
        g.fillRect(15,275,(int)(((float)owner.m_Progress/100f)*370f),5);
        g.setColor(Color.BLACK);
        g.setFont(OSMApplication.getFrameFont());
        g.drawString(m_Text, 20,270);  
      }
    }
}
