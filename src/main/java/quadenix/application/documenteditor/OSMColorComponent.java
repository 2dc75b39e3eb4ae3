/*
 * Draws a colour swatch as a raised tile with a centred caption and tells a single press from a
 * double press. The first press creates a ColorButtonThread, and a press made while it is still
 * waiting is passed to that same thread. The thread counts down the configured double-click time
 * in 10 ms steps, and a second press ends the wait early. If time was left, the document colour
 * dialog opens; otherwise the owning pane receives this swatch's colour. Either way the work runs
 * on the event thread, and the thread reference is then cleared.
 */
package quadenix.application.documenteditor;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import quadenix.application.OSMApplication;
import quadenix.application.OSMApplicationFrame;
import quadenix.application.dialog.OSMDialogDocumentColors;

public class OSMColorComponent extends JComponent implements MouseListener
{
	//---------------------------------------------------------------
	//Operations
	//---------------------------------------------------------------
	public void mouseClicked(MouseEvent mouseevent){}

	public void mouseExited(MouseEvent mouseevent){}

    public void mouseEntered(MouseEvent mouseevent){}	
    
    public void setText(String text)
    {
    	m_text = text;
    	repaint();
    }
    
    public OSMColorComponent(OSMTreeEditorPanel pane, Color c, String s)
    {
		m_color = c;
		m_text = s; 
		addMouseListener(this);
    	m_pane = pane;
    	m_Thread = null;
    }
    
    /**
     * The highlight is 1.2 times each channel, capped at 255, and the shadow is 0.75 times, so a
     * red of 200 gives 240 on the top and left edges and 150 on the bottom and right, each two
     * pixels wide.
     */
    public void paint(Graphics g)
    {
        g.setColor(m_color);
        int w0 = this.getWidth() - 1;
        int h0 = this.getHeight() - 1;
        g.fillRect(0, 0, w0, h0);
        double c = 0.75;
        double h = 1.20;
        Color blackShaddow = new Color((int)(c*m_color.getRed()), (int)(c*m_color.getGreen()), (int)(c*m_color.getBlue()));
        g.setColor(new Color(Math.min(255,(int)(h*m_color.getRed())), Math.min(255,(int)(h*m_color.getGreen())), Math.min(255,(int)(h*m_color.getBlue()))));
        
        //on dessine le cadre
        g.drawLine(0, 0, w0, 0);
        g.drawLine(1, 1, w0, 1);
        g.drawLine(0, 0, 0, h0);
        g.drawLine(1, 0, 1, h0);
        g.setColor(blackShaddow);
        g.drawLine(w0, 1, w0, h0);
        g.drawLine(w0-1, 2, w0-1, h0);
        g.drawLine(1, h0, w0, h0);
        g.drawLine(2, h0-1, w0, h0-1);
        g.setColor(Color.BLACK);
        
        // A near-black swatch, with every channel under 60, gets white text so the caption stays
        // readable.
        if(m_color.getRed()<60 && m_color.getGreen()<60 && m_color.getBlue()<60)
        	g.setColor(Color.WHITE);
        Font f = g.getFont();
        float fontSize = f.getSize2D();
    	
        // The display coefficient is a percentage, so a 12 pt font at 50 gives 6, which is then
        // raised to the 9 pt floor.
        fontSize = fontSize*m_pane.getDisplayCoeff()/100.0F;
        if(fontSize<9) fontSize=9;
    	
        Font newFont = f.deriveFont(fontSize);
        g.setFont(newFont);
        FontMetrics fm = g.getFontMetrics();
        // The caption is centred horizontally by its measured width, and its baseline sits half a
        // font size below the middle.
        g.drawString(m_text, w0/2-fm.stringWidth(m_text)/2, h0/2+Math.round(fontSize)/2);
    }
     
    
    public void mouseReleased(MouseEvent mouseevent){}
    
    public void mousePressed(MouseEvent mouseevent)
    {
		// While a thread is still counting down, the press goes to it as the second press instead
		// of starting another thread.
		if(m_Thread==null)
        {
        	m_Thread = new ColorButtonThread(this);
            m_Thread.clic();
        }
        else
        {
        	m_Thread.clic();
        }
    }

    public void setColor(Color c)
    {
    	m_color = c;
		this.repaint();
    }

    //---------------------------------------------------------------
	// Properties
	//---------------------------------------------------------------
	OSMTreeEditorPanel m_pane;
	String m_text;
	
	//Taille de l'element affiche a l'ecran
    int w0; 
    int h0;
    
    //couleur de fond de l'element
    Color m_color;
    
    //gestion du double clic (en attente d'un second clic
    //...avant d'afficher l'element dans la fenetre
    private ColorButtonThread m_Thread; 
    
   
    
    //---------------------------------------------------------------
    //Classes componants
    //---------------------------------------------------------------
    static class ColorButtonThread extends Thread
    {
    	private final OSMColorComponent owner;

    	/**
    	 * The first call starts the countdown; any later call clears m_Running, which ends the
    	 * wait loop with ticks left and so marks a double press.
    	 */
    	public void clic()
        {
        	if(m_First)
            {
        		m_First = false;
                if(!m_Running)
                {  	
                    m_Running = true;
                    start();
                }
                else
                {
                    m_Running = false;
                }
            }
        	else
                m_Running = false;
        }

        public ColorButtonThread(OSMColorComponent owner)
        {
        	this.owner = owner;
        	// The property is in milliseconds and each tick lasts 10 ms, so 500 gives 50 ticks; a
        	// value under 10 gives no ticks, and every press then acts as a single press.
        	m_TimeOut = OSMApplication.Properties.getIntProp("OSM_DoubleClicTime")/10;
            m_Running = false;
            m_First = true;
        }

        public void run()
        {
            try
            {
                while(m_Running && m_TimeOut>0)
                {
                    sleep(10);
                    m_TimeOut--;
                }
                // Time left means a second press arrived, so the dialog opens; otherwise the
                // colour is applied to the pane. Either is done on the event thread.
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        // m_TimeOut only stays above zero when the loop ended because m_Running
                        // became false, that is, because of a second press.
                        if(m_TimeOut>0)
                        {
                            OSMApplicationFrame frame = OSMApplication.ApplicationFrame;
                            OSMDialogDocumentColors dialog = new OSMDialogDocumentColors(frame, owner.m_pane.getDocument(), owner.m_text);
                            dialog.show();
                        } 
                        else
                            owner.m_pane.onConponentChangeColor(owner.m_color);
                    }
                });
                // Clearing the owner's reference makes the next press create a fresh thread, since
                // a Thread cannot be started twice.
                owner.m_Thread = null;
            }
            catch(Exception exception) { }
        }
        
        
        //------------------------------------------------------------------------
        // Properties
        //------------------------------------------------------------------------
        private boolean m_First;
        private int m_TimeOut;
        private boolean m_Running;
       
        
    }

}
