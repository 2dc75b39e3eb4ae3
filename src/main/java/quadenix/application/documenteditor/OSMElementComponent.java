/*
 * Displays one OSMElement as a box in the tree editor panel and keeps the box and the element in
 * step. On screen, the geometry is the element's geometry scaled by the panel's display
 * coefficient, a percentage. Element positions are stored relative to the ancestor chain, so
 * moving the box converts pixels back into element units and subtracts the ancestors' offsets.
 * Presses and drags report moves to the panel. Releases hit-test the media icons recorded by the
 * last paint, then select, delete or collapse through the panel. Element events trigger repaints,
 * and a title change may resize the box and report the centre shift.
 */
package quadenix.application.documenteditor;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JComponent;

import quadenix.application.OSMApplication;
import quadenix.application.data.OSMElement;
import quadenix.application.data.notification.OSMElementEvent;
import quadenix.application.data.notification.OSMElementEventListener;
import quadenix.application.user.OSMUser;

public class OSMElementComponent extends    JComponent
                                 implements    MouseMotionListener,
                                               MouseListener,
                                               OSMElementEventListener
{
    //---------------------------------------------------------------
    //Operations
    //---------------------------------------------------------------
	
	  public OSMTreeEditorPanel getEditorPanel()
	  {
		  return m_pane;
	  }
	
	  public void setCutted(boolean bCutted)
	  {
		  m_Cutted = bCutted;
          repaint();
	  }
	
	  /**
	   * Moves the box only; unlike setLocation, it leaves the element's stored position untouched.
	   */
	  public void setLocationButNotPosition(int iX, int iY)
	  {
		  super.setLocation(iX, iY);
	  }
	
	  /**
	   * Every move is written back to the element in unscaled, parent-relative units.
	   */
	  public void setLocation(int iX, int iY)
	  {
		  // The pixel position is converted back to element units while the view offset stays
		  // unscaled: with coefficient 200, view offset 10 and iX 100, the scaled offset is 20,
		  // (100+20)*100/200 gives 60, and removing the offset leaves 50.
		  super.setLocation(iX, iY);
		  //mise a jour de la position de l'element recevant le component
		  if(m_Element!=null)
		  {
			  //le component est il un child ?
			  //on recupere la bonne position  
			  int iElementX = Math.round( (iX+Math.round((float)m_pane.getDocument().getDeltaView()*m_pane.getDisplayCoeff()/100.0F)) *100.0F/m_pane.getDisplayCoeff())-m_pane.getDocument().getDeltaView();
			  int iElementY = Math.round(iY*100.0F/m_pane.getDisplayCoeff());
			  //cas particulier ou l'element est une feuille : 
			  //sa position est relative a son pere
			  
			  OSMElement osmrootelement = (OSMElement)m_Element.getRoot();
			  if(!m_Element.equals(osmrootelement))
			  {
				  //il faut recuperer le chemin complet
				  Enumeration enumeration = m_Element.pathFromAncestorEnumeration(osmrootelement);
				  // The gap starts from the root's position, skips the first element on the path,
				  // and adds each following one up to this element; subtracting the gap leaves the
				  // position relative to the chain.
				  int iGapX = osmrootelement.getX();
				  int iGapY = osmrootelement.getY();
				  OSMElement e = (OSMElement)enumeration.nextElement();
				  while(enumeration.hasMoreElements() && !e.equals(m_Element))
				  {
					  //il faut calculer les positions relatives
					  e = (OSMElement)enumeration.nextElement();
					  if(!e.equals(m_Element))
					  {
						  iGapX += e.getX();
						  iGapY += e.getY();
					  }
				  }
				  //la position peut etre mise a jour
				  m_Element.setPosition(iElementX-iGapX, iElementY - iGapY);
			  }
			  else //l'element a pour coordonnees sa position (relative a la fenetre)
				    m_Element.setPosition(iElementX, iElementY);
		  }
	  }

	  public void onVidMediaSet(OSMElementEvent osmelementevent)
	  {
		  repaint();
	  }

	  public void onSndMediaSet(OSMElementEvent osmelementevent)
	  {
		  repaint();
	  }

	  public void onImgMediaSet(OSMElementEvent osmelementevent)
	  {
	      repaint();
	  }

	  public void onTxtMediaSet(OSMElementEvent osmelementevent)
	  {
		  repaint();
	  }
	  
	  public void mouseDragged(MouseEvent mouseevent)
	  {	    
		  // Drags are ignored while the panel has flagged the box as out of range; the next press
		  // clears the flag.
		  if(!m_IsOutOfRange)
		  {
			  //on deplace le container ICI
			  int x = this.getX() + mouseevent.getX()-m_x0;
			  int y = this.getY() + mouseevent.getY()-m_y0;
			  m_x0 = this.getX() + mouseevent.getX();
			  m_y0 = this.getY() + mouseevent.getY();
			  // The panel decides how the box actually moves; the Alt state is passed along with
			  // the target position.
			  m_pane.onComponentMove(this, x, y, mouseevent.isAltDown());
		  }
	  }
	  
	  public void onRemoveChild(OSMElementEvent osmelementevent){}
	
	  public void onAddChild(OSMElementEvent osmelementevent){}
	  
	  public void onTitleChange(OSMElementEvent osmelementevent)
      {
		  if(m_pane!=null)
		  {
		      int h = Math.round(16.0F*m_pane.getDisplayCoeff()/100.0F);
		      int Xpadding = Math.round(6.0F*m_pane.getDisplayCoeff()/100.0F);
	          Graphics g = this.getGraphics();
	          // getGraphics gives null while the box is not displayable, and in that case neither
	          // the width nor the display is updated.
	          if(g!=null)
		      {
	              // The title is measured with the unscaled title font size, the same font that
	              // paintTitle draws with.
	              g.setFont(new Font("Dialog",0,m_FontSize)); 
		          FontMetrics fm = g.getFontMetrics( new Font("Dialog",0,m_FontSize));
		          g.dispose();
		          String t = m_Element.getTitle();
		          
				  //adjust component width depending on text width
		          int w1 = fm.stringWidth(t);
		          int w = m_w0;
		          int centerX = (int)getCenter().getX();
			      
				  // A negative maximum means fixed width: the configured size scaled by the
				  // coefficient, whatever the title's length.
				  if(OSMUser.USER.getElementsMaxSize()<0)
				  {
					  //pas de  taille max => element de taille fixee
					  m_w0 = (OSMUser.USER.getElementsSize()) * m_pane.getDisplayCoeff() /100;
					  int wMax = m_w0-2*Xpadding;
					  if(w1>wMax)
					  {
						t = t.substring(0, t.length()*wMax/w1);
					  }
				  }
				  else
				  {
					  //ajustement par rapport au texte, compris entre deux tailles 
					  int w0 = OSMUser.USER.getElementsSize() * m_pane.getDisplayCoeff() /100;
					  int w2 = OSMUser.USER.getElementsMaxSize() * m_pane.getDisplayCoeff() /100;
					  // Otherwise the width follows the text plus padding, clamped between the
					  // scaled minimum and maximum: sizes 120 and 300 at coefficient 100 with a
					  // 200 px title give max(120, 212) = 212, which is under 300.
					  m_w0 = Math.min( Math.max(w0, w1+2*Xpadding), w2);
				  }


		          // getCenter reads m_w0, so centerX was taken with the old width. Widening from
		          // 120 to 212 moves the centre by 46, and the panel receives that shift plus
		          // whether the box was already painted.
		          if(m_w0 != w)
			      {
			    	  // A box whose father is collapsed keeps its current size; only m_w0 changes.
			    	  if(!m_Element.isFatherCollapsed())
			    		  this.setSize(m_w0, m_h0);
					  //Recalcul du centre
					  int newCenterX = (int)getCenter().getX();
					  m_pane.onComponentEnlarge(this, newCenterX-centerX, !m_FirstPaint);
			      }
		          repaint();
		      }
		  }
	  }
	  
	  /**
	   * Returns null when the element has no parent element.
	   */
	  public OSMElementComponent getFather()
	  {
		  OSMElement e = m_Element.getParentElement();
		  if(e!=null) return e.getComponent();
		  else return null;
	  }
	
	  public OSMElement getElement()
	  {
		  return m_Element;
	  }
	
	  public void setElement(OSMElement e)
	  {
		  m_Element = e;
	  }
	  
	  public void setLink(OSMLinkComponent comp)
	  {
		  m_Link = comp;
	  }
	  
	  public OSMLinkComponent getLink()
	  {
		  return m_Link;
	  }

	  /**
	   * Shared setup for the element constructors: default size, listeners and settings; m_Element
	   * is not set here.
	   */
	  public OSMElementComponent(OSMTreeEditorPanel pane)
	  {
		m_pane = pane;
		m_IsOutOfRange = false;
	    m_defVisibleMedia = new Integer(OSMApplication.Properties.getIntProp("OSM_DefaultMedia"));
	
	    m_x0 = 0;
	    m_y0 = 0;
	
	    int iTmpW = OSMUser.USER.getElementsSize();
	    // A negative configured width falls back to 120 units, and the height is always 50 units.
	    // Both are scaled by the coefficient, with the application's coefficient used when there
	    // is no panel.
	    if(iTmpW<0) iTmpW=120;
	    if(m_pane!=null)
	    {
		    m_w0 = iTmpW * m_pane.getDisplayCoeff() /100;
		    m_h0 = 50 * m_pane.getDisplayCoeff() /100;
	    }
	    else
	    {
	    	m_w0 = iTmpW * OSMApplication.getDisplayCoefficient() /100;
	        m_h0 = 50 * OSMApplication.getDisplayCoefficient() /100;
	    }
	    setBounds(0, 0, m_w0, m_h0);					    					
	    
	    m_selected = false;
	    addMouseListener(this);
	    addMouseMotionListener(this);
	    
	    m_bgColor = 0;
	    m_onTheLine = false;
	    m_IconsPosition = new Hashtable();
	    m_FontSize = OSMApplication.Properties.getIntProp("TED_ElementFontSize");
	    // A negative font size is replaced by 1.
	    if(m_FontSize<0)
	      m_FontSize = 1;
        m_Cutted = false;
	  }
	  
	  public int getH()
	  {
		return m_h0;
	  }
	
	  public int getW()
	  {
		// Unlike getH, this returns the actual width, which includes the 4 extra pixels added
		// while a collapsed father is drawn.
		return this.getWidth();
		}
	
	  /**
	   * Binds the box to an existing element and registers for its events before placing it; a
	   * root element is placed at its own position scaled by the coefficient.
	   */
	  public OSMElementComponent(OSMTreeEditorPanel pane, OSMElement e)
	  {
	    this(pane);
	    m_Element = e;
	    m_Element.setComponent(this);
	    m_Element.addElementEventListener(this);
	    m_bgColor = e.getColor();
	    //initialiser la position d'apres celle de l'element
	    //en prennant en compte l'arborescence
	    OSMElement osmrootelement = (OSMElement)m_Element.getRoot();
	    //si ce n'est pas juste la racine
	    if(!m_Element.equals(osmrootelement))
	    {
	      //il faut recuperer le chemin complet
	      Enumeration enumeration = m_Element.pathFromAncestorEnumeration(osmrootelement);
	      int iGapX = 0;
	      int iGapY = 0;
	      while(enumeration.hasMoreElements())
	      {
	        //il faut calculer les positions relatives
	        OSMElement oe = (OSMElement)enumeration.nextElement();
	        iGapX += oe.getX();
	        iGapY += oe.getY();
	      }
	      super.setLocation(iGapX, iGapY);
	
	    } 
	    else 
	    if(m_pane!=null)
	      super.setLocation(Math.round((float)m_Element.getX()*m_pane.getDisplayCoeff()/100), 
	                        Math.round((float)m_Element.getY()*m_pane.getDisplayCoeff()/100));
	  }
	  
	  /**
	   * Builds and registers a new element from i in the panel's document, then switches the
	   * element editor to the user's default media, falling back to the OSM_DefaultMedia property.
	   */
	  public OSMElementComponent(OSMTreeEditorPanel pane, int i)
	  {
	    this(pane);
	    m_Element = new OSMElement(m_pane.getDocument(), i);
	    m_Element.setComponent(this);
	    m_pane.getDocument().addOSMElement(m_Element);
	    m_Element.addElementEventListener(this);
	    //on cherche si l'utilisateur a un media par defaut
	    int type = ((Integer) OSMUser.USER.getProperty("media.default",m_defVisibleMedia)).intValue();
	    OSMApplication.ElementEditor.setVisibleMedia(type, false);
	  }
	
	  /**
	   * Layers are drawn in order, each over the earlier ones; without an element only the
	   * superclass paint runs, which is the state after clean.
	   */
	  public void paint(Graphics g)
	  {
		super.paint(g);
	    if(m_Element!=null)
	    {
	      paintBackGround(g);        
	      if(m_onTheLine)
	      	paintOnTheLine(g);
	      if(m_selected)
	    	paintSelectionRectangle(g);
	      paintTitle(g);
	      paintIcons(g);
	      if(m_Element.isFatherCollapsed()) 
	          paintCollapsed(g);    
	    }
	  }
	  
	  /**
	   * Uses m_w0 and m_h0 rather than the actual size, so the 4 pixels added for a collapsed
	   * father do not shift the centre.
	   */
	  public Point getCenter()
	  {
		  return new Point(getX()+m_w0/2, getY()+m_h0/2);
	  }
	
	  public Point getLeftUpCorner()
	  {
	    return new Point(getX(), getY());
	  }
	  
	  public Point getRightDownCorner()
	  {
	    return new Point(getX()+this.getWidth(),getY()+this.getHeight());
	  }
	
	  public void changeColor(int c)
	  {
	    m_bgColor = c;
	    m_Element.setColor(m_bgColor);
	    repaint();
	  }
	
	  public void unsetOnTheLine()
	  {
	    m_onTheLine = false;
	    // The element is written only when its flag differs from the new value.
	    if(m_Element.isOnTheLine()) 
	    	m_Element.setOnTheLine(false);
	    repaint();
	  }
	  
	  public void setOnTheLine()
	  {
	    m_onTheLine = true;
	    if(!m_Element.isOnTheLine()) 
	      m_Element.setOnTheLine(true);
	    repaint();
	  }
	
	  public void unselect()
	  {
	    m_selected = false;
	    repaint();
	  }
	
	  public void select()
	  {
	    m_selected = true;
	    repaint();
	  }
	  
	  public void setOutOfRange(boolean b)
	  {
	    m_IsOutOfRange = b;
	  }
	  
	  /**
	   * Detaches from the element and drops every reference. Afterwards paint draws nothing of its
	   * own, and this object no longer listens to its own mouse events.
	   */
	  public void clean()
	  {
	    if(m_Element!=null)
	      m_Element.removeElementEventListener(this);
	    m_pane = null;
	    m_Link = null;
	    m_Element = null;
	    m_IconsPosition.clear();
	    m_IconsPosition = null;
	    m_defVisibleMedia = null;
	    removeMouseListener(this);
	    removeMouseMotionListener(this);
	  }
	  
	  public void mousePressed(MouseEvent mouseevent)
	  {
	      m_IsOutOfRange = false;
	      // Records the press in parent coordinates as the starting point for mouseDragged.
	      m_x0 = getX() + mouseevent.getX();
	      m_y0 = getY() + mouseevent.getY();
	      m_pane.onComponentMousePressed();
	  }

	  /**
	   * Copies the element's current position into its on-pressed fields.
	   */
	  public void savePositionOnPressed()
	  {
		  if(m_Element!=null)
		  {
		     m_Element.setXOnPressed(m_Element.getX());
		      m_Element.setYOnPressed(m_Element.getY());
		  }
	  }
	  
	  public void mouseReleased(MouseEvent mouseevent)
      {
		  boolean bClickedOnImage = false;
          int iSelectedImage = 0;
          
          // Hit-tests the rectangles stored by the last paintIcons, with inclusive bounds;
          // iSelectedImage only matters when a hit breaks out of the loop.
          for(Enumeration e = m_IconsPosition.keys() ; e.hasMoreElements(); )
          {
              Integer i = (Integer)e.nextElement();
              Rectangle r = (Rectangle)m_IconsPosition.get(i);
              iSelectedImage =  (Integer)i;
              if(  mouseevent.getX() >= r.x
                   && mouseevent.getX() <= r.x + r.width
                   && mouseevent.getY() >= r.y
                   && mouseevent.getY() <= r.y + r.height)
              {
                  bClickedOnImage = true;
                  break;
              }
          }
          // A release away from every icon first shows the user's default media.
          if(!bClickedOnImage)
          {
             int type = ((Integer) OSMUser.USER.getProperty("media.default",m_defVisibleMedia)).intValue();
             OSMApplication.ElementEditor.setVisibleMedia(type, false);
          }

          // A release over the panel's trash can deletes the box instead of selecting it;
          // selection receives the Shift state.
          if(!m_pane.isOnTrashCan(this))
          {
              m_pane.onComponentSelection(this, mouseevent.isShiftDown());
          }
          else
          {
        	  m_pane.onComponentDelete(this);
          }
          // An icon hit shows that icon's media and passes whether it was a double click; a double
          // click elsewhere hands the box to onComponentCollapsed.
          if(bClickedOnImage)
          {
              OSMApplication.ElementEditor.setVisibleMedia(iSelectedImage, mouseevent.getClickCount() == 2);
          } 
          else
              if(mouseevent.getClickCount() == 2)
                  m_pane.onComponentCollapsed(this);
      }
	
	  public void mouseMoved(MouseEvent mouseevent){}

	  public void mouseEntered(MouseEvent mouseevent){
		    setCursor(new Cursor(Cursor.HAND_CURSOR));
		}
		
		public void mouseExited(MouseEvent mouseevent)
		{
		    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
	
	
		public void mouseClicked(MouseEvent mouseevent){}
		
		//--------------------------------------------------------------------
		// Paint Methods
		//--------------------------------------------------------------------
		
		private void paintIcons(Graphics g)
		{
			// Icons run left to right from x 5, at a scaled y of 22 units, with 2 pixel gaps. The
			// keys are 1 for text, 0 for image, 3 for sound and 4 for video, the same keys that
			// mouseReleased passes to setVisibleMedia.
			int Xpadding       = 5;
			int Ypadding 	   = 22 * m_pane.getDisplayCoeff() / 100;
			int iIconsInterval = 2;
          
			Image imgIcon      = null;
			int imgIconsWidth  = 0;
			int imgIconsHeight = 0;
          
			// Cleared on every paint, so hit-testing only sees the icons currently drawn.
			m_IconsPosition.clear();
          
			if(m_Element.getOSMTxtMedia() != null)
			{
				imgIcon      = OSMApplication.ImageFactory.getImageSimpleText();
				imgIconsWidth = imgIcon.getWidth(this) * m_pane.getDisplayCoeff() / 100;
				imgIconsHeight = imgIcon.getHeight(this) * m_pane.getDisplayCoeff() / 100; 
	              
				//Draw the text
				g.drawImage(imgIcon, Xpadding, Ypadding, imgIconsWidth, imgIconsHeight, this);
				//Put in member the position of the icon
				m_IconsPosition.put(new Integer(1), new Rectangle(Xpadding, Ypadding, imgIconsWidth, imgIconsHeight));
				//Recalc the next Xpadding to draw the next icon
				Xpadding += imgIconsWidth + iIconsInterval;
			} 
          
			if(m_Element.getOSMImgMedia() != null)
			{
	              imgIcon = OSMApplication.ImageFactory.getImageImage();
	              imgIconsWidth = imgIcon.getWidth(this) * m_pane.getDisplayCoeff() / 100;
	              imgIconsHeight = imgIcon.getHeight(this) * m_pane.getDisplayCoeff() / 100;

	              g.drawImage(imgIcon, Xpadding, Ypadding, imgIconsWidth, imgIconsHeight, this);
	              //Put in member the position of the icon
	              m_IconsPosition.put(new Integer(0), new Rectangle(Xpadding, Ypadding, imgIconsWidth, imgIconsHeight));
	              //Recalc the next Xpadding to draw the next icon
	              Xpadding += imgIconsWidth + iIconsInterval;
			}
			if(m_Element.getOSMSndMedia() != null)
			{
	              imgIcon = OSMApplication.ImageFactory.getImageSound();
	              imgIconsWidth = imgIcon.getWidth(this) * m_pane.getDisplayCoeff() / 100;
	              imgIconsHeight = imgIcon.getHeight(this) * m_pane.getDisplayCoeff() / 100;

	              g.drawImage(imgIcon, Xpadding, Ypadding, imgIconsWidth, imgIconsHeight, this);
	              //Put in member the position of the icon
	              m_IconsPosition.put(new Integer(3), new Rectangle(Xpadding, Ypadding, imgIconsWidth, imgIconsHeight));
	              //Recalc the next Xpadding to draw the next icon
	              Xpadding += imgIconsWidth + iIconsInterval;
			}

			if(m_Element.getOSMVidMedia() != null)
			{
				imgIcon = OSMApplication.ImageFactory.getImageVideo();
				imgIconsWidth = imgIcon.getWidth(this) * m_pane.getDisplayCoeff() / 100;
				imgIconsHeight = imgIcon.getHeight(this) * m_pane.getDisplayCoeff() / 100;              
	              
				g.drawImage(imgIcon, Xpadding, Ypadding, imgIconsWidth, imgIconsHeight, this);
				//Put in member the position of the icon
				m_IconsPosition.put(new Integer(4), new Rectangle(Xpadding, Ypadding, imgIconsWidth, imgIconsHeight));
				//Recalc the next Xpadding to draw the next icon
				Xpadding += imgIconsWidth + iIconsInterval;
			}
		}
	
		/**
		 * Draws the title at a scaled baseline of 16 and a scaled inset of 6. In fixed-width mode
		 * the text is cut in proportion to the overflow, so 40 characters measuring 200 px in 108
		 * px keep 40*108/200 = 21.
		 */
		private void paintTitle(Graphics g)
		{
	    	//on trace le texte
			int h = Math.round(16.0F*m_pane.getDisplayCoeff()/100.0F);
			int Xpadding = Math.round(6.0F*m_pane.getDisplayCoeff()/100.0F);
			g.setFont(new Font("Dialog",0,m_FontSize));
			g.setColor(Color.BLACK);
			FontMetrics fontMetrics = g.getFontMetrics();
			String t = m_Element.getTitle();
			int w1 = fontMetrics.stringWidth(t);
			int wMax = Math.max(0, m_w0-2*Xpadding);
			if(OSMUser.USER.getElementsMaxSize()<0 && w1>wMax)
				t = t.substring(0, t.length()*wMax/w1);
	        
			int w = m_w0;
			int centerX = (int)getCenter().getX();
	    	g.drawString(t, Xpadding, h);
	    	// Once cleared, later title changes tell the panel that the box has already been
	    	// painted.
	    	m_FirstPaint = false;
		}
		
		/**
		 * Marks the selection with four filled corner triangles whose legs are 8 scaled units; a
		 * cut box uses light grey instead of black.
		 */
		private void paintSelectionRectangle(Graphics g)
		{
			if(!m_Cutted)
			  g.setColor(Color.BLACK);
			else
			  g.setColor(Color.LIGHT_GRAY);
			int w0 = m_w0-1;
			int h0 = m_h0-1;
			//on trace le rectangle de selection
			int w1 = Math.round(8.0F*m_pane.getDisplayCoeff()/100.0F);
			int[] PointsX = new int[3];
			int[] PointsY = new int[3];
			PointsX[0] = 0; PointsY[0] = 0;
			PointsX[1] = w1; PointsY[1] = 0;
			PointsX[2] = 0; PointsY[2] = w1;
			g.fillPolygon(PointsX, PointsY, 3); 
			PointsX[0] = w0; PointsY[0] = 0;
			PointsX[1] = w0-w1; PointsY[1] = 0;
			PointsX[2] = w0; PointsY[2] = w1;
			g.fillPolygon(PointsX, PointsY, 3); 
			PointsX[0] = 0; PointsY[0] = h0;
			PointsX[1] = 0; PointsY[1] = h0-w1;
			PointsX[2] = w1; PointsY[2] = h0;
			g.fillPolygon(PointsX, PointsY, 3); 
			PointsX[0] = w0; PointsY[0] = h0;
			PointsX[1] = w0-w1; PointsY[1] = h0;
			PointsX[2] = w0; PointsY[2] = h0-w1;
			g.fillPolygon(PointsX, PointsY, 3); 
		}
		
		/**
		 * Two white frames, inset by 1 and 2 pixels, mark an element on the line.
		 */
		private void paintOnTheLine(Graphics g)
		{
			g.setColor(Color.WHITE);
			g.drawRect(1, 1, m_w0-3, m_h0-3);
			g.drawRect(2, 2, m_w0-5, m_h0-5);
		}
		
		private void paintCollapsed(Graphics g)
		{
	          int w0 = m_w0;
	          int h0 = m_h0;
	          // Enlarges the box by 4 pixels so that the stacked outline, drawn at offsets 0 to 3
	          // to the right and below in alternating light and dark grey, fits inside it.
	          this.setSize(m_w0+4, m_h0+4); 
	          g.setColor(Color.LIGHT_GRAY);
	          g.drawLine(w0, 0, w0, h0);
	          g.drawLine(0, h0, w0, h0);
	
	          g.drawLine(w0+2, 2, w0+2, h0+2);
	          g.drawLine(2, h0+2,w0+2, h0+2);
	
	          g.setColor(Color.DARK_GRAY);
	          g.drawLine(w0+1, 1, w0+1, h0+1);
	          g.drawLine(1, h0+1,w0+1, h0+1);
	
	          g.drawLine(w0+3, 3, w0+3, h0+3);
	          g.drawLine(3, h0+3,w0+3, h0+3);
		}
		
		private void paintBackGround(Graphics g)
		{
		      // m_bgColor is an index into the document presentation's colour table, not an RGB
		      // value.
		      g.setColor(m_Element.getDocument().getPresentation().getColorByIndex(m_bgColor));
		      g.fillRect(0, 0, m_w0-1, m_h0-1);
		      if(!m_Cutted)
		        g.setColor(Color.BLACK);
		      else
		    	g.setColor(Color.LIGHT_GRAY);
		      g.drawRect(0, 0, m_w0-1, m_h0-1);
		}
	  
	  //-------------------------------------------------------------
	  // Calculators
	  //-------------------------------------------------------------
	
	  public void recalcBounds()
	  {
	    // Recomputes the width like onTitleChange, with float rounding and no title cut, but only
	    // when graphics are available; otherwise the previous m_w0 is kept.
	    if(m_pane!=null)
	    {
	      int h = Math.round(16.0F*m_pane.getDisplayCoeff()/100.0F);
	      int Xpadding = Math.round(6.0F*m_pane.getDisplayCoeff()/100.0F);
	      Graphics g = this.getGraphics();
	      if(g!=null)
	      {
	         g.setFont(new Font("Dialog",0,m_FontSize)); 
	         FontMetrics fm = g.getFontMetrics(new Font("Dialog",0,m_FontSize));
	         g.dispose();
	         int w1 = fm.stringWidth(m_Element.getTitle()); //Element title not component title
	        
	         if(OSMUser.USER.getElementsMaxSize()<0){
	        	 //pas de  taille max => element de taille fixee
				  m_w0 = (OSMUser.USER.getElementsSize()) * m_pane.getDisplayCoeff() /100;
			  }else{
					  //ajustement par rapport au texte, compris entre deux tailles 
					  int w0 = Math.round((float)(OSMUser.USER.getElementsSize()) * m_pane.getDisplayCoeff() /100);
					  int w2 = Math.round((float)(OSMUser.USER.getElementsMaxSize()) * m_pane.getDisplayCoeff() /100);
					  m_w0 = Math.min( Math.max(w0, w1+2*Xpadding), w2);
			  }
	      }
	    }
	    // The height is reset to 50 scaled units, and the size is applied even when the width was
	    // not recomputed.
	    m_h0 = Math.round(50.0F * m_pane.getDisplayCoeff() /100.0F);
	    
	    this.setSize(new Dimension(m_w0, m_h0));
	    repaint();
	  }
	  
	  //--------------------------------------------------------------------
	  // Properties
	  //--------------------------------------------------------------------
	  
	  //taille de l'element affiche a l'ecran
	  private int m_w0; 
	  private int m_h0;
	  
	  //booleen indiquant si le component n'a pas encore ete peint
	  private boolean m_FirstPaint = true;
	  
	  //flags de selection, et de component en jeu
	  private boolean m_selected; 
	  private boolean m_IsOutOfRange;
	
	  //taille de la fonte du titre
	  private int     m_FontSize;        
	  
	  //coordonnees du clic de la souris
	  private int     m_x0; 
	  private int     m_y0;
	  
	  //position des images indiquant les supports media
	  private Hashtable m_IconsPosition;
	
	  //element associe a ce component
	  private OSMElement m_Element;
	  
	  //element link associe a ce component
	  private OSMLinkComponent m_Link;
	  
	  //pane recevant le composant
	  private OSMTreeEditorPanel m_pane;
	                                                   
	  //support media actif par defaut
	  private Integer m_defVisibleMedia;
	  
	  //couleur de fond du component
	  private int m_bgColor; 
	  
	  //indique si le component est sur la ligne (cadre blanc)
	  private boolean m_onTheLine;
	  
	  //pour savoir si l'element et donc son component ont ete decoupes...
      private boolean m_Cutted;
	
}
