/*
 * Draws a string as wrapped lines inside the component, with one font, colour and optional
 * underline. paint has getTxtLines break the text at spaces and newlines so each line fits the
 * current width, then draws the lines one below another before the superclass paints. The static
 * helpers expose the same wrapping to callers that only need the lines or their count.
 */
package quadenix.application.common.slidecomponent;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Enumeration;
import java.util.Vector;

import quadenix.application.common.OSMSlidePanel;
import quadenix.application.data.OSMElement;

public class OSMSlideRtfComponent extends OSMSlideComponent
{
	/**
	 * Extra pixels between lines, on top of the font size.
	 */
	public static final int TXT_INTERLINE = 2;
	
	protected Font m_Font;
	private String m_Text;
	private boolean m_Underlined;
	private Color m_Color;
	private boolean m_setted = false;

	public void setColor(Color color)
	{
		m_Color = color;
		repaint();
	}
	
	public void setUnderlined(boolean underlined)
	{
		m_Underlined = underlined;
		repaint();
	}
	
	public void setFont(Font font)
	{
		m_Font = font;
		repaint();
	}
	
	public void paint(Graphics g)
	{
		if(m_Text != null)
		{
			g.setColor(m_Color);
			
			g.setFont(m_Font);
			FontMetrics fm = g.getFontMetrics();
			
			Enumeration e = getTextLines(m_Text, fm, getWidth());
					
			int nbLines = 0;			
			int size = 0;
			
			while(e.hasMoreElements())
			{
				nbLines++;
				String line = (String)e.nextElement();
				int x = 2;
				// Baselines step by font size plus TXT_INTERLINE; with the default 14-point font
				// they fall at 16, 32, 48, and text starts 2 pixels from the left.
				int y = nbLines * (m_Font.getSize() + OSMSlideRtfComponent.TXT_INTERLINE);

				g.drawString(line, x ,  y);
				if(m_Underlined)
					g.drawLine(x, y + 1, x + fm.stringWidth(line), y + 1);
			}
		}

		// Runs after the text, so the superclass painting lands over it.
		super.paint(g);
	}

	public OSMSlideRtfComponent(OSMSlidePanel parent, int x , int y, int w, int h , OSMElement element)
	{
		super(parent,x,y,w,h,element);
		m_Text = "";
		m_Underlined = false;
		m_Font = new Font("Arial",Font.BOLD,14);
		m_Color = Color.BLACK;
	}

	public void setText(String text)
	{
		m_Text = text;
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
		
		do
		{
			int oldPosition = currentPosition;
			
			int nextSpace = 0;
			int nextEndLine = 0;
			int forceEndLine = 0;
			
			String lastLine = null;
			
			int lastLineWidth = 0;
		
			// Grows the candidate line word by word from oldPosition until it reaches the width,
			// hits a newline or reaches the end of the text, keeping the previous candidate in
			// lastLine.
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
			
			// Example: for "ab cd ef" where only "ab cd" fits, the candidates are "ab", "ab cd"
			// and "ab cd ef"; the last is too wide and holds a space, so "ab cd" is kept and
			// scanning resumes at index 6, which then yields "ef".
			if(lineWidth < width && line != null)
			{
				v.add(line);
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
