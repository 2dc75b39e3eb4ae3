/*
 * Edits a raster image with mouse tools chosen by the integer tool code from the tools panel:
 * pencil, eraser, line, oval, rectangle, flood fill and text. All drawing goes to an off-screen
 * BufferedImage through m_ImgGraphic, and paint scales that image to the panel. Pencil and eraser
 * write to both the screen and the image at once. Lines, ovals and rectangles are previewed in
 * paint while dragging and written to the image only on release. init must be given the tools and
 * colour panels, and an image must be set, loaded or created, before any mouse event. Listeners
 * are told through the notifier after each change.
 */
package quadenix.application.draw;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.JLayeredPane;

import quadenix.application.draw.notification.OSMDrawingListener;
import quadenix.application.draw.notification.OSMDrawingNotifier;

/**
 * Classe permettant de dessiner dans une image
 * Description : Outil de retouche d'image
 */

public class OSMDrawingPanel extends JLayeredPane implements MouseListener,MouseMotionListener{
  private BufferedImage m_BuffImage;
  private Graphics m_ImgGraphic;
  /**
   * Press point; the pencil moves it to each drag position so the stroke is built segment by
   * segment.
   */
  int m_X0,m_Y0;
  /**
   * Top-left corner and size of the rectangle or oval bounding box, kept non-negative by
   * mouseDragged.
   */
  int m_X,m_Y;
  int m_W,m_H;
  /**
   * Last drag position, used as the end point of the line tool.
   */
  int m_Xe,m_Ye;
  /**
   * True while a shape drag is in progress, so paint draws the preview; it is cleared on release.
   */
  private boolean m_DrawNeeded;
  private OSMDrawingToolsPanel m_Tools;
  private OSMDrawingColorPanel m_Colors;
  private OSMDrawingTextComponent m_TextCompo;
  private OSMDrawingNotifier m_Notifier;
  private int m_EraserSize;

  /**
   * Writes any open text field into the image at the field's position, then removes the field; the
   * text field calls this when Escape is pressed.
   */
  public void onToolsChoosen(){
    if (m_TextCompo!=null){
      m_TextCompo.drawText(m_ImgGraphic,m_Colors.getCurrentColor(),m_TextCompo.getX(),m_TextCompo.getY());
      remove(m_TextCompo);
      m_TextCompo=null;
      this.repaint();
      m_Notifier.notifyImageChanged(this);
    }
  }

  public void mouseMoved(MouseEvent e) {
  }

  /**
   * Always writes PNG whatever the path's extension, and returns whether it was written.
   */
  public boolean saveImage(String path){
    try{
      File file=new File(path);
      FileOutputStream fout=new FileOutputStream(file);
      try{
        return ImageIO.write(m_BuffImage,"png",fout);
      } finally {
        fout.close();
      }
    } catch
        (Exception ex) {
      return false;
    }
  }


// Surcharge de la méthode paint
  public void paint(Graphics g){
    if (m_BuffImage!=null){
      // The image is stretched to the panel size, but tools write at mouse coordinates in image
      // space; the two match only while the panel keeps the image's size, which setImage,
      // loadImage and createBlankImage set.
      g.drawImage(m_BuffImage,0, 0,this.getWidth(),this.getHeight(),this);
    }
    super.paint(g);
    // Tool codes used in this class: 0 pencil, 1 eraser, 2 line, 3 text, 4 oval, 5 rectangle, 6
    // fill; only 2, 4 and 5 have a preview.
    if (m_DrawNeeded){
    if (m_Tools!=null){
      g.setColor(m_Colors.getCurrentColor());
       if (g instanceof Graphics2D){
    	  ((Graphics2D) g).setStroke(new BasicStroke(new Integer(m_Tools.getPenSize()).floatValue()));
    	}
      // Rectangle
      if (m_Tools.getCurrentTool()==5){
        drawARect(g,m_X,m_Y,m_W,m_H);
      }
      // Ovale
      else{
        if (m_Tools.getCurrentTool()==4){
          drawAnOvale(g, m_X, m_Y, m_W, m_H);
        }
        // Ligne
        else{
          if (m_Tools.getCurrentTool() == 2) {
            drawALine(g, m_X0, m_Y0, m_Xe, m_Ye);
          }
        }
      }
    }
    }

  }
  public void mouseDragged(MouseEvent e) {
// Pour le rectangle et l'ovale
    m_X= Math.min(m_X0,e.getX());
    m_Y= Math.min(m_Y0,e.getY());
    m_W=Math.abs(e.getX()-m_X0);
    m_H=Math.abs(e.getY()-m_Y0);
    // With Alt held, the height is set equal to the width, giving a square or a circle.
    if (e.isAltDown()){
      m_H=m_W;
    }
    m_Xe=e.getX();
    m_Ye=e.getY();
    Graphics g=this.getGraphics();
    // Crayon
    if (m_Tools.getCurrentTool()==0){
      g.setColor(m_Colors.getCurrentColor());
      m_ImgGraphic.setColor(m_Colors.getCurrentColor());
      if (m_ImgGraphic instanceof Graphics2D) {
		    ((Graphics2D)m_ImgGraphic).setStroke(new BasicStroke(new Integer(m_Tools.getPenSize()).floatValue()));
		}
      drawALine(g,m_X0,m_Y0,e.getX(),e.getY());
      drawALine(m_ImgGraphic,m_X0,m_Y0,e.getX(),e.getY());
      // Moving the start point makes each drag event add one short segment from the previous
      // position.
      m_X0=e.getX();
      m_Y0=e.getY();
    }
    // Gomme
    else if (m_Tools.getCurrentTool()==1){
      m_ImgGraphic.setColor(Color.WHITE);
      if (m_ImgGraphic instanceof Graphics2D) {
		    ((Graphics2D)m_ImgGraphic).setStroke(new BasicStroke(new Integer(m_Tools.getPenSize()).floatValue()));
		}
		g.setColor(Color.WHITE);
      int penSize=m_Tools.getPenSize();
      // The eraser paints a white square of pen size whose top-left corner is at the mouse
      // position rather than centred on it.
      g.fillRect(e.getX(), e.getY(), penSize, penSize);
      m_ImgGraphic.fillRect(e.getX(), e.getY(), penSize, penSize);
    }
    g.dispose();
    repaint();
  }

