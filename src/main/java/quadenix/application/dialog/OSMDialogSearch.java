/*
 * Modal search dialog that asks for a search text and a case-sensitivity option, prefilled from
 * the user properties "search.text" and "search.case". The OK button is enabled only while the
 * text field is not empty, which the insert and remove document events keep up to date. OK or
 * Enter stores the text and flag and saves them in the user properties; Cancel, Escape or closing
 * the window sets the text to null. After the dialog hides, getUserText returns the entered text
 * or null after a cancel.
 */
package quadenix.application.dialog;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import quadenix.application.OSMApplication;
import quadenix.application.common.OSMFrame;
import quadenix.application.data.OSMDocument;
import quadenix.application.user.OSMUser;

public class OSMDialogSearch
    extends JDialog
    implements ActionListener, DocumentListener, KeyListener
{
    private JTextField m_TextField;
    private JButton    m_OkButton;
    private JButton    m_CancelButton;
    private JCheckBox  m_Case;

    private String      m_UserText;
    private boolean     m_CaseSensitive;

    private OSMDocument m_Document;

    /**
     * Enables OK only while the field has text; removeUpdate applies the same test after
     * deletions.
     */
    public void   insertUpdate(DocumentEvent event)
    {
        if (m_TextField.getText().length() != 0)
        {
            m_OkButton.setEnabled(true);
        }
        else
        {
            m_OkButton.setEnabled(false);
        }
    }

    /**
     * Left empty because attribute changes do not alter the text length that decides the OK state.
     */
    public void changedUpdate(DocumentEvent event)
    {
    }

    public boolean isCaseSensitive()
    {
        return m_CaseSensitive;
    }

    /**
     * Null after a cancel; after OK it holds the field's text.
     */
    public String getUserText()
    {
        return m_UserText;
    }

    public void keyReleased( KeyEvent e )
	{ /* Ne rien faire */ }
	
	public void keyTyped( KeyEvent e )
	{ /* Ne rien faire */ }
    
    public OSMDialogSearch( OSMFrame owner, OSMDocument inDocument )
	{
		super( owner, true );
		
		m_Document = inDocument;
			
		m_UserText = ( String )OSMUser.USER.getProperty( "search.text", "" );
		// The previous search is restored, with an empty text and case-insensitive search when
		// nothing is stored.
		m_CaseSensitive = ( ( Boolean )OSMUser.USER.getProperty( "search.case", new Boolean( false ) ) ).booleanValue();

		// Gestion des dimensions
		int width = 270;
		int height = 120;

		// Centrage de la fenêtre    
		this.setBounds(  Toolkit.getDefaultToolkit().getScreenSize().width / 2 - width / 2 , 
						 Toolkit.getDefaultToolkit().getScreenSize().height / 2 - height / 2,
						 width,
						 height
					   );

		// Titre de la fenêtre
		this.setTitle( OSMApplication.Localisation.getString( "DSE_FrameTitle" ) );

		// Empèche le redimensionnement
		this.setResizable( false );

		// Closing the window cancels, as Cancel and Escape do.
		this.setDefaultCloseOperation( WindowConstants.HIDE_ON_CLOSE );
		// Closing by the window frame runs onCancel, so the text becomes null just as with Cancel
		// or Escape.
		this.addWindowListener( new WindowAdapter()
		{
			public void windowClosing( WindowEvent e )
			{
				onCancel();
			}
		} );

		// Must run before the next two lines, because it creates the text field and check box they
		// set.
		this.initLayout();

		// Setting the text fires insertUpdate, so a stored non-empty search enables OK at once.
		this.m_TextField.setText( m_UserText );
		this.m_Case.setSelected( m_CaseSensitive );
	}

    public void keyPressed( KeyEvent e )
	{
    	if ( e.getKeyCode() == KeyEvent.VK_ENTER )
    	{
    		this.onOK();
    	}
    	else if ( e.getKeyCode() == KeyEvent.VK_ESCAPE )
    	{
    		this.onCancel();
    	}
    }
	
	public void   removeUpdate(DocumentEvent event)
	{
		if (m_TextField.getText().length() != 0)
		{
			m_OkButton.setEnabled(true);
		}
		else
		{
			m_OkButton.setEnabled(false);
		}
	}

	public void   actionPerformed(ActionEvent event)
	{
		if ("OK_BUTTON".equals(event.getActionCommand()))
		{
			onOK();
		}
		else if ("CANCEL_BUTTON".equals(event.getActionCommand()))
		{
			onCancel();
		}
	}

	private void onCancel()
	{
		// On cancel the case flag keeps its earlier value; only the text signals that the search
		// was abandoned.
		m_UserText = null;
		this.setVisible(false);
	}

	private void onOK()
	{
		m_UserText = m_TextField.getText();
		m_CaseSensitive = m_Case.isSelected();

		OSMUser.USER.setProperty( "search.text", m_UserText );
		OSMUser.USER.setProperty( "search.case", new Boolean( m_CaseSensitive ) );
		// The text and flag are saved at once, so the next dialog starts with this search.
		OSMUser.USER.saveProperties();

		this.setVisible(false);
	}

	private void initLayout()
	{
		JPanel panel = new JPanel();
		panel.setLayout(new GridBagLayout());

		m_TextField = new JTextField();
		m_TextField.getDocument().addDocumentListener(this);	
		
		m_TextField.addKeyListener( this );

		m_Case = new JCheckBox( OSMApplication.Localisation.getString( "DSE_CaseSensitive" ) );
		
		m_Case.addKeyListener( this );

		m_OkButton = new JButton( OSMApplication.Localisation.getString( "DSE_OkButton" ) );
		// OK starts disabled; the document listener enables it once the field holds text.
		m_OkButton.setEnabled(false);
		m_OkButton.addActionListener(this);
		m_OkButton.setActionCommand("OK_BUTTON");
			
		m_CancelButton = new JButton( OSMApplication.Localisation.getString( "DSE_CancelButton" ) );
		m_CancelButton.addActionListener(this);
		m_CancelButton.setActionCommand("CANCEL_BUTTON");
		
		// colones 0 et 1 : un champ de saisi + un checkbox
		// colone 2 : 1 bouton OK + 1 bouton Cancel
		GridBagConstraints gbc = new GridBagConstraints();

		// One constraints object is reused, and each add keeps every value not changed before it:
		// text field and check box span columns 0–1 in rows 0 and 1, and OK and Cancel fill column
		// 2.
		gbc.insets = new Insets(10, 10, 10, 10);
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 2;
		gbc.gridheight = 1;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.BOTH;

		panel.add(m_TextField, gbc);
		gbc.gridy = 1;
		panel.add(m_Case, gbc);

		gbc.gridx = 2;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		panel.add(m_OkButton, gbc);
		gbc.gridy = 1;

		panel.add(m_CancelButton, gbc);

		this.getContentPane().add(panel);
	}
}
