/*
 * Named, typed collection of models with a fallback base model. The constructor creates a page
 * model named BASE, bound to this theme, and flags it as base. getModelByName returns whatever
 * model setBaseModel last stored whenever no listed model matches.
 */
package quadenix.application.data.theme;

import java.util.Vector;

import quadenix.application.data.OSMPageModel;

/**
 * Cette classe contient les différents modèles constituant un thème, par
 * exemple,un thème de présentation contient des modèles de page, un thème
 * d'interactions des modèles de murs...
 */
public class OSMTheme
{

	private String m_ThemeName;
	private int m_ThemeType;
	protected Vector m_ModelList;
	private OSMModel m_BaseModel;

	public String[] getAllModelsName()
	{
		String newFieldName[];
		// Returns null rather than an empty array when no model is listed; otherwise the names
		// come in list order.
		if (m_ModelList.size() > 0)
		{
			newFieldName = new String[m_ModelList.size()];
			for (int i = 0; i < m_ModelList.size(); i++)
			{
				OSMModel m = (OSMModel) (m_ModelList.get(i));
				newFieldName[i] = m.getName();
			}
		} else
		{
			newFieldName = null;
		}
		return newFieldName;
	}

	public OSMModel getModelByName(String theModelName)
	{
		boolean found = false;
		OSMModel model = null;
		for (int i = 0; i < m_ModelList.size(); i++)
		{
			model = (OSMModel) (m_ModelList.get(i));
			// A null theModelName never matches, so it yields the base model.
			if (model.getName().equals(theModelName))
			{
				found = true;
				break;
			}
		}
		// With models A and B listed, asking for C returns the base model, which is null after
		// clean.
		if (!found)
		{
			model = this.getBaseModel();
		}
		return model;
	}

	public void setBaseModel(OSMModel theBaseModel)
	{
		this.m_BaseModel = theBaseModel;
	}

	public OSMTheme(String theName, int theType)
	{
		m_ThemeName = theName;
		m_ThemeType = theType;
		m_ModelList = new Vector();
		m_BaseModel = new OSMPageModel("BASE", this);
		m_BaseModel.setAsBaseModel();
	}

	public String getName()
	{
		return m_ThemeName;
	}

	public void setName(String theName)
	{
		m_ThemeName = theName;
	}

	public int getNumberOfModels()
	{
		return m_ModelList.size();
	}

	public Vector getModelsList()
	{
		// Returns the live Vector, so changes made through it change the theme directly.
		return m_ModelList;
	}

	public void clean()
	{
		this.m_ThemeName = null;
		// The model list stays intact; only the name and the base model are dropped.
		this.m_BaseModel = null;
	}

	public int getType()
	{
		return m_ThemeType;
	}

	public void addModel(OSMModel theModel)
	{
		// There is no duplicate check, so adding a model twice lists its name twice, and
		// removeModel drops only the first entry.
		m_ModelList.add(theModel);
	}

	public void removeModel(OSMModel theModel)
	{
		m_ModelList.remove(theModel);
	}

	public OSMModel getBaseModel()
	{
		return m_BaseModel;
	}

}
