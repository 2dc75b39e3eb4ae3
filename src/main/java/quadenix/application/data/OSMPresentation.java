package quadenix.application.data;

import java.awt.Color;
import java.util.Calendar;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import quadenix.application.OSMApplication;
import quadenix.application.common.OSMPropertyChangeEventDispatcher;
import quadenix.application.file.OSMFile;
import quadenix.application.file.OSMFileSaveAs;

/**********************************************************
 *
 * Contains all global informations about the presentation :
 * - title, author
 * - theme
 * - properties such as colors
 *
 **********************************************************/
public class OSMPresentation extends OSMPropertyChangeEventDispatcher
{
 // -------------------------------------------------------
 // Membres
 // -------------------------------------------------------

 /**
  * Document this presentation belongs to
  */
 private OSMDocument m_Document;

 /**
  * Specifies if there is a part title slide before all
  * children of one part
  */
 private boolean m_SlideForPartTitle;
 /**
  * Specifies the depth used to generate part title slides
  */
 private int m_SlidePartTitleDepth;
 /**
  * Author organism and whether it is included
  */
 private boolean m_AuthorOrganismIncluded;
 private String m_AuthorOrganism;
 /**
  * Author address and whether it is included
  */
 private boolean m_AuthorAddressIncluded;
 private String m_AuthorAddress;

 /**
  * Author name and whether it is included
  */
 private boolean m_AuthorNameIncluded;
 private String m_AuthorName;
 /**
  * Title and whether it is included
  */
 private boolean m_TitleIncluded;
 private String m_Title;

 private boolean m_ResumeIncluded;
 private String m_Resume;
 private boolean m_KeywordsIncluded;
 private String m_Keywords;
 
 private boolean m_VersionNumberIncluded;
 private String m_VersionNumber;
 private boolean m_VersionDateIncluded;
 private String m_VersionDate;
 
 
 /**
  * Theme we use for this document
  */
 private OSMPresentationTheme m_Theme;
 /**
  * Document properties.
  * We use a hashtable for scalar values to be able
  * to monitor all changes 
  */
 private Hashtable m_Properties;
 
 /**
  * Generated slides
  */
 private OSMPage	m_TitlePage;


 /**
  * User slides (those which are visible in the presentation and can be refered)
  */
 private Vector m_UserPageList;
 /**
  * All slides (user slides and slides that are added virtually like the summary)
  */
 private Vector m_PageList;

 // -------------------------------------------------------
 // Constructeur
 // -------------------------------------------------------
 public OSMPresentation(OSMDocument parent)
 {
  // The parent is dereferenced when the theme is created below, so a null parent throws a
  // NullPointerException.
  super();
  m_Document = parent;
  m_UserPageList = new Vector();
  m_PageList = new Vector();
  m_Theme = new OSMPresentationTheme("Theme",m_Document.getDocumentType());

  // Document properties
  m_Properties = new Hashtable();
  m_TitlePage        =  null;
  m_SummaryPage      =  null;
  
  m_Title = OSMApplication.Localisation.getString("PRE_PresentationDefaultTitle");
  m_TitleIncluded = true;
  m_AuthorName = OSMApplication.Localisation.getString("PRE_PresentationDefaultAuthorName");
  m_AuthorNameIncluded = true;
  m_AuthorOrganism = OSMApplication.Localisation.getString("PRE_PresentationDefaultAuthorOrganism");
  m_AuthorOrganismIncluded = true;
  m_AuthorAddress = OSMApplication.Localisation.getString("PRE_PresentationDefaultAuthorAddress");
  m_AuthorAddressIncluded = true;
  
  Calendar c = Calendar.getInstance();
  // Calendar.MONTH counts from zero, hence the +1. There is no zero padding, so the fifth of March
  // gives "5/3/" followed by the year.
  m_VersionDate = "" + c.get(Calendar.DAY_OF_MONTH)+"/"+(c.get(Calendar.MONTH)+1)+"/"+c.get(Calendar.YEAR);
  m_VersionDateIncluded = true;
  m_VersionNumber = OSMApplication.Localisation.getString("PRE_PresentationDefaultVersionNumber");
  m_VersionNumberIncluded = true;
  m_Keywords = OSMApplication.Localisation.getString("PRE_PresentationDefaultKeywords");
  m_KeywordsIncluded = true;
  m_Resume = OSMApplication.Localisation.getString("PRE_PresentationDefaultSummary");
  m_ResumeIncluded = true;
  m_Purpose = OSMApplication.Localisation.getString("PRE_PresentationDefaultPurpose");
  m_PurposeIncluded = true;
  
  m_SlideForTitle = true;

  m_SlideForSummary = true;
  m_SlideSummaryDepth = 2;

  m_SlideForPartTitle = true;
  m_SlidePartTitleDepth = 2;

  Color c1;
  // Colour entries are numbered from 1. Each one stores a Color under "colors.colorN.color" and
  // its localized label under "colors.colorN.label".
  int nbOfColors = OSMApplication.Properties.getIntProp("OSM_NumberOfColors");
  for(int i=0;i<nbOfColors;i++)
  {
    String color = OSMApplication.Properties.getStringProp("OSM_Color"+(i+1)+"Color");
    
    // An empty configured value falls back to gray. Any other value is parsed as hex RGB, e.g.
    // "FF0000" gives red. Text that is not hex throws NumberFormatException.
    if("".equals(color))
    {
      c1 = Color.GRAY;
    }
    else
    {
      c1= new Color(Integer.parseInt(color,16));
    }
    
    this.setProperty("colors.color"+(i+1)+".color",c1);
    this.setProperty("colors.color"+(i+1)+".label",OSMApplication.Localisation.getString("OSM_Color"+(i+1)+"Label"));
  }
 }
 
