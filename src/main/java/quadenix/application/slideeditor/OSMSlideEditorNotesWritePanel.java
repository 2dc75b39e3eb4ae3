/*
 * Edits the written notes of the current slide in a wrapping text area: updateNotes loads the
 * slide's text, and while MyDocListener is attached every insertion or removal copies the whole
 * text back to the slide. addToListener and removeToListener attach and detach that listener, and
 * docListener being null means no listener is attached.
 */
package quadenix.application.slideeditor;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

import quadenix.application.OSMApplication;
import quadenix.application.data.OSMSlide;

public class OSMSlideEditorNotesWritePanel extends JPanel {
    public String textAreaString;
    public JTextArea m_TextArea;
    public OSMSlide m_Slide;
    public MyDocListener docListener;

    /**
     * Enables only the text area, not the surrounding panel.
     */
    public void setEnabled(boolean _enabled)
    {
        m_TextArea.setEnabled(_enabled);
    }

    public void removeToListener()
    {
        if(docListener != null)
        {
            m_TextArea.getDocument().removeDocumentListener(docListener);
            docListener = null;
        }
    }
    public void addToListener()
    {
        if(docListener == null)
        {
            docListener = new MyDocListener();
            m_TextArea.getDocument().addDocumentListener(docListener);
        }
    }

    /**
    * Contructeur
    *
    */
    public OSMSlideEditorNotesWritePanel() {
        super();

        setFont(OSMApplication.getFrameFont());
        // The panel starts empty and disabled until a slide selection enables it.
        textAreaString = "";
        m_TextArea = new JTextArea();
        m_TextArea.setBackground(Color.WHITE);
        m_TextArea.setFont(OSMApplication.getFrameFont());

        m_TextArea.setText(textAreaString);
        m_TextArea.setLineWrap(true);
        m_TextArea.setWrapStyleWord(true);

        JScrollPane pane = new JScrollPane(m_TextArea);

        // Fixed 190 by 80 scroll area with a permanent vertical scrollbar; long lines wrap at word
        // boundaries instead of scrolling sideways.
        pane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        pane.setMinimumSize(new Dimension(190, 80));
        pane.setPreferredSize(new Dimension(190, 80));

        m_TextArea.setEnabled(false);

        add(pane);
    }

    public void updateNotes(OSMSlide _slide) {

        // The slide is set before setText, so if the listener is attached the events from that
        // call write into this slide.
        m_Slide = _slide;

        if (m_Slide != null) {
            textAreaString = m_Slide.getWrittenNotes();
        }

        else {
            // With no slide the area is cleared.
            textAreaString = "";
        }

        m_TextArea.setText(new String(textAreaString));
    }

    /**
     * Inner class, so it writes to the enclosing panel's m_Slide and textAreaString.
     */
    class MyDocListener implements javax.swing.event.DocumentListener {
        /**
        * Gives notification that a portion of the document has been removed.
        */
        public void removeUpdate(DocumentEvent evt)
        {
            Document doc = evt.getDocument();

            try
            {
                // Reads the whole document after each removal, so deleting everything stores an
                // empty string on the slide.
                textAreaString = doc.getText(0,doc.getLength());

	            if ( textAreaString != null && m_Slide != null)
	                m_Slide.setWrittenNotes(textAreaString);

            } catch (Exception e)
            {
                // If the text cannot be read the error is printed and the slide keeps its previous
                // notes.
                e.printStackTrace();
            }
        }

        /**
        * Gives notification that an attribute or set of attributes changed.
        */
        public void changedUpdate(DocumentEvent evt) { }

        /**
        * Gives notification that there was an insert into the document.
        */
        public void insertUpdate(DocumentEvent evt)
        {
            Document doc = evt.getDocument();

            try
            {
                // After an insertion the whole text is read again and copied to the slide, the
                // same way removeUpdate does.
                if (doc.getLength()>0)
                    textAreaString = doc.getText(0,doc.getLength());

	            if ( textAreaString != null && m_Slide != null)
	                m_Slide.setWrittenNotes(textAreaString);

            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
