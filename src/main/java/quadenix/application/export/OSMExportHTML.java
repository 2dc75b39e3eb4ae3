package quadenix.application.export;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;

import quadenix.application.OSMApplication;
import quadenix.application.data.OSMDocument;
import quadenix.application.data.OSMElement;
import quadenix.application.data.OSMMedia;
import quadenix.application.data.OSMPageModel;
import quadenix.application.data.OSMPresentation;
import quadenix.application.data.OSMSlide;
import quadenix.application.data.OSMVidMedia;
import quadenix.application.data.page.OSMPageItemProperties;
import quadenix.application.dialog.OSMDialogExport;
import quadenix.application.documenteditor.OSMTreeEditorPanel;
import quadenix.application.file.OSMFile;
import quadenix.application.slidesummary.OSMSummaryCreator;
import quadenix.application.slideviewer.OSMSlideViewerPanel;
import quadenix.application.sound.OSMSoundTime;
import quadenix.application.user.OSMUser;

public class OSMExportHTML
{
	// [ DataMember ]
	// modèle d'exportation HTML
	static final String MODEL_PATH = "resources/html/";

	// prefixe des noms de fichiers de diapositive
	static final String SLIDE_FILENAME = OSMApplication.Localisation.getString("OSM_HTMLExport_SlideFileName");

	// titre des diapositives
	static final String SLIDE_TITLE    = OSMApplication.Localisation.getString("OSM_HTMLExport_SlideTitle");

	// libellé de retour à la page précédente
	static final String BACK_LABEL     = OSMApplication.Localisation.getString("OSM_HTMLExport_BackLabel");

	// libellé de retour à la base
	static final String INDEX_LABEL    = OSMApplication.Localisation.getString("OSM_HTMLExport_IndexLabel");

	// libellé de passage à la page suivante
	static final String NEXT_LABEL 	   = OSMApplication.Localisation.getString("OSM_HTMLExport_NextLabel");

	// libellé de terminer
	static final String END_LABEL 	   = OSMApplication.Localisation.getString("OSM_HTMLExport_EndLabel");

	// libellé générique des images
	static final String IMAGE_ALT 	   = OSMApplication.Localisation.getString("OSM_HTMLExport_ImageAlt");

	// titre de la présentation
	static final String PRESENTATION_TITLE = OSMApplication.Localisation.getString("OSM_HTMLExport_PresentationTitle");

	// libellé d'un lien
	static final String LINK_LABEL 	   = OSMApplication.Localisation.getString("OSM_HTMLExport_LinkLabel");

	// libellé générique des vidéos
	static final String VIDEO_ALT 	   = OSMApplication.Localisation.getString("OSM_HTMLExport_VideoAlt");

	// table de conversion des caractères en codes HTML
	private Hashtable	<String,String>	m_ConversionTableHTML;

   	// table de conversion des caractères en caractères sans accent utilisables dans un chemin
   	private Hashtable	<String,String>	m_ConversionTablePath;

   	// document qui représente la présentation QuadeNix actuelle
   	private OSMDocument m_Document;

   	// nom du fichier html créé
   	private File		m_File;

   	// nom du fiher
   	private String		m_FileNameShort;

   	// dialogue d'exportation HTML
   	private OSMDialogExport	m_DialogExport;

   	// table contenant les arrière plans qui ont déjà été créés
   	private Hashtable	<Object,String>	m_BackTab;

   	/**
   	 * Divisor for every position and size read from page properties; see the constructor for a
   	 * worked value.
   	 */
   	private int    m_coeff; // coeff diviseur pour les tailles
	float  m_FontCoeff;	// facteur pour les tailles de fonte

	// [ Methods ]

	/**
	 * Constructeur de la classe OSMExportHTML.
	 */
	public OSMExportHTML( OSMDialogExport dialogExport,
			              OSMDocument document,
			              File outputFile )
	{
		m_DialogExport = dialogExport;
		m_Document     = document;
		m_File  	   = outputFile;
		m_BackTab 	   = new Hashtable <Object, String> ();

		initConversionTable();

		// Medias are saved once, when the exporter is built, before any export copies them.
		if( m_Document != null )
			m_Document.saveAllMedias();

		if( m_File != null )
        {
			// A ".html" suffix is removed regardless of case: "Cours.HTML" gives "Cours", while
			// "Cours.htm" is kept whole. The name then loses its accents and becomes the base of
			// the folder name.
			m_FileNameShort = m_File.getName();

	  		// Est-ce que l'extension du fichier est *.html
			if( m_FileNameShort.toLowerCase().endsWith(".html") == true )
		  		m_FileNameShort = m_File.getName().substring( m_File.getName().lastIndexOf(File.separator) + 1,
		  													  m_File.getName().lastIndexOf(".".charAt(0)) );

			// Modif des caracteres dans le chemin
    		m_FileNameShort = transformString(m_FileNameShort);
        }

		// Model coordinates are divided by m_coeff to get pixels, and font sizes by m_FontCoeff
		// (1.35 × 2000 = 2700) to get points. An X of 400000 gives 200px, and a size of 54000
		// gives 20pt.
		m_coeff = 2000;
		m_FontCoeff = 1.35f * m_coeff;
	}

	/**
	 * getHTMLModel().
	 *   Met la chaîne de caractères contenu dans le fichier 'path' dans une chaîne de caractères.
	 */
	public String getHTMLModel( String path ) throws Throwable
	{
		try
		{
			File            file             = new File( path );
			FileInputStream fileInputStream  = new FileInputStream( file );
			// available() sizes the buffer and a single read fills it. The bytes are decoded with
			// the platform's default charset.
			byte[]          bufferOct        = new byte[fileInputStream.available()];
			fileInputStream.read( bufferOct, 0, bufferOct.length );
			fileInputStream.close();

			return( new String(bufferOct) );
		}
		catch( Throwable t )
		{
			// Errors are rethrown unchanged; exportToHTML turns them into a false result.
			throw t;
		}
	}

