/*
 * Edits one OSMItemBackground in a titled Swing panel, where the user either marks it inherited or
 * chooses a single colour, a two-colour gradient with a horizontal or vertical direction, or a
 * picture file. The constructor builds the widgets, lays them out, loads the background through
 * setBackground and only then registers itself as the action listener. actionPerformed writes each
 * user change straight into the background object and ends by calling onChange on the owning
 * OSMThemeEditorPanel. setEnabledAll keeps the controls in step with the model, enabling only
 * those that match the stored type and greying everything while the background is inherited.
 */
package quadenix.application.themeeditor;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

import quadenix.application.OSMApplication;
import quadenix.application.data.theme.OSMItemBackground;
import quadenix.application.elementeditor.OSMMediaFileFilter;
import quadenix.application.user.OSMUser;

/****************************************************************
 *	Background editor
 *	
 ****************************************************************/
public class OSMThemeBackgroundEditorPanel extends JPanel implements ActionListener
{
	/**
	 * The swatch buttons show the stored colour as their background, which is set to null whenever
	 * their type is not the active one.
	 */
	private JButton m_ButtonColor;
	private JButton m_ButtonGradient1;
	private JButton m_ButtonGradient2;
	private JButton m_ButtonPicture;
	
	/**
	 * Index 0 maps to gradient type 0 and index 1 to type 1, both when reading the user's choice
	 * and when loading a background.
	 */
	private JComboBox m_ComboGradient;
	
	/**
	 * Makes the colour, gradient and picture radios mutually exclusive.
	 */
	private ButtonGroup m_Group;
	private JRadioButton m_RadioColor;
	private JRadioButton m_RadioGradient;
	private JRadioButton m_RadioPicture;
	
	private JCheckBox m_CheckInherited;
	
	/**
	 * Owner that is told through onChange after every handled action.
	 */
	private OSMThemeEditorPanel m_Panel;
	/**
	 * Edited in place and never copied. It must be set before any action arrives and before
	 * setEnabledAll(true) runs, because both read it.
	 */
	private OSMItemBackground m_Background;
	
	/****************************************************************
	 *	Main Constructor
	 ****************************************************************/
	public OSMThemeBackgroundEditorPanel (OSMThemeEditorPanel theme,String name,OSMItemBackground background)
	{
		super ();
		m_Panel = theme;
		
		this.setLayout ( new GridBagLayout () );
		this.setFont ( OSMApplication.getFrameFont () );
		TitledBorder border = new TitledBorder ( name );
		border.setTitleFont (OSMApplication.getFrameFont ());
		this.setBorder ( border );
	
		// The order matters: initLayout adds the widgets that the three earlier initialisers
		// create, and setBackground needs all of them to exist.
		initCheckers ();
		initRadios ();
		initOthers ();
		initLayout ();
		
		// Resolves to the OSMItemBackground overload below, not to JComponent's colour setter.
		this.setBackground (background);
		
		// Registered after loading, so the combo selection that setBackground makes does not reach
		// actionPerformed and onChange during construction.
		initActionListener ();
	}

	/****************************************************************
	 *	initialisers
	 ****************************************************************/
	public void initActionListener ()
	{
		// Each call adds this panel once more to every control.
		m_CheckInherited.addActionListener (this);
		m_RadioColor.addActionListener (this);
		m_RadioGradient.addActionListener (this);
		m_RadioPicture.addActionListener (this);
		
		m_ButtonColor.addActionListener (this);
		m_ButtonGradient1.addActionListener (this);
		m_ButtonGradient2.addActionListener (this);
		m_ComboGradient.addActionListener (this);
		m_ButtonPicture.addActionListener (this);
	}
	
	private void initCheckers ()
	{
		m_CheckInherited = new JCheckBox (OSMApplication.Localisation.getString("THE_Inherited") );
		m_CheckInherited.setFont (OSMApplication.getFrameFont ());
		// These action command strings must match the literals that actionPerformed tests.
		m_CheckInherited.setActionCommand ("CHECK_HERITED"); 
	}
	
