/*
 * Copies the elements selected in the tree editor into a private clipboard document and inserts
 * that document into a tree editor later. The copy walks each selected element's subtree in
 * preorder and clones every element with its media files, slide and oral notes into the clipboard
 * document. Cut is a copy followed by removal through the source panel. Pasting first shifts every
 * clipboard element horizontally by the difference between the clipboard's stored delta view and
 * the target's, then hands the whole document to the panel's insertDocument.
 */
package quadenix.application.clipboard;

import java.util.Enumeration;
import java.util.Vector;

import quadenix.application.OSMApplication;
import quadenix.application.data.OSMDocument;
import quadenix.application.data.OSMElement;
import quadenix.application.data.OSMImgMedia;
import quadenix.application.data.OSMSlide;
import quadenix.application.data.OSMSndMedia;
import quadenix.application.data.OSMTxtMedia;
import quadenix.application.data.OSMVidMedia;
import quadenix.application.data.page.OSMPageItemProperties;
import quadenix.application.documenteditor.OSMElementComponent;
import quadenix.application.documenteditor.OSMTreeEditorPanel;
import quadenix.application.file.OSMFile;

public class OSMClipBoard
{
	/**
	 * Holds the copied elements; it is replaced on every copy and set back to null by trash.
	 */
	private OSMDocument m_ClipBoardDocument = null;
	/**
	 * Public twin of isEmpty(); false after a copy, and true again after trash or after the first
	 * paste of a cut.
	 */
	public boolean m_isEmpty = true;
	
	/**
	 * Remembers whether the last copy was a cut, which decides whether a paste empties the
	 * clipboard.
	 */
	private boolean m_bCut = false;
	private OSMTreeEditorPanel m_SourcePanel = null;
	
	public boolean isEmpty()
	{
		return m_isEmpty;
	}
	
	/**
	 * Builds a new clipboard document from the tree editor's moving list; with a_bCut true the
	 * source components are cut only after everything has been copied.
	 */
	public void copyInPressPaper(boolean a_bCut)
	{
		m_bCut = a_bCut;
		// On enregistre le document similaire au document courant
		OSMElement SourceElement; 		
		OSMElement TargetElement;  		
		m_isFirstPaste = true;
		m_SourcePanel = OSMApplication.TreeEditor;
		// A fresh document each time, so a new copy replaces the old contents; it takes the
		// current delta view so a later paste can work out its horizontal shift.
		m_ClipBoardDocument = new OSMDocument(1);
		m_ClipBoardDocument.setDeltaView (OSMApplication.getDocument().getDeltaView());
		Vector l_List = OSMApplication.TreeEditor.getMovingList();
		int l_i=0;
		while(l_i<l_List.size())
		{			
		    OSMElement l_OSMElement = ((OSMElementComponent) l_List.get(l_i)).getElement();
		    // Preorder visits a parent before its children, so the parent's copy is already in the
		    // clipboard document when a child looks it up.
		    Enumeration l_Enum2 = l_OSMElement.preorderEnumeration();
		    while (l_Enum2.hasMoreElements ( )) {
		      SourceElement = (OSMElement)l_Enum2.nextElement ();
		      OSMSlide l_OSMSlide;
			  int l_OSMElementParentID=-1;
		      if(SourceElement.getParentElement()!=null)
		    	  l_OSMElementParentID = SourceElement.getParentElement().getID();
		      TargetElement = new OSMElement(m_ClipBoardDocument,SourceElement);
		      // Only the root of each selected subtree is set to its absolute coordinates; its
		      // descendants keep the positions given by the copy.
		      if(l_OSMElement==SourceElement)
		    	  TargetElement.setPosition(SourceElement.getAbsoluteX(),SourceElement.getAbsoluteY());
		      m_ClipBoardDocument.addOSMElement (TargetElement);
		      if(l_OSMElementParentID!=-1)
		      {
		    	  // The lookup uses the source parent's ID; when nothing in the clipboard has that
		    	  // ID the copy stays unparented.
		    	  OSMElement l_ParentElement = (OSMElement)(m_ClipBoardDocument.getElementById(l_OSMElementParentID));
		    	  if(l_ParentElement!=null)
		    	  {
		    		  l_ParentElement.addChild(TargetElement);
		    	  }
		      }
		      copyMedias (SourceElement, TargetElement);
		      // Création du slide d'origine
			  l_OSMSlide = new OSMSlide((OSMSlide)SourceElement.getPage(), TargetElement, SourceElement.getPage().getModel().getName ());
			  TargetElement.setPage(l_OSMSlide);
			  String l_OralNotesFilename = ((OSMSlide)SourceElement.getPage()).getOralNotesFilename();
              // An empty name means the slide has no oral notes, so no file is copied.
              if(!l_OralNotesFilename.equals(""))
              {
            	  // The notes file is copied into the clipboard's media folder under a name made
            	  // for the new slide, so it does not share the source's file.
            	  String l_NewOralNotesFilename = OSMSlide.createOralNotesFilename(l_OSMSlide);
            	  OSMFile.copyFile(OSMApplication.getDocument().getMediasPath(), l_OralNotesFilename,m_ClipBoardDocument.getMediasPath(), l_NewOralNotesFilename);
            	  l_OSMSlide.setOralNotesFilename(l_NewOralNotesFilename);
              }
              
		    }
			l_i++;
		}
		
		m_isEmpty = false;
		// Pour finir, on supprime les éléments cuttés si nécessaire
		if (m_bCut)
		{	
			if (m_SourcePanel != null)
				m_SourcePanel.cutSelectedComponents();
		}
	}
	
