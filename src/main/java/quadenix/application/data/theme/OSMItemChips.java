/*
 * Model item holding five strings, at indices 0 to 4, that start as dash, dot, star, plus and
 * equals.
 */
package quadenix.application.data.theme;

public class OSMItemChips extends OSMModelItem{

	String m_Chips[];

	public OSMItemChips() {
		m_Chips = new String[5];
		m_Chips[0] = "-";
		m_Chips[1] = ".";
		m_Chips[2] = "*";
		m_Chips[3] = "+";
		m_Chips[4] = "=";
	}

	public void setChip(int theIndex, String theChip) {
		// Indices outside 0 to 4 are ignored here and make getChip return null.
		if((theIndex >= 0) && (theIndex < 5)) {
			m_Chips[theIndex] = theChip;
		}
	}

	public String getChip(int theIndex) {
		String theChip = null;
		if((theIndex >= 0) && (theIndex < 5)) {
			theChip = m_Chips[theIndex];
		}
		return theChip;
	}

	public void clean() {
		// After clean, even valid indices throw NullPointerException.
		m_Chips = null;
	}
}
