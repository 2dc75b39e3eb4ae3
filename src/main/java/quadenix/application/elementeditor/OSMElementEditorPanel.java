/*
 * Edits the element that is selected in the document tree: its title, whether the title is
 * included, its URL, and one tab per kind of media. The tree editor calls onComponentSelected,
 * which passes the single selected element, or null, to setElement. setElement enables or disables
 * every control and fills the fields. The document listeners on the title and URL fields then
 * write each keystroke back into m_Element and mark its document modified. Media panels report
 * adding, including or removing media through the protected notify methods, which pass the change
 * on to OSMElementEditorNotifier listeners.
 */
package quadenix.application.elementeditor;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

import quadenix.application.OSMApplication;
import quadenix.application.data.OSMElement;
import quadenix.application.documenteditor.OSMTreeEditorPanel;
import quadenix.application.documenteditor.notification.OSMTreeEditorEvent;
import quadenix.application.documenteditor.notification.OSMTreeEditorListener;
import quadenix.application.draw.notification.OSMDrawingListener;
import quadenix.application.elementeditor.notification.OSMElementEditorListener;
import quadenix.application.elementeditor.notification.OSMElementEditorNotifier;
import quadenix.application.user.OSMUser;

/**
 * Classe OSMElementEditorPanel.java
 *
 */
