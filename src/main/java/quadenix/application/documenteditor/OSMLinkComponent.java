package quadenix.application.documenteditor;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * Draws a straight line between two points given in parent coordinates. The component's bounds are
 * set to enclose both points.
 */
public class OSMLinkComponent extends JComponent {
    private int m_x1, m_y1, m_x2, m_y2;
	
	public OSMLinkComponent(int x1, int y1, int x2, int y2) {
		super();
		
		setPoints(x1, y1, x2, y2);
	}
	
	@Override
	public void paint(Graphics g) {
		super.paint(g);
		g.setColor(Color.BLACK);
		g.drawLine(m_x1, m_y1, m_x2, m_y2);
        // A second line one pixel to the right makes the link two pixels wide.
        g.drawLine(m_x1 + 1, m_y1, m_x2 + 1, m_y2);
	}
	
	/**
	 * Stores the ends relative to the corner at the smaller x and smaller y, so one end always has
	 * x=0 and one has y=0. Example: (10,40)->(30,20) stores (0,20)->(20,0).
	 */
	public void setPoints(int x1, int y1, int x2, int y2) {
        if (x2 > x1) {
            if (y2 > y1) {
                // x2 est nécessairement plus a droite
                m_x1 = 0;
                m_y1 = 0;
                m_x2 = x2 - x1;
                m_y2 = y2 - y1;
                setBounds(x1, y1, x2, y2);
            } else {
                // x2 est nécessairement plus a droite
                m_x1 = 0;
                m_y1 = y1 - y2;
                m_x2 = x2 - x1;
                m_y2 = 0;
                setBounds(x1, y2, x2, y1);
            }
        } else {
            if (y2 > y1) {
                // x2 est nécessairement plus a gauche
                m_x1 = x1 - x2;
                m_y1 = 0;
                m_x2 = 0;
                m_y2 = y2 - y1;
                setBounds(x2, y1, x1, y2);
            } else {
                // x2 est nécessairement plus a gauche
                m_x1 = x1 - x2;
                m_y1 = y1 - y2;
                m_x2 = 0;
                m_y2 = 0;
                setBounds(x2, y2, x1, y1);
            }
        }
        // This runs after every branch, so the bounds it sets are the ones the component keeps:
        // the span plus the end pixels and the second line, so an upright link still shows.
        setBounds(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1) + 2, Math.abs(y2 - y1) + 1);
	}
}