 /* -------------------------------------------------------
  *
  * Document properties management
  * 
  * We use a hashtable to be able to notify properties changes
  *
  -------------------------------------------------------*/
 public void setProperty(String name, Object value)
 {
  if(m_Properties.size()>0)
  {
   m_Properties.remove(name);
  }
  // Listeners always receive null as the old value. Hashtable rejects a null name or value with a
  // NullPointerException.
  m_Properties.put(name,value);
  
  // Notify the change to the property listeners
  firePropertyChange(name,null,value);
 }

 /**
  * Returns def when the name has never been set. A stored value always wins over def.
  */
 public Object getProperty(String name, Object def)
 {
  Object res = null;
  if(m_Properties.size()>0)
  {
   res = m_Properties.get(name);
   if(res==null)res = def;
  }
  else
  {
   res = def;
  }
  return res;
 }

 public void setIncludedOnFirstSlide(String name, boolean value)
 {
  // The key has the form "print.firstslide.<name>.included".
  setProperty("print.firstslide."+name+".included",new Boolean(value));
 }

 public boolean getIncludedOnFirstSlide(String name)
 {
  // Defaults to true when the flag was never set. A non-Boolean stored under that key throws
  // ClassCastException.
  return ((Boolean)getProperty("print.firstslide."+name+".included",new Boolean(true))).booleanValue();
 }
 
 /* -------------------------------------------------------
  *
  * Global parameters applied to every slide
  * 
  -------------------------------------------------------*/

 /**
  * Sets the depth of levels where we add a part title slide
  */
 public void setPartTitleDepth(int level)
 {
  m_SlidePartTitleDepth = level;
 }
 /**
  * Gets the depth of levels where we add a part title slide
  */
 public int getPartTitleDepth()
 {
  return m_SlidePartTitleDepth;
 }


 /**
  * Sets the depth of levels which are included in the summary
  */
 public void setSummaryDepth(int level)
 {
  m_SlideSummaryDepth = level;
 }
 /**
  * Gets the depth for summary
  */
 public int getSummaryDepth()
 {
  return m_SlideSummaryDepth;
 }

 /**
  * Get if there is a slide summary
  */
 public boolean isThereSlideForSummary()
 {
  return m_SlideForSummary;
 }
 /**
  * Specifies if there is a summary slide
  */
 public void setSlideForSummary(boolean bval)
 {
  m_SlideForSummary = bval;
 }
 /**
  * These flags and depths get their defaults in the constructor: summary and title slides on,
  * summary depth 2.
  */
 private boolean m_SlideForSummary;
 private int m_SlideSummaryDepth;

 /**
  * Get if there is slide for part titles
  */
 
 public boolean isThereSlideForPartTitle()
 {
  return m_SlideForPartTitle;
 }

 public void setSlideForPartTitle(boolean bval)
 {
  m_SlideForPartTitle = bval;
 }

