/*
 * Model item describing a background of one of three kinds: a flat color, a two-color gradient
 * with a horizontal or vertical direction, or a picture loaded from a folder and a file name. The
 * setters switch m_Type to the kind they fill and clear the image, so getType tells which getters
 * carry meaning. setType instead resets every field except the type to its default, leaving the
 * caller to fill the content afterwards. A new item is a white color background.
 */
package quadenix.application.data.theme;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.File;

public class OSMItemBackground extends OSMModelItem {

	public static final int TYPE_PICTURE = 0;
	public static final int TYPE_GRADIENT = 1;
	public static final int TYPE_COLOR = 2;
	/**
	 * The direction values reuse the numbers of TYPE_PICTURE and TYPE_GRADIENT, but they belong in
	 * m_GradientType, never in m_Type.
	 */
	public static final int TYPE_GRADIENT_HORIZONTAL = 0;
	public static final int TYPE_GRADIENT_VERTICAL = 1;
	public static final String RGB_SEPARATOR = "-";

	private Color m_Color1 = Color.WHITE;
	private Color m_Color2;
	private Image m_Image;
	private String m_ImageName;
	private String m_ImagePath;
	// type de l'arrière plan (couleur, gradient ou image)
	private int m_Type;
	private int m_GradientType;		// type de gradient (horizontal / vertical)

	public void setGradientType(int theType)
	{	m_GradientType = theType;
	}

	public int getGradientType()
	{	return m_GradientType;
	}

	/**
	 * Builds a new two-element array on each call, first color then second; both are white on a
	 * fresh item.
	 */
	public Color[] getGradientBackground()
	{	Color[] theColor = new Color[2];
		theColor[0] = m_Color1;
		theColor[1] = m_Color2;
		return theColor;
	}

	public Color getColorBackground()
	{	return m_Color1;
	}

	public String getImageBackgroundPath() {
		return m_ImagePath;
	}

	public String getImageBackgroundName() {
		return m_ImageName;
	}

	public Image getImageBackground() {
		return m_Image;
	}

	public void setBackground(
		String theImagePath,
		String theImageName,
		Component c) {

		m_Color1 = Color.WHITE;
		m_Color2 = Color.WHITE;
		m_ImageName = theImageName;
		m_ImagePath = theImagePath;
		// Folder and name are joined with the platform separator, so the folder img and the name
		// a.png give img/a.png on Unix.
		m_Image =
			Toolkit.getDefaultToolkit().createImage(theImagePath + File.separator + theImageName);
		// The tracker blocks until the image has finished loading or has failed, so it is ready to
		// draw once this method returns; c only serves as the tracker's component.
		MediaTracker mt = new MediaTracker(c);
		mt.addImage(m_Image, 0);
		// An interruption is swallowed, in which case the image may still be loading when the type
		// is set.
		try {
			mt.waitForAll();
		} catch (Exception e) {
		}
		// Ce modèle est de type image
		m_Type = TYPE_PICTURE;
	}

	/**
	 * Whatever the new type, the colors are reset to white and the picture and gradient direction
	 * are cleared.
	 */
	public void setType(int theType) {
		m_Type = theType;
		m_Color1 = Color.WHITE;
		m_Color2 = Color.WHITE;
		m_Image = null;
		m_ImageName = "";
		m_ImagePath = "";
		m_GradientType = TYPE_GRADIENT_HORIZONTAL;
	}

	public int getType() {
		return m_Type;
	}

	/**
	 * Only the second gradient color changes; the first keeps its value.
	 */
	public void setBackGroundGradient2(Color theColor) {
		m_Image = null;
		m_Color2 = theColor;
		m_Type = TYPE_GRADIENT;
	}

	/**
	 * Only the first gradient color changes; the second keeps its value.
	 */
	public void setBackGroundGradient1(Color theColor) {
		m_Image = null;
		m_Color1 = theColor;
		m_Type = TYPE_GRADIENT;
	}

	public void setBackground(Color theBackGroundColor1, Color theBackGroundColor2) {
		m_Image = null;
		m_Color1 = theBackGroundColor1;
		m_Color2 = theBackGroundColor2;
		// On indique qu'il s'agit d'un arrière plan de type gradient
		m_Type = TYPE_GRADIENT;
	}

	public OSMItemBackground() {
		super();
		m_Type = TYPE_COLOR;
		m_Color2 = Color.WHITE;
		m_Image = null;
		m_ImageName = "";
		m_ImagePath = "";
		m_GradientType = TYPE_GRADIENT_HORIZONTAL;
	}

	/**
	 * Only the references are nulled, so m_Type and the gradient direction keep their values.
	 */
	public void clean() {
		m_Color1 = null;
		m_Color2 = null;
		m_Image = null;
		m_ImageName = null;
		m_ImagePath = null;
	}

	/**
	 * m_ImagePath keeps its previous value, and the name becomes null rather than empty.
	 */
	public void setBackground(Color theColor) {
		m_Image = null;
		m_ImageName = null;
		m_Color2 = Color.WHITE;
		m_Color1 = theColor;
		m_Type = TYPE_COLOR;
	}

}
