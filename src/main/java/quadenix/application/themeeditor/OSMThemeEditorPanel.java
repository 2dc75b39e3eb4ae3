/*
 * Edits the presentation theme of one document: a model chooser plus format, chips, transition,
 * constraints, medias and background subpanels, with Open, Save As and Close buttons below.
 * Subpanels call back into this panel (onModelSelection, onChange, onModelSuppression), and it
 * pushes the chosen page model's parts into every subpanel. Switching between the theme's base
 * model and a derived model follows the same sequence each time: set the formats, set the
 * constraints model, flag base-model editing, then refresh the constraints. Opening a theme file
 * replaces the theme here and in the document's presentation. Closing hides the dialog and
 * refreshes the application's slide editor.
 */
package quadenix.application.themeeditor;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.io.File;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import quadenix.application.OSMApplication;
import quadenix.application.data.OSMDocument;
import quadenix.application.data.OSMPageModel;
import quadenix.application.data.OSMPresentationTheme;
import quadenix.application.file.OSMThemeFileFilter;
import quadenix.application.file.OSMThemeFileLoad;
import quadenix.application.file.OSMThemeFileSave;
import quadenix.application.user.OSMUser;

public class OSMThemeEditorPanel extends JPanel{

	private OSMThemeTransitionEditorPanel m_Transition;
	private JPanel m_HighPanel;
	/**
	 * False only on Mac OS X versions below 10.3, as set by testOsVersion; subpanels receive this
	 * panel and can query it.
	 */
	private boolean m_AllFontAuthorized;
	private OSMThemeContraintsEditorPanel m_Constraints;
	private OSMThemeFormatEditorPanel m_NumberFormat;
	private OSMThemeFormatEditorPanel m_BodyFormat;
	private OSMThemeFormatEditorPanel m_TitleFormat;
	private OSMThemeEditorButtonPanel m_ButtonPanel;
	private OSMThemeChooseModelEditorPanel m_ModelChooser;
	private OSMThemeBackgroundEditorPanel m_BackGround;
	private OSMDocument m_Document;
	private OSMThemeFormatEditorPanel m_TextFormat;
	private OSMThemeEditorFrame m_Frame;
	private OSMThemeChipsEditorPanel m_Chips;
	/**
	 * m_BaseModel is the theme's base model; m_Model is the model currently being edited, and
	 * equals m_BaseModel when none is selected.
	 */
	private OSMPageModel m_BaseModel, m_Model;
	private OSMThemeMediasEditorPanel m_Medias;

	/**
	 * Replaced when a theme file is opened; this is the object that Save As writes.
	 */
	private OSMPresentationTheme m_Theme;

	/**
	 * Lets the user pick a theme file, starting in the last directory used. If the user approves,
	 * it stores that directory in the user properties, loads the file and, only on success,
	 * installs the loaded theme in both this editor and the document.
	 */
	public void onButtonOpen() {
		JFileChooser li_FileChooser = new JFileChooser();

		String s_Path = (String)OSMUser.USER.getProperty("theme.lasteditorpath", "");
		File ser_dir = new File(s_Path);
		// The remembered path is applied only if it still exists; otherwise the chooser keeps its
		// own default directory.
		if (ser_dir.exists()) {
			li_FileChooser.setCurrentDirectory(ser_dir);
		}


		li_FileChooser.setDialogTitle(OSMApplication.Localisation.getString("THE_ThemeOpen"));
		li_FileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
		li_FileChooser.setMultiSelectionEnabled(false);

		OSMThemeFileFilter ls_OsFilter = new OSMThemeFileFilter();
		li_FileChooser.setFileFilter(ls_OsFilter);

		int li_ReturnValue = li_FileChooser.showOpenDialog(m_Frame);

		boolean lb_ModelLoad = false;
		OSMThemeFileLoad lo_ModelFileLoad = null;
		if(li_ReturnValue == JFileChooser.APPROVE_OPTION) {
			// REM // Memorize path ...
			OSMUser.USER.setProperty("theme.lasteditorpath", li_FileChooser.getCurrentDirectory().getAbsolutePath());
			OSMUser.USER.saveProperties();

			// REM // Read the file.
			String ls_Path = li_FileChooser.getCurrentDirectory().getPath();
			String ls_ThemeName = li_FileChooser.getSelectedFile().getName();
			lo_ModelFileLoad = new OSMThemeFileLoad (ls_Path, ls_ThemeName);
			try {
				// A false return and a thrown exception both leave lb_ModelLoad false. Only the
				// exception shows the error dialog.
				lb_ModelLoad = lo_ModelFileLoad.loadFromFile();
			} catch (Exception e) {
				lb_ModelLoad = false;
				String title = OSMApplication.Localisation.getString("OSM_FileLoadPbTitle");
				String message = OSMApplication.Localisation.getString("OSM_FileLoadPbMsg");
				JOptionPane.showMessageDialog(OSMApplication.ApplicationFrame, message, title, JOptionPane.ERROR_MESSAGE);
			}
		}
		if (lb_ModelLoad) {
			// Reset the editor onto the new theme's base model before the presentation takes the
			// same theme object and refreshes its models.
			this.setTheme(lo_ModelFileLoad.getTheme());
			m_Document.getPresentation().setTheme(lo_ModelFileLoad.getTheme());
			m_Document.getPresentation().refreshModelsAfterLoad();
		}
	}

