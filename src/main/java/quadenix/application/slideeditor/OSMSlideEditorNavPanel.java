/*
 * Builds the slide editor's navigation side panel from two stacked sub-panels: the upper one shows
 * and chooses the presentation theme and the slide model, the lower one holds buttons that move
 * between slides. Each button carries an action command string that its sub-panel's
 * actionPerformed compares against before forwarding the click to OSMApplication.SlideEditor. The
 * outer panel keeps both sub-panels and reaches directly into their private buttons and labels to
 * enable or disable them together, which Java allows because nested classes share private access
 * with their enclosing class. The model sub-panel reads the theme of OSMApplication.TreeEditor's
 * current document while it is being constructed, so that document and its presentation have to be
 * reachable before this panel is created.
 */
package quadenix.application.slideeditor;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import quadenix.application.OSMApplication;
import quadenix.application.data.OSMPresentationTheme;
import quadenix.application.file.OSMThemeFileFilter;
import quadenix.application.file.OSMThemeFileLoad;
import quadenix.application.user.OSMUser;

public class OSMSlideEditorNavPanel extends JPanel {
    private OSMSlideEditorNavModelPanel m_ModelPanel;
    /**
     * Used only by the model sub-panel, as the parent frame of the model selector dialog.
     */
    private OSMSlideEditorFrame m_Frame;
    private OSMSlideEditorNavNavPanel m_NavPanel;

    /**
     * Title and summary buttons are switched only here, independently of each other;
     * setEnabledNavButtons leaves them alone.
     */
    public void setEnabledTitleSummary(boolean _enable_title, boolean _enable_summary) {
        m_NavPanel.setEnabledTitleSummary(_enable_title, _enable_summary);
    }

    /**
     * Changes only the model label text; it does not notify SlideEditor, unlike a choice made
     * through the model button.
     */
    public void setModel(String _modelName) {
        m_ModelPanel.setModel(_modelName);
    }

    /**
    * Contructeur
    *
    * @param _frame OSMSlideEditorFrame
    */
    public OSMSlideEditorNavPanel (OSMSlideEditorFrame _frame) {
        super();
        m_Frame = _frame;
        // Two rows and one column with 5 pixel gaps; the order of the add calls below puts the
        // model area on top and the navigation buttons underneath.
        setLayout(new GridLayout(2, 1, 5, 5));
        // Both sub-panels receive this panel so they can reach m_Frame and the sibling controls.
        m_ModelPanel = new OSMSlideEditorNavModelPanel(this);
        add(m_ModelPanel);

        m_NavPanel = new OSMSlideEditorNavNavPanel(this);
        add(m_NavPanel);
    }

    /**
     * Resolves to the public String overload, so only the theme label changes; the presentation's
     * theme is not touched.
     */
    public void setTheme(String _themeName) {
        m_ModelPanel.setTheme(_themeName);
    }

    /**
     * Toggles the five navigation buttons together with both choose buttons and both labels, so
     * the theme and model cannot be changed while navigation is off; title and summary stay under
     * setEnabledTitleSummary.
     */
    public void setEnabledNavButtons(boolean _enable_nav) {
        m_NavPanel.m_DefaultButton.setEnabled(_enable_nav);
        m_NavPanel.m_FirstButton.setEnabled(_enable_nav);
        m_NavPanel.m_LastButton.setEnabled(_enable_nav);
        m_NavPanel.m_NextButton.setEnabled(_enable_nav);
        m_NavPanel.m_PrevButton.setEnabled(_enable_nav);


        m_ModelPanel.m_ChooseModelButton.setEnabled(_enable_nav);
        m_ModelPanel.m_ChooseThemeButton.setEnabled(_enable_nav);
        m_ModelPanel.m_ModelLabel.setEnabled(_enable_nav);
        m_ModelPanel.m_ThemeLabel.setEnabled(_enable_nav);
    }


    /**
     * Static nested class, so it reaches the outer panel only through the navPanel reference it is
     * given.
     */
    static class OSMSlideEditorNavModelPanel extends JPanel implements ActionListener {
        private OSMSlideEditorNavPanel navPanel;
        private JLabel m_ThemeLabel;
        /**
         * Holds the full model label text, the localized prefix plus " : " plus the model name,
         * rebuilt on every setModel call.
         */
        private String m_LabelString;
        private JLabel m_ModelLabel;
        private JButton m_ChooseModelButton;
        private JButton m_ChooseThemeButton;
        /**
         * Holds the full theme label text, built the same way as m_LabelString by setTheme.
         */
        private String m_ThemeString;

