/*
 * Shows a titled panel holding a single greyed-out label with the localised "THE_NotAvailable"
 * text in place of transition settings. Its setEditBaseModel, actionPerformed and setEnabledAll
 * have empty bodies, so calls from the editor change nothing.
 */
package quadenix.application.themeeditor;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import quadenix.application.OSMApplication;

public class OSMThemeTransitionEditorPanel extends JPanel implements ActionListener
{
	private JCheckBox m_CheckInherited;

	/**
	 * The title border and the label both use the application frame font, placed in a one-cell
	 * GridBagLayout with 2-pixel insets.
	 */
	public OSMThemeTransitionEditorPanel(String name)
	{
		setLayout(new GridBagLayout());

		// Creation du titre
		Font font = OSMApplication.getFrameFont();
		this.setFont(font);
		TitledBorder border = new TitledBorder(name);
		border.setTitleFont(font);
		this.setBorder(border);
		
		// Label indiquant que cette fonctionnalité n'est pas disponible
		JLabel notAvailable = new JLabel(
			OSMApplication.Localisation.getString("THE_NotAvailable")
		);
		notAvailable.setFont(OSMApplication.getFrameFont());
		// The label is disabled so it appears greyed out.
		notAvailable.setEnabled(false);
		
		GridBagConstraints gbconst = new GridBagConstraints();
		gbconst.insets = new Insets(2, 2, 2, 2);
		gbconst.gridx = 0;
		gbconst.gridy = 0;
		gbconst.gridwidth = 1;
		gbconst.gridheight = 1;
		add(notAvailable, gbconst);
	}

	public void setEditBaseModel(boolean value) {}

	public void actionPerformed(ActionEvent e) {}
 
	private void setEnabledAll(boolean value){}
}
