/*
 * A modal dialog for the page settings of speaker notes: whether notes are included on the first
 * slide, and whether they sit to the right or at the bottom. The constructor reads both values
 * from the document's presentation into two fields. The check box and the radio buttons update
 * those fields immediately, and the check box also shows or hides the format panel. saveSettings
 * (OK or Enter) writes both fields back and hides the dialog. Cancel, Escape or closing the window
 * only hides it, so the edited fields are never written.
 */
package quadenix.application.dialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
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
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import quadenix.application.OSMApplication;
import quadenix.application.common.OSMFrame;
import quadenix.application.data.OSMDocument;
import quadenix.application.data.OSMPresentation;

public class OSMDialogPageSettings extends JDialog implements KeyListener
  {
    /**
     * Set only to "right" or "bottom" by the radio buttons. Its initial value is the stored
     * "notes.position", defaulting to "bottom".
     */
    private String       m_NotesPosition;
    private boolean      m_NotesIncluded;
  
    private OSMDocument  m_Document;

    public void keyTyped(KeyEvent ke)
      {
      }
    
    public void keyReleased(KeyEvent ke)
      {

      }
    
    /**
     * Registered on the buttons, the check box and both radio buttons. Enter saves and closes,
     * while Escape closes without writing anything.
     */
    public void keyPressed(KeyEvent ke)
      {
        if (ke.getKeyCode() == KeyEvent.VK_ENTER)
          {
            saveSettings();
          }
          else if (ke.getKeyCode() == KeyEvent.VK_ESCAPE)
          {
            hide();
          }
      }
    
    public OSMDialogPageSettings(OSMFrame p_Owner, OSMDocument p_Document)
      {
        super(p_Owner, true);
        
        m_Document = p_Document;
        
            // Loads the current state before building the widgets, because the check box, the
            // format panel and the radio selection are all initialised from these fields.
            m_NotesIncluded = p_Document.getPresentation().getIncludedOnFirstSlide("notes");
            m_NotesPosition = (String) p_Document.getPresentation().getProperty("notes.position", "bottom");
        
        JPanel t_ContentPane = new JPanel();
        t_ContentPane.setLayout(new BorderLayout());
        setContentPane(t_ContentPane);
        
        JPanel t_ButtonPane = new JPanel();
        t_ButtonPane.setLayout(new FlowLayout(FlowLayout.CENTER));
        JButton t_ButtonOK = new JButton(OSMApplication.Localisation.getString("DPS_ButtonOkTitle"));
        t_ButtonOK.addActionListener(new java.awt.event.ActionListener()
          {
            public void actionPerformed(java.awt.event.ActionEvent event)
              {
                saveSettings();
              }
          });
        t_ButtonOK.addKeyListener(this); 
        
        JButton t_ButtonCancel = new JButton(OSMApplication.Localisation.getString("DPS_ButtonCancelTitle"));
        t_ButtonCancel.addActionListener(new java.awt.event.ActionListener()
          {
            public void actionPerformed(java.awt.event.ActionEvent event)
              {
                hide();
              }
          });
        t_ButtonCancel.addKeyListener(this); 
        
        t_ButtonPane.add(t_ButtonOK);
        t_ButtonPane.add(t_ButtonCancel);
 
        t_ContentPane.add(t_ButtonPane, BorderLayout.SOUTH);             
        
        JPanel t_MidPane = new JPanel();
        t_MidPane.setLayout(new GridLayout(2, 1));    
            
            JPanel t_NotesPanel = new JPanel();
            t_NotesPanel.setLayout(new BorderLayout());
            t_NotesPanel.setBorder(BorderFactory.createTitledBorder(OSMApplication.Localisation.getString("DPS_PanelNotesTitle")));       
                    
                JCheckBox t_CheckBox = new JCheckBox(OSMApplication.Localisation.getString("DPS_CheckBoxIncludeNotesTitle"));
                t_CheckBox.addKeyListener(this);
                
                // Declared final and created before the check box listener, so the anonymous
                // listener can capture it and toggle its visibility.
                final JPanel t_FormatPanel = new JPanel();
                
                // ChangeListener also fires for model changes such as rollover or press. Because
                // it recomputes both values from isSelected each time, repeated firing leaves the
                // same state.
                t_CheckBox.addChangeListener(new ChangeListener()
                  {
                    public void stateChanged(ChangeEvent ce)
                      {
                        if (t_CheckBox.isSelected())
                          {
                            m_NotesIncluded = true;
                            t_FormatPanel.setVisible(true); 
                          }
                          else
                          {
                            m_NotesIncluded = false;
                            t_FormatPanel.setVisible(false); 
                          }
                      }
                  });
                
                // Visibility is set explicitly here because setSelected fires the change listener
                // only when the state actually changes. It stays silent when m_NotesIncluded is
                // false and the box is already unselected.
                t_FormatPanel.setVisible(m_NotesIncluded);
                t_CheckBox.setSelected(m_NotesIncluded);
            
                t_NotesPanel.add(t_CheckBox, BorderLayout.NORTH);       
            
                JLabel   t_Label = new JLabel(OSMApplication.Localisation.getString("DPS_LabelIncludeNotesTitle"));
                t_Label.setOpaque(false);
                t_NotesPanel.add(t_Label, BorderLayout.CENTER);
            
            t_MidPane.add(t_NotesPanel);
            
            t_FormatPanel.setLayout(new GridLayout(2, 1));
            t_FormatPanel.setBorder(BorderFactory.createTitledBorder(OSMApplication.Localisation.getString("DPS_PanelFormatTitle")));               
                
                JRadioButton t_ButtonRight = new JRadioButton(OSMApplication.Localisation.getString("DPS_NotesToRightTitle"));
                t_ButtonRight.addKeyListener(this); 
                
                JRadioButton t_ButtonBottom = new JRadioButton(OSMApplication.Localisation.getString("DPS_NotesToBottomTitle"));
                t_ButtonBottom.addKeyListener(this);
                
                // These fire only on user clicks, not on the setSelected calls below. So
                // m_NotesPosition keeps its loaded value until the user picks a button.
                t_ButtonRight.addActionListener(new ActionListener()
                  {
                    public void actionPerformed(ActionEvent ae)
                      {
                        m_NotesPosition = "right";
                      }
                  });
                t_ButtonBottom.addActionListener(new ActionListener()
                  {
                    public void actionPerformed(ActionEvent ae)
                      {
                        m_NotesPosition = "bottom";
                      }
                  });
                
                // The group makes the two radio buttons mutually exclusive, so exactly one appears
                // selected.
                ButtonGroup t_DateButtonGroup = new ButtonGroup();
                t_DateButtonGroup.add(t_ButtonRight);
                t_DateButtonGroup.add(t_ButtonBottom);        
                            
                // Any stored value other than "right" selects the bottom button. For example, a
                // stored "left" shows bottom selected, while m_NotesPosition remains "left" and is
                // saved unchanged unless the user clicks.
                if (m_NotesPosition.equals("right"))
                  {
                    t_ButtonRight.setSelected(true);
                  }
                  else
                  {
                    t_ButtonBottom.setSelected(true);
                  }
            
                if (m_NotesIncluded)
                  {
                    t_FormatPanel.setEnabled(true);
                  }
                  else
                  {
                    t_FormatPanel.setEnabled(false);
                  }
            
                t_FormatPanel.add(t_ButtonRight);
                t_FormatPanel.add(t_ButtonBottom);
            t_MidPane.add(t_FormatPanel);
        t_ContentPane.add(t_MidPane, BorderLayout.CENTER);
        
        
        // Centres the dialog on the screen from the configured size. For example, a
        // 1080-pixel-high screen and a 300-pixel dialog give y = 540 − 150 = 390.
        int t_Width  = OSMApplication.Properties.getIntProp("DPS_FrameWidth");
        int t_Height = OSMApplication.Properties.getIntProp("DPS_FrameHeight");
        setBounds((Toolkit.getDefaultToolkit().getScreenSize().width / 2) - (t_Width / 2),
                  (Toolkit.getDefaultToolkit().getScreenSize().height / 2) - (t_Height / 2),
                  t_Width, t_Height);
        setTitle(OSMApplication.Localisation.getString("DPS_FrameTitle"));
        setResizable(false);
        setDefaultCloseOperation(HIDE_ON_CLOSE);

        // Built hidden so that the caller decides when to show it. HIDE_ON_CLOSE leaves the
        // instance reusable.
        setVisible(false);
      }
        
    /**
     * Writes both values, including the position even when notes are excluded, so the position is
     * kept for the next time notes are enabled.
     */
    public void saveSettings()
      {
        OSMPresentation t_Presentation = m_Document.getPresentation();
        t_Presentation.setIncludedOnFirstSlide("notes", m_NotesIncluded);
        t_Presentation.setProperty("notes.position", m_NotesPosition);
        hide(); 
      }        
  }
