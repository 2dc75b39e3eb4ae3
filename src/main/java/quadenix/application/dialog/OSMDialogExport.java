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
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileFilter;

import quadenix.application.OSMApplication;
import quadenix.application.common.OSMFrame;
import quadenix.application.common.layout.OSMGraphPaperLayout;
import quadenix.application.data.OSMDocument;
import quadenix.application.data.OSMElement;
import quadenix.application.export.OSMExportHTML;
import quadenix.application.file.OSMFile;
import quadenix.application.user.OSMUser;

// Dialog to select export options and the file name. The dialog is shown in modal state.
public class OSMDialogExport extends JDialog implements KeyListener {
    // The document
    private OSMDocument m_Document;

    // Indicates whether the user validates or cancels the dialog
    private boolean m_Proceed;

    // The destination file
    File m_File;

    // The text media export options
    private boolean m_TxtMediaIncluded;
    private boolean m_PdfUrlIncluded;

    // The html export options
    private boolean m_HtmlImgIncluded;
    private boolean m_HtmlVidIncluded;
    private boolean m_HtmlComIncluded;
    private boolean m_HtmlSndIncluded;
    private boolean m_HtmlNotIncluded;
    private boolean m_HtmlFrameIncluded;
    
    // The format options
    boolean m_FormatTxt;
    boolean m_FormatXml;
    boolean m_FormatPdf;
    boolean m_FormatRtf;
    boolean m_FormatHtml;

    // The extension list for file choice
    String m_Extensions[];

    // Constants specifying the export extensions
    public final static String TXT = "txt";
    public final static String XML = "xml";
    public final static String RTF = "rtf";
    public final static String PDF = "pdf";
    public final static String HTML = "html";

    // pdf export parameters
    private int m_coeff;
    float m_FontCoeff;

    // Characters that should be converted before their occurence in the XML
    // file (element title)
    private Hashtable m_ConversionTableXML;

