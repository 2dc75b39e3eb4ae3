/*
 * Modal dialog that edits a document's presentation options: the document type and which slides
 * are generated automatically (title, summary with a depth, part titles with a depth, media list).
 * The constructor copies the current values from the document's presentation into working fields,
 * then builds radio buttons, check boxes and spinners whose listeners keep those fields in step
 * with the controls, and leaves the dialog hidden. OK or Enter runs saveSettings, which writes the
 * fields back, marks the application's document modified, updates the slide editor and hides the
 * dialog. Cancel or Escape only hides it, so the presentation keeps its old values.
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
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import quadenix.application.OSMApplication;
import quadenix.application.common.OSMFrame;
import quadenix.application.common.layout.OSMGraphPaperLayout;
import quadenix.application.data.OSMDocument;
import quadenix.application.data.OSMPresentation;

/**
 * The dialog is its own key listener and is registered on every control, so Enter and Escape work
 * whichever control has focus.
 */
public class OSMDialogPresentationOption extends javax.swing.JDialog implements KeyListener
{
    
    /*
     * Attributs
     */
    
    private OSMDocument m_Document;
    /**
     * Set to true by the first saveSettings call and never reset, so from then on the depth
     * spinners write straight to the presentation as well as to their fields.
     */
    private boolean isSaved = false;
        
    /**
     * Holds 1, 2 or 3 for the multimedia, written and website radio buttons; it starts as the
     * document type and changes only when a radio button is clicked.
     */
    private int m_PrezType;
    /**
     * Working copies of the presentation settings; the controls change only these until
     * saveSettings copies them back.
     */
    private boolean m_SlideForTitle;
    private boolean m_SlideForSummary;
    private int m_SlideSummaryDepth;
    private boolean m_SlideForSubTitle;
    private int m_SlideSubTitleDepth;
    private boolean m_SlideForMediaList;
    
    /*
     * Constructeurs
     */
    
