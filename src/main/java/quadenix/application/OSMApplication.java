package quadenix.application;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.io.File;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.media.Manager;
import javax.swing.JDesktopPane;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import quadenix.application.clipboard.OSMClipBoard;
import quadenix.application.data.OSMDocument;
import quadenix.application.data.OSMPresentation;
import quadenix.application.data.OSMPresentationTheme;
import quadenix.application.documenteditor.OSMTreeEditorFrame;
import quadenix.application.documenteditor.OSMTreeEditorPanel;
import quadenix.application.elementeditor.OSMElementEditorFrame;
import quadenix.application.elementeditor.OSMElementEditorPanel;
import quadenix.application.file.OSMFile;
import quadenix.application.slideeditor.OSMSlideEditorFrame;
import quadenix.application.slideeditor.OSMSlideEditorPanel;
import quadenix.application.undoredo.OSMUndoRedo;

/**
 * Entry point and shared state; the static fields are set by the constructor, so they stay null
 * until an OSMApplication has been built.
 */
public class OSMApplication
{
  public static int OSM_MAX_SIZE_W                          = 1600000; // Largeur maximum du document
  public static int OSM_MAX_SIZE_H                          = 1200000; // Hauteur maximum du document
  public final static String OSM_VERSION                    = "0.2.1";
  public final static int OSM_TREE_EDITOR_WITH              = 100000;
  static private Font FrameFont                             = new Font("Dialog",Font.BOLD,12);
  static public OSMUndoRedo UndoRedo;
  static public OSMClipBoard ClipBoard;                     // Presse papier

  static public OSMApplicationFrame ApplicationFrame;       // Fenetre application
  static public JDesktopPane Desktop;                              // Container des documents
  static private int m_InternalFrameDelta                   =0;  // Delta d'affichage des fenetres filles

      
  static public Vector TreeEditorFrameList;                         // Liste des arbres d'édition

  static public OSMImageFactory ImageFactory;               // La fabrique d'image de l'application
  static public OSMProperties Properties;                   // Les propriétés de l'application

  static private int m_DisplayCoefficient;                         // Coeff résolution d'affichage
  static private int m_OldDisplayCoeff                      =100;  // Ancien Coeff résolution d'affichage
  static public ResourceBundle Localisation;
  
  static public OSMElementEditorPanel ElementEditor;            // La fenetre d'édition d'éléments
  static public OSMSlideEditorPanel SlideEditor;                // La fenetre d'édition de présentation
  public static OSMTreeEditorPanel TreeEditor;                // La fenetre d'édition de l'arborescence d'un document

  // Mélodie de démarrage : ne fait rien
  private void playWelcomeSound()
  {
  }

  /**
   * Throws NullPointerException while TreeEditor is null.
   */
  public static OSMDocument getDocument()
  {
      return TreeEditor.getDocument();
  }
  public static Font getFrameFont()
  {
      return FrameFont;
  }

  // Retourne la presentation courrante
  public static OSMPresentation getPresentation()
  {
     return TreeEditor.getDocument().getPresentation();
  }
  
  // Programme principal
  public static void main(String[] args)
  {
    // Crée une instance de l'application
    try
    {  // Essaye de fixer le design de la swing
      // The look and feel has to be set before any Swing component exists, or existing components
      // keep the old one; a failure is ignored and the default look is used.
      UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
      // Every JMenuItem created after this uses OSMMenuWorkAroundUI.createUI through the
      // "MenuItemUI" key.
      UIManager.put("MenuItemUI", "quadenix.application.OSMMenuWorkAroundUI");
    }
    catch(Exception e)
    { }
	// Asks JMF to hand out lightweight player components so media can sit inside Swing internal
	// frames; it must be set before any player is created.
	Manager.setHint(Manager.LIGHTWEIGHT_RENDERER, new Boolean(true));
        new OSMApplication();
  }

