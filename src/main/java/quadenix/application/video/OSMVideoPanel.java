package quadenix.application.video;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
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
import javax.media.ResourceUnavailableEvent;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import quadenix.application.OSMApplication;

/**
  * Thread treatment for video media
  * <P>
  * The Thread player is notified for any change of media</br>
  * Allow to build the hierachical components for the video panel displaying
  * QUADENIX interface class : OSMVideoPanel
  */
public class OSMVideoPanel extends JPanel implements ControllerListener
{
	private boolean m_VideoReadable;
	/**
	   Control panel component of the player
	*/
	Component m_Control = null;
	Component m_Visual = null;
	private boolean m_FormatOk;
	private Player m_Player = null;
	private String m_FileName;
	private boolean m_WaitForLoad;

	public void unload()
	{
		if ( m_Player != null )
		{
			// The listener is removed before closing so no late events reach this panel for a
			// closed player.
			m_Player.removeControllerListener( this );
			m_Player.close();
			m_Player = null;
		}

		removeAll();
		// Cleared so the next PrefetchCompleteEvent rebuilds the components for the new media.
		m_Visual = null;
		m_Control = null;
	}// unload

	/**
	 *	This method is automatically called whenever there is any event which occurs
	 *	while Media-Player controller is in operation. This event receives all the
	 *	controller events and then determines the appropriate result.
	 *
	 *	@param e The event raised while controller is in operation
	 */
	public void controllerUpdate( ControllerEvent e )
	{
		// Every exception raised while handling an event is swallowed, so a failed step leaves the
		// panel as it was.
		try
		{
			if ( e instanceof RealizeCompleteEvent )
			{
				m_FormatOk = true;
				m_WaitForLoad = false;

				// Prefetch is only started once realisation has completed.
				m_Player.prefetch();
			}
			else if ( e instanceof PrefetchCompleteEvent )
			{
				// The components are built only once per loaded media; later prefetches keep the
				// existing layout.
				if ( m_Visual == null )
				{
					// Remove the former control panel ...
					this.removeAll();

					// Get the visual component ...
					m_Visual = m_Player.getVisualComponent();
					int w = 0;
					int h = 0;

					if ( m_Visual != null )
					{
						w = m_Visual.getPreferredSize().width;
						h = m_Visual.getPreferredSize().height;

						JPanel p = new JPanel();
						// A null layout keeps the visual component at its preferred size of w by h
						// pixels inside the scroll pane.
						p.setLayout( null );
						p.add( m_Visual );
						p.setMaximumSize( new Dimension( w, h ) );
						p.setMinimumSize( new Dimension( w, h ) );
						p.setPreferredSize( new Dimension( w, h ) );

						add( "Center", new JScrollPane( p ) );
					}

					int controlHeight = 0;

					if ( ( m_Control = m_Player.getControlPanelComponent() ) != null )
					{
						controlHeight = m_Control.getPreferredSize().height;

						JPanel controlPanel = new JPanel();
						controlPanel.setLayout( new BoxLayout( controlPanel, BoxLayout.X_AXIS ) );

						controlPanel.add( m_Control );
						// Fixed 43-pixel gap to the right of the player's control bar.
						controlPanel.add( Box.createRigidArea( new Dimension( 43, controlHeight ) ) );

						try
						{
							add( "South", controlPanel );
						}
						catch ( LinkageError error )
						{
							// JMF's control bar calls an AWT method that Java 9 and later lack: the
							// video then shows without it and plays from the element's video icon.
							remove( controlPanel );
							m_Control = null;
							controlHeight = 0;
						}
					}

					m_Visual.setBounds( 0, 0, w, h - controlHeight );
					validate();
				}
			}
			else if ( e instanceof EndOfMediaEvent )
			{
				m_Player.stop();
			}
			else if ( e instanceof ResourceUnavailableEvent ) // For instance, no player
			{
				m_FormatOk = false;
				m_WaitForLoad = false;
			}
		}
		catch ( java.lang.Exception e1 )
		{
		}
	}// controllerUpdate

	/**
	 * Stop player 
	 */
	public void stop()
	{
		if ( m_Player != null )
			m_Player.stop();
	}// stop

	/**
	 * Start player
	 */
	public void play()
	{
		// Requires a successful init first, since the player is otherwise null.
		m_Player.start();
	}// play

	/**
	 *	Sets the media source which should be played using this player.
	 *
	 *	@param mediaSource The string containing the path name for
	 *	locating a media source.
	 */
	public boolean init( String mediaSource, boolean addEvent, boolean videoReadable )
	{
		m_FileName = mediaSource;
		m_VideoReadable = videoReadable;
		boolean success = true;

		if ( m_VideoReadable )
		{
			success = openFile();

			if ( success )
			{
				// The listener is registered before realize() so the RealizeCompleteEvent cannot
				// be missed.
				m_Player.addControllerListener( this );
				m_Player.realize();

				m_FormatOk = false;
				m_WaitForLoad = true;
			}
		}
		else
			repaint();


		return success;
	}// init

	/**
	 * Construct
	 */
	public OSMVideoPanel()
	{
		super();
		setDoubleBuffered( true );
		setLayout( new BorderLayout() );

		m_FormatOk = false;
		m_WaitForLoad = false;
	}// OSMVideoPanel

	/**
	 * Show or hide the video and control components
	 */
	public void setVisible( boolean aFlag )
	{
		if ( m_Visual != null )
			m_Visual.setVisible( aFlag );

		if ( m_Control != null )
			m_Control.setVisible( aFlag );

		super.setVisible( aFlag );
	}// setVisible

	public void paint( Graphics g )
	{
		// When the video is not readable, the background image is drawn in place of any child
		// components.
		if ( !m_VideoReadable )
			g.drawImage( OSMApplication.ImageFactory.getBgVideo(), 0, 0, getWidth() - 1, this.getHeight() - 1, this );
		else
			super.paint( g );
	}// paint

	/**
	 * Open the file
	 * @return
	 */
	private boolean openFile()
	{
		boolean success = false;
		Player player = null;

		try
		{
			URL fileUrl = new URL( "file:" + m_FileName );

			if ( fileUrl != null )
			{
				try
				{
					OSMVideoSizeValidator osmVideoSizeValidator = new OSMVideoSizeValidator();

					// A player is created only for media the validator accepts, that is, with a
					// Cinepak video track.
					if ( osmVideoSizeValidator.isReadable( fileUrl ) )
					{
						m_Player = Manager.createPlayer( fileUrl );

						if ( m_Player != null )
							success = true;
					}
					else
						success = false;
				}
				catch ( NoPlayerException noPlayerException )
				{
					success = false;
				}
			}
		}
		catch ( MalformedURLException malformedURLException )
		{
			success = false;
		}
		catch ( IOException ioException )
		{
			success = false;
		}

		return success;
	}// openFile


}// OSMVideoPanel