    public OSMDialogPresentationOption( OSMFrame owner, OSMDocument inDocument )
    {
        // Passing true makes the dialog modal, so while it is shown the owner frame takes no
        // input.
        super( owner, true );
       
        m_Document = inDocument;
        m_PrezType = m_Document.getDocumentType();
        
        OSMPresentation inPresentation = m_Document.getPresentation();
        
        m_SlideForTitle = inPresentation.isThereSlideForTitle();
        m_SlideForSummary = inPresentation.isThereSlideForSummary();
        m_SlideSummaryDepth = inPresentation.getSummaryDepth(); 
        m_SlideForSubTitle = inPresentation.isThereSlideForPartTitle();
        m_SlideSubTitleDepth = inPresentation.getPartTitleDepth();
        // The media list flag is kept as a generic presentation property under
        // "print.medialistslide", read as a Boolean and defaulting to false when absent.
        m_SlideForMediaList = ( ( Boolean )m_Document.getPresentation().getProperty( "print.medialistslide", new Boolean( false ) ) ).booleanValue();

        JPanel mainPanel = new JPanel();
        mainPanel.setLayout( new BorderLayout() );
        setContentPane( mainPanel );
        
        // Sous-Panel Bouton
        JPanel panelButton = new JPanel();
        panelButton.setLayout( new FlowLayout( FlowLayout.CENTER ) );
        
        // Bouton OK
        JButton buttonOK = new JButton( OSMApplication.Localisation.getString( "DPO_ButtonOkTitle" ) );

        buttonOK.addActionListener( new ActionListener()
			{
				public void actionPerformed( ActionEvent e )
				{
					saveSettings();
				}
			}
		);

        buttonOK.addKeyListener( this );
        
        // Bouton Annuler
        JButton buttonCancel = new JButton( OSMApplication.Localisation.getString( "DPO_ButtonCancelTitle" ) );
		buttonCancel.addActionListener( new ActionListener() 
			{				
				public void actionPerformed( ActionEvent e )
				{
					hide();
				}
			}
		);
        
        buttonCancel.addKeyListener( this );
        
        // Ajout des boutons au Sous-Panel
        panelButton.add( buttonOK );
        panelButton.add( buttonCancel );
        
        // Ajout au Panel principal
        mainPanel.add( panelButton, BorderLayout.SOUTH );
        
        // Panel principal de center
        JPanel panelCenter = new JPanel();
        panelCenter.setLayout( new OSMGraphPaperLayout( new Dimension( 1, 5 ), 5, 1 ) );
        
        // Panel pour le type de document
        JPanel panelDocType = new JPanel();
        panelDocType.setLayout( new OSMGraphPaperLayout( new Dimension( 1, 3 ), 1, 1 ) );
        
        // Cadre
        panelDocType.setBorder( BorderFactory.createTitledBorder( OSMApplication.Localisation.getString( "DPO_PanelDocType" ) ) );

        JRadioButton docTypeMultimedia = new JRadioButton( OSMApplication.Localisation.getString( "DPO_RadioMultimediaPrezTitle" ) );
        JRadioButton docTypeLigne = new JRadioButton( OSMApplication.Localisation.getString( "DPO_RadioWrittenPrezTitle" ) );
        JRadioButton docTypeWeb = new JRadioButton( OSMApplication.Localisation.getString( "DPO_RadioWebsitePrezTitle" ) );
        
        docTypeMultimedia.addActionListener( new ActionListener() 
			{
				public void actionPerformed( ActionEvent e )
				{
					m_PrezType = 1;
				}
			}
		);
        
        docTypeMultimedia.addKeyListener( this );
        
        docTypeLigne.addActionListener( new ActionListener() 
			{
				public void actionPerformed( ActionEvent e )
				{
					m_PrezType = 2;
				}
			}
		);
        
        docTypeLigne.addKeyListener( this );
        
        docTypeWeb.addActionListener( new ActionListener() 
			{
				public void actionPerformed( ActionEvent e )
				{
					m_PrezType = 3;
				}
			}
		);
        
        docTypeWeb.addKeyListener( this );
        
        ButtonGroup docTypeGroup = new ButtonGroup();
        docTypeGroup.add( docTypeMultimedia );
        docTypeGroup.add( docTypeLigne );
        docTypeGroup.add( docTypeWeb );
        
        // Any type other than 2 or 3 selects the multimedia button; for example a type of 0 shows
        // multimedia, but m_PrezType stays 0 because setSelected fires no action event.
        if ( m_PrezType == 1 )
        	docTypeMultimedia.setSelected( true );
        else if ( m_PrezType == 2 )
        	docTypeLigne.setSelected( true );
        else if ( m_PrezType == 3 )
        	docTypeWeb.setSelected( true );  
        else
        	docTypeMultimedia.setSelected( true );
        
        panelDocType.add( docTypeMultimedia, new Rectangle( 0, 0, 1, 1 ) );
        panelDocType.add( docTypeLigne, new Rectangle( 0, 1, 1, 1 ) );
        panelDocType.add( docTypeWeb, new Rectangle( 0, 2, 1, 1 ) );
        
        // Only the multimedia type can be picked by the user, though a document already of type 2
        // or 3 still shows its own button selected.
        docTypeLigne.setEnabled( false );
        docTypeWeb.setEnabled( false );
        
        panelCenter.add( panelDocType, new Rectangle( 0, 0, 1, 2 ) );
        
        // Panel pour la génération automatique de slides
        JPanel panelAutoSlide = new JPanel();
        panelAutoSlide.setLayout( new OSMGraphPaperLayout( new Dimension( 6, 6 ), 1, 1 ) );
        
        // Cadre
        panelAutoSlide.setBorder( BorderFactory.createTitledBorder( OSMApplication.Localisation.getString( "DPO_PanelAutoSlides" ) ) );

        // Slide de titre
        final JCheckBox cSlideTitle = new JCheckBox( OSMApplication.Localisation.getString( "DPO_CheckBoxTitleAutoSlideTitle" ) );
        
        // A ChangeListener also fires on rollover and press, so it reads isSelected each time
        // instead of toggling the field.
        cSlideTitle.addChangeListener( new ChangeListener()
        	{
        		public void stateChanged( ChangeEvent e )
        		{
        			m_SlideForTitle = cSlideTitle.isSelected();
        		}
        	}
        );
        
        cSlideTitle.addKeyListener( this );
        
        // Set after the listener is attached, so the listener copies the value back; it fires only
        // if the state changes.
        cSlideTitle.setSelected( m_SlideForTitle );
        
        panelAutoSlide.add( cSlideTitle, new Rectangle( 0, 0, 6, 1 ) );
        
        // Slide de sommaire
        final JSpinner listSummaryDepth = new JSpinner();

        // Ecouteur clavier
        ( ( JSpinner.DefaultEditor )listSummaryDepth.getEditor() ).getTextField().addKeyListener( this ) ;

        final JCheckBox cSlideSummary = new JCheckBox( OSMApplication.Localisation.getString( "DPO_CheckBoxSummaryAutoSlideTitle" ) );
        
        cSlideSummary.addChangeListener( new ChangeListener()
        	{
        		public void stateChanged( ChangeEvent e )
        		{
        			m_SlideForSummary = cSlideSummary.isSelected();
        			// The depth spinner is usable only while its slide kind is enabled.
        			listSummaryDepth.setEnabled( m_SlideForSummary );
        		}
        	}
        );
        
        cSlideSummary.addKeyListener( this ); 
        
        cSlideSummary.setSelected( m_SlideForSummary );

        // Needed because setSelected(false) on an unchecked box changes nothing, so the listener
        // above never runs to disable the spinner.
        listSummaryDepth.setEnabled( m_SlideForSummary );
        
        panelAutoSlide.add( cSlideSummary, new Rectangle( 0, 1, 6, 1 ) );
        
        // Slide de partie
        final JSpinner listSubTitleDepth = new JSpinner();
        
        ( ( JSpinner.DefaultEditor )listSubTitleDepth.getEditor() ).getTextField().addKeyListener( this ) ;
        
        final JCheckBox cSlideSubTitle = new JCheckBox( OSMApplication.Localisation.getString( "DPO_CheckBoxSubTitleAutoSlideTitle" ) );
        
        cSlideSubTitle.addChangeListener( new ChangeListener()
        	{
        		public void stateChanged( ChangeEvent e )
        		{
        			m_SlideForSubTitle = cSlideSubTitle.isSelected();
        			listSubTitleDepth.setEnabled( m_SlideForSubTitle );
        		}
        	}
        );
        
        cSlideSubTitle.addKeyListener( this );
        
        cSlideSubTitle.setSelected( m_SlideForSubTitle );

        // Same reason as for the summary spinner: without this a false flag would leave the
        // spinner enabled.
        listSubTitleDepth.setEnabled( m_SlideForSubTitle );
        
        panelAutoSlide.add( cSlideSubTitle, new Rectangle( 0, 3, 6, 1 ) );
        
        // Slide de liste de média
        final JCheckBox cSlideMediaList = new JCheckBox( OSMApplication.Localisation.getString( "DPO_CheckBoxMediaListAutoSlideTitle" ) );
        
        cSlideMediaList.addChangeListener( new ChangeListener()
        	{
        		public void stateChanged( ChangeEvent e )
        		{
        			m_SlideForMediaList = cSlideMediaList.isSelected();
        		}
        	}
        );
        
        cSlideMediaList.addKeyListener( this );
        
        cSlideMediaList.setSelected( m_SlideForMediaList );
        
        panelAutoSlide.add( cSlideMediaList, new Rectangle( 0, 5, 6, 1 ) );
        // The media list box is shown with its stored value but cannot be changed by the user.
        cSlideMediaList.setEnabled( false );
        
        // Label profondeur 
        JLabel labelDepth1 = new JLabel( OSMApplication.Localisation.getString( "DPO_LabelAutoSlideDepth" ) );
        panelAutoSlide.add( labelDepth1, new Rectangle( 1, 2, 2, 1) );
        
        // Profondeur du sommaire
        listSummaryDepth.addChangeListener( new ChangeListener()
        	{
        		public void stateChanged( ChangeEvent e )
        		{       			
        			// The cast to Integer relies on the spinner's default number model, which has
        			// no minimum or maximum.
        			int value = ( ( Integer )( ( JSpinner ) e.getSource() ).getValue()).intValue();
        			m_SlideSummaryDepth = value;
        			
        			// Negative depths are clamped: stepping down from 0 gives -1, the field is
        			// reset to 0 and setValue(0) fires this listener again, which then keeps 0.
        			if ( m_SlideSummaryDepth < 0 )
        			{	
        				m_SlideSummaryDepth = 0;
        				listSummaryDepth.setValue( new Integer( m_SlideSummaryDepth ) );
        			}
					
					// Before the first save only the field changes, so Cancel can discard the
					// edit; after a save the presentation is updated at once.
					if ( isSaved )
						m_Document.getPresentation().setSummaryDepth( m_SlideSummaryDepth );
        		}
        	}
        );
        
        panelAutoSlide.add( listSummaryDepth, new Rectangle( 3, 2, 1, 1 ) );
        // Set after the listener is attached, so a stored negative depth is clamped to 0 here;
        // isSaved is still false, so only the field is touched.
        listSummaryDepth.setValue( new Integer( m_SlideSummaryDepth ) );
        
        // Label profondeur
        JLabel labelDepth2 = new JLabel( OSMApplication.Localisation.getString( "DPO_LabelAutoSlideDepth" ) );
        panelAutoSlide.add( labelDepth2, new Rectangle( 1, 4, 2, 1) );
        
        listSubTitleDepth.addChangeListener( new ChangeListener()
        	{
        		public void stateChanged( ChangeEvent e )
        		{
					// Profondeur du sous titre
        			int valueSS = ( ( Integer )( ( JSpinner ) e.getSource() ).getValue()).intValue();
        			m_SlideSubTitleDepth = valueSS;
        			
        			if ( m_SlideSubTitleDepth < 0 )
        			{
        				m_SlideSubTitleDepth = 0;
        				listSubTitleDepth.setValue( new Integer( m_SlideSubTitleDepth ) );
        			}
					
					if ( isSaved )
						m_Document.getPresentation().setPartTitleDepth( m_SlideSubTitleDepth );
	        	}
        	}
        );
        
        panelAutoSlide.add( listSubTitleDepth, new Rectangle( 3, 4, 1, 1 ) );
        // Same as the summary spinner: the listener sees the stored depth and clamps a negative
        // value to 0 without writing to the presentation.
        listSubTitleDepth.setValue( new Integer( m_SlideSubTitleDepth ) );
        
        // On ajoute le panelAutoSlide au panelCenter
        panelCenter.add( panelAutoSlide, new Rectangle( 0, 2, 1, 3 ) );
        
        // On ajoute au panelCenter au mainPanel
        mainPanel.add( panelCenter, BorderLayout.CENTER );
        
        // Gestion des dimensions
        int width = OSMApplication.Properties.getIntProp( "DPO_FrameWidth" );
        // Size comes from application properties; the bounds centre the dialog, for example a
        // screen 1280 wide and a width of 400 give x = 640 - 200 = 440.
        int height = OSMApplication.Properties.getIntProp( "DPO_FrameHeight" );
        
        // Centrage de la fenêtre    
        this.setBounds(  Toolkit.getDefaultToolkit().getScreenSize().width / 2 - width / 2 , 
                   Toolkit.getDefaultToolkit().getScreenSize().height / 2 - height / 2,
                   width,
                   height
                );
        
        // Titre de la fenêtre
        this.setTitle( OSMApplication.Localisation.getString( "DPO_FrameTitle" ) );
        
        // Empèche le redimensionnement
        this.setResizable( false );
        
        // Fermeture de la fenêtre
        this.setDefaultCloseOperation( WindowConstants.HIDE_ON_CLOSE );
        
        // On ne permet pas l'apparition de la fenêtre tout de suite
        this.setVisible( false );
    }
    
