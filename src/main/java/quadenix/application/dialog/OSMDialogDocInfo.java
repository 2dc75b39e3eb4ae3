/*
 * Lets the user edit a document's presentation metadata in a modal dialog: title, author name,
 * organism and address, version date and number, keywords, resume and purpose, each paired with an
 * "included" flag. The constructor copies every value and flag from the document's presentation
 * into fields, then builds one text component and one check box per value. Listeners copy each
 * edit into its field as it happens. saveSettings writes all fields back in one pass, updates the
 * title element, marks the document modified, refreshes the slide editor and hides the dialog.
 * Cancel, Escape and the window close button only hide it, so the presentation is not touched.
 */
package quadenix.application.dialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.WindowConstants;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import quadenix.application.OSMApplication;
import quadenix.application.common.OSMFrame;
import quadenix.application.common.layout.OSMGraphPaperLayout;
import quadenix.application.data.OSMDocument;
import quadenix.application.data.OSMPresentation;

/**
 * The dialog is its own KeyListener so Enter and Escape work from any component it registers on,
 * and it keeps the edited values in fields until saveSettings copies them out.
 */
public class OSMDialogDocInfo extends JDialog implements KeyListener
{
	/**
	 * Working copies of the presentation values, each string paired with a flag saying whether it
	 * is included. The constructor loads them, the component listeners overwrite them on every
	 * edit, and only saveSettings writes them back. Hiding does not reset them or rebuild the
	 * components, so a reused instance still holds any unsaved edits.
	 */
	private boolean m_AuthorOrganismIncluded;
	private String m_AuthorAddress;
	private boolean m_AuthorAddressIncluded;
	private String m_VersionDate;
	private boolean m_VersionDateIncluded;
	
	private boolean m_AuthorNameIncluded;
	private boolean m_VersionNumberIncluded;
	private String m_AuthorOrganism;
	
	private String m_Keywords;
	private boolean m_KeywordsIncluded;
	private String m_Resume;
	private boolean m_ResumeIncluded;
	private String m_Purpose;
	private boolean m_PurposeIncluded;
	
	private String m_AuthorName;
	private boolean m_TitleIncluded;
	private String m_Title;
	private String m_VersionNumber;
	/**
	 * Document whose presentation is read in the constructor and written in saveSettings, and
	 * whose title element follows the title.
	 */
	private OSMDocument m_Document;
	
	
	/**
	 * Reception de l'appui de touche sur la fenêtre.
	 * @param evt l'évènement d'appui de touche.
	 */	
    public void keyPressed (KeyEvent evt) {
    	// Enter commits through the same path as the OK button and Escape hides without writing
    	// back. Other keys are ignored. Only components that registered this listener report here,
    	// and the multi-line text areas are not among them, so Enter inside one of those areas
    	// inserts a line break instead.
    	if (evt.getKeyCode() == KeyEvent.VK_ENTER)
    		saveSettings ();
    	else if (evt.getKeyCode() == KeyEvent.VK_ESCAPE)
        	this.hide();
    }

	
	/**
	 * Prise en compte des réglages.
	 */
	public void saveSettings () {
		// The presentation is fetched again here, not cached, so the values go to the document's
		// presentation as it stands when the user confirms.
		OSMPresentation Presentation = m_Document.getPresentation();
		
		// Every flag and value is copied back whether or not it changed, so the presentation ends
		// up matching the dialog exactly.
		Presentation.setTitleIncluded(m_TitleIncluded);
		Presentation.setTitle(m_Title);
		Presentation.setAuthorNameIncluded(m_AuthorNameIncluded);
		Presentation.setAuthorName(m_AuthorName);
		Presentation.setAuthorOrganismIncluded(m_AuthorOrganismIncluded);
		Presentation.setAuthorOrganism(m_AuthorOrganism);
		Presentation.setAuthorAddressIncluded(m_AuthorAddressIncluded);
		Presentation.setAuthorAddress(m_AuthorAddress);
		Presentation.setVersionDateIncluded(m_VersionDateIncluded);
		Presentation.setVersionDate(m_VersionDate);
		Presentation.setVersionNumberIncluded(m_VersionNumberIncluded);
		Presentation.setVersionNumber(m_VersionNumber);
		Presentation.setKeywordsIncluded(m_KeywordsIncluded);
		Presentation.setKeywords(m_Keywords);
		Presentation.setResumeIncluded(m_ResumeIncluded);
		Presentation.setResume(m_Resume);
		Presentation.setPurposeIncluded(m_PurposeIncluded);
		Presentation.setPurpose(m_Purpose);
				
		// The title element shows the title only while it is included. When unchecked, the element
		// is set to an empty string, but the presentation still keeps the text set above. For
		// example, a title "Report" with the box cleared is stored as "Report" but shown as "".
		if (m_TitleIncluded)
			m_Document.getTitleElement().setTitle(m_Title);
		else
			m_Document.getTitleElement().setTitle("");
		
		// The document is flagged as modified even when nothing changed. The editor is then
		// refreshed so the updated title element is redrawn.
		m_Document.setModified(true);
		OSMApplication.SlideEditor.refresh();
		
		// The dialog is hidden rather than disposed, so the same instance can be shown again.
		this.setVisible(false);
	}
	