 /**
  * Get if there is a first title slide
  */
 public boolean isThereSlideForTitle()
 {
  return m_SlideForTitle;
 }
 /**
  * Specifies if there is a first title slide
  */
 public void setSlideForTitle(boolean bval)
 {
  m_SlideForTitle = bval;
 }
 private boolean m_SlideForTitle;

 
 /**
  * Specifies if the purpose text is included
  */
 public void setPurposeIncluded(boolean bval)
 {
  m_PurposeIncluded = bval;
 }
 /**
  * Gets if the purpose text is included
  */
 public boolean isTherePurposeIncluded()
 {
  return m_PurposeIncluded;
 }
 /**
  *Purpose description
  */
 public void setPurpose(String desc)
 {
  m_Purpose = desc;
 }
 public String getPurpose()
 {
  return m_Purpose;
 }
 private boolean m_PurposeIncluded;
 private String m_Purpose;

 /**
  * Specifies if the resume text is included
  */
 public void setResumeIncluded(boolean bval)
 {
  m_ResumeIncluded = bval;
 }
 /**
  * Gets if the resume text is included
  */
 public boolean isThereResumeIncluded()
 {
  return m_ResumeIncluded;
 }
 /**
  *Resume description
  */
 public void setResume(String desc)
 {
  m_Resume = desc;
 }
 public String getResume()
 {
  return m_Resume;
 }

 /**
  * Specifies if the keywords text is included
  */
 public void setKeywordsIncluded(boolean bval)
 {
    m_KeywordsIncluded = bval;
 }
 /**
  * Gets if the keywords text is included
  */
 public boolean isThereKeywordsIncluded()
 {
  return m_KeywordsIncluded;
 }
 /**
  *Keywords description
  */
 public void setKeywords(String desc)
 {
  m_Keywords = desc;
 }
 public String getKeywords()
 {
  return m_Keywords;
 }

 
 /**
  * Specifies if the version number text is included
  */
 public void setVersionNumberIncluded(boolean bval)
 {
    m_VersionNumberIncluded = bval;
 }
 /**
  * Gets if the version number text is included
  */
 public boolean isThereVersionNumberIncluded()
 {
  return m_VersionNumberIncluded;
 }
 /**
  *VersionNumber description
  */
 public void setVersionNumber(String desc)
 {
  m_VersionNumber = desc;
 }
 public String getVersionNumber()
 {
  return m_VersionNumber;
 }


 /**
  * Specifies if the version date text is included
  */
 public void setVersionDateIncluded(boolean bval)
 {
    m_VersionDateIncluded = bval;
 }
 /**
  * Gets if the version date text is included
  */
 public boolean isThereVersionDateIncluded()
 {
  return m_VersionDateIncluded;
 }
 /**
  *VersionDate description
  */
 public void setVersionDate(String desc)
 {
  m_VersionDate = desc;
 }
 public String getVersionDate()
 {
  return m_VersionDate;
 }


 /**
  * Specifies if the AuthorAddress text is included
  */
 public void setAuthorAddressIncluded(boolean bval)
 {
    m_AuthorAddressIncluded = bval;
 }
 /**
  * Gets if the AuthorAddress text is included
  */
 public boolean isThereAuthorAddressIncluded()
 {
  return m_AuthorAddressIncluded;
 }
 /**
  *AuthorAddress description
  */
 public void setAuthorAddress(String desc)
 {
  m_AuthorAddress = desc;
 }
 public String getAuthorAddress()
 {
  return m_AuthorAddress;
 }

 
 /**
  * Specifies if the AuthorOrganism text is included
  */
 public void setAuthorOrganismIncluded(boolean bval)
 {
    m_AuthorOrganismIncluded = bval;
 }
 /**
  * Gets if the AuthorOrganism text is included
  */
 public boolean isThereAuthorOrganismIncluded()
 {
  return m_AuthorOrganismIncluded;
 }
 /**
  *AuthorOrganism description
  */
 public void setAuthorOrganism(String desc)
 {
  m_AuthorOrganism = desc;
 }
 public String getAuthorOrganism()
 {
  return m_AuthorOrganism;
 }

 
 
