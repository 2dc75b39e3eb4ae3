package quadenix.application.elementeditor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

import quadenix.application.OSMApplication;
import quadenix.application.data.OSMElement;
import quadenix.application.data.OSMTxtMedia;
import quadenix.application.documenteditor.OSMTreeEditorPanel;
import quadenix.application.documenteditor.notification.OSMTreeEditorEvent;
import quadenix.application.documenteditor.notification.OSMTreeEditorListener;

/**
 * Text editor for an element's text media. The code 1 passed to the parent and to every
 * notification identifies this panel's media type.
 */
public class OSMTextElementEditorPanel extends OSMMediaElementEditorPanel implements OSMTreeEditorListener
{
  private JTextArea m_textArea = new JTextArea("");
  private String m_texteString;

  /**
   * Constructor
   *
   */
  public OSMTextElementEditorPanel(OSMElementEditorPanel elementEditorPanel, OSMElement element)
  {
    // Appel du constructeur de la classe parent
    super(elementEditorPanel, element, 1);

    // Edition
    m_textArea.setLineWrap(true);
    m_textArea.setWrapStyleWord(true);
    // Every edit is copied straight into the element's text media through this listener, so the
    // area and the media hold the same text.
    m_textArea.getDocument().addDocumentListener(new MyDocumentListener());
    JScrollPane scrollPane = new JScrollPane(m_textArea);
    scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    scrollPane.setPreferredSize(new Dimension(OSMApplication.Properties.getIntProp("MED_TextAreaWidth"),
                                              OSMApplication.Properties.getIntProp("MED_TextAreaHeight")));
    scrollPane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

    m_runPanel.add(scrollPane, BorderLayout.CENTER);
  }

  public void requestFocus()
  {
    m_textArea.requestFocus();
  }

  /**
   * Sélection d'un noeud dans l'arbre de l'outline
   * Ce nouveau composant devient la référence du panel
   */
  public void onComponentSelected(OSMTreeEditorEvent event)
  {
    Vector selectedElement = ((OSMTreeEditorPanel)event.getSource()).getSelectedElement();
    // Only a single selection rebinds the panel. An empty or multiple selection leaves the current
    // element and text as they are.
    if(selectedElement.size() == 1)
    {
      // m_element must be set before setText, because setText fires removeUpdate and then
      // insertUpdate, and these write into the media of m_element and mark its document, whose
      // modified state is restored after.
      m_element = (OSMElement)selectedElement.get(0);
      boolean modified = m_element.getDocument().isModified();

      if(m_element.getOSMTxtMedia() == null)
      {
        m_textArea.setText("");
        m_mediaCardLayout.show(this, "VIRGIN");
      }
      else
      {
        m_texteString = m_element.getOSMTxtMedia().getText();
        m_textArea.setText(m_texteString);
        m_chkbMedia.setSelected(m_element.getOSMTxtMedia().isIncluded());
        m_mediaCardLayout.show(this, "RUN");
      }
      m_element.getDocument().setModified(modified);
    }
  }

  public void onComponentLinked(OSMTreeEditorEvent event)
  {
  }

