/*
 * Builds the main application window: a frame sized to the usable screen area, with File, Edit,
 * Document and Help menus, localised item labels, keyboard shortcuts and one shared action
 * handler. Every item reports to actionPerformed, which reads the shared state kept in
 * OSMApplication (open editor windows, current document, selection, search, clipboard, undo
 * history) and then builds and runs the matching menu command object. Item enabling works in two
 * phases: while a File, Edit or Document menu is open, refreshMenuEnabling greys the items the
 * context forbids, and when the menu closes reEnableAllMenu turns them back on so their
 * accelerators can fire. For that reason actionPerformed repeats the same context checks before
 * running any command. Closing the window runs the same exit command as the Exit item.
 */
package quadenix.application;

import java.awt.AWTEvent;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import quadenix.application.common.OSMFrame;
import quadenix.application.menucommand.OSMMenuDocumentColors;
import quadenix.application.menucommand.OSMMenuDocumentInfo;
import quadenix.application.menucommand.OSMMenuDocumentOptions;
import quadenix.application.menucommand.OSMMenuDocumentView;
import quadenix.application.menucommand.OSMMenuEditCopy;
import quadenix.application.menucommand.OSMMenuEditCut;
import quadenix.application.menucommand.OSMMenuEditDel;
import quadenix.application.menucommand.OSMMenuEditPaste;
import quadenix.application.menucommand.OSMMenuEditPreferences;
import quadenix.application.menucommand.OSMMenuEditRedo;
import quadenix.application.menucommand.OSMMenuEditSearch;
import quadenix.application.menucommand.OSMMenuEditSearchNext;
import quadenix.application.menucommand.OSMMenuEditSearchPrev;
import quadenix.application.menucommand.OSMMenuEditSelectAll;
import quadenix.application.menucommand.OSMMenuEditTheme;
import quadenix.application.menucommand.OSMMenuEditUnSelectAll;
import quadenix.application.menucommand.OSMMenuEditUndo;
import quadenix.application.menucommand.OSMMenuFileClose;
import quadenix.application.menucommand.OSMMenuFileExit;
import quadenix.application.menucommand.OSMMenuFileExport;
import quadenix.application.menucommand.OSMMenuFileImport;
import quadenix.application.menucommand.OSMMenuFileInsert;
import quadenix.application.menucommand.OSMMenuFileLoad;
import quadenix.application.menucommand.OSMMenuFileNew;
import quadenix.application.menucommand.OSMMenuFilePrint;
import quadenix.application.menucommand.OSMMenuFileSave;
import quadenix.application.menucommand.OSMMenuFileSaveAs;
import quadenix.application.menucommand.OSMMenuHelpAbout;
import quadenix.application.menucommand.OSMMenuHelpHelp;

/**
 * @depend - - - OSMApplication
 */
public class OSMApplicationFrame extends OSMFrame implements ActionListener
{
    /**
     * Items are matched against event.getSource() in actionPerformed, so each field must keep the
     * very instance that initMenu registered this frame on; all of them are created by these
     * initialisers before the constructor body runs.
     */
    JMenuItem m_MenuFileInsert        = new JMenuItem();
    JMenuItem m_MenuFileExport        = new JMenuItem();
    JMenuItem m_MenuFileImport        = new JMenuItem();
    JMenuItem m_MenuFileExit          = new JMenuItem();
    JMenu     m_MenuEdit              = new JMenu();
    JMenuItem m_MenuEditTheme         = new JMenuItem();
    JMenuItem m_MenuEditUndo          = new JMenuItem();
    JMenuItem m_MenuFileLoad          = new JMenuItem();
    JMenuItem m_MenuEditRedo          = new JMenuItem();
    JMenuItem m_MenuEditSelectAll     = new JMenuItem();
    JMenuItem m_MenuEditUnSelectAll   = new JMenuItem();
    JMenuItem m_MenuEditCopy          = new JMenuItem();
    JMenuItem m_MenuEditPaste         = new JMenuItem();
    JMenuItem m_MenuEditCut           = new JMenuItem();
    JMenuItem m_MenuEditDel           = new JMenuItem();
    JMenuItem m_MenuFileSave          = new JMenuItem();
    JMenuItem m_MenuEditNext          = new JMenuItem();
    JMenuItem m_MenuEditPrev          = new JMenuItem();
    JMenu     m_MenuHelp              = new JMenu();
    JMenuItem m_MenuHelpAbout         = new JMenuItem();
    JMenuItem m_MenuHelpHelp          = new JMenuItem();
    JMenu     m_MenuDocument          = new JMenu();
    JMenuItem m_MenuDocumentView      = new JMenuItem();
    /**
     * Second text view item; actionPerformed gives it the same OSMMenuDocumentView command as
     * m_MenuDocumentView, only with true as the third argument.
     */
    JMenuItem m_MenuDocumentViewWithAudio      = new JMenuItem();
    JMenuItem m_MenuFilePrint         = new JMenuItem();
    /**
     * Labelled, listened to and given an accelerator like the others, but both enabling methods
     * set it disabled, so it never becomes usable.
     */
    JMenuItem m_MenuFilePageSettings  = new JMenuItem();
    JMenuItem m_MenuDocumentInfo      = new JMenuItem();
    JMenuItem m_MenuDocumentOptions   = new JMenuItem();
    JMenuItem m_MenuDocumentColors    = new JMenuItem();
    JMenuItem m_MenuEditPreferences   = new JMenuItem();
    JMenuItem m_MenuFileClose         = new JMenuItem();
    JMenu     m_MenuFile              = new JMenu();
    JMenuItem m_MenuFileNew           = new JMenuItem();
    JMenuItem m_MenuFileSaveAs        = new JMenuItem();
    JMenuItem m_MenuEditSearch        = new JMenuItem();
    /**
     * Filled by initMenu with File, Edit, Document and Help, in that order, then installed on the
     * frame with setJMenuBar.
     */
    JMenuBar  m_MenuBar               = new JMenuBar();


