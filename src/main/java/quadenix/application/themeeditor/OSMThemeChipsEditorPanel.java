/*
 * Edits one OSMItemChips object through an Inherited check box and five editable combo boxes, one
 * for each chip index from 0 to 4, each paired with a level label. The constructor builds the
 * controls, lays them out, loads the chips with setChips and only then attaches the listeners.
 * After that, each combo action writes its selected text back into the held chips object, and
 * toggling the check box stores the inherited flag. setEditBaseModel switches between the
 * base-model mode, where inheritance is not offered, and the normal mode, where an inherited item
 * is shown but locked.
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

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import quadenix.application.OSMApplication;
import quadenix.application.data.theme.OSMItemChips;

public class OSMThemeChipsEditorPanel extends JPanel{

     /**
      * Alias of this, used by the anonymous listeners in initActionListener to reach the panel and
      * its private fields.
      */
     private OSMThemeChipsEditorPanel thisPanel = this;
     private JLabel               m_Label3;
     private JLabel               m_Label2;
     private JLabel               m_Label1;
     private JComboBox            m_ComboChip5;
     private JComboBox            m_ComboChip4;
     private JComboBox            m_ComboChip3;
     private JLabel               m_Label4;
     private JComboBox            m_ComboChip2;
     private JComboBox            m_ComboChip1;
     private JCheckBox            m_CheckInherited;
     private JLabel               m_Label5;
     /**
      * The chips object being edited in place: every listener writes straight into it, and
      * setChips replaces it.
      */
     private OSMItemChips         m_Chips;

     /**
      * Creates only the Inherited check box; its listener is attached later in initActionListener,
      * after setChips has loaded the initial state.
      */
     public void initCheckers(){

          m_CheckInherited = new JCheckBox(OSMApplication.Localisation.getString("THE_Inherited"));
          m_CheckInherited.setFont(OSMApplication.getFrameFont());

     }

     /**
      * For a base model the box is forced off and disabled while every combo and label is enabled,
      * but m_Chips.setInherited is not called, so the stored flag is left as it was. Otherwise the
      * box mirrors m_Chips and the combos are locked while it is checked.
      */
     public void setEditBaseModel(boolean isBase){
          if(isBase){
               setEnabledAll(true);
               m_CheckInherited.setSelected(false);
               m_CheckInherited.setEnabled(false);
          }
          else{
               // Requires m_Chips to be set, which the constructor guarantees through setChips.
               m_CheckInherited.setSelected(m_Chips.isInherited());
               m_CheckInherited.setEnabled(true);
               setEnabledAll(!m_Chips.isInherited());

          }
     }

     public void removeKeyListener(KeyListener key){
          m_CheckInherited.removeKeyListener(key);
          m_ComboChip1.removeKeyListener(key);
          m_ComboChip2.removeKeyListener(key);
          m_ComboChip3.removeKeyListener(key);
          m_ComboChip4.removeKeyListener(key);
          m_ComboChip5.removeKeyListener(key);
     }

     /**
      * Overrides the panel's own registration: the listener is put on the six input controls so
      * keys typed in any of them reach it, and the panel itself is never registered.
      * removeKeyListener above undoes exactly the same six registrations.
      */
     public void addKeyListener(KeyListener key){
          m_CheckInherited.addKeyListener(key);
          m_ComboChip1.addKeyListener(key);
          m_ComboChip2.addKeyListener(key);
          m_ComboChip3.addKeyListener(key);
          m_ComboChip4.addKeyListener(key);
          m_ComboChip5.addKeyListener(key);
     }

     /**
      * Loads a chips object into the controls: combo N shows chip N-1, and the combos and labels
      * are enabled only when the item is not inherited.
      */
     public void setChips(OSMItemChips itemchips){
          // Assigned before the combos are updated because, once listeners exist, each
          // setSelectedItem below raises the combo's action event and its listener writes the
          // shown value into m_Chips; the new object must already be the one receiving it.
          m_Chips=itemchips;
          // JCheckBox.setSelected raises no ActionEvent, so loading the flag here does not call
          // setInherited back.
          m_CheckInherited.setSelected(m_Chips.isInherited());
          m_ComboChip1.setSelectedItem(m_Chips.getChip(0));
          m_ComboChip2.setSelectedItem(m_Chips.getChip(1));
          m_ComboChip3.setSelectedItem(m_Chips.getChip(2));
          m_ComboChip4.setSelectedItem(m_Chips.getChip(3));
          m_ComboChip5.setSelectedItem(m_Chips.getChip(4));
          setEnabledAll(!m_CheckInherited.isSelected());
     }

     /**
      * The init methods must run before setChips, which reads the check box, the combos and the
      * labels through setEnabledAll.
      */
     public OSMThemeChipsEditorPanel(String title, OSMItemChips chips){
         super();
         setLayout(new GridBagLayout());
         Font ft = OSMApplication.getFrameFont();
         setFont(ft);
          TitledBorder bord = new TitledBorder(title);
          bord.setTitleFont(ft);
          setBorder(bord);
         initCheckers();
         initLabels();
         initCombos();
         initLayout();
         setChips(chips);
         // Listeners are attached after setChips, so the initial loading writes nothing back into
         // the chips.
         initActionListener();
    }

    /**
     * Covers the combos and labels only; the check box's enabled state is managed by
     * setEditBaseModel.
     */
    private void setEnabledAll(boolean enab){
         m_ComboChip1.setEnabled(enab);
         m_ComboChip2.setEnabled(enab);
         m_ComboChip3.setEnabled(enab);
         m_ComboChip4.setEnabled(enab);
         m_ComboChip5.setEnabled(enab);
          m_Label1.setEnabled(enab);
         m_Label2.setEnabled(enab);
         m_Label3.setEnabled(enab);
          m_Label4.setEnabled(enab);
         m_Label5.setEnabled(enab);
    }

    /**
     * Grid: the check box on row 0; labels 1 to 3 and combos 1 to 3 in columns 0 and 1 on rows 1
     * to 3; labels 4 and 5 and combos 4 and 5 in columns 2 and 3 on rows 1 and 2. Labels are
     * anchored WEST and combos CENTER.
     */
    private void initLayout(){
          GridBagConstraints gc = new GridBagConstraints();
          gc.insets=new Insets(2,2,2,2);

          // gridwidth 2 lets the check box span the first label and combo columns; it is reset to
          // 1 just below for every other cell.
          gc.gridx=0;gc.gridy=0;gc.gridwidth=2;gc.gridheight=1;gc.anchor=GridBagConstraints.WEST;
          add(m_CheckInherited,gc);

          gc.gridwidth=1;
          gc.gridy=1;
          add(m_Label1,gc);
          gc.gridy=2;
          add(m_Label2,gc);
          gc.gridy=3;
          add(m_Label3,gc);

          gc.anchor=GridBagConstraints.CENTER;
          gc.gridx=1;gc.gridy=1;
          add(m_ComboChip1,gc);
          gc.gridy=2;
          add(m_ComboChip2,gc);
          gc.gridy=3;
          add(m_ComboChip3,gc);

          gc.anchor=GridBagConstraints.WEST;
          gc.gridx=2;gc.gridy=1;
          add(m_Label4,gc);
          gc.gridy=2;

          add(m_Label5,gc);
          gc.anchor=GridBagConstraints.CENTER;
          gc.gridx=3;gc.gridy=1;
          add(m_ComboChip4,gc);
          gc.gridy=2;
          add(m_ComboChip5,gc);
     }

     /**
      * The check box and each combo get their own anonymous listener; combo N is bound to chip
      * index N-1.
      */
     private void initActionListener(){
          m_CheckInherited.addActionListener(
               new ActionListener(){
                    public void actionPerformed(ActionEvent e){
                         // Checking the box locks the combos and labels and marks the chips
                         // inherited; the chip values themselves are kept.
                         thisPanel.setEnabledAll(!thisPanel.m_CheckInherited.isSelected());
                         thisPanel.m_Chips.setInherited(thisPanel.m_CheckInherited.isSelected());
                    }
               });

               m_ComboChip1.addActionListener(
               new ActionListener(){
                    public void actionPerformed(ActionEvent e){
                         // "comboBoxEdited" is the command sent when text typed into the editable
                         // combo is committed, so only typed text is trimmed; list entries are
                         // already one character. Example: typing "ab" leaves "a" selected and
                         // stored.
                         if("comboBoxEdited".equals(e.getActionCommand())){
                              String txt = (String)thisPanel.m_ComboChip1.getSelectedItem();
                              // An empty string has length 0, is not trimmed, and is stored as it
                              // is.
                              if(txt.length()>1){
                                   txt = txt.substring(0,1);
                                   thisPanel.m_ComboChip1.setSelectedItem(txt);
                              }
                         }
                         // Runs for both a list pick and a committed edit, and also when setChips
                         // calls setSelectedItem after the listeners are attached.
                         thisPanel.m_Chips.setChip(0,(String)thisPanel.m_ComboChip1.getSelectedItem());
                    }
               });
               m_ComboChip2.addActionListener(
               new ActionListener(){
                    public void actionPerformed(ActionEvent e){
                         if("comboBoxEdited".equals(e.getActionCommand())){
                              String txt = (String)thisPanel.m_ComboChip2.getSelectedItem();
                              if(txt.length()>1){
                                   txt = txt.substring(0,1);
                                   thisPanel.m_ComboChip2.setSelectedItem(txt);
                              }
                         }
                         thisPanel.m_Chips.setChip(1,(String)thisPanel.m_ComboChip2.getSelectedItem());
                    }
               });
               m_ComboChip3.addActionListener(
               new ActionListener(){
                    public void actionPerformed(ActionEvent e){
                         if("comboBoxEdited".equals(e.getActionCommand())){
                              String txt = (String)thisPanel.m_ComboChip3.getSelectedItem();
                              if(txt.length()>1){
                                   txt = txt.substring(0,1);
                                   thisPanel.m_ComboChip3.setSelectedItem(txt);
                              }
                         }
                         thisPanel.m_Chips.setChip(2,(String)thisPanel.m_ComboChip3.getSelectedItem());
                    }
               });
               m_ComboChip4.addActionListener(
               new ActionListener(){
                    public void actionPerformed(ActionEvent e){
                         if("comboBoxEdited".equals(e.getActionCommand())){
                              String txt = (String)thisPanel.m_ComboChip4.getSelectedItem();
                              if(txt.length()>1){
                                   txt = txt.substring(0,1);
                                   thisPanel.m_ComboChip4.setSelectedItem(txt);
                              }
                         }
                         thisPanel.m_Chips.setChip(3,(String)thisPanel.m_ComboChip4.getSelectedItem());
                    }
               });
               m_ComboChip5.addActionListener(
               new ActionListener(){
                    public void actionPerformed(ActionEvent e){
                         if("comboBoxEdited".equals(e.getActionCommand())){
                              String txt = (String)thisPanel.m_ComboChip5.getSelectedItem();
                              if(txt.length()>1){
                                   txt = txt.substring(0,1);
                                   thisPanel.m_ComboChip5.setSelectedItem(txt);
                              }
                         }
                         thisPanel.m_Chips.setChip(4,(String)thisPanel.m_ComboChip5.getSelectedItem());
                    }
               });
     }

     /**
      * All five combos are built the same way from one shared list of choices.
      */
     private void initCombos(){
          // The offered chip characters; the last entry is a single space.
          String[] chips={"-",".","*","+","=",">"," "};
          m_ComboChip1=new JComboBox(chips);
          m_ComboChip1.setFont(OSMApplication.getFrameFont());
          // Editable, so any typed text can be committed; the listeners then keep only its first
          // character.
          m_ComboChip1.setEditable(true);
          // Minimum, preferred and maximum are all 40x20, so the layout keeps each combo at that
          // fixed size.
          m_ComboChip1.setMinimumSize(new Dimension(40,20));
          m_ComboChip1.setPreferredSize(new Dimension(40,20));
          m_ComboChip1.setMaximumSize(new Dimension(40,20));
          m_ComboChip2=new JComboBox(chips);
          m_ComboChip2.setFont(OSMApplication.getFrameFont());
          m_ComboChip2.setEditable(true);
          m_ComboChip2.setMinimumSize(new Dimension(40,20));
          m_ComboChip2.setPreferredSize(new Dimension(40,20));
          m_ComboChip2.setMaximumSize(new Dimension(40,20));
          m_ComboChip3=new JComboBox(chips);
          m_ComboChip3.setFont(OSMApplication.getFrameFont());
          m_ComboChip3.setEditable(true);
          m_ComboChip3.setMinimumSize(new Dimension(40,20));
          m_ComboChip3.setPreferredSize(new Dimension(40,20));
          m_ComboChip3.setMaximumSize(new Dimension(40,20));
          m_ComboChip4=new JComboBox(chips);
          m_ComboChip4.setFont(OSMApplication.getFrameFont());
          m_ComboChip4.setEditable(true);
          m_ComboChip4.setMinimumSize(new Dimension(40,20));
          m_ComboChip4.setPreferredSize(new Dimension(40,20));
          m_ComboChip4.setMaximumSize(new Dimension(40,20));
          m_ComboChip5=new JComboBox(chips);
          m_ComboChip5.setFont(OSMApplication.getFrameFont());
          m_ComboChip5.setEditable(true);
          m_ComboChip5.setMinimumSize(new Dimension(40,20));
          m_ComboChip5.setPreferredSize(new Dimension(40,20));
          m_ComboChip5.setMaximumSize(new Dimension(40,20));
    }

    /**
     * Label N carries the localised "THE_LevelN" text and is placed beside combo N by initLayout.
     */
    private void initLabels(){
          m_Label1=new JLabel(OSMApplication.Localisation.getString("THE_Level1"));
           m_Label1.setFont(OSMApplication.getFrameFont());
          m_Label2=new JLabel(OSMApplication.Localisation.getString("THE_Level2"));
          m_Label2.setFont(OSMApplication.getFrameFont());
          m_Label3=new JLabel(OSMApplication.Localisation.getString("THE_Level3"));
          m_Label3.setFont(OSMApplication.getFrameFont());
          m_Label4=new JLabel(OSMApplication.Localisation.getString("THE_Level4"));
          m_Label4.setFont(OSMApplication.getFrameFont());
          m_Label5=new JLabel(OSMApplication.Localisation.getString("THE_Level5"));
          m_Label5.setFont(OSMApplication.getFrameFont());
    }
}