public class OSMElementEditorPanel extends JPanel implements
    OSMTreeEditorListener, ActionListener, ItemListener, MouseListener
{
  private OSMMediaElementEditorPanel m_RichtexttMediaPanel;
  private OSMMediaElementEditorPanel m_VideoMediaPanel;
  private OSMMediaElementEditorPanel m_TabMediaPanel;
  private OSMMediaElementEditorPanel m_TextMediaPanel;
  private OSMMediaElementEditorPanel m_ImageMediaPanel;
  private JButton m_NavigatorBtn;
  /**
   * Tab indices are fixed by the order of addTab in the constructor: 0 image, 1 simple text, 2
   * rich text, 3 sound, 4 video, 5 table. setVisibleMedia and the stored default media number rely
   * on this order.
   */
  private OSMEditTabPane workPanel;
  private JInternalFrame m_frame;
  private OSMMediaElementEditorPanel m_SoundMediaPanel;
  private JTextField m_title;
  /**
   * Last text read from the title field by MyDocumentListener; it is kept even while no element is
   * being edited.
   */
  private String m_titleString;
  private JTextField m_Url;
  private JCheckBox m_titleChkb;
  /**
   * Null while the tree selection is empty, multiple, or one of the two document title elements;
   * both document listeners and itemStateChanged depend on this to know whether there is an
   * element to write to.
   */
  private OSMElement m_Element;
  private OSMElementEditorNotifier m_Notifier;

  private final static int BORDER_LAYOUT_V_GAP = 5;
  private final static int BORDER_LAYOUT_H_GAP = 5;

  /**
   * Enregistre un oberver sur le dessin
   * 
   * @param listener
   *          l'observeur
   */
  public void addDrawingListener( OSMDrawingListener listener )
  {
    ((OSMImageElementEditorPanel)m_ImageMediaPanel).addDrawingListener( listener );
  }

  /**
   * @return l'onglet actif
   */
  public int getSelectedTabPane()
  {
    // Returns the index of the visible media tab, which follows the tab order above; JTabbedPane
    // returns -1 when no tab is selected.
    return workPanel.getSelectedIndex();
  }
  
  /**
   * Le curseur apparaît sur le panel
   * 
   */
  public void mouseEntered( MouseEvent e )
  {
    // Nil
  }

  /**
   * Le bouton vient d'être relecher
   * 
   */
  public void mouseReleased( MouseEvent e )
  {

  }

  /**
   * Le bouton vient d'être appuyer
   * 
   */
  public void mousePressed( MouseEvent e )
  {

  }

  /**
   * Le bouton vient d'être clické
   * 
   */
  public void mouseClicked( MouseEvent e )
  {

  }

  /**
   * Le curseur sort du Panel
   * 
   */
  public void mouseExited( MouseEvent e )
  {
    // Nil
  }

  /**
   * Enlève un écouteur de l'éditeur d'élément
   * 
   * @param listener
   *          l'écouteur
   */
  public void removeElementEditorListener( OSMElementEditorListener listener )
  {
    m_Notifier.removeElementEditorListener( listener );
  }

  /**
   * Rafraichissement du panel
   * 
   * @param g
   *          le graphics du Panel
   */
  @Override
  public void paint (Graphics g) 
  {
    Graphics2D myGraph2D = (Graphics2D) g;

    // Draws nothing of its own; the cast only gives a Graphics2D reference, and all painting is
    // done by the JPanel superclass.
    super.paint (myGraph2D);
  }

  /**
   * Listener sur la checkbox d'inclusion du titre
   * 
   */
  public void itemStateChanged( ItemEvent e )
  {
    // Only the title checkbox changes the element; a deselection stores false, and any other state
    // change stores true.
    if ( e.getItemSelectable() == m_titleChkb )
    {
      if ( e.getStateChange() == ItemEvent.DESELECTED )
      {
        m_Element.setTitleIsIncluded( false );
      }
      else
      {
        m_Element.setTitleIsIncluded( true );
      }
      m_Element.getDocument().setModified( true );
    }
    // The title-include notification goes out for every item event, with -1 in place of a media
    // type because no media is involved.
    m_Notifier.notifyTitleInclude( this, m_Element, -1 );
  }

  /**
   * Méthode onComponentLinked
   * 
   * @param event
   * 
   * 
   */
  public void onComponentLinked( OSMTreeEditorEvent event )
  {
    // Nil
  }

  /**
   * Lors du déplacement du tree
   * 
   */
  public void onComponentSelected( OSMTreeEditorEvent event )
  {
    // Exactly one selected tree element is edited; an empty selection or a selection of two or
    // more elements clears the editor through setElement(null).
    Vector vect = ( (OSMTreeEditorPanel)event.getSource() ).getSelectedElement();
    if ( vect.size() == 1 )
    {
      setElement( (OSMElement)vect.get( 0 ) );
    }
    else
    {
      setElement( null );
    }
  }

  /**
   * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
   */
  public void actionPerformed( ActionEvent e )
  {
    // Only the "OPEN_URL" command set on the navigator button does anything; the title field is
    // also registered here, but its Enter key sends a different command and so has no effect.
    if ( "OPEN_URL".equals( e.getActionCommand() ) )
    {
      Process p = null;
      String cmdOpenBrowser;
      // On macOS the system "open" command launches the default browser with the URL, so no
      // browser setting is needed there.
      if(System.getProperty("os.name").toLowerCase().startsWith("mac"))
      {
        cmdOpenBrowser = "open";
      }
      else
      {
        // Elsewhere the browser command is the user's "browser" property; an empty default means
        // that without this setting nothing is launched.
        cmdOpenBrowser = (String) OSMUser.USER.getProperty(
                                                           "browser",
                                                           "" );
      }
      if ( cmdOpenBrowser.length() > 0 )
      {
        List<String> command = new ArrayList<String>();
        // The command is split on whitespace so that the property can hold a program followed by
        // its options, for example "firefox -new-tab" becomes two arguments before the URL.
        StringTokenizer tokenizer = new StringTokenizer( cmdOpenBrowser );
        while ( tokenizer.hasMoreTokens() )
        {
          command.add( tokenizer.nextToken() );
        }
        String url = m_Url.getText().trim();
        // A blank URL field is not passed, so the browser then starts with no address.
        if ( url.length() > 0 )
        {
          command.add( url );
        }
        try
        {
          // The argument array form of exec is used, so the URL stays one argument even if it
          // contains spaces and is not parsed by a shell.
          p = Runtime.getRuntime().exec(
              command.toArray( new String[command.size()] ) );
        }
        catch ( Exception exc )
        {
          // Any failure to start the process, such as a program that cannot be found, is shown to
          // the user as a localised error dialog instead of being thrown.
          JOptionPane
              .showMessageDialog(
                                  this,
                                  OSMApplication.Localisation
                                      .getString( "MED_UrlOpenError" ),
                                  OSMApplication.Localisation
                                      .getString( "MED_UrlOpenErrorTitle" ),
                                  JOptionPane.ERROR_MESSAGE );
        }
      }
    }
  }

  /**
   * Désactive le monintoring d'un element
   */
  public void monitorNoElement()
  {
    // Gives the same result as a tree selection that is empty: the fields are cleared and every
    // control is disabled.
    setElement( null );
  }

  /**
   * Désenregistre un oberver sur le dessin
   * 
   * @param listener
   *          l'observeur
   */
  public void removeDrawingListener( OSMDrawingListener listener )
  {
    ((OSMImageElementEditorPanel)m_ImageMediaPanel).removeDrawingListener( listener );
  }

  /**
   * Ajoute un écouteur de l'éditeur d'élément
   * 
   * @param listener
   *          l'écouteur
   */
  public void addElementEditorListener( OSMElementEditorListener listener )
  {
    m_Notifier.addElementEditorListener( listener );
  }

  /**
   * Affichage du média
   * 
   * @param media
   *          le média à afficher
   * @param autoLaunch
   *          lancement automatique du média
   */
  public void setVisibleMedia( int media, boolean autoLaunch )
  {
    // Media numbers are the tab indices: the tab is selected, then its component gets focus.
    // Values outside 0 to 5 match no case and change nothing.
    switch ( media )
    {
      case 0:
        workPanel.setSelectedIndex( 0 );
        workPanel.getComponent( 0 ).requestFocus();
      break;
      case 1:
        workPanel.setSelectedIndex( 1 );
        workPanel.getComponent( 1 ).requestFocus();
      break;
      case 2:
        workPanel.setSelectedIndex( 2 );
        workPanel.getComponent( 2 ).requestFocus();
      break;
      case 3:
        workPanel.setSelectedIndex( 3 );
        // With autoLaunch, the sound tab starts playback; this cast relies on child 3 of the tab
        // pane being the sound panel that the constructor added fourth.
        if ( autoLaunch )
          ((OSMSoundElementEditorPanel)workPanel.getComponent( 3 )).play();
        workPanel.getComponent( 3 ).requestFocus();
      break;
      case 4:
        workPanel.setSelectedIndex( 4 );
        // Same for the video panel, added fifth, at child 4.
        if ( autoLaunch )
          ((OSMVideoElementEditorPanel)workPanel.getComponent( 4 )).play();
        workPanel.getComponent( 4 ).requestFocus();
      break;
      case 5:
        workPanel.setSelectedIndex( 5 );
        workPanel.getComponent( 5 ).requestFocus();
      break;
    }
  }

  /**
   * Constructeur d'un panel d'édition par défaut
   * 
   * @param frame
   *          la frame parent
   */
  public OSMElementEditorPanel( JInternalFrame frame )
  {
    // Builds three areas from top to bottom: title and checkbox in NORTH, media tabs in CENTER,
    // URL and browser button in SOUTH. No element is being edited yet, so every media panel is
    // created with a null element.
    super();

    m_frame = frame;
    m_Notifier = new OSMElementEditorNotifier();

    // Etape 1 : quel média mettre en passe
    // ------------------------------------
    int numMedia;
    
    // The user's "media.default" property chooses the tab shown at start; when it is missing, the
    // application's "OSM_DefaultMedia" property is used.
    Integer temp = new Integer(OSMApplication.Properties.getIntProp("OSM_DefaultMedia")); 
    numMedia = ((Integer) OSMUser.USER.getProperty("media.default", temp)).intValue();

    BorderLayout borderLayout = new BorderLayout( BORDER_LAYOUT_H_GAP,
        BORDER_LAYOUT_V_GAP );
    setFont( OSMApplication.getFrameFont() );
    setLayout( borderLayout );

    // Construction de la zone de titre
    // --------------------------------
    Border myBorder = BorderFactory.createEtchedBorder( EtchedBorder.LOWERED );
    JPanel titlePanel = new JPanel();
    titlePanel.setBorder( BorderFactory
        .createTitledBorder( myBorder, OSMApplication.Localisation
            .getString( "MED_TitleAreaTitle" ) ) );
    titlePanel.setLayout( new BoxLayout( titlePanel, BoxLayout.X_AXIS ) );

    m_title = new JTextField( 25 );
    m_title.setFont( OSMApplication.getFrameFont() );
    m_title.setText( "" );
    // The document listener writes every edit of the title into the element; the key listener
    // sends key presses to the main frame for shortcuts.
    m_title.getDocument().addDocumentListener( new MyDocumentListener() );
    m_title.addKeyListener( new KeyEH (this) );
    // Ctrl+Delete is the Edit > Delete accelerator, not the field's "delete next word".
    m_title.getInputMap().put( KeyStroke.getKeyStroke( "ctrl DELETE" ), "none" );
    titlePanel.add( m_title );

    m_titleChkb = new JCheckBox( OSMApplication.Localisation
        .getString( "MED_TitleIncluded" ) );
    m_titleChkb.setFont( OSMApplication.getFrameFont() );
    // The checkbox starts disabled and checked; setElement later enables it only when the element
    // has a non-empty title.
    m_titleChkb.setEnabled( false );
    m_titleChkb.setSelected( true );
    titlePanel.add( m_titleChkb );
    add( titlePanel, BorderLayout.NORTH );

    // Construction de la zone de media
    // --------------------------------
    workPanel = new OSMEditTabPane(m_frame);

    // Image
    Image imgImage = OSMApplication.ImageFactory.getImageImage();
    ImageIcon imageImage = new ImageIcon( imgImage );
    // m_Element is still null here, and each media panel finds its element later through its own
    // tree listener.
    m_ImageMediaPanel = new OSMImageElementEditorPanel( this, m_Element );
    workPanel.addTab( OSMApplication.Localisation.getString( "MED_ImageTab" ),
        imageImage, m_ImageMediaPanel );
    if ( numMedia == 0 )
    {
      workPanel.setSelectedIndex( 0 );
    }

    // Texte simple
    Image imgSimple = OSMApplication.ImageFactory.getImageSimpleText();
    ImageIcon imageSimple = new ImageIcon( imgSimple );
    m_TextMediaPanel = new OSMTextElementEditorPanel( this, m_Element );
    workPanel.addTab( OSMApplication.Localisation.getString( "MED_TextTab" ),
        imageSimple, m_TextMediaPanel );
    if ( numMedia == 1 )
    {
      workPanel.setSelectedIndex( 1 );
    }

    // Texte formaté
    Image imgRicht = OSMApplication.ImageFactory.getImageRichText();
    ImageIcon imageRicht = new ImageIcon( imgRicht );
    m_RichtexttMediaPanel = new OSMRichTextElementEditorPanel( this, m_Element );
    workPanel.addTab( OSMApplication.Localisation
        .getString( "MED_RichTextTab" ), imageRicht, m_RichtexttMediaPanel );
    // The rich text tab is added but cannot be selected by clicking; the table tab at index 5 is
    // handled the same way below.
    workPanel.setEnabledAt( 2, false );
    if ( numMedia == 2 )
    {
      workPanel.setSelectedIndex( 2 );
    }

    // Sound
    Image imgSound = OSMApplication.ImageFactory.getImageSound();
    ImageIcon imageSound = new ImageIcon( imgSound );
    m_SoundMediaPanel = new OSMSoundElementEditorPanel( this, m_Element );
    workPanel.addTab( OSMApplication.Localisation.getString( "MED_SoundTab" ),
        imageSound, m_SoundMediaPanel );
    // Sound and video tabs are explicitly enabled.
    workPanel.setEnabledAt( 3, true );
    if ( numMedia == 3 )
    {
      workPanel.setSelectedIndex( 3 );
    }
    
    // Video
    Image imgVideo = OSMApplication.ImageFactory.getImageVideo();
    ImageIcon imageVideo = new ImageIcon( imgVideo );
    m_VideoMediaPanel = new OSMVideoElementEditorPanel( this, m_Element );
    workPanel.addTab( OSMApplication.Localisation.getString( "MED_VideoTab" ),
                                           imageVideo, m_VideoMediaPanel );
    workPanel.setEnabledAt( 4, true );
    if ( numMedia == 4 )
    {
      workPanel.setSelectedIndex( 4 );
    }

    // Tab Média
    Image imgTab = OSMApplication.ImageFactory.getImageTab();
    ImageIcon imageTab = new ImageIcon( imgTab );
    m_TabMediaPanel = new OSMMediaElementEditorPanel( this, m_Element, 5 );
    workPanel.addTab( OSMApplication.Localisation.getString( "MED_TableTab" ),
        imageTab, m_TabMediaPanel );
    workPanel.setEnabledAt( 5, false );
    if ( numMedia == 5 )
    {
      workPanel.setSelectedIndex( 5 );
    }

    add( workPanel, BorderLayout.CENTER );

    // Construction de la zone pour url
    // --------------------------------
    JPanel urlPanel = new JPanel();
    urlPanel.setBorder( BorderFactory.createTitledBorder( myBorder,
        OSMApplication.Localisation.getString( "MED_URLAreaTitle" ) ) );
    urlPanel.setLayout( new BoxLayout( urlPanel, BoxLayout.X_AXIS ) );

    m_Url = new JTextField( 25 );
    m_Url.getDocument().addDocumentListener( new MyURLListener() );
    m_Url.setText( "" );
    // The URL field also gives up its own ctrl DELETE binding, as the title field does, so that
    // the key reaches the application shortcut.
    m_Url.getInputMap().put( KeyStroke.getKeyStroke( "ctrl DELETE" ), "none" );
    urlPanel.add( m_Url );

    // Navigator boutpn
    m_NavigatorBtn = new JButton( OSMApplication.Localisation
        .getString( "MED_NavigatorTitle" ) );
    m_NavigatorBtn.setFont( OSMApplication.getFrameFont() );
    m_NavigatorBtn.setEnabled( true );
    // This command string is what actionPerformed tests before it opens the browser.
    m_NavigatorBtn.setActionCommand( "OPEN_URL" );
    m_NavigatorBtn.addActionListener( this );
    urlPanel.add( m_NavigatorBtn );

    add( urlPanel, BorderLayout.SOUTH );

    // /////////Ecouteurs

    m_title.addActionListener( this );
    // The item listener is added after the checkbox was set to checked, so that initial selection
    // sends no title-include notification and touches no element.
    m_titleChkb.addItemListener( this );

    // The tree editor must already exist in OSMApplication.TreeEditor when this panel is built,
    // because this panel and all six media panels register with it here.
    register2TreeEditor( OSMApplication.TreeEditor );

    addMouseListener( this );
  }
  
  static class KeyEH extends KeyAdapter 
  {
    private final OSMElementEditorPanel panel;
    KeyEH(OSMElementEditorPanel panel) 
    {
      this.panel = panel;
    }
    /**
     * Sends key presses from the title field to the main frame's key handling when that frame
     * exists, so that shortcuts work while typing.
     */
    public void keyPressed(KeyEvent ke) 
    {
    	if (OSMApplication.ApplicationFrame!=null)
    		OSMApplication.ApplicationFrame.processKeyEvent(ke);
    }
  }

  /**
   * Enregistrement auprès d'un EditorTree
   * 
   * @param treeEditor
   *          l'éditeur
   */
  public void register2TreeEditor( OSMTreeEditorPanel treeEditor )
  {
    // This panel and each of the six media panels listen on their own, so every one of them
    // receives each selection change from the tree.
    treeEditor.addTreeEditorListener( this );
    treeEditor.addTreeEditorListener( m_ImageMediaPanel );
    treeEditor.addTreeEditorListener( m_TextMediaPanel );
    treeEditor.addTreeEditorListener( m_RichtexttMediaPanel );
    treeEditor.addTreeEditorListener( m_SoundMediaPanel );
    treeEditor.addTreeEditorListener( m_VideoMediaPanel );
    treeEditor.addTreeEditorListener( m_TabMediaPanel );
  }

  /**
   * Désenregistrement auprès d'un EditorTree
   * 
   * @param treeEditor
   *          l'éditeur
   */
  public void unRegister2TreeEditor( OSMTreeEditorPanel treeEditor )
  {
    // Removes the same seven listeners that register2TreeEditor adds.
    treeEditor.removeTreeEditorListener( this );
    treeEditor.removeTreeEditorListener( m_ImageMediaPanel );
    treeEditor.removeTreeEditorListener( m_TextMediaPanel );
    treeEditor.removeTreeEditorListener( m_RichtexttMediaPanel );
    treeEditor.removeTreeEditorListener( m_SoundMediaPanel );
    treeEditor.removeTreeEditorListener( m_VideoMediaPanel );
    treeEditor.removeTreeEditorListener( m_TabMediaPanel );
  }

  /**
   * Enleve un média à un élément
   * 
   * @param element
   *          l'element parent
   * @param mediaType
   *          le type du media
   */
  protected void notifyRemoveMedia( OSMElement element, int mediaType )
  {
    // Passes the removal on to the element editor listeners with this panel as the source.
    m_Notifier.notifyRemoveMedia( this, element, mediaType );
  }

  /**
   * Inclu/désinclu un média à un élément
   * 
   * @param element
   *          l'element parent
   * @param mediaType
   *          le type du media
   */
  protected void notifyMediaInclude( OSMElement element, int mediaType )
  {
    // Including or excluding a media changes the saved document, so the document is marked
    // modified before listeners hear of it.
    element.getDocument().setModified( true );
    m_Notifier.notifyMediaInclude( this, element, mediaType );
  }

  /**
   * Ajout d'un média à un élément
   * 
   * @param element
   *          l'element parent
   * @param mediaType
   *          le type du media
   */
  protected void notifyAddMedia( OSMElement element, int mediaType )
  {
    // Adding a media also marks the document modified first, then notifies listeners with this
    // panel as the source.
    element.getDocument().setModified( true );
    m_Notifier.notifyAddMedia( this, element, mediaType );
  }

  /**
   * Passage de l'èdition
   * 
   * @param enable
   *          enable/disable edition
   */
  protected void setEnable( boolean enable )
  {
    // Disabling also returns the tab pane to the user's default media tab, without starting any
    // playback, so an empty editor always shows the same tab.
    if ( enable == false )
    {
      Integer temp = new Integer(OSMApplication.Properties.getIntProp("OSM_DefaultMedia")); 
      // The stored Integer is unboxed to an int for setVisibleMedia; a value outside 0 to 5 leaves
      // the current tab selected.
      setVisibleMedia( (Integer) OSMUser.USER.getProperty(
          "media.default", temp ), false );
    }

    // Texte du titre
    m_title.setEnabled( enable );

    // Chkbox Titre
    m_titleChkb.setEnabled( enable );

    // Url
    m_Url.setEnabled( enable );

    // Bouton Navigator
    m_NavigatorBtn.setEnabled( enable );

    // Onglet de media
    workPanel.setEnabled( enable );

    // Each media panel also switches its own controls, because disabling the tab pane does not
    // disable the components inside its tabs.
    m_ImageMediaPanel.setEnable( enable );
    m_TextMediaPanel.setEnable( enable );
    m_RichtexttMediaPanel.setEnable( enable );
    m_SoundMediaPanel.setEnable( enable );
    m_VideoMediaPanel.setEnable( enable );
    m_TabMediaPanel.setEnable( enable );

  }

  /**
   * Affectation de l'élément éditer
   * 
   * @param element
   *          l'élément
   */
  private void setElement( OSMElement element )
  {
    // si element dans l'arbre est un des 2 titres (titre du document ou
    // titre du summary) alors enleve le panel, ainsi que les data
    // --> cette opération est identique à si "element == null"
    boolean element2Nil = element == null ||           
                          element.equals(OSMApplication.getDocument().getTitleElement()) ||
                          element.equals(OSMApplication.getDocument().getSummaryTitleElement());
    
    // si on a un élément à afficher (celui d'un chap, d'une sec ou d'une item)
    if ( element != null &&       
         !element2Nil )             
    {
      // Has no effect, because this branch is only reached when element2Nil is already false.
      element2Nil = false;
      
      // Controls are enabled before they are filled, so focus can move to the title field and the
      // checkbox state can be applied.
      setEnable( true );      
      m_title.requestFocus();

      // m_Element is set before the fields are filled. The setText and setSelected calls below
      // fire the listeners, which then write into the newly selected element and mark its
      // document. setText fires a removal and then an insertion, so the title and URL are briefly
      // set to "" before being restored, and the document's modified state is restored too.
      m_Element = element;
      // Saved because filling the fields fires listeners that mark the document modified; only
      // selecting an element must not make the document look edited.
      boolean modified = m_Element.getDocument().isModified();

      m_title.setText( m_Element.getTitle() );
      // The checkbox is enabled only for a non-empty title, but in both cases it shows the
      // element's stored include flag. For example, an element with title "" and include flag true
      // shows a checked, disabled box.
      if ( m_Element.getTitle().length() > 0 )
      {
        m_titleChkb.setEnabled( true );
        m_titleChkb.setSelected( m_Element.getTitleIsIncluded() );
      }
      else
      {
        m_titleChkb.setEnabled( false );
        m_titleChkb.setSelected( m_Element.getTitleIsIncluded() );
      }
      m_Url.setText( m_Element.getURL() );
      // Puts back the state saved above, which undoes the setModified(true) calls that the
      // listeners made while the fields were filled.
      m_Element.getDocument().setModified( modified );
    }
    
    // aucun élément à éditer
    if ( element2Nil )
    {
      // m_Element is cleared before the fields are emptied, so the listeners fired by setText("")
      // find no element and change none.
      m_Element = null;

      // Also switches to the default media tab; see setEnable.
      setEnable( false );

      m_title.setText( "" );
      m_title.requestFocus();

      m_Url.setText( "" );
    }
  }

  /**
   * Les listener du text url
   * 
   */
  class MyURLListener implements DocumentListener
  {
    /**
     * Reads the whole URL field after each change and stores it in the element, so the element
     * always holds the full current text. For example, typing "a" after "htt" stores "htta".
     */
    public void removeUpdate( DocumentEvent e )
    {
      Document document = e.getDocument();
      try
      {
        // getText over the full length can throw BadLocationException in general; here the
        // exception is only printed, and the element keeps its previous URL.
        String sValue = document.getText( 0, document.getLength() );
        if ( m_Element != null )
        {
          m_Element.setURL( sValue );
          m_Element.getDocument().setModified( true );
        }
      }
      catch ( Exception exception )
      {
        exception.printStackTrace();
      }
    }

    /**
     * A plain text field sends only insert and remove events for its text, so there is nothing to
     * handle here.
     */
    public void changedUpdate( DocumentEvent documentevent )
    {
    }

    /**
     * Same as removeUpdate: the whole text replaces the element's URL and the document is marked
     * modified.
     */
    public void insertUpdate( DocumentEvent e )
    {
      Document document = e.getDocument();
      try
      {
        String sValue = document.getText( 0, document.getLength() );
        if ( m_Element != null )
        {
          m_Element.setURL( sValue );
          m_Element.getDocument().setModified( true );
        }
      }
      catch ( Exception exception )
      {
        exception.printStackTrace();
      }
    }
  }

  /**
   * Les listener du text titre
   * 
   */
  class MyDocumentListener implements DocumentListener
  {
    /**
     * Stores the field's full text in m_titleString, then, if an element is being edited, copies
     * it into the element and marks its document modified.
     */
    public void removeUpdate( DocumentEvent e )
    {
      Document document = e.getDocument();
      try
      {
        m_titleString = document.getText( 0, document.getLength() );
      }
      catch ( Exception exception )
      {
        exception.printStackTrace();
      }
      if ( m_Element != null )
      {
        m_Element.setTitle( m_titleString );
        m_Element.getDocument().setModified( true );
        // The include checkbox can be used only while the title is non-empty. Deleting the last
        // character disables the box but leaves the element's include flag unchanged.
        if ( m_titleString.length() > 0 )
        {
          m_titleChkb.setEnabled( true );
        }
        else
        {
          m_titleChkb.setEnabled( false );
        }
      }
    }

    /**
     * Same reason as in the URL listener: a plain text field sends no attribute changes.
     */
    public void changedUpdate( DocumentEvent documentevent )
    {
    }

    /**
     * Same steps as removeUpdate, for typed or pasted text.
     */
    public void insertUpdate( DocumentEvent e )
    {
      Document document = e.getDocument();
      try
      {
        m_titleString = document.getText( 0, document.getLength() );
      }
      catch ( Exception exception )
      {
        exception.printStackTrace();
      }
      if ( m_Element != null )
      {
        m_Element.setTitle( m_titleString );
        m_Element.getDocument().setModified( true );
        if ( m_titleString.length() > 0 )
        {
          m_titleChkb.setEnabled( true );
        }
        else
        {
          m_titleChkb.setEnabled( false );
        }

      }
    }
  }
}
