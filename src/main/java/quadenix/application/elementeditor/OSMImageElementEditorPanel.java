/*
 * Image tab of the element editor. It shows the selected element's image in an OSMImageEditorPanel
 * where it can be drawn on, and creates, loads or deletes the element's image media. When the tree
 * selection changes, the image being drawn is first copied back into the previous element's media,
 * then the new element's image is loaded into the drawing panel. Media changes go through the
 * parent OSMElementEditorPanel, which marks the document modified and notifies listeners, and then
 * through the superclass action handling. The addDrawingListener and removeDrawingListener methods
 * expose the drawing panel's own listeners.
 */
package quadenix.application.elementeditor;

import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.util.Vector;

import quadenix.application.OSMApplication;
import quadenix.application.data.OSMElement;
import quadenix.application.data.OSMImgMedia;
import quadenix.application.documenteditor.OSMTreeEditorPanel;
import quadenix.application.documenteditor.notification.OSMTreeEditorEvent;
import quadenix.application.draw.OSMImageEditorPanel;
import quadenix.application.draw.OSMImageSizeSelector;
import quadenix.application.draw.notification.OSMDrawingEvent;
import quadenix.application.draw.notification.OSMDrawingListener;

/**
 * Classe OSMImageElementEditorPanel.java
 *
 */
public class OSMImageElementEditorPanel extends OSMMediaElementEditorPanel
{
  /**
   * The drawing panel is created once and reused for every element; only its image is swapped.
   */
  private OSMImageEditorPanel m_EditorPanel = new OSMImageEditorPanel();
  private BufferedImage m_Image;
  
  /**
   * Méthode onComponentSelected
   * @param event
   * 
   */
  public void onComponentSelected( OSMTreeEditorEvent event )
  {
    // Copies the drawing panel's current image into the element that was selected until now, so
    // drawing done on it is kept before another element's image replaces it.
    if (m_element != null) {
      if (m_element.getOSMImgMedia() != null) {
        m_element.getOSMImgMedia().setImage(m_EditorPanel.getImage());
      }
    }
    
    Vector vect = ((OSMTreeEditorPanel) event.getSource()).getSelectedElement();
    // With any selection other than exactly one element, m_element stays on the previous element
    // and nothing is shown anew.
    if ( vect.size() == 1 )
    {
      m_element = (OSMElement) vect.get( 0 );

      // An element without image media, or whose image file could not be read, shows the VIRGIN
      // card, and the drawing panel keeps its previous image.
      if ( m_element.getOSMImgMedia() == null || m_element.getOSMImgMedia().getImage() == null )
      {
        m_mediaCardLayout.show( this, "VIRGIN" );
      }
      else
      {
        // The include checkbox is set from the media before the run card is shown.
        m_chkbMedia.setSelected( m_element.getOSMImgMedia().isIncluded() );
        m_Image = m_element.getOSMImgMedia().getImage();
        m_EditorPanel.setImage(m_Image);
        m_runPanel.repaint();
        setLayout();
      }
    }
  }

  /**
   * Constructeur de OSMImageElementEditorPanel
   * @param panel
   * @param element
   */
  public OSMImageElementEditorPanel( OSMElementEditorPanel panel,
                                     OSMElement element )
  {
    // Type 0 is the image media number, the same value as the image tab index and as the media
    // type passed to every notification from this panel.
    super( panel, element, 0 );
    m_EditorPanel.init();
    m_Image = null;
    m_runPanel.add( m_EditorPanel, "Center" );
    // Drawing on the image is an edit of the element's document.
    m_EditorPanel.addDrawingListener( new OSMDrawingListener()
    {
      public void onImageChanged( OSMDrawingEvent event )
      {
        // Every change made by drawing marks the element's document modified, without going
        // through the parent panel's notifier.
        m_element.getDocument().setModified( true );
      }
    } );
  }
  
  /**
   * Enregistre un oberver sur le dessin
   * @param listener l'observeur
   */
  public void addDrawingListener(OSMDrawingListener listener)
  {
    m_EditorPanel.addDrawingListener(listener);
  }

