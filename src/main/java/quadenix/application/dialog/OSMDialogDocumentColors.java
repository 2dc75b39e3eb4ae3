/*
 * A modal dialog for editing a document's colour slots, each of which pairs a label with a colour.
 * The number of slots comes from the OSM_NumberOfColors application property. The constructor
 * loads each slot from the presentation into two parallel Vectors, and the text-field and swatch
 * listeners update those Vectors as the user edits. saveSettings (OK or Enter) writes every slot
 * back and hides the dialog. Cancel, Escape or closing the window only hides it, so nothing is
 * written.
 */
package quadenix.application.dialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

import quadenix.application.OSMApplication;
import quadenix.application.common.OSMFrame;
import quadenix.application.common.layout.OSMGraphPaperLayout;
import quadenix.application.data.OSMDocument;

public class OSMDialogDocumentColors extends JDialog implements KeyListener
  {
    private OSMFrame     m_Owner;
    private int          m_ColorNumber;
    /**
     * Holds the Color objects for the slots. It runs parallel to m_ColorLabels, so index i holds
     * slot i, which is stored under the 1-based key "colors.color(i+1)".
     */
    private Vector       m_ColorColors;
    private Vector       m_ColorLabels;    
    private OSMDocument  m_Document;
    
    /**
     * Set in the constructor to the text field whose initial text equals the requested focus
     * label. If several labels match, the last one wins because the loop overwrites it.
     */
    JTextField m_FocusComponent;
    
    public void keyTyped(KeyEvent ke)
      {
      }
    public void keyReleased(KeyEvent ke)
      {

      }
    /**
     * Registered on both buttons and every label field. Enter behaves like OK, and Escape behaves
     * like Cancel, leaving the presentation untouched.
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
    
    /**
     * Marks the application's current document as modified, if there is one. It then copies each
     * slot into m_Document. For example, index 0 writes "colors.color1.label" and
     * "colors.color1.color". If m_ColorNumber is 0, only the modified flag and the hide happen.
     */
    public void saveSettings()
      {
        if (OSMApplication.getDocument() != null)
          {
            OSMApplication.getDocument().setModified(true);
          }
        for (int i = 0; i < m_ColorNumber; i ++)
          {
            m_Document.getPresentation().setProperty("colors.color" + (i + 1) + ".label", (String) m_ColorLabels.get(i));
            m_Document.getPresentation().setProperty("colors.color" + (i + 1) + ".color", (Color) m_ColorColors.get(i));
          }
        hide();
      }
    
    public void show()
      {
        super.show();
      }
    
    /**
     * A listener on one colour swatch. m_Position is the slot index, and m_Source is the inner
     * panel that displays the colour.
     */
    private static class MyMouseAdapter extends java.awt.event.MouseAdapter
      {
       
        private JPanel m_Source;
        private int    m_Position;

        private final OSMDialogDocumentColors dialog;

        public MyMouseAdapter(OSMDialogDocumentColors dialog, int p_Position, JPanel p_Source)
          {
            this.dialog = dialog;
            m_Position = p_Position;
            m_Source   = p_Source;
          }        
        
        public void mousePressed(MouseEvent me)
          {
            // The chooser opens with the slot's current colour. A null result means the user
            // cancelled, so the slot and the swatch stay unchanged.
            Color t_Color = JColorChooser.showDialog(dialog.m_Owner, OSMApplication.Localisation.getString("DDC_LabelColor"), (Color) dialog.m_ColorColors.get(m_Position));
            if (t_Color != null)
              {
                dialog.m_ColorColors.setElementAt(t_Color, m_Position);
                // Repaints the swatch so the preview matches the stored colour before saving.
                m_Source.setBackground(t_Color);
              }
          }
      }
    
    /**
     * Fires on every caret change, including each typed character. It copies the field's whole
     * text into its label slot, so saveSettings never has to read the fields.
     */
    private class MyCaretListener implements CaretListener
      {
        private int m_Position;
        private JTextField m_Source;
        public MyCaretListener(int p_Position, JTextField p_Source)
          {
            m_Source   = p_Source;
            m_Position = p_Position;
          }
        public void caretUpdate(CaretEvent ce)
          {
            m_ColorLabels.setElementAt(m_Source.getText(), m_Position);
          }
      }

     public OSMDialogDocumentColors(OSMFrame p_Owner, OSMDocument p_Document)
       {
         // With an empty focus label, a field is focused only if a slot's initial label is itself
         // empty.
         this(p_Owner, p_Document, "");
       }
     
     public OSMDialogDocumentColors(OSMFrame p_Owner, OSMDocument p_Document, String p_FocusLabel)
      {
        super(p_Owner, true);
        m_Owner    = p_Owner;
        m_Document = p_Document;
        
        m_ColorNumber = OSMApplication.Properties.getIntProp("OSM_NumberOfColors");
        m_ColorLabels = new Vector();
        m_ColorColors = new Vector();

        m_FocusComponent = null;
        
        for (int i = 0; i < m_ColorNumber; i ++)
          {
            // Uses the stored label if present, otherwise the localised default
            // "OSM_Color(i+1)Label".
            m_ColorLabels.add((String) p_Document.getPresentation().getProperty("colors.color" + (i + 1) + ".label", OSMApplication.Localisation.getString("OSM_Color" + (i + 1) + "Label")));
                        
            String  t_ColorStr   = OSMApplication.Properties.getStringProp("OSM_Color" + (i + 1) + "Color");
            Color   t_DefaultColor;
            
            // A non-empty property is parsed as a hex RGB value, so "FF0000" gives 0xFF0000, which
            // is red. Text that is not hex makes parseInt throw NumberFormatException. An empty
            // property falls back to gray.
            if (!"".equals(t_ColorStr))
              {
                t_DefaultColor = new Color(Integer.parseInt(t_ColorStr, 16));
              }
              else
              {
                t_DefaultColor = Color.GRAY;
              }
            
            m_ColorColors.add((Color) p_Document.getPresentation().getProperty("colors.color" + (i + 1) + ".color", t_DefaultColor));
          }
        
        JPanel t_ContentPane = new JPanel();
        t_ContentPane.setLayout(new BorderLayout());
        setContentPane(t_ContentPane);
        
        JPanel t_ButtonPane = new JPanel();
        t_ButtonPane.setLayout(new FlowLayout(FlowLayout.CENTER));
        JButton t_ButtonOK = new JButton(OSMApplication.Localisation.getString("DDC_ButtonOkTitle"));
        t_ButtonOK.addActionListener(new java.awt.event.ActionListener()
          {
            public void actionPerformed(java.awt.event.ActionEvent event)
              {
                saveSettings();
              }
          });
        t_ButtonOK.addKeyListener(this); 
        
        JButton t_ButtonCancel = new JButton(OSMApplication.Localisation.getString("DDC_ButtonCancelTitle"));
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
        
        JPanel t_TextPane = new JPanel();
        // Uses two columns and one header row plus one row per slot. For example, 8 colours give a
        // 2×9 grid.
        t_TextPane.setLayout(new OSMGraphPaperLayout(new Dimension(2, 1 + m_ColorNumber), 5, 1));

        JLabel t_Label1 = new JLabel(OSMApplication.Localisation.getString("DDC_LabelColor"));
        JLabel t_Label2 = new JLabel(OSMApplication.Localisation.getString("DDC_LabelLabel"));
                
        t_Label1.setHorizontalAlignment(SwingConstants.CENTER);
        t_Label2.setHorizontalAlignment(SwingConstants.CENTER);
                
        t_TextPane.add(t_Label1, new Rectangle(0, 0, 1, 1));
        t_TextPane.add(t_Label2, new Rectangle(1, 0, 1, 1));
                
        for (int i = 0; i < m_ColorNumber; i ++)
          {
            // t_Left is only the lowered bevel frame. t_Right fills it, shows the colour, and
            // receives the clicks.
            JPanel t_Left = new JPanel();
            JPanel t_Right = new JPanel();
            
            t_Left.setLayout(new BorderLayout());            
            t_Left.add(t_Right);
            t_Right.setBackground((Color) m_ColorColors.get(i));
            t_Left.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
            t_Right.addMouseListener(new MyMouseAdapter(this, i, t_Right));
            
            t_TextPane.add(t_Left, new Rectangle(0, 1 + i, 1, 1));
            
            JTextField t_Text = new JTextField((String) m_ColorLabels.get(i));
            t_Text.addCaretListener(new MyCaretListener(i, t_Text));
            t_Text.setFocusable(true);
            t_TextPane.add(t_Text, new Rectangle(1, 1 + i, 1, 1));
            
            // Matches against the initial label, before any editing, to choose which field gets
            // focus.
            String t_Label = t_Text.getText();
            if ( (p_FocusLabel != null) && (p_FocusLabel.equals(t_Label)) )
              {
                m_FocusComponent = t_Text;
              }
            
            t_Text.addKeyListener(this);   
          }
        
        // Focus is requested once the window has opened, because requesting it earlier would have
        // no displayed component to land on.
        addWindowListener(new WindowAdapter()
          {
            public void windowOpened(WindowEvent we)
              {
                if (m_FocusComponent != null)
                  {
                    m_FocusComponent.requestFocus();
                  }
              }
          });
        
        t_ContentPane.add(t_TextPane, BorderLayout.CENTER);

        int t_Width  = OSMApplication.Properties.getIntProp("DDC_FrameWidth");
        int t_Height = OSMApplication.Properties.getIntProp("DDC_FrameHeight");
        // Centres the dialog on the screen. For example, a 1920-pixel-wide screen and a 400-pixel
        // dialog give x = 960 − 200 = 760.
        setBounds((Toolkit.getDefaultToolkit().getScreenSize().width / 2) - (t_Width / 2),
                  (Toolkit.getDefaultToolkit().getScreenSize().height / 2) - (t_Height / 2),
                  t_Width, t_Height);
        setTitle(OSMApplication.Localisation.getString("DDC_FrameTitle"));
        setResizable(false);
        setDefaultCloseOperation(HIDE_ON_CLOSE);

        // The dialog is built hidden. The caller shows it, and HIDE_ON_CLOSE keeps the instance
        // reusable after it is closed.
        setVisible(false);        
      }
         
  }
