/*
 * Lets the user pick a .txt file and imports it with OSMFileImport. It either merges the resulting
 * document into the current tree editor or opens it in a new tree editor frame. The folder last
 * used is stored in the user property import.lastpath and restored the next time the chooser
 * opens. When a tree editor frame already exists, each imported element is shifted horizontally by
 * the difference in view delta before it is inserted. A failed import shows a warning and any
 * exception shows an error dialog.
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
import quadenix.application.documenteditor.OSMTreeEditorFrame;
import quadenix.application.file.OSMFileImport;
import quadenix.application.user.OSMUser;

public class OSMMenuFileImport
{
  /** Reference to the current OSMTreeEditorFrame */
  /* package */ OSMFrame      m_Frame;

  /** Reference to the current ducumentEditor */
  /* package */ OSMDocument   m_Document;

  /**
   * Chooser filter that accepts folders, so the user can still browse, and files whose extension
   * is txt in any letter case.
   */
  static public class OSMFileFileFilter extends FileFilter
  {
    /** Command that created this filter */
    private final OSMMenuFileImport m_Owner;

    public boolean accept(File f)
    {
      if(f.isDirectory())
      {
        return true;
      }

      return checkFileExtension(f);
    }

    public String getDescription()
    {
      return OSMApplication.Localisation.getString("TED_FileChooserImportFilter");
    }

    /**
     * Takes the text after the last dot, lower-cased. It gives null when there is no dot, when the
     * dot is the first character or when it is the last; "Notes.TXT" gives "txt", while ".txt" and
     * "notes." give null.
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

    public OSMFileFileFilter(OSMMenuFileImport owner)
    {
      m_Owner = owner;
    }

    protected boolean checkFileExtension(File f)
    {
      boolean result=false;

      // Putting the constant first lets a null extension yield false instead of throwing.
      if("txt".equals(getExtension(f)))
      {
        result=true;
      }

      return result;
    }
  }


  /**
   * Returns the value of importFromFile, or false when the chooser is cancelled or an exception is
   * thrown before the import finishes.
   */
  public boolean runCommand()
  {
    boolean result=false;


    try
    {
      JFileChooser chooser = new JFileChooser();
      chooser.setDialogTitle(OSMApplication.Localisation.getString("TED_FileChooserImportTitle"));

      // Set current directory
      String currentDir = (String) OSMUser.USER.getProperty("import.lastpath","");
      // An empty or missing saved path does not exist, so the chooser keeps its default folder.
      File f = new File(currentDir);
      if (f.exists())
        chooser.setCurrentDirectory(f);



      chooser.setDialogType(JFileChooser.CUSTOM_DIALOG);
      chooser.setMultiSelectionEnabled(false);
      chooser.setFileFilter(new OSMFileFileFilter(this));
      if(chooser.showOpenDialog(m_Frame) == JFileChooser.APPROVE_OPTION)
      {
        // Savewith property
        OSMUser.USER.setProperty("import.lastpath", chooser.getCurrentDirectory().getAbsolutePath());
        OSMUser.USER.saveProperties();

        // The folder is the chooser's current directory and the name is the selected file's name,
        // passed separately.
        OSMFileImport m_FileImport = new OSMFileImport(chooser.getCurrentDirectory().getAbsolutePath(),chooser.getSelectedFile().getName());
        result= m_FileImport.importFromFile();

        // If load is OK create a new Document and Frame
        if (result)
        {
          // With at least one tree editor frame open, the import is merged into the current
          // editor; otherwise a new frame receives it.
          if (OSMApplication.TreeEditorFrameList.size()>0)
          {
            OSMDocument doc = m_FileImport.getDocument();


            // The view delta
            int newDeltaX = doc.getDeltaView();
            int oldDeltaX = OSMApplication.getDocument().getDeltaView();

            // Example: imported delta 40 and current delta 100 give a shift of -60, so an element
            // at x 250 moves to 190 and its y is unchanged.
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
          else
          {

            OSMTreeEditorFrame TreeEditor = new OSMTreeEditorFrame();
            // Adding the frame to the list makes later imports take the merge branch above.
            OSMApplication.TreeEditorFrameList.add(TreeEditor);
            OSMApplication.Desktop.add(TreeEditor);
            TreeEditor.setVisible(true);
            TreeEditor.setSelected(true);
            OSMApplication.TreeEditor.setDocument(m_FileImport.getDocument());
          }
          // Both branches flag the receiving document as modified, because the imported content
          // has not been saved yet.
          OSMApplication.TreeEditor.getDocument().setModified(true);

        }
        else
        {

          String title = OSMApplication.Localisation.getString ("IMP_LoadingProblemTitle");
          String msg  = OSMApplication.Localisation.getString ("IMP_LoadingProblemMsg");
          JOptionPane.showMessageDialog(OSMApplication.ApplicationFrame,msg, title, JOptionPane.WARNING_MESSAGE);

        } // end if

      }
    }
    catch (Exception e)
    {
      // Reached by any exception from the chooser, the property storage, the import or the frame
      // setup.
      String title = OSMApplication.Localisation.getString("OSM_FileImportPbTitle");
      String msg   = OSMApplication.Localisation.getString("OSM_FileImportPbMsg");
      JOptionPane.showMessageDialog(OSMApplication.ApplicationFrame,msg, title, JOptionPane.ERROR_MESSAGE);
    }


    return result;
  }



  public OSMMenuFileImport(OSMFrame newFrame, OSMDocument newDocument)
  {
    m_Frame    = newFrame;
    m_Document = newDocument;
  }
}
