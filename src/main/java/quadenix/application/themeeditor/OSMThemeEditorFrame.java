/*
 * Modal dialog, owned by the application frame, that hosts the theme editor panel for one document
 * and hides itself when Escape is pressed. The constructor registers the dialog as key listener on
 * the panel, and the hide override detaches it again.
 */
package quadenix.application.themeeditor;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JDialog;

import quadenix.application.OSMApplication;
import quadenix.application.data.OSMDocument;

public class OSMThemeEditorFrame extends JDialog implements KeyListener{

	private OSMThemeEditorPanel pane;
	private int m_H = 600;
	/**
	 * Width used only to centre the dialog horizontally, since the real size comes from pack.
	 */
	private int m_W = 800;

	public void keyReleased(KeyEvent k){
		// Do nothing !
	}

	public void keyPressed(KeyEvent k){
		if(k.getKeyCode() == KeyEvent.VK_ESCAPE) {
			this.hide();
		}
	}

	public void keyTyped(KeyEvent k){
		// Do nothing !
	}

	public OSMThemeEditorFrame(OSMDocument doc) {
		super(OSMApplication.ApplicationFrame, true);
		this.setModal(true);

		this.setDefaultCloseOperation(HIDE_ON_CLOSE);
		this.setResizable(true);

		Dimension screenSize;
		screenSize = Toolkit.getDefaultToolkit().getScreenSize();

		this.setTitle(OSMApplication.Localisation.getString("THE_FrameTitle"));
		this.setFont(OSMApplication.getFrameFont());

		pane = new OSMThemeEditorPanel(this, doc);
		pane.addKeyListener(this);
		this.getContentPane().add(pane);

		this.pack();

		// Centres on the assumed 800-pixel width, 20 pixels from the top. For example, a screen
		// 1280 wide gives x = (1280 - 800) / 2 = 240.
		this.setLocation((int)((screenSize.getWidth() - m_W) / 2.0), 20);
	}

	/**
	 * Detaches the Escape listener from every editor subpanel once the dialog is hidden.
	 */
	public void hide(){
		super.hide();
		pane.removeKeyListener(this);
	}
}
