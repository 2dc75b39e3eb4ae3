/*
 * Internal window holding one tree editor: a layered background panel with a nav bar on top, a
 * very wide OSMTreeEditorPanel under it and the color bar near the bottom. Every size comes from
 * design pixel values scaled by a display coefficient in percent. Activating the frame makes its
 * panel the global OSMApplication.TreeEditor and reconnects the element and slide editors to it.
 * Closing asks whether to save a modified document, then detaches the frame and disposes it. A
 * resize is noticed in componentResized and acted on in mouseReleased, which derives a new
 * coefficient from the width, recomputes the sizes and lays the children out again.
 */
package quadenix.application.documenteditor;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

import quadenix.application.OSMApplication;
import quadenix.application.data.OSMDocument;
import quadenix.application.file.OSMFileSaveAs;
import quadenix.application.menucommand.OSMMenuFileSaveAs;
import quadenix.application.undoredo.OSMAction;

public class OSMTreeEditorFrame extends JInternalFrame implements InternalFrameListener, ComponentListener, MouseListener {

	// Elements of the tree editor
    OSMTreeEditorBgPanel m_panel;
    /**
     * Design sizes at 100 percent, scaled by the coefficient; with 150 the visible height is 900.
     * Here integer division truncates, while recalcConstant rounds. These public fields are
     * rewritten on every resize.
     */
    public int OSM_TREE_EDITOR_VISIBLE_HEIGHT = (int) ((600 * OSMApplication.getDisplayCoefficient()) / 100);
    public int OSM_TREE_EDITOR_NAV_HEIGHT = (int) ((25 * OSMApplication.getDisplayCoefficient()) / 100);
    public int OSM_TREE_EDITOR_COLORBAR_BORDER = (int) ((6 * OSMApplication.getDisplayCoefficient()) / 100);
    public int OSM_TREE_EDITOR_COLORBAR_HEIGHT = (int) ((30 * OSMApplication.getDisplayCoefficient()) / 100);
    public int OSM_TREE_EDITOR_COLORBAR_WIDTH = (int) ((740 * OSMApplication.getDisplayCoefficient()) / 100);
    public int OSM_TREE_EDITOR_VISIBLE_WIDTH = (int) ((800 * OSMApplication.getDisplayCoefficient()) / 100);
    protected OSMTreeEditorColorBar m_ColorBar;
    private OSMTreeEditorPanel m_TreeEditorPanel;
    private JScrollPane scrollPanel;
    private OSMElementComponent m_LastSelectedComponent;
    private int m_TrashcanSize = (int) ((120 * OSMApplication.getDisplayCoefficient()) / 100);
    private OSMTreeEditorNavBar m_NavBar;
    private int m_DisplayCoeff = OSMApplication.getDisplayCoefficient();
    /**
     * Set by componentResized, cleared by mousePressed and read by mouseReleased.
     */
    private boolean m_Resize;
	