        public void actionPerformed(ActionEvent evt) {
            // The theme button opens a file chooser, loads the chosen theme file, and only on
            // success updates the label and tells SlideEditor.
            if ("THEME_CHOOSE".equals(evt.getActionCommand())) {
                JFileChooser fileChooser = new JFileChooser();
                String lastDir;
                // The last folder a theme was opened from is kept in the user's properties across
                // sessions.
                lastDir = (String)OSMUser.USER.getProperty("theme.lastpath", "");
                File paramFile = new File(lastDir);
                // The stored folder is used only if it exists on disk; otherwise the chooser keeps
                // its own default starting folder.
                if (paramFile.exists()) {
                    fileChooser.setCurrentDirectory(paramFile);
                }

                fileChooser.setDialogTitle(OSMApplication.Localisation.getString("THE_ThemeOpen"));
                fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
                fileChooser.setMultiSelectionEnabled(false);

                fileChooser.setFileFilter(new OSMThemeFileFilter());

                int returnVal = fileChooser.showOpenDialog(null);
                // loaded stays false, and loader stays null, unless the user approves a file and
                // loadFromFile returns true, so the if (loaded) check below also keeps loader from
                // being used while null.
                boolean loaded = false;
                OSMThemeFileLoad loader = null;
            
                if (returnVal == JFileChooser.APPROVE_OPTION) {

                    // The folder is saved before loading, so it is remembered even when the load
                    // then fails.
                    OSMUser.USER.setProperty("theme.lastpath", fileChooser.getCurrentDirectory().getAbsolutePath());
                    OSMUser.USER.saveProperties();

                    String path = fileChooser.getCurrentDirectory().getPath();
                    String filename = fileChooser.getSelectedFile().getName();
                    loader = new OSMThemeFileLoad(path, filename);

                    // Only an exception shows the localized error dialog; a false return without
                    // an exception just leaves the theme unchanged with no message.
                    try {
                        loaded = loader.loadFromFile();
                    } catch (Exception e) {
                        loaded = false;
                        String t = OSMApplication.Localisation.getString("OSM_FileLoadPbTitle");
                        String s = OSMApplication.Localisation.getString("OSM_FileLoadPbMsg");
                        JOptionPane.showMessageDialog(OSMApplication.ApplicationFrame, s, t, JOptionPane.ERROR_MESSAGE);
                    }
                }

                if (loaded) {
                    // The label is updated before SlideEditor.onChooseTheme runs.
                    setTheme(loader.getTheme());
                    OSMApplication.SlideEditor.onChooseTheme();
                }

            } else if ("MODEL_CHOOSE".equals(evt.getActionCommand())) {
                // The selector is parented on the editor frame and given the current presentation
                // theme.
                OSMModelSelector selec = new OSMModelSelector(navPanel.m_Frame,OSMApplication.TreeEditor.getDocument().getPresentation().getTheme());
                selec.show();
                // Cancelling the selector changes nothing; on confirmation the same name goes to
                // the label and to SlideEditor.onChooseModel.
                if (selec.isOk()) {
                    String name = selec.getAnswer();
                    setModel(name);

                    OSMApplication.SlideEditor.onChooseModel(name);
                }
            }
        }

