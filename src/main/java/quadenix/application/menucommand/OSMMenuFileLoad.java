/*
 * Opens a .quadenix file in a new tree editor frame. After the chooser is approved, the folder is
 * saved under load.lastpath and the selection is compared by folder and name with the document of
 * each open tree editor frame, ignoring slashes and backslashes. On a match, a warning is shown
 * and nothing is loaded. Otherwise OSMFileLoad reads the file; on success a new frame is created,
 * added to the frame list and desktop, and given the document, which is marked unmodified.
 * Exceptions show an error dialog.
 */
package quadenix.application.menucommand;

import java.io.File;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import quadenix.application.OSMApplication;
import quadenix.application.common.OSMFrame;
import quadenix.application.data.OSMDocument;
import quadenix.application.documenteditor.OSMTreeEditorFrame;
import quadenix.application.file.OSMFileLoad;
import quadenix.application.user.OSMUser;

/**
 * Menu command that opens an .quadenix file in a new tree editor frame and refuses a file that is
 * already open.
 */
public class OSMMenuFileLoad
{
  /** Reference to the current OSMTreeEditorFrame */
  /* package */ OSMFrame      m_Frame;

  /** Reference to the current ducumentEditor */
  /* package */ OSMDocument   m_Document;

  /**
   * Chooser filter that accepts folders and files whose extension is quadenix in any letter case.
   */
  static public class OSMFileFileFilter extends FileFilter
  {
    /** Command that created this filter */
    private final OSMMenuFileLoad m_Owner;

    public boolean accept(File f)
    {
      if(f.isDirectory())
      {
        return true;
      }

      return checkFileExtention(f);
    }

    public String getDescription()
    {
      return OSMApplication.Localisation.getString("TED_FileChooserLoadFilter");
    }

    /**
     * Gives the lower-cased text after the last dot, or null when there is no dot or it is the
     * first or last character.
     */
    public String getExtension(File f)
    {
      String ext = null;
      String s = f.getName();
      int i = s.lastIndexOf('.');

      if((i>0) && (i<s.length()-1))
      {
        ext = s.substring(i+1).toLowerCase();
      }

      return ext;
    }

    public OSMFileFileFilter(OSMMenuFileLoad owner)
    {
      m_Owner = owner;
    }

    protected boolean checkFileExtention(File f)
    {
      boolean result=false;

      if("quadenix".equals(getExtension(f)))
      {
        result=true;
      }

      return result;
    }
  }



  /**
   * Returns true only when a file not already open was loaded; a cancel, a duplicate or a failed
   * load gives false.
   */
  public boolean runCommand()
  {
    boolean result=false;


    try
    {
      JFileChooser chooser = new JFileChooser();
      chooser.setDialogTitle(OSMApplication.Localisation.getString("TED_FileChooserLoadTitle"));

      // Set current directory
      String currentDir = (String) OSMUser.USER.getProperty("load.lastpath","");
      File f = new File(currentDir);
      if (f.exists())
        chooser.setCurrentDirectory(f);



      chooser.setDialogType(JFileChooser.CUSTOM_DIALOG);
      chooser.setMultiSelectionEnabled(false);
      chooser.setFileFilter(new OSMFileFileFilter(this));
      if(chooser.showOpenDialog(m_Frame) == JFileChooser.APPROVE_OPTION)
      {
        // Save with property
        OSMUser.USER.setProperty("load.lastpath", chooser.getCurrentDirectory().getAbsolutePath());
        OSMUser.USER.saveProperties();

        // Check if file is already opened
        Vector TreeEditorFrameList = OSMApplication.TreeEditorFrameList;

        // The exit flag stops the scan at the first match and later serves as the already-opened
        // flag.
        int i=0;
        boolean exit=false;

        while ((i<TreeEditorFrameList.size()) && (!exit))
        {
          OSMDocument CurrentDoc = ((OSMTreeEditorFrame)TreeEditorFrameList.get(i)).getTreeEditorPanel().getDocument() ;


          // Treat document filename
          String DocumentPath         = CurrentDoc.getPath();
          String DocumentFileName     = CurrentDoc.getFileName();
          // Removing separators lets "C:\docs\" and "C:\docs" compare equal, since both become
          // "C:docs".
          String DocumentPathNoSlash  = getNameWithoutSlash(DocumentPath);
          String DocumentFileNamenoSlash= getNameWithoutSlash(DocumentFileName);

          // Treat chosser filename
          String ChosserPath=chooser.getCurrentDirectory().getAbsolutePath();
          String Chossername=chooser.getSelectedFile().getName();


          String ChosserPathNoSlash = getNameWithoutSlash(ChosserPath);
          String ChossernameNoSlash = getNameWithoutSlash(Chossername);


          // Case-sensitive: both the folder and the file name must match exactly once separators
          // are removed.
          if ((ChosserPathNoSlash.equals(DocumentPathNoSlash))&&
              (ChossernameNoSlash.equals(DocumentFileNamenoSlash)))
            exit=true;

          i++;
        }


        // Already loaded, warn
        if (exit)
        {
           String title = OSMApplication.Localisation.getString("TED_FileChooserLoadAlreadyOpenedTitle");
           String msg  = OSMApplication.Localisation.getString("TED_FileChooserLoadAlreadyOpenedMsg");
           JOptionPane.showMessageDialog(OSMApplication.ApplicationFrame,msg, title, JOptionPane.WARNING_MESSAGE);
        }
        // load it
        else
        {
          // Loading only happens when no open frame holds the same file, so result stays false for
          // a duplicate.
          OSMFileLoad fLoad= new OSMFileLoad(chooser.getCurrentDirectory().getAbsolutePath(),chooser.getSelectedFile().getName());
          result=fLoad.loadFromFile();

          if (result)
          {
                OSMTreeEditorFrame TreeEditor = new OSMTreeEditorFrame();
                OSMApplication.TreeEditorFrameList.add(TreeEditor);
                OSMApplication.Desktop.add(TreeEditor);
                TreeEditor.setVisible(true);
                TreeEditor.setSelected(true);
                OSMApplication.TreeEditor.setDocument(fLoad.getDocument());

                // Set unmodified
                OSMApplication.TreeEditor.getDocument().setModified(false);


        }
       }
      }
    }
    catch (Exception e)
    {
      String title = OSMApplication.Localisation.getString("OSM_FileLoadPbTitle");
      String msg   = OSMApplication.Localisation.getString("OSM_FileLoadPbMsg");
      JOptionPane.showMessageDialog(OSMApplication.ApplicationFrame,msg, title, JOptionPane.ERROR_MESSAGE);
    }


    return result;
  }



  public OSMMenuFileLoad(OSMFrame newFrame, OSMDocument newDocument)
  {
    m_Frame    = newFrame;
    m_Document = newDocument;
  }


  /**
   * Builds a new string from every character except '\\' and '/'; an empty name gives "". A null
   * name throws NullPointerException, which runCommand's catch reports.
   */
  private String getNameWithoutSlash(String Name)
  {
     String result="";

     for (int i = 0; i < Name.length(); i++)
     {
       // If it is not a slash
       if ((Name.charAt(i)!='\\')&&(Name.charAt(i)!='/'))
         result=result+Name.charAt(i);

     }

    return result;
  }





}
