/*
 * Builds the resizable, iconifiable internal window that holds the element editor. It creates the
 * single OSMElementEditorPanel and publishes it in OSMApplication.ElementEditor, so that panel
 * exists only once this frame has been constructed. The close button does nothing, so the window
 * cannot be closed by the user, and key presses on the frame are sent on to the main application
 * frame.
 */
package quadenix.application.elementeditor;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JInternalFrame;
import javax.swing.WindowConstants;

import quadenix.application.OSMApplication;

/**
 * Classe OSMElementEditorFrame.java
 *
 */
public class OSMElementEditorFrame extends JInternalFrame 
{
  /**
   * Constructeur de la fenêtre de l'éditeur d'élément
   */
  public OSMElementEditorFrame ()
  {
    super ();

    final Toolkit tk = Toolkit.getDefaultToolkit();
    Dimension d = tk.getScreenSize();    

    int height = 
      OSMApplication.Properties.getIntProp( "MED_FrameHeight" );
    int width  = 
      OSMApplication.Properties.getIntProp( "MED_FrameWidth" );
    int posX = OSMApplication.Properties.getIntProp( "TED_FrameWidth" );
   
    setMinimumSize(new Dimension(290,385));
    
    setResizable(true);

    // Set the title
    setTitle(OSMApplication.Localisation.getString("MED_FrameTitle"));

    OSMApplication.ElementEditor = new OSMElementEditorPanel(this);
    getContentPane().add( OSMApplication.ElementEditor );
    
    setDefaultCloseOperation( WindowConstants.DO_NOTHING_ON_CLOSE );

    setIconifiable(true);

    addKeyListener(new KeyEH(this));
  }
  
  static class KeyEH extends KeyAdapter 
  {
    private final OSMElementEditorFrame frame;
    KeyEH(OSMElementEditorFrame frame) 
    {
      this.frame = frame;
    }
    /**
     * Sends the key to the main frame's key handling so that application shortcuts keep working
     * while this window has focus; the null check covers key presses that arrive before the main
     * frame exists.
     */
    public void keyPressed(KeyEvent ke) 
    {
    	if (OSMApplication.ApplicationFrame!=null)
    		OSMApplication.ApplicationFrame.processKeyEvent(ke);
    }
  }

}
