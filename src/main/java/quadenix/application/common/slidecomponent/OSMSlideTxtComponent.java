/*
 * Draws a text string as wrapped, antialiased lines inside a slide component, with font, colour
 * and underline set by callers and each change repainted at once. Painting scales its margin from
 * the panel coefficient, wraps the text to the component width with getTxtLines and draws each
 * line below the previous one. The same wrapping is reachable statically and through getNbLines,
 * so callers can measure how many lines a text needs at a given width.
 */
package quadenix.application.common.slidecomponent;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.Enumeration;
import java.util.Vector;

import quadenix.application.common.OSMSlidePanel;
import quadenix.application.data.OSMElement;

public class OSMSlideTxtComponent extends OSMSlideComponent
{
	public static final int TXT_INTERLINE = 3;
	
	protected Font m_Font;
	protected Color m_Color;
	
	private String m_Text = "";
	private boolean m_Underlined = false;

  public int getLevel()
	{
		return 1;
	}
	
	public void paint(Graphics g)
	{
		// While the text is empty or no panel is set, nothing is drawn, including the superclass
		// painting.
		if(m_Text.length() > 0 && m_SlidePanel != null)
		{		
			Graphics2D g2d = (Graphics2D)g;
			// Set the rendering mode to high quality
			g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
			
			// Margin used for the left edge and added to every baseline; it shrinks as the
			// coefficient grows, e.g. 3000 / 100 gives 30 pixels.
			final int decalage = Math.round(3000F / m_SlidePanel.getCoeff());
			
			g2d.setColor(m_Color);
			
			g2d.setFont(m_Font);
			FontMetrics fm = g2d.getFontMetrics();
			
			Enumeration e = getTextLines(m_Text, fm, getWidth());
					
			int nbLines = 0;			
			int size = 0;
			
			while(e.hasMoreElements())
			{
				nbLines++;
				String line = (String)e.nextElement();
				int x = decalage;
				// The baseline of line n is n * size + margin. With size 12 and margin 3 that
				// gives 15, 27, 39.
				int y = nbLines * m_Font.getSize() + decalage;
				g.drawString(line, x ,  y);
				
				// The underline sits 3 pixels below the baseline and reaches 2 pixels beyond each
				// end of the line.
				if(m_Underlined == true) g2d.drawLine(x - 2, y + 3, x + fm.stringWidth(line) + 2, y + 3);
			}
			
			super.paint(g);
		}
	}

	public void setColor(Color color)
	{
		m_Color = color;
		repaint();
	}
	
	/**
	 * Measures with this component's current font, so a count taken before setFont reflects the
	 * old font.
	 */
	public int getNbLines(int fixedWidth)
	{
		return getNbLines(this.m_Text , getFontMetrics(m_Font) , fixedWidth);
	}
	
	public OSMSlideTxtComponent(OSMSlidePanel parent, int x , int y, int w, int h , OSMElement element)
	{
		super(parent,x,y,w,h,element);
		m_Font = new Font("Serif", Font.PLAIN, 12);
		m_Color = Color.BLACK;
	}

	public void setText(String text)
	{
		m_Text = text;
		repaint();
	}
	
	public void setFont(Font font)
	{
		m_Font = font;
		repaint();
	}
	
	public void setUnderlined(boolean underlined)
	{
		m_Underlined = underlined;
		repaint();
	}
	
	public static Enumeration getTextLines(String text, FontMetrics fm, int width)
	{
		return getTxtLines(text,fm,width).elements();
	}
	
	public static int getNbLines(String text, FontMetrics fm, int width)
	{
		return getTxtLines(text,fm,width).size();
	}
	
	// Splits the text into lines fitting the width, breaking at spaces and newlines
	private static Vector getTxtLines(String text, FontMetrics fm, int width)
	{
		int lineWidth = 0;
		String line = null;
		int currentPosition = 0;
		Vector v = new Vector();
		
		// Empty text still yields one empty line, because the outer loop runs once before testing,
		// and a trailing newline adds no empty line.
		do
		{
			int oldPosition = currentPosition;
			
			int nextSpace = 0;
			int nextEndLine = 0;
			int forceEndLine = 0;
			
			String lastLine = null;
			
			int lastLineWidth = 0;
		
			do
			{
				nextSpace = text.indexOf(" " , currentPosition);
				nextEndLine = text.indexOf("\n" , currentPosition);
				if((nextEndLine <= nextSpace && nextEndLine >= 0) || (nextSpace == -1 && nextEndLine >=0 ))
				{
					lastLine = line;
					lastLineWidth = lineWidth;
					line = text.substring(oldPosition, nextEndLine);
					lineWidth = fm.stringWidth(line);
					currentPosition = nextEndLine + 1;
					forceEndLine = 1;
				}
				else if(nextSpace >= 0) 
				{
					lastLine = line;
					lastLineWidth = lineWidth;
					line = text.substring(oldPosition, nextSpace);
					lineWidth = fm.stringWidth(line);
					currentPosition = nextSpace + 1;					
				}
				else 
				{
					lastLine = line;
					lastLineWidth = lineWidth;
					line = text.substring(oldPosition, text.length());
					lineWidth = fm.stringWidth(line);
					currentPosition = oldPosition + line.length() + 1;					
					forceEndLine = 1;
				}				
			}
			while(line != null && line.equals(text) == false && lineWidth < width && forceEndLine == 0);
			
			// Three outcomes: a line narrower than the width is kept; a too-wide line without a
			// space, a single long word, is kept whole and overflows; otherwise the last narrower
			// candidate is kept and the overflowing word starts the next line.
			if(lineWidth < width && line != null)
			{
				v.add(line);
				// The +1 skips the space or newline that ended the line.
				currentPosition = oldPosition + line.length() + 1;
			}	
			else if(line != null && !(line.indexOf(" ") != -1))
			{
				v.add(line);
				currentPosition = oldPosition + line.length() + 1; 
			}
			else if(lastLine != null)
			{
				v.add(lastLine);
				currentPosition = oldPosition + lastLine.length() + 1;
			}
		}
		while(currentPosition < text.length());
		
		return v;
	}
}
