/*
 * Passes each key event unchanged to the JFrame handling.
 */
package quadenix.application.common;

import java.awt.event.KeyEvent;

import javax.swing.JFrame;

public class OSMFrame extends JFrame
{
	public void processKeyEvent(KeyEvent e)
	{	
		super.processKeyEvent (e);
	}
}