	/**
	 * exportToHTML.
	 *   Crée tous les fichiers nécessaire à l'accès via un navigateur d'Internet,
	 *   crée une page html à partir de chaque diapositives d'un document.
	 *   Crée un sommaire des diapositives.
	 *   Renvoie Vrai à la fin du traitement, Faux en cas d'erreur.
	 */
	public boolean exportToHTML()
   	{
		JFrame frame = null;
		try
		{
			String		slideFolderPath,htmlFolderPath;
			OSMSlide	slide;
			OSMPageModel	pageModel;

			String separator 	 = System.getProperty("file.separator");
			File   presentFolder = m_File.getParentFile();

			// Création d'un fichier pour les médias
			slideFolderPath = presentFolder.getPath() + separator + m_FileNameShort + "_fichiers" + separator;
			// Each separator is doubled, so "/home/a/" becomes "//home//a//". This path is used
			// only to delete and recreate the folder and to write the frame list page.
			htmlFolderPath = transformPathToHTMLPath(slideFolderPath,separator);

			// On supprime ancien dossier
			File folHTML = new File(htmlFolderPath);
			// Removing the folder first drops files left by an earlier export with the same name,
			// such as slides beyond the current count. Everything in that folder is deleted.
			if( folHTML.exists() )
				OSMFile.delTree(folHTML);

			// On recrée le dossier
			folHTML.mkdirs();

			// sauvegarde de la liste de diapositives
			Vector		pageList  	  	  = m_Document.getPresentation().getPageList();
			String 		modelHTML     	  = getHTMLModel( MODEL_PATH + "index.html" ); // model HTLM index+diapo1
			String 		modelHTMLOneSlide = getHTMLModel( MODEL_PATH + "slide.html" ); // modele html des autres diapo
			String 		modelHTMLEnd 	  = getHTMLModel( MODEL_PATH + "end.html" ); // modele (page de fin)
			String 		modelHTMLImage 	  = getHTMLModel( MODEL_PATH + "image.html" ); // modele (page image)
			String 		modelHTMLVideo 	  = getHTMLModel( MODEL_PATH + "video.html" ); // modele (page video)
    		String 		modelHTMLFrame 	  = "";
    		if( m_DialogExport.isHTMLFrameIncluded() )
	 			modelHTMLFrame = getHTMLModel( MODEL_PATH + "frame.html" );  // modele pour les cadres (gauche)
			// Telechargement du modele de page audio/son
	 		String modelHTMLWave = "";
	 		// The wave model is loaded when either sounds or oral notes are exported, since both
	 		// paths build pages from it.
	 		if (m_DialogExport.isHTMLSndIncluded() || m_DialogExport.isHTMLComIncluded())
				modelHTMLWave = getHTMLModel( MODEL_PATH + "wave.html" );

			String 	htmlList  = ""; 		// contiendra le code HTML de la liste de diapositives
			String  body 	  = "";
			int     countImage= 0;			// nombre d'images dans toute la diapo

			// Ajout du nombre de video
			int     countVideo = 0;

			String			nameImage;
			OSMElement		element;

			// sert a l'affichage de la page en HTML
			frame = new JFrame();
			// The viewer panel renders each slide background before it is saved as an image; it
			// needs a displayed frame for that.
			OSMSlideViewerPanel	panelViewer = new OSMSlideViewerPanel(null,m_Document,800,600);

			frame.getContentPane().add(panelViewer);
			frame.setVisible(true);

			// Pour chaque slide, on crée un fichier HTML
   			for( int numSlide=0 ; numSlide<pageList.size() ; numSlide++ )
 			{
 				// copie du modele pour ne pas modifier l'original
				String  htmlPage = new String( modelHTMLOneSlide );
 				slide 	   	  = (OSMSlide) pageList.get( numSlide );
 				pageModel  	  = slide.getModel();
 				element	      = slide.getElement();

 				//A determiner si pas soncorps
				boolean	AboveTheLine = OSMTreeEditorPanel.isAboveTheLine(element.getComponent());

 				// /////////////////////////
 				// Modification des tags ( hormi body qui est special )
 				// /////////////////////////
	 			// Titre de la page
	 			htmlPage = replaceTag( htmlPage, "{TITLE}", SLIDE_TITLE + " " + (numSlide+1) );

	 			// Boutons de navigation
	 			if ( m_DialogExport.isHTMLFrameIncluded() )
	 			{
	 		 		// Slide files are numbered from 1 while numSlide starts at 0, so
	 		 		// SLIDE_FILENAME + numSlide names the previous page. For example, numSlide 2
	 		 		// writes file 3, links back to file 2 and forward to file 4.
	 		 		htmlPage = replaceTag( htmlPage, "{BACK.LINK}", (numSlide>0) ? SLIDE_FILENAME + (numSlide) + ".html" : "");
	 		 		htmlPage = replaceTag( htmlPage, "{BACK.TEXT}", (numSlide>0) ? "&lt;&lt;&lt; "+BACK_LABEL : "" );
	 			}
	 			else
	 			{
			 		// Without frames, the first slide links back to the list page, which sits one
			 		// level above the _fichiers folder.
			 		htmlPage = replaceTag( htmlPage, "{BACK.LINK}", (numSlide>0) ? SLIDE_FILENAME + (numSlide) + ".html" : ("../" + m_File.getName()) );
			      	htmlPage = replaceTag( htmlPage, "{BACK.TEXT}", (numSlide>0) ? "&lt;&lt;&lt; "+BACK_LABEL : "&lt;&lt;&lt; "+INDEX_LABEL );
	 			}


	 			 htmlPage = replaceTag( htmlPage, "{TITLE.TEXT}", SLIDE_TITLE + " " + (numSlide+1) + " / " + pageList.size() );
	 			 // The last slide links to theend.html, which is written into the same folder
	 			 // after the loop.
	 			 htmlPage = replaceTag( htmlPage, "{NEXT.LINK}", (numSlide<pageList.size()-1) ? SLIDE_FILENAME + (numSlide+2) + ".html" : "theend.html" );
	 			 // libelle de fin pour la derniere page
				 htmlPage = replaceTag( htmlPage, "{NEXT.TEXT}", (numSlide<pageList.size()-1) ? NEXT_LABEL : END_LABEL );

				 // Ligne de liens externes :
	 			 // - si le dossier contient un lien externe on affiche toute la ligne et
	 			 //   on affiche le lien
	 			 // - sinon on n'affiche pas la ligne
				 String LigneLiens = "";
				 Vector lSons = new Vector();
				 OSMElement.getSons(element,lSons);

				 // Verification si il y a au moins un lien
				 boolean findOne = false;
				 // The link line is shown only if the element or, below the line, one of its
				 // children has a non-empty address.
				 if( element.getURL().length()>0 )
					findOne = true;
				 else
				 	if( AboveTheLine==false )
				 	{
					 	for( int n=0;n<lSons.size();n++)
					 		if( ((OSMElement)lSons.get(n)).getURL().length()>0 )
					 			findOne = true;
				 	}
				 if ( findOne )
	 			 {
					 LigneLiens += LINK_LABEL + " : " + "\n";
					 if( element.getURL()!=null )
					 {
  						 // Ajout d'un "http://" si besoin
  						 String url = element.getURL();
  						 if( url.length()>0)
  						 {
							 if( !url.toLowerCase().startsWith("http://") && !url.toLowerCase().startsWith("https://") )
								 url = "http://"+url;
							 url = escapeHTMLAttribute(url);

  						   	 LigneLiens += "<a href=\"" + url + "\">";
  						   	 LigneLiens += "<font class=\"lienexterne\">" + url + "</font></a>&nbsp;" +"\n";
  						 }
					 }
					 // Si ce n'est pas soncorps
					 if( AboveTheLine==false )
					 {
						 // On affiche les liens de tous les fils
                         for( int n=0;n<lSons.size();n++)
                         {
                         	OSMElement enfant = (OSMElement)lSons.get(n);
						 	if( enfant.getURL()!=null )
	   						{
							  // Ajout d'un "http://" si besoin
	   						  String url = enfant.getURL();
	   						  if( url.length()>0 )
	   						  {
								if( !url.toLowerCase().startsWith("http://") && !url.toLowerCase().startsWith("https://") )
									url = "http://" + url;
								url = escapeHTMLAttribute(url);
	   						    LigneLiens += "<a href=\"" + url + "\">";
	   						    LigneLiens += "<font class=\"lienexterne\">" + url+"</font></a>&nbsp;"+"\n";
	   						  }
			   	   			}
                         }
					 }
	 			 }
                 htmlPage = replaceTag( htmlPage, "{LINK.TEXT}", LigneLiens );

 				 // Replacer les Notes (Ligne de transcription...)
 				 String strNotes = "";
	             // Notes are written only when the option is set and the slide has non-empty
	             // written notes; otherwise the tag is cleared.
	             if( m_DialogExport.isHTMLNotIncluded() && (slide.getWrittenNotes().equals("")==false))
	 			 {
	 				 strNotes += "Notes : "+"<br>";
	 				 strNotes += convert2HTML(slide.getWrittenNotes());
	 			 }
				 htmlPage = replaceTag( htmlPage, "{NOTES.TEXT}", strNotes );

 				// Le corps est place dans {SLIDE.MEDIA}
				htmlPage = replaceTag(htmlPage,"{SLIDE.BODY}","");
				String strBody = "";   // Contient le code HTML du body
				// Fait suivre le css
				String strStyle = "";

				int marge = 8;
				// Titre
				if( element.getTitleIsIncluded() && pageModel.getTitle().isDisplayed() )
				{
						OSMPageItemProperties prop = slide.getTitleProperties();
						Font font = slide.getModel().getTitle().getFont();
						Font fontHTML = font.deriveFont( font.getSize() / m_FontCoeff );

						String fontStyle = convertJavaFontToCSSFont(font);
						Color colorFont = slide.getModel().getTitle().getFontColor();

						// The title box is moved right by marge and narrowed by it. X 20000 and W
						// 1000000 give left 18px and width 492px.
						int l = prop.getX()/m_coeff + marge;
						int t = prop.getY()/m_coeff;
						int w = prop.getW()/m_coeff - marge;
						int h = prop.getH()/m_coeff - marge;

						// CSS ids come from the element's hash. The title_, body_ and number_
						// prefixes keep the three boxes of one element apart.
						strStyle+= "   #title_" + element.hashCode();
						strStyle+= "  {position:absolute;left:"+l+"px;top:"+t+"px;";

						strStyle+= "width:"+w+"px;height:"+h+"px;";

				        strStyle+= "font-family:"+fontStyle+",sans-serif;";
						strStyle+= "font-size:"+fontHTML.getSize()+"pt;";
						strStyle+= "color : #"+getHexaColor(colorFont)+";";
						if( fontHTML.isBold() )
							strStyle+= "font-weight : bold;";
						if( fontHTML.isItalic() )
						    strStyle+= "font-style : italic;";
						if( slide.getModel().getTitle().getFontUnderlined() )
	    					strStyle+= "text-decoration:underline;";

						strStyle+= "}\n";
						strBody+= "        <div id=\"title_" + element.hashCode() + "\">";

						strBody+= convert2HTML(element.getTitle());
						strBody+= "</div>\n";
				}

				// Verifier si besoin d'ecrire l'iframes pour le wave {SLIDE.IFRAME}
				boolean isSound = isAnySoundInSlide(element) || isAnyOralNotesInSlide(slide);
				// numberSound must count exactly the sounds the loop below exports, since it marks
				// the end of the refresh chain. countSoundsInSlide uses the same conditions: the
				// export option, included media, and children only when the element is below the
				// line.
				int numberSound = countSoundsInSlide(element);
				if( isSound )
				{
					int numSoundCode = 0;
					String strIFRAME = "";

					// Telecharger les sons qu'elle contient et change les url pour qu'elles pointent sur les wavs des html
					if (m_DialogExport.isHTMLSndIncluded()) // boolean si les sons sont a exporter
	 				{
						// Cherche si elles contiennent des sons dans la slide
						int numberSons = 0;

						// The element's own sound comes first and is numbered 1; the children's
						// sounds continue the count.
						boolean isImageAndIsSound = element.getOSMSndMedia()!=null && element.getOSMSndMedia().isIncluded();

						if( isImageAndIsSound )
						{
							String nameSnd = element.getOSMSndMedia().getFileName();
							// Telechargement du fichier son dans le dossier html
							copyFile( element.getOSMSndMedia().getAbsoluteFileName(), slideFolderPath +	nameSnd);

							// Création du fichier html associé au son
							numberSons++;
							// The duration is truncated to whole seconds and one is added, so the
							// next page loads after the sound ends; 2.7 s gives 3.
							int timeSound = (int)OSMSoundTime.getSoundDuration( element.getOSMSndMedia().getAbsoluteFileName() ) + 1 ;
							String presoundhtml = createHTMLSoundPage(modelHTMLWave,numberSons,numberSound,numSlide,
																	  slideFolderPath,nameSnd,timeSound);
							numSoundCode++;
							// Only the first sound of the slide gets an iframe. The other sounds
							// are reached through the refresh chain that starts on that first
							// page.
							if (numSoundCode==1) // on n'a pas encore creer le code dans la page
							{
							 strIFRAME+="    <div id=\"wave\">";
							 strIFRAME+="<iframe src=\"" + presoundhtml + "\" " +
	 									"frameborder=\"0\" scrolling=\"no\" width=\"750\" height=\"2\" >"+"\n";
							 strIFRAME+="</iframe>"+"\n";
							 strIFRAME+="</div>"+"\n";
							 htmlPage = replaceTag(htmlPage,"{SLIDE.IFRAME}",strIFRAME);

							 strStyle+="#wave {position:absolute;left:10px;top:620px;}";
	             			}
	    					isImageAndIsSound = false;
						}

						// Sons des fils (seulement si l'element n'est pas au-dessus de la ligne)
						if( AboveTheLine==false )
						{
	      					// Children's sounds are taken only below the line, in the order
	      					// getSons returns them.
	      					for( int n=0;n<lSons.size();n++)
      						{
  	      						isImageAndIsSound = ((OSMElement)lSons.get(n)).getOSMSndMedia()!=null && ((OSMElement)lSons.get(n)).getOSMSndMedia().isIncluded();
  	      						if( isImageAndIsSound )
	      						{
  	      							String nameSnd = ((OSMElement)lSons.get(n)).getOSMSndMedia().getFileName();
									// Telechargement du fichier son dans le dossier html
									copyFile(((OSMElement)lSons.get(n)).getOSMSndMedia().getAbsoluteFileName(), slideFolderPath + nameSnd);

									// Création du fichier html associé au son
									numberSons++;
									int timeSound = (int)OSMSoundTime.getSoundDuration( ((OSMElement)lSons.get(n)).getOSMSndMedia().getAbsoluteFileName() ) + 1 ;
									String presoundhtml = createHTMLSoundPage( modelHTMLWave , numberSons , numberSound , numSlide ,
																			   slideFolderPath, nameSnd ,timeSound);
									numSoundCode++;
									if (numSoundCode==1) // on n'a pas encore creer le code dans la page
									{
										 strIFRAME+="    <div id=\"wave\">";
										 strIFRAME+="<iframe src=\"" + presoundhtml + "\" " +
		 									"frameborder=\"0\" scrolling=\"no\" width=\"750\" height=\"2\" >"+"\n";
										 strIFRAME+="</iframe>"+"\n";
										 strIFRAME+="</div>"+"\n";
										 htmlPage = replaceTag(htmlPage,"{SLIDE.IFRAME}",strIFRAME);

										 strStyle+="#wave {position:absolute;left:10px;top:620px;}";
									}
	      						}
      						}
						}
	  				}
	 				else
	 		        // bouton commentaire
					{
			 			// This branch runs only when sounds are not exported, so oral notes appear
			 			// only in that case. The numbers 0 and 0 give the page
			 			// wave<numSlide>-0.html with no refresh.
			 			if( !slide.getOralNotesFilename().equals("") )
			 			{
	       					// Telechargement du fichier son dans le dossier html
	       					String nameSnd = slide.getOralNotesFilename();
							String path = slide.getElement().getDocument().getMediasPath() +File.separator;
							copyFile(path+nameSnd, slideFolderPath + 	nameSnd);

	       					// Création du fichier html associé au son
	    					String temp = slide.getElement().getDocument().getMediasPath();
	       					int timeSound = (int)OSMSoundTime.getSoundDuration(temp + "/" + slide.getOralNotesFilename()) + 1 ;
							String presoundhtml = createHTMLSoundPage(modelHTMLWave,0,0,numSlide,
																	  slideFolderPath,nameSnd,timeSound);

							 strIFRAME+="    <div id=\"wave\">";
							 strIFRAME+="<iframe src=\"" + presoundhtml + "\" " +
	 									"frameborder=\"0\" scrolling=\"no\" width=\"750\" height=\"2\" >"+"\n";
							 strIFRAME+="</iframe>"+"\n";
							 strIFRAME+="</div>"+"\n";
	 					    // l'iframe contenant le son prend la place du tag
							 htmlPage = replaceTag(htmlPage,"{SLIDE.IFRAME}",strIFRAME);

							 strStyle+="#wave {position:absolute;left:10px;top:620px;}";
			 			}
					}
				}				
				else
				{
                    // A slide with no sound gets its iframe tag removed.
                    htmlPage = replaceTag(htmlPage,"{SLIDE.IFRAME}","");
				}

 				 // Traiter le Body
				if( pageModel.getBody().isDisplayed() )
				{
						OSMPageItemProperties prop = slide.getBodyProperties();

						Font font = slide.getModel().getBody().getFont();
						Font fontHTML = font.deriveFont( font.getSize() / m_FontCoeff );

						String fontStyle = convertJavaFontToCSSFont(font);
						Color colorFont = slide.getModel().getBody().getFontColor();

						int l = prop.getX()/m_coeff + marge;
						int t = prop.getY()/m_coeff;
						int w = prop.getW()/m_coeff - marge;
						// The body height also loses the scaled font size. H 600000 with a 20pt
						// font gives 300 − 20 − 8 = 272px.
						int h = prop.getH()/m_coeff - fontHTML.getSize() - marge;
						strStyle+= "   #body_" + element.hashCode();
						strStyle+= "  {position:absolute;left:"+l+"px;top:"+t+"px;";
						strStyle+= "width:"+w+"px;height:"+h+"px;";

				        strStyle+= "font-family:"+fontStyle+",sans-serif;";
						strStyle+= "font-size:"+fontHTML.getSize()+"pt;";
						strStyle+= "color : #"+getHexaColor(colorFont)+";";

						if( fontHTML.isBold() )
							strStyle+= "font-weight : bold;";
						if( fontHTML.isItalic() )
						    strStyle+= "font-style : italic;";
						if( slide.getModel().getBody().getFontUnderlined() )
	   					 	strStyle+= "text-decoration:underline;";

						strStyle+= "}\n";
						strBody+= "        <div id=\"body_" + element.hashCode() + "\">";

        				if( AboveTheLine==false )
						{
	    					Vector childs = new Vector();
		  					OSMElement.getSons(element,childs);
		  					String chip;

		  					int niveauPere = element.getLevel();
	    					for( int i=0;i<childs.size();i++)
	    					{
	    						OSMElement son = (OSMElement)childs.get(i);
	    						if( son.getTitleIsIncluded() )
	    						{
	    							// Profondeur du fils par rapport au pere
	    							int niveauFils = son.getLevel();
	    							// Depth is counted from the slide's element. A child at level
	    							// 3 under a level-1 element has depth 2, takes chip 1 and is
	    							// indented by one &nbsp;.
	    							int depth = niveauFils - niveauPere;
	    							chip = (slide.getModel().getChips()).getChip(depth-1);

	    							for(int k=depth;k>1;k--)
	    								strBody+="&nbsp;"; // les espaces d'indentations
	    							// convert2HTML leaves '&' untouched, which keeps this &nbsp;
	    							// intact.
	    							strBody += convert2HTML(chip+"&nbsp;"+son.getTitle());
	    							strBody += "<br>";
	    						}
	    					}
						}
    					// diapositive de sommaire
    					if( slide.getType()==2 )
    					{
    						// Summary slides read the application's current document and tree
    						// editor, not m_Document. generateSummary is called before the
    						// elements are checked with isInSummary.
    						OSMSummaryCreator osmSummaryCreator = new OSMSummaryCreator(OSMApplication.getDocument());
    				     	int level = OSMApplication.getPresentation().getSummaryDepth();
    						osmSummaryCreator.generateSummary(level);
    												
    						Enumeration enu = OSMApplication.TreeEditor.getDocument().elements();
    						while( enu.hasMoreElements()==true )
    						{
    							OSMElement elem = (OSMElement)enu.nextElement();
    							
    							if(elem.isInSummary())
    							{    				 	 	 
		    						int levelDoc = elem.getLevel() + 1;
                                	strBody+=convert2HTML(elem.getTitle())+"<br>";
                                	
		    						Vector lsons2 = new Vector();
		    						OSMElement.getSons(elem,lsons2);
		    						for(int ns2=0;ns2<lsons2.size();ns2++)
		    						{
		    							OSMElement son2 = (OSMElement)lsons2.get(ns2);
		    							if(son2.isInSummary())
		    							{
		    								SORTIE:
		    								for(int ind=(son2.getLevel()-levelDoc)+1;ind>0;ind--)
		    			    					{strBody+="&nbsp;";  continue SORTIE; }
		    								strBody+=convert2HTML(son2.getTitle())+"<br>";
		    							}
		    						}
    							}
    						}
    					}
        				// Si objet auteur
    					if (slide.getType()==1 )
    	 				{
    	 					// Author slides list each selected presentation field. Labels come
    	 					// from user properties, falling back to the localised default.
    	 					OSMPresentation presentation = m_Document.getPresentation();
    				 		if( presentation.isThereAuthorNameIncluded() )
    				 		{
                                String resultat = (String) OSMUser.USER.getProperty("labels.author", OSMApplication.Localisation.getString("OSM_LabelsAuthor"));
                                resultat += " : " + presentation.getAuthorName();
								strBody+= convert2HTML(resultat)+"<br>";
    				 		}
    				 		if( presentation.isThereAuthorAddressIncluded() )
    						{
    							strBody+=convert2HTML(presentation.getAuthorAddress())+"<br>";
    						}
    				 		if( presentation.isThereAuthorOrganismIncluded() )
    						{
    				 			strBody+=convert2HTML(presentation.getAuthorOrganism())+"<br>";
    						}
    				 		if( presentation.isThereVersionNumberIncluded() )
    						{
                                String resultat = (String) OSMUser.USER.getProperty("labels.version", OSMApplication.Localisation.getString("OSM_LabelsVersion"));
                                resultat += " : " + presentation.getVersionNumber();
				 				strBody+=convert2HTML(resultat)+"<br>";
    					    }
    				 		if( presentation.isThereVersionDateIncluded() )
    						{
    				 			strBody+=convert2HTML(presentation.getVersionDate())+"<br>";
    						}
    				 		if( presentation.isThereKeywordsIncluded() )
    						{
                                String resultat = (String) OSMUser.USER.getProperty("labels.keywords", OSMApplication.Localisation.getString("OSM_LabelsKeywords"));
                                resultat += " : " + presentation.getKeywords();
				 				strBody+=convert2HTML(resultat)+"<br>";
    						}
    				 		if( presentation.isThereResumeIncluded() )
    						{
                           		String resultat = (String) OSMUser.USER.getProperty("labels.resume", OSMApplication.Localisation.getString("OSM_LabelsResume"));
                           		resultat += " : " + presentation.getResume();
				 				strBody += convert2HTML(resultat)+"<br>";
    						}
    				 		if( presentation.isTherePurposeIncluded() )
    						{
    			 				String resultat = (String) OSMUser.USER.getProperty("labels.purpose", OSMApplication.Localisation.getString("OSM_LabelsPurpose") );
                           		resultat += " : "+presentation.getPurpose();
				 				strBody+=convert2HTML(resultat)+"<br>";
    						}
    	 				}

	    				// Fermeture
						strBody+= "</div>\n";
				}

				// traitement des medias
				if( pageModel.getMedias().isDisplayed() )// test si il y des medias
				{
					Vector vectMedia = slide.getMediaList();
					Enumeration enuMedia = vectMedia.elements();
					while (enuMedia.hasMoreElements()==true) // parcours des medias
				    {
						OSMMedia media = (OSMMedia)enuMedia.nextElement();
						OSMPageItemProperties mediaProperties = media.getProperties();
						if( media.isIncluded() ) // le media est exporte ou non ?
						{
							switch(media.getMediaType())
							{
								case 0 : // image
	            					if( m_DialogExport.isHTMLImgIncluded() )
	 								{
	            						OSMSlide slidePage = (OSMSlide)(media.getOSMElement().getPage());
	            						// Below the line, every media of the slide is exported.
	            						// Above it, only media whose element is on this very slide
	            						// are exported.
	            						boolean pageOK = (AboveTheLine==false)? true : false;
	            						if( AboveTheLine && slidePage==slide) // permet de verifier si le media appartient à la diapositive
	            							pageOK = true;
	            					  	if( pageOK == true){

                                    		// Ajout d'une image forcement
	            							nameImage = media.getOSMElement().getOSMImgMedia().getFileName();
	            					   		// Telechargement de l'image dans le dossier html
                                    		copyFile(	media.getOSMElement().getOSMImgMedia().getAbsoluteFileName(),
		                                      			slideFolderPath +
													    nameImage);

	            							int l = mediaProperties.getX() / m_coeff;
											int t = mediaProperties.getY() / m_coeff;
											int w = mediaProperties.getW() / m_coeff;
											int h = mediaProperties.getH() / m_coeff;

											// Media ids come from the media's hash, so each media
											// gets its own rule.
											strStyle += "     #image_" + media.hashCode();
											strStyle += "  {position:absolute;left:"+l+"px;top:"+t+"px;";
											strStyle += "width:"+w+"px;height:"+h+"px;}\n";

                                    		String InnerHTMLPage = createHTMLImagePage(	modelHTMLImage,
                												                countImage,
                                                                                numSlide,
                                                                                slideFolderPath,
                                                                                nameImage ,
                                                                                media.getOSMElement().getURL());
											// countImage runs over the whole export, so image
											// pages are numbered image0.html, image1.html and so
											// on across all slides and never share a name.
											countImage++;

											// Fin de la création du fichier HTML associé à l'image

											// Lien vers la page de l'image dans le code HTML de la diapositive
											strBody += "        <div id=\"image_" + media.hashCode() + "\">";
											strBody+=	"<a href=\""+InnerHTMLPage+"\">" + "<img border=\"0\" " +
										  			"src=\"" +nameImage+"\" "+
		    								      		"width=\""+w+"\" "+
			 										"height=\""+h+"\" "+
 													     "alt=\""+IMAGE_ALT+"\"></a></div>"+"\n";
											}
	            					}
	           					break;
								// Text media are exported whenever media are displayed; they have
								// no export option of their own.
								case 1 : // texte
									OSMSlide slidePage = (OSMSlide)(media.getOSMElement().getPage());
	            					boolean pageOK = (AboveTheLine==false)? true : false;
	            					if( AboveTheLine && slidePage==slide) // permet de verifier si le media appartient à la diapositive
	            							pageOK = true;


	            					if( pageOK == true)
									{
										// Text media take their font from the model of the page
										// that owns them, which can differ from the current
										// slide's model.
										OSMPageModel mdl = slidePage.getModel();
										Font font = mdl.getTrueText().getFont();
										Font newFont = font.deriveFont( font.getSize()/ m_FontCoeff );
										Color colorFont = mdl.getTrueText().getFontColor();
										String fontStyle = convertJavaFontToCSSFont(newFont);

										int l = mediaProperties.getX() / m_coeff;
										int t = mediaProperties.getY() / m_coeff;
										int w = mediaProperties.getW() / m_coeff;
										int h = mediaProperties.getH() / m_coeff;

										strStyle += "     #text_" + media.hashCode();
										strStyle += "  {position:absolute;left:"+l+"px;top:"+t+"px;";
										strStyle += "width:"+w+"px;height:"+h+"px;";

										strStyle+= "font-family:"+fontStyle+",sans-serif;";
										strStyle+= "font-size:"+newFont.getSize()+"pt;";
										strStyle+= "color : #"+getHexaColor(colorFont)+";";
										if( newFont.isBold() )
											strStyle+= "font-weight : bold;";
										if( newFont.isItalic() )
										    strStyle+= "font-style : italic;";
										if( mdl.getTrueText().getFontUnderlined() )
					   					 	strStyle+= "text-decoration:underline;";

										strStyle+= "}\n";

										strBody += "        <div id=\"text_" + media.hashCode() + "\">";

										String text = media.getOSMElement().getOSMTxtMedia().getText();
										strBody+= convert2HTML(text) + "</div>\n";
									}
           						break;
          						case 4 : // video
          							if( m_DialogExport.isHTMLVidIncluded() )
          							{
                                		OSMSlide slidePageVideo = (OSMSlide)(media.getOSMElement().getPage());
                                		boolean pageOKVideo = (AboveTheLine==false)? true : false;
                                		if( AboveTheLine && slidePageVideo==slide) // permet de verifier si le media appartient à la diapositive
                                				pageOKVideo = true;
                                		if( pageOKVideo == true)
                                		{
                                    		// Ajout d'une video forcement
                                			nameImage = media.getOSMElement().getOSMVidMedia().getFileName();
                                	   		// Telechargement de la video dans le dossier html
                                			copyFile(	media.getOSMElement().getOSMVidMedia().getAbsoluteFileName(),
                                                  			slideFolderPath +
                                						    nameImage);
                                			int l = mediaProperties.getX() / m_coeff;
                								int t = mediaProperties.getY() / m_coeff;
                								int w = mediaProperties.getW() / m_coeff;
                								int h = mediaProperties.getH() / m_coeff;

                									strStyle += "     #video_" + media.hashCode();
                								strStyle += "  {position:absolute;left:"+l+"px;top:"+t+"px;";
                								strStyle += "width:"+w+"px;height:"+h+"px;}\n";

                								OSMVidMedia VidMedia = (OSMVidMedia)media;
                								String InnerHTMLPageVideo = createHTMLVideoPage( modelHTMLVideo,
                												                                countVideo,
                                                                                                numSlide,
                                                                                                slideFolderPath,
                													                            nameImage,
                                                                                                media.getOSMElement().getURL(),
                								        									                            VidMedia.getDimension().width,
                								        										                        VidMedia.getDimension().height);
                								// Video pages are numbered the same way across the
                								// whole export.
                								countVideo++;
                								// Fin de la création du fichier HTML associé à la vidéo

                								// Création de la miniature
                								copyFile( "resources/html/video.ico", slideFolderPath + "video.ico" ); // miniature
                								// Video et lien vers sa page dans le code HTML de la diapositive
                								strBody += "<div id=\"video_" + media.hashCode() + "\">"+"\n";
                							    strBody+= "<embed src=\"" + nameImage + "\" " +
                	             						    "autostart=\"false\" scale=\"tofit\" controller=\"true\" " +
                	             						    "width=\""+w+"\" " +
                	             						    "height=\""+h+"\" >" +
                											 "</embed>"+"\n";
                							    strBody +="<a href=\"" + InnerHTMLPageVideo + "\">"+
                                                         "<img src=\""+"video.ico"+"\" " +
                										 "border=\"0\" " +
                										 "alt=\""+VIDEO_ALT+"\"></a>"+"\n";
                							    strBody +="</div>"+"\n";
                                		}
          							}
          						break;
              				}
						}
					} // while média
			    }

 				// Numéro de la diapositive
				if( pageModel.getNumber().isDisplayed() )
				{
						OSMPageItemProperties prop = slide.getNumberProperties();

						Font font = pageModel.getNumber().getFont();
						Font fontHTML = font.deriveFont( font.getSize() / m_FontCoeff );

						String fontStyle = convertJavaFontToCSSFont(font);
						Color colorFont = pageModel.getNumber().getFontColor();

						int l = prop.getX()/m_coeff + marge;
						int t = prop.getY()/m_coeff;
						int w = prop.getW()/m_coeff - marge;
						int h = prop.getH()/m_coeff - marge;
						strStyle+= "   #number_" + element.hashCode();
						strStyle+= "  {position:absolute;left:"+l+"px;top:"+t+"px;";
						strStyle+= "width:"+w+"px;height:"+h+"px;";

				        strStyle+= "font-family:"+fontStyle+",sans-serif;";
						strStyle+= "font-size:"+fontHTML.getSize()+"pt;";
						strStyle+= "color : #"+getHexaColor(colorFont)+";";

						if( fontHTML.isBold() )
							strStyle+= "font-weight : bold;";
						if( fontHTML.isItalic() )
						    strStyle+= "font-style : italic;";
						if( pageModel.getNumber().getFontUnderlined() )
	   					 	strStyle+= "text-decoration:underline;";

						strStyle+= "}\n";
						strBody+= "<div id=\"number_" + element.hashCode() + "\">";
                        // indexOf gives the position of the first occurrence, which equals
                        // numSlide when each slide appears once in the list.
                        strBody += (pageList.indexOf(slide)+1);
	    				// Fermeture
						strBody+= "</div>\n";
				}

				// Rajoute des class CSS
				strStyle +=	"     .liennavig  {font-family:Verdana,sans-serif; font-size:8pt; text-decoration: none}"+"\n";
		        strStyle +=	"     .lienexterne{font-family:Verdana,sans-serif; font-size:8pt; text-decoration: none}"+"\n";
		        strStyle +=	"     .titlenavig {font-family:Verdana,sans-serif; font-size:9pt;}"+"\n";
		        // This #body rule is left open and is closed by the background-image line below.
		        // Nothing may be appended to strStyle between the two.
		        strStyle += "     #body       {position:absolute;left:0;top:0;width:800;height:640;";

		        // Recuperation du background
                // Si pas encore créé (le background) on le créé
                String bgName = "bg_"+slide.hashCode()+".png";
                // Backgrounds are keyed by the model's background object, so slides that share it
                // reuse the first PNG. The file name comes from the hash of the first slide that
                // used it.
                if( m_BackTab.containsKey(slide.getModel().getBackground())==false)
                {
                	// Création de la slide échelle 1:1
                	m_BackTab.put( slide.getModel().getBackground(), bgName);

                	// Affiche la diapositive pour en capturer le fond
                	panelViewer.goPage(panelViewer.getPageIndex(slide)+1, false, false);

                    // On ajout l'image
                    panelViewer.repaint();
                    panelViewer.getBackgroundComponent().saveAsImage(slideFolderPath, bgName);
                }
                else
                {
                	bgName = (String)m_BackTab.get(slide.getModel().getBackground());
                }
 	           	// The 20px vertical offset matches the 20px navigation bar, so the background
 	           	// lines up with #slide at top 20.
 	           	strStyle +=	"background-image : url(\"" + bgName + "\")"+";background-repeat: no-repeat;background-position: 0px 20px;}"+"\n";

 	           	strStyle +=	"     #navigation {position:absolute;left:0;top:0;width:800;height:20}"+"\n";
		        strStyle +=	"     #slide      {border:solid;border-width:1;position:absolute;left:0px;top:20px;width:800;height:600;}"+"\n";
	       	    strStyle +=	"     #footer     {position:absolute;left:0;top:620;width:800;height:20}"+"\n";

    	        // Media
		        htmlPage = replaceTag( htmlPage, "{SLIDE.MEDIA}", strBody );

				// Remplacer le style
 				htmlPage = replaceTag( htmlPage, "{STYLE}", strStyle );

				// Création de la diapositive au format HTML
 				File slideFile = new File( slideFolderPath + SLIDE_FILENAME + (numSlide+1) + ".html" );
 				// Every page is written with getBytes(), which uses the platform's default
 				// charset.
 				slideFile.getParentFile().mkdirs();
        		FileOutputStream slideFileStream = new FileOutputStream( slideFile );
        		slideFileStream.write( htmlPage.getBytes() );
        		slideFileStream.close();
        		// contenu html de la liste des diapositives
        		if( m_DialogExport.isHTMLFrameIncluded())
        		{
        			// In frame mode the list page lives inside the _fichiers folder and its links
        			// open in the "main" frame. Otherwise the list sits at the parent level and
        			// its links go through the folder.
        			htmlList  =  htmlList + "  <li><a href=\"" + SLIDE_FILENAME + (numSlide+1) + ".html\"";
        			htmlList += " target=\"main\"";
        		}
        		else
        			htmlList  =  htmlList + "  <li><a href=\"" + m_FileNameShort + "_fichiers" + "/" + SLIDE_FILENAME + (numSlide+1) + ".html\"";

                htmlList = htmlList + ">" + convert2HTML(element.getTitle()) + "</a></li>\n";
 			} // end for( int numSlide=0 ; numSlide<pageList.size() ; numSlide++ )

   			// création du fichier HTML contenant la liste des diapositives
   			String title = convert2HTML(m_Document.getPresentation().getTitle());
   			String htmltitle = convert2HTML((String) OSMUser.USER.getProperty("labels.htmltitle", OSMApplication.Localisation.getString("OSM_LabelsHTMLTitle")));
   			modelHTML = replaceTag( modelHTML, "{TITLE}", title );
   			modelHTML = replaceTag( modelHTML, "{HTMLTITLE}", htmltitle );
			modelHTML = replaceTag( modelHTML, "{SLIDE.LIST}", htmlList );

			// Création avec cadre ou non
			if( m_DialogExport.isHTMLFrameIncluded())
			{
   				modelHTMLFrame = replaceTag( modelHTMLFrame, "{TITLE}", title );

   				String text = "";
   				// These SRC paths must match the files written below: the list page
   				// <name>_index.html inside the folder, and the first slide file.
   				text+=  "<FRAME NAME=\"left\" SRC=\""+ m_FileNameShort + "_fichiers" + "/" + m_FileNameShort + "_index.html" + "\"";
   				text+=  " MARGINWIDTH=\"3\" MARGINHEIGHT=\"10\" SCROLLING=\"auto\">"+"\n";
   				text+=  "<FRAME NAME=\"main\" ";
   				text+=  "SRC=\"" + m_FileNameShort + "_fichiers" + "/" + SLIDE_FILENAME + 1 + ".html" + "\"";
   				text+=  " MARGINWIDTH=\"3\" MARGINHEIGHT=\"10\">";

				modelHTMLFrame = replaceTag( modelHTMLFrame, "{MAIN.TEXT}", text );

				// Cadre gauche, les liens pour chaque page dans un fichier html a cote.
				m_File.getParentFile().mkdirs();
   				FileOutputStream fileOutputStream = new FileOutputStream( m_File );
   				fileOutputStream.write( modelHTMLFrame.getBytes() );
   				fileOutputStream.close();

   				File fileouHTML = new File(htmlFolderPath + "/" + m_FileNameShort + "_index.html" );
   				fileouHTML.getParentFile().mkdirs();
   				FileOutputStream indexOutputStream = new FileOutputStream( fileouHTML );
     			indexOutputStream.write( modelHTML.getBytes() );
     			indexOutputStream.close();
			}
			else
			{
				m_File.getParentFile().mkdirs();
   				FileOutputStream htmlOutputStream = new FileOutputStream( m_File );
   				htmlOutputStream.write( modelHTML.getBytes() );
   				htmlOutputStream.close();
			}

			// Copie le fichier theend.html
			modelHTMLEnd = replaceTag( modelHTMLEnd, "{SLIDESHOW.END}",convert2HTML(OSMApplication.Localisation.getString("SVW_StopText") ));
			// The closing page goes into the slide folder, where the last slide's next link
			// expects it.
			File endFile = new File(slideFolderPath + "theend.html");
			endFile.getParentFile().mkdirs();
			FileOutputStream endFileOutputStream = new FileOutputStream( endFile );
			endFileOutputStream.write( modelHTMLEnd.getBytes() );
			endFileOutputStream.close();

			frame.setVisible(false);
			return( true );
		}
		catch( Throwable e )
		{
			// Any failure, including a missing model file, ends the export with false. Files
			// already written stay in place.
			return( false );
		}
		finally
		{
			if( frame != null )
				frame.dispose();
		}
   }// fin exportToHTML

