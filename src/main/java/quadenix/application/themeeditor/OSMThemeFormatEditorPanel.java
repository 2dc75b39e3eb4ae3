/*
 * Edits one item's text format (inherited and displayed flags, colour, font name, size, bold,
 * italic, underline) and writes every change straight into the shared OSMItemFormat before calling
 * the owning editor's onChange. setFormat copies a format's values into the controls, and the
 * Swing listeners write user edits back. The inherited flag decides whether the other controls can
 * be edited, and setPanelEnabled and setEditBaseModel let a parent panel or the editor override
 * that. The bold and italic toggles are enabled only when the chosen font has installed bold or
 * italic variants.
 */
package quadenix.application.themeeditor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JToggleButton;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import quadenix.application.OSMApplication;
import quadenix.application.data.theme.OSMItemFormat;

public class OSMThemeFormatEditorPanel extends JPanel implements ActionListener, ChangeListener {

	// Default police
	private static String defaultSerifName       = new Font("serif", Font.PLAIN, 10).getName();
	/**
	 * Real face names of the five Java logical fonts (serif above, plus sans-serif, monospaced,
	 * dialog, dialog-input), resolved once when the class loads; initPoliceCombos always offers
	 * them even when the full font list is not allowed.
	 */
	private static String defaultSansSerifName   = new Font("sansserif",  Font.PLAIN, 10).getName();
	private static String defaultMonospacedName  = new Font("monospaced",  Font.PLAIN, 10).getName();
	private static String defaultDialogName      = new Font("dialog",  Font.PLAIN, 10).getName();
	private static String defaultDialogInputName = new Font("dialoginput",  Font.PLAIN, 10).getName();

	private JSpinner     m_SpinnerSize;
	private JComboBox    m_ComboPoliceName;
	private JToggleButton    m_ToggleUnderlined;
	private JButton		 m_ButtonColor;
	/**
	 * The spinner shows the stored size divided by this coefficient and stores spinner value times
	 * it, rounding both ways. With a coefficient of 1.5, spinner 11 stores 17 (16.5 rounded),
	 * and 17 shows back as 11.
	 */
	private double PanelCoeff = OSMThemeContraintsEditorPanel.THC_COEFF;
	private boolean m_NoChangeOnDisplay;
	private JToggleButton    m_ToggleItalic;
	private JToggleButton    m_ToggleBold;
    private OSMThemeEditorPanel m_Panel;
    private JCheckBox 		 m_CheckDisplayed;
	private JCheckBox 		 m_CheckInherited;

	//format de l'item
    private OSMItemFormat 	 m_Format;
    
	/**
	 * The order of the calls matters. m_Panel is assigned first because initPoliceCombos queries
	 * it. Every control exists before initLayout adds it. setFormat fills the controls before
	 * initActionListener attaches this panel, so the initial filling neither writes back into the
	 * format nor calls onChange.
	 */
	public OSMThemeFormatEditorPanel(OSMThemeEditorPanel panel,
			                         String name, OSMItemFormat format) {
        m_Panel = panel;
		m_NoChangeOnDisplay = false;
		this.setFont(OSMApplication.getFrameFont());
		TitledBorder border = new TitledBorder(name);
		border.setTitleFont(OSMApplication.getFrameFont());
		setBorder(border);
        initCheckers();
        initColorButton();
      
		initPoliceCombos();
		initPoliceButtons();
		initLayout();
        setFormat(format);
        initActionListener();
	}
	
