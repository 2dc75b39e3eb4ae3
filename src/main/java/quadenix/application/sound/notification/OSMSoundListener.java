/*
 * Declares the seven callbacks that a recorder's or player's listener receives, each with an
 * OSMSoundEvent: start and stop of playing and of recording, a tic for each activity, and a file
 * reload.
 */
package quadenix.application.sound.notification;

import java.util.EventListener;

/****************************************************************
 *	Listener for the recorder's or the player's events
 *	
 ****************************************************************/
public interface OSMSoundListener extends EventListener
{
	public void onStartPlaying (OSMSoundEvent evt);
	public void onStopPlaying (OSMSoundEvent evt);
	public void onStartRecording (OSMSoundEvent evt);
	public void onStopRecording (OSMSoundEvent evt);
	public void onPlayingTic (OSMSoundEvent evt);
	public void onRecordingTic (OSMSoundEvent evt);
	public void onFileReload(OSMSoundEvent evt);
}
