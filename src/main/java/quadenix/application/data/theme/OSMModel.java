/*
 * Named model that can be flagged as a theme's base model. The flag starts false and has no setter
 * that clears it.
 */
package quadenix.application.data.theme;

public class OSMModel {
	
	private String m_ModelName;

	protected boolean m_isBaseModel;
	
	public String getName() {
		return m_ModelName;
	}
	
	public void setAsBaseModel() {
		m_isBaseModel = true;
	}
	
	public boolean isBaseModel() {
		return m_isBaseModel;
	}
	
	public OSMModel(String theName) {
		m_ModelName = theName;
		m_isBaseModel = false;
	}
	
	/**
	 * Only the name is dropped; the base flag keeps its value.
	 */
	public void clean() {
		m_ModelName = null;
	}
}
