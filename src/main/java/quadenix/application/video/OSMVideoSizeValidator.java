package quadenix.application.video;

import java.awt.Dimension;
import java.net.URL;

import javax.media.ConfigureCompleteEvent;
import javax.media.ControllerErrorEvent;
import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.media.EndOfMediaEvent;
import javax.media.Manager;
import javax.media.MediaLocator;
import javax.media.PrefetchCompleteEvent;
import javax.media.Processor;
import javax.media.RealizeCompleteEvent;
import javax.media.control.TrackControl;
import javax.media.format.VideoFormat;

public class OSMVideoSizeValidator implements ControllerListener
{
	Processor processor;
	Object waitSync = new Object();
	boolean stateTransitionOK = true;
	public boolean alreadyPrnt = false;
	
	private Dimension m_Dimension = new Dimension(0,0);
	
	public Dimension getDimension()
	{
		return m_Dimension;
	}
	
    public boolean isReadable( String inputUrl )
    {
		int index = 0;
		boolean success = false;

		try
		{
			// The path is turned into a file URL; any failure, including a malformed path, reports
			// false.
			success = isReadable( new URL( "file:" + inputUrl ) );
		}
		catch ( Exception exception )
		{
			success = false;
		}

        return success;
    }// isReadable
	
	
    /**
     * Given a URL, check that the media holds a Cinepak video track
     * @param mediaURL
     * @return boolean value
     */
    public boolean isReadable( URL mediaURL )
    {
		try
        {
			// Create a processor for the specified url. 
			stateTransitionOK = true;
			processor = Manager.createProcessor( new MediaLocator( mediaURL ) );

			// Register ourselves to listen to the controller events on the processor.
			processor.addControllerListener( this );

			// Put the processor into configured state.
			processor.configure(); 
			// Track controls are only available from the configured state.
			if ( !waitForState( Processor.Configured ) )
			{
				return false;
			}

			// So I can use it as a player.
			processor.setContentDescriptor( null );

			// Obtain the track controls.
			TrackControl tc[] = processor.getTrackControls();
			if ( tc == null )
			{
				System.err.println( "Failed to obtain track controls from the processor." );
				return false;
			}

			// Search for the track control for the video track.
			TrackControl videoTrack = null;
			for ( int i = 0; i < tc.length; i++ )
			{
				// Non-video tracks are disabled; when several video tracks exist the last one is
				// checked.
				if ( tc[ i ].getFormat() instanceof VideoFormat )
				{
					videoTrack = tc[ i ];
				}
				else
				{
					tc[ i ].setEnabled( false );
				}//if
			}//for

			if ( videoTrack == null )
			{
				System.err.println( "The input media does not contain a video track." );
				return false;
			}

			VideoFormat format = ( VideoFormat )videoTrack.getFormat();
			// The size is recorded before the encoding test, so getDimension is set even for
			// rejected media.
			m_Dimension = ( ( VideoFormat )videoTrack.getFormat() ).getSize();
			String encoding = format.getEncoding();
			
			if ( encoding.equals( "cvid" ) )// Cinepak
			{
				return true;
			}
			return false;
		}
		catch ( Exception exception )
		{
			return false;
		}
		finally
		{
			if ( processor != null )
			{
				processor.removeControllerListener( this );
				processor.close();
			}
		}
	}// isReadable

    /**
     *	Block until the processor has transitioned to the given state.
     *	Return false if the transition failed.
     */
    boolean waitForState( int state )
    {
		synchronized ( waitSync )
		{
			try
			{
				// Rechecks the state after every wake-up and gives up once a
				// controller error event has cleared stateTransitionOK.
				while ( processor.getState() != state && stateTransitionOK )
					waitSync.wait();
			}
			catch ( Exception exception )
			{}
		}
		
        return stateTransitionOK;
    }// waitForState


    /**
     * Controller Listener.
     */
    public void controllerUpdate( ControllerEvent event )
	{
		if ( event instanceof ConfigureCompleteEvent ||
			 event instanceof RealizeCompleteEvent ||
			 event instanceof PrefetchCompleteEvent )
		{
			// Flag and notify under the same lock that waitForState waits on, so the wake-up
			// cannot be lost.
			synchronized ( waitSync )
			{
				stateTransitionOK = true;
				waitSync.notifyAll();
			}
		}
		else if ( event instanceof ControllerErrorEvent )
		{
			synchronized ( waitSync )
			{
				stateTransitionOK = false;
				waitSync.notifyAll();
			}
		}
		else if ( event instanceof EndOfMediaEvent )
		{
			processor.close();
			System.exit( 0 );
		}
	}// controllerUpdate

	/**
	 * @param arguments
	 */
	public static void main( String[] arguments )
	{
		try
		{
			URL fileUrl = new URL( "file:E:/Temp/QUADENIX/tgv.avi" );
			new OSMVideoSizeValidator().isReadable( fileUrl );
		}
		catch ( java.lang.Exception exception )
		{
		}
	}// main
}
