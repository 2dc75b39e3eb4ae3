/*
 * Stacks the written-notes editor above the oral-notes sound panel inside a titled border, and on
 * each slide selection decides whether both are editable before handing the slide to each of them.
 */
package quadenix.application.slideeditor;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import quadenix.application.OSMApplication;
import quadenix.application.data.OSMSlide;

public class OSMSlideEditorNotesPanel extends JPanel {
    private OSMSlideEditorNotesSoundPanel m_OralPanel;
    private OSMSlideEditorNotesWritePanel m_WritePanel;
    private GridBagLayout m_MainLayout;

    /**
    * Contructeur
    */
    public OSMSlideEditorNotesPanel() {
        super();
        m_MainLayout = new GridBagLayout();
        setLayout(m_MainLayout);

        setFont(OSMApplication.getFrameFont());

        TitledBorder border = new TitledBorder(OSMApplication.Localisation.getString("SED_NotesAreaTitle"));
        border.setTitleFont(OSMApplication.getFrameFont());
        setBorder(border);

        m_WritePanel = new OSMSlideEditorNotesWritePanel();

        m_OralPanel = new OSMSlideEditorNotesSoundPanel();

        /**
        * Le gestionnaire de Layout
        */
        GridBagConstraints constraints = new GridBagConstraints();
        // Single column: the text area panel on row 0, the sound panel on row 1, both centred.
        constraints.insets = new Insets(2, 2, 2, 2);

        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.anchor = GridBagConstraints.CENTER;
        add(m_WritePanel, constraints);

        constraints.gridy = 1;
        add(m_OralPanel, constraints);
    }

    /**
     * A null slide is handled like a slide whose notes are not editable, and it is still passed on
     * through updateNotes so both sub-panels clear their content.
     */
    public void onComponentSlideSelected(OSMSlide _slide, boolean _recordingMode) {
        if (_slide != null)
        {
            // notes are editable when the slide has elements on the line, or is of type 2 or 1
            if (_slide.getElement().getSonsOnTheLine().size() > 0 || _slide.getType() == 2 || _slide.getType() == 1)
            {
                m_WritePanel.setEnabled(true);
                // Typed text is saved to the slide only while the listener is attached;
                // addToListener and removeToListener check for an existing listener, so repeated
                // calls neither add a second listener nor fail.
                m_WritePanel.addToListener();
                m_OralPanel.setEnabled(true);
            }

            else
            {
                m_WritePanel.setEnabled(false);
                // The listener is removed before updateNotes replaces the text, so loading a
                // locked slide's text writes nothing back to it.
                m_WritePanel.removeToListener();
                m_OralPanel.setEnabled(false);
            }
        }

        else
        {
            m_WritePanel.setEnabled(false);
            m_WritePanel.removeToListener();
            m_OralPanel.setEnabled(false);


        }

        // Runs after the listener change; the write panel sets its slide before replacing the
        // text, so events from that replacement go to the newly selected slide.
        m_WritePanel.updateNotes(_slide);
        m_OralPanel.updateNotes(_slide, _recordingMode);
    }
}