	/**
	 * Change notice from a subpanel; only the constraints view is redrawn.
	 */
	public void onChange() {
		m_Constraints.refresh();
	}

	/**
	 * A null selection means the theme's base model, read through its plain getters with
	 * base-model editing on. A real model is read through its getTrue accessors with base-model
	 * editing off.
	 */
	public void onModelSelection(OSMPageModel model_selected){

		if (model_selected != null) {
			m_Model = model_selected;
			m_TitleFormat.setFormat(model_selected.getTrueTitle());
			m_BodyFormat.setFormat(model_selected.getTrueBody());
			m_NumberFormat.setFormat(model_selected.getTrueNumber());
			m_TextFormat.setFormat(model_selected.getTrueText());
			m_Chips.setChips(model_selected.getTrueChips());
			m_BackGround.setBackground(model_selected.getTrueBackground());
			m_Constraints.setModel(m_Model);
			m_Medias.setFormat(model_selected.getTrueMedias());
			this.setEditBaseModel(false);
		} else {
			m_Model = m_BaseModel;
			m_TitleFormat.setFormat(m_BaseModel.getTitle());
			m_BodyFormat.setFormat(m_BaseModel.getBody());
			m_NumberFormat.setFormat(m_BaseModel.getNumber());
			m_TextFormat.setFormat(m_BaseModel.getText());
			m_Chips.setChips(m_BaseModel.getChips());
			m_BackGround.setBackground(m_BaseModel.getBackground());
			m_Constraints.setModel(m_BaseModel);
			m_Medias.setFormat(m_BaseModel.getMedias());
			this.setEditBaseModel(true);
		}
		// Done last in both branches, so the constraints view reflects the model it was just
		// given.
		m_Constraints.refresh();
	}

	/**
	 * Suppression is delegated to the document's presentation; the editor's own fields are not
	 * changed here.
	 */
	public void onModelSuppression(OSMPageModel modelToSuppress) {
		m_Document.getPresentation().refreshModelsAfterSuppression(modelToSuppress);
	}

	public OSMPresentationTheme getTheme() {
		return m_Theme;
	}

	/**
	 * Overrides the JPanel method to forward the listener to each of the eleven subpanels instead
	 * of registering it on this panel. Calling it before initPanels has run would dereference null
	 * fields.
	 */
	public void removeKeyListener(KeyListener k){
		m_ModelChooser.removeKeyListener(k);
		m_TitleFormat.removeKeyListener(k);
		m_BodyFormat.removeKeyListener(k);
		m_NumberFormat.removeKeyListener(k);
		m_TextFormat.removeKeyListener(k);
		m_Transition.removeKeyListener(k);
		m_Chips.removeKeyListener(k);
		m_BackGround.removeKeyListener(k);
		m_Constraints.removeKeyListener(k);
		m_ButtonPanel.removeKeyListener(k);
		m_Medias.removeKeyListener(k);
	}

	/**
	 * Mirror of removeKeyListener: the listener goes to every subpanel, so a key pressed in any of
	 * them reaches the dialog.
	 */
	public void addKeyListener(KeyListener k){
		m_ModelChooser.addKeyListener(k);
		m_TitleFormat.addKeyListener(k);
		m_BodyFormat.addKeyListener(k);
		m_NumberFormat.addKeyListener(k);
		m_TextFormat.addKeyListener(k);
		m_Transition.addKeyListener(k);
		m_Chips.addKeyListener(k);
		m_BackGround.addKeyListener(k);
		m_Constraints.addKeyListener(k);
		m_ButtonPanel.addKeyListener(k);
		m_Medias.addKeyListener(k);
	}

	public boolean isAllFontAuthorized() {
		return m_AllFontAuthorized;
	}

