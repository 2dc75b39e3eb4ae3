/*
 * Shows the frame over the whole default screen on a worker thread and keeps it there until asked
 * to return. showInFullScreen sets m_Running and starts run. run enters exclusive full-screen mode
 * when the device supports it, or otherwise sizes the frame to the screen. It then calls
 * begin2Draw once and polls m_Running every 50 ms. returnFromFullScreen clears the flag, after
 * which run leaves full-screen mode and hides the frame; the same restore happens when the thread
 * ends through an exception or error.
 */
package quadenix.application.common;

import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;

import quadenix.application.OSMApplication;

public class OSMFullScreenFrame  extends OSMFrame implements Runnable{
  private boolean m_InFullScreen;
  private boolean m_FullScreenSupported;
  private GraphicsDevice m_Device;
  private boolean m_Running;

  /**
   * Does nothing here; run calls it once on the worker thread, right after the frame has gone full
   * screen and before polling starts.
   */
  public void begin2Draw(){
  }

  /**
   * Only clears the flag; run restores the display on its own thread within about 50 ms.
   */
  public void returnFromFullScreen(){
    m_Running=false;
  }

  public void showInFullScreen(){
    // Set before the thread starts so the polling loop in run does not end at once.
    m_Running  = true;
    Thread thread = new Thread(this);
    thread.start();
  }

  public OSMFullScreenFrame(){
    super();
    setTitle(OSMApplication.Localisation.getString("SVR_Visualisation"));
    m_Running=false;
    m_InFullScreen=false;
    m_Device=GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
    this.setUndecorated(true);
    this.setIgnoreRepaint(true);
    this.setResizable(false);
    // Read once here; run uses it to choose between exclusive mode and screen-sized bounds, and
    // again to pick the matching way back.
    m_FullScreenSupported=m_Device.isFullScreenSupported();
  }

  protected void processWindowEvent(WindowEvent e){
    super.processWindowEvent(e);
    if(e.getID()==WindowEvent.WINDOW_CLOSING){
      onFrameClosing();
    }
  }

  public void onFrameClosing(){

  }

  public void run(){
      try{
        if(m_FullScreenSupported){
          this.setUndecorated(true);
          this.setResizable(false);
          this.setIgnoreRepaint(true);
          m_Device.setFullScreenWindow(this);
        }
        else{
          showInFullSize();
        }
        // Set only after the display change, so the cleanup branches undo only what was actually
        // done.
        m_InFullScreen=true;
        begin2Draw();
        while(m_Running){
          Thread.sleep(50);
        }
      }
      catch (Exception ex){
        if(m_InFullScreen){
          if(m_FullScreenSupported){
            m_Device.setFullScreenWindow(null);
            hide();
            m_InFullScreen=false;
          }
          else{
            hideFromFullSize();
          }
        }
        return;
      }
      catch(Throwable err){
        if(m_InFullScreen){
          if(m_FullScreenSupported){
            m_Device.setFullScreenWindow(null);
            hide();
            m_InFullScreen=false;
          }
          else{
            hideFromFullSize();
          }
        }
        throw err;
      }
      if(m_InFullScreen){
            if(m_FullScreenSupported){
            m_Device.setFullScreenWindow(null);
            hide();
            m_InFullScreen=false;
          }
          else{
            hideFromFullSize();
          }
      }
  }

  private void hideFromFullSize() {
    hide();
  }

  private void showInFullSize() {
    Dimension screenSize;
    // The macOS branch uses the maximum window bounds, which leave out the area the system
    // reserves, instead of the full screen size.
    if (OSMApplication.isMacOsX()){
      GraphicsEnvironment ge=GraphicsEnvironment.getLocalGraphicsEnvironment();
      Rectangle bounds=ge.getMaximumWindowBounds();
      setBounds(0,0,bounds.width,bounds.height);
    }else{
      screenSize=Toolkit.getDefaultToolkit().getScreenSize();
      setBounds(0,0,screenSize.width,screenSize.height);
      setUndecorated(true);
    }
    show();
    toFront();
  }
}
