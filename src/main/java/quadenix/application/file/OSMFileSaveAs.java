package quadenix.application.file;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import quadenix.application.data.OSMDocument;
import quadenix.application.data.OSMElement;
import quadenix.application.data.OSMMedia;
import quadenix.application.data.OSMSlide;
import quadenix.application.data.OSMVidMedia;
import quadenix.application.data.page.OSMPageItemProperties;

/**
 * Class that save the document to a path in QUADENIX format
 *
 */
public class OSMFileSaveAs
{

	/**
	 * Convert all the document and medias to XML file
	 * Save the Document in QUADENIX Format
	 * @return the success of the operation
	 */
	public boolean save2File() throws Exception
	{
		String newPathName;
		boolean success = false;

		// Captured before setPath changes the document's path, so the old folder can still be
		// found and deleted below.
		newPathName = m_Document.getPath();

		//Direcory and filename
		//=====================
		if (!m_ReSave)
			success = makeDirectories();

		// makeDirectories can return false but set m_ReSave when the target folder is already the
		// document's folder, so a save still goes ahead in that case.
		if (success || m_ReSave)
			{
				//Medias
				//======
				m_Document.saveAllMedias();

				//Move
				//==================
				if (m_ReSave == false)
					OSMFile.moveOSMFile(m_Document.getPath(), m_PathName);

				//Save Document
				//===================
				m_Document.setPath(m_PathName);
				// Runs after the move and setPath, so the XML lands beside the moved medias under
				// m_PathName, using m_FileName as makeDirectories left it.
				saveXML2File();
				m_Document.setFileName(m_FileName);

				//Delete the temporary
				//===================
				if (m_Document.isTemporary())
					{
						// Deletes the old location only after the new XML is written, so a failed
						// write keeps the temporary copy.
						OSMFile.delTree(new File(newPathName));
						m_Document.setNotTemporary();
					}

				//Save Theme
				//=================================
				OSMThemeFileSave themeFileSave;
				// The theme file is named after the document's base name, e.g. "talk.quadenix" gives
				// "talk"; a name without ".quadenix" gives "".
				themeFileSave = new OSMThemeFileSave(m_PathName + File.separator + OSMDocument.OSM_PATH_THEME, getFileNameWithoutExtenstion(m_FileName), m_Document.getPresentation().getTheme(), true);
				// The method's result is the theme save's result, which replaces the earlier
				// directory result.
				success = themeFileSave.save2File();
			}
		return success;
	}

	/**
	 * Constructor
	 */
	public OSMFileSaveAs(String aPath, String aFileName, OSMDocument aDocument, boolean reSave)
	{
		//Set Path
		//========
		m_PathName = aPath;
		// A trailing separator lets makeDirectories append the file name directly, e.g. "/docs"
		// becomes "/docs/".
		if (!m_PathName.endsWith(File.separator))
			m_PathName = m_PathName + File.separator;

		m_FileName = aFileName;

		m_Document = aDocument;

		m_ReSave = reSave;

		//Load the conversion table
		//=========================
		initConversionTable();
	}

	/**
	 * Save Slide's Written Notes
	 */
	private String saveSlideWrittenNotes(OSMSlide theSlide)
	{
		String theString = new String();
		theString = OSMFile.getTag1("writtennotes");
		theString += OSMFileSaveAs.transformStringToXMLFormat(theSlide.getWrittenNotes());
		theString += OSMFile.getTag2("writtennotes");
		return theString;
	}

	/**
	 * Save all the properties
	 */
	private String saveProperties(OSMPageItemProperties theProperties)
	{
		String theString = new String();
		int theValue;

		theString += OSMFile.getTag1("x");
		theValue = theProperties.getX();
		theString += theValue;
		theString += OSMFile.getTag2("x");
		theString += "\n";

		theString += OSMFile.getTag1("y");
		theValue = theProperties.getY();
		theString += theValue;
		theString += OSMFile.getTag2("y");
		theString += "\n";

		theString += OSMFile.getTag1("w");
		theValue = theProperties.getW();
		theString += theValue;
		theString += OSMFile.getTag2("w");
		theString += "\n";

		theString += OSMFile.getTag1("h");
		theValue = theProperties.getH();
		theString += theValue;
		theString += OSMFile.getTag2("h");
		theString += "\n";

		return theString;
	}

