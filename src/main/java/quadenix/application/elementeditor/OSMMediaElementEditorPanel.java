package quadenix.application.elementeditor;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import quadenix.application.OSMApplication;
import quadenix.application.data.OSMElement;
import quadenix.application.documenteditor.notification.OSMTreeEditorEvent;
import quadenix.application.documenteditor.notification.OSMTreeEditorListener;
import quadenix.application.user.OSMUser;

/**
 * <p>Title: </p> interface by default for multimedia components
 * <p>Description: </p> if the component is selected and has no media, it will be created
 * otherwise if will be removed, included or imported (real media )
 */
public class OSMMediaElementEditorPanel extends JPanel implements ItemListener, ActionListener, OSMTreeEditorListener {

    //Draw attributes
    protected File m_fileSelected;
    /**
     * The panel itself uses this CardLayout to switch between the VIRGIN_STATE page (create and
     * import buttons) and the RUN_STATE page (media view, delete button and include checkbox).
     */
    protected CardLayout m_mediaCardLayout;
    protected JPanel m_runPanel;

    //parent panel
    protected OSMElementEditorPanel m_Panel;
    protected OSMElement m_element;

    //Check Box
    protected JCheckBox m_chkbMedia;

    //Different display options
    protected final static String VIRGIN_STATE = "VIRGIN";
    /**
     * These strings are the card names given to add() and show(), so both calls must use the same
     * constants.
     */
    protected final static String RUN_STATE = "RUN";

    //Actions Buttons
    private JButton m_MediaImportBtn;
    private JButton m_MediaDeleteBtn;
    private JButton m_MediaInputBtn;

    //Multimedia type
    private int m_mediaType;

    private File m_pathFile; //Chemin du fichier media importe par l'utilisateur
    /**
     * Becomes true only after a file has been approved in selectMediaFile.
     */
    private boolean m_pathInit=false;

    /**
     * Create the panel components : the interfaces for media creation or removal
     * @param panel - the parent JComponent
     * @param element - the component in OSMTreeEditorPanel which is liked to the JComponent passed as first parameter
     * @param mediaType - the type of multimedia component> 
     */
    public OSMMediaElementEditorPanel(OSMElementEditorPanel panel, OSMElement element, int mediaType) {
        m_Panel = panel;
        m_element = element;
        m_mediaType = mediaType;
        m_mediaCardLayout = new CardLayout();
        setLayout(m_mediaCardLayout);

        //panel created for creation of media
        JPanel tempMediaPanel = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        tempMediaPanel.setLayout(gridbag);
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(10, 10, 10, 10);
        String label;

        //create the create media page
        if (mediaType == 0) {
            label = OSMApplication.Localisation.getString("MED_InputImgButton");
        } else if (mediaType == 3) {
            label = OSMApplication.Localisation.getString("MED_InputSndButton");
        } else {
            label = OSMApplication.Localisation.getString("MED_InputButton");
        }
        m_MediaInputBtn = new JButton(label);
        m_MediaInputBtn.setFont(OSMApplication.getFrameFont());
        m_MediaInputBtn.setActionCommand("INPUT");
        c.gridx = 1;
        c.gridy = 1;
        gridbag.setConstraints(m_MediaInputBtn, c);
        //No audio input for video 
        if (mediaType == 4) {
            m_MediaInputBtn.setVisible(false);
        }
        tempMediaPanel.add(m_MediaInputBtn);

        // An empty label fills column 2, so the input and import buttons sit in columns 1 and 3
        // with a gap between them.
        JLabel tempLabel = new JLabel("");
        c.gridx = 2;
        c.gridy = 1;
        gridbag.setConstraints(tempLabel, c);
        tempMediaPanel.add(tempLabel);

        //Import media button
        m_MediaImportBtn = new JButton(OSMApplication.Localisation.getString("MED_ImportButton"));
        m_MediaImportBtn.setFont(OSMApplication.getFrameFont());
        m_MediaImportBtn.setActionCommand("IMPORT");
        c.gridx = 3;
        c.gridy = 1;
        gridbag.setConstraints(m_MediaImportBtn, c);
        tempMediaPanel.add(m_MediaImportBtn);
        //Adding Create Media page
        add(VIRGIN_STATE, tempMediaPanel);

        //Create running media page
        m_runPanel = new JPanel();
        BorderLayout bl = new BorderLayout();
        m_runPanel.setLayout(bl);

        //create the panel containing the delete button
        JPanel southPane = new JPanel();
        southPane.setLayout(new BoxLayout(southPane, BoxLayout.X_AXIS));
        southPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        m_MediaDeleteBtn = new JButton(OSMApplication.Localisation.getString("MED_DeleteButton"));
        m_MediaDeleteBtn.setFont(OSMApplication.getFrameFont());
        m_MediaDeleteBtn.setActionCommand("DELETE");
        southPane.add(m_MediaDeleteBtn);
        southPane.add(new JLabel("      "));
        //create the check box
        m_chkbMedia = new JCheckBox(OSMApplication.Localisation.getString("MED_MediaCheckBox"));
        m_chkbMedia.setFont(OSMApplication.getFrameFont());
        southPane.add(m_chkbMedia);

        m_runPanel.add(southPane, BorderLayout.SOUTH);
        add(RUN_STATE, m_runPanel);

        //Inscription aux courants d'evenement
        m_chkbMedia.setActionCommand("INCLUDE_CHECKBOX");
        m_chkbMedia.addActionListener(this);
        m_MediaImportBtn.addActionListener(this);
        m_MediaDeleteBtn.addActionListener(this);
        // For type 4 the input button is hidden and gets no listener, so only import, delete and
        // the checkbox reach actionPerformed.
        if (mediaType != 4) {
            m_MediaInputBtn.addActionListener(this);
        }
        //Show default media Panel
        m_mediaCardLayout.show(this, VIRGIN_STATE);
    }

