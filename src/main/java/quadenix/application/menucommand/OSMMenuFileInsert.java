/*
 * Lets the user pick a .quadenix file, loads it with OSMFileLoad and merges its elements into the
 * current tree editor's document. Before the merge, each element is shifted horizontally by the
 * difference in view delta. The folder last used is kept under the user property insert.lastpath.
 * Unlike the import command, it never opens a new frame, so it relies on OSMApplication.TreeEditor
 * and the current document being present. Exceptions show an error dialog.
 */
package quadenix.application.menucommand;

import java.io.File;
import java.util.Enumeration;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import quadenix.application.OSMApplication;
import quadenix.application.common.OSMFrame;
import quadenix.application.data.OSMDocument;
import quadenix.application.data.OSMElement;
import quadenix.application.file.OSMFileLoad;
import quadenix.application.user.OSMUser;

/**
 * Menu command that loads an .quadenix file and adds its elements to the document of the current
 * tree editor.
 */
public class OSMMenuFileInsert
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
    private final OSMMenuFileInsert m_Owner;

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
     * Gives the lower-cased text after the last dot, or null when the dot is absent, first or
     * last; "Slides.Quadenix" gives "quadenix".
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

    public OSMFileFileFilter(OSMMenuFileInsert owner)
    {
      m_Owner = owner;
    }

    protected boolean checkFileExtention(File f)
    {
      boolean result=false;

      // The constant comes first so that a null extension yields false.
      if("quadenix".equals(getExtension(f)))
      {
        result=true;
      }

      return result;
    }
  }




  /**
   * Returns the loadFromFile result, or false when the chooser is cancelled.
   */
  public boolean runCommand()
  {
    boolean result=false;


    try
    {
      JFileChooser chooser = new JFileChooser();
      chooser.setDialogTitle(OSMApplication.Localisation.getString("TED_FileChooserLoadTitle"));

      // Set current directory
      String currentDir = (String) OSMUser.USER.getProperty("insert.lastpath","");
      File f = new File(currentDir);
      // An empty saved path does not exist, so the chooser stays on its default folder.
      if (f.exists())
        chooser.setCurrentDirectory(f);



      chooser.setDialogType(JFileChooser.CUSTOM_DIALOG);
      chooser.setMultiSelectionEnabled(false);
      chooser.setFileFilter(new OSMFileFileFilter(this));
      if(chooser.showOpenDialog(m_Frame) == JFileChooser.APPROVE_OPTION)
      {
        // Savewith property
        OSMUser.USER.setProperty("insert.lastpath", chooser.getCurrentDirectory().getAbsolutePath());
        OSMUser.USER.saveProperties();

        OSMFileLoad fLoad= new OSMFileLoad(chooser.getCurrentDirectory().getAbsolutePath(),chooser.getSelectedFile().getName());
        result=fLoad.loadFromFile();

        if (result)
        {
              OSMDocument doc = fLoad.getDocument();

              // The view delta
              int newDeltaX = doc.getDeltaView();
              int oldDeltaX = OSMApplication.getDocument().getDeltaView();

              // Example: loaded delta 0 and current delta 30 give -30, moving an element from x
              // 120 to 90.
              int xDeltaRef=-oldDeltaX+newDeltaX;

              // Change position
              Enumeration e = doc.elements();

              while(e.hasMoreElements())
              {
                OSMElement elem = (OSMElement)e.nextElement();

                // Translate element
                elem.setPosition(elem.getX()+xDeltaRef,elem.getY());

              }


              OSMApplication.TreeEditor.insertDocument(doc,false);
        }
        // Runs on every approved dialog, whether or not loadFromFile succeeded.
        OSMApplication.TreeEditor.getDocument().setModified(true);





      }
    }
    catch (Exception e)
    {
      // Any exception from the chooser, the properties, the load or the merge lands here.
      String title = OSMApplication.Localisation.getString("OSM_FileLoadPbTitle");
      String msg   = OSMApplication.Localisation.getString("OSM_FileLoadPbMsg");
      JOptionPane.showMessageDialog(OSMApplication.ApplicationFrame,msg, title, JOptionPane.ERROR_MESSAGE);
    }


    return result;
  }



  public OSMMenuFileInsert(OSMFrame newFrame, OSMDocument newDocument)
  {
    m_Frame    = newFrame;
    m_Document = newDocument;
  }
}