        /**
        * Contructeur
        *
        * @param _panel OSMSlideEditorNavPanel
        */
        public OSMSlideEditorNavModelPanel(OSMSlideEditorNavPanel _panel) {
            super();
            navPanel = _panel;
            // Two-column grid: labels in column 0 anchored west, choose buttons in column 1
            // anchored east, the theme on row 0 and the model on row 1.
            setLayout(new GridBagLayout());

            setFont(OSMApplication.getFrameFont());

            // Initial texts carry only the prefix; the theme and model names are filled in at the
            // end of the constructor.
            m_ThemeString = OSMApplication.Localisation.getString("SED_ThemeLabel") + " " + ":" + " ";
            m_LabelString = OSMApplication.Localisation.getString("SED_ModelLabel") + " " + ":" + " ";

            TitledBorder modelPanelBorder = new TitledBorder(OSMApplication.Localisation.getString("SED_ModelAreaTitle"));
            modelPanelBorder.setTitleFont(OSMApplication.getFrameFont());
            setBorder(modelPanelBorder);

            m_ThemeLabel = new JLabel(m_ThemeString);
            m_ThemeLabel.setFont(OSMApplication.getFrameFont());

            m_ModelLabel = new JLabel(m_LabelString);
            m_ModelLabel.setFont(OSMApplication.getFrameFont());

            m_ChooseThemeButton = new JButton("...");
            m_ChooseThemeButton.setFont(OSMApplication.getFrameFont());
            m_ChooseThemeButton.setActionCommand("THEME_CHOOSE");
            m_ChooseThemeButton.addActionListener(this);

            m_ChooseModelButton = new JButton("...");
            m_ChooseModelButton.setFont(OSMApplication.getFrameFont());
            m_ChooseModelButton.setActionCommand("MODEL_CHOOSE");
            m_ChooseModelButton.addActionListener(this);

            /**
            * Le gestionnaire de Layout
            */
            GridBagConstraints constraints = new GridBagConstraints();
            // A single constraints object is reused for every add; GridBagLayout keeps its own
            // copy on each add, so later changes here do not move components already placed.
            constraints.insets = new Insets(2, 2, 2, 2);

            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.gridwidth = 1;
            constraints.gridheight = 1;
            constraints.anchor = GridBagConstraints.WEST;
            add(m_ThemeLabel, constraints);
            
            /**
            * Le gestionnaire de Layout
            */

            constraints.gridy = 1;
            add(m_ModelLabel, constraints);

            // gridwidth is still 1 from above, so each button takes one cell in column 1.
            constraints.gridx = 1;
            constraints.gridy = 0;
            constraints.anchor = GridBagConstraints.EAST;
            add(m_ChooseThemeButton, constraints);

            constraints.gridy = 1;
            add(m_ChooseModelButton, constraints);

            OSMPresentationTheme presTheme;

            // The document's current theme is passed to the private overload, which writes it back
            // to the presentation and shows its name.
            presTheme = OSMApplication.TreeEditor.getDocument().getPresentation().getTheme();
            setTheme(presTheme);
            // The model label starts with the localized base model text until a model is chosen.
            setModel(OSMApplication.Localisation.getString("THE_BaseModel"));
        }

        /**
         * The prefix is rebuilt on each call so names do not pile up: with prefix "Model",
         * setModel("A") then setModel("B") shows "Model : B", not "Model : AB".
         */
        public void setModel(String _s) {
            m_LabelString = OSMApplication.Localisation.getString("SED_ModelLabel") + " " + ":" + " ";
            m_LabelString = m_LabelString + _s;
            m_ModelLabel.setText(m_LabelString);
        }

        public void setTheme(String _s) {
            m_ThemeString = OSMApplication.Localisation.getString("SED_ThemeLabel") + " " + ":" + " ";
            m_ThemeString = m_ThemeString + _s;
            m_ThemeLabel.setText(m_ThemeString);
        }

        /**
         * Stores the theme in the current presentation first, then shows its name through the
         * String overload.
         */
        private void setTheme(OSMPresentationTheme _theme) {
            OSMApplication.TreeEditor.getDocument().getPresentation().setTheme(_theme);
            setTheme(_theme.getName());
        }
    }


    /**
     * Holds the slide navigation buttons; each button's action command is matched in
     * actionPerformed, so renaming a command means changing it in both places.
     */
    static class OSMSlideEditorNavNavPanel extends JPanel implements ActionListener {
        private OSMSlideEditorNavPanel navPanel;
        private JButton m_NextButton;
        private JButton m_TitleButton;
        private JButton m_SummaryButton;
        private JButton m_PrevButton;
        private JButton m_LastButton;
        private JButton m_FirstButton;
        private JButton m_DefaultButton;