	/**
	 * Hides the dialog and marks the application's current document as modified, if one exists,
	 * whether or not anything changed. It then makes the slide editor reload its model.
	 */
	public void onButtonClose() {
		m_Frame.setVisible(false);
		if (OSMApplication.getDocument() != null) {
			OSMApplication.getDocument().setModified(true);
		}
		OSMApplication.SlideEditor.refreshModelAfterLoad();
		OSMApplication.SlideEditor.refreshModel(false);
	}

	/**
	 * Starts from true and clears the flag only on Mac OS X versions below 10.3.
	 */
	public void testOsVersion() {
		m_AllFontAuthorized = true;

		if (OSMApplication.isMacOsX()) {
			float lf_Version = 0.0f;
			try {
				// A two-part version such as "10.4" parses directly. A three-part one such as
				// "10.2.8" throws and is cut at its last dot to "10.2", giving a major part of 10.
				lf_Version = Float.parseFloat(System.getProperty("os.version"));
			} catch (Exception e) {
				String ls_ActualVersion = System.getProperty("os.version");
				ls_ActualVersion = ls_ActualVersion.substring(0, ls_ActualVersion.lastIndexOf("."));
				lf_Version = Float.parseFloat(ls_ActualVersion);
			}

			// Major and minor parts are compared as integers, so "10.2" clears the flag and "10.3"
			// or "10.10" keeps it.
			String[] ls_Parts = System.getProperty("os.version").split("\\.");
			// The minor part is taken from the raw string, not from the float. For "10.2.8": major
			// 10, minor 2, and 2 < 3 clears the flag. A version with no dot counts as minor 0.
			int li_Minor = ls_Parts.length > 1 ? Integer.parseInt(ls_Parts[1]) : 0;
			if ((int)lf_Version < 10 || ((int)lf_Version == 10 && li_Minor < 3)) {
				m_AllFontAuthorized = false;
			}
		}
	}

	/**
	 * The theme and base model must be set before initPanels, because every subpanel is built from
	 * them. testOsVersion also runs first, so the font flag is set, and its warning shown, before
	 * any subpanel exists.
	 */
	public OSMThemeEditorPanel(OSMThemeEditorFrame frame, OSMDocument doc) {
		m_Document = doc;
		m_Theme = m_Document.getPresentation().getTheme();

		m_Frame = frame;
		m_BaseModel = (OSMPageModel)m_Theme.getBaseModel();
		m_Model = m_BaseModel;

		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		testOsVersion();
		if (this.isAllFontAuthorized() == false) {
			String ls_Title = OSMApplication.Localisation.getString("THE_FontOsProblemTitle");
			String ls_Message = OSMApplication.Localisation.getString("THE_FontOsProblemMsg");

			JOptionPane.showMessageDialog(OSMApplication.ApplicationFrame, ls_Message, ls_Title, JOptionPane.WARNING_MESSAGE);
		}

		m_HighPanel = new JPanel();
		m_HighPanel.setLayout(new GridBagLayout());
		m_HighPanel.setFont(OSMApplication.getFrameFont());
		TitledBorder lo_Titled = new TitledBorder(OSMApplication.Localisation.getString("THE_Model"));
		lo_Titled.setTitleFont(OSMApplication.getFrameFont());
		m_HighPanel.setBorder(lo_Titled);

		this.initPanels();

		this.add(m_HighPanel);
		this.add(m_ButtonPanel);
	}