  // Constructeur de l'application
  public OSMApplication()
  {
    // Each constructor call replaces these shared objects.
    TreeEditorFrameList=new Vector();
    UndoRedo=new OSMUndoRedo();
    ClipBoard=new OSMClipBoard();

    // Récupère les propriétés
    Properties=new OSMProperties();
    // The path is relative to the working directory; false on a missing or unreadable file leads
    // to the fatal error at the end.
    if(Properties.loadFile("config/quadenix.properties")==true)
    {
      // Vérifie la version avec le fichier de config
      if(Properties.getStringProp("OSM_Version").equals(OSM_VERSION)==false)
        new OSMFatalError(this,"Erreur dans la version du fichier de configuration","Configuration file version error.").showDialogAndExit();
      // Récupère les paramètres d'internationalisation et vérifie qu'ils existent bien
      String CodeLanguage=Properties.getStringProp("OSM_Language");
      String CodeCountry=Properties.getStringProp("OSM_Country");
      // getStringProp gives "" for a missing key, so an absent key shows up here as length 0;
      // showDialogAndExit never returns.
      if((CodeLanguage.length()<=0)||(CodeCountry.length()<=0))
        new OSMFatalError(this,"Impossible de trouver les parametres d'internationalisation.","Can't find country and language code.").showDialogAndExit();


      // Récupère la locale et vérifie que'elle existe
      boolean LocaleExist=true;
      try
      {
        Locale Loc=new Locale(CodeLanguage,CodeCountry);
        // Throws MissingResourceException when no quadenix_local bundle matches, not even the base
        // one; the catch turns that into the fatal error below.
        Localisation = ResourceBundle.getBundle("quadenix_local", Loc);
      }
      catch(Exception e)
      {
        LocaleExist=false;
      }

      if(LocaleExist==true)
      {
        // Déclare et créé la fenetre PRINCIPALE de l'application
        ApplicationFrame=new OSMApplicationFrame();
        // Déclare et créé le DOCUMENT CONTAINER
        Desktop=new JDesktopPane();
        ApplicationFrame.setContentPane(Desktop);
        // Créé une frame de démarrage
        OSMInitFrame InitFrame=new OSMInitFrame();
        // The second argument is the splash progress in percent; 05 is an octal literal, equal to
        // 5.
        InitFrame.setText(Localisation.getString("OSM_StartMessage0"),05);
        InitFrame.show();
        InitFrame.toFront();

        // Récupère la résolution de l'écran et en déduit le coeff d'affichage
        m_DisplayCoefficient=Properties.getIntProp("TED_CoefDisplay");
        Dimension size=Toolkit.getDefaultToolkit().getScreenSize();
        // The coefficient depends only on screen height: 58 below 768 pixels, 100 otherwise.
        if(size.height<768) m_DisplayCoefficient=58;
        else               m_DisplayCoefficient=100;
        // At each start the previous coefficient is reset to 100.
        m_OldDisplayCoeff=100;

        // Supprime tous les anciens fichiers temporaires
        File TempDir=new File(Properties.getStringProp("OSM_TempPath"));
        // Temporary files are removed before any editor is created.
        OSMFile.delTree(TempDir);

        // Charge les images
        InitFrame.setText(Localisation.getString("OSM_StartMessage1"),20);
        ImageFactory=new OSMImageFactory(ApplicationFrame);
        // Blocks until every image has loaded; getIconLogo stays null until this returns and is
        // needed for the frame icons below.
        ImageFactory.waitForInit();

        // Crée les différentes fenetres filles (Mais ne les affichent pas)
        InitFrame.setText(Localisation.getString("OSM_StartMessage2"),40);
        OSMTreeEditorFrame TreeEditorFrame=new OSMTreeEditorFrame(true);// Créé L'EDITEUR de document
        TreeEditorFrameList.add(TreeEditorFrame);
        OSMSlideEditorFrame SlideEditorFrame=new OSMSlideEditorFrame(); // Créé l'EDITEUR de slide
        OSMElementEditorFrame ElementEditorFrame=new OSMElementEditorFrame();

        // Attend que les initialisations soient terminées
        GraphicsEnvironment graphicsEnvironment = 
	GraphicsEnvironment.getLocalGraphicsEnvironment();
	// Listing all fonts makes the font loading happen while the splash is shown, not on first use.
	graphicsEnvironment.getAllFonts(); 
        ElementEditorFrame.validate();

        // Each frame is awaited in turn, and the splash moves to 60, 80 and then 100 percent.
        SlideEditorFrame.waitForInit();
        InitFrame.setText(Localisation.getString("OSM_StartMessage3"),60);
        SlideEditorFrame.validate();

        TreeEditorFrame.waitForInit();
        InitFrame.setText(Localisation.getString("OSM_StartMessage4"),80);
        TreeEditorFrame.validate();
        InitFrame.setText(Localisation.getString("OSM_StartMessage5"),100);

        // Cache la frame de démarrage
        InitFrame.hide();
        // dispose frees the splash window's native resources, which hide alone keeps.
        InitFrame.dispose();

        // Affiche la frame principale
        ApplicationFrame.show();

        // On small screens the slide editor is shrunk before it is placed.
        if(size.height<768)
        {
          SlideEditorFrame.setSize(600,300);
        }
        // Bottom right corner with a 10 px right and 60 px bottom margin, only when it fits
        // vertically; an 800x600 frame and a 600x300 editor give (190, 240).
        if(ApplicationFrame.getHeight()>SlideEditorFrame.getHeight()) SlideEditorFrame.setLocation(ApplicationFrame.getWidth()-SlideEditorFrame.getWidth()-10,ApplicationFrame.getHeight()-SlideEditorFrame.getHeight()-60);
        int TW=TreeEditorFrame.getWidth();
        int MedFrameHeight=Properties.getIntProp("MED_FrameHeight");
        int MedFrameWidth=Properties.getIntProp("MED_FrameWidth");
        // With 100 px or less to the right of the tree editor, MED_FrameWidth is kept; otherwise
        // the element editor takes all the remaining width, starting 5 px left of the tree
        // editor's edge.
        if((ApplicationFrame.getWidth()-TW)<=100)
        {
          ElementEditorFrame.setLocation(ApplicationFrame.getWidth()-TW-5,0);
        }
        else
        {
          MedFrameWidth=ApplicationFrame.getWidth()-TW;
          ElementEditorFrame.setLocation(TW-5,0);
        }
        int ElementEditorWidth=MedFrameWidth-5;
        // Minimum width is 290, right-aligned with a 5 px margin when clamped; a 1024 frame and TW
        // 800 give 219, clamped to 290 at x=729.
        if(ElementEditorWidth<290) // Si la taille prévue est trop petite
        {
          ElementEditorWidth=290;
          ElementEditorFrame.setLocation(ApplicationFrame.getWidth()-ElementEditorWidth-5,0);
        }
        // A missing MED_FrameHeight reads as 0; height is at least 385, and always 385 on small
        // screens.
        if((MedFrameHeight<385)||(size.height<768))MedFrameHeight=385;
        ElementEditorFrame.setSize(ElementEditorWidth,MedFrameHeight);
        
        try
        {
          // One-second pause before the child frames appear; an interruption is ignored.
          Thread.sleep(1000);
        }
        catch(Exception E){}

        // Joue la méllodie du démarrage
        playWelcomeSound();

        // Applique les icones d'application
        ApplicationFrame.setIconImage(ImageFactory.getImageLogo());
        TreeEditorFrame.setFrameIcon(ImageFactory.getIconLogo());
        SlideEditorFrame.setFrameIcon(ImageFactory.getIconLogo());
        ElementEditorFrame.setFrameIcon(ImageFactory.getIconLogo());

        // Montre les différentes fentres
        TreeEditorFrame.show();
        SlideEditorFrame.show();
        SlideEditorFrame.resizeSlidePanel();
        ElementEditorFrame.show();

        // L'ajoute dans le DOCUMENT CONTAINER
        Desktop.add(TreeEditorFrame);
        Desktop.add(SlideEditorFrame);
        Desktop.add(ElementEditorFrame);
        ApplicationFrame.requestFocusOnMenu();

        // Any exception from selecting is ignored, and the tree editor may then stay unselected.
        try
        {
          // Sélectionne la fenetre courrante
          TreeEditorFrame.setSelected(true);
        }
        catch(Exception E){}

      } // Language trouvé
      else
      {
        OSMFatalError Error=new OSMFatalError(this,"Impossible de trouver les parametres d'internationalisation.","Can't find country and language code.");
        Error.showDialogAndExit();
      }
    } // Propriétés chargées
    else
    {
      // Reached when config/quadenix.properties cannot be opened or parsed.
      OSMFatalError Error=new OSMFatalError(this,"Erreur de lecture des fichiers de propriétés.","Error reading properties files.");
      Error.showDialogAndExit();
    }
  }