	private void resetCuttedElements()
	{
		Enumeration l_Enum2 = OSMApplication.getDocument().elements();
		OSMElement l_elt;
		OSMElement child;
		while(l_Enum2.hasMoreElements())
		{
			l_elt = (OSMElement)l_Enum2.nextElement();
			Enumeration l_Enum = l_elt.preorderEnumeration();
			while(l_Enum.hasMoreElements())
			{
				child = (OSMElement)l_Enum.nextElement();
				child.setToBeCutted(false);
				child.getComponent().setCutted(false);
			}
		}
	}
	
	/**
	 * For each media kind the source has, makes a new media on the target element, copies its file
	 * between the two documents' media folders and copies the x, y, w and h properties.
	 */
	private void copyMedias(OSMElement a_FromElement, OSMElement a_ToElement)
	{	
		OSMTxtMedia l_TxtMedia = a_FromElement.getOSMTxtMedia();
		if(l_TxtMedia!=null)
		{
			// The source is saved first, so the file copied is the one on disk after that save.
			l_TxtMedia.saveMediaFile ();
			OSMTxtMedia  l_TxtMediaTarget = new OSMTxtMedia(a_ToElement);
			l_TxtMediaTarget.setPosition(l_TxtMedia.getPosition());
			OSMFile.copyFile(OSMApplication.getDocument().getMediasPath(), l_TxtMedia.getFileName(),m_ClipBoardDocument.getMediasPath(), l_TxtMediaTarget.getFileName());
			OSMPageItemProperties l_OldItemProperties = l_TxtMedia.getProperties();
			OSMPageItemProperties l_ItemProperties = l_TxtMediaTarget.getProperties();
			l_ItemProperties.setAll(l_OldItemProperties.getX(),l_OldItemProperties.getY(),l_OldItemProperties.getW(),l_OldItemProperties.getH());
			a_ToElement.setOSMTxtMedia(l_TxtMediaTarget);
		}
		OSMImgMedia l_ImgMedia = a_FromElement.getOSMImgMedia();
		if(l_ImgMedia!=null)
		{
			l_ImgMedia.saveMediaFile ();
			OSMImgMedia  l_ImgMediaTarget = new OSMImgMedia(a_ToElement);
			l_ImgMediaTarget.setExtension(l_ImgMedia.getExtension());
			l_ImgMediaTarget.setPosition(l_ImgMedia.getPosition());
			OSMFile.copyFile(OSMApplication.getDocument().getMediasPath(), l_ImgMedia.getFileName(),m_ClipBoardDocument.getMediasPath(), l_ImgMediaTarget.getFileName());
			OSMPageItemProperties l_OldItemProperties = l_ImgMedia.getProperties();
			OSMPageItemProperties l_ItemProperties = l_ImgMediaTarget.getProperties();
			l_ItemProperties.setAll(l_OldItemProperties.getX(),l_OldItemProperties.getY(),l_OldItemProperties.getW(),l_OldItemProperties.getH());
			a_ToElement.setOSMImgMedia(l_ImgMediaTarget);
		}
		OSMSndMedia l_SndMedia = a_FromElement.getOSMSndMedia();
		if(l_SndMedia!=null)
		{
			l_SndMedia.saveMediaFile ();
			OSMSndMedia  l_SndMediaTarget = new OSMSndMedia(a_ToElement);
			l_SndMediaTarget.setExtension(l_SndMedia.getExtension());
			OSMFile.copyFile(OSMApplication.getDocument().getMediasPath(), l_SndMedia.getFileName(),m_ClipBoardDocument.getMediasPath(), l_SndMediaTarget.getFileName());
			OSMPageItemProperties l_OldItemProperties = l_SndMedia.getProperties();
			OSMPageItemProperties l_ItemProperties = l_SndMediaTarget.getProperties();
			l_ItemProperties.setAll(l_OldItemProperties.getX(),l_OldItemProperties.getY(),l_OldItemProperties.getW(),l_OldItemProperties.getH());
			a_ToElement.setOSMSndMedia(l_SndMediaTarget);
		}
		OSMVidMedia l_VidMedia = a_FromElement.getOSMVidMedia();
		if(l_VidMedia!=null)
		{
			l_VidMedia.saveMediaFile ();
			OSMVidMedia  l_VidMediaTarget = new OSMVidMedia(a_ToElement);
			l_VidMediaTarget.setExtension(l_VidMedia.getExtension());
			l_VidMediaTarget.setPosition(l_VidMedia.getPosition());
			OSMFile.copyFile(OSMApplication.getDocument().getMediasPath(), l_VidMedia.getFileName(),m_ClipBoardDocument.getMediasPath(), l_VidMediaTarget.getFileName());
			OSMPageItemProperties l_OldItemProperties = l_VidMedia.getProperties();
			OSMPageItemProperties l_ItemProperties = l_VidMediaTarget.getProperties();
			l_ItemProperties.setAll(l_OldItemProperties.getX(),l_OldItemProperties.getY(),l_OldItemProperties.getW(),l_OldItemProperties.getH());
			// Video alone also carries its dimension and readable flag across.
			l_VidMediaTarget.setDimension(l_VidMedia.getDimension());
			l_VidMediaTarget.setVideoReadable(l_VidMedia.getVideoReadable());
			a_ToElement.setOSMVidMedia(l_VidMediaTarget);
		}	
	}
	
