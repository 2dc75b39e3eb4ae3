/*
 * Holds a position and a size as four ints, X, Y, W and H, which can be set together or one at a
 * time.
 */
package quadenix.application.data.page;

public class OSMPageItemProperties {

    private int m_X;
	private int m_Y;
	private int m_W;
	private int m_H;

	public OSMPageItemProperties() {
		// Each default is a product of 10000: X 800000, Y 350000, W 700000, H 750000.
		setAll(80*10000,35*10000,70*10000,75*10000);
	}

	public void setAll(int tx, int ty, int tw, int th) {
		m_X = tx;
		m_Y = ty;
		m_W = tw;
		m_H = th;
	}

	public int getX() {
		return m_X;
	}

	public void setX(int theX) {
		m_X = theX;
	}

	public void setH(int theH) {
		m_H = theH;
	}

	public void setY(int theY) {
		m_Y = theY;
	}

	public int getW() {
		return m_W;
	}

	public int getY() {
		return m_Y;
	}

	public void setW(int theW) {
		m_W = theW;
	}

	public int getH() {
		return m_H;
	}
}
