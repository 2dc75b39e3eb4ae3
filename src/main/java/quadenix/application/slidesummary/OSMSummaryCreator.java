/*
 * Marks which elements belong to a summary in two passes over the document's roots. The first pass
 * clears the flag on every element in each root's subtree. The second pass takes each element
 * returned by a root's getSonsOnTheLine, walks the path between that root and the element, and
 * flags at most nDepth elements of that path.
 */
package quadenix.application.slidesummary;

import java.util.Enumeration;
import java.util.Vector;

import quadenix.application.data.OSMDocument;
import quadenix.application.data.OSMElement;

public class OSMSummaryCreator
{
	OSMDocument m_Document;
	
	public OSMSummaryCreator(OSMDocument doc)
	{
		m_Document = doc;
	}
	public void generateSummary(int nDepth)
	{
		Enumeration rootsEnum = m_Document.elements();
		while (rootsEnum.hasMoreElements())
		{
			OSMElement root = (OSMElement)rootsEnum.nextElement();
			Enumeration descendantsEnum = root.preorderEnumeration();
			while (descendantsEnum.hasMoreElements())
			{
				OSMElement elem = (OSMElement)descendantsEnum.nextElement();
				elem.setInSummary(false);
			}
		}
		rootsEnum = m_Document.elements();
		while (rootsEnum.hasMoreElements())
		{
			OSMElement elem = (OSMElement)rootsEnum.nextElement();
			Vector leaves = elem.getSonsOnTheLine();
			for (int i = 0; i < leaves.size(); i++)
			{
				OSMElement leaf = (OSMElement)leaves.get(i);
				Enumeration pathEnum = leaf.pathFromAncestorEnumeration(elem);
				// For example, with nDepth 2 and a four-element path, only the first two elements
				// the path enumeration yields are flagged. With nDepth 0 or less, nothing is
				// flagged.
				int c = 0;
				while (pathEnum.hasMoreElements() && c < nDepth)
				{
					OSMElement elem2 = (OSMElement) pathEnum.nextElement();
					c++;
					elem2.setInSummary(true);
				}
			}
		}
	}
}