	@Override
	public void internalFrameIconified(InternalFrameEvent e) {}
	@Override
	public void internalFrameOpened(InternalFrameEvent e) {}
	@Override
	public void internalFrameDeiconified(InternalFrameEvent e) {}
	@Override
	public void	internalFrameDeactivated(InternalFrameEvent e) {}
	@Override
	public void	internalFrameClosed(InternalFrameEvent e) {}
	@Override
	public void	internalFrameClosing(InternalFrameEvent e) {
        int r;
        boolean continu = false;
        r = JOptionPane.YES_OPTION;
        try{ this.setSelected(true);}catch (Exception pve){}
        if (m_TreeEditorPanel.getDocument().isModified() == true){
            String t = OSMApplication.Localisation.getString("TED_CloseConfirmTitle");
            String m = OSMApplication.Localisation.getString("TED_CloseConfirm");
            r = JOptionPane.showConfirmDialog(this, m, t, JOptionPane.YES_NO_CANCEL_OPTION);
            if (r == JOptionPane.YES_OPTION){
                // A temporary document is saved through the Save As menu command, and that
                // command's result decides whether closing goes on.
                if(m_TreeEditorPanel.getDocument().isTemporary()){
                    OSMMenuFileSaveAs saveAs = new OSMMenuFileSaveAs(this,m_TreeEditorPanel.getDocument());
                    continu = saveAs.runCommand();
                }
                else{
                    OSMFileSaveAs fileSaveAs;
                    try {
                         // Any other document is written back under its current path and file
                         // name.
                         fileSaveAs = new OSMFileSaveAs(m_TreeEditorPanel.getDocument().getPath(),m_TreeEditorPanel.getDocument().getFileName(),
                                 m_TreeEditorPanel.getDocument(),true);
                         continu = fileSaveAs.save2File();
                    }
                    catch(Exception ex) {
                        // A failed save shows an error and keeps the frame open.
                        continu = false;
                        String t1 = OSMApplication.Localisation.getString("OSM_FileSavePbTitle");
                        String m1 = OSMApplication.Localisation.getString("OSM_FileSavePbMsg");
                        JOptionPane.showMessageDialog(OSMApplication.ApplicationFrame,m1,t1,JOptionPane.ERROR_MESSAGE);
                    }
                }
            }
            else if (r == JOptionPane.NO_OPTION){continu = true;}
        }
        else{continu = true;}
		// Cancel and a closed dialog both keep the frame open.
		if (continu == true && r != JOptionPane.CANCEL_OPTION && r != JOptionPane.CLOSED_OPTION){
			//Supprime la treeEditor de la liste de TreeEditor
			OSMApplication.TreeEditorFrameList.remove(this);
			
			//ElementEditor et SlideEditor ne suivent plus vers cette TreeEditor
			OSMApplication.ElementEditor.monitorNoElement();
			OSMApplication.SlideEditor.monitorNoSlide();
			
			//Cache la fenêtre
			setVisible(false);
			
			// Captured before another frame is selected below, since that selection replaces the
			// global TreeEditor; ed stays the panel being closed.
			OSMTreeEditorPanel ed = OSMApplication.TreeEditor;
            //On supprime le lien entre undo/redo et cette tree editor
            if (OSMApplication.UndoRedo.getLastAction().getEditorPanel() == this.m_TreeEditorPanel){
                // An empty action replaces the last one so undo and redo no longer point at the
                // panel being closed.
                OSMAction a = new OSMAction();
                OSMApplication.UndoRedo.setLastAction(a);
            }
			
			//ON attache une autre tree editor si ça existe
			if(OSMApplication.TreeEditorFrameList.size() > 0){
                // Selecting the first remaining frame triggers its activation handler, which
                // reconnects the global editors to it.
                OSMTreeEditorFrame t = (OSMTreeEditorFrame)OSMApplication.TreeEditorFrameList.get(0);
                try{ t.setSelected(true);}catch (Exception pve){}
            }
            else{ //Sinon on désactive tous les boutons
                OSMApplication.SlideEditor.disableNavButtons();
            }
			
			//Clear de la TreeEditor
			ed.clean();
            
            //Supprime la fenêtre
			this.dispose();
		}
		else OSMApplication.SlideEditor.disableNavButtons();
    }
	

	@Override
	public void	internalFrameActivated(InternalFrameEvent e){
        // On vient de clicker sur une treeEditor donc on attache les EL et SL à cette TreeEditor
		
        //Monitore le treeEditor vers cette fenetre
        OSMApplication.ElementEditor.unRegister2TreeEditor(OSMApplication.TreeEditor);
        OSMApplication.SlideEditor.unRegister2TreeEditor(OSMApplication.TreeEditor);
        OSMApplication.TreeEditor.unRegister2SlideEditor(OSMApplication.SlideEditor);
        // The old panel is unregistered before the global is reassigned, because each unregister
        // call reads the global; the new one is then registered the same way.
        OSMApplication.TreeEditor = this.m_TreeEditorPanel;
		OSMApplication.ElementEditor.register2TreeEditor(OSMApplication.TreeEditor);
        OSMApplication.SlideEditor.register2TreeEditor(OSMApplication.TreeEditor);
        OSMApplication.TreeEditor.register2SlideEditor(OSMApplication.SlideEditor);
        
        OSMApplication.TreeEditor.reselectLastComponent();
        OSMApplication.SlideEditor.refreshTitleSummaryButtons();
	}

    public OSMTreeEditorPanel getTreeEditorPanel(){
        return m_TreeEditorPanel;
    }
  
	/**
	 * Initializes the global TreeEditor, which is this frame's panel only once it has been made
	 * global.
	 */
	public void waitForInit(){  OSMApplication.TreeEditor.initialize();}
	public int getTrashSize(){ return m_TrashcanSize;}
	


	public OSMTreeEditorFrame(boolean SetAsTE) {
		super();
		m_LastSelectedComponent = null;
        // Any exception thrown during setup is caught and ignored here.
        try { initTreeEditorFrame(SetAsTE);}
        catch (Exception e) {}
	}

    public OSMTreeEditorFrame(){
        this(false);
    }
	
