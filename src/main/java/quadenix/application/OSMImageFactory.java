/*
 * Loads the application's images from files under resources/images/ and hands them out through
 * getters. The constructor only asks the default Toolkit for each image, which does not read the
 * file yet. waitForInit then puts all sixteen on one MediaTracker tied to the parent frame, blocks
 * until they finish, and only then builds the logo ImageIcon. Callers must therefore call
 * waitForInit before getIconLogo, as OSMApplication does right after construction.
 */
package quadenix.application;

import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class OSMImageFactory
{
  private Image m_ImageDrawFill;
  private Image m_ImageDrawRect;
  private Image m_ImageDrawCircle;
  private Image m_ImageDrawText;
  private Image m_ImageDrawLine;
  private Image m_ImageDrawErase;
  private Image m_ImageDrawPen;


  public Image getImageDrawRect() {
    return m_ImageDrawRect;
  }

  public Image getImageDrawCircle() {
    return m_ImageDrawCircle;
  }

  public Image getImageDrawText() {
    return m_ImageDrawText;
  }

  public Image getImageDrawLine() {
    return m_ImageDrawLine;
  }

  public Image getImageDrawErase() {
    return m_ImageDrawErase;
  }

  public Image getImageDrawPen() {
    return m_ImageDrawPen;
  }


  private Image m_BgVideo;

  private ImageIcon m_IconLogo;
  
  private Image m_ImageLogo;

  private Image m_ImageTab;
  
  private Image m_ImageVideo;
  
  private Image m_ImageSound;
  
  private Image m_ImageImage;
  
  private Image m_ImageRichText;
  
  private Image m_ImageSimpleText;
  
  /**
   * Used only as the component the MediaTracker is attached to in waitForInit.
   */
  private JFrame m_ParentFrame;
  
  private Image m_ImageBGTreeEditor;

  public Image getBgVideo() {
    return m_BgVideo;
  }

  public OSMImageFactory(JFrame ParentFrame)
  {
    m_ParentFrame=ParentFrame;
    // Relative path, resolved against the process working directory, so the program must be
    // started from the folder that holds resources/.
    String BasePath="resources/images/";

    // Toolkit.getImage may return a cached Image shared by every request for the same file name,
    // and a missing file is not reported here but only as a load error later.
    m_ImageBGTreeEditor=Toolkit.getDefaultToolkit().getImage(BasePath+"background/structuration.png");
    m_ImageSimpleText=Toolkit.getDefaultToolkit().getImage(BasePath+"icons/icon-simpletext.png");
    m_ImageRichText=Toolkit.getDefaultToolkit().getImage(BasePath+"icons/icon-richtext.gif");
    m_ImageImage=Toolkit.getDefaultToolkit().getImage(BasePath+"icons/icon-image.png");
    m_ImageSound=Toolkit.getDefaultToolkit().getImage(BasePath+"icons/icon-sound.png");
    m_ImageVideo=Toolkit.getDefaultToolkit().getImage(BasePath+"icons/icon-video.png");
    m_ImageTab=Toolkit.getDefaultToolkit().getImage(BasePath+"icons/icon-tab.gif");
    m_ImageLogo=Toolkit.getDefaultToolkit().getImage(BasePath+"icons/icon-logo.png");
    m_BgVideo=Toolkit.getDefaultToolkit().getImage(BasePath+"icons/bg-video.gif");

    m_ImageDrawPen=Toolkit.getDefaultToolkit().getImage(BasePath+"icons/icon-draw-pen.gif");
    m_ImageDrawErase=Toolkit.getDefaultToolkit().getImage(BasePath+"icons/icon-draw-erase.gif");
    m_ImageDrawLine=Toolkit.getDefaultToolkit().getImage(BasePath+"icons/icon-draw-line.gif");
    m_ImageDrawText=Toolkit.getDefaultToolkit().getImage(BasePath+"icons/icon-draw-text.gif");
    m_ImageDrawCircle=Toolkit.getDefaultToolkit().getImage(BasePath+"icons/icon-draw-oval.gif");
    m_ImageDrawRect=Toolkit.getDefaultToolkit().getImage(BasePath+"icons/icon-draw-rect.gif");
    m_ImageDrawFill=Toolkit.getDefaultToolkit().getImage(BasePath+"icons/icon-draw-fill.gif");
  }

  /**
   * Null until waitForInit has finished, since the icon is only built there.
   */
  public ImageIcon getIconLogo()
  {
    return(m_IconLogo);
  }
  
  public Image getImageLogo()
  {
    return(m_ImageLogo);
  }
  
  public Image getImageTab()
  {
    return(m_ImageTab);
  }
  
  public Image getImageVideo()
  {
    return(m_ImageVideo);
  }
  
  public Image getImageSound()
  {
    return(m_ImageSound);
  }
  
  public Image getImageImage()
  {
    return(m_ImageImage);
  }
  
  public Image getImageRichText()
  {
    return(m_ImageRichText);
  }

  public Image getImageSimpleText()
  {
    return(m_ImageSimpleText);
  }

  public Image getImageBGTreeEditor()
  {
    return(m_ImageBGTreeEditor);
  }
  
  public void waitForInit()
  {
    // Every image uses tracker ID 0, so waitForAll waits on all of them; an image whose file fails
    // to load also counts as finished, so load errors are not surfaced.
    MediaTracker MediaTracker=new MediaTracker(m_ParentFrame);
    MediaTracker.addImage(m_ImageBGTreeEditor,0);
    MediaTracker.addImage(m_ImageSimpleText,0);
    MediaTracker.addImage(m_ImageRichText,0);
    MediaTracker.addImage(m_ImageImage,0);
    MediaTracker.addImage(m_ImageSound,0);
    MediaTracker.addImage(m_ImageVideo,0);
    MediaTracker.addImage(m_ImageTab,0);
    MediaTracker.addImage(m_ImageLogo,0);
    MediaTracker.addImage(m_BgVideo,0);
    MediaTracker.addImage(m_ImageDrawPen,0);
    MediaTracker.addImage(m_ImageDrawErase,0);
    MediaTracker.addImage(m_ImageDrawLine,0);
    MediaTracker.addImage(m_ImageDrawText,0);
    MediaTracker.addImage(m_ImageDrawCircle,0);
    MediaTracker.addImage(m_ImageDrawRect,0);
    MediaTracker.addImage(m_ImageDrawFill,0);
    try
    {
      MediaTracker.waitForAll();
    }
    catch(Exception E){}

    // Built after the wait so the icon wraps the already loaded logo image.
    m_IconLogo=new ImageIcon(m_ImageLogo);
  }

  public Image getImageDrawFill() {
    return m_ImageDrawFill;
  }
}