  public void mouseReleased(MouseEvent e) {
    if (m_ImgGraphic!=null){
      m_ImgGraphic.setColor(m_Colors.getCurrentColor());
      if (m_ImgGraphic instanceof Graphics2D) {
			((Graphics2D)m_ImgGraphic).setStroke(new BasicStroke(new Integer(m_Tools.getPenSize()).floatValue()));
		}
       // Rectangle
      if (m_Tools.getCurrentTool()==5){
        drawARect(m_ImgGraphic,m_X,m_Y,m_W,m_H);
      }
     // Ovale
      else{
        if (m_Tools.getCurrentTool()==4){
          drawAnOvale(m_ImgGraphic, m_X, m_Y, m_W, m_H);
        }
        else{
// Ligne
          if (m_Tools.getCurrentTool() == 2) {
            // A press and release at the same point draws no line.
            if (e.getX() != m_X0 || e.getY() != m_Y0){
             drawALine(m_ImgGraphic, m_X0, m_Y0, m_Xe, m_Ye);
            }
          }
// remplissage
          else{
            if (m_Tools.getCurrentTool() == 6) {
              // The fill writes pixels straight into the buffer with setRGB, so this temporary
              // Graphics is only for on-screen feedback and is disposed afterwards.
              Graphics fg=this.getGraphics();
              fillAnArea(fg,e.getX(),e.getY());
              fg.dispose();
            }
          else {
// injection de texte
          if (m_Tools.getCurrentTool() == 3) {
            // An open text field is drawn into the image first, then a new field is placed at the
            // release point.
            if (m_TextCompo != null) {
              m_TextCompo.drawText(m_ImgGraphic, m_Colors.getCurrentColor(),
                                   m_TextCompo.getX(), m_TextCompo.getY());
              this.remove(m_TextCompo);
              m_TextCompo = null;
              this.repaint();
              m_Notifier.notifyImageChanged(this);
             }
            m_TextCompo = new OSMDrawingTextComponent(this);
            this.add(m_TextCompo);
            this.moveToFront(m_TextCompo);
            // The field is a fixed 300 by 30; drawText offsets the string 2 right and 20 down, so
            // it lands close to where it was typed.
            m_TextCompo.setBounds(e.getX(), e.getY(), 300, 30);
            m_TextCompo.requestFocus();
          }
          }
          }
        }
      }

      // This is reached for every tool, so listeners are notified even after a fill that changed
      // nothing.
      m_DrawNeeded=false;
      repaint();
      m_Notifier.notifyImageChanged(this);
    }
  }

  public void mousePressed(MouseEvent e) {
  m_X0=e.getX();
  m_Y0=e.getY();
  m_X=m_X0;
  m_Y=m_Y0;
  m_W=0;
  m_H=0;
  Graphics g=this.getGraphics();
  // Crayon
  if (m_Tools.getCurrentTool()==0){
    g.setColor(m_Colors.getCurrentColor());
    m_ImgGraphic.setColor(m_Colors.getCurrentColor());
    drawARect(g,e.getX(),e.getY(),0,0);
    drawARect(m_ImgGraphic,e.getX(),e.getY(),0,0);
    // A zero-size rectangle marks a single pixel, so a click without dragging still leaves a dot.
    m_DrawNeeded=false;
  }
  // Gomme
  else if (m_Tools.getCurrentTool()==1){
      m_ImgGraphic.setColor(Color.WHITE);
      g.setColor(Color.WHITE);
      int penSize=m_Tools.getPenSize();
      g.fillRect(e.getX(), e.getY(), penSize, penSize);
      m_ImgGraphic.fillRect(e.getX(), e.getY(), penSize, penSize);
    }
  else{
    // Every other tool, including fill and text, turns the preview flag on, but paint draws a
    // preview only for codes 2, 4 and 5.
    m_DrawNeeded=true;
  }
  g.dispose();
  }

