/*
 * Shows one swatch per configured color in a single-row grid under a tree editor and keeps each
 * swatch in step with the document's presentation. The constructor reads the color count from the
 * application properties, sets up the grid and calls initColors, which builds one
 * OSMColorComponent per slot from the application defaults, overridden by the presentation when a
 * tree editor is active. propertyChange then updates a swatch's color or label when a matching
 * presentation property changes and asks the panel to repaint. The mouse handlers do nothing.
 */
package quadenix.application.documenteditor;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.JComponent;

import quadenix.application.OSMApplication;

public class OSMTreeEditorColorBar extends JComponent implements MouseListener, PropertyChangeListener{
	
	private OSMTreeEditorPanel m_Panel;
	private GridLayout m_MainLayout;
	private int m_ColorNumber;
	/**
	 * Holds the swatches in slot order, so index i is color number i+1; propertyChange relies on
	 * this when it looks a swatch up.
	 */
	private Vector m_ColorComponents;
	//Vector of OSMColorComponents
	
	public OSMTreeEditorColorBar(OSMTreeEditorPanel parent) {
        // Utilisation of GridLayout to arrange color components
        // m_MainLayout = new GridLayout(rows, cols, hgap, vgap);
        // => 1 rows
        // => 3 : space between cols
        // => 3 : space between rows
        super();
		m_Panel = parent;
        addMouseListener(this);
		// The count is read once; both the grid's column count and every loop bound use it, so a
		// later change to the property has no effect on this bar.
		m_ColorNumber = OSMApplication.Properties.getIntProp("OSM_NumberOfColors");
        m_MainLayout = new GridLayout(1, m_ColorNumber, 3, 3);
        setLayout(m_MainLayout);
        
        initColors();
    }

	@Override
    public void propertyChange(PropertyChangeEvent e) { 
		
	      // get the name of the property that has changed
		  String propName = e.getPropertyName();
		  
		  if (propName.startsWith("colors.color")){
			  // Strips the prefix, so "colors.color3.label" leaves "3.label".
			  propName = propName.substring("colors.color".length(), propName.length());
			  for (int i = 0; i < m_ColorNumber; i++){
				  // Matches the remainder against each slot number as a text prefix: "3.label"
				  // matches i = 2, and its ending then picks the color or the label.
				  if(propName.startsWith(i+1+"")){
					  if(propName.endsWith("color")){
						  ((OSMColorComponent)m_ColorComponents.get(i)).setColor(((Color)e.getNewValue()));
					  }
					  else if(propName.endsWith("label")){
						  ((OSMColorComponent)m_ColorComponents.get(i)).setText((String)e.getNewValue());
					  }
				  }
			  }
			  // Runs for any property starting with "colors.color", including one that matched no
			  // slot.
			  m_Panel.repaintAllComponents();			  
		  }
	}
	
	//Init all colors
	private void initColors() {
        Color actualColor;
        String actualLabel;
        m_ColorComponents = new Vector();
		for (int i=0; i<m_ColorNumber; i++) {
            String colorProp = OSMApplication.Properties.getStringProp("OSM_Color"+(i+1)+"Color");
            // An empty setting falls back to gray; any other value is parsed as a hexadecimal RGB
            // number, so "FF0000" gives red.
            if ("".equals(colorProp)) {
                actualColor = Color.GRAY;
            } else {
                actualColor = new Color(Integer.parseInt(colorProp,16));
            }
            String labelProp = (String) OSMApplication.Localisation.getString("OSM_Color"+(i+1)+"Label");
            if ("".equals(labelProp)) {
                actualLabel = "";
            } else {
                actualLabel = labelProp;
            }
            // When a tree editor exists, the presentation's values win, and the defaults above are
            // passed in only as fallbacks.
            if(OSMApplication.TreeEditor != null){
                actualColor = (Color) m_Panel.getDocument().getPresentation().getProperty("colors.color"+(i+1)+".color", actualColor);
                actualLabel = (String) m_Panel.getDocument().getPresentation().getProperty("colors.color"+(i+1)+".label",  actualLabel);
            }
			OSMColorComponent c = new OSMColorComponent(m_Panel, actualColor, actualLabel);
            m_ColorComponents.add(c);
			add(c);
		}
		repaint();
	}


	@Override
	public void	mouseClicked(MouseEvent e) {}
	@Override
	public void	mouseEntered(MouseEvent e) {}
	@Override
	public void	mouseExited(MouseEvent e) {}
	@Override
	public void	mousePressed(MouseEvent e) {}
	@Override
	public void	mouseReleased(MouseEvent e) {}
}
