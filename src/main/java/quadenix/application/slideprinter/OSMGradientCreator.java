/*
 * Shows a frame that holds an editor panel containing one background component, lets the caller
 * set a gradient type and its two colors, and writes that component's rendering to an image file.
 * Call setTypeAndColor before saveAsImage, and call finish to hide the frame afterwards.
 */
package quadenix.application.slideprinter;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JFrame;

import quadenix.application.common.OSMBackGroundComponent;
import quadenix.application.common.OSMEditorPanel;

public class OSMGradientCreator extends JFrame
{
	private OSMBackGroundComponent		m_BgCompo;
	private OSMEditorPanel				m_Panel = new OSMEditorPanel();

	public OSMGradientCreator()
	{
		m_Panel.setSize(new Dimension(566+145, 512+21));
		
		m_BgCompo = new OSMBackGroundComponent(m_Panel,
												1, java.awt.Color.BLACK, java.awt.Color.WHITE);

		m_BgCompo.setSize(new Dimension(566+145, 512+21));
		m_Panel.add(m_BgCompo);
		
		getContentPane().add(m_Panel);
		// Makes the frame visible at a zero size just off-screen, so its components are
		// displayable without showing a window.
		setBounds(-10, -10, 0, 0);
		setVisible(true);
	}
	public void setTypeAndColor(int type, Color start, Color stop)
	{
		m_BgCompo.setTypeGradient(type, start, stop);
	}
	public void finish()
	{
		setVisible(false);
	}
	public void saveAsImage(String szFilename, String szExtension)
	{
		// Requests a repaint so the latest gradient settings are drawn before the component is
		// saved.
		repaint();
		m_BgCompo.saveAsImage(szFilename, szExtension);
	}
}