	/**
	 * Creer la page html
	 *
	 *
	 **/
	public String createHTMLImagePage(	String modelHTMLImage,
					int numImage ,
					int numSlide,
                    String slideFolderPath,
                	String nameImage ,
					String urlInImage) throws Throwable
	{
	   // Writes image<numImage>.html next to the slide and returns that name, for use as the
	   // thumbnail link target.
	   try
	   {
	      // modele de page HTML servant à représenter l'image
	      String HTMLPageWithImage = "";

	      // le nom de la page
	      String nameSoundOrImagePage ="image"+numImage+".html";

	         HTMLPageWithImage= new String( modelHTMLImage );

		     HTMLPageWithImage = replaceTag( HTMLPageWithImage, "{BACK.LINK}", SLIDE_FILENAME + (numSlide+1) + ".html" );
		     HTMLPageWithImage = replaceTag( HTMLPageWithImage, "{BACK.TEXT}", BACK_LABEL );

		     String str = "";
		     if( urlInImage.length()>0)
		     {
		       // Ajout d'un "http://" si besoin
		       if( urlInImage.toLowerCase().startsWith("http://") == false && urlInImage.toLowerCase().startsWith("https://") == false )
		         urlInImage = "http://" + urlInImage;
 		 	   str = LINK_LABEL +" : ";
		       String urlEncoded = escapeHTMLAttribute(urlInImage);
		       str+= "<a href=\"" + urlEncoded + "\">"+ urlEncoded + "</a>";
	         }
		     HTMLPageWithImage = replaceTag( HTMLPageWithImage, "{LINK.LINK}", escapeHTMLAttribute(urlInImage) );
	         HTMLPageWithImage = replaceTag( HTMLPageWithImage, "{LINK.TEXT}", str );

    	     str="";
	         // cad les div id
	    	 str+= "<div id=\"image\">"+"<img border=\"0\" " +
			  		"src=\"" +
					nameImage+"\"></a></div>"+"\n";
		     HTMLPageWithImage = replaceTag( HTMLPageWithImage, "{IMAGE.MEDIA}", str );

	         // Création du dossier contenant le fichier html=chemin+formatter
	      	 File imageHTMLFile = new File( slideFolderPath +
	                                         nameSoundOrImagePage );
	      	 imageHTMLFile.getParentFile().mkdirs();
	         // Reecriture du document html
     		 FileOutputStream imageHTMLFileOutputStream = new FileOutputStream( imageHTMLFile );
       		 imageHTMLFileOutputStream.write( HTMLPageWithImage.getBytes() );
       		 imageHTMLFileOutputStream.close();

	      return(nameSoundOrImagePage);
	  }
	  catch( Throwable t )
	  {
		throw t;
	  }
    }// fin createHTMLImagePage