    //<editor-fold defaultstate="collapsed" desc="Unimplemented Methods">
    public void onComponentSelected(OSMTreeEditorEvent evt) {
    }

    public void onComponentLinked(OSMTreeEditorEvent evt) {
    }

    public void itemStateChanged(ItemEvent arg0) {
    }
    //</editor-fold>

    public void actionPerformed(ActionEvent e) {
        // The base handling only switches pages. DELETE returns to the empty page, and any other
        // command shows the run page. Subclasses call this after updating their element.
        if ("DELETE".equals(e.getActionCommand())) {
            m_mediaCardLayout.show(OSMMediaElementEditorPanel.this, VIRGIN_STATE);
        } else {
            // Newly created or imported media starts as included.
            m_chkbMedia.setSelected(true);
            if ("INPUT".equals(e.getActionCommand())) {
                m_mediaCardLayout.show(OSMMediaElementEditorPanel.this, RUN_STATE);
                // The sound subclass overrides requestFocus to focus its sound panel.
                this.requestFocus();
            } else {
                m_mediaCardLayout.show(OSMMediaElementEditorPanel.this, RUN_STATE);
                this.requestFocus();
            }
        }
    }

    /**
     * name said true: 2 options are available
     * @return true if the user confirm the delete request
     * @return false if not
     */
    protected boolean isDeleteConfirmed(){
        String message = OSMApplication.Localisation.getString("MED_MediaDelConfirmTitle");
        int locRes = JOptionPane.showConfirmDialog(null, OSMApplication.Localisation.getString("MED_MediaDelConfirmMsg"), message, JOptionPane.YES_NO_OPTION);
        // Only Yes confirms. Choosing No or closing the dialog returns false.
        if (locRes == JOptionPane.YES_OPTION) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * enable or not the buttons of 
     * @param enabled - if true the buttons "MED_DeleteButton", "MED_ImportButton", "MED_InputButton"
     * and the checkbox "MED_MediaCheckBox" are enabled, else they are disabled
     */
    protected void setEnable(boolean enabled) {
        m_MediaDeleteBtn.setEnabled(enabled);
        m_MediaImportBtn.setEnabled(enabled);
        m_MediaInputBtn.setEnabled(enabled);
        m_chkbMedia.setEnabled(enabled);
        // Disabling also returns to the empty page. Enabling leaves the current page as it is.
        if (!enabled) {
            m_mediaCardLayout.show(OSMMediaElementEditorPanel.this, VIRGIN_STATE);
        }
    }

    /**
     * Create a file chooser.
     * True if file could be loaded, false if not.
     * @param type -the type of multimedia object you want to load (AOImage, AOSound, etc..)
     * @return true if the chooser could be used properly
     * @return false else
     */
    protected boolean selectMediaFile(int type) {
        // On approval this stores the choice in m_fileSelected and m_pathFile and saves its
        // directory for the next chooser. On cancel the fields keep their previous values.
        JFileChooser fileChooser = new JFileChooser();

        // Only files can be selected, so m_fileSelected is never a directory.
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

        fileChooser.setDialogTitle(OSMApplication.Localisation.getString("TED_FileChooserLoadTitle"));

        String defPath = (String) (OSMUser.USER.getProperty("import.media.lastpath", ""));
        File f = new File(defPath);
        // If the saved path no longer exists, the chooser keeps its default start directory.
        if (f.exists()) {
            fileChooser.setCurrentDirectory(f);
        }
        //Filtre
        fileChooser.addChoosableFileFilter(new OSMMediaFileFilter(type));

        int returnVal = fileChooser.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            m_fileSelected = fileChooser.getSelectedFile();
            m_pathFile = m_fileSelected.getAbsoluteFile();
            m_pathInit = true;
            // This saves the directory the chooser was showing, not the file itself, and writes it
            // to disk at once.
            OSMUser.USER.setProperty("import.media.lastpath", fileChooser.getCurrentDirectory().getAbsolutePath());
            OSMUser.USER.saveProperties();
            return true;
        } else {
            return false;
        }
    }

    /**
     * copy the file specified by the first parameter to the second
     * @param srcFile - path of the source
     * @param dstFile - path of the destination
     */
    protected void importMediaFile(String srcFile, String dstFile) {
        try {
            File file = new File(srcFile);
            // A missing or unreadable source is skipped without any message, and dstFile is not
            // created.
            if (file.exists() && file.canRead()) {
                try (FileInputStream in = new FileInputStream(srcFile);
                     FileOutputStream out = new FileOutputStream(dstFile)) {

                byte[] buf = new byte[8096];
                int len;
                // The loop ends when read returns -1 at end of stream. An empty source produces an
                // empty destination file.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                }
            }
        } catch (FileNotFoundException ex) {;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