  /**
   * Gestion des boutons (code commun)
   * @param ae ActionEvent
   */
  public void actionPerformed(ActionEvent ae)
  {
    // Flag de contrôle : est-ce que l'entrée dans une action valide ?
    // L'utilisateur peut cliquer sur les boutons avant avoir choisi un objet
    if(m_element != null)
    {
      if("DELETE".equals(ae.getActionCommand()))
      {
        if(isDeleteConfirmed())
        {
          // The area is cleared while the media still exists, so removeUpdate stores the empty
          // text in it before the media is dropped.
          m_textArea.setText("");     // TextArea
          m_texteString = null;
          m_element.getOSMTxtMedia().deleteMediaFile();
          m_element.setOSMTxtMedia(null);
          m_Panel.notifyRemoveMedia(m_element, 1);
          super.actionPerformed(ae);
        }
      }
      else if("INCLUDE_CHECKBOX".equals(ae.getActionCommand()))
      {
        m_element.getOSMTxtMedia().setIncluded(m_chkbMedia.isSelected());
        m_Panel.notifyMediaInclude(m_element, 1);
      }
      else
      {
        // Création du média associé à l'objet sélectionné et demande d'importation de média text
        m_texteString = new String();
        // The media is created before the command is examined, so both INPUT and the file import
        // have a media for the listener to write into.
        m_element.setOSMTxtMedia(new OSMTxtMedia(m_element));
        m_Panel.notifyAddMedia(m_element, 1);

        if("INPUT".equals(ae.getActionCommand()))
        {
          // Pour le changement de panneau
          super.actionPerformed(ae);
        }
        else if(selectMediaFile(1) == false)
        {
          m_texteString = null;
          m_element.setOSMTxtMedia(null);
          m_Panel.notifyRemoveMedia(m_element, 1);
        }
        else
        {
          // Recopie le fichier texte dans le répertoire de travail
          importMediaFile(m_fileSelected.getAbsolutePath(), m_element.getOSMTxtMedia().getAbsoluteFileName());
          m_element.getOSMTxtMedia().loadMediaFile();

          m_texteString = m_element.getOSMTxtMedia().getText();
          // The area was emptied when this element showed no text media, so append leaves exactly
          // the file text, and insertUpdate stores that text back into the media.
          m_textArea.append(m_texteString);


          // Pour le changement de panneau
          super.actionPerformed(ae);
        }
      }
    }
  }

  /**
   * Cette fonction remplace la méthode importMediaFile définie dans le conteneur.
   * Le fichier source est lu ligne par ligne puis réécrit dans le fichier cible
   * en ISO-8859-1. Les erreurs sont ignorées.
   */
  protected void importMediaFile(String sourceFile, String targetFile)
  {
    try
    {
      File fileReference = new File(sourceFile);
      // A missing or unreadable source leaves the target unwritten, and no error is reported.
      if(fileReference.exists() && fileReference.canRead())
      {
        // The source is decoded with the platform default charset.
        BufferedReader dis = new BufferedReader(new InputStreamReader(new BufferedInputStream(new FileInputStream(sourceFile))));
        String line;
        String ligne = "";
        String ligneSauve = "";

        // Chargement du fichier en mémoire
        while((line = dis.readLine()) != null)
          ligne = ligne + line + "\n";
        dis.close();

        // Ecriture du fichier cible en ISO-8859-1
        FileOutputStream target = new FileOutputStream(new File(targetFile));
        // Characters that ISO-8859-1 cannot hold are written as '?'.
        target.write(ligne.getBytes("ISO-8859-1"));
        target.flush();
        target.close();
      }
    }
    catch(FileNotFoundException e) {}
    catch(Exception ex) {}
  }

  /**
   * gestion de l'édition de texte
   */
  class MyDocumentListener implements DocumentListener
  {
    public void removeUpdate(DocumentEvent e)
    {
      Document _doc = e.getDocument();
      String _texte;
      try
      {
        // The whole document is reread on each edit, so m_texteString always holds the full text.
        _texte = _doc.getText(0, _doc.getLength());
        m_texteString = _texte;
      }
      catch(Exception ex)
      {
        ex.printStackTrace();
      }
      // Sans média, aucune modification n'est inscrite
      if(m_element.getOSMTxtMedia() != null)
      {
        m_element.getOSMTxtMedia().setText(m_texteString);
        m_element.getDocument().setModified(true);
      }
    }

    /**
     * Attribute changes do not alter plain text, so there is nothing to store.
     */
    public void changedUpdate(DocumentEvent e)
    {
    }

    public void insertUpdate(DocumentEvent e)
    {
      Document _doc = e.getDocument();
      String _texte;
      try
      {
        _texte = _doc.getText(0, _doc.getLength());
        m_texteString = _texte;
      }
      catch(Exception ex)
      {
        ex.printStackTrace();
      }
      m_element.getOSMTxtMedia().setText(m_texteString);
      m_element.getDocument().setModified(true);
    }
  }
}
