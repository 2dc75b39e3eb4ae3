/*
 * Slide page of a presentation; each constructor only passes its arguments on to the matching
 * OSMPage constructor, so all slide behaviour comes from OSMPage.
 */
package quadenix.application.data;

/**
 *
 *
 * Cette classe représente les <b>pages</b> de la présentation.
 * 
 */
public class OSMSlide extends OSMPage
{
	 //-------------------------------------------------------
	 //              Constructeurs
	 //-------------------------------------------------------

	  public OSMSlide(OSMSlide page, OSMElement e,String valeur)
	  {
	  	super(page,e,valeur);
	  }
	  
	  public OSMSlide(OSMDocument parent)
	  {
	  	super(parent);
	  }
	
	  public OSMSlide(OSMElement parent)
	  {
	   super(parent);
	  }

}