    public OSMApplicationFrame()
    {
        // Takes the maximum window bounds from the local graphics environment, which leave out
        // areas the platform reserves such as task bars, rather than the full screen size.
        setBounds(GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds());

        // The frame neither hides nor disposes itself when its close box is used; it stays open
        // unless the exit command run by processWindowEvent ends or hides it.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        setTitle(OSMApplication.Localisation.getString("OSM_MAINTITLE"));

        // Turns on delivery of window events to processWindowEvent even though this class adds no
        // WindowListener; the close handling depends on it.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);

        initMenu();
        initAccelerators();

        // Starts with every item usable except Page Settings, so shortcuts work before the user
        // has opened any menu.
        reEnableAllMenu();
    }


    /*
     #===========================================
     # Fonction   :  (Public ) processKeyEvent
     #-------------------------------------------
     # Objet      : surcharge de l'évènement clavier
     *===========================================*/
    @Override
	public void processKeyEvent(KeyEvent event)
    {
        // Passes the event on unchanged; key handling stays entirely with the superclass.
        super.processKeyEvent(event);
    }
    
    
    /*
     #===========================================
     # Fonction   :  (Public ) actionPerformed
     #-------------------------------------------
     # Objet      : associe le bon évennement au menu sélectionné
     *===========================================*/
    public void actionPerformed(ActionEvent event)
    {
        // These defaults are what the guards below see when no editor window is open or the try
        // block fails early: no window, no selection, an empty temporary document and no valid
        // search, so document-dependent commands are skipped. If the failure comes after the
        // window count is read, nElementCount can already be positive while the later flags keep
        // these values.
        int     nElementCount              = 0;
        int     nSelectionCount            = 0;
        boolean bEmptyDocument             = true;
        boolean bIsValidSearch             = false;
        // Starting at true keeps Save blocked whenever the document's temporary state was not
        // read.
        boolean bTemporaryDocument         = true;


        // The state is read again on every action instead of relying on the enabled state of the
        // items, because reEnableAllMenu turns items back on when menus close and an accelerator
        // can then fire in any context.
        try
        {
            // Le nombre de fenetre
            nElementCount       = OSMApplication.TreeEditorFrameList.size();

            if( nElementCount > 0 )
            {
                // Reached only with at least one editor window open; an element count of zero
                // marks the document as empty.
                bEmptyDocument = (OSMApplication.getDocument().getNbOSMElement() == 0 );
                // Si  temporaire
                bTemporaryDocument  = OSMApplication.getDocument().isTemporary();
            
                // The selection and search flags are read only for a non-empty document. For an
                // empty one they keep their defaults, so Cut, Copy, Delete, Next and Previous are
                // skipped.
                if( !bEmptyDocument )
                {
                    // Nombre d'élément sélectionnés
                    nSelectionCount  = OSMApplication.TreeEditor.getSelectedElement().size();
                    // Si la precedente recherche est valide
                    bIsValidSearch  = OSMApplication.getDocument().getSearcher().isValidSearch();
                }
            }
        }
        catch( Exception ex )
        {
            // A failure while reading state is printed and swallowed, so the dispatch below still
            // runs with whatever values were set before it.
            ex.printStackTrace();
        }


        // Quitter
        if( event.getSource().equals( m_MenuFileExit ) )
        {
            // Exit has no guard and passes OSMApplication.getDocument() even with no window open;
            // processWindowEvent runs the same command when the window is closed.
            new OSMMenuFileExit( this, OSMApplication.getDocument() ).runCommand();
        }
        // Enregistrer Sous
        else if( event.getSource().equals( m_MenuFileSaveAs ) )
        {
            // Save As only needs an open window; unlike Save it is allowed for a temporary
            // document, which gives such a document a way to be saved.
            if( nElementCount > 0 )
            {
                new OSMMenuFileSaveAs( this, OSMApplication.TreeEditor.getDocument() ).runCommand();
            }
        }
        // Enregistrer
        else if( event.getSource().equals( m_MenuFileSave ) )
        {
            // Save needs an open, non-temporary document, as its menu item shows.
            if( nElementCount > 0 && !bTemporaryDocument )
            {
                new OSMMenuFileSave( this, OSMApplication.TreeEditor.getDocument() ).runCommand();
            }
        }
        // Nouveau
        else if( event.getSource().equals( m_MenuFileNew ) )
        {
            // New, Open, Import, Preferences, About and Help run without any guard, so they stay
            // usable when no editor window is open; they still pass the document read from
            // TreeEditor or OSMApplication at the moment of the click.
            new OSMMenuFileNew( this, OSMApplication.TreeEditor.getDocument() ).runCommand();
        }
        // Ouvrir
        else if( event.getSource().equals( m_MenuFileLoad ) )
        {
            new OSMMenuFileLoad( this, OSMApplication.TreeEditor.getDocument() ).runCommand();
        }      
        // Exporter
        else if( event.getSource().equals( m_MenuFileExport ) )
        {
            if( nElementCount > 0 )
            {
                new OSMMenuFileExport( this, OSMApplication.TreeEditor.getDocument() ).runCommand();
            }
        }
        // Importer
        else if( event.getSource().equals( m_MenuFileImport ) )
        {
            new OSMMenuFileImport( this, OSMApplication.TreeEditor.getDocument() ).runCommand();
        }
        // Parcours du thème
        else if( event.getSource().equals( m_MenuEditTheme ) )
        {
            if( nElementCount > 0 )
            {
                new OSMMenuEditTheme( this, OSMApplication.TreeEditor.getDocument() ).runCommand();
            }
        }
        // Selectionner tout
        else if( event.getSource().equals( m_MenuEditSelectAll ) )
        {
            if( nElementCount > 0 )
            {
                new OSMMenuEditSelectAll( this, OSMApplication.TreeEditor.getDocument() ).runCommand();
            }
        }
        // Deselectionner tout
        else if( event.getSource().equals( m_MenuEditUnSelectAll ) )
        {
            if( nElementCount > 0 )
            {
                new OSMMenuEditUnSelectAll( this, OSMApplication.TreeEditor.getDocument() ).runCommand();
            }
        }
        // Preference
        else if( event.getSource().equals( m_MenuEditPreferences ) )
        {
            new OSMMenuEditPreferences( this, OSMApplication.TreeEditor.getDocument() ).runCommand();
        }
        // A propos de...
        else if( event.getSource().equals( m_MenuHelpAbout ) )
        {
            new OSMMenuHelpAbout( this, OSMApplication.TreeEditor.getDocument() ).runCommand();
        }
        // Vue textuelle du document
        else if( event.getSource().equals( m_MenuDocumentView ) )
        {
            // Both view items share OSMMenuDocumentView; the third argument selects the plain text
            // view (false) or the view with audio links (true).
            if( nElementCount > 0 )
            {
                new OSMMenuDocumentView( this, OSMApplication.TreeEditor.getDocument(), false ).runCommand();
            }
        }
        // Vue textuelle du document avec les liens audios
        else if( event.getSource().equals( m_MenuDocumentViewWithAudio ) )
        {
            if( nElementCount > 0 )
            {
                new OSMMenuDocumentView( this, OSMApplication.TreeEditor.getDocument(), true ).runCommand();
            }
        }
        // Info sur le document
        else if( event.getSource().equals( m_MenuDocumentInfo ) )
        {
            if( nElementCount > 0 )
            {
                new OSMMenuDocumentInfo( this, OSMApplication.TreeEditor.getDocument() ).runCommand();
            }
        }
        // Option du document
        else if( event.getSource().equals( m_MenuDocumentOptions ) )
        {
            if( nElementCount > 0 )
            {
                new OSMMenuDocumentOptions( this, OSMApplication.TreeEditor.getDocument() ).runCommand();
            }
        }
        // Imprimer
        else if( event.getSource().equals( m_MenuFilePrint ) )
        {
            if( nElementCount > 0 )
            {
                new OSMMenuFilePrint( this, OSMApplication.TreeEditor.getDocument() ).runCommand();
            }
        }
        // Couleur du document
        else if( event.getSource().equals( m_MenuDocumentColors ) )
        {
            if( nElementCount > 0 )
            {
                new OSMMenuDocumentColors( this, OSMApplication.TreeEditor.getDocument() ).runCommand();
            }
        }
        // Fermer
        else if( event.getSource().equals( m_MenuFileClose ) )
        {
            if( nElementCount > 0 )
            {
                // Close is built with the frame alone, the one command here that receives no
                // document.
                new OSMMenuFileClose( this ).runCommand();
            }
        }
        // Copier
        else if( event.getSource().equals( m_MenuEditCopy ) )
        {
            // nSelectionCount can only become positive when a window is open and the document is
            // non-empty, so this test also covers those. For example, one window with a 5-element
            // document and 2 selected gives nElementCount 1 and nSelectionCount 2, so Copy runs;
            // the same window with an empty document leaves nSelectionCount at 0 and Copy is
            // skipped.
            if( nElementCount > 0 && nSelectionCount > 0 )
            {
                // From here on the commands receive OSMApplication.getDocument(), while most
                // branches above pass TreeEditor.getDocument().
                new OSMMenuEditCopy( this, OSMApplication.getDocument() ).runCommand();
            }
        }
        // Coller
        else if( event.getSource().equals( m_MenuEditPaste ) )
        {
            // Paste depends on the shared clipboard rather than on the selection, so it runs with
            // nothing selected as long as a window is open and OSMApplication.ClipBoard is not
            // empty.
            if( nElementCount > 0 && !OSMApplication.ClipBoard.isEmpty() )
            {
                new OSMMenuEditPaste( this, OSMApplication.getDocument() ).runCommand();
            }
        }
        // Couper
        else if( event.getSource().equals( m_MenuEditCut ) )
        {
            if( nElementCount > 0 && nSelectionCount > 0 )
            {
                new OSMMenuEditCut( this, OSMApplication.getDocument() ).runCommand();
            }
        }
        // Inserer un document
        else if( event.getSource().equals( m_MenuFileInsert ) )
        {
            // Insert needs an open window to insert into; it does not look at the selection or at
            // whether the document is empty.
            if( nElementCount > 0 )
            {
                new OSMMenuFileInsert( this, OSMApplication.getDocument() ).runCommand();
            }
        }
        // Recherche
        else if( event.getSource().equals( m_MenuEditSearch ) )
        {
            // Search needs content to look through: an open window whose document holds at least
            // one element.
            if( nElementCount > 0 && !bEmptyDocument )
            {
                new OSMMenuEditSearch( this, OSMApplication.getDocument() ).runCommand();
            }
        }
        // Supprimer
        else if( event.getSource().equals( m_MenuEditDel ) )
        {
            // Delete checks only the selection count; a positive count already implies an open
            // window and a non-empty document.
            if( nSelectionCount > 0 )
            {
                new OSMMenuEditDel( this, OSMApplication.getDocument() ).runCommand();
            }
        }
        // Recherche suivante
        else if( event.getSource().equals( m_MenuEditNext ) )
        {
            // bIsValidSearch is read only for a non-empty document in an open window, so with no
            // window or an empty document it stays false whatever the searcher would report, and
            // Next and Previous are skipped.
            if( bIsValidSearch )
            {
                new OSMMenuEditSearchNext( this, OSMApplication.getDocument() ).runCommand();
            }
        }
        // Recherche précédente
        else if( event.getSource().equals( m_MenuEditPrev ) )
        {
            if( bIsValidSearch )
            {
                new OSMMenuEditSearchPrev( this, OSMApplication.getDocument() ).runCommand();
            }
        }
        // Aide
        else if( event.getSource().equals( m_MenuHelpHelp ) )
        {
            new OSMMenuHelpHelp( this, OSMApplication.getDocument() ).runCommand();
        }
        // Undo
        else if( event.getSource().equals( m_MenuEditUndo ) )
        {
            // Undo and Redo ask the undo history for its last action at click time instead of
            // using values from the try block above; the same isUndoAble and isRedoAble answers
            // drive their enabling in refreshMenuEnabling.
            if( OSMApplication.UndoRedo.getLastAction().isUndoAble() )
            {
                new OSMMenuEditUndo( this, OSMApplication.getDocument() ).runCommand();
            }
        }
        // Redo
        else if( event.getSource().equals( m_MenuEditRedo ) )
        {
            if( OSMApplication.UndoRedo.getLastAction().isRedoAble() )
            {
                new OSMMenuEditRedo( this, OSMApplication.getDocument() ).runCommand();
            }
        }
    }


