/*
 * Editor panel for one slide with a fixed logical size. It holds the current slide, an optional
 * background image, and a notifier that forwards element selections to registered slide-editor
 * listeners. initialize waits for the background image to load and then fixes the preferred and
 * minimum size to the slide dimensions.
 */
package quadenix.application.common;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.util.Enumeration;

import javax.swing.JInternalFrame;

import quadenix.application.data.OSMElement;
import quadenix.application.data.OSMSlide;
import quadenix.application.slideeditor.notification.OSMSlideEditorEvent;
import quadenix.application.slideeditor.notification.OSMSlideEditorListener;
import quadenix.application.slideeditor.notification.OSMSlideEditorNotifier;

public class OSMSlidePanel extends OSMEditorPanel{
  /**
   * Integer scale derived from the width: 1600000/620 gives 2580; a width of 0 throws
   * ArithmeticException in the constructor.
   */
  protected int m_Coeff;
  protected JInternalFrame m_Frame;
  protected OSMSlide m_Slide;
  protected int m_Height;
  protected int m_Width;
  protected OSMSlideEditorNotifier m_Notifier;
  protected Image m_BackGroundImage;

  public void removeSlideEditorListener(OSMSlideEditorListener l){
    m_Notifier.removeSlideEditorListener(l);
  }

  public void addSlideEditorListener(OSMSlideEditorListener l){
    m_Notifier.addSlideEditorListener(l);
  }

  public boolean isContainingElement(OSMElement elem){
    boolean find=false;
    if(m_Slide!=null){
      OSMElement tmp;
      // Walks the slide's element tree in preorder, comparing by identity and stopping at the
      // first match; returns false while no slide is set.
      for(Enumeration e=m_Slide.getElement().preorderEnumeration();e.hasMoreElements() && !find;){
        tmp=(OSMElement)e.nextElement();
        if(tmp==elem) find=true;
      }
    }
    return find;
  }

  public void initialize(){
    MediaTracker tracker;
    tracker = new MediaTracker(this);
    if(m_BackGroundImage!=null) tracker.addImage(m_BackGroundImage, 0);
    // Blocks until the image finishes loading; an interrupt or other exception is ignored, and the
    // sizing below still happens.
    try {tracker.waitForAll();}
    catch (Exception e) {}
    setPreferredSize(new Dimension(m_Width,m_Height));
    setMinimumSize(new Dimension(m_Width,m_Height));
  }

  public int getCoeff(){
    return m_Coeff;
  }

  public OSMSlide getCurrentSlide(){
    return m_Slide;
  }

  public OSMSlidePanel(JInternalFrame iframe, int w, int h){
    super();
    m_Width=w;
    m_Height=h;
    m_Coeff=1600000/m_Width;
    m_BackGroundImage=null;
    m_Slide=null;
    m_Frame=iframe;
    m_Notifier=new OSMSlideEditorNotifier();
  }

  public OSMSlidePanel(JInternalFrame iframe){
    // Default slide size of 620 by 465.
    this(iframe,620,465);
  }

  public void notifyObjectSelection(OSMElement obj, boolean selection){
    // The event carries this panel as its source together with the element.
    OSMSlideEditorEvent ev=new OSMSlideEditorEvent(this,obj);
    m_Notifier.notifyObjectSelected(ev);
  }
}
