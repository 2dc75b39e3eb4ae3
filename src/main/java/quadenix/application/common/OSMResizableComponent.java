/*
 * Gives an editor component mouse-driven moving and resizing. mouseMoved maps the pointer to a
 * zone of a border band m_ThickNess pixels wide and sets a matching cursor. mouseDragged then
 * reads that cursor type to decide whether to delegate to the superclass drag or which edges to
 * move. Drags are clamped to the parent pane and to a minimum size, and sizes are applied through
 * setSize, whose override calls onResize and repaints. When the component is selected, paint adds
 * an outline and, if it is resizable, eight handles.
 */
package quadenix.application.common;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

public class OSMResizableComponent extends OSMComponent{
  protected boolean m_Resizable;
  /**
   * Reference size whose ratio shift-drags keep; a zero divisor skips the adjustment for that
   * axis.
   */
  protected int m_w;
  protected int m_h;
  private int m_MinimumSize=30;
  /**
   * Static, so one band width serves every instance, both for hit zones and for handle size.
   */
  private static int m_ThickNess=8;

  /**
   * Empty hook called with the new size by setBounds and setSize.
   */
  public void onResize(int w,int h){}

  public void mouseMoved(MouseEvent e){
    if(!m_Resizable){
      return;
    }
    else{
      int w=getWidth();
      int h=getHeight();
      int ex=e.getX();
      int ey=e.getY();
      // Points at least 8 pixels inside every edge, boundary included, move the component; the
      // remaining tests pick corners before edges. Example: with width 100, a pointer at (95, 2)
      // gives 95 > 92 and 2 < 8, so the NE cursor.
      if((ex>=m_ThickNess)
      && (ey>=m_ThickNess)
      && (ex<=w-m_ThickNess)
      && (ey<=h-m_ThickNess)){
        setCursor(new Cursor(Cursor.MOVE_CURSOR));
      }
      else if(ex<m_ThickNess && ey<m_ThickNess){
        setCursor(new Cursor(Cursor.NW_RESIZE_CURSOR));
      }
      else if(ex>w-m_ThickNess && ey>h-m_ThickNess){
        setCursor(new Cursor(Cursor.SE_RESIZE_CURSOR));
      }
      else if(ex<m_ThickNess && ey>h-m_ThickNess){
        setCursor(new Cursor(Cursor.SW_RESIZE_CURSOR));
      }
      else if(ex>w-m_ThickNess && ey<m_ThickNess){
        setCursor(new Cursor(Cursor.NE_RESIZE_CURSOR));
      }
      else if(ex>m_ThickNess && ex<w-m_ThickNess && ey<m_ThickNess){
        setCursor(new Cursor(Cursor.N_RESIZE_CURSOR));
      }
      else if(ex>m_ThickNess && ex<w-m_ThickNess && ey>h-m_ThickNess){
        setCursor(new Cursor(Cursor.S_RESIZE_CURSOR));
      }
      else if(ey>m_ThickNess && ey<h-m_ThickNess && ex<m_ThickNess){
        setCursor(new Cursor(Cursor.W_RESIZE_CURSOR));
      }
      else if(ey>m_ThickNess && ey<h-m_ThickNess && ex>w-m_ThickNess){
        setCursor(new Cursor(Cursor.E_RESIZE_CURSOR));
      }
      else{
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      }
    }
  }

  /**
   * Same placement as setBounds but without the onMove and onResize hooks.
   */
  public void setBoundsWithoutSave(int x,int y, int w, int h){
    super.setBounds(x, y, w, h);
  }

  public void setBounds(int x, int y, int w, int h){
    super.setBounds(x, y, w, h);
    onMove(x, y);
    onResize(w, h);
  }

  public void setSize(int w, int h){
    super.setSize(w, h);
    onResize(w, h);
    repaint();
  }

  public boolean isResizable(){
    return m_Resizable;
  }

  public OSMResizableComponent(OSMEditorPanel pane,int x,int y,int w,int h){
    super(pane);
    // Runs onMove and onResize before m_Resizable is set.
    setBounds(x, y, w, h);
    m_Resizable=true;
  }

