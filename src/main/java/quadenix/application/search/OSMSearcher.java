/*
 * Finds document elements whose title, text media, URL or written slide notes contain a search
 * string, stepping forward or backward from the last hit. getNext and getPrev both put each
 * top-level element and the sons that OSMElement.getSons adds into one list, then walk it in order
 * or in reverse. They start testing only after passing the current element m_Element. A hit
 * becomes the new m_Element, so repeated calls advance through the matches. No hit resets it to
 * null, so the next call restarts from the document's edge. setText2Search changes the query,
 * marks the search valid and resets the position.
 */
package quadenix.application.search;

import java.util.Enumeration;
import java.util.Vector;

import quadenix.application.data.OSMDocument;
import quadenix.application.data.OSMElement;
import quadenix.application.data.OSMSlide;

public class OSMSearcher
{

  private OSMDocument m_Document;
  private String m_Text2Search;
  private boolean m_CaseSensitive;
  /**
   * Current search position; null means the next scan tests every element from the start (getNext)
   * or the end (getPrev).
   */
  private OSMElement m_Element;
  private boolean m_ValidSearch;
  /**
   * Set by each isMatchingSearch call, so after a hit it tells whether that element matched in its
   * text media.
   */
  private boolean m_OnTextMedia;

  public boolean isValidSearch()
  {
    return m_ValidSearch;
  }

  public boolean isOnTextMedia()
  {
    return m_OnTextMedia;
  }

  /**
   * Walks top-level elements from last to first, each list read from its end back to the element
   * itself. exist becomes true once m_Element is passed, or at once when it is null, and only
   * later entries are tested. Example: list [P, S1, S2] with m_Element at S1: S2 is skipped, S1
   * sets exist, and P is tested next, then earlier elements. If m_Element is no longer in the
   * document, nothing is tested and null is returned.
   */
  public OSMElement getPrev()
  {
    OSMElement element, fils;
    boolean exist, find;
    Vector pile;
    exist = false;
    find = false;
    if (m_Element == null)
    {
      exist = true;
    }
    // i counts down from the element count, and getOSMElementAt takes i - 1 as a zero-based index.
    int i = m_Document.getNbOSMElement();
    while (i > 0 && find == false)
    {
      element = m_Document.getOSMElementAt(i - 1);
      pile = new Vector();
      pile.add(element);
      OSMElement.getSons(element, pile);
      for (int k = pile.size() - 1; k >= 0 && find == false; k--)
      {
        fils = (OSMElement) pile.get(k);
        if (exist == true)
        { // on regarde le pr?c?dent
          if (isMatchingSearch(fils))
          {
            find = true;
            m_Element = fils;
          }
        }
        // Checked after the match test, so the current element is never matched again.
        if (fils.equals(m_Element))
        { // c'est l'?l?ment courant
          exist = true;
        }
      }
      i--;
    }
    // Clearing the position makes the next call start over from the document's edge.
    if (!find)
    {
      m_Element = null;
    }
    return m_Element;

  }

  /**
   * Mirror of getPrev in document order: lists are read from the element to its last son, and
   * testing starts after m_Element.
   */
  public OSMElement getNext()
  {
    OSMElement element, fils;
    boolean exist, find;
    Vector pile;
    Enumeration enu = m_Document.elements();
    exist = false;
    find = false;
    if (m_Element == null)
    {
      exist = true;
    }
    while (enu.hasMoreElements() && find == false)
    {
      element = (OSMElement) enu.nextElement();
      pile = new Vector();
      pile.add(element);
      OSMElement.getSons(element, pile);
      for (int k = 0; k < pile.size() && find == false; k++)
      {
        fils = (OSMElement) pile.get(k);
        if (exist == true)
        { // on regarde le nouveau
          if (isMatchingSearch(fils))
          {
            find = true;
            m_Element = fils;
          }
        }
        if (fils.equals(m_Element))
        { // c'est l'?l?ment courant
          exist = true;
        }
      }
    }
    if (!find)
    {
      m_Element = null;
    }
    return m_Element;

  }

  public void setNotValidSearch()
  {
    m_ValidSearch = false;
  }

  public OSMSearcher(OSMDocument doc, String text2Search)
  {
    m_Document = doc;
    m_Text2Search = text2Search;
    // Searches are case-sensitive and not valid until setText2Search is called.
    m_CaseSensitive = true;
    m_Element = null;
    m_ValidSearch = false;
    m_OnTextMedia = false;
  }

  public void setText2Search(String text2Search, boolean caseSensitive)
  {
    m_Text2Search = text2Search;
    m_CaseSensitive = caseSensitive;
    m_Element = null;
    m_ValidSearch = true;
  }

  /**
   * Fields are tried in the order title, text media, URL, written notes, stopping at the first
   * hit. The page is cast to OSMSlide, so each tested element's page must be one.
   */
  private boolean isMatchingSearch(OSMElement elem)
  {
    boolean res = false;
    m_OnTextMedia = false;
    if (m_CaseSensitive)
    {
      res = elem.getTitle().indexOf(m_Text2Search) != -1;
      if (!res)
      {
        if (elem.getOSMTxtMedia() != null)
        {
          res = elem.getOSMTxtMedia().getText().indexOf(m_Text2Search) != -1;
          m_OnTextMedia = res;
        }
        if (!res)
        {
          res = elem.getURL().indexOf(m_Text2Search) != -1;
        }
        if (!res)
        {
          res = ((OSMSlide) elem.getPage()).getWrittenNotes().indexOf(m_Text2Search) != -1;
        }
      }
    }
    else
    {
      // Lower-cases the stored query itself, so it stays lowercase for later calls until
      // setText2Search replaces it.
      m_Text2Search = m_Text2Search.toLowerCase();
      res = elem.getTitle().toLowerCase().indexOf(m_Text2Search) != -1;
      if (!res)
      {
        if (elem.getOSMTxtMedia() != null)
        {
          res = elem.getOSMTxtMedia().getText().toLowerCase().indexOf(m_Text2Search) != -1;
          m_OnTextMedia = res;
        }
        if (!res)
        {
          res = elem.getURL().toLowerCase().indexOf(m_Text2Search) != -1;
        }
        if (!res)
        {
          res = ((OSMSlide) elem.getPage()).getWrittenNotes().toLowerCase().indexOf(m_Text2Search) != -1;
        }
      }
    }
    return res;
  }

}