	/**
	 * Fonction d'initialisation de la vue
	 */
	private void initTreeEditorFrame(boolean SetAsTE) {

		m_panel = new OSMTreeEditorBgPanel(this);
		m_panel.setLayout(null);

		m_TreeEditorPanel = new OSMTreeEditorPanel(new OSMDocument(1), this);
        // With SetAsTE the new panel becomes the global editor at once, without waiting for the
        // frame to be activated.
        if (SetAsTE) OSMApplication.TreeEditor = m_TreeEditorPanel;
        
		m_NavBar = new OSMTreeEditorNavBar(m_TreeEditorPanel);
		m_NavBar.setBounds(0, 0, OSM_TREE_EDITOR_VISIBLE_WIDTH, OSM_TREE_EDITOR_NAV_HEIGHT);
		m_panel.add(m_NavBar);
		m_panel.moveToFront(m_NavBar);

        // The panel is 100000 pixels wide and shifted left by half its width scaled by the
        // coefficient; at 100 the offset is -50000, so the visible area starts at the panel's
        // middle.
        int round = (int) Math.round((50000.0f * m_DisplayCoeff)/100.0f);
		m_TreeEditorPanel.setBounds(-round, OSM_TREE_EDITOR_NAV_HEIGHT, 100000, 
                OSM_TREE_EDITOR_VISIBLE_HEIGHT-OSM_TREE_EDITOR_NAV_HEIGHT);
		m_panel.add(m_TreeEditorPanel);
		m_panel.moveToFront(m_TreeEditorPanel);

		m_ColorBar = new OSMTreeEditorColorBar(m_TreeEditorPanel);
		// The bar's top is the visible height minus its height and border; at 100 that is 600 - 30
		// - 6 = 564, so it spans 564 to 594.
		m_ColorBar.setBounds(3, OSM_TREE_EDITOR_VISIBLE_HEIGHT - OSM_TREE_EDITOR_COLORBAR_HEIGHT - OSM_TREE_EDITOR_COLORBAR_BORDER, OSM_TREE_EDITOR_COLORBAR_WIDTH, OSM_TREE_EDITOR_COLORBAR_HEIGHT);
		m_panel.add(m_ColorBar);
		m_panel.moveToFront(m_ColorBar);
		
		// Registering the color bar on the presentation is what lets color and label changes reach
		// its swatches.
		m_TreeEditorPanel.getDocument().getPresentation().addPropertyChangeListener(m_ColorBar);
		m_panel.setPreferredSize(new java.awt.Dimension(OSM_TREE_EDITOR_VISIBLE_WIDTH-10, OSM_TREE_EDITOR_VISIBLE_HEIGHT - 10));

		this.getContentPane().add(m_panel);

		// The frame adds 10 and 30 to the content size, giving 810 by 630 at 100 percent; the
		// minimum is half that, 405 by 315.
		this.setSize(OSM_TREE_EDITOR_VISIBLE_WIDTH+10, OSM_TREE_EDITOR_VISIBLE_HEIGHT + 30);
        this.setMaximumSize(new Dimension(810,630));
        this.setMinimumSize(new java.awt.Dimension((int)(810/2),(int)(630/2)));
		this.setLocation(0, 0);
		this.setResizable(true);
		this.setClosable(true);
		String t = OSMApplication.Localisation.getString("TED_FrameTitle");
		this.setTitle(t+" - " + m_TreeEditorPanel.getDocument().getPath());
        if (!SetAsTE) this.setFrameIcon(OSMApplication.ImageFactory.getIconLogo());
		//Décale les nouvelle fenêtre pour qu'elle ne s'ouvre pas toujours au méme endroit
        int delta = OSMApplication.getInternalFrameDelta();
		this.setLocation(delta , delta);
		// With this setting, closing only happens when internalFrameClosing calls dispose.
		this.setDefaultCloseOperation(JInternalFrame.DO_NOTHING_ON_CLOSE);
		addInternalFrameListener(this);
        addComponentListener(this);
		addMouseListener(this);
        // KeyEH passes key presses on to the application frame.
        addKeyListener(new KeyEH(this));
	}
	
	/**
	 * Applies the same bounds as initTreeEditorFrame, using the current constants.
	 */
	private void scaleComponents(){
		m_NavBar.setBounds(0, 0, OSM_TREE_EDITOR_VISIBLE_WIDTH, OSM_TREE_EDITOR_NAV_HEIGHT);
		m_TreeEditorPanel.setBounds(-(int) Math.round((50000.0f * m_DisplayCoeff)/100.0f), OSM_TREE_EDITOR_NAV_HEIGHT, 100000, 
                OSM_TREE_EDITOR_VISIBLE_HEIGHT-OSM_TREE_EDITOR_NAV_HEIGHT);  
        m_ColorBar.setBounds(3, OSM_TREE_EDITOR_VISIBLE_HEIGHT - OSM_TREE_EDITOR_COLORBAR_HEIGHT - OSM_TREE_EDITOR_COLORBAR_BORDER, OSM_TREE_EDITOR_COLORBAR_WIDTH, OSM_TREE_EDITOR_COLORBAR_HEIGHT);
		m_TreeEditorPanel.getDocument().getPresentation().removePropertyChangeListener(m_ColorBar);
		m_TreeEditorPanel.getDocument().getPresentation().addPropertyChangeListener(m_ColorBar);
    }

	
	
