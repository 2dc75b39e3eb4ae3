/*
 * Internal frame of the slide editor that places the slide editing panel beside a vertically
 * scrolling column of navigation and notes panels. It keeps the slide panel at a 4:3 size fitted
 * to the frame. SlideEditorPanel builds the nav and notes panels, hands them to the frame through
 * setPanels and creates the shared OSMApplication.SlideEditor. Methods using m_NavPanel or the
 * editor rely on that having run in the constructor. A resize is applied when the mouse is
 * released after a resize event, and waitForInit initializes the editor and sizes it once.
 */
package quadenix.application.slideeditor;

import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BoxLayout;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import quadenix.application.OSMApplication;

public class OSMSlideEditorFrame extends JInternalFrame implements ComponentListener, MouseListener
{

  public static class SlideEditorPanel extends JPanel{
      OSMSlideEditorNotesPanel notesPanel; 
      OSMSlideEditorNavPanel navPanel ;
      OSMSlideEditorFrame theFrame;
      
      public SlideEditorPanel(OSMSlideEditorFrame frameInit, OSMSlideEditorFrame theFrame)
      {
    	  this.theFrame = theFrame;
 	      navPanel = new OSMSlideEditorNavPanel(this.theFrame);
	      notesPanel = new OSMSlideEditorNotesPanel();
	      // Registers the panels with the frame before the editor panel is created from that
	      // frame.
	      this.theFrame.setPanels(navPanel, notesPanel);
	      OSMApplication.SlideEditor = new OSMSlideEditorPanel(this.theFrame);
	      JPanel panel = new JPanel();
	      panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
	      panel.add(navPanel);
	      panel.add(notesPanel);
	
	      JScrollPane spanel = new JScrollPane(panel);
	      spanel.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
	      spanel.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
	      
	      // Editor on the left, and the scrolling column on the right, which never scrolls
	      // horizontally.
	      this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
	      this.add(OSMApplication.SlideEditor);
	      this.add(spanel);
      }
  }
  
  /**
   * Width reserved for the right-hand column and subtracted from the frame width before sizing the
   * slide.
   */
  private static int NAVBAR_WIDTH = 235;

  private OSMSlideEditorNavPanel m_NavPanel;
  private OSMSlideEditorNotesPanel m_NotesPanel;
  /**
   * Set by componentResized and cleared by mousePressed, so a mouse release resizes only if a
   * resize happened since the last press.
   */
  private boolean m_Resize;

  public OSMSlideEditorNotesPanel getNotesPanel()
  {
    return m_NotesPanel;
  }

  public void waitForInit()
  {
	OSMApplication.SlideEditor.initialize();
    resizeSlidePanel();
  }
  
  public void setPanels(OSMSlideEditorNavPanel navPanel, OSMSlideEditorNotesPanel notesPanel) {
	  this.m_NavPanel = navPanel;
	  this.m_NotesPanel = notesPanel;
  }

  public OSMSlideEditorFrame()
  {
    this.setResizable(true);
    this.setIconifiable(true);
    this.setTitle(OSMApplication.Localisation.getString("SED_FrameTitle"));
    // Closing the frame from its title bar does nothing.
    setDefaultCloseOperation(JInternalFrame.DO_NOTHING_ON_CLOSE);
    
    SlideEditorPanel pane = new SlideEditorPanel(this, this);

    getContentPane().add(pane);

    addMouseListener(this);
    addComponentListener(this);
    addKeyListener(new KeyEH(this));

    pack();

  }
  
  public void setEnabledTitleSummary(boolean enableTitle, boolean enabledSummary) {
 	 m_NavPanel.setEnabledTitleSummary(enableTitle, enabledSummary);
  }
    
  public void setEnabledNavButtons(boolean enable) {
		m_NavPanel.setEnabledNavButtons(enable);
  }

  OSMSlideEditorNavPanel getEditorNavPanel()
  {
    return m_NavPanel;
  }

  static class KeyEH extends KeyAdapter
  {
    private final OSMSlideEditorFrame frame;

    KeyEH(OSMSlideEditorFrame frame)
    {
      this.frame = frame;
    }

    /**
     * Key presses on this frame are handed to the application frame when one exists.
     */
    public void keyPressed(KeyEvent e)
    {
    	if (OSMApplication.ApplicationFrame != null)
          OSMApplication.ApplicationFrame.processKeyEvent(e);
    }
  }

  public void componentHidden(ComponentEvent e)
  {
  }

  public void componentMoved(ComponentEvent e)
  {
  }

  public void componentShown(ComponentEvent e)
  {
  }

  public void mouseClicked(MouseEvent evt)
  {
  }

  public void mouseEntered(MouseEvent evt)
  {
  }

  public void mouseExited(MouseEvent evt)
  {
  }

  public void mousePressed(MouseEvent evt)
  {
    m_Resize = false;
  }

  public void componentResized(ComponentEvent e)
  {
    m_Resize = true;
  }

  public void mouseReleased(MouseEvent evt)
  {
    if (m_Resize)
    {
      resizeSlidePanel();
    }
  }

  /**
   * Fits a 4:3 slide inside the frame minus NAVBAR_WIDTH and 30 pixels of height. Example: a
   * 1035x700 frame gives width 800 and height 600, which fits under 670. A 1035x500 frame gives
   * 600, over 470, so height becomes 470 and width round(626.67) = 627.
   */
  public void resizeSlidePanel()
  {
    int width = this.getWidth() - NAVBAR_WIDTH;
    int height = Math.round((float) width * (float) 3 / (float) 4);
    if (height > this.getHeight() - 30)
    {
      height = this.getHeight() - 30;
      width = Math.round((float) height * (float) 4 / (float) 3);
    }

    // Setting size, minimum, maximum and preferred together pins the editor to this size under
    // BoxLayout before it refreshes.
    OSMApplication.SlideEditor.setSize(new Dimension(width, height));
    OSMApplication.SlideEditor.setMinimumSize(new Dimension(width, height));
    OSMApplication.SlideEditor.setMaximumSize(new Dimension(width, height));
    OSMApplication.SlideEditor.setPreferredSize(new Dimension(width, height));
    OSMApplication.SlideEditor.refreshAfterAResize(width, height);
  }

}