	/**
	 * Add one element to the XML stream
	 */
	private String OneElement2XML(OSMElement theElement)
	{
		String theAttributes = new String();
		String theString = new String();
		int theValue;

		theAttributes = "ontheline=\"" + theElement.isOnTheLine() + "\" ";
		theAttributes += ("collapsed=\"" + theElement.isCollapsed() + "\" ");
		theAttributes += ("fathercollapsed=\"" + theElement.isFatherCollapsed() + "\" ");

		// The element ID is the text right after the opening tag, before the child tags.
		theString = OSMFile.getTag1("element", theAttributes);
		theString += theElement.getID();
		theString += "\n";

		// Parent
		if (theElement.getParentElement() != null)
		{
			theString += OSMFile.getTag1("parent");
			theString += theElement.getParentElement().getID();
			theString += OSMFile.getTag2("parent");
			theString += "\n";
		} else
		{
			// Root elements store -1 as their parent so the tree can be rebuilt from parent IDs.
			theString += OSMFile.getTag1("parent");
			theString += "-1";
			theString += OSMFile.getTag2("parent");
			theString += "\n";
		}

		// Title is included
		theAttributes = "include=\"" + theElement.getTitleIsIncluded() + "\"";
		theString += OSMFile.getTag1("title", theAttributes);
		theString += OSMFileSaveAs.transformStringToXMLFormat(theElement.getTitle());
		theString += OSMFile.getTag2("title");
		theString += "\n";

		theString += OSMFile.getTag1("url");
		theString += OSMFileSaveAs.transformStringToXMLFormat(theElement.getURL());
		theString += OSMFile.getTag2("url");
		theString += "\n";

		theString += OSMFile.getTag1("x");
		theValue = theElement.getX();
		theString += theValue;
		theString += OSMFile.getTag2("x");
		theString += "\n";

		theString += OSMFile.getTag1("y");
		theValue = theElement.getY();
		theString += theValue;
		theString += OSMFile.getTag2("y");
		theString += "\n";

		theString += OSMFile.getTag1("color");
		theValue = theElement.getColor();
		theString += theValue;
		theString += OSMFile.getTag2("color");
		theString += "\n";

		// Add the medias in the XML file
		theString += saveMedias(theElement);

		theString += OSMFile.getTag2("element");
		theString += "\n";

		return theString;
	}

	/**
	 * Create the Directories and extract file name
	 * @return the success of the operation
	 */
	private boolean makeDirectories()
	{
		int numberOfSlidesOfOneElement = 0;
		boolean success;
		File theDirectory;
		String theString, theSeparator;

		theSeparator = File.separator;

		// A name ending in ".quadenix" gives a folder named after its base name; any other name
		// becomes the folder, and ".quadenix" is added for the XML file, e.g. "talk" gives folder
		// "talk" and file "talk.quadenix".
		if (m_FileName.toLowerCase().endsWith(".quadenix"))
			{
				theString = getFileNameWithoutExtenstion(m_FileName);
				// The path already ends in the document's folder, so nothing is created and the
				// save is handled as a resave.
				if (m_PathName.toLowerCase().endsWith((theString + theSeparator).toLowerCase()))
					{
						success = false;
						m_ReSave = true;
					} else
					{
						m_PathName += theString;
						theDirectory = new File(m_PathName);
						// mkdirs returns false when the folder already exists, so saving into an
						// existing folder of that name fails here.
						success = theDirectory.mkdirs();
					}
			} else
			{
				//Create Directory
				m_PathName += m_FileName;
				//File xxx.quadenix
				m_FileName += ".quadenix";

				theDirectory = new File(m_PathName);
				success = theDirectory.mkdirs();
			}

		if (success)
			{ //Create Directories
				// The medias and theme subfolders are made only once the main folder exists; the
				// first failure stops the rest.
				theDirectory = new File(m_PathName + File.separator + OSMDocument.OSM_PATH_MEDIAS);
				success = theDirectory.mkdirs();

				if (success)
					{
						theDirectory = new File(m_PathName + File.separator + OSMDocument.OSM_PATH_THEME);
						success = theDirectory.mkdirs();
					}
			}

		return success;
	}