        /**
        * Contructeur
        *
        * @param _panel OSMSlideEditorNavPanel
        */
        public OSMSlideEditorNavNavPanel(OSMSlideEditorNavPanel _panel) {
            super();
            navPanel = _panel;
            setFont(OSMApplication.getFrameFont());


            m_DefaultButton = new JButton(OSMApplication.Localisation.getString("SED_SlideDefault"));
            m_DefaultButton.setFont(OSMApplication.getFrameFont());
            m_DefaultButton.setActionCommand("DEF_MODEL");
            m_DefaultButton.addActionListener(this);

            m_FirstButton = new JButton("<<");
            m_FirstButton.setFont(OSMApplication.getFrameFont());
            m_FirstButton.setActionCommand("GO_FIRST");
            m_FirstButton.addActionListener(this);

            m_PrevButton = new JButton("<");
            m_PrevButton.setFont(OSMApplication.getFrameFont());
            m_PrevButton.setActionCommand("GO_PREV");
            m_PrevButton.addActionListener(this);

            m_NextButton = new JButton(">");
            m_NextButton.setFont(OSMApplication.getFrameFont());
            m_NextButton.setActionCommand("GO_NEXT");
            m_NextButton.addActionListener(this);

            m_LastButton = new JButton(">>");
            m_LastButton.setFont(OSMApplication.getFrameFont());
            m_LastButton.setActionCommand("GO_LAST");
            m_LastButton.addActionListener(this);

            m_TitleButton = new JButton(OSMApplication.Localisation.getString("SED_TitleButton"));
            m_TitleButton.setFont(OSMApplication.getFrameFont());
            m_TitleButton.setActionCommand("GO_TITLE");
            m_TitleButton.addActionListener(this);

            m_SummaryButton = new JButton(OSMApplication.Localisation.getString("SED_SummaryButton"));
            m_SummaryButton.setFont(OSMApplication.getFrameFont());
            m_SummaryButton.setActionCommand("GO_SUMMARY");
            m_SummaryButton.addActionListener(this);

            /**
            * Le gestionnaire de Layout
            */
            setLayout(new GridBagLayout());
            // Four-column grid: row 0 has the default button across all four columns, row 1 the
            // four arrow buttons, and row 2 the title and summary buttons spanning two columns
            // each; fill BOTH stays set for every button.
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.insets = new Insets(2, 2, 2, 2);

            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.gridwidth = 4;
            constraints.gridheight = 1;
            constraints.fill = GridBagConstraints.BOTH;
            constraints.anchor = GridBagConstraints.CENTER;
            add(m_DefaultButton, constraints);

            constraints.gridy = 1;
            // gridwidth goes back to 1 so each arrow button takes a single column, gridx 0 to 3.
            constraints.gridwidth = 1;
            add(m_FirstButton, constraints);
            constraints.gridx = 1;
            add(m_PrevButton, constraints);
            constraints.gridx = 2;
            add(m_NextButton, constraints);
            constraints.gridx = 3;
            add(m_LastButton, constraints);

            // gridx must return to 0, or the title button would start in column 3 left over from
            // the last arrow.
            constraints.gridx = 0;
            constraints.gridy = 2;
            constraints.gridwidth = 2;
            add(m_TitleButton, constraints);

            constraints.gridx = 2;
            add(m_SummaryButton, constraints);
        }

        /**
         * Called from the outer panel's setEnabledTitleSummary; the two buttons can be switched
         * independently of each other.
         */
        public void setEnabledTitleSummary(boolean _enable_title, boolean _enable_summary) {
            m_TitleButton.setEnabled(_enable_title);
            m_SummaryButton.setEnabled(_enable_summary);
        }

        /**
         * Each command maps to a single SlideEditor callback with no arguments; unknown commands
         * are ignored.
         */
        public void actionPerformed(ActionEvent evt) {
            if ("GO_FIRST".equals(evt.getActionCommand()))
                OSMApplication.SlideEditor.onGoFirst();
            else if ("GO_PREV".equals(evt.getActionCommand()))
                OSMApplication.SlideEditor.onGoPrevious();
            else if ("GO_NEXT".equals(evt.getActionCommand()))
                OSMApplication.SlideEditor.onGoNext();
            else if ("GO_LAST".equals(evt.getActionCommand()))
                OSMApplication.SlideEditor.onGoLast();
            else if ("DEF_MODEL".equals(evt.getActionCommand()))
                OSMApplication.SlideEditor.onDefaultModelValues();
            else if ("GO_TITLE".equals(evt.getActionCommand()))
                OSMApplication.SlideEditor.onGoTitle();
            else if ("GO_SUMMARY".equals(evt.getActionCommand()))
                OSMApplication.SlideEditor.onGoSummary();
        }
    }
}