    // INNER CLASS **********************************************************************************
    static class OSMFatalError extends JOptionPane
    {
        String m_FrMsg;
        String m_EnMsg;
        /**
         * The message carries French and English text because it can be raised before the
         * localisation bundle is loaded.
         */
        public OSMFatalError(OSMApplication a, String FrMsg,String EnMsg)
        {
          m_FrMsg=FrMsg;
          m_EnMsg=EnMsg;
        }

        public void showDialogAndExit()
        {
          showMessageDialog(this,m_FrMsg+" / "+m_EnMsg,"Erreur interne / Internal error",JOptionPane.ERROR_MESSAGE);
          // The modal dialog blocks until dismissed; then the VM ends with status -1.
          System.exit(-1);
        }
    }

  // Calcule le delta nécéssaire pour afficher une fenetre fille
  public static int getInternalFrameDelta()
  {
    // Cascade offset for child windows: returns 0, 20, ..., 300 and then starts again at 0, 16
    // values per cycle.
    int d=m_InternalFrameDelta;
    m_InternalFrameDelta+=20;
    if(m_InternalFrameDelta>300) m_InternalFrameDelta=0;
    return(d);
  }

    public static boolean isMacOsX() {
        // Case-insensitive "mac" prefix on os.name.
        return System.getProperty("os.name").toLowerCase().startsWith("mac");
    }

   public static int getDisplayCoefficient()
   {
     return(m_DisplayCoefficient);
   }

   /**
    * Keeps the value being replaced in m_OldDisplayCoeff; only this setter and startup change
    * either field.
    */
   public static void setDisplayCoefficient(int C)
   {
     m_OldDisplayCoeff=m_DisplayCoefficient;
     m_DisplayCoefficient=C;
   }

   public static int getOldDisplayCoeff()
   {
    return(m_OldDisplayCoeff);
   }

   static public OSMPresentationTheme getPresentationTheme()
   {
     // Throws NullPointerException while TreeEditor is null.
     return(TreeEditor.getDocument().getPresentation().getTheme());
   }
}