	private void initRadios ()
	{
		m_RadioColor = new JRadioButton (OSMApplication.Localisation.getString("THE_UnicColor") );
		m_RadioColor.setFont (OSMApplication.getFrameFont ());
		m_RadioColor.setActionCommand ("RADIO_COLOR"); 
		m_RadioGradient = new JRadioButton (OSMApplication.Localisation.getString("THE_Gradient") );
		m_RadioGradient.setFont (OSMApplication.getFrameFont ());
		m_RadioGradient.setActionCommand ("RADIO_GRADIENT"); 
		m_RadioPicture = new JRadioButton (OSMApplication.Localisation.getString("THE_Image") );
		m_RadioPicture.setFont (OSMApplication.getFrameFont ());
		m_RadioPicture.setActionCommand ("RADIO_PICTURE"); 
		
		m_Group = new ButtonGroup ();
		m_Group.add (m_RadioColor);
		m_Group.add (m_RadioGradient);
		m_Group.add (m_RadioPicture);
	}
	
	private void initLayout ()
	{
		GridBagConstraints cstr = new GridBagConstraints ();
		// Column 0 holds the inherited box and the colour and picture radios, column 1 their
		// buttons, and columns 2 to 4 the gradient radio and its two swatches.
		cstr.insets = new Insets (2,2,2,2);
		
		// Inherited
		cstr.gridx = 0; cstr.gridy = 0; cstr.gridwidth = 1;cstr.gridheight= 1; cstr.anchor = GridBagConstraints.WEST;
		this.add (m_CheckInherited,cstr);
		
		// Color
		cstr.gridy = 1;
		this.add (m_RadioColor,cstr);
		cstr.gridx = 1 ; cstr.anchor = GridBagConstraints.CENTER;
		this.add (m_ButtonColor,cstr);
		
		// Picture
		cstr.gridx = 0; cstr.gridy = 2; cstr.anchor = GridBagConstraints.WEST;
		this.add (m_RadioPicture,cstr);
		cstr.gridy = 2; cstr.anchor = GridBagConstraints.WEST;
		cstr.gridx = 1 ; cstr.anchor = GridBagConstraints.CENTER;
		this.add (m_ButtonPicture,cstr);
		
		
		// Gradient
		cstr.gridx = 2 ; cstr.gridy = 1; cstr.anchor = GridBagConstraints.CENTER;
		this.add (m_RadioGradient,cstr);
		cstr.gridx = 3;
		this.add (m_ButtonGradient1,cstr);
		cstr.gridx = 4;
		this.add (m_ButtonGradient2,cstr);
		
		// cstr is reused for every add, so gridwidth is widened only here, as the last step. This
		// lets the combo span columns 2 to 4 under the gradient row.
		cstr.gridx = 2 ; cstr.gridy = 2; cstr.gridwidth = 3; cstr.anchor = GridBagConstraints.EAST;
		this.add (m_ComboGradient,cstr);
	}
	
	private void initOthers ()
	{
		m_ButtonColor = new JButton ( " " );
		m_ButtonColor.setFont (OSMApplication.getFrameFont ());
		m_ButtonColor.setActionCommand ("BUTTON_COLOR");
		m_ButtonGradient1 = new JButton ( " " );
		m_ButtonGradient1.setFont (OSMApplication.getFrameFont ());
		m_ButtonGradient1.setActionCommand ("BUTTON_GRADIENT1");
		m_ButtonGradient2 = new JButton ( " " );
		m_ButtonGradient2.setFont (OSMApplication.getFrameFont ());
		m_ButtonGradient2.setActionCommand ("BUTTON_GRADIENT2");
		
		// The item order fixes the index mapping: the horizontal label is index 0 and the vertical
		// label index 1.
		String [] italy = {
				OSMApplication.Localisation.getString("THE_Horizontal"),
				OSMApplication.Localisation.getString("THE_Vertical")
		};
		m_ComboGradient = new JComboBox (italy);
		m_ComboGradient.setFont (OSMApplication.getFrameFont ());
		m_ComboGradient.setActionCommand ("COMBO_GRADIENT");
		
		m_ButtonPicture = new JButton ("...");
		m_ButtonPicture.setFont (OSMApplication.getFrameFont ());
		m_ButtonPicture.setActionCommand ("BUTTON_PICTURE");
	}