	/**
	 * The second argument makes the dialog modal, so a caller that shows it is blocked until it is
	 * hidden by OK, Cancel, Enter, Escape or close.
	 */
	public OSMDialogDocInfo (OSMFrame Parent, OSMDocument Document)
	{
		super (Parent, true);
		m_Document = Document;
		OSMPresentation Presentation = m_Document.getPresentation();
		
		// The fields must be loaded before the components are built, because each component takes
		// its initial text or selection from them.
		m_Title = Presentation.getTitle();
		m_TitleIncluded = Presentation.isThereTitleIncluded();
		m_AuthorName = Presentation.getAuthorName();
		m_AuthorNameIncluded = Presentation.isThereAuthorNameIncluded();
		m_AuthorOrganism = Presentation.getAuthorOrganism();
		m_AuthorOrganismIncluded = Presentation.isThereAuthorOrganismIncluded();
		m_AuthorAddress = Presentation.getAuthorAddress();
		m_AuthorAddressIncluded = Presentation.isThereAuthorAddressIncluded();
		m_VersionDate = Presentation.getVersionDate();
		m_VersionDateIncluded = Presentation.isThereVersionDateIncluded();
		m_VersionNumber = Presentation.getVersionNumber();
		m_VersionNumberIncluded = Presentation.isThereVersionNumberIncluded();
		m_Keywords = Presentation.getKeywords();
		m_KeywordsIncluded = Presentation.isThereKeywordsIncluded();
		m_Resume = Presentation.getResume();
		m_ResumeIncluded = Presentation.isThereResumeIncluded();
		m_Purpose = Presentation.getPurpose();
		m_PurposeIncluded = Presentation.isTherePurposeIncluded();
		

		// BorderLayout places the buttons in SOUTH and the form in CENTER, so the form takes all
		// the remaining height.
		JPanel ContentPane = new JPanel ();
		ContentPane.setLayout (new BorderLayout ());
		this.setContentPane(ContentPane);
		
		JPanel ButtonPanel = new JPanel ();
		ButtonPanel.setLayout(new FlowLayout (FlowLayout.CENTER));
		JButton ButtonOk = new JButton (OSMApplication.Localisation.getString ("DDI_ButtonOkTitle"));
		ButtonOk.addActionListener (new ActionListener () {
			public void actionPerformed (ActionEvent evt) {
				saveSettings ();
			}
		});
		// Registering on the buttons means Enter with OK focused runs saveSettings through
		// keyPressed, and Enter with Cancel focused does the same.
		ButtonOk.addKeyListener(this);
		
		JButton ButtonCancel = new JButton (OSMApplication.Localisation.getString ("DDI_ButtonCancelTitle"));
		ButtonCancel.addActionListener (new ActionListener () {
			public void actionPerformed (ActionEvent evt) {
				// Hides without copying anything to the presentation.
				hide ();
			}
		});
		ButtonCancel.addKeyListener(this);
		ButtonPanel.add (ButtonOk);
		ButtonPanel.add (ButtonCancel);
		
		ContentPane.add (ButtonPanel, BorderLayout.SOUTH);
		
		final JPanel DataPanel = new JPanel (); 
		// The form is a grid of 1 column by 10 rows. The four groups take rows 0, 1–3, 4–5 and
		// 6–9, since 1 + 3 + 2 + 4 = 10.
		DataPanel.setLayout(new OSMGraphPaperLayout (new Dimension(1,10), 5, 1));
		
		// Titre
		JPanel TitlePanel = new JPanel ();
		// Six columns: the text field spans columns 0–4 and the check box sits in column 5.
		TitlePanel.setLayout(new OSMGraphPaperLayout (new Dimension(6,1), 1, 1));
		
		TitlePanel.setBorder (BorderFactory.createTitledBorder(OSMApplication.Localisation.getString ("DDI_PanelTitle")));
		
		final JTextField tTitle = new JTextField ();
		// The caret listener runs on every caret movement, including those caused by typing,
		// pasting or deleting, and copies the whole text each time. Moves that do not change the
		// text just rewrite the same value.
		tTitle.addCaretListener (new CaretListener ()
		{
			@Override
			public void caretUpdate (CaretEvent arg0) {
				m_Title = tTitle.getText();
			}
		});
		tTitle.setText (m_Title);
		TitlePanel.add (tTitle, new Rectangle(0,0,5,1));
		tTitle.addKeyListener(this);
		
		final JCheckBox cTitle = new JCheckBox (OSMApplication.Localisation.getString ("DDI_IncludedLabel"));
		// A change listener also fires on rollover and press, not only on selection changes.
		// Reading isSelected keeps the flag correct either way.
		cTitle.addChangeListener (new ChangeListener () {

			@Override
			public void stateChanged(ChangeEvent evt) {
				m_TitleIncluded = cTitle.isSelected();
			}
		});
		cTitle.addKeyListener(this);
		
		// Set after the listener is attached, so any change event only copies back the value that
		// was just loaded.
		cTitle.setSelected (m_TitleIncluded);
		
		TitlePanel.add (cTitle, new Rectangle (5, 0, 1, 1));
		
		DataPanel.add (TitlePanel, new Rectangle(0, 0, 1, 1));
		
		
	
		JPanel AuthorPanel = new JPanel ();
		// Six columns by four rows: labels use columns 0–1, inputs use 2–4 and check boxes use 5.
		// The address area spans rows 2–3.
		AuthorPanel.setLayout(new OSMGraphPaperLayout (new Dimension(6,4), 1, 1));
		
		AuthorPanel.setBorder (BorderFactory.createTitledBorder(OSMApplication.Localisation.getString ("DDI_PanelAuthor")));

			// Auteur
			AuthorPanel.add (new JLabel (OSMApplication.Localisation.getString ("DDI_LabelAuthorName")), new Rectangle (0,0,2,1));
		
			final JTextField tAuthorName = new JTextField ();
			tAuthorName.addCaretListener (new CaretListener () {
				@Override
				public void caretUpdate (CaretEvent arg0) {
					m_AuthorName = tAuthorName.getText();
				}
			});
			tAuthorName.setText (m_AuthorName);
			AuthorPanel.add (tAuthorName, new Rectangle(2,0,3,1));
			tAuthorName.addKeyListener(this);
		
			final JCheckBox cAuthorName = new JCheckBox (OSMApplication.Localisation.getString ("DDI_IncludedLabel"));
			cAuthorName.addChangeListener (new ChangeListener () {
				@Override
				public void stateChanged(ChangeEvent evt) {
					m_AuthorNameIncluded = cAuthorName.isSelected();
				}
			});
			cAuthorName.addKeyListener(this);
			
			cAuthorName.setSelected (m_AuthorNameIncluded);
		
			AuthorPanel.add (cAuthorName, new Rectangle (5, 0, 1, 1));
		
			// organisme auteur
			AuthorPanel.add (new JLabel (OSMApplication.Localisation.getString ("DDI_LabelAuthorOrganism")), new Rectangle (0,1,2,1));
		
			final JTextField tAuthorOrganism = new JTextField ();
			tAuthorOrganism.addCaretListener (new CaretListener () {
				@Override
				public void caretUpdate (CaretEvent arg0) {
					m_AuthorOrganism = tAuthorOrganism.getText();
				}
			});
			tAuthorOrganism.setText (m_AuthorOrganism);
			AuthorPanel.add (tAuthorOrganism, new Rectangle(2,1,3,1));
			tAuthorOrganism.addKeyListener(this);
		
			final JCheckBox cAuthorOrganism = new JCheckBox (OSMApplication.Localisation.getString ("DDI_IncludedLabel"));
			cAuthorOrganism.addChangeListener (new ChangeListener () {
				@Override
				public void stateChanged(ChangeEvent evt) {
					m_AuthorOrganismIncluded = cAuthorOrganism.isSelected();
				}
			});
			cAuthorOrganism.addKeyListener(this);
			
			cAuthorOrganism.setSelected (m_AuthorOrganismIncluded);
		
			AuthorPanel.add (cAuthorOrganism, new Rectangle (5, 1, 1, 1));
		
			// adresse de l'auteur
			AuthorPanel.add (new JLabel (OSMApplication.Localisation.getString ("DDI_LabelAuthorAddress")), new Rectangle (0,2,2,1));
		
			// The area is 2 rows by 10 columns. It copies the single-line field's border and font
			// so that all inputs look alike.
			final JTextArea tAuthorAddress = new JTextArea (2, 10);
			tAuthorAddress.setBorder(tAuthorName.getBorder());
			tAuthorAddress.setFont(tAuthorName.getFont());
			tAuthorAddress.addCaretListener (new CaretListener () {
				@Override
				public void caretUpdate (CaretEvent arg0) {
					m_AuthorAddress = tAuthorAddress.getText();
				}
			});
			tAuthorAddress.setText (m_AuthorAddress);
			// Lines wrap at word boundaries, so text never needs horizontal scrolling. The
			// vertical bar is forced to always show.
			tAuthorAddress.setLineWrap(true);
			tAuthorAddress.setWrapStyleWord(true);
			
			// The scroll pane, not the area, is added to the panel. The area gets no key listener,
			// so Enter adds a new line here.
			JScrollPane SPAddressArea = new JScrollPane (tAuthorAddress);
			SPAddressArea.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			AuthorPanel.add (SPAddressArea, new Rectangle (2, 2, 3, 2));

			final JCheckBox cAuthorAddress = new JCheckBox (OSMApplication.Localisation.getString ("DDI_IncludedLabel"));
			cAuthorAddress.addChangeListener (new ChangeListener () {
				@Override
				public void stateChanged(ChangeEvent evt) {
					m_AuthorAddressIncluded = cAuthorAddress.isSelected();
				}
			});
			cAuthorAddress.addKeyListener(this);
			
			cAuthorAddress.setSelected (m_AuthorAddressIncluded);
		
			AuthorPanel.add (cAuthorAddress, new Rectangle (5, 2, 1, 1));
		
			
			
		// The author group spans rows 1–3 of the form.
		DataPanel.add (AuthorPanel, new Rectangle(0,1,1,3));
		
		
		JPanel VersionPanel = new JPanel ();
		// Two rows, one each for the version date and the version number, using the same column
		// split as the author group.
		VersionPanel.setLayout(new OSMGraphPaperLayout (new Dimension(6,2), 1, 1));
		
		VersionPanel.setBorder (BorderFactory.createTitledBorder(OSMApplication.Localisation.getString ("DDI_PanelVersion")));

			VersionPanel.add (new JLabel (OSMApplication.Localisation.getString ("DDI_LabelVersionDate")), new Rectangle (0,0,2,1));
		
			final JTextField tVersionDate = new JTextField ();
			tVersionDate.addCaretListener (new CaretListener () {
				@Override
				public void caretUpdate (CaretEvent arg0) {
					m_VersionDate = tVersionDate.getText();
				}
			});
			tVersionDate.setText (m_VersionDate);
			VersionPanel.add (tVersionDate, new Rectangle(2,0,3,1));
			tVersionDate.addKeyListener(this);
		
			final JCheckBox cVersionDate = new JCheckBox (OSMApplication.Localisation.getString ("DDI_IncludedLabel"));
			cVersionDate.addChangeListener (new ChangeListener () {
				@Override
				public void stateChanged(ChangeEvent evt) {
					m_VersionDateIncluded = cVersionDate.isSelected();
				}
			});
			cVersionDate.addKeyListener(this);
			
			cVersionDate.setSelected (m_VersionDateIncluded);
		
			VersionPanel.add (cVersionDate, new Rectangle (5, 0, 1, 1));
		
			VersionPanel.add (new JLabel (OSMApplication.Localisation.getString ("DDI_LabelVersionNumber")), new Rectangle (0,1,2,1));
		
			final JTextField tVersionNumber = new JTextField ();
			tVersionNumber.addCaretListener (new CaretListener () {
				@Override
				public void caretUpdate (CaretEvent arg0) {
					m_VersionNumber = tVersionNumber.getText();
				}
			});
			tVersionNumber.setText (m_VersionNumber);
			VersionPanel.add (tVersionNumber, new Rectangle(2,1,3,1));
			tVersionNumber.addKeyListener(this);
		
			final JCheckBox cVersionNumber = new JCheckBox (OSMApplication.Localisation.getString ("DDI_IncludedLabel"));
			cVersionNumber.addChangeListener (new ChangeListener () {
				@Override
				public void stateChanged(ChangeEvent evt) {
					m_VersionNumberIncluded = cVersionNumber.isSelected();
				}
			});
			cVersionNumber.addKeyListener(this);
			
			cVersionNumber.setSelected (m_VersionNumberIncluded);
		
			VersionPanel.add (cVersionNumber, new Rectangle (5, 1, 1, 1));
	
		// The version group spans rows 4–5 of the form.
		DataPanel.add (VersionPanel, new Rectangle(0,4,1,2));
		
		JPanel InfoPanel = new JPanel ();
		// Six columns by six rows, holding three two-row areas that start at rows 0, 2 and 4.
		InfoPanel.setLayout(new OSMGraphPaperLayout (new Dimension(6,6), 1, 1));
		
		InfoPanel.setBorder (BorderFactory.createTitledBorder(OSMApplication.Localisation.getString ("DDI_PanelInfo")));
		
			// mots clés
			InfoPanel.add (new JLabel (OSMApplication.Localisation.getString ("DDI_LabelKeywords")), new Rectangle (0,0,2,1));
		
			final JTextArea tKeywords = new JTextArea (2, 10);
			tKeywords.setBorder(tAuthorName.getBorder());
			tKeywords.setFont(tAuthorName.getFont());
			tKeywords.addCaretListener (new CaretListener () {
				@Override
				public void caretUpdate (CaretEvent arg0) {
					m_Keywords = tKeywords.getText();
				}  
			});
			tKeywords.setText (m_Keywords);
			tKeywords.setLineWrap(true);
			tKeywords.setWrapStyleWord(true);
			
			JScrollPane SPKeywordsArea = new JScrollPane (tKeywords);
			SPKeywordsArea.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			InfoPanel.add (SPKeywordsArea, new Rectangle (2, 0, 3, 2));
			
			final JCheckBox cKeywords = new JCheckBox (OSMApplication.Localisation.getString ("DDI_IncludedLabel"));
			cKeywords.addChangeListener (new ChangeListener () {
				@Override
				public void stateChanged(ChangeEvent evt) {
					m_KeywordsIncluded = cKeywords.isSelected();
				}
			});
			cKeywords.addKeyListener(this);
			
			cKeywords.setSelected (m_KeywordsIncluded);
		
			InfoPanel.add (cKeywords, new Rectangle (5, 0, 1, 1));
		
			// Résumé
			InfoPanel.add (new JLabel (OSMApplication.Localisation.getString ("DDI_LabelSummary")), new Rectangle (0,2,2,1));
		
			// This area feeds the field named m_Resume, which saveSettings passes to setResume.
			final JTextArea tSummary = new JTextArea (2, 10);
			tSummary.setBorder(tAuthorName.getBorder());
			tSummary.setFont(tAuthorName.getFont());
			tSummary.addCaretListener (new CaretListener () {
				@Override
				public void caretUpdate (CaretEvent arg0) {
					m_Resume = tSummary.getText();
				}  
			});
			tSummary.setText (m_Resume);
			tSummary.setLineWrap(true);
			tSummary.setWrapStyleWord(true);
			
			JScrollPane SPSummaryArea = new JScrollPane (tSummary);
			SPSummaryArea.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			InfoPanel.add (SPSummaryArea, new Rectangle (2, 2, 3, 2));
			
			final JCheckBox cSummary = new JCheckBox (OSMApplication.Localisation.getString ("DDI_IncludedLabel"));
			cSummary.addChangeListener (new ChangeListener () {
				@Override
				public void stateChanged(ChangeEvent evt) {
					m_ResumeIncluded = cSummary.isSelected();
				}
			});
			cSummary.addKeyListener(this);
			
			cSummary.setSelected (m_ResumeIncluded);
		
			InfoPanel.add (cSummary, new Rectangle (5, 2, 1, 1));
			
			// But
			InfoPanel.add (new JLabel (OSMApplication.Localisation.getString ("DDI_LabelPurpose")), new Rectangle (0,4,2,1));
		
			final JTextArea tPurpose = new JTextArea (2, 10);
			tPurpose.setBorder(tAuthorName.getBorder());
			tPurpose.setFont(tAuthorName.getFont());
			tPurpose.addCaretListener (new CaretListener () {
				@Override
				public void caretUpdate (CaretEvent arg0) {
					m_Purpose = tPurpose.getText();
				}  
			});
			tPurpose.setText (m_Purpose);
			tPurpose.setLineWrap(true);
			tPurpose.setWrapStyleWord(true);
			
			JScrollPane SPPurposeArea = new JScrollPane (tPurpose);
			SPPurposeArea.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			InfoPanel.add (SPPurposeArea, new Rectangle (2, 4, 3, 2));
			
			final JCheckBox cPurpose = new JCheckBox (OSMApplication.Localisation.getString ("DDI_IncludedLabel"));
			cPurpose.addChangeListener (new ChangeListener () {
				@Override
				public void stateChanged(ChangeEvent evt) {
					m_PurposeIncluded = cPurpose.isSelected();
				}
			});
			cPurpose.addKeyListener(this);
			
			cPurpose.setSelected (m_PurposeIncluded);
		
			InfoPanel.add (cPurpose, new Rectangle (5, 4, 1, 1));		
		
		// The information group fills the last rows, 6–9.
		DataPanel.add (InfoPanel, new Rectangle (0, 6, 1, 4));
		
		ContentPane.add (DataPanel, BorderLayout.CENTER);
		
		// The width and height come from application properties, not from the components'
		// preferred sizes.
		int Width = OSMApplication.Properties.getIntProp ("DDI_FrameWidth");
		int Height = OSMApplication.Properties.getIntProp ("DDI_FrameHeight");

		// Centres the dialog on the screen using integer division. For example, with a screen 1920
		// wide and a Width of 600, x = 960 − 300 = 660.
		setBounds(Toolkit.getDefaultToolkit().getScreenSize().width / 2 - Width / 2, Toolkit.getDefaultToolkit().getScreenSize().height / 2 - Height / 2, Width, Height);
		setTitle (OSMApplication.Localisation.getString ("DDI_FrameTitle"));
		// The size is fixed because the grid is laid out for these property sizes.
		this.setResizable (false);
		// The window's close button hides the dialog exactly as Cancel does, without saving.
		this.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
		
		// The dialog is built hidden, and the caller decides when to show it.
		this.setVisible (false);
	}
	
	
	/**
	 * Inutilisation de keyTyped.
	 * @param evt
	 */
    public void keyTyped (KeyEvent evt) {}
	
	  
	/**
	 * Inutilisation de keyReleased.
	 * @param evt
	 */
    public void keyReleased (KeyEvent evt) {}

}
