/*
 * Plays a video media inside a slide component through the Java Media Framework. The order is: the
 * constructor sets bounds from the media's model coordinates, init opens the file and starts
 * realizing the player, and controllerUpdate then prefetches on realize completion, adds the
 * visual component on prefetch completion, and stops the player at end of media. play starts the
 * player, stop halts it, and unload closes it and clears the visual so a later init can attach a
 * fresh one.
 */
package quadenix.application.common.slidecomponent;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.media.EndOfMediaEvent;
import javax.media.Manager;
import javax.media.NoPlayerException;
import javax.media.Player;
import javax.media.PrefetchCompleteEvent;
import javax.media.RealizeCompleteEvent;

import quadenix.application.common.OSMSlidePanel;
import quadenix.application.data.OSMMedia;
import quadenix.application.data.OSMVidMedia;

/**
* Video slide viewer.
*/
public class OSMSlideMediaVideoViewer extends OSMSlideComponent implements ControllerListener
{
    private Player m_Player = null;
    Component m_Visual = null;
    private OSMVidMedia m_Media;

    public synchronized void controllerUpdate(ControllerEvent e)
    {
	    if (e instanceof RealizeCompleteEvent)
        {
	        m_Player.prefetch();
	    }
        else if(e instanceof PrefetchCompleteEvent)
        {
		    // The visual is attached only once per player; unload sets m_Visual back to null so
		    // the next init attaches again.
		    if (m_Visual == null)
            {
			    removeAll();
			    m_Visual = m_Player.getVisualComponent();

			    int width = 0;
			    int height = 0;

			    if (m_Visual != null) {
				    width = m_Visual.getPreferredSize().width;
				    height = m_Visual.getPreferredSize().height;
			        add("Center",m_Visual);
			    }

			    int componentWidth  = getWidth();
			    int componentHeight = getHeight();

			    // Media without a visual part (e.g. audio only) has no component to size
			    if (m_Visual != null)
				    m_Visual.setBounds(0,0,componentWidth,componentHeight);
			    validate();
		    }
	    }
	    else if(e instanceof EndOfMediaEvent)
        {
		    m_Player.stop();
	    }
    }

    public void stop()
    {
	    // Does nothing before init or after unload, when there is no player.
	    if(m_Player != null) m_Player.stop();
    }

    public OSMSlideMediaVideoViewer(OSMSlidePanel p_SlidePanel, OSMMedia p_Media)
    {
	    super(p_SlidePanel,0,0,0,0,p_Media.getOSMElement());
	    setDoubleBuffered(true);
	    setLayout(new BorderLayout());

	    m_Type = TYPE_MEDIAVID;
	    m_Media = (OSMVidMedia) p_Media;
	    setBounds(m_Media.getProperties().getX()/ m_SlidePanel.getCoeff(), m_Media.getProperties().getY()/m_SlidePanel.getCoeff(), m_Media.getProperties().getW()/m_SlidePanel.getCoeff(), m_Media.getProperties().getH()/m_SlidePanel.getCoeff());
    }

	/**
	 * Needs init to have returned true first, because m_Player is null until a player is created.
	 */
	public void play()
    {
	   m_Player.start();
    }


	public boolean init()
    {
	    boolean Path = false;

	    if(openFile())
	    {
		    // The listener is added before realize so the realize completion event reaches
		    // controllerUpdate and starts the prefetch.
		    m_Player.addControllerListener(this);
		    m_Player.realize();
		    Path = true;
	    }
    	return Path;
    }

	public void unload()
    {
	    if (m_Player != null) {
		    // The listener is removed before close so events from closing the player are not
		    // handled here.
		    m_Player.removeControllerListener(this);
            m_Player.close();
            m_Player = null;
	    }
	    removeAll();
	    m_Visual = null;
    }

	private boolean openFile() 
    {
	    boolean pathValide = false;

	    URL anURL = null;

	    try
        {
	        // The path is turned into a URL by prefixing "file:"; a malformed URL, an I/O error or
	        // no available player each end with false.
	        anURL = new URL("file:"+m_Media.getAbsoluteFileName());
	        if (anURL != null) {
	            try
                {
			        m_Player = Manager.createPlayer(anURL);
			        if (m_Player != null) {
			            pathValide = true;
			        }
		        }
                catch(NoPlayerException e)
                {
    		        pathValide = false;
	    	    }
	        }
        }
        catch(MalformedURLException e)
        {
	        pathValide = false;
        }
        catch(IOException e)
        {
	        pathValide = false;
        }

        return pathValide;
    }
}