	/*
	 * [ createHTMLSoundPage ]
	 */
	public String createHTMLSoundPage(	String modelHTMLWave,
										int numSounds,
					  					int numberSounds,
					  					int numSlide,
                      					String slideFolderPath,
                  						String nameSnd,
	             						int timeSound) throws Throwable
	{
	   // Writes wave<numSlide>-<numSounds>.html and returns its name. The page plays nameSnd
	   // hidden and may chain to the next sound page.
	   try
	   {
	      // le nom de la page
	      String nameSoundOrImagePage ="wave"+numSlide+"-"+(numSounds)+".html";
	         String HTMLPageWithWAVE="";
	         HTMLPageWithWAVE=new String( modelHTMLWave );
    	     String metanext = "";
    	     // Sound pages form a chain. Page n refreshes to page n+1 after timeSound seconds, and
    	     // the last page (n equal to numberSounds) gets no refresh. For three sounds on
    	     // numSlide 4 this gives wave4-1.html, then wave4-2.html, then wave4-3.html.
    	     if (numSounds<numberSounds) // eviter le lien vers une page qui n'existera pas
	             {
	              int css=numSlide;
	              metanext= "<META HTTP-EQUIV=\"Refresh\" CONTENT=\""+timeSound+";URL="+"wave"+(css)+"-"+(numSounds+1)+".html\">";
	             }
			 // enchainement vers le son suivant
             HTMLPageWithWAVE = replaceTag(HTMLPageWithWAVE,"{META.SOUND}",metanext);

        	 String strBody ="";
		     // cad les div id
    		 strBody+= "<EMBED SRC=\""+ nameSnd +"\" autostart=true HIDDEN=true>"+"\n";
	         HTMLPageWithWAVE = replaceTag(HTMLPageWithWAVE,"{WAVE}",strBody); // Contient le code HTML du wave
	         // Création du dossier contenant le fichier html=chemin+formatter
	      	 File soundHTMLFile = new File( slideFolderPath + nameSoundOrImagePage );
	      	 soundHTMLFile.getParentFile().mkdirs();
	         // Reecriture du document html
     		 FileOutputStream imageHTMLFileOutputStream = new FileOutputStream( soundHTMLFile );
       		 imageHTMLFileOutputStream.write( HTMLPageWithWAVE.getBytes() );
       		 imageHTMLFileOutputStream.close();

	      return(nameSoundOrImagePage);
		} // fin del try
		catch (Throwable t)
		{
		throw t;
		}
	  }// Fin createHTMLSoundPage

