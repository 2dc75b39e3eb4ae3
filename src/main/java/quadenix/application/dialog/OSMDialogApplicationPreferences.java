/*
 * Builds a modal, initially hidden preferences dialog with three tabs (application settings,
 * default document labels and audio format), and writes the chosen values into the shared
 * OSMUser.USER property store. The constructor loads each setting from the user properties, copies
 * it into a field and wires listeners that keep those fields in step with the widgets. When the
 * user has no value, it falls back to an application property or a localised string. saveSettings
 * runs from the OK button or the Enter key: it pushes every field to the user properties, saves
 * them, updates the document's summary title, refreshes both editors and hides the dialog. Cancel,
 * Escape and the window close box only hide it. After the first save, the spinner listeners
 * persist their own edits immediately.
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
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import quadenix.application.OSMApplication;
import quadenix.application.common.OSMFrame;
import quadenix.application.common.layout.OSMGraphPaperLayout;
import quadenix.application.data.OSMDocument;
import quadenix.application.sound.OSMSoundConfigPanel;
import quadenix.application.user.OSMUser;

/**
 * @see OSMApplication<br/>
 * @see OSMUser
 * @see OSMDialogOpenEditor
 */
public class OSMDialogApplicationPreferences extends JDialog implements KeyListener{
	/**
	 * <b>Description : </b><br/>
	 * Permet de d√©finir le format du son
	 */
	private OSMSoundConfigPanel m_AudioPanel;
	
	/**
	 * Stays false until saveSettings first runs. From then on the distance and element-size
	 * spinner listeners set and save their value at once, so later spinner edits persist even if
	 * the dialog is then cancelled.
	 */
	private boolean isSaved = false;
	
	/**
	 * Spinners for the element size and its maximum. They are fields because the listeners and
	 * saveSettings read them, and saveSettings re-reads their editor text.
	 */
	private JSpinner m_EltSize,m_EltMaxSize;
	
	/**
	 * <b>Description : </b><br/>
	 * Variable globale
	 */
	private OSMDocument m_Document;
	
	/**
	 * Working copies of the text settings, overwritten by the label-tab caret listeners.
	 * saveSettings stores all of them except m_LabelMin and m_LabelMax, which only hold the
	 * localised captions that the radio listeners put back on the size labels.
	 */
	private String m_LabelMin,m_LabelMax,m_LabelAuthor,m_LabelVersion,m_LabelKeywords,m_LabelResume,m_LabelPurpose,m_LabelSummary,m_LabelHTMLTitle;
	
	/**
	 * Kept at 55 or more, and at most m_AppDeleteLinkDistance minus 10, by its spinner listener.
	 */
	private int m_AppCreateLinkDistance;
	
	/**
	 * Kept at m_AppCreateLinkDistance plus 10 or more by its spinner listener, so any edit leaves
	 * the two distances at least ten apart.
	 */
	private int m_AppDeleteLinkDistance;
	
	/**
	 * Numeric media code, set from the combo box through m_MediaType.
	 */
	private int m_AppDefaultMedia;
	
	/**
	 * m_MediaType maps localised media names to codes and m_MediaType2 maps codes back to names.
	 * The combo box shows only names, while properties store only codes.
	 */
	private Hashtable m_MediaType,m_MediaType2;
	
	/**
	 * Current element size and maximum. A maximum of -1 marks fixed-size mode, in which only the
	 * size counts.
	 */
	private int m_ElementSize,m_ElementMaxSize;
	
	/**
	 * Browser location, rebuilt from the text field on each caret move or replaced by a file
	 * chooser pick.
	 */
	private File m_AppBrowser;
	///////////////////////////////////////////////////////////////////////////////////////////
	
	public void keyTyped(KeyEvent p_event){}

	public void keyReleased(KeyEvent p_event){}

	/**
	 * Registered on the buttons, spinner editors, text fields, combo box and audio panel. Enter
	 * then saves and closes, and Escape closes without running saveSettings, wherever focus sits.
	 */
	public void keyPressed(KeyEvent p_event){
		if(p_event.getKeyCode()==KeyEvent.VK_ENTER)
			saveSettings(); 
		else if(p_event.getKeyCode()==KeyEvent.VK_ESCAPE)
			hide();
	}