	public boolean m_isFirstPaste;
	
	/**
	 * Pastes into the given panel. If the clipboard was filled at delta view 200 and the target is
	 * at 50, every element moves 150 to the right and the clipboard's delta view becomes 50, so a
	 * second paste into that view adds no shift.
	 */
	public void pasteToDocument(OSMTreeEditorPanel a_TargetPanel)
	{
		if (m_ClipBoardDocument != null)
		{
			int l_DeltaView_Source = m_ClipBoardDocument.getDeltaView();
			int l_DeltaView_Cible = a_TargetPanel.getDocument().getDeltaView();
			m_ClipBoardDocument.setDeltaView(l_DeltaView_Cible);
			int l_ScrollDX = l_DeltaView_Source - l_DeltaView_Cible;
			Enumeration l_Enum;
			OSMElement l_Element;
			l_Enum = m_ClipBoardDocument.elements();
			while (l_Enum.hasMoreElements())
			{
				l_Element = (OSMElement)l_Enum.nextElement();
				l_Element.setPosition(l_Element.getX() + l_ScrollDX, l_Element.getY());
			}
			a_TargetPanel.insertDocument(m_ClipBoardDocument, true);
		}
		if (m_bCut)
			m_isEmpty = true;
	}
	
	/**
	 * Same paste as the panel version, but it measures against the application's current document
	 * and inserts through the application's tree editor.
	 */
	public void pasteToDocument()
	{
		if (m_ClipBoardDocument != null)
		{
			int l_DeltaView_Source = m_ClipBoardDocument.getDeltaView();
			int l_DeltaView_Cible = OSMApplication.getDocument().getDeltaView();
			m_ClipBoardDocument.setDeltaView(l_DeltaView_Cible);
			int l_ScrollDX = l_DeltaView_Source - l_DeltaView_Cible;
			Enumeration l_Enum;
			OSMElement l_Element;
			l_Enum = m_ClipBoardDocument.elements();
			while (l_Enum.hasMoreElements())
			{
				l_Element = (OSMElement)l_Enum.nextElement();
				l_Element.setPosition(l_Element.getX() + l_ScrollDX, l_Element.getY());
			}
			OSMApplication.TreeEditor.insertDocument(m_ClipBoardDocument, true);	
		}
		if (m_bCut)
			m_isEmpty = true;
	}

	/**
	 * Drops the clipboard document, so later pastes do nothing until the next copy.
	 */
	public void trash()
	{
		m_ClipBoardDocument = null;
		m_isEmpty = true;
	}
}