	/*
	 * [ createHTMLVideoPage ]
	 */
	public String createHTMLVideoPage( String modelHTMLImage,
									  int numVideo ,
									  int numSlide,
									  String slideFolderPath,
									  String nameVideo ,
									  String urlInVideo,
									  int widthVideo, int heightVideo ) throws Throwable
	{
		// Same layout as the image page, but the model passed in is the video model. The returned
		// name is video<numVideo>.html.
		try
		{
		    // modele de page HTML servant à représenter la video
		    String HTMLPageWithVideo = "";

		    // le nom de la page
		    String nameSoundOrImagePage ="video"+numVideo+".html";

		    // Remplacer les tags
		    HTMLPageWithVideo = replaceTag( new String( modelHTMLImage ), "{BACK.LINK}", SLIDE_FILENAME + (numSlide+1) + ".html" );
		    HTMLPageWithVideo = replaceTag( HTMLPageWithVideo, "{BACK.TEXT}", BACK_LABEL );

		    String str = "";
		    if ( urlInVideo.length()>0)
		    {
		        // Ajout d'un "http://" si besoin
		        if( urlInVideo.toLowerCase().startsWith("http://") == false && urlInVideo.toLowerCase().startsWith("https://") == false )
		        urlInVideo = "http://" + urlInVideo;
		        str = LINK_LABEL+ " : ";
		        String urlEncoded = escapeHTMLAttribute(urlInVideo);
		        str+= "<a href=\"" + urlEncoded + "\">"+ urlEncoded + "</a>";
		    }
		    HTMLPageWithVideo = replaceTag( HTMLPageWithVideo, "{LINK.LINK}", escapeHTMLAttribute(urlInVideo) );
		    HTMLPageWithVideo = replaceTag( HTMLPageWithVideo, "{LINK.TEXT}", str );

		    // HRF pour la video
		    str = "<div id=\"video\">"+"\n";
		  	str+= "<embed src=\"" + nameVideo + "\"";
		    str+= " autostart=" + "\"" + "false" + "\" " + "scale=\"tofit\" controller=\"true\"" +
		          "width=\""+widthVideo+"\" " + "height=\""+heightVideo+"\" >" +
		          "</embed>";
		    str+= "</div>" + "\n";
		    HTMLPageWithVideo = replaceTag( HTMLPageWithVideo, "{VIDEO.MEDIA}", str );

		    // Création du dossier contenant le fichier html=chemin+formatter
		    File imageHTMLFile = new File( slideFolderPath + nameSoundOrImagePage );
		    imageHTMLFile.getParentFile().mkdirs();

		    // Reecriture du document html
		    FileOutputStream imageHTMLFileOutputStream = new FileOutputStream(imageHTMLFile);
		    imageHTMLFileOutputStream.write( HTMLPageWithVideo.getBytes() );
		    imageHTMLFileOutputStream.close();
		    return(nameSoundOrImagePage);
		}
		catch( Throwable t )
		{
		    throw t;
		}
	} // fin createHTMLVideoPage