 /**
  * Specifies if the AuthorName text is included
  */
 public void setAuthorNameIncluded(boolean bval)
 {
    m_AuthorNameIncluded = bval;
 }
 /**
  * Gets if the AuthorName text is included
  */
 public boolean isThereAuthorNameIncluded()
 {
  return m_AuthorNameIncluded;
 }
 /**
  *AuthorName description
  */
 public void setAuthorName(String desc)
 {
  m_AuthorName = desc;
 }
 public String getAuthorName()
 {
  return m_AuthorName;
 }


 /**
  * Specifies if the Title text is included
  */
 public void setTitleIncluded(boolean bval)
 {
    m_TitleIncluded = bval;
 }
 /**
  * Gets if the Title text is included
  */
 public boolean isThereTitleIncluded()
 {
  return m_TitleIncluded;
 }
 /**
  *Title description
  */
 public void setTitle(String desc)
 {
  m_Title = desc;
 }
 public String getTitle()
 {
  return m_Title;
 }
 
 
 
 

 /**
  *notify all listeners
  */
 public void notifyAllPropertyListeners()
 {
  // Replays every stored property with a null old value. The order follows Hashtable enumeration,
  // not insertion order.
  Enumeration e = m_Properties.keys();
  while(e.hasMoreElements())
  {
   String name = (String)e.nextElement();
   firePropertyChange(name,null,m_Properties.get(name));
  }
 }
 
 
 /**
  * Returns a zero-based index. Both a null colour and a colour not found give 0, so they cannot be
  * told apart from the first colour.
  */
 public int getColorIndex(Color col)
 {
  int indexcolor=0;
  boolean found=false;
  if(col==null)
  {
   return indexcolor;
  }
  for(int i=-1;found==false;)
  {
   i++;
   
   Color ic = (Color)getProperty("colors.color"+(i+1)+".color",null);
   if(col.equals(ic)) //do not do ic.equals(col) or ic can be null and raise NullPointerException
   {
    indexcolor=i;
    found=true;
   }
   // The scan stops at the first missing key, so colours after a gap in the numbering are never
   // reached.
   if( ic == null )
   {
    indexcolor=0;
    found=true;
   }
  }
  return indexcolor;
 }

 /**
  * The index is zero-based and reads key "colors.color(index+1).color". A missing entry gives
  * light gray (225,225,225), not the Color.GRAY used for empty configured colours.
  */
 public Color getColorByIndex(int index)
 {
  return (Color)getProperty("colors.color"+(index+1)+".color",new Color(225,225,225));
 }
 
 public void setTheme(OSMPresentationTheme theme)
 {
  m_Theme = theme;
 }

 /**
  *Rafraichissement des modeles apres chargement du document
  */
 public void refreshModelsAfterLoad()
 {
  // Rebinds every page, including title, summary and part pages, to the theme's model instance of
  // the same name. Each page must be an OSMSlide or the cast fails.
  Vector list = getPageList();
  for(int i=0;i<list.size();i++)
  {
   OSMSlide p = (OSMSlide)list.get(i);
   String name = p.getModel().getName();
   p.setModel((OSMPageModel)m_Theme.getModelByName(name));
  }
 }
 
 /**
  *Rafraichissement des modeles apres suppression d'un modele
  */
 public void refreshModelsAfterSuppression(OSMPageModel modelRemove)
 {
  Vector list = getPageList();
  for(int i=0;i<list.size();i++)
  {
   OSMSlide p = (OSMSlide)list.get(i);
   // Only pages using the removed model fall back to the theme's base model.
   if(p.getModel().equals(modelRemove))
   {
    p.setModel((OSMPageModel)this.getTheme().getBaseModel());
   }
  }
 }

 /**
  * Gets the presentation theme
  */
 public OSMPresentationTheme getTheme()
 {
  return m_Theme;
 }

 /**
  * Adds a slide to the presentation
  */
 public void addPage(OSMPage page)
 {
  // Adding a page twice has no effect. Every add rebuilds the full page list.
  if(!m_UserPageList.contains(page))
  {
   m_UserPageList.add(page);
  }
  sortPages();
 }
 

