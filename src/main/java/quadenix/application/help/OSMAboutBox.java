/*
 * Shows a modal About dialog, centred on the screen, with an image panel on top and an OK button
 * below it. The panel loads an image from a file path relative to the working directory and waits
 * for it to finish loading, then paints it with a version string drawn over it. The dialog hides
 * itself when the button fires, or when Enter or Escape is pressed while the button has focus.
 * Hiding ends the modal wait of the caller's setVisible(true) but leaves the dialog undisposed.
 */
package quadenix.application.help;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

import quadenix.application.OSMApplication;

public class OSMAboutBox extends JDialog implements ActionListener, KeyListener {
    public void actionPerformed(ActionEvent e) {
        setVisible(false);
    }

    public void keyPressed(KeyEvent e) {
        if ((e.getKeyCode() == KeyEvent.VK_ENTER) || (e.getKeyCode() == KeyEvent.VK_ESCAPE)) {
            setVisible(false);
        }
    }

    public void keyReleased(KeyEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }

    public OSMAboutBox(JFrame parent) {
        super(parent, OSMApplication.Localisation.getString("TED_MenuHelpAbout"), true);
        // The 410 by 370 box is the fixed 400 by 300 image panel plus room for the 2-pixel insets,
        // the OK button row and the window borders.
        int lBoxWidth=400 + 10;
        int lBoxHeight=300 + 70;
        this.setSize(lBoxWidth,lBoxHeight);
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the box on the screen; on a 1920 by 1080 screen it lands at (755, 355).
        setLocation((screenSize.width-lBoxWidth)/2,(screenSize.height-lBoxHeight)/2);

        //---- OK Button ----
        JButton okButton = new JButton( OSMApplication.Localisation.getString("ABT_OkButton"));
        okButton.addActionListener(this);
        // Key events reach this listener only while the OK button has focus.
        okButton.addKeyListener(this);

        //---- OSMaboutbox utility Panel ----
        OSMAboutBoxPanel OSMaboutboxPanel = new OSMAboutBoxPanel(this);
        // Fixing the minimum, preferred and maximum sizes keeps GridBagLayout from resizing the
        // panel away from the 400 by 300 area that paint scales the image into.
        OSMaboutboxPanel.setMinimumSize(new Dimension(400, 300));
        OSMaboutboxPanel.setPreferredSize(new Dimension(400, 300));
        OSMaboutboxPanel.setMaximumSize(new Dimension(400, 300));

        //---- Main Panel ----
        JPanel aboutPanel = new JPanel(new GridBagLayout());

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(2,2,2,2);
        // Uses a single column with the image panel in row 0 and the button in row 1; one
        // constraints object is reused because GridBagLayout copies the constraints when a
        // component is added.
        gbc.gridx = 0; gbc.gridy = 0;
        gbc.gridwidth = 1; gbc.gridheight = 1;
        aboutPanel.add(OSMaboutboxPanel, gbc);
        gbc.gridy=1;
        aboutPanel.add(okButton,gbc);
        
        getContentPane().add(aboutPanel);
    }

    static class OSMAboutBoxPanel extends JPanel  {
        private Image m_Image;
        private final OSMAboutBox aboutBox;

        /**
         * Paints the children first, then draws the image scaled to 400 by 300 at the origin, then
         * the version text in bold blue serif at (132, 285), near the bottom edge of the image.
         */
        public void paint(Graphics g) {
            super.paint(g);
            g.drawImage(m_Image, 0, 0, 400, 300, this);
            g.setFont(new Font("Serif", Font.BOLD, 16));
            g.setColor(Color.BLUE);
            g.drawString("Version 0.2.1", 132, 285);
        }
        /**
         * MediaTracker blocks until the image has loaded or failed, so the first paint has the
         * whole image; any exception from the wait is ignored.
         */
        OSMAboutBoxPanel( OSMAboutBox dialog ) {
            super();
            aboutBox = dialog;
            m_Image=Toolkit.getDefaultToolkit().createImage("resources/images/about.gif");
            MediaTracker mt = new MediaTracker(this);
            mt.addImage(m_Image, 0);
            try
                {
                    mt.waitForAll();
                }
            catch (Exception e)
                {
                }
        }
    }
}