     // Verifier la presence d'un son dans la slide : renvoie vrai si au moins 1 son
	 public boolean isAnySoundInSlide(OSMElement element)
	 {
		// Must keep the same conditions as countSoundsInSlide and the export loop; it returns
		// false whenever sound export is off.
		boolean ok = false;
	    if( m_DialogExport.isHTMLSndIncluded() ==true)
	    {
	        // Verification si l'element lui meme contient un son
	 	    if( element.getOSMSndMedia()!=null && element.getOSMSndMedia().isIncluded() )
	 	        ok = true;

	 	    if( OSMTreeEditorPanel.isAboveTheLine(element.getComponent())== false){
			   // Parcours des fils
			   Vector lsons = new Vector();
			   OSMElement.getSons(element,lsons);
			   for( int n=0;n<lsons.size();n++)
			   {
			 	   OSMElement son = (OSMElement)lsons.get(n);
			 	   if( son.getOSMSndMedia()!=null && son.getOSMSndMedia().isIncluded() )
			 		   ok = true;
			   }
			}
		} // end if( m_DialogExport.isHTMLSndIncluded() ==true)
	    return(ok);
	}// end isAnySoundInSlide

     // Compter le nombre de sons dans la slide
	 public int countSoundsInSlide(OSMElement element)
	 {
		// Counts the element's own included sound plus, below the line, each child's. The result
		// is 0 when sound export is off.
		int count=0;
	    if( m_DialogExport.isHTMLSndIncluded() ==true)
	    {
	        // Verification si l'element lui meme contient un son
	 	    if( element.getOSMSndMedia()!=null && element.getOSMSndMedia().isIncluded() )
	 	        count++;

	 	    if( OSMTreeEditorPanel.isAboveTheLine(element.getComponent())== false){
			   // Parcours des fils
			   Vector lsons = new Vector();
			   OSMElement.getSons(element,lsons);
			   for( int n=0;n<lsons.size();n++)
			   {
			 	   OSMElement son = (OSMElement)lsons.get(n);
			 	   if( son.getOSMSndMedia()!=null && son.getOSMSndMedia().isIncluded() )
			 		   count++;
			   }
			}
		} // end if( m_DialogExport.isHTMLSndIncluded() ==true)
	    return(count);
	}// end countSoundsInSlide