    //Constructor
    public OSMDialogExport(OSMFrame frame, OSMDocument doc) {
        // Modal, so show in activate blocks the caller until hide is called.
        super(frame, true);
        
        // Fills the table used by transformStringToXMLFormat during the XML export.
        initConversionTable();
        
        m_Document = doc;
        m_Proceed = false;

        // Default value for the file
        File fdef = new File(System.getProperty("user.home") + File.separator
                + OSMApplication.Properties.getStringProp("OSM_ExportFile"));

        // Get default destination file
        m_File = (File) OSMUser.USER.getProperty("export.file", fdef);

        // Gets default export formats
        m_FormatTxt = ((Boolean) OSMUser.USER.getProperty("export.format.txt", new Boolean(
                OSMApplication.Properties.getStringProp("OSM_ExportFormatTxt")))).booleanValue();
        m_FormatXml = ((Boolean) OSMUser.USER.getProperty("export.format.xml", new Boolean(
                OSMApplication.Properties.getStringProp("OSM_ExportFormatXml")))).booleanValue();
        m_FormatPdf = ((Boolean) OSMUser.USER.getProperty("export.format.pdf", new Boolean(
                OSMApplication.Properties.getStringProp("OSM_ExportFormatPdf")))).booleanValue();
        m_FormatRtf = ((Boolean) OSMUser.USER.getProperty("export.format.rtf", new Boolean(
                OSMApplication.Properties.getStringProp("OSM_ExportFormatRtf")))).booleanValue();
        m_FormatHtml = ((Boolean) OSMUser.USER.getProperty("export.format.html", new Boolean(
                OSMApplication.Properties.getStringProp("OSM_ExportFormatHtml")))).booleanValue();

        // Gets default text media export options
        m_TxtMediaIncluded = ((Boolean) OSMUser.USER.getProperty("export.txt.media.included",
                new Boolean(OSMApplication.Properties.getStringProp("OSM_ExportTxtMediaIncluded"))))
                .booleanValue();
        m_PdfUrlIncluded = ((Boolean) OSMUser.USER.getProperty("export.pdf.url.included",
                new Boolean(OSMApplication.Properties.getStringProp("OSM_ExportPdfUrlIncluded"))))
                .booleanValue();

        // Initialize the extension list
        m_Extensions = new String[] { OSMDialogExport.TXT, OSMDialogExport.XML, OSMDialogExport.RTF, OSMDialogExport.HTML, OSMDialogExport.PDF };

        // Gets default html export options
        m_HtmlImgIncluded = (Boolean) OSMUser.USER.getProperty("export.html.img.included", new Boolean(OSMApplication.Properties.getStringProp("OSM_ExportHtmlImgIncluded")));
        // The stored value is unboxed, so it must be a Boolean. Anything else throws
        // ClassCastException.
        m_HtmlVidIncluded = (Boolean) OSMUser.USER.getProperty("export.html.vid.included", new Boolean(OSMApplication.Properties.getStringProp("OSM_ExportHtmlVidIncluded")));
        m_HtmlComIncluded = (Boolean) OSMUser.USER.getProperty("export.html.com.included", new Boolean(OSMApplication.Properties.getStringProp("OSM_ExportHtmlComIncluded")));
        m_HtmlSndIncluded = (Boolean) OSMUser.USER.getProperty("export.html.snd.included", new Boolean(OSMApplication.Properties.getStringProp("OSM_ExportHtmlSndIncluded")));
        m_HtmlNotIncluded = (Boolean) OSMUser.USER.getProperty("export.html.not.included", new Boolean(OSMApplication.Properties.getStringProp("OSM_ExportHtmlNotIncluded")));
        m_HtmlFrameIncluded = (Boolean) OSMUser.USER.getProperty("export.html.frame.included", new Boolean(OSMApplication.Properties.getStringProp("OSM_ExportHtmlFrameIncluded")));
        
        // pdf export parameters
        m_coeff = 2000;
        // 2000 * 1.35f = 2700.0f.
        m_FontCoeff = m_coeff * 1.35f;

        // Initialize contentpane
        JPanel cp = new JPanel();
        cp.setLayout(new BorderLayout());
        this.setContentPane(cp);

        // Creates button panel
        JPanel p1 = new JPanel();
        p1.setLayout(new FlowLayout(FlowLayout.CENTER));
        // Creates ok button
        JButton bOK = new JButton(OSMApplication.Localisation.getString("DEX_ButtonOkTitle"));
        bOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                proceed();
            }
        });
        bOK.addKeyListener(this);
        // Creates cancel button
        JButton bCancel = new JButton(OSMApplication.Localisation.getString("DEX_ButtonCancelTitle"));
        bCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Hides without touching m_Proceed, so activate returns false.
                hide();
            }
        });
        bCancel.addKeyListener(this);
        // Add buttons
        p1.add(bOK);
        p1.add(bCancel);
        cp.add(p1, BorderLayout.SOUTH);

        // ---- Main panel ----

        // Creates top panel
        JPanel p2 = new JPanel();
        // One column of six rows: the destination uses row 0 and the format panel rows 1 to 5.
        p2.setLayout(new OSMGraphPaperLayout(new Dimension(1, 6), 5, 1));

        // Creates destination panel
        JPanel p3 = new JPanel();
        p3.setLayout(new OSMGraphPaperLayout(new Dimension(6, 1), 1, 1));
        p3.setBorder(BorderFactory.createTitledBorder(OSMApplication.Localisation.getString("DEX_DestinationTitle")));

        // Destination path label
        final JLabel lDest = new JLabel("");
        // Add it to the destination panel
        p3.add(lDest, new Rectangle(0, 0, 5, 1));

        // Select file button
        JButton bFile = new JButton(OSMApplication.Localisation.getString("DEX_ButtonFile"));
        // Add its listener
        bFile.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Uses a file chooser dialog
                JFileChooser fileChooser = new JFileChooser();
                fileChooser.setDialogTitle(OSMApplication.Localisation.getString("TED_FileChooserSaveTitle"));
                // getParentFile is null for a bare file name, and JFileChooser then falls back to
                // its default directory.
                fileChooser.setCurrentDirectory(m_File.getParentFile());
                fileChooser.setFileFilter(new FileFilter() {
                    public boolean accept(File file) {
                        // Directories are accepted so the user can still navigate through them.
                        if (file.isDirectory()) return true;

                        // True if the file matches the one in the list
                        //
                        for (int i = 0; i < m_Extensions.length; i++)
                            if (file.getPath().endsWith("." + m_Extensions[i])) return true;

                        return false;
                    }

                    // The description of this filter
                    public String getDescription() {
                        return OSMApplication.Localisation.getString("OSM_ExportFormatsDescription");
                    }
                });
                if (fileChooser.showSaveDialog(OSMDialogExport.this) == JFileChooser.APPROVE_OPTION) {
                    m_File = fileChooser.getSelectedFile();

                    // Checks whether the file has one of the known extensions
                    boolean found = false;
                    for (int i = 0; i < m_Extensions.length; i++) {
                        if (m_File.getPath().endsWith("." + m_Extensions[i])) {
                            found = true;
                            break;
                        }
                    }

                    // If not, add the extension of the current format
                    // (txt by default)
                    if (!found) {
                        // Without any format flag set, txt is used.
                        String ext = "txt";
                        if (m_FormatTxt) ext = OSMDialogExport.TXT;
                        else if (m_FormatXml) ext = OSMDialogExport.XML;
                        else if (m_FormatPdf) ext = OSMDialogExport.PDF;
                        else if (m_FormatRtf) ext = OSMDialogExport.RTF;
                        else if (m_FormatHtml) ext = OSMDialogExport.HTML;
                        // refreshExportFile fires "export.file" itself, so the else branch fires
                        // it directly. Either way the label and radio buttons follow the chosen
                        // file.
                        refreshExportFile(ext);
                    } else firePropertyChange("export.file", null, m_File);
                }

            }
        });
        // Add button to the panel
        p3.add(bFile, new Rectangle(5, 0, 1, 1));
        // Listener for key event
        bFile.addKeyListener(this);

        // Initialize label with the destination file path
        lDest.setText(m_File.getPath());

        // Add to top panel
        p2.add(p3, new Rectangle(0, 0, 1, 1));

        // Creates format panel
        JPanel p4 = new JPanel();
        // Six columns by nine rows. Sub-options are indented one column, and the html options
        // share rows 7 and 8 in pairs of columns.
        p4.setLayout(new OSMGraphPaperLayout(new Dimension(6, 9), 1, 1));
        p4.setBorder(BorderFactory.createTitledBorder(OSMApplication.Localisation.getString("DEX_FormatTitle")));

        // Creates button group
        ButtonGroup group = new ButtonGroup();

        // Creates txt option
        final JRadioButton rbTxt = new JRadioButton(OSMApplication.Localisation.getString("DEX_FormatTxtLabel"));
        // Add listener
        rbTxt.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Only the clicked button reports here. The other format flags are reset by the
                // "export.file" listener when refreshExportFile fires it.
                m_FormatTxt = rbTxt.isSelected();
                // Refreshes the destination file extension
                refreshExportFile(OSMDialogExport.TXT);
            }
        });
        // Initialisation
        rbTxt.setSelected(m_FormatTxt);
        rbTxt.addKeyListener(this);

        // Creates txt Media option
        final JCheckBox cbTxtMediaIncluded = new JCheckBox(
                                                           OSMApplication.Localisation.getString("DEX_FormatTxtMediaIncludedLabel"));
        // Add listener
        cbTxtMediaIncluded.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent event) {
                m_TxtMediaIncluded = cbTxtMediaIncluded.isSelected();
            }
        });
        // Initialisation
        cbTxtMediaIncluded.setSelected(m_TxtMediaIncluded);
        cbTxtMediaIncluded.addKeyListener(this);

        // Creates xml option
        final JRadioButton rbXml = new JRadioButton(
                                                    OSMApplication.Localisation.getString("DEX_FormatXmlLabel"));
        // Add listener
        rbXml.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                m_FormatXml = rbXml.isSelected();
                // Refreshes the destination file extension
                refreshExportFile(OSMDialogExport.XML);
            }
        });
        // Initialisation
        rbXml.setSelected(m_FormatXml);
        rbXml.addKeyListener(this);

        // Creates pdf option
        final JRadioButton rbPdf = new JRadioButton(
                                                    OSMApplication.Localisation.getString("DEX_FormatPdfLabel"));
        // Add listener
        rbPdf.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                m_FormatPdf = rbPdf.isSelected();
                // Refreshes the destination file extension
                refreshExportFile(OSMDialogExport.PDF);
            }
        });
        // Initialisation
        rbPdf.setSelected(m_FormatPdf);
        rbPdf.addKeyListener(this);

        // Creates Url option
        final JCheckBox cbPdfUrlIncluded = new JCheckBox(OSMApplication.Localisation.getString("DEX_FormatPdfUrlIncludedLabel"));
        // Add listener
        cbPdfUrlIncluded.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent event) {
                m_PdfUrlIncluded = cbPdfUrlIncluded.isSelected();
            }
        });
        // Initialisation
        cbPdfUrlIncluded.setSelected(m_PdfUrlIncluded);
        cbPdfUrlIncluded.addKeyListener(this);

        // Creates rtf option
        final JRadioButton rbRtf = new JRadioButton(OSMApplication.Localisation.getString("DEX_FormatRtfLabel"));
        // Add listener
        rbRtf.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                m_FormatRtf = rbRtf.isSelected();
                // Refreshes the destination file extension
                refreshExportFile(OSMDialogExport.RTF);
            }
        });
        // Initialisation
        rbRtf.setSelected(m_FormatRtf);
        rbRtf.addKeyListener(this);
        
        // Creates html option
        final JRadioButton rbHtml = new JRadioButton(OSMApplication.Localisation.getString("DEX_FormatHtmlLabel"));
        // Add listener
        rbHtml.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                m_FormatHtml = rbHtml.isSelected();
                // Refreshes the destination file extension
                refreshExportFile(OSMDialogExport.HTML);
            }
        });
        
        // Initialisation
        rbHtml.setSelected(m_FormatHtml);
        rbHtml.addKeyListener(this);
        
        // Creates HtmlImg option
        final JCheckBox cbHtmlImgIncluded = new JCheckBox(OSMApplication.Localisation.getString("DEX_FormatHtmlImgFilesIncludedLabel"));
        // Add listener
        cbHtmlImgIncluded.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent event) {
                m_HtmlImgIncluded = cbHtmlImgIncluded.isSelected();
            }
        });
        // Initialisation
        cbHtmlImgIncluded.setSelected(m_HtmlImgIncluded);
        cbHtmlImgIncluded.addKeyListener(this);
        
        // Creates HtmlVid option
        final JCheckBox cbHtmlVidIncluded = new JCheckBox(OSMApplication.Localisation.getString("DEX_FormatHtmlVidFilesIncludedLabel"));
        // Add listener
        cbHtmlVidIncluded.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent event) {
                m_HtmlVidIncluded = cbHtmlVidIncluded.isSelected();
            }
        });
        // Initialisation
        cbHtmlVidIncluded.setSelected(m_HtmlVidIncluded);
        cbHtmlVidIncluded.addKeyListener(this);
        
        // Creates HtmlCom option
        final JCheckBox cbHtmlComIncluded = new JCheckBox(OSMApplication.Localisation.getString("DEX_FormatHtmlComFilesIncludedLabel"));
        // Add listener
        cbHtmlComIncluded.addKeyListener(this);
        
        // Creates HtmlSnd option
        final JCheckBox cbHtmlSndIncluded = new JCheckBox(OSMApplication.Localisation.getString("DEX_FormatHtmlSndFilesIncludedLabel"));
        // Add listener
        cbHtmlSndIncluded.addKeyListener(this);
        
        // Add listener
        cbHtmlComIncluded.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent event) {
                m_HtmlComIncluded = cbHtmlComIncluded.isSelected();
                // Selecting commands clears sounds, and that box's listener then sets
                // m_HtmlSndIncluded to false.
                if (cbHtmlComIncluded.isSelected()) {
                    cbHtmlSndIncluded.setSelected(false);
                }
            }
        });
        // Initialisation
        cbHtmlComIncluded.setSelected(m_HtmlComIncluded);
        
        // Add listener
        cbHtmlSndIncluded.addChangeListener(new ChangeListener() {
            // Commands and sounds exclude each other. Clearing the other box fires its own
            // listener, which updates its field without looping back. This listener is registered
            // after the commands box is initialised, so if both were stored as selected, sound is
            // set last and commands end up cleared.
            public void stateChanged(ChangeEvent event) {
                m_HtmlSndIncluded = cbHtmlSndIncluded.isSelected();
                if (cbHtmlSndIncluded.isSelected()) {
                    cbHtmlComIncluded.setSelected(false);
                }
            }
        });
        // Initialisation
        cbHtmlSndIncluded.setSelected(m_HtmlSndIncluded);
        
        // Creates HtmlNot option
        final JCheckBox cbHtmlNotIncluded = new JCheckBox(OSMApplication.Localisation.getString("DEX_FormatHtmlNotFilesIncludedLabel"));
        // Add listener
        cbHtmlNotIncluded.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent event) {
                m_HtmlNotIncluded = cbHtmlNotIncluded.isSelected();
            }
        });
        // Initialisation
        cbHtmlNotIncluded.setSelected(m_HtmlNotIncluded);
        cbHtmlNotIncluded.addKeyListener(this);

        // Creates HtmlFrame option
        final JCheckBox cbHtmlFrameIncluded = new JCheckBox(OSMApplication.Localisation.getString("DEX_FormatHtmlFrameFilesIncludedLabel"));
        // Add listener
        cbHtmlFrameIncluded.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent event) {
                m_HtmlFrameIncluded = cbHtmlFrameIncluded.isSelected();
            }
        });
        // Initialisation
        cbHtmlFrameIncluded.setSelected(m_HtmlFrameIncluded);
        cbHtmlFrameIncluded.addKeyListener(this);
        
        // Add buttons to the group
        group.add(rbTxt);
        group.add(rbXml);
        group.add(rbPdf);
        group.add(rbRtf);
        group.add(rbHtml);

        // Add buttons to the panel
        p4.add(rbTxt, new Rectangle(0, 0, 6, 1));
        p4.add(cbTxtMediaIncluded, new Rectangle(1, 1, 3, 1));
        p4.add(rbXml, new Rectangle(0, 2, 6, 1));
        p4.add(rbPdf, new Rectangle(0, 3, 6, 1));
        p4.add(cbPdfUrlIncluded, new Rectangle(1, 4, 3, 1));
        p4.add(rbRtf, new Rectangle(0, 5, 6, 1));
        p4.add(rbHtml, new Rectangle(0, 6, 6, 1));
        p4.add(cbHtmlImgIncluded, new Rectangle(0, 7, 2, 1));
        p4.add(cbHtmlSndIncluded, new Rectangle(2, 7, 2, 1));
        p4.add(cbHtmlComIncluded, new Rectangle(4, 7, 2, 1));
        p4.add(cbHtmlVidIncluded, new Rectangle(0, 8, 2, 1));
        p4.add(cbHtmlNotIncluded, new Rectangle(2, 8, 2, 1));
        p4.add(cbHtmlFrameIncluded, new Rectangle(4, 8, 2, 1));
                
        // Adds a listener to the dialogbox to refresh from the exterior
        this.addPropertyChangeListener("export.file", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent arg0) {

                // The format is derived from the file name alone. Only the first matching
                // extension counts, and a name with none of them leaves every format flag false.
                lDest.setText(m_File.getPath());
                // Refresh the format checkboxes
                //
                m_FormatTxt = false;
                m_FormatXml = false;
                m_FormatPdf = false;
                m_FormatRtf = false;
                m_FormatHtml = false;

                if (m_File.getPath().endsWith(".txt")) m_FormatTxt = true;
                else if (m_File.getPath().endsWith(".xml")) m_FormatXml = true;
                else if (m_File.getPath().endsWith(".pdf")) m_FormatPdf = true;
                else if (m_File.getPath().endsWith(".rtf")) m_FormatRtf = true;
                else if (m_File.getPath().endsWith(".html")) m_FormatHtml = true;

                rbTxt.setSelected(m_FormatTxt);
                rbXml.setSelected(m_FormatXml);
                rbPdf.setSelected(m_FormatPdf);
                rbRtf.setSelected(m_FormatRtf);
                rbHtml.setSelected(m_FormatHtml);
            }
        });

        // Disable formats which are not available
        rbPdf.setEnabled(false);
        cbPdfUrlIncluded.setEnabled(false);
        rbRtf.setEnabled(false);

        // Add to top panel
        p2.add(p4, new Rectangle(0, 1, 1, 5));

        // Adds to content pane
        cp.add(p2, BorderLayout.CENTER);

        // Dialog dimension
        int fDimX = OSMApplication.Properties.getIntProp("DEX_FrameWidth");
        int fDimY = OSMApplication.Properties.getIntProp("DEX_FrameHeight");

        // Screen dimension
        int sDimX = Toolkit.getDefaultToolkit().getScreenSize().width;
        int sDimY = Toolkit.getDefaultToolkit().getScreenSize().height;

        // Dialogbox initialization
        setBounds(sDimX / 2 - fDimX / 2, sDimY / 2 - fDimY / 2, fDimX, fDimY);
        setTitle(OSMApplication.Localisation.getString("DEX_FrameTitle"));
        setResizable(false);
        // Closing the window acts like Cancel, and the dialog can be activated again later.
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        // The dialog stays hidden until activate shows it.
        setVisible(false);
    }

    /**
     * @return whether the html images should be included
     */
    public boolean isHTMLImgIncluded() {
        return m_HtmlImgIncluded;
    }

    /**
     * @return whether the html videos should be included
     */
    public boolean isHTMLVidIncluded() {
        return m_HtmlVidIncluded;
    }

    /**
     * @return whether the html commands should be included
     */
    public boolean isHTMLComIncluded() {
        return m_HtmlComIncluded;
    }
    
    /**
     * @return whether the html sounds should be included
     */
    public boolean isHTMLSndIncluded() {
        return m_HtmlSndIncluded;
    }
    
    /**
     * @return whether the html notes should be included
     */
    public boolean isHTMLNotIncluded() {
        return m_HtmlNotIncluded;
    }

    /**
     * @return whether the html frames should be included
     */
    public boolean isHTMLFrameIncluded() {
        return m_HtmlFrameIncluded;
    }
    
    // KeyListener
    // Interprets the pressed key
    // ENTER: validate the dialog
    // ESCAPE: cancel the dialog
    public void keyPressed(KeyEvent e) {
        // Every control registered with this listener turns Enter into validation and Escape into
        // cancel, including the Cancel button.
        if (e.getKeyCode() == KeyEvent.VK_ENTER) proceed();
        else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) hide();
    }

    public void keyReleased(KeyEvent e) {}

    public void keyTyped(KeyEvent e) {}

    // Validation method
    // Update the user properties and executes the export
    public void proceed() {

        // Set before the overwrite prompt, and the preferences below are saved before it too.
        // Answering no keeps the dialog open, but the choices are already stored.
        m_Proceed = true;

        // Update the user properties
        OSMUser.USER.setProperty("export.file", m_File);
        OSMUser.USER.setProperty("export.format.txt", new Boolean(m_FormatTxt));
        OSMUser.USER.setProperty("export.format.xml", new Boolean(m_FormatXml));
        OSMUser.USER.setProperty("export.format.pdf", new Boolean(m_FormatPdf));
        OSMUser.USER.setProperty("export.format.rtf", new Boolean(m_FormatRtf));
        OSMUser.USER.setProperty("export.format.html", new Boolean(m_FormatHtml));

        OSMUser.USER.setProperty("export.txt.media.included", new Boolean(m_TxtMediaIncluded));
        OSMUser.USER.setProperty("export.pdf.url.included", new Boolean(m_PdfUrlIncluded));
        
        OSMUser.USER.setProperty("export.html.img.included", new Boolean(m_HtmlImgIncluded));
        OSMUser.USER.setProperty("export.html.vid.included", new Boolean(m_HtmlVidIncluded));
        OSMUser.USER.setProperty("export.html.com.included", new Boolean(m_HtmlComIncluded));
        OSMUser.USER.setProperty("export.html.snd.included", new Boolean(m_HtmlSndIncluded));
        OSMUser.USER.setProperty("export.html.not.included", new Boolean(m_HtmlNotIncluded));
        OSMUser.USER.setProperty("export.html.frame.included", new Boolean(m_HtmlFrameIncluded));

        OSMUser.USER.saveProperties();

        // Export
        // If the file already exist, asks for confirmation
        int response = JOptionPane.YES_OPTION;
        // Confirmation is asked only when the destination already exists. Otherwise the export
        // goes ahead directly.
        if (m_File.exists()) {
            String title = OSMApplication.Localisation.getString("EXP_ReplaceConfirmTitle");
            String msg = OSMApplication.Localisation.getString("EXP_ReplaceConfirmMsg");
            // Answering no or closing the prompt leaves the dialog open so another file can be
            // chosen.
            response = JOptionPane.showConfirmDialog(null, msg, title, JOptionPane.YES_NO_OPTION);
        }

        if (response == JOptionPane.YES_OPTION) {
            // Creates parent directories if necessary
            if (m_File.getParentFile() != null) m_File.getParentFile().mkdirs();

            // Only the first true flag is exported. If none is set, nothing is written and the
            // dialog still closes.
            if (m_FormatTxt) m_Proceed = exportToTXT();
            else if (m_FormatXml) m_Proceed = exportToXML();
            else if (m_FormatPdf) exportToPDF();
            else if (m_FormatRtf) exportToRTF();
            else if (m_FormatHtml) exportToHTML();

            // Quits
            hide();
        } else m_Proceed = false;
    }

    // Activates the dialog box
    //
    // Shown as modal
    public boolean activate() {
        // Reset before show because the modal show blocks until the dialog is hidden. The result
        // is true only if proceed ran in the meantime.
        m_Proceed = false;
        show();
        return m_Proceed;
    }

    // Refreshes the destination file name extension (according to the
    // argument)
    public void refreshExportFile(String Format) {
        // Do not care if the endings matches
        if (m_File.getPath().endsWith(Format)) return;

        boolean found = false;
        // This local copy refers to the same array as the field.
        String[] m_Extensions = this.m_Extensions;
        // Else, refresh the extension
        for (int i = 0; i < m_Extensions.length; i++) {
            // A path ending in another known extension has everything after its last dot replaced,
            // for example "/home/a/notes.xml" with TXT becomes "/home/a/notes.txt". The match
            // guarantees that dot exists.
            if (m_File.getPath().endsWith("." + m_Extensions[i])
                    && !m_Extensions[i].equals(Format)) {
                found = true;
                // Keeps the path up to and including the last dot.
                m_File = new File(m_File.getPath().substring(0,
                                                             m_File.getPath().lastIndexOf(".") + 1)
                        + Format);
                break;
            }
        }

        // The ending was not found, then add it to the file
        if (!found) m_File = new File(m_File.getPath() + "." + Format);

        // Updates document information
        firePropertyChange("export.file", null, m_File);

    }

    private boolean exportToTXT() {

        // The buffer
        String buffer = "";

        // initialisation
        int n = 0;

        // Warn the user when the media text is included
        if (m_TxtMediaIncluded) {
            String title = OSMApplication.Localisation.getString("EXP_TxtExportWarningTitle");
            String msg = OSMApplication.Localisation.getString("EXP_txtExportWarningMsg");
            JOptionPane.showMessageDialog(OSMApplication.ApplicationFrame, msg, title, JOptionPane.WARNING_MESSAGE);
        }

        // Loop on all the document elements
        for (Enumeration e = m_Document.elements(); e.hasMoreElements();) {
            // Gets descendants
            Vector v = new Vector();
            OSMElement element = (OSMElement) e.nextElement();
            v.add(element);
            OSMElement.getSons(element, v);

            // Get the relative level of each elements
            for (int i = 0; i < v.size(); i++) {
                OSMElement el = (OSMElement) v.get(i);
                int n_level = el.getLevel();

                // Generate the string representing the level
                String str = "";
                // One tab per level, so level 0 gets no indent and level 2 gets two tabs.
                for (int j = 0; j < n_level; j++)
                    str += "\t";

                // Add the element (tab indiced if necessary) and its
                // associated media (if requested)
                buffer += str + el.getTitle()
                        + (((m_TxtMediaIncluded && el.getOSMTxtMedia() != null) ? "\t"
                                + el.getOSMTxtMedia().getText() : ""));

                // End line
                buffer += "\n";

            }

        }

        // Write to file
        try (FileOutputStream out = new FileOutputStream(m_File)) {
            // Uses the platform default charset, unlike the XML export.
            byte[] array = buffer.getBytes();
            out.write(array);
        } catch (Throwable _ex) {
            JOptionPane.showMessageDialog(this, _ex.toString(), getTitle(), JOptionPane.ERROR_MESSAGE);
            return false;
        }

        return true;
    }

    private boolean exportToXML() {

        // The buffer
        String buffer = "";

        // Write the file header
        buffer += "<?xml version='1.0' encoding='ISO-8859-1'?>" + "\n\n\n";
        // Each root element nests inside this single document tag.
        buffer += OSMFile.getTag1("document") + "\n";

        // Loop on all the root elements of the document
        for (Enumeration e = m_Document.elements(); e.hasMoreElements();) {
            // The root element
            OSMElement el_root = (OSMElement) e.nextElement();

            // Which level of descendants
            int lev = -1;

            // Tags number which were opened and not closed at the end
            int n_tag = 0;

            // Get descendants
            Vector v = new Vector();
            v.add(el_root);
            OSMElement.getSons(el_root, v);

            // Get the relative level of each elements
            for (int i = 0; i < v.size(); i++) {
                OSMElement el = (OSMElement) v.get(i);

                int n_level = el.getLevel();

                // lev starts at -1, so the root always opens a tag here. Example with levels
                // 0,1,1,0: open (n_tag 1), open (2), close and reopen (2), close 1-0+1 = 2 tags
                // and open (1), and the closing loop ends the last one, so the tags always
                // balance.
                if (n_level > lev) {
                    // A new level => writes the tag representing the element,
                    // starts a new level
                    buffer += OSMFile.getTag1("element") + transformStringToXMLFormat(el.getTitle())
                            + "\n";
                    n_tag++;
                } else if (n_level == lev) {
                    // Same level => writes the tag representing the element
                    buffer += OSMFile.getTag2("element") + "\n";

                    buffer += OSMFile.getTag1("element") + transformStringToXMLFormat(el.getTitle()) + "\n";

                } else {
                    // Else, ends subordinate levels
                    int diff = lev - n_level + 1;
                    for (int j = 0; j < diff; j++) {
                        // These closing tags are written without a newline before the next opening
                        // tag.
                        buffer += OSMFile.getTag2("element");
                    }
                    n_tag -= diff;
                    // Then begins a new level
                    buffer += OSMFile.getTag1("element") + transformStringToXMLFormat(el.getTitle())
                            + "\n";
                    n_tag++;
                }
                lev = n_level;

            }

            // Ends all tags
            for (int i = 0; i < n_tag; i++)
                buffer += OSMFile.getTag2("element") + "\n";

        }

        // Ends the file
        buffer += OSMFile.getTag2("document");

        // Write to file
        try (FileOutputStream out = new FileOutputStream(m_File)) {
            // Matches the encoding declared in the header. Characters outside ISO-8859-1 are
            // written as '?'.
            byte[] array = buffer.getBytes("ISO-8859-1");
            out.write(array);
        } catch (Throwable _ex) {
            JOptionPane.showMessageDialog(this, _ex.toString(), getTitle(), JOptionPane.ERROR_MESSAGE);
            return false;
        }

        return true;
    }

    // Update a string with converted characters
    private String transformStringToXMLFormat(String str) {
        String ret = "";

        for (int i = 0; i < str.length(); i++) {
            // Handles one char at a time. A surrogate half is never in the table, so it is copied
            // unchanged.
            String c = str.substring(i, i + 1);
            String s = (String) m_ConversionTableXML.get(c);
            if (s != null) ret += s;
            else ret += c;
        }

        return ret;
    }

    // Initialize the conversion table
    private void initConversionTable() {

        // XML format
        m_ConversionTableXML = new Hashtable();
        // Lookup is one character at a time, so the order of these entries does not matter and an
        // "&" produced by an earlier replacement is never escaped again.
        m_ConversionTableXML.put(new String("&"), new String("&amp;"));
        m_ConversionTableXML.put(new String("<"), new String("&lt;"));
        m_ConversionTableXML.put(new String(">"), new String("&gt;"));

    }

    private boolean exportToPDF() {
        return false;
    }

    private boolean exportToRTF() {
        return false;
    }

    // The actual HTML exporter is contained in its own class OSMExportHTML
    private boolean exportToHTML() {
        // Creates a new instance of OSMExportHTML
        OSMExportHTML export2Html = new OSMExportHTML(this, m_Document, m_File);

        // Exports the document to HTML
        return export2Html.exportToHTML();
    }

}