    /*
     #===========================================
     # Fonction   :  (Protected ) processWindowEvent
     #-------------------------------------------
     # Objet      : gere la fermiture de la fenetre
     *===========================================*/
    protected void processWindowEvent(WindowEvent event)
    {
        // The superclass call comes first so any registered window listeners are notified before
        // the exit command runs.
        super.processWindowEvent(event);
        if(event.getID() == WindowEvent.WINDOW_CLOSING)
        {
            // Only a closing request triggers the command; other window events such as activation
            // or iconification pass through with no extra action.
            new OSMMenuFileExit( this, OSMApplication.getDocument() ).runCommand();
        }
    }
    
    
    /*
     #===========================================
     # Fonction   :  (Private ) initAccelerators
     #-------------------------------------------
     # Objet      : Initialise les raccourcis
     *===========================================*/
    private void initAccelerators()
    {
        // Two tables bind the same letters: on platforms other than macOS the modifier is Control,
        // while on macOS it is the toolkit's menu shortcut mask, which there is the Command key.
        if( !OSMApplication.isMacOsX() )
        {
            // The third argument false makes a shortcut fire on key press; in this table only
            // Select All uses true and fires on key release.
            m_MenuFileNew           .setAccelerator(KeyStroke.getKeyStroke( KeyEvent.VK_N, InputEvent.CTRL_MASK, false ));
            m_MenuFileLoad          .setAccelerator(KeyStroke.getKeyStroke( KeyEvent.VK_O, InputEvent.CTRL_MASK, false ));
            m_MenuFileClose         .setAccelerator(KeyStroke.getKeyStroke( KeyEvent.VK_W, InputEvent.CTRL_MASK, false ));
            m_MenuFileSave          .setAccelerator(KeyStroke.getKeyStroke( KeyEvent.VK_S, InputEvent.CTRL_MASK, false ));
            // Modifier masks are single bits, so adding them works like OR-ing them: CTRL_MASK 2
            // plus SHIFT_MASK 1 gives 3, meaning Control+Shift+S is Save As while plain Control+S
            // stays Save.
            m_MenuFileSaveAs        .setAccelerator(KeyStroke.getKeyStroke( KeyEvent.VK_S, InputEvent.CTRL_MASK + InputEvent.SHIFT_MASK, false));
            m_MenuFileInsert        .setAccelerator(KeyStroke.getKeyStroke( KeyEvent.VK_V, InputEvent.CTRL_MASK + InputEvent.SHIFT_MASK, false));
            m_MenuFileImport        .setAccelerator(KeyStroke.getKeyStroke( KeyEvent.VK_O, InputEvent.CTRL_MASK + InputEvent.SHIFT_MASK, false ));
            m_MenuFileExport        .setAccelerator(KeyStroke.getKeyStroke( KeyEvent.VK_X, InputEvent.CTRL_MASK + InputEvent.SHIFT_MASK, false ));
            // Control+Shift+P is bound here, but the item is always disabled, so the shortcut has
            // no effect.
            m_MenuFilePageSettings  .setAccelerator(KeyStroke.getKeyStroke( KeyEvent.VK_P, InputEvent.CTRL_MASK + InputEvent.SHIFT_MASK, false ));
            m_MenuFilePrint         .setAccelerator(KeyStroke.getKeyStroke( KeyEvent.VK_P, InputEvent.CTRL_MASK, false));
            m_MenuFileExit          .setAccelerator(KeyStroke.getKeyStroke( KeyEvent.VK_Q, InputEvent.CTRL_MASK, false ));  
            
            m_MenuEditUndo          .setAccelerator(KeyStroke.getKeyStroke( KeyEvent.VK_Z, InputEvent.CTRL_MASK, false ));
            m_MenuEditRedo          .setAccelerator(KeyStroke.getKeyStroke( KeyEvent.VK_Y, InputEvent.CTRL_MASK, false ));
            // Cut, Copy and Paste use Alt rather than Control in this table, giving Alt+X, Alt+C
            // and Alt+V; Control+Shift+X and Control+Shift+V are already taken by Export and
            // Insert.
            m_MenuEditCut           .setAccelerator(KeyStroke.getKeyStroke( KeyEvent.VK_X, InputEvent.ALT_MASK, false ));
            m_MenuEditCopy          .setAccelerator(KeyStroke.getKeyStroke( KeyEvent.VK_C, InputEvent.ALT_MASK, false ));
            m_MenuEditPaste         .setAccelerator(KeyStroke.getKeyStroke( KeyEvent.VK_V, InputEvent.ALT_MASK, false ));
            // Delete requires Control, so the bare Delete key is left to whatever component has
            // the focus.
            m_MenuEditDel           .setAccelerator(KeyStroke.getKeyStroke( KeyEvent.VK_DELETE, InputEvent.CTRL_MASK, false ));
            m_MenuEditSelectAll     .setAccelerator(KeyStroke.getKeyStroke( KeyEvent.VK_A, InputEvent.CTRL_MASK, true));
            m_MenuEditUnSelectAll   .setAccelerator(KeyStroke.getKeyStroke( KeyEvent.VK_D, InputEvent.CTRL_MASK, false ));
            m_MenuEditSearch        .setAccelerator(KeyStroke.getKeyStroke( KeyEvent.VK_F, InputEvent.CTRL_MASK, false ));
            m_MenuEditNext          .setAccelerator(KeyStroke.getKeyStroke( KeyEvent.VK_G, InputEvent.CTRL_MASK, false ));
            m_MenuEditPrev          .setAccelerator(KeyStroke.getKeyStroke( KeyEvent.VK_G, InputEvent.CTRL_MASK + InputEvent.SHIFT_MASK, false));
            m_MenuEditPreferences   .setAccelerator(KeyStroke.getKeyStroke( KeyEvent.VK_E, InputEvent.CTRL_MASK, false ));

            m_MenuDocumentInfo      .setAccelerator(KeyStroke.getKeyStroke( KeyEvent.VK_I, InputEvent.CTRL_MASK, false ));
            m_MenuDocumentOptions   .setAccelerator(KeyStroke.getKeyStroke( KeyEvent.VK_J, InputEvent.CTRL_MASK, false ));
            m_MenuDocumentColors    .setAccelerator(KeyStroke.getKeyStroke( KeyEvent.VK_K, InputEvent.CTRL_MASK, false ));
            m_MenuEditTheme         .setAccelerator(KeyStroke.getKeyStroke( KeyEvent.VK_L, InputEvent.CTRL_MASK, false ));
            m_MenuDocumentView      .setAccelerator(KeyStroke.getKeyStroke( KeyEvent.VK_R, InputEvent.CTRL_MASK, false ));
            m_MenuDocumentViewWithAudio      .setAccelerator(KeyStroke.getKeyStroke( KeyEvent.VK_T, InputEvent.CTRL_MASK, false ));

            // Help is on Control+comma; About, the only other Help item, gets no shortcut in
            // either table.
            m_MenuHelpHelp          .setAccelerator(KeyStroke.getKeyStroke( KeyEvent.VK_COMMA, InputEvent.CTRL_MASK, false ));
        }
        else // Mac OS X
        {
            // Each binding in this table reads the menu shortcut mask from the default toolkit, so
            // the same letters map to Command combinations on macOS.
            m_MenuFileNew           .setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_N, 
                                                     Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(), false ) );
            m_MenuFileNew           .setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_N, 
                                                     Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(), false ) );
            m_MenuFileLoad          .setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_O, 
                                                     Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(), false ) );
            m_MenuFileClose         .setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_W, 
                                                     Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(), false ) );
            m_MenuFileSave          .setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_S, 
                                                     Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(), false ) );
            // Shift is added to the platform mask exactly as it is added to Control in the other
            // table, so Save As becomes Command+Shift+S.
            m_MenuFileSaveAs        .setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_S,
                                                     InputEvent.SHIFT_MASK + Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(), false) );
            m_MenuFileInsert        .setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_V,
                                                     InputEvent.SHIFT_MASK + Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(), false) );
            m_MenuFileImport        .setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_O,
                                                     InputEvent.SHIFT_MASK + Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(), false ) );
            m_MenuFileExport        .setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_X,
                                                     InputEvent.SHIFT_MASK + Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(), false ) );
            m_MenuFilePageSettings  .setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_P,
                                                     InputEvent.SHIFT_MASK + Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(), false ) );
            m_MenuFilePrint         .setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_P, 
                                                     Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(), false) );
            // Exit fires on key release here (true), whereas the Exit shortcut in the other table
            // fires on key press.
            m_MenuFileExit.         setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_Q, 
                                                     Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(), true ) );  
            
            m_MenuEditUndo          .setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_Z, 
                                                     Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(), false ) );
            m_MenuEditRedo          .setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_Y, 
                                                     Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(), false ) );
            // On macOS Cut, Copy and Paste use the platform mask instead of Alt, so their modifier
            // differs from the other table.
            m_MenuEditCut           .setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_X, 
                                                     Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(), false ) );
            m_MenuEditCopy          .setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_C, 
                                                     Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(), false ) );
            m_MenuEditPaste         .setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_V, 
                                                     Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(), false ) );
            m_MenuEditDel           .setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_DELETE, 
                                                     Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(), false ) );
            m_MenuEditSelectAll     .setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_A, 
                                                     Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(), true ) );
            m_MenuEditUnSelectAll   .setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_D, 
                                                     Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(), false ) );
            m_MenuEditSearch        .setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_F, 
                                                     Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(), false ) );
            m_MenuEditNext          .setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_G, 
                                                     Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(), false ) );
            m_MenuEditPrev          .setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_G, 
                                                     InputEvent.SHIFT_MASK + Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(), false ) );
            m_MenuEditPreferences   .setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_E, 
                                                     Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(), false ) );

            m_MenuDocumentInfo      .setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_I, 
                                                     Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(), false ) );
            m_MenuDocumentOptions   .setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_J, 
                                                     Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(), false ) );
            m_MenuDocumentColors    .setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_K, 
                                                     Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(), false ) );
            m_MenuEditTheme         .setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_L, 
                                                     Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(), false ) );
            m_MenuDocumentView      .setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_R, 
                                                     Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(), false ) );
            m_MenuDocumentViewWithAudio      .setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_T, 
                                                     Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(), false ) );

            m_MenuHelpHelp          .setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_COMMA, 
                                                     Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(), false ) );
        }
    }


    /*
     #===========================================
     # Fonction   :  (Private ) initMenu
     #-------------------------------------------
     # Objet      : Initialise le menu
     *===========================================*/
    private void initMenu()
    {
        //----------------------------------------------------------
        // Le menu File
        //----------------------------------------------------------
        m_MenuFile             .setText( OSMApplication.Localisation.getString("TED_MenuFile") );
        // Each item gets its label from OSMApplication.Localisation and this frame as its
        // ActionListener; an item added to a menu without the listener would do nothing when
        // chosen.
        m_MenuFileExit         .setText( OSMApplication.Localisation.getString("TED_MenuFileExit") );
        m_MenuFileExit         .addActionListener( this );
        //----------------------------------------------------------
        // Le menu Edition
        //----------------------------------------------------------
        m_MenuEdit             .setText( OSMApplication.Localisation.getString("TED_MenuEdit") );
        m_MenuEditTheme        .setText( OSMApplication.Localisation.getString("TED_MenuEditTheme") );
        m_MenuEditTheme        .addActionListener(this);
        // Undo and Redo start with the labels under the NA keys; refreshMenuEnabling replaces them
        // with the labels from the undo history each time a menu opens.
        m_MenuEditUndo         .setText( OSMApplication.Localisation.getString("TED_MenuEditUndoNA") );
        m_MenuEditUndo         .addActionListener(this);
        m_MenuEditRedo         .setText( OSMApplication.Localisation.getString("TED_MenuEditRedoNA") );
        m_MenuEditRedo         .addActionListener(this);
        m_MenuEditSelectAll    .setText( OSMApplication.Localisation.getString("TED_MenuEditSelectAll") );
        m_MenuEditSelectAll    .addActionListener(this);
        m_MenuEditUnSelectAll  .setText( OSMApplication.Localisation.getString("TED_MenuEditUnSelectAll") );
        m_MenuEditUnSelectAll  .addActionListener(this);
        m_MenuEditCopy         .setText( OSMApplication.Localisation.getString("TED_MenuEditCopy") );
        m_MenuEditCopy         .addActionListener(this);
        m_MenuEditPaste        .setText( OSMApplication.Localisation.getString("TED_MenuEditPaste") );
        m_MenuEditPaste        .addActionListener(this);
        m_MenuEditCut          .setText( OSMApplication.Localisation.getString("TED_MenuEditCut") );
        m_MenuEditCut          .addActionListener(this);
        m_MenuEditDel          .setText( OSMApplication.Localisation.getString("TED_MenuEditDel") );
        m_MenuEditDel          .addActionListener(this);
        m_MenuEditSearch       .setText( OSMApplication.Localisation.getString("TED_MenuEditSearch") );
        m_MenuEditSearch       .addActionListener(this);
        m_MenuEditNext         .setText( OSMApplication.Localisation.getString("TED_MenuEditNext") );
        m_MenuEditNext         .addActionListener(this);
        m_MenuEditPrev         .setText( OSMApplication.Localisation.getString("TED_MenuEditPrev") );
        m_MenuEditPrev         .addActionListener(this);
        m_MenuEditPreferences   .setText( OSMApplication.Localisation.getString("TED_MenuEditPreferences") );
        m_MenuEditPreferences   .addActionListener(this);
        
        //----------------------------------------------------------
        // Le menu Aide
        //----------------------------------------------------------
        m_MenuHelp             .setText( OSMApplication.Localisation.getString("TED_MenuHelp") );
        m_MenuHelpAbout        .setText( OSMApplication.Localisation.getString("TED_MenuHelpAbout") );
        m_MenuHelpAbout        .addActionListener(this);
        m_MenuHelpHelp         .setText( OSMApplication.Localisation.getString("TED_MenuHelpHelp") );
        m_MenuHelpHelp         .addActionListener(this);
        
        //----------------------------------------------------------
        // Le menu Document
        //----------------------------------------------------------
        m_MenuDocument          .setText( OSMApplication.Localisation.getString("TED_MenuDocument") );
        m_MenuDocumentView      .setText( OSMApplication.Localisation.getString("TED_MenuDocumentView") );
        m_MenuDocumentView      .addActionListener(this);
        m_MenuDocumentViewWithAudio      .setText( OSMApplication.Localisation.getString("TED_MenuDocumentViewWithAudio") );
        m_MenuDocumentViewWithAudio      .addActionListener(this);
        m_MenuDocumentInfo      .setText( OSMApplication.Localisation.getString("TED_MenuDocumentInfo") );
        m_MenuDocumentInfo      .addActionListener(this);
        m_MenuDocumentOptions   .setText( OSMApplication.Localisation.getString("TED_MenuDocumentOptions") );
        m_MenuDocumentOptions   .addActionListener(this);
        m_MenuDocumentColors    .setText( OSMApplication.Localisation.getString("TED_MenuDocumentColors") );
        m_MenuDocumentColors    .addActionListener(this);
        
        //----------------------------------------------------------
        // MENU FILE
        //----------------------------------------------------------
        m_MenuFileSaveAs        .setText( OSMApplication.Localisation.getString("TED_MenuFileSaveAs") );
        m_MenuFileSaveAs        .addActionListener(this);
        m_MenuFileSave          .setText( OSMApplication.Localisation.getString("TED_MenuFileSave") );
        m_MenuFileSave          .addActionListener(this);
        m_MenuFileNew           .setText( OSMApplication.Localisation.getString("TED_MenuFileNew") );
        m_MenuFileNew           .addActionListener(this);
        m_MenuFileClose         .setText( OSMApplication.Localisation.getString("TED_MenuFileClose") );
        m_MenuFileClose         .addActionListener(this);
        m_MenuFileLoad          .setText( OSMApplication.Localisation.getString("TED_MenuFileLoad") );
        m_MenuFileLoad          .addActionListener(this);
        m_MenuFileInsert        .setText( OSMApplication.Localisation.getString("TED_MenuFileInsert") );
        m_MenuFileInsert        .addActionListener(this);
        m_MenuFilePrint         .setText( OSMApplication.Localisation.getString("TED_MenuFilePrint") );
        m_MenuFilePrint         .addActionListener(this);
        // Page Settings is labelled and listened to like the other items, yet both enabling
        // methods keep it disabled.
        m_MenuFilePageSettings  .setText( OSMApplication.Localisation.getString("TED_MenuFilePageSettings") );
        m_MenuFilePageSettings  .addActionListener(this);
        m_MenuFileExport        .setText( OSMApplication.Localisation.getString("TED_MenuFileExport") );
        m_MenuFileExport        .addActionListener(this);
        m_MenuFileImport        .setText( OSMApplication.Localisation.getString("TED_MenuFileImport") );
        m_MenuFileImport        .addActionListener(this);
        
        // Items are added in display order, with separators grouping New to Save As, then Insert,
        // then Import and Export, then Page Settings and Print, and finally Exit.
        m_MenuFile              .add(m_MenuFileNew);
        m_MenuFile              .add(m_MenuFileLoad);
        m_MenuFile              .add(m_MenuFileClose);
        m_MenuFile              .add(m_MenuFileSave);
        m_MenuFile              .add(m_MenuFileSaveAs);
        m_MenuFile              .addSeparator();
        m_MenuFile              .add(m_MenuFileInsert);
        m_MenuFile              .addSeparator();
        m_MenuFile              .add(m_MenuFileImport);
        m_MenuFile              .add(m_MenuFileExport);
        m_MenuFile              .addSeparator();
        m_MenuFile              .add(m_MenuFilePageSettings);
        m_MenuFile              .add(m_MenuFilePrint);
        m_MenuFile              .addSeparator();
        m_MenuFile              .add(m_MenuFileExit);
      
        //----------------------------------------------------------
        // MENU EDIT
        //----------------------------------------------------------
        m_MenuEdit              .add(m_MenuEditUndo);
        m_MenuEdit              .add(m_MenuEditRedo);
        m_MenuEdit              .addSeparator();
        m_MenuEdit              .add(m_MenuEditCut);
        m_MenuEdit              .add(m_MenuEditCopy);
        m_MenuEdit              .add(m_MenuEditPaste);
        m_MenuEdit              .add(m_MenuEditDel);
        m_MenuEdit              .addSeparator();
        m_MenuEdit              .add(m_MenuEditSelectAll);
        m_MenuEdit              .add(m_MenuEditUnSelectAll);
        m_MenuEdit              .addSeparator();
        m_MenuEdit              .add(m_MenuEditSearch);
        m_MenuEdit              .add(m_MenuEditNext);
        m_MenuEdit              .add(m_MenuEditPrev);
        m_MenuEdit              .addSeparator();
        m_MenuEdit              .add(m_MenuEditPreferences);
        
        //----------------------------------------------------------
        // MENU DOCUMENT
        //----------------------------------------------------------
        m_MenuDocument.add(m_MenuDocumentInfo);
        m_MenuDocument.add(m_MenuDocumentOptions);
        m_MenuDocument.addSeparator();
        m_MenuDocument.add(m_MenuDocumentColors);
        m_MenuDocument.addSeparator();
        // The theme item sits in the Document menu, not in Edit, although its field name starts
        // with m_MenuEdit.
        m_MenuDocument.add(m_MenuEditTheme);
        m_MenuDocument.addSeparator();
        m_MenuDocument.add(m_MenuDocumentView);
        m_MenuDocument.add(m_MenuDocumentViewWithAudio);
        
        //----------------------------------------------------------
        // MENU ABOUT
        //----------------------------------------------------------
        m_MenuHelp.add(m_MenuHelpAbout);
        m_MenuHelp.add(m_MenuHelpHelp);


        // Jmenu
        m_MenuBar               .add(m_MenuFile);
        m_MenuBar               .add(m_MenuEdit);
        m_MenuBar               .add(m_MenuDocument);
        m_MenuBar               .add(m_MenuHelp);

        // Jframe
        setJMenuBar(m_MenuBar);
        
        // One listener instance serves three menus; Help gets none, and since neither enabling
        // method touches its items they are never greyed.
        TE_MenuListener TE_Listener = new TE_MenuListener();
        m_MenuFile              .addMenuListener( TE_Listener );
        m_MenuEdit              .addMenuListener( TE_Listener );
        m_MenuDocument          .addMenuListener( TE_Listener );
    }


    /*
     #===========================================
     # Fonction   :  (public ) requestFocusOnMenu
     #-------------------------------------------
     # Objet      : Dégrise le menu
     *===========================================*/
    public void requestFocusOnMenu()
    {
        // Lets other code restore every item to enabled (Page Settings excepted), the state
        // shortcuts need while no menu is open.
        reEnableAllMenu();
    }
    
    
    
    /*
     #===========================================
     # Fonction   : (Private ) refreshMenuEnabling
     #-------------------------------------------
     # Objet      : Grise ou dégrise certain menu en fonction du contexte
     *===========================================*/
    private void refreshMenuEnabling()
    {
        // Computes the same context as actionPerformed and greys each item whose command would be
        // skipped there, so an open menu shows as enabled only what would actually run.
        try
        {
            // Nombre de fenetre ouverte
            int nElementCount       = OSMApplication.TreeEditorFrameList.size();
            // Nombre d'élément sélectionnés
            int nSelectionCount     = 0;
            // Document vide ou pas
            boolean  bEmptyDocument = true;
            // Si la precedente recherche est valide
            boolean bIsValidSearch  = false;



            if( nElementCount > 0 )
            {
                bEmptyDocument  = (OSMApplication.getDocument().getNbOSMElement() == 0 );
            
                if( !bEmptyDocument )
                {
                    nSelectionCount  = OSMApplication.TreeEditor.getSelectedElement().size();
                
                    bIsValidSearch  = OSMApplication.getDocument().getSearcher().isValidSearch();
                }
            }


            // Inserer un document
            m_MenuFileInsert        .setEnabled( nElementCount > 0 );
            // Items that only need an open editor window follow nElementCount > 0 directly.
            m_MenuFileSaveAs        .setEnabled( nElementCount > 0 );
            m_MenuFileClose         .setEnabled( nElementCount > 0 );
            m_MenuFileExport        .setEnabled( nElementCount > 0 );
            
            // Toujours désactivé
            m_MenuFilePageSettings  .setEnabled( false );
            
            m_MenuFilePrint         .setEnabled( nElementCount > 0 );
            // The && short-circuits, so isTemporary is asked only when a window is open; a
            // temporary document can be saved only through Save As.
            m_MenuFileSave          .setEnabled( nElementCount > 0 && !OSMApplication.getDocument().isTemporary()  );
            m_MenuEditSearch        .setEnabled( nElementCount > 0 && !bEmptyDocument );
            // Next and Previous depend on bIsValidSearch alone, which stays false unless a
            // non-empty document is open.
            m_MenuEditNext          .setEnabled( bIsValidSearch );
            m_MenuEditPrev          .setEnabled( bIsValidSearch );
            // Example: one window, a 3-element document, nothing selected gives nElementCount 1
            // and nSelectionCount 0, so Cut, Copy and Delete are greyed while Search stays
            // enabled.
            m_MenuEditCut           .setEnabled( nElementCount > 0 && nSelectionCount > 0 );
            m_MenuEditCopy          .setEnabled( nElementCount > 0 && nSelectionCount > 0 );
            m_MenuEditPaste         .setEnabled( nElementCount > 0 && !OSMApplication.ClipBoard.isEmpty() );
            // Delete follows the selection count alone, as the matching branch in actionPerformed
            // does.
            m_MenuEditDel           .setEnabled( nSelectionCount > 0 );
            m_MenuEditSelectAll     .setEnabled( nElementCount > 0 );
            m_MenuEditUnSelectAll   .setEnabled( nElementCount > 0 );
            m_MenuEditTheme         .setEnabled( nElementCount > 0 );
            m_MenuDocumentView      .setEnabled( nElementCount > 0 );
            m_MenuDocumentViewWithAudio      .setEnabled( nElementCount > 0 );
            m_MenuDocumentInfo      .setEnabled( nElementCount > 0 );
            m_MenuDocumentOptions   .setEnabled( nElementCount > 0 );
            m_MenuDocumentColors    .setEnabled( nElementCount > 0 );
            
            // Undo and Redo take both label and enabled state from the last action in the undo
            // history, so their visible text changes with the history; reEnableAllMenu later
            // re-enables them but leaves these labels in place.
            m_MenuEditUndo          .setText(OSMApplication.UndoRedo.getLastAction().getUndoLabel());
            m_MenuEditUndo          .setEnabled(OSMApplication.UndoRedo.getLastAction().isUndoAble());
            
            m_MenuEditRedo          .setText(OSMApplication.UndoRedo.getLastAction().getRedoLabel());
            m_MenuEditRedo          .setEnabled(OSMApplication.UndoRedo.getLastAction().isRedoAble());
        }
        catch( Exception ex )
        {
            // A failure leaves the items already set during this call as set and the remaining
            // ones in their previous state.
            ex.printStackTrace();
        }
    }
    
    
    
    /*
     #===========================================
     # Fonction   : (Private ) reEnableAllMenu
     #-------------------------------------------
     # Objet      : Dégrise le menu
     #===========================================*/
    private void reEnableAllMenu()
    {
        // Turns on every item that refreshMenuEnabling can turn off, so their accelerators work
        // while menus are closed; the guards in actionPerformed take the place of the greyed
        // state.
        m_MenuFileInsert        .setEnabled(true);
        m_MenuFileSaveAs        .setEnabled(true);
        m_MenuFileClose         .setEnabled(true);
        m_MenuFileExport        .setEnabled(true);
        
        // Toujours désactivé
        m_MenuFilePageSettings  .setEnabled( false );
        
        m_MenuFilePrint         .setEnabled(true);
        m_MenuFileSave          .setEnabled(true);
        m_MenuEditSearch        .setEnabled(true);
        m_MenuEditNext          .setEnabled(true);
        m_MenuEditPrev          .setEnabled(true);
        m_MenuEditCut           .setEnabled(true);
        m_MenuEditCopy          .setEnabled(true);
        m_MenuEditPaste         .setEnabled(true);
        m_MenuEditDel           .setEnabled(true);
        m_MenuEditSelectAll     .setEnabled(true);
        m_MenuEditUnSelectAll   .setEnabled(true);
        m_MenuEditTheme         .setEnabled(true);
        m_MenuDocumentView      .setEnabled(true);
        m_MenuDocumentViewWithAudio      .setEnabled(true);
        m_MenuDocumentInfo      .setEnabled(true);
        m_MenuDocumentOptions   .setEnabled(true);
        m_MenuDocumentColors    .setEnabled(true);
        // Undo and Redo are enabled without resetting their text, so they keep the labels from the
        // last refresh, or the initial NA-key labels if no menu has been opened yet.
        m_MenuEditUndo          .setEnabled(true);
        m_MenuEditRedo          .setEnabled(true);
    }
    
    
    /**
     * @stereotype inner class
     */
    class TE_MenuListener implements MenuListener
    {
        /**
         * Runs when a File, Edit or Document menu closes; putting every item back to enabled lets
         * its shortcut fire again.
         */
        public void menuDeselected(MenuEvent event)
        {
            reEnableAllMenu();
        }
        
        public void menuSelected(MenuEvent event)
        {
            // Runs as one of these menus opens, so the greyed state is computed from the current
            // context just before the user sees the items.
            refreshMenuEnabling();
        }
        
        public void menuCanceled(MenuEvent event)
        {
            // A cancelled menu is handled like a closed one, so items are not left greyed after
            // the menu is dismissed.
            reEnableAllMenu();
        }
    }  
}
