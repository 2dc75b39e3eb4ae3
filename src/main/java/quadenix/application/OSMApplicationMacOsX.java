/*
 * Starts the program on macOS: sets the cross-platform look and feel and the lightweight media
 * renderer hint, then builds an eawt Application subclass that registers a quit handler before
 * constructing OSMApplication. Unlike OSMApplication.main, it does not register
 * OSMMenuWorkAroundUI for menu items.
 */
package quadenix.application;

import com.apple.eawt.Application;
import com.apple.eawt.ApplicationAdapter;
import com.apple.eawt.ApplicationEvent;

import javax.media.Manager;
import javax.swing.UIManager;

import quadenix.application.menucommand.OSMMenuFileExit;

public class OSMApplicationMacOsX extends Application
{
    public OSMApplicationMacOsX() {
        // The listener is added before OSMApplication runs its blocking startup, so it is in place
        // for the whole session.
        addApplicationListener(new MacEventHandler(this));
        new OSMApplication();
    }

    /*entry point*/
    public static void main(String[] args)
    {
        try
        {
            UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
        }
        catch(Exception e)
        { }
        Manager.setHint(Manager.LIGHTWEIGHT_RENDERER, new Boolean(true));
        new OSMApplicationMacOsX();
    }

    /*Overrides the default handler of ApplicationAdapter*/
    static class MacEventHandler extends ApplicationAdapter {
        private final OSMApplicationMacOsX application;

      public MacEventHandler(OSMApplicationMacOsX application2) {
        this.application = application2;
      }

      /**
       * The document is looked up when Quit arrives, not at registration, so the exit command acts
       * on whichever document the tree editor holds at that moment.
       */
      public void handleQuit(ApplicationEvent eventn) {
            OSMMenuFileExit exit=new OSMMenuFileExit(null,OSMApplication.getDocument());
            exit.runCommand();
        }
    }
}
