/*
 * Model item that stores text styling (a font name, size, color, and bold, italic and underline
 * flags) plus a placement rectangle held in OSMPageItemProperties. getFont builds a new AWT Font
 * from the stored name, style flags and size on every call, so later setter changes show up in the
 * next font it returns.
 */
package quadenix.application.data.theme;

import java.awt.Color;
import java.awt.Font;

import quadenix.application.data.page.OSMPageItemProperties;

/**
 *
 * Classe permettant de placer un élément de modèle (i.e. un modèle de page)
 * sur une page OSM (i.e. un OSMElement de type OSMPage)
 *
 */
public class OSMItemFormat extends OSMModelItem 
{

	/**
	 * Computed once when the class loads, from the name AWT reports for a plain serif font.
	 */
	private static String defaultFontName = new Font("serif", Font.PLAIN, 10).getName();

	private String m_FontName;
	private Color m_FontColor;
	private boolean m_FontUnderlined;
	private boolean m_FontItalic;
	private boolean m_FontBold;
	private int m_FontSize;

	private OSMPageItemProperties m_Properties;

	public OSMItemFormat()
	{
		m_FontName = defaultFontName;
		// This value goes straight to new Font in getFont, so a font built from the defaults has
		// size 96000.
		m_FontSize = 96000 ; //default font size
		m_FontBold = false;
		m_FontItalic = false;
		m_FontUnderlined = false;
		m_FontColor = Color.BLACK;
		m_Properties = new OSMPageItemProperties();
	}

	public Font getFont() {
		// Bold and italic are ORed into the style: with both set, the style is BOLD|ITALIC.
		// Underline is not part of a Font style and is only exposed through getFontUnderlined.
		int style = Font.PLAIN;
		if (m_FontBold){
			style = style | Font.BOLD;
		}
		if (m_FontItalic){
			style = style | Font.ITALIC;
		}
		Font textFont = new Font(m_FontName, style, m_FontSize );
		return textFont;
	}

	public Color getFontColor() {
		return m_FontColor;
	}

	public void setFontColor(Color theFontColor) {
		m_FontColor = theFontColor;
	}

	public boolean getFontUnderlined() {
		return m_FontUnderlined;
	}

	public void setFontUnderlined(boolean theFontUnderlined) {
		m_FontUnderlined = theFontUnderlined;
	}

	public boolean getFontItalic() {
		return m_FontItalic;
	}

	public void setFontSize(int theFontSize) {
		m_FontSize = theFontSize;
	}

	public OSMPageItemProperties getProperties() {
		return m_Properties;
	}

	public void setFontName(String theFontName) {
		m_FontName = theFontName;
	}

	public String getFontName() {
		return m_FontName;
	}

	/**
	 * After clean, getProperties returns null, and getFont passes a null name, which AWT replaces
	 * with its default font name.
	 */
	public void clean() {
		m_FontName = null;
		m_FontColor = null;
		m_Properties = null;
	}

	public int getFontSize() {
		return m_FontSize;
	}

	public void setFontBold(boolean theFontBold) {
		m_FontBold = theFontBold;
	}

	public boolean getFontBold() {
		return m_FontBold;
	}

	public void setFontItalic(boolean theFontItalic) {
		m_FontItalic = theFontItalic;
	}

}