	/****************************************************************
	 *	Action Performed
	 ****************************************************************/
	public void actionPerformed (ActionEvent evt)
	{
		// Dispatches on the action command. Every branch updates the model first and then the
		// widgets, and the onChange call at the end runs for every command, including a cancelled
		// chooser.
		if ( "CHECK_HERITED".equals (evt.getActionCommand()) )
		{
			// When the box is ticked, every control is disabled and the swatches are cleared;
			// unticking brings back the controls for the stored type.
			this.setEnabledAll (!m_CheckInherited.isSelected ());
			m_Background.setInherited (m_CheckInherited.isSelected ());
		} 
		else if ( "RADIO_COLOR".equals (evt.getActionCommand()) )
		{
			// type 2 : color
			m_Background.setType (2);
			// setType must come before setEnabledAll, which reads getType to decide which buttons
			// to enable.
			this.setEnabledAll (true);
			m_ButtonColor.setBackground (m_Background.getColorBackground ());
		}
		else if ( "RADIO_GRADIENT".equals (evt.getActionCommand()) )
		{
			// type 1 : gradient
			m_Background.setType (1);
			this.setEnabledAll (true);
			// Needs an array of at least two colours, the first for the left swatch.
			Color [] tab = m_Background.getGradientBackground ();
			m_ButtonGradient1.setBackground (tab[0]);
			m_ButtonGradient2.setBackground (tab[1]);
		}
		else if ( "RADIO_PICTURE".equals (evt.getActionCommand()) )
		{
			// type 0 : picture
			m_Background.setType (0);
			this.setEnabledAll (true);
			// Resets the radio label and drops any file name shown after an earlier pick.
			m_RadioPicture.setText ( OSMApplication.Localisation.getString("THE_Image"));
		}
		else if ( "BUTTON_COLOR".equals (evt.getActionCommand()) )
		{
			// The chooser opens on the swatch's current colour. A null result means the dialog was
			// cancelled, and the model is then left untouched.
			Color fond = JColorChooser.showDialog (OSMApplication.ApplicationFrame,OSMApplication.Localisation.getString("THE_BGColor"),m_ButtonColor.getBackground());
			if (fond != null)
			{
				m_Background.setBackground (fond);
				m_ButtonColor.setBackground (fond);
			}
		}
		else if ( "BUTTON_GRADIENT1".equals (evt.getActionCommand()) )
		{
			Color fond = JColorChooser.showDialog (OSMApplication.ApplicationFrame,OSMApplication.Localisation.getString("THE_BGColor1"),m_ButtonGradient1.getBackground());
			if (fond != null)
			{
				m_Background.setBackGroundGradient1 (fond);
				m_ButtonGradient1.setBackground (fond);
			}
		}
		else if ( "BUTTON_GRADIENT2".equals (evt.getActionCommand()) )
		{
			Color fond = JColorChooser.showDialog (OSMApplication.ApplicationFrame,OSMApplication.Localisation.getString("THE_BGColor2"),m_ButtonGradient2.getBackground());
			if (fond != null)
			{
				m_Background.setBackGroundGradient2 (fond);
				m_ButtonGradient2.setBackground (fond);
			}
		}
		else if ( "COMBO_GRADIENT".equals (evt.getActionCommand()) )
		{
			// Maps the combo index to the gradient type in the order the items were built in
			// initOthers.
			if (m_ComboGradient.getSelectedIndex () == 0)
			{
				 m_Background.setGradientType (0);
			}
			else
			{
				m_Background.setGradientType (1);
			}
		}
		else if ( "BUTTON_PICTURE".equals (evt.getActionCommand()) )
		{
			JFileChooser file = new JFileChooser (OSMApplication.Localisation.getString("THE_SelectFile"));
			file.setDialogTitle (OSMApplication.Localisation.getString("TED_FileChooserLoadTitle"));
	
			// The last picture directory is kept in the user properties under
			// theme.image.lastpath. It is reused only while it still exists; otherwise the chooser
			// keeps its default directory.
			String path = (String) OSMUser.USER.getProperty ("theme.image.lastpath","");
			File curFile = new File (path);
			if (curFile.exists ()) file.setCurrentDirectory (curFile);
			
			file.addChoosableFileFilter ( new OSMMediaFileFilter (0) );

			file.setDialogType (JFileChooser.CUSTOM_DIALOG);	
			file.setMultiSelectionEnabled (false);

			int retour = file.showOpenDialog ( this );
			if ( retour == JFileChooser.APPROVE_OPTION)
			{
				// Saved to the user properties at once, so the next chooser opens in this
				// directory.
				OSMUser.USER.setProperty ("theme.image.lastpath",file.getCurrentDirectory ().getAbsolutePath());
				OSMUser.USER.saveProperties ();
				
				// The model gets the directory and the file name as separate arguments, together
				// with this panel.
				m_Background.setBackground (file.getCurrentDirectory ().getAbsolutePath(),file.getSelectedFile ().getName(),this);	
				
				// Shows the chosen file, shortened by getShortText, after the picture label.
				m_RadioPicture.setText (OSMApplication.Localisation.getString("THE_Image") + " : " + getShortText ( file.getSelectedFile ().getName () ) );
			}
		}
		
		m_Panel.onChange ();
	}
	