	/**
	 * Save all datas (medias and document) to QUADENIX file
	 * @return the success of the operation
	 */
	private boolean saveXML2File() throws Exception
	{
		String theAttributes = new String();
		String theXMLString = new String();
		Enumeration elementTree;
		OSMSlide titlePage;
		OSMSlide summaryPage;
		FileOutputStream fOut;

		// This encoding must match the getBytes charset below; characters outside ISO-8859-1 come
		// out as '?'.
		theXMLString = "<?xml version='1.0' encoding='ISO-8859-1'?>\n";

		//Version
		//===========================
		theAttributes = "soft-version=\"0.2.1\" ";

		//Type
		//===========================
		theAttributes += "type=\"" + m_Document.getDocumentType() + "\" ";

		//Last ID
		//===========================
		theAttributes += "lastid=\"" + m_Document.getNewElementID() + "\"";

		theXMLString += OSMFile.getTag1("document", theAttributes);
		theXMLString += "\n";

		elementTree = m_Document.elements();
		while (elementTree.hasMoreElements())
			{
				// Each root is written with its whole subtree in preorder, so a parent always
				// comes before its children.
				theXMLString += OneRootAndHisSon2XML((OSMElement) elementTree.nextElement());
			}

		//Save the presentation
		//=====================
		theXMLString += m_Document.getPresentation().getPropertiesAsXML();

		//Save the Title slide
		//====================
		theXMLString += "\n";
		// Title and summary slides come before the element slides in the file.
		titlePage = (OSMSlide) m_Document.getPresentation().getTitlePage();
		theXMLString += saveOneSlide(titlePage);

		//Save the Summary slide
		//======================
		summaryPage = (OSMSlide) m_Document.getPresentation().getSummaryPage();
		theXMLString += saveOneSlide(summaryPage);

		//Save all the slides
		//===================
		theXMLString += saveAllSlides();

		theXMLString += OSMFile.getTag2("document");

		//Write XML String into newPath
		//=============================
		fOut = new FileOutputStream(new File(m_PathName + File.separator + m_FileName));
		try
			{
				fOut.write(theXMLString.getBytes("ISO-8859-1"));
				fOut.flush();
			} finally
			{
				fOut.close();
			}

		return true;
	}

	/**
	 * Save the slides for an element and his sons.
	 * @return A String which is a part of the XML File
	 */
	private String OneRootAndHisSon2XML(OSMElement theRootElement)
	{
		String theString = "";
		Enumeration elementTree;

		elementTree = theRootElement.preorderEnumeration();

		while (elementTree.hasMoreElements())
			{
				theString += OneElement2XML((OSMElement) elementTree.nextElement());
			}

		return theString;
	}

	/**
	 * Save Slide's Oral Notes
	 */
	private String saveSlideOralNotes(OSMSlide theSlide)
	{
		String theString = new String();

		theString = OSMFile.getTag1("oralnotes");
		theString += "\n";
		theString += theSlide.getOralNotesFilename();
		theString += OSMFile.getTag2("oralnotes");

		return theString;
	}