	private void initColorButton(){
        // The blank label only gives the button its width; the button's background shows the
        // format colour.
        m_ButtonColor = new JButton("           ");
        m_ButtonColor.setFont(OSMApplication.getFrameFont());
        m_ButtonColor.setActionCommand("BUTTON_COLOR");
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

	/**
	 * The inherited check box is left out, so it stays usable and an inherited format can be
	 * switched back to editable.
	 */
	private void setEnabledAll(boolean value){
		m_CheckDisplayed.setEnabled(value);
		m_ButtonColor.setEnabled(value);
		m_ComboPoliceName.setEnabled(value);
		m_SpinnerSize.setEnabled(value);
		m_ToggleBold.setEnabled(value);
		m_ToggleItalic.setEnabled(value);
		m_ToggleUnderlined.setEnabled(value);
	}

	/**
	 * Row 0 holds inherited, displayed, and the colour button at column 4 spanning 3 columns. Row
	 * 1 holds the font combo at column 0, still spanning 3, then the size spinner at column 3 and
	 * the bold, italic and underline toggles at columns 4, 5 and 6.
	 */
	private void initLayout() {
		this.setLayout(new GridBagLayout());
		this.setLayout(new GridBagLayout());
		GridBagConstraints gbconst = new GridBagConstraints();
		gbconst.insets = new Insets(1, 1, 1, 1);
		gbconst.gridx = 0;gbconst.gridy = 0;
		add(m_CheckInherited, gbconst);
		gbconst.gridx = 1;
		add(m_CheckDisplayed, gbconst);
		gbconst.gridx			= 4;
		gbconst.gridwidth		= 3;
		add(m_ButtonColor, gbconst);
		gbconst.gridx			= 0;
		gbconst.gridy			= 1;
		add(m_ComboPoliceName, gbconst);
		gbconst.gridx			= 3;
		gbconst.gridwidth		= 1;
		add(m_SpinnerSize, gbconst);
		gbconst.gridx = 4;
		add(m_ToggleBold, gbconst);
		gbconst.gridx = 5;
		add(m_ToggleItalic, gbconst);
		gbconst.gridx = 6;
		add(m_ToggleUnderlined, gbconst);
	}

	private void initPoliceButtons() {
		OSMApplication.getFrameFont();
		// The style toggles use a fixed bold Dialog font at size 11 rather than the frame font.
		Font police = new Font("Dialog", Font.BOLD, 11);
		m_ToggleBold = new JToggleButton(OSMApplication.Localisation.getString("THE_Bold"));
		m_ToggleBold.setActionCommand("TOGGLE_BOLD");
		m_ToggleBold.setPreferredSize(new Dimension(42, 24));
		m_ToggleBold.setFont(police);
		m_ToggleItalic = new JToggleButton(OSMApplication.Localisation.getString("THE_Italic"));
		m_ToggleItalic.setActionCommand("TOGGLE_ITALIC");
		m_ToggleItalic.setPreferredSize(new Dimension(42, 24));
		m_ToggleItalic.setFont(police);
		m_ToggleUnderlined = new JToggleButton(OSMApplication.Localisation.getString("THE_Underlined"));
		m_ToggleUnderlined.setActionCommand("TOGGLE_UNDERLINED");
		m_ToggleUnderlined.setPreferredSize(new Dimension(42, 24));
		m_ToggleUnderlined.setFont(police);
	}

	private void initActionListener() {
		m_CheckInherited.addActionListener(this);
		m_CheckDisplayed.addActionListener(this);
		m_ButtonColor.addActionListener(this);
		m_ComboPoliceName.addActionListener(this);
		m_SpinnerSize.addChangeListener(this);
		m_ToggleBold.addActionListener(this);
		m_ToggleItalic.addActionListener(this);
		m_ToggleUnderlined.addActionListener(this);
	}

	private void initPoliceCombos() {
		Vector<String> vectorPolice = new Vector<String>();
		// Only when the editor allows all fonts are the installed fonts listed. Names ending in
		// bold or italic are skipped because the toggles pick those styles, so "Arial Bold" is
		// dropped and "Arial" is kept.
		if(m_Panel.isAllFontAuthorized()){
	        //Recualeration des polices disponibles
	        Font[] fonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts();
	        for (int i = 0; i < fonts.length; i++) {
	        	final String name = fonts[i].getName();
				if(!name.toLowerCase().endsWith("bold") &&
	        	   !name.toLowerCase().endsWith("italic") &&
	        	   !name.toLowerCase().endsWith("bolditalic"))
	        		vectorPolice.addElement(fonts[i].getName());
	        }
		}
//      Les polices par défaut doivent toujours êtes accessibles (en cas de pb)
        if(!vectorPolice.contains(defaultSerifName))
        	vectorPolice.add(defaultSerifName);
        if(!vectorPolice.contains(defaultSansSerifName))
        	vectorPolice.add(defaultSansSerifName);
        if(!vectorPolice.contains(defaultMonospacedName))
        	vectorPolice.add(defaultMonospacedName);
        if(!vectorPolice.contains(defaultDialogName))
        	vectorPolice.add(defaultDialogName);
        if(!vectorPolice.contains(defaultDialogInputName))
        	vectorPolice.add(defaultDialogInputName);
        
       
        
		// Police name combo box
        m_ComboPoliceName = new JComboBox(vectorPolice);
        m_ComboPoliceName.setFont(OSMApplication.getFrameFont());
        m_ComboPoliceName.setActionCommand("COMBO_POLICENAME");
		m_ComboPoliceName.setPreferredSize(new Dimension(140, 24));
		m_ComboPoliceName.setMaximumSize(new Dimension(140, 24));
		m_ComboPoliceName.setFont(OSMApplication.getFrameFont());
		// Police size spinner box
		m_SpinnerSize     = new JSpinner();
	    m_SpinnerSize.setFont(OSMApplication.getFrameFont());
		m_SpinnerSize.setMinimumSize(new Dimension(40, 24));
		m_SpinnerSize.setPreferredSize(new Dimension(40, 24));
		m_SpinnerSize.setMaximumSize(new Dimension(40, 24));
	}

	/**
	 * The spinner value is scaled back to a stored size and written into the format. With the
	 * spinner's 1 to 100 range, the stored size ranges from 1 to 100 times PanelCoeff, after
	 * rounding.
	 */
	public void stateChanged(ChangeEvent e) {
       int NewValue = (int) Math.round(((Integer)m_SpinnerSize.getValue()).intValue() * PanelCoeff);
       m_Format.setFontSize(NewValue);
       m_Panel.onChange();
    }

	/**
	 * Each branch is chosen by the action command set in the init methods. Every event, matched or
	 * not, ends by notifying the editor through onChange.
	 */
	public void actionPerformed(ActionEvent e) {
		if ("CHECK_HERITED".equals(e.getActionCommand())) {
			// Ticking inherited locks the other controls, and unticking unlocks them.
			setEnabledAll(!m_CheckInherited.isSelected());
			m_Format.setInherited(m_CheckInherited.isSelected());
		} else if ("CHECK_DISPLAYED".equals(e.getActionCommand())) {
			m_Format.setDisplayed(m_CheckDisplayed.isSelected());
		} else if ("BUTTON_COLOR".equals(e.getActionCommand())) {
			// The dialog opens on the current colour and returns null on cancel, in which case the
			// button and the format keep their colour.
			Color newColor = JColorChooser.showDialog(OSMApplication.ApplicationFrame,
					OSMApplication.Localisation.getString("THE_FormatColor"), m_ButtonColor.getBackground());
			if (newColor != null) {
				m_ButtonColor.setBackground(newColor);
				m_Format.setFontColor(newColor);
			}
		} else if ("COMBO_POLICENAME".equals(e.getActionCommand())) {
			final String selectedFontName = (String)m_ComboPoliceName.getSelectedItem();
			m_Format.setFontName(selectedFontName);
			// A plain font at the stored size is built only to test for style variants. If a
			// variant is missing, the matching style is cleared in the format, unselected and
			// locked, so a font without a bold face never stays stored as bold.
			final Font selectedFont = new Font(selectedFontName, Font.PLAIN, m_Format.getFontSize());
			if(isBoldStyleAvailable(selectedFont)){
				m_ToggleBold.setEnabled(true);
			}
			else{
				m_Format.setFontBold(false);
				m_ToggleBold.setSelected(false);
				m_ToggleBold.setEnabled(false);
			}
			if(isItalicStyleAvailable(selectedFont)){
				m_ToggleItalic.setEnabled(true);
			}
			else{
				m_Format.setFontItalic(false);
				m_ToggleItalic.setSelected(false);
				m_ToggleItalic.setEnabled(false);
			}
		} else if ("TOGGLE_BOLD".equals(e.getActionCommand())) {
			m_Format.setFontBold(m_ToggleBold.isSelected());
		} else if ("TOGGLE_ITALIC".equals(e.getActionCommand())) {
			m_Format.setFontItalic(m_ToggleItalic.isSelected());
		} else if ("TOGGLE_UNDERLINED".equals(e.getActionCommand())) {
			m_Format.setFontUnderlined(m_ToggleUnderlined.isSelected());
		}
		m_Panel.onChange();
	}

	/**
	 * Scans every installed font on each call and reports true when a lower-cased name contains
	 * the given name followed later by "bold". For "arial", the pattern ".*arial.*bold.*" matches
	 * "arial bold".
	 */
	public boolean isBoldStyleAvailable(final Font font) {
		final Font[] fonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts();
		final String fontName = font.getName().toLowerCase();
		for (int i = 0; i < fonts.length; i++) {
			if(fonts[i].getName().toLowerCase().
					matches(new StringBuffer(".*").append(fontName).append(".*bold.*").toString())){
				return true;
			}
		}
		return false;
	}

	/**
	 * Works like isBoldStyleAvailable but accepts either "italic" or "oblique" after the name, so
	 * "dejavu sans" matches "dejavu sans oblique".
	 */
	public boolean isItalicStyleAvailable(final Font font) {
		final Font[] fonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts();
		final String fontName = font.getName().toLowerCase();
		for (int i = 0; i < fonts.length; i++) {
			final String name = fonts[i].getName().toLowerCase();
			if(name.matches(new StringBuffer(".*").append(fontName).append(".*italic.*").toString()) ||
			   name.matches(new StringBuffer(".*").append(fontName).append(".*oblique.*").toString())){
				return true;
			}
		}
		return false;
	}

	/**
	 * Called by the media panel. value gates everything. The style controls also need inherited
	 * unticked, and the inherited box stays locked while the base model is edited, since the base
	 * model has nothing to inherit from.
	 */
	protected void setPanelEnabled(boolean value, boolean baseModel) {
		this.setEnabled(value);
		this.setEnabledAll(value && !m_CheckInherited.isSelected());
		m_CheckInherited.setEnabled(value && !baseModel);
	}

	
    /**
     * Overrides the JPanel method so the listener reaches the focusable child controls rather than
     * the panel. For the spinner, the listener is removed from its editor's text field, where
     * typing happens.
     */
    public void removeKeyListener(KeyListener keyListener){
    	m_CheckInherited.removeKeyListener(keyListener);
    	m_CheckDisplayed.removeKeyListener(keyListener);
    	m_ButtonColor.removeKeyListener(keyListener);
    	m_ComboPoliceName.removeKeyListener(keyListener);
    	((JSpinner.DefaultEditor)m_SpinnerSize.getEditor()).getTextField().removeKeyListener(keyListener);
    	m_ToggleBold.removeKeyListener(keyListener);
    	m_ToggleItalic.removeKeyListener(keyListener);
    	m_ToggleUnderlined.removeKeyListener(keyListener);
    }

    /**
     * Mirrors removeKeyListener. The spinner's listener goes on its editor's text field, which
     * setFormat carries across model changes.
     */
    public void addKeyListener(KeyListener keyListener){
    	m_CheckInherited.addKeyListener(keyListener);
    	m_CheckDisplayed.addKeyListener(keyListener);
    	m_ButtonColor.addKeyListener(keyListener);
    	m_ComboPoliceName.addKeyListener(keyListener);
    	((JSpinner.DefaultEditor)m_SpinnerSize.getEditor()).getTextField().addKeyListener(keyListener);
    	m_ToggleBold.addKeyListener(keyListener);
    	m_ToggleItalic.addKeyListener(keyListener);
    	m_ToggleUnderlined.addKeyListener(keyListener);
    }
	
	/**
	 * Replaces the edited format and copies each stored value into its control. The spinner shows
	 * the stored size divided by PanelCoeff, rounded, and raised to at least 1.
	 */
	public void setFormat(OSMItemFormat format) {
		m_Format = format;
		m_CheckInherited.setSelected(m_Format.isInherited());
		m_CheckDisplayed.setSelected(m_Format.isDisplayed());
		m_ButtonColor.setBackground(m_Format.getFontColor());
		m_ComboPoliceName.setSelectedItem(m_Format.getFontName());
		// The stored size divided by PanelCoeff must not exceed 100. Otherwise
		// SpinnerNumberModel throws IllegalArgumentException.
		SpinnerNumberModel model = new SpinnerNumberModel(Math.max(1, (int) Math.round(m_Format.getFontSize() / PanelCoeff)), 1, 100, 1);
		// setModel installs a new default editor with a new text field, so the key listeners are
		// read off the old field first and added to the new one afterwards.
		KeyListener[] keyListeners = ((JSpinner.DefaultEditor)m_SpinnerSize.getEditor()).getTextField().getKeyListeners();
		m_SpinnerSize.setModel(model);
		for (int i = 0; i < keyListeners.length; i++)
			((JSpinner.DefaultEditor)m_SpinnerSize.getEditor()).getTextField().addKeyListener(keyListeners[i]);
		m_ToggleBold.setSelected(m_Format.getFontBold());
		m_ToggleItalic.setSelected(m_Format.getFontItalic());
		m_ToggleUnderlined.setSelected(m_Format.getFontUnderlined());
		// Inherited formats show their values but cannot be edited.
		setEnabledAll(!m_CheckInherited.isSelected());
	}

	/**
	 * Hides the displayed check box for items whose display cannot be changed, and records that in
	 * the flag.
	 */
	public void setNoChangeOnDisplayable() {
		m_CheckDisplayed.setVisible(false);
		m_NoChangeOnDisplay = true;
		
	}

	/**
	 * Only the controls change here; the format's inherited value is neither read nor written in
	 * base-model mode. Leaving that mode restores the tick and the locking from the format.
	 */
	public void setEditBaseModel(boolean value) {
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
	}

}
