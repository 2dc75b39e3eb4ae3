/*
 * Base for every model item. It holds whether the item is displayed and whether it is inherited,
 * both true at the start. It also holds a rectangle X, Y, W, H that starts at the origin, with its
 * width and height taken from OSMApplication limits.
 */
package quadenix.application.data.theme;

import quadenix.application.OSMApplication;

/**
 * Elément de modèle, cette classe abstraite doit être héritée pour tout type d'items
 * de modèle de page, de plan, de mur...
 */
public abstract class OSMModelItem
{

	protected boolean m_Displayed;
	protected boolean m_Inherited;
	/**
	 * OSMItemFormat keeps a separate rectangle in OSMPageItemProperties, independent of these
	 * fields.
	 */
	protected int m_X;
	protected int m_Y;
	protected int m_W;
	protected int m_H;

	public void setW(int theW)
	{
		m_W = theW;
	}

	public void setY(int theY)
	{
		m_Y = theY;
	}

	public OSMModelItem()
	{
		m_Inherited = true;
		m_Displayed = true;
		m_X = 0;
		m_Y = 0;
		// Width and height start at the OSMApplication constants, not at zero.
		m_W = OSMApplication.OSM_MAX_SIZE_W;
		m_H = OSMApplication.OSM_MAX_SIZE_H;
	}

	public boolean isInherited()
	{
		return m_Inherited;
	}

	public void setInherited(boolean theInherited)
	{
		m_Inherited = theInherited;
	}

	public boolean isDisplayed()
	{
		return m_Displayed;
	}

	public void setDisplayed(boolean theDisplayed)
	{
		m_Displayed = theDisplayed;
	}

	public int getX()
	{
		return m_X;
	}

	public void setH(int theH)
	{
		m_H = theH;
	}

	public int getY()
	{
		return m_Y;
	}

	public int getW()
	{
		return m_W;
	}

	public int getH()
	{
		return m_H;
	}

	public void setX(int theX)
	{
		m_X = theX;
	}

}