    /*
     * Gestion du clavier
     */
    public void keyPressed( KeyEvent e )
    {
    	// Enter saves and Escape cancels; every other key is ignored.
    	if ( e.getKeyCode() == KeyEvent.VK_ENTER )
    	{
    		this.saveSettings();
    	}
    	else if ( e.getKeyCode() == KeyEvent.VK_ESCAPE )
    	{
    		this.hide();
    	}
    }
    
    /**
     * Empty bodies required by KeyListener; only keyPressed acts.
     */
    public void keyReleased( KeyEvent e ) {}
    public void keyTyped( KeyEvent e ) {}
    
    /*
     * Sauvegarder les réglages
     */
    
    public void saveSettings()
    {
    	// Marquer le document comme modifié
        if ( OSMApplication.getDocument() != null )
        	OSMApplication.getDocument().setModified( true );
    	
    	// Set first, so any spinner change fired while the settings are written goes straight to
    	// the presentation.
    	isSaved = true;
    	
        // Every working field except the document type is written back.
        OSMPresentation inPresentation = m_Document.getPresentation();
        
        inPresentation.setSlideForTitle( m_SlideForTitle );
        inPresentation.setSlideForSummary( m_SlideForSummary );
        inPresentation.setSummaryDepth( m_SlideSummaryDepth );
        inPresentation.setSlideForPartTitle( m_SlideForSubTitle );
        inPresentation.setPartTitleDepth( m_SlideSubTitleDepth );
        m_Document.getPresentation().setProperty( "print.medialistslide", new Boolean( m_SlideForMediaList ) );
    	
    	// Tells the slide editor frame whether title and summary slides now exist.
    	OSMApplication.SlideEditor.getFrame().setEnabledTitleSummary( m_SlideForTitle, m_SlideForSummary );
    	
    	// Retourner à la premiere diapo et rafraichir
    	OSMApplication.SlideEditor.onGoFirst();
    	// The editor returns to the first slide before refreshing, since the generated slides may
    	// have changed in number.
    	OSMApplication.SlideEditor.refresh();
    	
    	// Hides rather than disposes, so the dialog and its fields stay in place.
    	this.hide();
    }
}