	/**
	 * Save all slides for an ElementTree
	 * @return The list of all slides
	 */
	private String saveAllSlides()
	{
		String theString = "";
		Enumeration elementTree;
		Enumeration elementTree2;
		OSMElement nextElement;

		elementTree = m_Document.elements();
		while (elementTree.hasMoreElements())
			{
				// Same root-then-preorder walk as the element section, so slides follow the
				// element order; every element's page must be an OSMSlide.
				elementTree2 = ((OSMElement) elementTree.nextElement()).preorderEnumeration();
				while (elementTree2.hasMoreElements())
					{
						nextElement = ((OSMElement) elementTree2.nextElement());
						theString += saveOneSlide((OSMSlide) nextElement.getPage());
					}
			}

		return theString;
	}

	/**
	 * Remove the ".quadenix" to the fileName
	 */
	private String getFileNameWithoutExtenstion(String theString)
	{
		// The check ignores case, e.g. "Talk.QUADENIX" gives "Talk"; without the extension the
		// result is "", not the input.
		if (theString.toLowerCase().endsWith(".quadenix"))
			theString = theString.substring(0, theString.length() - "quadenix".length() - 1);
		else
			theString = "";

		return theString;
	}

	/**
	 * Save all the mediaTypes for one element
	 * @return The String to the media part of the XML file
	 */
	private String saveMedias(OSMElement theElement)
	{
		String theString = new String();
		OSMMedia theMedia;

		//Txt Media
		//==============
		theMedia = theElement.getOSMTxtMedia();
		// Media types are always written in the order text, image, RTF, sound, video.
		theString += saveOneMedia(theMedia);

		//Img Media
		//==============
		theMedia = theElement.getOSMImgMedia();
		theString += saveOneMedia(theMedia);

		//Rtf Media
		//==============
		theMedia = theElement.getOSMRtfMedia();
		theString += saveOneMedia(theMedia);

		//Snd Media
		//==============
		theMedia = theElement.getOSMSndMedia();
		theString += saveOneMedia(theMedia);

		//Vid Media
		//==============
		theMedia = theElement.getOSMVidMedia();
		theString += saveOneMedia(theMedia);

		return theString;
	}

	/**
	 * Save one mediaType for one element
	 * @return The String to the media part of the XML file
	 */
	private String saveOneMedia(OSMMedia theMedia)
	{
		String theString = new String();
		String theAttributes = new String();

		// A null media writes nothing, so only the media types an element has show up in the file.
		if (theMedia != null)
			{
				//Medias
				//======
				theAttributes = "type=\"" + theMedia.getMediaType() + "\" ";
				theAttributes += "include=\"" + theMedia.isIncluded() + "\" ";
				theAttributes += "position=\"" + theMedia.getPosition() + "\"";

				theString += OSMFile.getTag1("media", theAttributes);
				theString += "\n";

				//Have to be flat file
				theString += OSMFileSaveAs.transformStringToXMLFormat(theMedia.getFileName());
				theString += "\n";

				theString += saveProperties(theMedia.getProperties());

				//Video
				//===============

				if (theMedia instanceof OSMVidMedia)
					{
						boolean theBool = ((OSMVidMedia) theMedia).getVideoReadable();
						int x = ((OSMVidMedia) theMedia).getDimension().width;
						int y = ((OSMVidMedia) theMedia).getDimension().height;

						theString += OSMFile.getTag1("videoreadable");
						theString += theBool;
						theString += OSMFile.getTag2("videoreadable");
						theString += "\n";

						theString += OSMFile.getTag1("videowidth");
						theString += x;
						theString += OSMFile.getTag2("videowidth");
						theString += "\n";

						theString += OSMFile.getTag1("videoheight");
						theString += y;
						theString += OSMFile.getTag2("videoheight");
						theString += "\n";
					}

				//EndMedia
				//========
				theString += OSMFile.getTag2("media");
				theString += "\n";
			}
		return theString;
	}