	/**
	 * <b>Description : </b><br/>
	 * Construction d'un gestionnaire de propri√©t√© de l'application
	 * 
	 * @param p_ParentFrame Fen√™tre de r√©f√©rence
	 */
	public OSMDialogApplicationPreferences(OSMFrame p_ParentFrame,OSMDocument doc){
		// Modal on the parent frame, so showing the dialog blocks input to that frame until it is
		// hidden again.
		super(p_ParentFrame,true);
		
		m_Document=doc;
		
		// Each read passes a default built from application properties, or from localised strings
		// for the labels. The casts assume the stored objects are Integer, File or String.
		m_AppCreateLinkDistance=((Integer)OSMUser.USER.getProperty("node.link.create.distance",new Integer(OSMApplication.Properties.getIntProp("TED_LinkDistance")))).intValue();
		m_AppDeleteLinkDistance=((Integer)OSMUser.USER.getProperty("node.link.delete.distance",new Integer(OSMApplication.Properties.getIntProp("TED_UnLinkDistance")))).intValue();
		m_ElementSize=((Integer)OSMUser.USER.getProperty("elements.size",new Integer(OSMApplication.Properties.getIntProp("TED_ElementSize")))).intValue();
		m_ElementMaxSize=((Integer)OSMUser.USER.getProperty("elements.maxsize",new Integer(OSMApplication.Properties.getIntProp("TED_ElementMaxSize")))).intValue();
		m_AppDefaultMedia=((Integer)OSMUser.USER.getProperty("media.default",new Integer(OSMApplication.Properties.getIntProp("OSM_DefaultMedia")))).intValue();
		m_AppBrowser=(File)OSMUser.USER.getProperty("browser",new File(OSMApplication.Properties.getStringProp("OSM_Browser")));
		m_LabelAuthor=(String)OSMUser.USER.getProperty("labels.author",OSMApplication.Localisation.getString("OSM_LabelsAuthor"));
		m_LabelVersion=(String)OSMUser.USER.getProperty("labels.version",OSMApplication.Localisation.getString("OSM_LabelsVersion"));
		m_LabelKeywords=(String)OSMUser.USER.getProperty("labels.keywords",OSMApplication.Localisation.getString("OSM_LabelsKeywords"));
		m_LabelResume=(String)OSMUser.USER.getProperty("labels.resume",OSMApplication.Localisation.getString("OSM_LabelsResume"));
		m_LabelPurpose=(String)OSMUser.USER.getProperty("labels.purpose",OSMApplication.Localisation.getString("OSM_LabelsPurpose"));
		m_LabelSummary=(String)OSMUser.USER.getProperty("labels.summary",OSMApplication.Localisation.getString("OSM_LabelsSummary"));
		m_LabelHTMLTitle=(String)OSMUser.USER.getProperty("labels.htmltitle",OSMApplication.Localisation.getString("OSM_LabelsHTMLTitle"));
		
		// With the two tables, picking the sound entry looks up 3 in m_MediaType, and a stored 3
		// finds the sound name in m_MediaType2 so that it can be preselected.
		m_MediaType=new Hashtable();
		m_MediaType.put(OSMApplication.Localisation.getString("PRE_MediaImg"),new Integer(0));
		m_MediaType.put(OSMApplication.Localisation.getString("PRE_MediaSnd"),new Integer(3));
		m_MediaType.put(OSMApplication.Localisation.getString("PRE_MediaTxt"),new Integer(1));
		m_MediaType.put(OSMApplication.Localisation.getString("PRE_MediaVid"),new Integer(4));
		m_MediaType2=new Hashtable();
		m_MediaType2.put(new Integer(0),OSMApplication.Localisation.getString("PRE_MediaImg"));
		m_MediaType2.put(new Integer(3),OSMApplication.Localisation.getString("PRE_MediaSnd"));
		m_MediaType2.put(new Integer(1),OSMApplication.Localisation.getString("PRE_MediaTxt"));
		m_MediaType2.put(new Integer(4),OSMApplication.Localisation.getString("PRE_MediaVid"));
		
		JPanel v_ContentPanel				= new JPanel();
		JPanel v_ButtonPanel				= new JPanel();
		JPanel v_ContentDataPanel			= new JPanel();
		JTabbedPane v_TabbedPane			= new JTabbedPane();
		JButton v_ButtonOk					= new JButton(OSMApplication.Localisation.getString("DAP_ButtonOkTitle"));
		JButton v_ButtonCancel				= new JButton(OSMApplication.Localisation.getString("DAP_ButtonCancelTitle"));
		
		//Onglet application
		JPanel v_PanelTabApp				= new JPanel();
		
		JPanel v_TabAppPanelSens			= new JPanel();
		JLabel v_TabAppLabelCreateLink		= new JLabel(OSMApplication.Localisation.getString("DAP_TabAppLabelCreateLink"));
		JLabel v_TabAppLabelDeleteLink		= new JLabel(OSMApplication.Localisation.getString("DAP_TabAppLabelDeleteLink"));
		JSpinner v_TabAppCreateLinkDistance	= new JSpinner();
		JSpinner v_TabAppDeleteLinkDistance	= new JSpinner();
		
		JPanel v_TabAppPanelBrowser			= new JPanel();
		JTextField v_TabAppTextBrowser		= new JTextField(m_AppBrowser.getPath());
		JButton v_TabAppButtonBrowser		= new JButton(OSMApplication.Localisation.getString("DAP_TabAppButtonBrowse"));
		JPanel v_TabAppPanelDefaultMedia	= new JPanel();
		JLabel v_TabAppLabelDefaultMedia	= new JLabel(OSMApplication.Localisation.getString("DAP_TabAppLabelDefaultMedia"));
		JComboBox v_TabAppCBDefaultMedia	= new JComboBox();
		
		
		// The button group makes fixed and variable size exclusive. The min/max captions are kept
		// in fields because the radio listeners blank the labels and then restore them.
		JPanel v_TabAppPanelElt=new JPanel();
		JRadioButton v_TabAppElt1ChkEltFixedSize=new JRadioButton(OSMApplication.Localisation.getString("DAP_PanelEltFixed"));
		JRadioButton v_TabAppElt3ChkEltVarSize=new JRadioButton(OSMApplication.Localisation.getString("DAP_PanelEltVar"));
		m_LabelMax=OSMApplication.Localisation.getString("DAP_PanelEltMax");
		m_LabelMin=OSMApplication.Localisation.getString("DAP_PanelEltMin");
		JLabel v_TabAppElt2LabelMaxSize=new JLabel();
		JLabel v_TabAppElt4LabelMinSize=new JLabel();
		ButtonGroup cbGroup=new ButtonGroup();
		cbGroup.add(v_TabAppElt1ChkEltFixedSize);
		cbGroup.add(v_TabAppElt3ChkEltVarSize);
		//Onglet label
		JPanel v_PanelTabLabel				= new JPanel();
		JLabel v_TabLabelLabelDefaultAuthor			= new JLabel(OSMApplication.Localisation.getString("DAP_TabLabelLabelDefaultAuthor"));
		JLabel v_TabLabelLabelDefaultVersion		= new JLabel(OSMApplication.Localisation.getString("DAP_TabLabelLabelDefaultVersion"));
		JLabel v_TabLabelLabelDefaultKeywords		= new JLabel(OSMApplication.Localisation.getString("DAP_TabLabelLabelDefaultKeywords"));
		JLabel v_TabLabelLabelDefaultResume			= new JLabel(OSMApplication.Localisation.getString("DAP_TabLabelLabelDefaultResume"));
		JLabel v_TabLabelLabelDefaultPurpose		= new JLabel(OSMApplication.Localisation.getString("DAP_TabLabelLabelDefaultPurpose"));
		JLabel v_TabLabelLabelDefaultSummary		= new JLabel(OSMApplication.Localisation.getString("DAP_TabLabelLabelDefaultSummary"));
		JLabel v_TabLabelLabelDefaultHTMLTitle		= new JLabel(OSMApplication.Localisation.getString("DAP_TabLabelLabelDefaultHTMLTitle"));
		JTextField v_TabLabelTxtDefaultAuthor		= new JTextField(m_LabelAuthor);
		JTextField v_TabLabelTxtDefaultVersion		= new JTextField(m_LabelVersion);
		JTextField v_TabLabelTxtDefaultKeywords		= new JTextField(m_LabelKeywords);
		JTextField v_TabLabelTxtDefaultResume		= new JTextField(m_LabelResume);
		JTextField v_TabLabelTxtDefaultPurpose		= new JTextField(m_LabelPurpose);
		JTextField v_TabLabelTxtDefaultSummary		= new JTextField(m_LabelSummary);
		JTextField v_TabLabelTxtDefaultHTMLTitle	= new JTextField(m_LabelHTMLTitle);
		
		// Layout
		FlowLayout v_FlowPanel=new FlowLayout(FlowLayout.CENTER);
		v_ButtonPanel.setLayout(v_FlowPanel);
		
		v_ContentPanel.setLayout(new BorderLayout());
		setContentPane(v_ContentPanel);
		
		// Listener
		v_ButtonOk.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent p_event){ 
				saveSettings();
			}
		});
		// Key events reach only the focused component, which is why this dialog is added as key
		// listener to each focusable widget.
		v_ButtonOk.addKeyListener(this);
		v_ButtonCancel.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent arg0){ 
				hide();
			}
			
		});
		v_ButtonCancel.addKeyListener(this);
		
		// Attribution dans les composants
		v_ButtonPanel.add(v_ButtonOk);
		v_ButtonPanel.add(v_ButtonCancel);
		
		v_ContentPanel.add(v_ButtonPanel,BorderLayout.SOUTH);
		
		//Onglet application
			OSMGraphPaperLayout g1=new OSMGraphPaperLayout(new Dimension(1,8),5,1);
			v_PanelTabApp.setLayout(g1);
		
			//Sensibilité
			OSMGraphPaperLayout g2=new OSMGraphPaperLayout(new Dimension(6,2),1,1);
			v_TabAppPanelSens.setLayout(g2);
			v_TabAppPanelSens.setBorder(BorderFactory.createTitledBorder(OSMApplication.Localisation.getString("DAP_TabAppPanelSens")));
			v_TabAppPanelSens.add(v_TabAppLabelCreateLink,new Rectangle(0,0,5,1));
			JSpinner.DefaultEditor v_DE1=(JSpinner.DefaultEditor)v_TabAppCreateLinkDistance.getEditor();
			
			v_TabAppCreateLinkDistance.addChangeListener(new ChangeListener(){

				public void stateChanged(ChangeEvent p_event){ 
					// Clamps the typed value in two steps: below 55 becomes 55, then anything
					// above the delete distance minus 10 becomes that limit. For example, with
					// delete distance 100, typing 95 gives 90 and typing 40 gives 55. The upper
					// clamp runs last, so it wins when the delete distance is below 65: with a
					// delete distance of 60 the result is 50.
					int v_Value=((Integer)((JSpinner)p_event.getSource()).getValue()).intValue();
					m_AppCreateLinkDistance=v_Value;
					if(m_AppCreateLinkDistance<55)
						m_AppCreateLinkDistance=55;
					if(m_AppCreateLinkDistance>m_AppDeleteLinkDistance-10)
						m_AppCreateLinkDistance=m_AppDeleteLinkDistance-10;
					// Writing the clamped value back re-enters this listener once. The nested call
					// stops because the number model fires no event for an unchanged value.
					v_TabAppCreateLinkDistance.setValue(new Integer(m_AppCreateLinkDistance));
					if(isSaved)
					{
						OSMUser.USER.setProperty("node.link.create.distance",new Integer(m_AppCreateLinkDistance));
						OSMUser.USER.saveProperties();
					}
				}
				
			});
			v_DE1.getTextField().addKeyListener(this);
			v_TabAppPanelSens.add(v_TabAppCreateLinkDistance,new Rectangle(5,0,1,1));
			// Set after the listener is attached, so the loaded value goes through the same clamp
			// without being persisted, since isSaved is still false. The clamp compares against
			// the delete distance loaded from properties, because its spinner is not filled yet.
			v_TabAppCreateLinkDistance.setValue(new Integer(m_AppCreateLinkDistance));
			v_TabAppPanelSens.add(v_TabAppLabelDeleteLink,new Rectangle(0,1,5,1));
			
			JSpinner.DefaultEditor v_DE2=(JSpinner.DefaultEditor)v_TabAppDeleteLinkDistance.getEditor();
			
			v_TabAppDeleteLinkDistance.addChangeListener(new ChangeListener(){

				public void stateChanged(ChangeEvent p_event){ 
					int v_Value=((Integer)((JSpinner)p_event.getSource()).getValue()).intValue();
					m_AppDeleteLinkDistance=v_Value;
					// Only a lower bound applies. With a create distance of 60, typing 65 becomes
					// 70, and there is no upper limit.
					if(m_AppDeleteLinkDistance<m_AppCreateLinkDistance+10)
						m_AppDeleteLinkDistance=m_AppCreateLinkDistance+10;
					v_TabAppDeleteLinkDistance.setValue(new Integer(m_AppDeleteLinkDistance));
					if(isSaved)
					{
						OSMUser.USER.setProperty("node.link.delete.distance",new Integer(m_AppDeleteLinkDistance));
						OSMUser.USER.saveProperties();
					}
				}
				
			});
			v_DE2.getTextField().addKeyListener(this);
			v_TabAppPanelSens.add(v_TabAppDeleteLinkDistance,new Rectangle(5,1,1,1));
			// The loaded delete distance is clamped against the create distance as already clamped
			// above.
			v_TabAppDeleteLinkDistance.setValue(new Integer(m_AppDeleteLinkDistance));
			
			v_PanelTabApp.add(v_TabAppPanelSens,new Rectangle(0,0,1,2));
			
			//Browser
			OSMGraphPaperLayout g3=new OSMGraphPaperLayout(new Dimension(6,2),1,1);
			v_TabAppPanelBrowser.setLayout(g3);
			v_TabAppPanelBrowser.setBorder(BorderFactory.createTitledBorder(OSMApplication.Localisation.getString("DAP_TabAppPanelBrowser")));
			v_TabAppTextBrowser.addCaretListener(new CaretListener(){

				public void caretUpdate(CaretEvent p_event){ 
					// The File is rebuilt from the full text on every caret event, so the field
					// follows the text even before OK.
					m_AppBrowser=new File(v_TabAppTextBrowser.getText());
					
				}
				
			});
			v_TabAppTextBrowser.addKeyListener(this);
			v_TabAppPanelBrowser.add(v_TabAppTextBrowser,new Rectangle(0,0,5,1));
			
			v_TabAppButtonBrowser.addActionListener(new ActionListener(){

				public void actionPerformed(ActionEvent p_event){ 
					JFileChooser v_FileChooser=new JFileChooser();
					v_FileChooser.setDialogTitle(OSMApplication.Localisation.getString("TED_FileChooserLoadTitle"));
					int v_LoadFile=v_FileChooser.showOpenDialog(OSMDialogApplicationPreferences.this);
					// Only an approved choice replaces the path, and the text field is updated to
					// show it.
					if(v_LoadFile==JFileChooser.APPROVE_OPTION)
					{
						m_AppBrowser=v_FileChooser.getSelectedFile();
						v_TabAppTextBrowser.setText(m_AppBrowser.getPath());
					}
				}
			});
			v_TabAppButtonBrowser.addKeyListener(this);
			v_TabAppPanelBrowser.add(v_TabAppButtonBrowser,new Rectangle(5,0,1,1));
			// On Mac OS the path cannot be edited here, but saveSettings still writes the loaded
			// value back.
			if(System.getProperty("os.name").toLowerCase().startsWith("mac")){
				v_TabAppTextBrowser.setEnabled(false);
				v_TabAppButtonBrowser.setEnabled(false);
			}
			else{
				v_TabAppTextBrowser.setEnabled(true);
				v_TabAppButtonBrowser.setEnabled(true);
			}
			v_PanelTabApp.add(v_TabAppPanelBrowser,new Rectangle(0,2,1,2));
			
			
			
			//Default Media
			OSMGraphPaperLayout g4=new OSMGraphPaperLayout(new Dimension(3,1),1,1);
			v_TabAppPanelDefaultMedia.setLayout(g4);
			
			JPanel v_TabAppLabelDefaultMedia2=new JPanel();
			v_TabAppLabelDefaultMedia2.setLayout(new FlowLayout(FlowLayout.LEFT));
			v_TabAppLabelDefaultMedia2.add(v_TabAppLabelDefaultMedia);
			v_TabAppPanelDefaultMedia.add(v_TabAppLabelDefaultMedia2,new Rectangle(0,0,1,1));
			
			// Items come in the Hashtable's enumeration order, which depends on hashing rather
			// than on insertion order.
			for(Enumeration e=m_MediaType2.elements();e.hasMoreElements();){
				v_TabAppCBDefaultMedia.addItem(e.nextElement());
			}
			v_TabAppCBDefaultMedia.addKeyListener(this);
			
			JPanel v_TabAppLabelDefaultMedia3=new JPanel();
			v_TabAppLabelDefaultMedia3.setLayout(new FlowLayout(FlowLayout.RIGHT));
			v_TabAppLabelDefaultMedia3.add(v_TabAppCBDefaultMedia);

			v_TabAppPanelDefaultMedia.add(v_TabAppLabelDefaultMedia3,new Rectangle(2,0,1,1));
			v_TabAppCBDefaultMedia.addActionListener(new ActionListener()
					{
						public void actionPerformed(ActionEvent p_event)
						{
							String v_CurrentMedia = (String)v_TabAppCBDefaultMedia.getSelectedItem();
							// A name missing from m_MediaType, such as a null selection, leaves
							// the previous code in place.
							Integer mt=(Integer)m_MediaType.get(v_CurrentMedia);
							if(mt!=null)
								m_AppDefaultMedia=mt.intValue();
						}
					}
			);
			// Preselects the name stored for m_AppDefaultMedia. The listener is already attached,
			// so the selection maps back to the same code.
			v_TabAppCBDefaultMedia.setSelectedItem(m_MediaType2.get(new Integer(m_AppDefaultMedia)));
			
			v_PanelTabApp.add(v_TabAppPanelDefaultMedia,new Rectangle(0,4,1,1));
			
			
			
			//Panel des éléments
			
			OSMGraphPaperLayout g5=new OSMGraphPaperLayout(new Dimension(6,2),1,1);
			v_TabAppPanelElt.setLayout(g5);
			v_TabAppPanelElt.setBorder(BorderFactory.createTitledBorder(OSMApplication.Localisation.getString("DAP_TabAppPanelElt")));
			
		 	
			// A stored size or maximum of 0 or less shows 120 or 140 instead, so in fixed-size
			// mode (-1) the disabled maximum spinner shows 140. The change listeners are added
			// later, so these first values are neither clamped nor persisted.
			m_EltSize=new JSpinner();m_EltSize.setValue(new Integer((m_ElementSize>0)?m_ElementSize:120));
			((JSpinner.DefaultEditor)m_EltSize.getEditor()).getTextField().addKeyListener(this);
			m_EltMaxSize=new JSpinner();m_EltMaxSize.setValue(new Integer((m_ElementMaxSize>0)?m_ElementMaxSize:140));
			((JSpinner.DefaultEditor)m_EltMaxSize.getEditor()).getTextField().addKeyListener(this);
			
			v_TabAppPanelElt.add(v_TabAppElt3ChkEltVarSize,new Rectangle(0,0,4,1));
			v_TabAppPanelElt.add(v_TabAppElt2LabelMaxSize,new Rectangle(4,0,1,1));
			v_TabAppPanelElt.add(v_TabAppElt1ChkEltFixedSize,new Rectangle(0,1,4,1));
			v_TabAppPanelElt.add(v_TabAppElt4LabelMinSize,new Rectangle(4,1,1,1));
			v_TabAppPanelElt.add(m_EltSize,new Rectangle(5,1,1,1));
			v_TabAppPanelElt.add(m_EltMaxSize,new Rectangle(5,0,1,1));
			
			// Only a negative size is replaced in the field; the spinner already shows 120 for it.
			if(m_ElementSize<0)
				m_ElementSize=120;
			// Une taille max de -1 signifie une taille fixe
			if(m_ElementMaxSize==-1)
			{
	        	v_TabAppElt1ChkEltFixedSize.setSelected(true);
	        	m_EltSize.setEnabled(true);
	        	m_EltMaxSize.setEnabled(false);
	        	v_TabAppElt2LabelMaxSize.setText("");
	        	v_TabAppElt4LabelMinSize.setText("");
	        }
	        else
			{
	        	v_TabAppElt3ChkEltVarSize.setSelected(true);
				v_TabAppElt2LabelMaxSize.setEnabled(true);
				
				m_EltMaxSize.setEnabled(true);
				m_EltSize.setEnabled(true);
				v_TabAppElt2LabelMaxSize.setText(m_LabelMax);
	        	v_TabAppElt4LabelMinSize.setText(m_LabelMin);
			}
			// Both caption labels end up enabled in either mode. Fixed mode hides them by giving
			// them empty text instead.
			v_TabAppElt4LabelMinSize.setEnabled(true);
			v_TabAppElt2LabelMaxSize.setEnabled(true);
			
			v_TabAppElt3ChkEltVarSize.addActionListener(new ActionListener()
					{
			            public void actionPerformed(ActionEvent p_event)
			            {
			            	v_TabAppElt3ChkEltVarSize.setSelected(true);
								v_TabAppElt2LabelMaxSize.setEnabled(true);
								m_EltMaxSize.setEnabled(true);
								m_EltSize.setEnabled(true);
								v_TabAppElt2LabelMaxSize.setText(m_LabelMax);
								v_TabAppElt4LabelMinSize.setText(m_LabelMin);
							// Switching to variable size takes both numbers from the spinners and
							// lifts the maximum to the size if it is smaller. For example, size
							// 150 with maximum 140 gives maximum 150. Setting the spinner then
							// runs its change listener, which keeps that value.
							m_ElementSize=((Integer)m_EltSize.getValue()).intValue();
			            	m_ElementMaxSize=((Integer)m_EltMaxSize.getValue()).intValue();
			            	if(m_ElementMaxSize<m_ElementSize){
			            		m_ElementMaxSize=m_ElementSize;
			            		m_EltMaxSize.setValue(new Integer(m_ElementMaxSize));
			            	}
			            	
			            }
					});
			v_TabAppElt1ChkEltFixedSize.addActionListener(new ActionListener()
					{
			            public void actionPerformed(ActionEvent p_event)
			            {
							v_TabAppElt1ChkEltFixedSize.setSelected(true);
							m_EltSize.setEnabled(true);
							v_TabAppElt2LabelMaxSize.setEnabled(false);
							m_EltMaxSize.setEnabled(false);
							v_TabAppElt2LabelMaxSize.setText("");
							v_TabAppElt4LabelMinSize.setText("");
							m_ElementSize=((Integer)m_EltSize.getValue()).intValue();
			            	// -1 records fixed-size mode. The maximum spinner keeps its number,
			            	// but saveSettings does not read it while in this mode.
			            	m_ElementMaxSize=-1;
			            }
					});
			m_EltSize.addChangeListener(new ChangeListener()
					{
						public void stateChanged(ChangeEvent p_event){
			                int v_Value=((Integer)m_EltSize.getValue()).intValue();
			                m_ElementSize=v_Value;
			                // The maximum cap applies only in variable mode, and the floor of 12
			                // is checked afterwards, so it wins over a maximum below 12. With
			                // maximum 140, typing 150 gives 140 and typing 5 gives 12.
			                if(m_ElementMaxSize!=-1){
			                	if(m_ElementSize>m_ElementMaxSize)
			                	{
			                		m_ElementSize=m_ElementMaxSize;
			                		m_EltSize.setValue(new Integer(m_ElementSize));
			                	}
			                }
			                if(m_ElementSize<12)
							{
								m_ElementSize=12;
								m_EltSize.setValue(new Integer(12));
							}
							if(isSaved)
							{
								OSMUser.USER.setProperty("elements.size",new Integer(m_ElementSize));
								OSMUser.USER.saveProperties();
							}
			            		
			            }
					}
			);
			m_EltMaxSize.addChangeListener(new ChangeListener()
					{
						public void stateChanged(ChangeEvent p_event)
			            {
			            	int v_Value=((Integer)m_EltMaxSize.getValue()).intValue();
			            	m_ElementMaxSize=v_Value;
			            	// Keeps the maximum from dropping below the current size. With size
			            	// 120, typing 100 becomes 120, and the write-back re-enters this
			            	// listener once with an unchanged value.
			            	if(m_ElementMaxSize<m_ElementSize){
			            		m_ElementMaxSize=m_ElementSize;
			            		m_EltMaxSize.setValue(new Integer(m_ElementMaxSize));
			            	}
			            	
			            	
							if(isSaved)
							{
								OSMUser.USER.setProperty("elements.maxsize",new Integer(m_ElementMaxSize));
								OSMUser.USER.saveProperties();
							}
			            }
					}
			);
			
			v_PanelTabApp.add(v_TabAppPanelElt,new Rectangle(0,5,1,2));
		v_TabbedPane.addTab(OSMApplication.Localisation.getString("DAP_TabAppTitle"),v_PanelTabApp);
		
		//Onglet Label
			OSMGraphPaperLayout g6=new OSMGraphPaperLayout(new Dimension(3,10),5,1);
			v_PanelTabLabel.setLayout(g6);
			
			//Author
			v_PanelTabLabel.add(v_TabLabelLabelDefaultAuthor,new Rectangle(0,1,1,1));
			// Each label field copies its whole text into the matching field on every caret event,
			// which also follows typing. saveSettings stores these copies, and the fields below
			// repeat the same pattern.
			v_TabLabelTxtDefaultAuthor.addCaretListener(new CaretListener(){

				public void caretUpdate(CaretEvent p_event){ 
					m_LabelAuthor=v_TabLabelTxtDefaultAuthor.getText();
				}
				
			});
			v_TabLabelTxtDefaultAuthor.addKeyListener(this);
			v_PanelTabLabel.add(v_TabLabelTxtDefaultAuthor,new Rectangle(1,1,2,1));
			//Version
			v_PanelTabLabel.add(v_TabLabelLabelDefaultVersion,new Rectangle(0,2,1,1));
			v_TabLabelTxtDefaultVersion.addCaretListener(new CaretListener()
					{
			
						public void caretUpdate(CaretEvent p_event){ 
							m_LabelVersion=v_TabLabelTxtDefaultVersion.getText();
							
						}
						
					});
			v_TabLabelTxtDefaultVersion.addKeyListener(this);
			v_PanelTabLabel.add(v_TabLabelTxtDefaultVersion,new Rectangle(1,2,2,1));
			//Keywords
			v_PanelTabLabel.add(v_TabLabelLabelDefaultKeywords,new Rectangle(0,3,1,1));
			v_TabLabelTxtDefaultKeywords.addCaretListener(new CaretListener()
					{
			
						public void caretUpdate(CaretEvent p_event){ 
							m_LabelKeywords=v_TabLabelTxtDefaultKeywords.getText();
							
						}
						
					});
			v_TabLabelTxtDefaultKeywords.addKeyListener(this);
			v_PanelTabLabel.add(v_TabLabelTxtDefaultKeywords,new Rectangle(1,3,2,1));
			//Resume
			v_PanelTabLabel.add(v_TabLabelLabelDefaultResume,new Rectangle(0,4,1,1));
			v_TabLabelTxtDefaultResume.addCaretListener(new CaretListener()
					{
			
						public void caretUpdate(CaretEvent p_event){ 
							m_LabelResume=v_TabLabelTxtDefaultResume.getText();
							
						}
						
					});
			v_TabLabelTxtDefaultResume.addKeyListener(this);
			v_PanelTabLabel.add(v_TabLabelTxtDefaultResume,new Rectangle(1,4,2,1));
			//Purpose
			v_PanelTabLabel.add(v_TabLabelLabelDefaultPurpose,new Rectangle(0,5,1,1));
			v_TabLabelTxtDefaultPurpose.addCaretListener(new CaretListener()
					{
			
						public void caretUpdate(CaretEvent p_event){ 
							m_LabelPurpose=v_TabLabelTxtDefaultPurpose.getText();
							
						}
						
					});
			v_TabLabelTxtDefaultPurpose.addKeyListener(this);
			v_PanelTabLabel.add(v_TabLabelTxtDefaultPurpose,new Rectangle(1,5,2,1));
			//Summary
			v_PanelTabLabel.add(v_TabLabelLabelDefaultSummary,new Rectangle(0,6,1,1));
			v_TabLabelTxtDefaultSummary.addCaretListener(new CaretListener()
					{
			
						public void caretUpdate(CaretEvent p_event){ 
							m_LabelSummary=v_TabLabelTxtDefaultSummary.getText();
							
						}
						
					});
			v_TabLabelTxtDefaultSummary.addKeyListener(this);
			v_PanelTabLabel.add(v_TabLabelTxtDefaultSummary,new Rectangle(1,6,2,1));
			//HTML Title
			v_PanelTabLabel.add(v_TabLabelLabelDefaultHTMLTitle,new Rectangle(0,7,1,1));
			v_TabLabelTxtDefaultHTMLTitle.addCaretListener(new CaretListener()
					{
			
						public void caretUpdate(CaretEvent p_event){ 
							m_LabelHTMLTitle=v_TabLabelTxtDefaultHTMLTitle.getText();
							
						}
						
					});
			v_TabLabelTxtDefaultHTMLTitle.addKeyListener(this);
			v_PanelTabLabel.add(v_TabLabelTxtDefaultHTMLTitle,new Rectangle(1,7,2,1));
			
			
			
		v_TabbedPane.addTab(OSMApplication.Localisation.getString("DAP_TabLabelTitle"),v_PanelTabLabel);
		
		//Onglet Audio
		m_AudioPanel = new OSMSoundConfigPanel(OSMUser.USER.getAudioFormat());
		v_TabbedPane.addTab(OSMApplication.Localisation.getString("DAP_TabAudioTitle"),m_AudioPanel);
		v_ContentPanel.add(v_TabbedPane,BorderLayout.CENTER);
		
		// A key listener on a container gets keys only while the container itself has focus, not
		// while one of its inner controls does.
		m_AudioPanel.addKeyListener(this);
		
		// R√©cup√©ration de la taille
		int lg = OSMApplication.Properties.getIntProp("DAP_FrameWidth");
		// Centres the dialog by subtracting half the configured size from half the screen size.
		// For example, a 1280-wide screen and a width of 400 put x at 440.
		int ht = OSMApplication.Properties.getIntProp("DAP_FrameHeight");
		
		// Positionnement
		setBounds((Toolkit.getDefaultToolkit().getScreenSize().width/2)-lg/2,(Toolkit.getDefaultToolkit().getScreenSize().height/2)-ht/2,lg,ht); // Permet de r√©cup√©rer la hauteur et la largeur de l'??cran.
		
		// Titre de la fen√™tre
		setTitle(OSMApplication.Localisation.getString("DAP_FrameTitle"));
		
		setResizable(false);
		
		// Closing from the window frame only hides the dialog, like Cancel, so the instance and
		// its field values remain for a later show.
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		setVisible(false);
	}
	
	/**
	 * <b>Description : </b><br/>
	 * Ferme la boite de configuration des propri√©t√©s de l'application
	 */
	public void saveSettings(){

		// Set first, so that spinner changes from now on are persisted immediately by their
		// listeners.
		isSaved=true;

		// Every field is written whether or not it changed, and nothing is saved to disk until
		// saveProperties below.
		OSMUser.USER.setProperty("browser",m_AppBrowser);
		OSMUser.USER.setProperty("node.link.create.distance",new Integer(m_AppCreateLinkDistance));
		OSMUser.USER.setProperty("node.link.delete.distance",new Integer(m_AppDeleteLinkDistance));
		OSMUser.USER.setProperty("media.default",new Integer(m_AppDefaultMedia));
		OSMUser.USER.setProperty("labels.author",m_LabelAuthor);
		OSMUser.USER.setProperty("labels.keywords",m_LabelKeywords);
		OSMUser.USER.setProperty("labels.resume",m_LabelResume);
		OSMUser.USER.setProperty("labels.purpose",m_LabelPurpose);
		OSMUser.USER.setProperty("labels.summary",m_LabelSummary);
		OSMUser.USER.setProperty("labels.version",m_LabelVersion);
		OSMUser.USER.setProperty("labels.htmltitle",m_LabelHTMLTitle);
		// The audio format is taken from the panel itself, not from a field.
		OSMUser.USER.setAudioFormat(m_AudioPanel.getAudioFormat());
		
		int v_NewElementSize;
		int v_NewElementMaxSize;
		v_NewElementSize=m_ElementSize;
		v_NewElementMaxSize=m_ElementMaxSize;
		// In fixed mode the maximum stays -1 rather than being read from its spinner.
		if(m_ElementMaxSize!=-1)
		{
			try{
				// Re-reads the editor text to pick up a number typed but not yet committed to the
				// spinner. Text that does not parse leaves the field value in place, for example a
				// value shown as 1,200 by a grouping format; so does an editor that is not a
				// NumberEditor. Numbers read this way are stored as typed, without the listeners'
				// limits.
				v_NewElementMaxSize=Integer.parseInt(((JSpinner.NumberEditor)m_EltMaxSize.getEditor()).getTextField().getText());
			}
			catch(Exception e){}
		}
		try
		{
			v_NewElementSize=Integer.parseInt(((JSpinner.NumberEditor)m_EltSize.getEditor()).getTextField().getText());
		}
		catch(Exception e){}
		m_ElementSize=v_NewElementSize;
		m_ElementMaxSize=v_NewElementMaxSize;
		// Both sizes are written after the reparse, so the stored pair matches what the spinners
		// finally show.
		OSMUser.USER.setProperty("elements.size",new Integer(m_ElementSize));
		OSMUser.USER.setProperty("elements.maxsize",new Integer(m_ElementMaxSize));
		OSMUser.USER.saveProperties();
		
		// Needs m_Document to be non-null. The document's summary title takes the new summary
		// label at once, then both editors are refreshed so the changes show before the dialog
		// hides.
		m_Document.getSummaryTitleElement().setTitle(m_LabelSummary);
		OSMApplication.TreeEditor.refresh();
		OSMApplication.TreeEditor.repaintAllComponents();
		OSMApplication.SlideEditor.refresh();
		
		hide();
	}
	
	
}
