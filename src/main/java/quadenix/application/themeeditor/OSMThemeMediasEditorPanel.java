/*
 * Edits a media item's inherited and displayed flags and wraps the text-format panel it is given,
 * placing it below its own check boxes. The media format's displayed flag drives whether that text
 * panel can be used: setFormat and the displayed handler pass it on through setPanelEnabled.
 * Whether the base model is being edited is tracked here and forwarded to the text panel. Every
 * user change is written to the shared OSMItemFormat and reported through the editor's onChange.
 */
package quadenix.application.themeeditor;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import quadenix.application.OSMApplication;
import quadenix.application.data.theme.OSMItemFormat;

public class OSMThemeMediasEditorPanel extends JPanel implements ActionListener{

    private JCheckBox m_CheckDisplayed;
	private JCheckBox m_CheckInherited;
	private OSMThemeFormatEditorPanel m_TextFormat;
	/**
	 * Starts true, so the constructor's setFormat treats the text panel as base model and locks
	 * its inherited box until setEditBaseModel(false) is called.
	 */
	private boolean m_IsBaseModel = true;
    private OSMThemeEditorPanel m_Panel;	
    private OSMItemFormat m_Format;
	
	/**
	 * Check boxes are created before layout and filled by setFormat before the listeners are
	 * attached, so the initial values are not written back or reported as changes.
	 */
	public OSMThemeMediasEditorPanel(OSMThemeEditorPanel panel,
			                         String titre, OSMItemFormat mediaFormat,
			                         OSMThemeFormatEditorPanel textFormat) {
        m_Panel = panel;
        m_TextFormat = textFormat;
		this.setFont(OSMApplication.getFrameFont());
		TitledBorder border = new TitledBorder(titre);
		border.setTitleFont(OSMApplication.getFrameFont());
		setBorder(border);
		initCheckers();
        initLayout();
        setFormat(mediaFormat);
        initActionListener();
	}

	/**
	 * Only this panel's two check boxes are covered; the wrapped text panel handles its own
	 * listeners.
	 */
	public void removeKeyListener(KeyListener keyListener) {
		m_CheckInherited.removeKeyListener(keyListener);
		m_CheckDisplayed.removeKeyListener(keyListener);
	}

	public void addKeyListener(KeyListener keyListener) {
		m_CheckInherited.addKeyListener(keyListener);
		m_CheckDisplayed.addKeyListener(keyListener);
	}

	public void setFormat(OSMItemFormat mediaFormat) {
		m_Format = mediaFormat;
		m_CheckInherited.setSelected(m_Format.isInherited());
		m_CheckDisplayed.setSelected(m_Format.isDisplayed());
		setEnabledAll(!m_CheckInherited.isSelected());
		// Not displayed means the whole text panel is disabled.
		m_TextFormat.setPanelEnabled(m_Format.isDisplayed(), m_IsBaseModel);
	}

	public void actionPerformed(ActionEvent e) {
		if ("CHECK_HERITED".equals(e.getActionCommand())) {
			m_Format.setInherited(m_CheckInherited.isSelected());
			setEnabledAll(!m_Format.isInherited());
		}
		else if ("CHECK_DISPLAYED".equals(e.getActionCommand())) {
			m_Format.setDisplayed(m_CheckDisplayed.isSelected());
			// setEditBaseModel may first enable every text control, and setPanelEnabled then
			// narrows that by the new displayed state. In the reverse order, base-model mode would
			// re-enable the controls of a hidden item.
			m_TextFormat.setEditBaseModel(m_IsBaseModel);
			m_TextFormat.setPanelEnabled(m_Format.isDisplayed(), m_IsBaseModel);
		}
		m_Panel.onChange();
	}

	/**
	 * The base model cannot inherit, so its inherited box is cleared and locked. The text panel is
	 * updated only for a displayed item, because its base-model switch re-enables the text
	 * controls that a hidden item keeps disabled.
	 */
	public void setEditBaseModel(boolean value) {
		m_IsBaseModel=value;
		if(value) {
			setEnabledAll(true);
			m_CheckInherited.setSelected(false);
			m_CheckInherited.setEnabled(false);
		}
		else {
			m_CheckInherited.setSelected(m_Format.isInherited());
			m_CheckInherited.setEnabled(true);
			setEnabledAll(!m_Format.isInherited());
		}
		if(m_Format.isDisplayed())
			m_TextFormat.setEditBaseModel(m_IsBaseModel);
	
	}

	

	private void initLayout() {
		this.setLayout(new GridBagLayout());

		GridBagConstraints gbconst = new GridBagConstraints();
		gbconst.insets = new Insets(2, 2, 2, 2);
		gbconst.gridx = 0;
		gbconst.gridy = 0;
		gbconst.gridwidth = 1;
		gbconst.gridheight = 1;
		gbconst.anchor = GridBagConstraints.WEST;
		add(m_CheckInherited, gbconst);

		gbconst.gridx = 1;
		add(m_CheckDisplayed, gbconst);
		
		gbconst.gridx = 0;
		gbconst.gridy = 1;
		gbconst.gridwidth = 3;
		gbconst.anchor = GridBagConstraints.CENTER;
		add(m_TextFormat, gbconst);
	}
 
	/**
	 * Only the displayed box follows the inherited state; the inherited box itself stays usable.
	 */
	private void setEnabledAll(boolean value){
		m_CheckDisplayed.setEnabled(value);
	}

    private void initActionListener() {
        m_CheckInherited.addActionListener(this);
        m_CheckDisplayed.addActionListener(this);
	}
    
    private void initCheckers(){
        // Creation des Boutons de mode
        m_CheckInherited = new JCheckBox(OSMApplication.Localisation.getString("THE_Inherited"));
        m_CheckInherited.setFont(OSMApplication.getFrameFont());
        m_CheckInherited.setActionCommand("CHECK_HERITED");
        m_CheckDisplayed = new JCheckBox(OSMApplication.Localisation.getString("THE_Displayed"));
        m_CheckDisplayed.setFont(OSMApplication.getFrameFont());
        m_CheckDisplayed.setActionCommand("CHECK_DISPLAYED");
	}
    

}