  public void mouseDragged(MouseEvent e){
    if(!m_Resizable) return;
    int pw=m_pane.getWidth();
    int ph=m_pane.getHeight();
    int ex=e.getX();
    int ey=e.getY();
    // Pointer coordinates are relative to the component; these clamps keep the pointer inside the
    // pane. Example: for a component at x=50 in a 400-wide pane, ex=380 gives 430 > 400, so ex
    // becomes 350.
    if(ex+getX()<0){ex=0;}
    if(ex+getX()>pw){ex=pw-getX();}
    if(ey+getY()<0){ey=0;}
    if(ey+getY()>ph){ey=ph-getY();}
    int dx=0;
    int dy=0;
    int rep=0;
    int w=getWidth();
    int h=getHeight();
    if(getCursor().getType()==Cursor.MOVE_CURSOR){
      super.mouseDragged(e);
    }
    // Dragging the bottom or right edge keeps the top-left corner fixed, so the pointer offset
    // becomes the new size.
    if(getCursor().getType()==Cursor.S_RESIZE_CURSOR){
      w=getWidth();
      h=ey;
      if(e.isShiftDown()){
        // Shift keeps the m_w:m_h ratio using integer division; for example m_w=4, m_h=3 and h=150
        // give w=200.
        if(m_h!=0) w=m_w*h/m_h;
      }
    }
    else if(getCursor().getType()==Cursor.SE_RESIZE_CURSOR){
      w=ex;
      h=ey;
      if(e.isShiftDown()){
        if(m_w!=0) h=m_h*w/m_w;
      }
    }
    else if(getCursor().getType()==Cursor.E_RESIZE_CURSOR){
      w=ex;
      h=getHeight();
      if(e.isShiftDown()){
        if(m_w!=0) h=m_h*w/m_w;
      }
    }
    else if(getCursor().getType()==Cursor.SW_RESIZE_CURSOR){
      // Left and top edges move the origin by the pointer offset and shrink the size by the same
      // amount, so the opposite edge stays put; rep records that the location changes. Example:
      // x=100, width 200 and a W drag with ex=-20 give dx=80 and w=220.
      dx=getX()+ex;
      dy=getY();
      rep=1;
      w=getWidth()-ex;
      h=ey;
      if(e.isShiftDown()){
        if(m_w!=0) h=m_h*w/m_w;
      }
    }
    else if(getCursor().getType()==Cursor.W_RESIZE_CURSOR){
      dx=getX()+ex;
      dy=getY();
      rep=1;
      w=getWidth()-ex;
      h=getHeight();
      if(e.isShiftDown()){
        if(m_w!=0) h=m_h*w/m_w;
      }
    }
    else if(getCursor().getType()==Cursor.N_RESIZE_CURSOR){
      dx=getX();
      dy=getY()+ey;
      rep=1;
      w=getWidth();
      h=getHeight()-ey;
      if(e.isShiftDown()){
        if(m_h!=0) w=m_w*h/m_h;
      }
    }
    else if(getCursor().getType()==Cursor.NE_RESIZE_CURSOR){
      dx=getX();
      dy=getY()+ey;
      rep=1;
      w=ex;
      h=getHeight()-ey;
      if(e.isShiftDown()){
        if(m_w!=0) h=m_h*w/m_w;
      }
    }
    else if(getCursor().getType()==Cursor.NW_RESIZE_CURSOR){
      dx=getX()+ex;
      dy=getY()+ey;
      rep=1;
      w=getWidth()-ex;
      h=getHeight()-ey;
      if(e.isShiftDown()){
        if(m_w!=0) h=m_h*w/m_w;
      }
    }
    // At the minimum size the origin falls back to the current position, so a left or top drag
    // stops moving the component instead of pushing it along.
    if(w<m_MinimumSize){
      w=m_MinimumSize;
      dx=getX();
    }
    if(h<m_MinimumSize){
      h=m_MinimumSize;
      dy=getY();
    }
    if(rep==1) setLocation(dx,dy);
    setSize(w,h);
  }

  public void setResizable(boolean b){
    m_Resizable=b;
  }

  public void paint(Graphics g){
    super.paint(g);
    if(!isSelected()) return;
    int w=getWidth();
    int h=getHeight();
    g.setColor(Color.GRAY);
    g.drawRect(0,0,w-1,h-1);
    g.drawRect(1,1,w-3,h-3);
    if(m_Resizable){
      // Handles are squares of m_ThickNess-1 (7) pixels at the corners and edge midpoints; with
      // width 100 the right-hand ones start at x=93, and mid-edge handles start size=4 pixels
      // before the centre.
      int size=m_ThickNess-1;
      g.fillRect(0,0,size,size);
      g.fillRect(0,h-m_ThickNess+1,size,size);
      g.fillRect(w-m_ThickNess+1,0,size,size);
      g.fillRect(w-m_ThickNess+1,h-m_ThickNess+1,size,size);
      size=m_ThickNess/2;
      g.fillRect(0,h/2-size,m_ThickNess-1,m_ThickNess-1);
      g.fillRect(w/2-size,0,m_ThickNess-1,m_ThickNess-1);
      g.fillRect(w/2-size,h-m_ThickNess+1,m_ThickNess-1,m_ThickNess-1);
      g.fillRect(w-m_ThickNess+1,h/2-size,m_ThickNess-1,m_ThickNess-1);
    }
  }
  static public int getThickNess(){
    return m_ThickNess;
  }
  /**
   * Affects only later drags; the current size is not checked against it.
   */
  protected void setMinimumSize(int minSize){
    m_MinimumSize=minSize;
  }
}
