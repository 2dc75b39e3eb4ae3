/*
 * Lets the user choose between the theme's base model and one of its named page models, and add or
 * delete named models. The radio buttons, buttons and combo all send their action commands to
 * actionPerformed, which dispatches on them. The choice is reported to the owning
 * OSMThemeEditorPanel through onModelSelection, with null standing for the base model, and
 * deletions are reported through onModelSuppression. setTheme fills the combo from the theme's
 * model names and recomputes which controls are enabled.
 */
package quadenix.application.themeeditor;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

import quadenix.application.OSMApplication;
import quadenix.application.data.OSMPageModel;
import quadenix.application.data.OSMPresentationTheme;

/**
 * Panel to select and manage models of a theme 
 * Have all elements to create, delete and select a model from a theme
 */
public class OSMThemeChooseModelEditorPanel extends JPanel implements ActionListener{


     private JButton             m_ButtonDel;
     private ButtonGroup         m_Group;
     private JRadioButton        m_RadioModel;
     /**
      * Owning editor; it receives every selection and suppression, so it must be non-null from
      * construction on.
      */
     private OSMThemeEditorPanel m_ThemePanel;
     /**
      * Theme whose models are listed; add and delete change it directly.
      */
     private OSMPresentationTheme      m_Theme;
     private JComboBox           m_ComboModel;
     private JButton             m_ButtonAdd;
	 private JRadioButton        m_RadioBase;


     public void removeKeyListener(KeyListener key){
          m_RadioBase.removeKeyListener(key);
          m_RadioModel.removeKeyListener(key);
          m_ButtonAdd.removeKeyListener(key);
          m_ButtonDel.removeKeyListener(key);
          m_ComboModel.removeKeyListener(key);
     }

      /**
       * Registers the listener on the five controls instead of the panel itself, so keys typed in
       * any of them reach it; removeKeyListener undoes the same five registrations.
       */
      public void addKeyListener(KeyListener key){
          m_RadioBase.addKeyListener(key);
          m_RadioModel.addKeyListener(key);
          m_ButtonAdd.addKeyListener(key);
          m_ButtonDel.addKeyListener(key);
          m_ComboModel.addKeyListener(key);
     }

    
     /**
      * Replaces the combo's items with the theme's model names in the order returned. The radio
      * selection is not changed.
      */
     public void setTheme(OSMPresentationTheme theme){
          m_Theme=theme;
          m_ComboModel.removeAllItems();
          String[] names = m_Theme.getAllModelsName();
          // A null names array leaves the combo empty.
          if(names!=null){
               for(int i=0;i<names.length;i++){
                    m_ComboModel.addItem(names[i]);
               }
          }
          // Recomputed because the model radio depends on the theme's model count.
          setEnabledAll(true);
     }

     /**
      * initRadios and initOthers must come before setTheme, which fills the combo and reads the
      * radios and buttons through setEnabledAll.
      */
     public OSMThemeChooseModelEditorPanel(OSMThemeEditorPanel panelTheme, String title,  OSMPresentationTheme theme){
          super();
          m_ThemePanel=panelTheme;
          setLayout(new GridBagLayout());
          Font ft = OSMApplication.getFrameFont();
         setFont(ft);
          TitledBorder bord = new TitledBorder(title);
          bord.setTitleFont(ft);
          setBorder(bord);
          initRadios();
          initOthers();
          setTheme(theme);
          initLayout();
          // Listeners are attached last, so events the combo raises while setTheme fills it do not
          // reach the theme panel during construction.
          initActionListener();
    }

     /**
      * Dispatches on the action commands set in initRadios and initOthers.
      */
     public void actionPerformed(ActionEvent e){	
          if("RADIO_BASE".equals(e.getActionCommand())){
               setEnabledAll(true);
               // Selecting the base radio disables the combo through setEnabledAll and reports
               // null, meaning the base model.
               m_ThemePanel.onModelSelection(null);
          }
          else if("RADIO_MODEL".equals(e.getActionCommand())){
               setEnabledAll(true);
               // The model shown in the combo is looked up by name in the theme and reported.
               String name = (String)m_ComboModel.getSelectedItem();
               OSMPageModel model = (OSMPageModel)m_Theme.getModelByName(name);
               m_ThemePanel.onModelSelection(model);
          }
          else if("BUTTON_DEL".equals(e.getActionCommand())){
			// Nothing is deleted unless the user answers Yes.
			int res = JOptionPane.showConfirmDialog(this, OSMApplication.Localisation.getString("THE_ConfirmSupp"), OSMApplication.Localisation.getString("THE_ConfirmSuppTitle"), JOptionPane.YES_NO_OPTION);
			
               if(res==JOptionPane.YES_OPTION){
                    String name = (String)m_ComboModel.getSelectedItem();
                    OSMPageModel model = (OSMPageModel)m_Theme.getModelByName(name);
                    // The theme panel is told before the model is removed from the theme and its
                    // name from the combo.
                    m_ThemePanel.onModelSuppression(model);
                    m_Theme.removeModel(model);
                    m_ComboModel.removeItem(name);
                    // setSelected fires no ActionEvent, so the theme panel is told here, as the
                    // base radio does, after the combo has selected another model.
                    m_RadioBase.setSelected(true);
                    m_ThemePanel.onModelSelection(null);
                    setEnabledAll(true);
               }
          }
          else if("BUTTON_ADD".equals(e.getActionCommand())){
	
               // showInputDialog returns null when the dialog is cancelled.
               String name = JOptionPane.showInputDialog(this, OSMApplication.Localisation.getString("THE_ModelName"), OSMApplication.Localisation.getString("THE_AddModelTitle"), JOptionPane.QUESTION_MESSAGE);
               // Only a cancel is refused here; any other text, the empty string included, becomes
               // a new model.
               if(name!=null){
                    OSMPageModel model = new OSMPageModel(name,m_Theme);
                    m_Theme.addModel(model);
                    m_ComboModel.addItem(name);
                    // setSelectedItem raises the combo's action event, which reaches the
                    // COMBO_MODEL branch and reports the new model to the theme panel. The radio's
                    // setSelected below raises no event of its own.
                    m_ComboModel.setSelectedItem(name);
                    m_RadioModel.setSelected(true);
                    setEnabledAll(true);
               }
          }
          else if("COMBO_MODEL".equals(e.getActionCommand())){
               // Reached both by user picks and by programmatic changes to the combo's selection.
               String name = (String)m_ComboModel.getSelectedItem();
               OSMPageModel model = (OSMPageModel)m_Theme.getModelByName(name);
               m_ThemePanel.onModelSelection(model);
          }
     }