	 public boolean isAnyOralNotesInSlide(OSMSlide slide)
	 {
			boolean ok = false;

			// Returns true only when oral notes are exported and the slide names an oral notes
			// file.
			if (m_DialogExport.isHTMLComIncluded()==true)
			    if( slide.getOralNotesFilename().equals("")==false)
			    	ok = true;

			return(ok);
	}// end isAnyOralNotesInSlide

	/**
	 * Remplace les caractères accentués pour obtenir un nom utilisable dans un chemin.
	 */
	public String transformString(String mystr)
    {
	   // Only the lowercase accented letters of the path table are mapped, so "Été" becomes "Éte".
	   // Every other character is kept.
	   String newMyStr="";
       String item = "";

       for(int ns=0;ns<mystr.length();ns++)
       {
		   item = mystr.substring(ns,ns+1);
           String newItem = (String)this.m_ConversionTablePath.get(item);
           if(newItem!=null)
           {
      		  newMyStr+=newItem;
      		  continue;
           }
   		   newMyStr+=item;
      }
      return(newMyStr);
    }


	/**
	 * convert2HTML.
	 *   Convertit chaque caractère de la chaîne en son code HTML.
	 */
	public String convert2HTML( String str )
	{
		String returnString = "";
		String ligne      = "";

		for( int i=0; i<str.length(); i++ )
		{
			// Characters missing from the table pass through, so '&' and quotes are not escaped,
			// while '<', '>' and line breaks are. A null string throws.
			ligne = str.substring(i,i+1);
			returnString = returnString + getHTMLCode4String(ligne);
		}

		return( returnString );
	}

	public String convertJavaFontToCSSFont(Font fontUsed)
	{
		String fontStyle = fontUsed.getName();
        // On macOS the family name is used instead of the font name.
        if(System.getProperty("os.name").toLowerCase().startsWith("mac"))
        	fontStyle = fontUsed.getFamily();
		fontStyle="\""+fontStyle+"\"";

		// These logical names, whatever their case, map to unquoted generic CSS families. Any other
		// name stays quoted, so Arial is written as "Arial" with its quotes.
		if(fontStyle.equalsIgnoreCase("\"sansserif\""))
	       fontStyle = "sans-serif";
	    else
		if(fontStyle.equalsIgnoreCase("\"serif\""))
    		fontStyle = "serif";
    	else
		if(fontStyle.equalsIgnoreCase("\"monospaced\""))
    		fontStyle = "monospace";
    	else
		if(fontStyle.equalsIgnoreCase("\"dialog\""))
    		fontStyle = "sans-serif";
    	else
		if(fontStyle.equalsIgnoreCase("\"dialoginput\""))
    		fontStyle = "monospace";

		return(fontStyle);
	}

	/**
	 * getHTMLCode4String.
	 *   Renvoie le code HTML correspondant au caractère.
	 */

	public String getHTMLCode4String(String str)
	{
		// Returns the character itself when the table has no entry for it.
		String code = "";
		code = (String)this.m_ConversionTableHTML.get(str);
		if( code != null )
			str = code;

		return( str );
	}

	/**
 	 *	Copie le fichier srFile vers dtFile.
 	 */
	 public void copyFile(String srFile, String dtFile)
	 {
      try{
        FileInputStream in = new FileInputStream(srFile);

        File f2 = new File(dtFile);
        f2.getParentFile().mkdirs();

        // Parent folders are created first. Any failure, such as a missing source, is dropped
        // without notice, and the export carries on without that file.
        FileOutputStream out = new FileOutputStream(f2);

        byte[] buf = new byte[8096];
        int len;
        while ((len = in.read(buf)) > 0){
          out.write(buf, 0, len);
        }
        in.close();
        out.close();
       }
      catch(Exception e){}
	}// copyFile

	/**
 	 *	double chaque séparateur du chemin
 	 *
 	 */
	 public String transformPathToHTMLPath(String str,String mark)
	 {
		String truePath = "";
		String item      = "";

		// Parcours caractere par caractere
		for( int i=0; i<str.length(); i++ )
		{
			item = str.substring(i,i+1);

			// For example, "C:\a\" with mark "\" gives "C:\\a\\".
			if( item.equals(mark) )
				truePath = truePath +item+mark;
			else
		        truePath = truePath + item;
		}// next i

		return( truePath );
	}

	private String replaceTag( String str, String tag, String replace )
	{
		String  result  = "";
		int     lastPos = str.indexOf(tag);

		// Each pass rescans the whole string, inserted text included, so the replacement must not
		// contain the tag. A replacement equal to the tag leaves the string unchanged. Every
		// occurrence is replaced, with one recursion level per occurrence.
		if( lastPos != -1 && replace.equals(tag)==false)
			result = replaceTag( str.substring(0,lastPos) + replace + str.substring(lastPos+tag.length()), tag, replace );
		else
			result = str;

		return( result );
	}