	/**
	 * Writes the current theme under the chosen directory and file name, and remembers the
	 * directory as onButtonOpen does. Unlike open, it sets no file filter. Any exception from
	 * building or writing the file ends in an error dialog.
	 */
	public void onButtonSave() {
		JFileChooser li_FileChooser = new JFileChooser();

		String s_Path = (String)OSMUser.USER.getProperty("theme.lasteditorpath", "");
		File ser_dir = new File(s_Path);
		if (ser_dir.exists()) {
			li_FileChooser.setCurrentDirectory(ser_dir);
		}

		li_FileChooser.setDialogTitle(OSMApplication.Localisation.getString("THE_ThemeSave"));
		li_FileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
		li_FileChooser.setMultiSelectionEnabled(false);

		int li_ReturnValue = li_FileChooser.showSaveDialog(m_Frame);

		OSMThemeFileSave lo_FileSave = null;
		if(li_ReturnValue == JFileChooser.APPROVE_OPTION) {
			OSMUser.USER.setProperty("theme.lasteditorpath", li_FileChooser.getCurrentDirectory().getAbsolutePath());
			OSMUser.USER.saveProperties();

			String ls_Path = li_FileChooser.getCurrentDirectory().getPath();
			String ls_ThemeName = li_FileChooser.getSelectedFile().getName();
			try {
				lo_FileSave = new OSMThemeFileSave(ls_Path, ls_ThemeName, m_Theme);
				lo_FileSave.save2File();
			} catch(Exception ex){
				String title = OSMApplication.Localisation.getString("OSM_FileSavePbTitle");
				String message = OSMApplication.Localisation.getString("OSM_FileSavePbMsg");
				JOptionPane.showMessageDialog(OSMApplication.ApplicationFrame, message, title, JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Same reset as onModelSelection(null), plus handing the new theme to the model chooser so its
	 * list matches.
	 */
	private void setTheme(OSMPresentationTheme  theme){
		m_Theme = theme;
		m_BaseModel = (OSMPageModel)m_Theme.getBaseModel();
		m_Model = m_BaseModel;
		m_ModelChooser.setTheme(m_Theme);
		m_TitleFormat.setFormat(m_BaseModel.getTitle());
		m_BodyFormat.setFormat(m_BaseModel.getBody());
		m_NumberFormat.setFormat(m_BaseModel.getNumber());
		m_TextFormat.setFormat(m_BaseModel.getText());
		m_Chips.setChips(m_BaseModel.getChips());
		m_BackGround.setBackground(m_BaseModel.getBackground());
		m_Constraints.setModel(m_BaseModel);
		m_Medias.setFormat(m_BaseModel.getMedias());
		this.setEditBaseModel(true);
		m_Constraints.refresh();
	}

	/**
	 * Passes the flag to the title, body, number, chips, background and medias panels; the text
	 * format, transition and constraints panels are not told.
	 */
	private void setEditBaseModel(boolean editBaseModel) {
		m_TitleFormat.setEditBaseModel(editBaseModel);
		m_BodyFormat.setEditBaseModel(editBaseModel);
		m_NumberFormat.setEditBaseModel(editBaseModel);
		m_Chips.setEditBaseModel(editBaseModel);
		m_BackGround.setEditBaseModel(editBaseModel);
		m_Medias.setEditBaseModel(editBaseModel);
	}

	/**
	 * Builds the subpanels from the base model and lays them out in a two-column grid.
	 * m_TextFormat is created before m_Medias because the medias panel takes it as an argument.
	 */
	private void initPanels() {
		// Construct top panel.
		m_ModelChooser = new OSMThemeChooseModelEditorPanel(this,OSMApplication.Localisation.getString("THE_ModelEdit"), m_Theme);
		m_TitleFormat = new OSMThemeFormatEditorPanel(this, OSMApplication.Localisation.getString("THE_TitleLabel"), m_BaseModel.getTitle());
		m_BodyFormat = new OSMThemeFormatEditorPanel(this, OSMApplication.Localisation.getString("THE_BodyLabel"), m_BaseModel.getBody());
		m_NumberFormat = new OSMThemeFormatEditorPanel(this, OSMApplication.Localisation.getString("THE_NumberLabel"), m_BaseModel.getNumber());
		m_Chips = new OSMThemeChipsEditorPanel(OSMApplication.Localisation.getString("THE_ChipsLabel"), m_BaseModel.getChips());
		m_Transition = new OSMThemeTransitionEditorPanel(OSMApplication.Localisation.getString("THE_TransitionLabel"));

		m_Constraints = new OSMThemeContraintsEditorPanel(this, m_Model);
		m_TextFormat = new OSMThemeFormatEditorPanel(this, OSMApplication.Localisation.getString("THE_TextLabel"), m_BaseModel.getText());
		m_TextFormat.setNoChangeOnDisplayable();
		m_Medias = new OSMThemeMediasEditorPanel(this, OSMApplication.Localisation.getString("THE_MediasLabel"), m_BaseModel.getMedias(), m_TextFormat);
		m_BackGround = new OSMThemeBackgroundEditorPanel(this,OSMApplication.Localisation.getString("THE_BackgroundLabel"), m_BaseModel.getBackground());
		m_ButtonPanel = new OSMThemeEditorButtonPanel(this, this);

		// Left column: model chooser, title, body and number formats span two cells in rows 0 to
		// 3, then chips and transition share row 4.
		JPanel lo_LeftPanel = new JPanel();
		lo_LeftPanel.setLayout(new GridBagLayout());
		GridBagConstraints lo_C = new GridBagConstraints();
		lo_C.insets = new Insets(0,0,0,0);
		lo_C.gridx = 0;
		lo_C.gridy = 0;

		lo_C.gridwidth = 2;
		lo_C.gridheight = 1;
		lo_C.anchor = GridBagConstraints.WEST;
		lo_LeftPanel.add(m_ModelChooser, lo_C);
		lo_C.gridy = 1;
		lo_LeftPanel.add(m_TitleFormat, lo_C);
		lo_C.gridy = 2;
		lo_LeftPanel.add(m_BodyFormat, lo_C);
		lo_C.gridy = 3;
		lo_LeftPanel.add(m_NumberFormat, lo_C);
		lo_C.gridy = 4;

		lo_C.gridwidth = 1;
		lo_LeftPanel.add(m_Chips, lo_C);

		lo_C.gridx = 1;

		lo_LeftPanel.add(m_Transition, lo_C);

		// One GridBagConstraints instance is reused, so every field that matters is reset before
		// each add.
		JPanel lo_RightPanel = new JPanel();
		lo_RightPanel.setLayout(new GridBagLayout());

		lo_C.gridx = 0;
		lo_C.gridy = 0;

		lo_C.gridwidth = 1;
		lo_C.gridheight = 1;

		lo_C.anchor = GridBagConstraints.CENTER;
		// Right column: constraints, medias and background stacked in rows 0 to 2, centred.
		lo_RightPanel.add(m_Constraints, lo_C);
		lo_C.gridy = 1;
		lo_RightPanel.add(m_Medias, lo_C);
		lo_C.gridy = 2;
		lo_RightPanel.add(m_BackGround, lo_C);

		lo_C.gridx = 0;
		lo_C.gridy = 0;

		lo_C.gridwidth = 1;
		lo_C.gridheight = 1;

		m_HighPanel.add(lo_LeftPanel, lo_C);

		lo_C.gridx = 1;

		m_HighPanel.add(lo_RightPanel, lo_C);

		// Editing starts on the base model, so the flag is set once all subpanels exist.
		this.setEditBaseModel(true);
	}

	/**
	 * Row of Open, Save As and Close buttons that forwards each click to the editor panel it is
	 * given.
	 */
	static class OSMThemeEditorButtonPanel extends JPanel implements ActionListener {

		private OSMThemeEditorPanel m_Panel;
		private JButton m_ButtonClose, m_ButtonSave, m_ButtonOpen;

		/**
		 * Dispatches on the action command string each button received in initButtons; any other
		 * command is ignored.
		 */
		public void actionPerformed(ActionEvent e) {
//			 Manage actions from local actions calls...
			if("BUTTON_OPEN".equals(e.getActionCommand())) {
				m_Panel.onButtonOpen();
			} else if("BUTTON_SAVE".equals(e.getActionCommand())) {
				m_Panel.onButtonSave();
			} else if("BUTTON_CLOSE".equals(e.getActionCommand())) {
				m_Panel.onButtonClose();
			}
		}

		public OSMThemeEditorButtonPanel(OSMThemeEditorPanel panel, OSMThemeEditorPanel themeEditor) {
			// Only the second argument is kept as the target of the button actions.
			m_Panel = themeEditor;

			this.setLayout(new GridBagLayout());

			this.initButtons();
		}


		private void initButtons() {
			m_ButtonOpen = new JButton(OSMApplication.Localisation.getString("THE_Open"));
			m_ButtonOpen.setFont(OSMApplication.getFrameFont());
			m_ButtonOpen.setActionCommand("BUTTON_OPEN");
			m_ButtonOpen.addActionListener(this);

			m_ButtonSave = new JButton(OSMApplication.Localisation.getString("THE_SaveAs"));
			m_ButtonSave.setFont(OSMApplication.getFrameFont());
			m_ButtonSave.setActionCommand("BUTTON_SAVE");
			m_ButtonSave.addActionListener(this);

			m_ButtonClose = new JButton(OSMApplication.Localisation.getString("THE_Close"));
			m_ButtonClose.setFont(OSMApplication.getFrameFont());
			m_ButtonClose.setActionCommand("BUTTON_CLOSE");
			m_ButtonClose.addActionListener(this);

			GridBagConstraints lo_C = new GridBagConstraints();
			lo_C.insets = new Insets(2,2,2,2);

			lo_C.gridx = 0;
			lo_C.gridy = 4;

			lo_C.gridwidth = 1;
			lo_C.gridheight = 1;

			lo_C.anchor = GridBagConstraints.CENTER;
			this.add(m_ButtonOpen, lo_C);

			lo_C.gridx = 1;
			this.add(m_ButtonSave, lo_C);

			// Close goes in column 3; column 2 holds nothing.
			lo_C.gridx = 3;
			this.add(m_ButtonClose, lo_C);

		}


	}
}