     /**
      * Row 0 holds the base and model radios, row 1 the combo under the model radio, and row 2 the
      * add and delete buttons.
      */
     private void initLayout(){
          GridBagConstraints gc = new GridBagConstraints();
          gc.insets = new Insets(1,1,1,1);
          gc.gridx=0;
          gc.gridy=0;
          add(m_RadioBase,gc);
          gc.gridx=1;
          add(m_RadioModel,gc);
          gc.gridx=1;
          gc.gridy=1;
          add(m_ComboModel,gc);
          gc.gridx=0;
          gc.gridy=2;
          add(m_ButtonAdd,gc);
          gc.gridx=1;
          add(m_ButtonDel,gc);          
     }

     /**
      * The base radio starts selected, and the ButtonGroup keeps exactly one of the two selected.
      */
     private void initRadios(){
          m_RadioBase = new JRadioButton(OSMApplication.Localisation.getString("THE_BaseModel"));
          m_RadioBase.setFont(OSMApplication.getFrameFont());
		m_RadioBase.setActionCommand("RADIO_BASE");
          m_RadioBase.setSelected(true);
          m_RadioModel = new JRadioButton(OSMApplication.Localisation.getString("THE_Model"));
          m_RadioModel.setFont(OSMApplication.getFrameFont());
          m_RadioModel.setActionCommand("RADIO_MODEL");
          m_Group = new ButtonGroup();
          m_Group.add(m_RadioBase);
          m_Group.add(m_RadioModel);
     }

     /**
      * In the enabled case the model radio needs at least one model; for example, a theme with
      * zero models leaves it disabled. The combo is usable only while the base radio is not
      * selected.
      */
     private void setEnabledAll(boolean enabled){
          if(!enabled){
               m_RadioBase.setEnabled(false);
               m_RadioModel.setEnabled(false);
               m_ComboModel.setEnabled(false);
               m_ButtonAdd.setEnabled(false);
               m_ButtonDel.setEnabled(false);
          }
          else{
               m_RadioBase.setEnabled(true);
 			m_RadioModel.setEnabled(!(m_Theme.getNumberOfModels()==0));
               m_ButtonAdd.setEnabled(true);
               m_ButtonDel.setEnabled(true);
               m_ComboModel.setEnabled(!m_RadioBase.isSelected());
          }
     }

     private void initActionListener(){
          m_RadioBase.addActionListener(this);
          m_RadioModel.addActionListener(this);
          m_ButtonAdd.addActionListener(this);
          m_ButtonDel.addActionListener(this);
          m_ComboModel.addActionListener(this);
     }

     /**
      * The combo starts empty and is filled by setTheme. Its action command must match the
      * COMBO_MODEL branch of actionPerformed.
      */
     private void initOthers(){
          m_ButtonAdd = new JButton(OSMApplication.Localisation.getString("THE_Add"));
          m_ButtonAdd.setFont(OSMApplication.getFrameFont());
          m_ButtonAdd.setActionCommand("BUTTON_ADD");
          m_ButtonDel = new JButton(OSMApplication.Localisation.getString("THE_Supp"));
          m_ButtonDel.setFont(OSMApplication.getFrameFont());
          m_ButtonDel.setActionCommand("BUTTON_DEL");

          m_ComboModel = new JComboBox();
          m_ComboModel.setFont(OSMApplication.getFrameFont());
          m_ComboModel.setActionCommand("COMBO_MODEL");
          m_ComboModel.setMinimumSize(new Dimension(120,24));
          m_ComboModel.setPreferredSize(new Dimension(120,24));
     }

}
