/*
 * Holds a presentation's page models on top of the base theme; clean() calls clean() on each
 * model, empties the model list, then runs the base theme's own cleanup.
 */
package quadenix.application.data;

import quadenix.application.data.theme.OSMTheme;

/**********************************************************
 *
 * Presentation theme
 *
 **********************************************************/
public class OSMPresentationTheme extends OSMTheme
{
 public OSMPresentationTheme(String name, int type)
 {
  super(name,type);
 }

 public void clean()
 {
  for(int i=0;i<m_ModelList.size();i++)
  {
   OSMPageModel mod = (OSMPageModel)m_ModelList.get(i);
   mod.clean();
  }
  m_ModelList.removeAllElements();
  super.clean();
 }

}