	/****************************************************************
	 *	Getters / Setters
	 ****************************************************************/
	public void setBackground (OSMItemBackground background)
	{
		// Replaces the edited model and refreshes every control from it, so it can also switch the
		// panel to another background after construction.
		m_Background = background;
		
		m_CheckInherited.setSelected (m_Background.isInherited());
		// setEnabledAll already clears or repaints the swatches, so the switch below mainly
		// selects the right radio, combo item and picture label.
		this.setEnabledAll (!m_CheckInherited.isSelected ());
		
		// A type outside 0 to 2 selects no radio and leaves the labels as they were.
		switch (m_Background.getType ())
		{
			case 2: // color
				m_ButtonColor.setBackground (m_Background.getColorBackground ());
				m_RadioColor.setSelected (true);
				m_ButtonGradient1.setBackground (null);
				m_ButtonGradient2.setBackground (null);
				m_RadioPicture.setText ( OSMApplication.Localisation.getString("THE_Image") );
			break;
			case 1: // gradient
				Color [] tab = m_Background.getGradientBackground ();
				m_ButtonGradient1.setBackground (tab[0]);
				m_ButtonGradient2.setBackground (tab[1]);
				m_ButtonColor.setBackground (null);
				// setSelectedIndex fires the combo's action event. After construction this reaches
				// actionPerformed, which writes the same gradient type back and calls onChange.
				if (m_Background.getGradientType () == 0)
				{
					m_ComboGradient.setSelectedIndex (0);
				}
				else
				{
					m_ComboGradient.setSelectedIndex (1);
				}
				m_RadioGradient.setSelected (true);
				m_RadioPicture.setText ( OSMApplication.Localisation.getString("THE_Image") );
			break;
			case 0: // picture
				m_RadioPicture.setSelected (true);
				// Only the stored image name is shown, shortened the same way as a freshly chosen
				// file.
				m_RadioPicture.setText (OSMApplication.Localisation.getString("THE_Image") + " : " + getShortText ( m_Background.getImageBackgroundName() ) );
			break;
		}
	}
	
	/****************************************************************
	 *	set base model or not
	 ****************************************************************/
	public void setEditBaseModel (boolean base)
	{
		// With base true, the box is unticked and locked and all controls are enabled, while the
		// model's inherited flag is left unchanged. With false, the box and the enabling are
		// restored from that flag.
		if (base)
		{
			setEnabledAll (true);
			m_CheckInherited.setSelected (false);
			m_CheckInherited.setEnabled (false);
		}
		else
		{
			m_CheckInherited.setSelected (m_Background.isInherited());
			m_CheckInherited.setEnabled (true);
			setEnabledAll (!m_Background.isInherited());
		}
	}
	
