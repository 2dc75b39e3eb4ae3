package quadenix.application.menucommand;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;

import quadenix.application.OSMApplication;
import quadenix.application.common.OSMFrame;
import quadenix.application.data.OSMDocument;
import quadenix.application.file.OSMFile;
import quadenix.application.file.OSMFileSaveAs;
import quadenix.application.user.OSMUser;

/**
 * Menu command that asks for a target file and saves the document there. It confirms before
 * replacing a different existing file. Only one of m_Frame and m_InternalFrame is set; the other
 * is null.
 */
public class OSMMenuFileSaveAs
{
  // Reference to the current OSMTreeEditorFrame (to set the cursor)
  /* package */ JInternalFrame     m_InternalFrame;
  /* package */ OSMFrame           m_Frame;

  // Reference to the current OSMDocumentEditor
  /* package */ OSMDocument        m_Document;

  public boolean runCommand()
  {
    boolean result=false;
    // nOption is fixed at 1, so the switch always shows the save dialog. returnValue stays -1 only
    // for other values, which counts as cancel.
    int nOption=1;

    boolean overwrite = false;
    boolean bOK=false;


    JFileChooser chooser = new JFileChooser();

    // Set current directory
    String currentDir = (String) OSMUser.USER.getProperty("save.lastpath","");
    File f = new File(currentDir);
    if (f.exists())
      chooser.setCurrentDirectory(f);



    chooser.setDialogTitle(OSMApplication.Localisation.getString("TED_FileChooserSaveTitle"));

    chooser.setDialogType(JFileChooser.SAVE_DIALOG);
    chooser.setMultiSelectionEnabled(false);

    int returnValue=-1;



    switch(nOption)
    {
      case 1:
        returnValue = chooser.showSaveDialog(OSMApplication.ApplicationFrame);

        break;
    }


    if(returnValue == JFileChooser.APPROVE_OPTION)
    {

        // Save with property
        OSMUser.USER.setProperty("save.lastpath", chooser.getCurrentDirectory().getAbsolutePath());
        // Stored as soon as the dialog is approved, even if the save is then declined or fails.
        OSMUser.USER.saveProperties();


      // Check if filename already exists
      File StrFile = chooser.getSelectedFile();
      // Folder chosen in the dialog
      String StrFolderPath = chooser.getCurrentDirectory().getPath();

      String StrFileName   = StrFile.getName();

      // The target path is rebuilt from the chooser's current folder and the chosen name.
      String StrAllFilePath=StrFolderPath+File.separator+StrFileName;


      StrFile = new File(StrAllFilePath);
      // Confirmation is asked only when both hold: the name or folder differs from the document's
      // current file (name empty for a temporary document), and the file exists. In every other
      // case overwrite stays false.
      boolean fileAlreadyExists=StrFile.exists();

      // Filename is modified, if a file exists we ask for overwrite, if not keep name
      // if a temp filename just rename it
      if (!StrFileName.equals(m_Document.getFileName()) || !new File(m_Document.getPath()).getAbsoluteFile().equals(new File(StrFolderPath).getAbsoluteFile()))
      {
        // existing filename, so ask for overwrite
        if (fileAlreadyExists)
        {
            String title = OSMApplication.Localisation.getString("TED_FileChooserSaveTitle");
           // Answering No leaves bOK false, so nothing is saved, result stays false and the
           // document stays modified.
           if(JOptionPane.showConfirmDialog(null, OSMApplication.Localisation.getString("TED_FileScrashedConfirm"), title,  JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
           {
           //ok continue and overwrite
            overwrite=true;
            bOK=true;
           }
        }
        // simple rename
        else
        {
          bOK=true;
        }
      }
      // filename and folder were not modified, if file exist :  just overwrite, or else keep it
      else
      {
        bOK=true;

      }

      // if ok do it
      if (bOK)
      {
        // overwrite is true only after the user agreed to replace a file with a different name:
        // unless it is this document's own folder, it is removed so the save makes it anew.
        OSMFileSaveAs fSave = new OSMFileSaveAs(StrFolderPath,StrFileName,m_Document,false);
        try
        {
          if (overwrite && !new File(m_Document.getPath()).getCanonicalFile().equals(StrFile.getCanonicalFile()))
            OSMFile.delTree(StrFile);
          result=fSave.save2File();
          if (!result)
            throw new java.io.IOException(StrAllFilePath);
        }
        catch (Exception e)
        {
          String title = OSMApplication.Localisation.getString("OSM_FileSavePbTitle");
          String msg   = OSMApplication.Localisation.getString("OSM_FileSavePbMsg");
          JOptionPane.showMessageDialog(OSMApplication.ApplicationFrame,msg, title, JOptionPane.ERROR_MESSAGE);
          result=false;
        }

      } // end if (bOK)
    } // end if (filechooser returnvalue)
    else
    {
        result=false;
    }


    // Set unmodified and change the caption (if not Canceled chooser)
    if (result)
    {
      m_Document.setModified(false);
      // The title is refreshed only after a successful save, so a cancel keeps the old caption.
      OSMApplication.TreeEditor.setFrameTitle();
    }



     return result;
  }


  public OSMMenuFileSaveAs(OSMFrame newFrame,OSMDocument newDocument)
  {
    m_Document      = newDocument;
    m_InternalFrame = null;
    m_Frame         = newFrame;

  }

  public OSMMenuFileSaveAs(JInternalFrame newInternalFrame,OSMDocument newDocument)
  {
    m_InternalFrame = newInternalFrame;
    m_Frame         = null;
    m_Document      = newDocument;

  }


}
