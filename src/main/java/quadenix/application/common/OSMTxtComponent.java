/*
 * Draws text wrapped to the component's width. getTxtLines splits the text at spaces and newlines
 * into lines that fit, and getTextLines and getNbLines expose those lines or their count. paint
 * draws each line on its own row, optionally underlined, before the superclass paint runs. Each
 * setter stores its value and repaints.
 */
package quadenix.application.common;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.Enumeration;
import java.util.Vector;

import quadenix.application.OSMApplication;

public class OSMTxtComponent extends OSMComponent{
  /**
   * Extra pixels added to the font size to get the row height.
   */
  public static final int TXT_INTERLINE=2;
  protected Font m_Font;
  protected Color m_Color;
  private String m_Text;
  private boolean m_Underlined;
  private boolean m_setted=false;

  public void setColor(Color c){
    m_Color=c;
    repaint();
  }

  public void setUnderlined(boolean b){
    m_Underlined=b;
    repaint();
  }

  public void setFont(Font f){
    m_Font=f;
    repaint();
  }

  public void paint(Graphics g){
    if(m_Text!=null){
      Graphics2D g2d=(Graphics2D)g;
      g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
      g2d.setRenderingHint(RenderingHints.KEY_RENDERING,RenderingHints.VALUE_RENDER_QUALITY);
      g.setColor(m_Color);
      g.setFont(m_Font);

      // The baseline of line i is i*(font size + 2), so a 12-point font puts rows at 14, 28 and
      // 42; the underline sits 3 pixels below and runs from x=0 to the text width plus 4.
      int y=0;
      String current=null;
      FontMetrics fm=g.getFontMetrics();
      Enumeration lines;
      lines=getTextLines(m_Text,fm,getWidth());
      int i=0;
      while(lines.hasMoreElements()){
        i++;
        current=(String)lines.nextElement();
        y=i*(m_Font.getSize()+TXT_INTERLINE);
        g.drawString(current,2,y);
        if(m_Underlined) g.drawLine(0,y+3,2+fm.stringWidth(current)+2,y+3);
      }
    }
    // Runs after the text, so superclass drawing lies on top of it.
    super.paint(g);
  }

  public OSMTxtComponent(OSMEditorPanel pane, int x, int y, int w, int h){
    super(pane);
    // Starts empty rather than null; getTxtLines on "" returns a single empty line for any
    // positive width.
    m_Text="";
    m_Underlined=false;
    m_Font=OSMApplication.getFrameFont();
    m_Color=Color.black;
    setBounds(x,y,w,h);
  }

  public void setText(String text){
    m_Text=text;
    repaint();
  }

  public static Enumeration getTextLines(String text, FontMetrics fm, int width){
    return getTxtLines(text,fm,width).elements();
  }

  public static int getNbLines(String text, FontMetrics fm, int width){
    return getTxtLines(text,fm,width).size();
  }

  // Splits the text into lines fitting the width, breaking at spaces and newlines
  private static Vector getTxtLines(String text, FontMetrics fm, int width){
      // cpt is the scan position; each outer pass builds one line starting at localbackPos, and
      // backCurrent holds the previous, shorter candidate.
      int cpt=0;
      int result;
      int indexSp;
      int indexPl;
      String current;
      String backCurrent;
      int localbackPos;
      boolean doesnt=false;
      Vector all=new Vector();
      do{
        localbackPos=cpt;
        backCurrent=null;
        current=null;
        doesnt=false;
        // Grows the candidate one word at a time, always measuring from the line start, until it
        // is too wide, reaches a newline or reaches the end of the text.
        do{
          indexSp=text.indexOf(" ",cpt);
          indexPl=text.indexOf("\n",cpt);
          // A newline wins when it comes before the next space or no space is left, and it ends
          // the line.
          if((indexPl<=indexSp && indexPl>=0) ||(indexSp==-1&&indexPl>=0)){
            backCurrent=current;
            current=text.substring(localbackPos,indexPl);
            result=fm.stringWidth(current);
            cpt=indexPl+1;
            doesnt=true;
          }
          else if(indexSp>=0){
            backCurrent=current;
            current=text.substring(localbackPos,indexSp);
            result=fm.stringWidth(current);
            cpt=indexSp+1;
          }
          else{
            backCurrent=current;
            current=text.substring(localbackPos,text.length());
            result=fm.stringWidth(current);
            // Moves cpt past the end so the outer loop stops.
            cpt=localbackPos+current.length()+1;
            doesnt=true;
          }
        }while(current!=null && !current.equals(text) && result<width && !doesnt);
        if(result<width && current!=null){
          all.add(current);
          // Restarts just after the chosen line, skipping exactly one separator.
          cpt=localbackPos+current.length()+1;
        }
        else if(current!=null && current.indexOf(" ")==-1){
          all.add(current);
          cpt=localbackPos+current.length()+1;
        }
        else{
          if(backCurrent!=null){
            all.add(backCurrent);
            cpt=localbackPos+backCurrent.length()+1;
          }
        }
      }while(cpt<text.length());
      return all;
  }
}