    /**
     * Draws the background image scaled to the frame's current visible size before painting the
     * children, so it follows each resize.
     */
    static class OSMTreeEditorBgPanel extends JLayeredPane {

        private final OSMTreeEditorFrame frame;

        OSMTreeEditorBgPanel(OSMTreeEditorFrame frame)
        {
            this.frame = frame;
        }

        public void paint(Graphics g) {
            /* BACKGROUND IMAGE. */
	    java.awt.Image iBgPanel = OSMApplication.ImageFactory.getImageBGTreeEditor();
	    g.drawImage(iBgPanel,0,0,frame.OSM_TREE_EDITOR_VISIBLE_WIDTH,frame.OSM_TREE_EDITOR_VISIBLE_HEIGHT,this);
            super.paint(g);
	};
    };
    
    public void setDisplayCoeff(int c){ m_DisplayCoeff = c;}
    public int getDisplayCoeff()      { return m_DisplayCoeff;}

    @Override
    public void mouseClicked(MouseEvent e) {}
    @Override
    public void mouseEntered(MouseEvent e) {}
    @Override
    public void mouseExited(MouseEvent e) {}
    @Override
    public void mousePressed(MouseEvent e) {m_Resize = false;}
    @Override
    public void mouseReleased(MouseEvent e) {
        // Acts only if a resize happened since the last mouse press; otherwise the panel is just
        // refreshed.
        if  (m_Resize == true){
            int smallestWidth = 810;
            int smallestHeight = 630;
            
            //On vient de redimensionner
            //Il faut recalculer le display coeff en fonction de la Width
            int w = this.getWidth();
            // The new coefficient is the width as a percentage of 810, so a width of 1215 gives
            // 150 and 405 gives 50; it is also stored globally for frames created later.
            int coeff = Math.round((100.0f*w)/((float)smallestWidth));
            OSMApplication.setDisplayCoefficient(coeff);
            m_DisplayCoeff = coeff;
            
            //Recalcul des constantes et ajustement des tailles
            recalcConstant();
            scaleComponents();
            m_TreeEditorPanel.refresh();
            m_panel.repaint();
            // Snaps the frame to the scaled size; with 150 that is 1210 by 930.
            this.setSize(OSM_TREE_EDITOR_VISIBLE_WIDTH + 10, OSM_TREE_EDITOR_VISIBLE_HEIGHT + 30);
        }
        else m_TreeEditorPanel.refresh();
    }
    private void recalcConstant(){
        // Uses rounding, while the field initializers truncate, so the same coefficient can give
        // sizes that differ by one pixel.
        OSM_TREE_EDITOR_VISIBLE_HEIGHT = Math.round((600.0f * m_DisplayCoeff)/100.0f);
        OSM_TREE_EDITOR_NAV_HEIGHT = Math.round((25.0f * m_DisplayCoeff)/100.0f);
        OSM_TREE_EDITOR_COLORBAR_BORDER = Math.round((6.0f * m_DisplayCoeff)/100.0f);
        OSM_TREE_EDITOR_COLORBAR_HEIGHT = Math.round((30.0f * m_DisplayCoeff)/100.0f);
        OSM_TREE_EDITOR_COLORBAR_WIDTH = Math.round((740.0f * m_DisplayCoeff)/100.0f);
        OSM_TREE_EDITOR_VISIBLE_WIDTH = Math.round((800.0f * m_DisplayCoeff)/100.0f);
        m_TrashcanSize = (int) Math.round((120.0f * m_DisplayCoeff)/100.0f);
        
    }
    
    @Override
    public void componentResized(ComponentEvent e) {
        // Redimmensionnement de chaque panel
       m_Resize = true;
    }
    public void componentMoved(ComponentEvent e)  {}
    public void componentShown(ComponentEvent e)  {}
    public void componentHidden(ComponentEvent e) { }    

    static class KeyEH extends KeyAdapter {

            private final OSMTreeEditorFrame frame;

            KeyEH(OSMTreeEditorFrame frame)
            {
                this.frame = frame;
            }

            @Override
	    public void keyPressed(KeyEvent e) {
                // Key presses are passed on only when the application frame exists.
                if (OSMApplication.ApplicationFrame != null)
                OSMApplication.ApplicationFrame.processKeyEvent(e);
            }
        }

}
