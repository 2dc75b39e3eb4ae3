package quadenix.application.menucommand;

import javax.swing.JOptionPane;

import quadenix.application.OSMApplication;
import quadenix.application.common.OSMFrame;
import quadenix.application.data.OSMDocument;
import quadenix.application.user.OSMUser;

/**
 * Menu command that opens the help file in a browser.
 */
public class OSMMenuHelpHelp
{
  /** Reference to the current OSMFrame */
  /* package */ OSMFrame     m_Frame;

  /** Reference to the current OSMDocumentEditor */
  /* package */ OSMDocument  m_Document;

  
  public OSMMenuHelpHelp(OSMFrame newFrame, OSMDocument newDocument)
  {
    m_Frame = newFrame;
    m_Document = newDocument;
  }

  
  
  public boolean runCommand()
  {

    /**************************************************************************
     * DISCLAIMER:  We cannot guarantee the following code will work on
     * all platforms.  If you are having trouble with this section of code,
     * it may be wise to use a debugging output technique.
     **************************************************************************/
    String browser=null;
    // macOS uses a fixed open command; elsewhere the browser command comes from the user's
    // "browser" property.
    if(System.getProperty("os.name").toLowerCase().startsWith("mac")) 
      browser="open -a safari";
    else
      browser = (String) OSMUser.USER.getProperty("browser","");

    // With no browser configured, nothing happens and the command still reports success.
    if (browser.length()>0) {
        String dir = System.getProperty("user.dir") + System.getProperty("file.separator");
        
        // The help file path is relative to the working directory.
        String navigaterPath = dir + OSMApplication.Properties.getStringProp("OSM_HelpFile");
        
        // Browser command split into words, help file path kept as a single argument
        String[] browserParts = browser.trim().split("\\s+");
        String[] cmd = new String[browserParts.length + 1];
        System.arraycopy(browserParts, 0, cmd, 0, browserParts.length);
        // An argument array means no shell is involved. Example: "mybrowser -new" and "/opt/my
        // app/help.html" give three arguments, and the space stays inside the path argument.
        cmd[browserParts.length] = navigaterPath;

        try 
        {
          Runtime.getRuntime().exec(cmd);
        } 
        catch(Exception e) 
        {
          // Only a failure to start the process is reported; errors inside the browser are not.
          JOptionPane.showMessageDialog(m_Frame, OSMApplication.Localisation.getString("MED_UrlOpenError"), OSMApplication.Localisation.getString("MED_UrlOpenErrorTitle"), JOptionPane.ERROR_MESSAGE);
        }
    }


    return true;
  }


}