	/**
	 * Save one slide for an element of the tree
	 * @return The String to the slide part of the XML file
	 */
	private String saveOneSlide(OSMSlide theSlide)
	{
		String theString = new String();
		String theAttributes = new String();

		//Attributes
		//=============
		theAttributes = "parent=\"" + theSlide.getElement().getID() + "\" ";
		theAttributes += "type=\"" + theSlide.getType() + "\"";

		theString += OSMFile.getTag1("slide", theAttributes);
		theString += "\n";

		//Model
		//=====
		theString += OSMFile.getTag1("model");
		theString += theSlide.getModel().getName();
		theString += OSMFile.getTag2("model");
		theString += "\n";

		//Title
		//=====
		theString += saveSlideTitle(theSlide);
		theString += "\n";

		//Number
		//======
		theString += saveSlideNumber(theSlide);

		//Body
		//=====
		theString += saveSlideBody(theSlide);
		theString += "\n";

		//WrittenNotes
		//============
		theString += saveSlideWrittenNotes(theSlide);
		theString += "\n";

		//OralNotes
		//==========
		theString += saveSlideOralNotes(theSlide);
		theString += "\n";

		//Slide End
		//=========
		theString += OSMFile.getTag2("slide");
		theString += "\n";

		return theString;
	}

	/**
	 * Save Slide's Title
	 * @return The String to the slide's title part of the XML file
	 */
	private String saveSlideTitle(OSMSlide theSlide)
	{
		String theString = new String();

		theString = OSMFile.getTag1("title");
		theString += "\n";
		theString += saveProperties(theSlide.getTitleProperties());
		theString += OSMFile.getTag2("title");

		return theString;
	}

	/**
	 * Transform a String in a XMLString
	 * For example:
	 * & becomes &amp;
	 * @return The transformed String
	 */
	public static synchronized String transformStringToXMLFormat(String theStringToConvert)
	{
		String theString, theRepStr;
		String returnTheString = "";

		// Only &, < and > are replaced, one character at a time, e.g. "a<b&c" gives
		// "a&lt;b&amp;c"; quotes are kept, so the result suits element text, not attribute values.
		// The table is only built by the constructor, so an instance must exist before the first
		// call. A null argument throws a NullPointerException.
		for (int index1 = 0; index1 < (theStringToConvert.length()); index1++)
			{
				theString = theStringToConvert.substring(index1, (index1 + 1));
				theRepStr = (String) ConversionTableXML.get(theString);
				if (theRepStr != null)
					{
						returnTheString += theRepStr;
					} else
					{ returnTheString += theString; }

			}

		return returnTheString;
	}

	/**
	 * Save Slide's Body
	 * @return The String to the slide's body part of the XML file
	 */
	private String saveSlideBody(OSMSlide theSlide)
	{
		String theString = new String();

		theString = OSMFile.getTag1("body");
		theString += "\n";
		theString += saveProperties(theSlide.getBodyProperties());
		theString += OSMFile.getTag2("body");

		return theString;
	}

	/**
	 * Save Slide's Number
	 * @return The String to the slide's number part of the XML file
	 */
	private String saveSlideNumber(OSMSlide theSlide)
	{
		String theString = new String();

		theString = OSMFile.getTag1("number");
		theString += "\n";
		theString += saveProperties(theSlide.getNumberProperties());
		theString += OSMFile.getTag2("number");

		return theString;
	}

	/**
	 * Initialize the conversion table
	 */
	private void initConversionTable()
	{
		// The static table is rebuilt on every construction with the same three entries.
		OSMFileSaveAs.ConversionTableXML = new Hashtable();

		//&amp; &
		//&lt; <
		//&gt; >
		OSMFileSaveAs.ConversionTableXML.put(new String("&"), new String("&amp;"));
		OSMFileSaveAs.ConversionTableXML.put(new String("<"), new String("&lt;"));
		OSMFileSaveAs.ConversionTableXML.put(new String(">"), new String("&gt;"));
	}

	private static Hashtable ConversionTableXML;
	private String m_PathName;
	private String m_FileName;
	private OSMDocument m_Document;
	private boolean m_ReSave;
}