  /**
   * Méthode onComponentLinked
   * @param event
   * 
   */
  public void onComponentLinked( OSMTreeEditorEvent event )
  {
    //nil
  }

  /**
   * Méthode actionPerformed 
   * @param event 
   * 
   */
  public void actionPerformed( ActionEvent event )
  {
    if ( m_element != null )
    {
      // Commands are DELETE, INCLUDE_CHECKBOX and INPUT; any other command opens a file chooser
      // for media type 0. Nothing is done while no element is selected.
      if ( "DELETE".equals( event.getActionCommand() ) )
      {
        if ( isDeleteConfirmed() )
        {
          m_Image = null;
          // After deletion the drawing panel holds a blank 640 by 480 image, so it never keeps the
          // deleted picture; the media file is deleted before the media is removed from the
          // element.
          m_EditorPanel.createBlankImage(640, 480);
          m_element.getOSMImgMedia().deleteMediaFile();
          m_element.setOSMImgMedia( null );
          m_Panel.notifyRemoveMedia( m_element, 0 );
          super.actionPerformed( event );
        }
      }
      else if ( "INCLUDE_CHECKBOX".equals( event.getActionCommand() ) )
      {
        // Stores the checkbox state in the image media; the parent then marks the document
        // modified and notifies listeners.
        m_element.getOSMImgMedia().setIncluded( m_chkbMedia.isSelected() );
        m_Panel.notifyMediaInclude( m_element, 0 );
      }
      else if ( "INPUT".equals( event.getActionCommand() ) )
      {
        /*
         * Permet de créer le média
         */
        OSMImageSizeSelector selector = new OSMImageSizeSelector(OSMApplication.ApplicationFrame);
        // A new media is created only when the size dialog is confirmed; the blank image of the
        // chosen size becomes the media's image.
        selector.show();
        if(selector.isOk()) {
          m_EditorPanel.createBlankImage(selector.getWidth(), selector.getHeight());
          m_element.setOSMImgMedia( new OSMImgMedia( m_element ) );
          m_element.getOSMImgMedia().setImage(m_EditorPanel.getImage());
          m_Image = m_element.getOSMImgMedia().getImage();
          m_Panel.notifyAddMedia( m_element, 0 );
          super.actionPerformed( event );
        }
      }
      else if ( selectMediaFile( 0 ) )
      {
        // A file was chosen: the run card is shown and a new image media is attached before the
        // file is read into the drawing panel.
        m_Image = null;
        setLayout();
        m_element.setOSMImgMedia( new OSMImgMedia( m_element ) );
         if ( !m_EditorPanel.loadImage(m_fileSelected.getAbsolutePath()) )
         {
           // A file that is not a readable image adds no media.
           m_element.setOSMImgMedia( null );
           m_mediaCardLayout.show( this, "VIRGIN" );
           return;
         }
        // The image is kept as PNG, so the last three characters of the media's file name are
        // replaced. For example, "photo.jpg" becomes "photo.png".
        String extension = "png";
        String name = m_element.getOSMImgMedia().getFileName();
        String newName = name.substring(0,name.length()-3) + extension;
        m_element.getOSMImgMedia().setFileName(newName);
        // The stored image is the one the drawing panel read from the file, so the media and the
        // panel show the same picture.
        m_element.getOSMImgMedia().setImage(m_EditorPanel.getImage());
        m_Image = m_element.getOSMImgMedia().getImage();
        m_Panel.notifyAddMedia( m_element, 0 );
        super.actionPerformed( event );
      }
    }
  }
  
  /**
   * Effacement d'un oberver
   * @param listener l'observeur
   */
  public void removeDrawingListener(OSMDrawingListener listener)
  {
    m_EditorPanel.removeDrawingListener(listener);
  }

  /**
   * Shows the VIRGIN card and then the RUN card, so the panel always ends with the drawing area
   * visible.
   */
  private void setLayout()
  {
    m_mediaCardLayout.show( this, "VIRGIN" );
    m_mediaCardLayout.show( this, "RUN" );
  }
}