  public void init(OSMDrawingToolsPanel tools_panel, OSMDrawingColorPanel color_panel) {
    m_Tools=tools_panel;
    m_Colors=color_panel;

  }
  public void mouseExited(MouseEvent e) {
  }

  public void mouseEntered(MouseEvent e) {
  }

  public void mouseClicked(MouseEvent e) {
  }

  public void setImage(BufferedImage impic){
    this.setSize(impic.getWidth(this), impic.getHeight(this));
    m_BuffImage=impic;
    // The image's Graphics is kept for all later drawing, and each new image replaces it.
    m_ImgGraphic=m_BuffImage.getGraphics();
    repaint();
  }
  public void loadImage(Image im){
    int width=im.getWidth(this);
   	int height=im.getHeight(this);
   	this.setSize(width, height);
    m_BuffImage=(BufferedImage)this.createImage(width,height);
    m_ImgGraphic=m_BuffImage.getGraphics();
    // The source is drawn scaled into a new image, so later edits do not touch the source image.
    m_ImgGraphic.drawImage(im,0, 0,width,height,this);
    repaint();
  }

  public void createBlankImage(int width, int height){
  	// An open text field is hidden and discarded without being drawn into the new image.
  	if (m_TextCompo!=null){
			m_TextCompo.setVisible(false);
			m_TextCompo=null;
  	}
  	this.setSize(width, height);
    m_BuffImage=(BufferedImage)this.createImage(getWidth(),getHeight());
    m_ImgGraphic=m_BuffImage.getGraphics();
    m_ImgGraphic.setColor(Color.white);
    m_ImgGraphic.fillRect(0,0,width,height);
    repaint();
  }
  public BufferedImage getImage(){
    return m_BuffImage;
  }
  public void removeDrawingListener(OSMDrawingListener listener) {
    m_Notifier.removeDrawingListener(listener);
     }
 public OSMDrawingPanel() {
    this.setLayout(null);
    setBackground(Color.LIGHT_GRAY);
    m_Notifier=new OSMDrawingNotifier();

     addMouseListener(this);
    addMouseMotionListener(this);
     m_X0=0;
      m_Y0=0;
   m_X=0;
   m_Y=0;
   m_W=0;
   m_H=0;
   m_Xe=0;
   m_Ye=0;
    m_DrawNeeded=false;
    m_TextCompo=null;
  }
 public void addDrawingListener(OSMDrawingListener listener) {
    m_Notifier.addDrawingListener(listener);
  }


  private void drawAnOvale(Graphics g, int x, int y, int width, int height) {
    g.drawOval( x, y, width, height);
  }

  private void drawALine(Graphics g, int x, int y, int xe, int ye) {
    g.drawLine(x,y,xe,ye);
  }
  /**
   * Flood-fills, breadth first from a queue, the 4-connected region of pixels that share the
   * colour found at the start point, using the current colour. Each pixel is recoloured as soon as
   * it is taken from the queue, so later visits fail the colour test and the loop ends. The early
   * return when the colours already match matters: without it, recoloured pixels would still match
   * and the loop would never end.
   */
  private void fillAnArea(Graphics g, int x0, int y0) {
      int fill_col=m_BuffImage.getRGB(x0, y0);
      int ref_col=m_Colors.getCurrentColor().getRGB();
      if (fill_col==ref_col){
        return;
      }
    m_ImgGraphic.setColor(m_Colors.getCurrentColor());
    g.setColor(m_Colors.getCurrentColor());
    Vector todo=new Vector();
    Vector done=new Vector();
    todo.add(new Point(x0,y0));
    int buff_width=m_BuffImage.getWidth();
    int buff_height=m_BuffImage.getHeight();
    while(!todo.isEmpty()){
      Point p=(Point)todo.get(0);
      todo.remove(p);
      // Neighbours can be queued more than once; a repeat is dropped here because its pixel no
      // longer has the fill colour.
      if (m_BuffImage.getRGB(p.x,p.y)==fill_col){
        done.add(p);
        m_BuffImage.setRGB(p.x,p.y,ref_col);
        g.drawRect(p.x,p.y,0,0);
        // point a gauche
        if (p.x-1>=0 && p.y>=0 && p.x-1<buff_width && p.y<buff_height){
          todo.add(new Point(p.x-1,p.y));
        }
        // point en haut
        if (p.x>=0 && p.y-1>=0 && p.x<buff_width && p.y-1<buff_height){
          todo.add(new Point(p.x,p.y-1));
        }
        // point a droite
        if (p.x+1>=0 && p.y>=0 && p.x+1<buff_width && p.y<buff_height){
          todo.add(new Point(p.x+1,p.y));
        }
        // point en bas
        if (p.x>=0 && p.y+1>=0 && p.x<buff_width && p.y+1<buff_height){
          todo.add(new Point(p.x,p.y+1));
        }
      }
    }
    repaint();
  }


  private void drawARect(Graphics g, int x, int y, int width, int height) {
    g.drawRect(x, y,width,height);
  }
  /**
   * Colour changes from the swatches are passed on to the tools panel.
   */
  protected void onColorChange(Color color){
    m_Tools.onColorChange(color);
  }

}