 	/**
	 * initConversionTable().
	 *   Rempli la table de conversion des caractères en caractères HTML
	 *   et la table de conversion des caractères en caractères sans accent
	 *   utilisables pour créer un chemin lisible.
	 */
 	private void initConversionTable()
 	{
    	// création de la table de conversion des caractères en HTML
    	m_ConversionTableHTML = new Hashtable<String,String>();
    	// Keys are single characters, matching the one-character lookups in convert2HTML.
    	m_ConversionTableHTML.put( new String("Æ"), new String("&AElig;") );
    	m_ConversionTableHTML.put( new String("Á"), new String("&Aacute;") );
    	m_ConversionTableHTML.put( new String("Â"), new String("&Acirc;") );
    	m_ConversionTableHTML.put( new String("À"), new String("&Agrave;") );
    	m_ConversionTableHTML.put( new String("Å"), new String("&Aring;") );
    	m_ConversionTableHTML.put( new String("Ã"), new String("&Atilde;") );
    	m_ConversionTableHTML.put( new String("Ä"), new String("&Auml;") );
    	m_ConversionTableHTML.put( new String("Ç"), new String("&Ccedil;") );
    	m_ConversionTableHTML.put( new String("Ð"), new String("&ETH;") );
    	m_ConversionTableHTML.put( new String("É"), new String("&Eacute;") );
    	m_ConversionTableHTML.put( new String("Ê"), new String("&Ecirc;") );
    	m_ConversionTableHTML.put( new String("È"), new String("&Egrave;") );
    	m_ConversionTableHTML.put( new String("Ë"), new String("&Euml;") );
    	m_ConversionTableHTML.put( new String("Í"), new String("&Iacute;") );
    	m_ConversionTableHTML.put( new String("Î"), new String("&Icirc;") );
    	m_ConversionTableHTML.put( new String("Ì"), new String("&Igrave;") );
    	m_ConversionTableHTML.put( new String("Ï"), new String("&Iuml;") );
    	m_ConversionTableHTML.put( new String("Ñ"), new String("&Ntilde;") );
    	m_ConversionTableHTML.put( new String("Ó"), new String("&Oacute;") );
    	m_ConversionTableHTML.put( new String("Ô"), new String("&Ocirc;") );
    	m_ConversionTableHTML.put( new String("Ò"), new String("&Ograve;") );
    	m_ConversionTableHTML.put( new String("Ø"), new String("&Oslash;") );
    	m_ConversionTableHTML.put( new String("Õ"), new String("&Otilde;") );
    	m_ConversionTableHTML.put( new String("Ö"), new String("&Ouml;") );
    	m_ConversionTableHTML.put( new String("Þ"), new String("&THORN;") );
    	m_ConversionTableHTML.put( new String("Ú"), new String("&Uacute;") );
    	m_ConversionTableHTML.put( new String("Û"), new String("&Ucirc;") );
    	m_ConversionTableHTML.put( new String("Ù"), new String("&Ugrave;") );
    	m_ConversionTableHTML.put( new String("Ü"), new String("&Uuml;") );
    	m_ConversionTableHTML.put( new String("Ý"), new String("&Yacute;") );
    	m_ConversionTableHTML.put( new String("á"), new String("&aacute;") );
    	m_ConversionTableHTML.put( new String("â"), new String("&acirc;") );
    	m_ConversionTableHTML.put( new String("æ"), new String("&aelig;") );
    	m_ConversionTableHTML.put( new String("à"), new String("&agrave;") );
    	m_ConversionTableHTML.put( new String("å"), new String("&aring;") );
    	m_ConversionTableHTML.put( new String("ã"), new String("&atilde;") );
    	m_ConversionTableHTML.put( new String("ä"), new String("&auml;") );
    	m_ConversionTableHTML.put( new String("ç"), new String("&ccedil;") );
    	m_ConversionTableHTML.put( new String("é"), new String("&eacute;") );
    	m_ConversionTableHTML.put( new String("ê"), new String("&ecirc;") );
    	m_ConversionTableHTML.put( new String("è"), new String("&egrave;") );
    	m_ConversionTableHTML.put( new String("ð"), new String("&eth;") );
    	m_ConversionTableHTML.put( new String("ë"), new String("&euml;") );
    	m_ConversionTableHTML.put( new String("í"), new String("&iacute;") );
    	m_ConversionTableHTML.put( new String("î"), new String("&icirc;") );
    	m_ConversionTableHTML.put( new String("ì"), new String("&igrave;") );
    	m_ConversionTableHTML.put( new String("ï"), new String("&iuml;") );
    	m_ConversionTableHTML.put( new String("ñ"), new String("&ntilde;") );
    	m_ConversionTableHTML.put( new String("ó"), new String("&oacute;") );
    	m_ConversionTableHTML.put( new String("ô"), new String("&ocirc;") );
    	m_ConversionTableHTML.put( new String("ò"), new String("&ograve;") );
    	m_ConversionTableHTML.put( new String("ø"), new String("&oslash;") );
    	m_ConversionTableHTML.put( new String("õ"), new String("&otilde;") );
    	m_ConversionTableHTML.put( new String("ö"), new String("&ouml;") );
    	m_ConversionTableHTML.put( new String("ß"), new String("&szlig;") );
    	m_ConversionTableHTML.put( new String("þ"), new String("&thorn;") );
    	m_ConversionTableHTML.put( new String("ú"), new String("&uacute;") );
    	m_ConversionTableHTML.put( new String("û"), new String("&ucirc;") );
    	m_ConversionTableHTML.put( new String("ù"), new String("&ugrave;") );
    	m_ConversionTableHTML.put( new String("ü"), new String("&uuml;") );
    	m_ConversionTableHTML.put( new String("ý"), new String("&yacute;") );
    	m_ConversionTableHTML.put( new String("ÿ"), new String("&yuml;") );
    	// Line breaks in titles, notes and text become HTML breaks.
    	m_ConversionTableHTML.put(new String("\n"), new String("<BR>"));
    	m_ConversionTableHTML.put(new String("\u20AC"), new String("&euro;")); // caractère euro
    	m_ConversionTableHTML.put(new String("<"), new String("&lt;")); // element reserve html
    	m_ConversionTableHTML.put(new String(">"), new String("&gt;")); // element reserve html



    	// création de la table de conversion des caractères sans accent
    	m_ConversionTablePath = new Hashtable<String,String>();
    	m_ConversionTablePath.put( new String("á"), new String("a") );
    	m_ConversionTablePath.put( new String("â"), new String("a") );
    	m_ConversionTablePath.put( new String("à"), new String("a") );
    	m_ConversionTablePath.put( new String("å"), new String("a") );
    	m_ConversionTablePath.put( new String("ã"), new String("a") );
    	m_ConversionTablePath.put( new String("ä"), new String("a") );
    	m_ConversionTablePath.put( new String("ç"), new String("c") );
    	m_ConversionTablePath.put( new String("é"), new String("e") );
    	m_ConversionTablePath.put( new String("ê"), new String("e") );
    	m_ConversionTablePath.put( new String("è"), new String("e") );
    	m_ConversionTablePath.put( new String("ë"), new String("e") );
    	m_ConversionTablePath.put( new String("í"), new String("i") );
    	m_ConversionTablePath.put( new String("î"), new String("i") );
    	m_ConversionTablePath.put( new String("ì"), new String("i") );
    	m_ConversionTablePath.put( new String("ï"), new String("i") );
    	m_ConversionTablePath.put( new String("ó"), new String("o") );
    	m_ConversionTablePath.put( new String("ô"), new String("o") );
    	m_ConversionTablePath.put( new String("ò"), new String("o") );
    	m_ConversionTablePath.put( new String("õ"), new String("o") );
    	m_ConversionTablePath.put( new String("ö"), new String("o") );
    	m_ConversionTablePath.put( new String("ú"), new String("u") );
    	m_ConversionTablePath.put( new String("û"), new String("u") );
    	m_ConversionTablePath.put( new String("ù"), new String("u") );
    	m_ConversionTablePath.put( new String("ü"), new String("u") );
 	}// end intit

	/**
	 * getHexaColor()
	 * transforme une couleur en valeur hexadecimal
	 */
	private String getHexaColor(Color colorFont)
	{
		// Retourne la valeur hexa de la couleur (2 chiffres par composante)
		String hexaColor ="";
		int tmp = colorFont.getRed();
		// Each component is padded to two lowercase hex digits, so (10, 200, 255) gives 0ac8ff.
		if (tmp<16) hexaColor+='0';
		hexaColor+=Integer.toString(tmp,16);

		tmp = colorFont.getGreen();
		if (tmp<16) hexaColor+='0';
		hexaColor+=Integer.toString(tmp,16);

		tmp = colorFont.getBlue();
		if (tmp<16) hexaColor+='0';
		hexaColor+=Integer.toString(tmp,16);

		return(hexaColor);
	}

	/**
	 * escapeHTMLAttribute()
	 * encode les caractères réservés pour un attribut ou un texte HTML
	 */
	private String escapeHTMLAttribute(String str)
	{
		StringBuilder sb = new StringBuilder();
		for( int i=0; i<str.length(); i++ )
		{
			char c = str.charAt(i);
			switch( c )
			{
				// Unlike convert2HTML, this also escapes '&' and both quote signs, so it suits
				// href values as well as link text.
				case '&'  : sb.append("&amp;");  break;
				case '<'  : sb.append("&lt;");   break;
				case '>'  : sb.append("&gt;");   break;
				case '"'  : sb.append("&quot;"); break;
				case '\'' : sb.append("&#39;");  break;
				default   : sb.append(c);
			}
		}
		return( sb.toString() );
	}

	/**
	 * Méthode main.
	 */
	public static void main( String argv[] )
	{
	}// end Main

}