  public OSMPage getNextPage(OSMPage nd)
   {
       sortPages();
    // At the last page this wraps to the first. A page not in the list gives index -1, which also
    // returns the first page, or null when the list is empty.
    int index = m_PageList.indexOf(nd);
    OSMPage ret = null;
 
    if(index == m_PageList.size() - 1)
     ret = getFirstPage();
    else if(index < m_PageList.size() - 1)
     {
      ret = (OSMPage)m_PageList.get(index + 1);
     }
    return(ret);
   }
  public OSMPage getPrevPage(OSMPage nd)
   {
       sortPages();
    // At the first page this wraps to the last. A page not in the list gives null.
    int index = m_PageList.indexOf(nd);
    OSMPage ret = null;
 
    if(index == 0)
     ret = getLastPage();
    else if(index > 0)
     {
      ret = (OSMPage)m_PageList.get(index - 1);
     }
    return(ret);
   }
   
   public OSMPage getFirstPage()
   {
    sortPages();
    OSMPage ret = null;
    if(!m_PageList.isEmpty())
     {
      ret = (OSMPage)m_PageList.firstElement();
     }
    return(ret);
   }

  public OSMPage getLastPage()
   {
    sortPages();
    OSMPage ret = null;
    if(!m_PageList.isEmpty())
     {
      ret = (OSMPage)m_PageList.lastElement();
     }
    return(ret);
   }

 /**
  * Removes a slide to the presentation
  */
 public void removePage(OSMPage page)
 {
  m_UserPageList.remove(page);
  sortPages();
 }

 /**
  * Gets the number of slides in the presentation
  */
 public int getNumberOfPages()
 {
  // Does not re-sort, so the count reflects the most recent sortPages call.
  return m_PageList.size();
 }

 /**
  * Gets the list of slides in the presentation
  */
 public Vector getPageList()
 {
  sortPages();
  // Returns the internal vector itself. The next sort clears and refills it in place.
  return m_PageList;
 }

 /**
  * Order SlideList
  */

 public void sortPages()
 {
    // User pages must be mutually comparable for Collections.sort. The rebuilt order is: title,
    // summary, then each user page preceded by its part title pages.
    Collections.sort(m_UserPageList);
    m_PageList.clear();

    // add title screen
    if(m_TitlePage==null)
    {
     // The title slide is created even when disabled. It is only added to the list when enabled.
     m_TitlePage = getTitlePage();
    }
    if((m_TitlePage!=null)&&(isThereSlideForTitle()))
    {
        m_PageList.add(m_TitlePage);
    }

    // add summary screen
    if(m_SummaryPage==null)
    {
     m_SummaryPage = getSummaryPage();
    }
    if((m_SummaryPage!=null)&&(isThereSlideForSummary()))
    {
        m_PageList.add(m_SummaryPage);
    }

    
   for(int i=0;i<m_UserPageList.size();i++)
   {
            
    OSMPage p = (OSMPage)m_UserPageList.get(i);
     
    if(isThereSlideForPartTitle())
    {
     OSMElement e = p.getElement();
     int depth=0;

        // Part Title : title of all ancestor from root to depth level
        Enumeration ancestorse = e.pathFromAncestorEnumeration(e.getRoot());

        // The path starts at the root and ends at the page's own element. With depth 2, the pages
        // of the root and of the next ancestor on the path are inserted. The contains checks keep
        // shared ancestors from being listed twice.
        while(ancestorse.hasMoreElements()&&depth<m_Document.getPresentation().getPartTitleDepth())
        {
         OSMElement anc =  (OSMElement)ancestorse.nextElement();
         OSMPage ptp = anc.getPage();
         if(!m_PageList.contains(ptp))
         {
          m_PageList.add(ptp);  
         }
         depth++;
        }
    
    }
    // A page already added as a part title page is not added again.
    if(!m_PageList.contains(p))
    {
       m_PageList.add(p);
    }

   }
  }

 /**
  * Gets the title slide, creating it on first use
  */
 
 public OSMPage getTitlePage()
 {
  if(m_TitlePage==null)
  {
   // Type 1 marks the title page. Registering the page on the element links the element back to
   // its page.
   m_TitlePage = new OSMSlide(m_Document.getTitleElement());
   // 1 = title page type
   m_TitlePage.setType(1);
   m_Document.getTitleElement().setPage(m_TitlePage);
  }
  return m_TitlePage;
 }

