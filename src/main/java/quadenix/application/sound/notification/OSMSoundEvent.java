/*
 * Carries a playback or recording time and duration from a sound recorder or player to its
 * listeners. The constructor takes only the source, so both values stay 0.0 until the sender calls
 * the setters before dispatching the event.
 */
package quadenix.application.sound.notification;

import java.util.EventObject;

/****************************************************************
 *	Event for monitoring the sound recorder or player
 *	
 ****************************************************************/
public class OSMSoundEvent extends EventObject
{
	private double m_Time;
	private double m_Duration;
	
	/****************************************************************
	 *	Constructor
	 ****************************************************************/
	public OSMSoundEvent (Object source)
	{
		super (source);
	}
	
	/****************************************************************
	 * Getters / Setters
	 ****************************************************************/
	public void setTime (double time)
	{
		m_Time = time;
	}
	
	public void setDuration (double duration)
	{
		m_Duration = duration;
	}
	
	public double getTime ()
	{
		return m_Time;
	}
	
	public double getDuration ()
	{
		return m_Duration;
	}
}
