package quadenix.application.elementeditor;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JOptionPane;

import quadenix.application.OSMApplication;
import quadenix.application.data.OSMElement;
import quadenix.application.data.OSMVidMedia;
import quadenix.application.documenteditor.OSMTreeEditorPanel;
import quadenix.application.documenteditor.notification.OSMTreeEditorEvent;
import quadenix.application.documenteditor.notification.OSMTreeEditorListener;
import quadenix.application.video.OSMVideoPanel;
import quadenix.application.video.OSMVideoSizeValidator;

/**
 * Video editor for an element's video media. The code 4 passed to the parent and to every
 * notification identifies this panel's media type.
 */
public class OSMVideoElementEditorPanel extends OSMMediaElementEditorPanel implements OSMTreeEditorListener
{
  private OSMVideoPanel m_VideoPanel;

  /**
   * Constructor
   * Initialisation des éléments constituant le panneau
   */
  public OSMVideoElementEditorPanel(OSMElementEditorPanel elementEditorPanel, OSMElement element)
  {
    super(elementEditorPanel, element, 4);
    m_VideoPanel = new OSMVideoPanel();
    m_runPanel.add(m_VideoPanel, BorderLayout.CENTER);
  }

  public void requestFocus()
  {
  }  
  
  /**
   * Gestion des boutons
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
          // Arrêt de la vidéo et destruction du média
          m_VideoPanel.stop();
          m_VideoPanel.unload();
          m_element.getOSMVidMedia().deleteMediaFile();
          m_element.setOSMVidMedia(null);                           // Media n'est plus associé à l'objet sélectionné.

          m_Panel.notifyRemoveMedia(m_element, 4);
          super.actionPerformed(ae);
        }
      }
      else if("INCLUDE_CHECKBOX".equals(ae.getActionCommand()))
      {
        m_element.getOSMVidMedia().setIncluded(m_chkbMedia.isSelected());
        m_Panel.notifyMediaInclude(m_element, 4);
      }
      else if("INPUT".equals(ae.getActionCommand()))
      {
        // Pour le changement de panneau
        super.actionPerformed(ae);
      }
      else
      {
        // La référence m_fileSelected est modifiée par selectMediaFile
        if(selectMediaFile(4) == false)
          m_element.setOSMVidMedia(null);
        else
        {
          // Création du média associé à l'objet sélectionné et demande d'importation de média vidéo
          boolean vidReadable = true;
          OSMVideoSizeValidator vting = new OSMVideoSizeValidator();
          vidReadable = vting.isReadable(m_fileSelected.getAbsolutePath());
          // Affichage du message utilisateur si le média n'est pas visionnable
          if ( !vidReadable )
          {
            String sTitle = OSMApplication.Localisation.getString("MED_VideoFormatPbTitle");
            JOptionPane.showMessageDialog(this,
                                          OSMApplication.Localisation.getString("MED_VideoFormatPbMessage"),
                                          sTitle,
                                          JOptionPane.WARNING_MESSAGE);
          }
          // Affichage du message utilisateur si la dimension de la vidéo est inconnue
          if ( vting.getDimension().width == 0 || vting.getDimension().height == 0 )
          {
            String stitle = OSMApplication.Localisation.getString("MED_VideoFormatPbTitle");
            JOptionPane.showMessageDialog(this,
                                          OSMApplication.Localisation.getString("MED_VideoSizePbMessage"),
                                          stitle,
                                          JOptionPane.WARNING_MESSAGE);
          }
          
          // The media is created whatever the warnings said. It keeps the readability flag and the
          // dimension found above, even if that dimension is 0 x 0.
          m_element.setOSMVidMedia(new OSMVidMedia(m_element));
          m_element.getOSMVidMedia().setDimension(vting.getDimension());
          m_element.getOSMVidMedia().setVideoName(m_fileSelected.getName());
          m_element.getOSMVidMedia().setVideoReadable(vidReadable);
          // Le fichier du média prend l'extension du fichier source
          String extension = OSMMediaFileFilter.getExtension(m_fileSelected);
          String fname = m_element.getOSMVidMedia().getFileName();
          // The last three characters of the generated name are replaced by the source extension,
          // so that name must end in a dot and a three-character extension: x.avi with a .mpeg
          // source becomes x.mpeg.
          fname =  fname.substring(0, fname.length() - 3)+extension;
          m_element.getOSMVidMedia().setFileName(fname);

          // Importe une vidéo dans le répertoire de travail
          importMediaFile(m_fileSelected.getAbsolutePath(), m_element.getOSMVidMedia().getAbsoluteFileName());
          // The file is copied first, because init opens the copy in the working directory, not
          // the source.
          boolean reussite = m_VideoPanel.init(m_element.getOSMVidMedia().getAbsoluteFileName(), true,
                             m_element.getOSMVidMedia().getVideoReadable());

          // Listeners are notified and the panel switched only on success. On failure the copy is
          // deleted and the media dropped, so no notification is sent.
          if(reussite)
          {
            m_Panel.notifyAddMedia(m_element, 4);
            super.actionPerformed(ae);
          }
          else
          {
            m_VideoPanel.unload();
            m_element.getOSMVidMedia().deleteMediaFile();
            m_element.setOSMVidMedia(null);                           // Media n'est plus associé à l'objet sélectionné.
          }
        }
      }
    }
  }

  public void onComponentSelected(OSMTreeEditorEvent event)
  {
    Vector selectedElement = ((OSMTreeEditorPanel)event.getSource()).getSelectedElement();
    if(selectedElement.size() == 1)
    {
      OSMElement element = (OSMElement)selectedElement.get(0);
      // This is a reference comparison: reselecting the same element keeps the loaded video
      // instead of reloading it.
      boolean _reinitVideo = m_element != element;

      m_element = element;
      // Déchargement de la vidéo courante si l'élément sélectionné change
      if(_reinitVideo)
        m_VideoPanel.unload();

      if(m_element.getOSMVidMedia() == null)
      {
        m_mediaCardLayout.show(this, "VIRGIN");   // Affichage du panneau bouton virgin
      }
      else
      {
        // For the same element with a media, the card and the checkbox are left unchanged and the
        // video is not restarted.
        if(_reinitVideo)
        {
          m_chkbMedia.setSelected(m_element.getOSMVidMedia().isIncluded());
          // Affichage du panneau run
          m_mediaCardLayout.show(this, "RUN");
          m_VideoPanel.init(m_element.getOSMVidMedia().getAbsoluteFileName(), false,
                            m_element.getOSMVidMedia().getVideoReadable());
        }
      }
    }
  }

  public void onComponentLinked(OSMTreeEditorEvent event)
  {
  }

  public void play()
  {
    // Seule une vidéo qui peut être lue peut être jouée
    OSMVidMedia _vidMedia = m_element.getOSMVidMedia();
    // A video found unreadable at import can still be attached, but it is never played.
    if(_vidMedia != null && _vidMedia.getVideoReadable() )
      m_VideoPanel.play();
  }
}
