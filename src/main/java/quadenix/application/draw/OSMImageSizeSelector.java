package quadenix.application.draw;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import quadenix.application.OSMApplication;
import quadenix.application.common.OSMFrame;

/**
 * this object create a small dialog window that allow the user to select height
 * and width that he wants.
 */

public class OSMImageSizeSelector extends JDialog implements KeyListener {
	
	
	private JSpinner m_WSpinner, m_HSpinner;
	private JButton m_OkButton, m_CancelButton;
	private boolean m_isOk; // the state

	/**
	 * These match the spinners' starting values and are returned unchanged after cancel or a
	 * failed parse.
	 */
	private int m_W = 800, m_H = 600; // default values

	/**
	 * the default constructor, it initialise and link all the object needed
	 * graphically and by interraction.
	 * 
	 * @param f
	 *            the parent frame
	 */
	public OSMImageSizeSelector(OSMFrame f) {
		// The dialog is modal, so showing it blocks until hide is called, and the caller then
		// reads isOk and the size.
		super(f, true); // create a modal windows
		m_WSpinner = new JSpinner();
		m_WSpinner.setPreferredSize(new Dimension(50, 24));
		m_WSpinner.setValue(new Integer(800));

		m_HSpinner = new JSpinner();
		m_HSpinner.setPreferredSize(new Dimension(50, 24));
		m_HSpinner.setValue(new Integer(600));

		m_OkButton = new JButton("Ok");
		m_CancelButton = new JButton("Annuler");

		JLabel l1 = new JLabel("Largeur");
		JLabel l2 = new JLabel("Hauteur");

		m_isOk = false;

		// initialise Layout
		JPanel mainPan = new JPanel();
		mainPan.setLayout(new GridBagLayout());
		GridBagConstraints cst = new GridBagConstraints();
		cst.insets = new Insets(2, 2, 2, 2);
		cst.gridx = 0;
		cst.gridy = 0;
		mainPan.add(l1, cst);
		cst.gridx = 1;
		mainPan.add(m_WSpinner, cst);
		cst.gridx = 0;
		cst.gridy = 1;
		mainPan.add(l2, cst);
		cst.gridx = 1;
		mainPan.add(m_HSpinner, cst);
		cst.gridx = 0;
		cst.gridy = 2;
		mainPan.add(m_OkButton, cst);
		cst.gridx = 1;
		mainPan.add(m_CancelButton, cst);
		this.getContentPane().add(mainPan);

		// let's Link actionListeneer
		m_OkButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				saveSettings();
			}
		});

		m_OkButton.addKeyListener(this);

		m_CancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				hide();
			}
		});
		m_CancelButton.addKeyListener(this);

		m_HSpinner.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				// Height is clamped to 10..768, for example 900 becomes 768. setValue fires this
				// listener again with an in-range value, so the loop stops.
				int r = ((Integer) ((JSpinner) evt.getSource()).getValue()).intValue();
				if (r > 768) {
					m_HSpinner.setValue(new Integer(768));
				}
				if (r < 10)
					m_HSpinner.setValue(new Integer(10));
			}
		});
		((JSpinner.NumberEditor) m_WSpinner.getEditor()).getTextField().addKeyListener(this);
		// Width is clamped to 10..1024 in the same way.
		m_WSpinner.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				int r = ((Integer) ((JSpinner) evt.getSource()).getValue()).intValue();
				if (r > 1024) {
					m_WSpinner.setValue(new Integer(1024));
				}
				if (r < 10)
					m_WSpinner.setValue(new Integer(10));
			}
		});
		((JSpinner.NumberEditor) m_HSpinner.getEditor()).getTextField().addKeyListener(this);

		Dimension s = Toolkit.getDefaultToolkit().getScreenSize();

		int w = 200;
		int h = 120;

		this.setSize(w, h);
		// This centers the dialog on screen. On a 1920-wide screen x is 960 - 100 = 860.
		this.setLocation(((int) s.getWidth()) / 2 - w / 2, ((int) s.getHeight()) / 2 - h / 2);
		this.setTitle(OSMApplication.Localisation.getString("DSZ_FrameTitle"));
		this.setResizable(false);
		// Hiding keeps the instance, so its values stay readable after it closes.
		this.setDefaultCloseOperation(HIDE_ON_CLOSE);
	}

	/**
	 * This is empty but required by KeyListener.
	 */
	public void keyTyped(KeyEvent e) { 
	}

	public void keyReleased(KeyEvent e) {
		
	}

	/**
	 * This key compute if the user had press enter and process as it was a click
	 * on the validation button; escape closes the dialog.
	 */
	public void keyPressed(KeyEvent e) {
		// This listens on both buttons and both spinner text fields, so Enter from any of them
		// confirms.
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			saveSettings();
		} else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			hide();
		}
	}

	/**
	 * This method read the data from the Jspinner and save it for later acces
	 */
	public void saveSettings() {
		// Text that does not parse leaves the spinner at its last valid value, which is then
		// taken.
		m_isOk = true;
		try {
			// The editor text is committed first, so a number typed but not yet committed is
			// taken and clamped by the change listeners.
			m_WSpinner.commitEdit();
			m_HSpinner.commitEdit();
		} catch (Exception e) {
		}
		m_W = ((Integer) m_WSpinner.getValue()).intValue();
		m_H = ((Integer) m_HSpinner.getValue()).intValue();

		hide();
	}

	/**
	 * this method is called to get the state of the dialog box. It return true, if
	 * the ok button have been used, false otherwise.
	 */

	public boolean isOk() {
		return m_isOk;
	}

	/**
	 * this method return the last set value for the designed width
	 * 
	 * @return the set Width
	 */

	public int getWidth() {
		// This overrides Component.getWidth, so it returns the chosen image width, not the
		// dialog's width. getHeight does the same.
		return m_W;
	}

	/**
	 * this method return the last set value for the designed height
	 * 
	 * @return the set Height
	 */

	public int getHeight() {
		return m_H;
	}
}
