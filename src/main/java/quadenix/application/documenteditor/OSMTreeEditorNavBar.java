package quadenix.application.documenteditor;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;

public class OSMTreeEditorNavBar extends JComponent implements MouseListener {

	private OSMTreeEditorPanel m_Panel;

	public OSMTreeEditorNavBar(OSMTreeEditorPanel parent) {
		super();
		
		m_Panel = parent;
        addMouseListener(this);
    }

	@Override
	public void	mouseClicked(MouseEvent e) {	}
	@Override
	public void	mouseEntered(MouseEvent e) {}
	@Override
	public void	mouseExited(MouseEvent e) {}
	/**
	 * The bar is split into thirds. Example: with width 300, x<100 moves left, x>200 moves right,
	 * and 100..200 returns to centre.
	 */
	@Override
	public void	mousePressed(MouseEvent e) {
		//Seuil = la taille de ma zone active
		int seuil = this.getWidth()/3;
		
		if(e.getX() < seuil){
			//On clicke à gauche
			m_Panel.onNavBarMoveToLeft();
		}
		else if(e.getX() > 2*seuil){
			//On clicke à droite
			m_Panel.onNavBarMoveToRight();
		}
		else{
			//On clicke au centre
			m_Panel.onNavBarReturnToCenter();
		}
	}
	@Override
	public void	mouseReleased(MouseEvent e) {}

}