	/****************************************************************
	 *	enabled
	 ****************************************************************/
	private void setEnabledAll (boolean boll)
	{
		// false disables and clears every control without reading the model. true re-enables the
		// three radios and then only the buttons for the stored type, repainting their swatches
		// from the model.
		if (!boll)
		{
			m_ButtonColor.setEnabled (false);
			m_ButtonGradient1.setEnabled (false);
			m_ButtonGradient2.setEnabled (false);
			m_ButtonColor.setBackground (null);
			m_ButtonGradient1.setBackground (null);
			m_ButtonGradient2.setBackground (null);
			m_ComboGradient.setEnabled (false);
			m_ButtonPicture.setEnabled (false);
			
			m_RadioColor.setEnabled (false);
			m_RadioGradient.setEnabled (false);
			m_RadioPicture.setEnabled (false);
		}
		else
		{
			m_RadioColor.setEnabled (true);
			m_RadioGradient.setEnabled (true);
			m_RadioPicture.setEnabled (true);
			
			// A type outside 0 to 2 leaves the type buttons as they were before.
			switch (m_Background.getType ())
			{
				case 2: // color
					m_ButtonColor.setEnabled (true);
					m_ButtonColor.setBackground (m_Background.getColorBackground ());
					m_ButtonGradient1.setEnabled (false);
					m_ButtonGradient2.setEnabled (false);
					m_ButtonGradient1.setBackground (null);
					m_ButtonGradient2.setBackground (null);
					m_ComboGradient.setEnabled (false);
					m_ButtonPicture.setEnabled (false);
					
				break;
				case 1: // gradient
					m_ButtonColor.setEnabled (false);
					m_ButtonGradient1.setEnabled (true);
					m_ButtonGradient2.setEnabled (true);
					Color [] tab = m_Background.getGradientBackground ();
					m_ButtonGradient1.setBackground (tab[0]);
					m_ButtonGradient2.setBackground (tab[1]);
					m_ButtonColor.setBackground (null);
					m_ComboGradient.setEnabled (true);
					m_ButtonPicture.setEnabled (false);
				break;
				case 0: // picture
					m_ButtonColor.setEnabled (false);
					m_ButtonGradient1.setEnabled (false);
					m_ButtonGradient2.setEnabled (false);
					m_ComboGradient.setEnabled (false);
					m_ButtonPicture.setEnabled (true);
					
					m_ButtonColor.setBackground (null);
					m_ButtonGradient1.setBackground (null);
					m_ButtonGradient2.setBackground (null);
				break;
			}
		}
	}
	
	private String getShortText (String text) // keeps the first 14 characters, followed by "..." when longer
	{
		// For example, "sunset_over_hills.png" (21 characters) becomes "sunset_over_hi...", while
		// a name of 14 characters or fewer is returned unchanged. A null name throws.
		if (text.length () > 14)
		{
			return text.substring (0,14) + "...";
		}
		else return text;
	}

	/****************************************************************
	 *	KeyListener add / remove
	 ****************************************************************/
	public void removeKeyListener (KeyListener listener)
	{
		// Overrides the JComponent method so that the listener is removed from each child control
		// rather than from the panel itself.
		m_CheckInherited.removeKeyListener (listener);
		m_RadioColor.removeKeyListener (listener);
		m_RadioGradient.removeKeyListener (listener);
		m_RadioPicture.removeKeyListener (listener);
		m_ButtonColor.removeKeyListener (listener);
		m_ButtonGradient1.removeKeyListener (listener);
		m_ButtonGradient2.removeKeyListener (listener);
		m_ComboGradient.removeKeyListener (listener);
		m_ButtonPicture.removeKeyListener (listener);
	}
	
	public void addKeyListener (KeyListener listener)
	{
		// Attaches the listener to each child control instead of the panel, so it receives keys
		// typed while any of them has focus.
		m_CheckInherited.addKeyListener (listener);
		m_RadioColor.addKeyListener (listener);
		m_RadioGradient.addKeyListener (listener);
		m_RadioPicture.addKeyListener (listener);
		m_ButtonColor.addKeyListener (listener);
		m_ButtonGradient1.addKeyListener (listener);
		m_ButtonGradient2.addKeyListener (listener);
		m_ComboGradient.addKeyListener (listener);
		m_ButtonPicture.addKeyListener (listener);
	}
}