 private OSMPage m_SummaryPage;
 /**
  * Gets the summary slide, creating it on first use
  */
 public OSMPage getSummaryPage()
 {
  if(m_SummaryPage==null)
  {
	  // Type 2 marks the summary page. Like the title page, it is created once and cached.
	  m_SummaryPage = new OSMSlide(m_Document.getSummaryTitleElement());
	  // 2 = summary page type
	  m_SummaryPage.setType(2);
	  m_Document.getSummaryTitleElement().setPage(m_SummaryPage);
  }
  return(m_SummaryPage);
 }



 /**
  * Renvoie la version en XML des proprietes du document
  */
 public String getPropertiesAsXML()
 {
  // Produces two blocks: typed scalar properties, then the fixed presentation settings. String
  // values are escaped for XML, Colors are written as hex components, and other values are written
  // with toString.
  String docProps = "\n" +
                    OSMFile.getTag1("presentation") +
                    "\n";

  Enumeration e = m_Properties.keys();
  while(e.hasMoreElements())
  {
   String key = (String)e.nextElement();
   Object obj = m_Properties.get(key);
   docProps += OSMFile.getTag1("presentation_property",
                               "name=\""+key+"\"",
                               "type=\""+obj.getClass().getName()+"\"");
   
   if(obj instanceof java.awt.Color)
   {
    docProps += "" + (((Color)obj).getRed()<16?"0":"") + Integer.toString(((Color)obj).getRed(),16);
    docProps += "" + (((Color)obj).getGreen()<16?"0":"")  + Integer.toString(((Color)obj).getGreen(),16);
    docProps += "" + (((Color)obj).getBlue()<16?"0":"")  + Integer.toString(((Color)obj).getBlue(),16);

   }
   else if(obj instanceof java.lang.String)
   { 
    String s1 = (String)obj;
    s1=OSMFileSaveAs.transformStringToXMLFormat(s1);
    docProps += s1; 
   }
   else
   {
    docProps += obj;
   }
   docProps += OSMFile.getTag2("presentation_property");
   docProps += "\n";
  }

  docProps += OSMFile.getTag2("presentation");
  docProps += "\n";

  String settings =  OSMFile.getTag1("presentation.properties")+"\n";
  // Add the title
  settings +=  getOnePropAsXML("title",m_Title,m_TitleIncluded);
  settings +=  getOnePropAsXML("author.name",m_AuthorName,m_AuthorNameIncluded);
  settings +=  getOnePropAsXML("author.org",m_AuthorOrganism,m_AuthorOrganismIncluded);
  settings +=  getOnePropAsXML("author.add",m_AuthorAddress,m_AuthorAddressIncluded);
  
  settings +=  getOnePropAsXML("date",m_VersionDate,m_VersionDateIncluded);
  settings +=  getOnePropAsXML("version",m_VersionNumber,m_VersionNumberIncluded);
  settings +=  getOnePropAsXML("keywords",m_Keywords,m_KeywordsIncluded);
  settings +=  getOnePropAsXML("resume",m_Resume,m_ResumeIncluded);

  
  settings += getOnePropAsXML("purpose",m_Purpose,m_PurposeIncluded); 
  // Flags and depths use the overload without an include attribute. Their text is written
  // unescaped.
  settings += getOnePropAsXML("title.include",""+m_SlideForTitle);
  settings += getOnePropAsXML("summary.include",""+m_SlideForSummary);
  settings += getOnePropAsXML("summary.depth",""+m_SlideSummaryDepth);
  settings += getOnePropAsXML("parttitle.include",""+m_SlideForPartTitle);
  settings += getOnePropAsXML("parttitle.depth",""+m_SlidePartTitleDepth);


  settings +=  OSMFile.getTag2("presentation.properties")+"\n";

  return docProps+settings;
 }

 /**
  * Text is inserted as is, so this overload only suits values with no XML special characters, such
  * as booleans and numbers.
  */
 private String getOnePropAsXML(String tag,String text)
 {
  return OSMFile.getTag1(tag) +
                                          text +
                                          OSMFile.getTag2(tag) +
                                          "\n";
 }
 private String getOnePropAsXML(String tag,String text,boolean include)
 {
  // Writes the include flag as an attribute and escapes the text.
  String tag1 = OSMFile.getTag1(tag,"include=\""+include+"\"");
  String labeltext = tag1 +
                                          OSMFileSaveAs.transformStringToXMLFormat(text) +
                                          OSMFile.getTag2(tag) +
                                          "\n";
  return(labeltext);
 }

}
