/*
 * Plays a document's slides in a panel. goPage clears the panel and stops all sound and video,
 * then rebuilds the requested slide from its page model: title, body, page number, included media
 * and background, with positions and fonts divided by getCoeff(). It then starts the slide's
 * audio. Keys, mouse buttons and the goFirst, goPrevious, goNext and goLast methods all lead to
 * goPage, and each of these four methods first undoes any zoom. Going one page past the last shows
 * a black stop screen, and going forward from there calls endOfSlides, which stops media and
 * notifies the viewer. Clicking an image or video zooms it by hiding the other components and
 * swapping the panel's mouse listener, and a second click restores them.
 */
package quadenix.application.slideviewer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import quadenix.application.OSMApplication;
import quadenix.application.common.OSMBackGroundComponent;
import quadenix.application.common.OSMSlidePanel;
import quadenix.application.common.OSMTxtComponent;
import quadenix.application.common.slidecomponent.OSMSlideBody;
import quadenix.application.common.slidecomponent.OSMSlideComponent;
import quadenix.application.common.slidecomponent.OSMSlideMediaImg;
import quadenix.application.common.slidecomponent.OSMSlideMediaTxt;
import quadenix.application.common.slidecomponent.OSMSlideMediaVid;
import quadenix.application.common.slidecomponent.OSMSlideMediaVideoViewer;
import quadenix.application.common.slidecomponent.OSMSlideTxtComponent;
import quadenix.application.data.OSMDocument;
import quadenix.application.data.OSMElement;
import quadenix.application.data.OSMMedia;
import quadenix.application.data.OSMPageModel;
import quadenix.application.data.OSMSlide;
import quadenix.application.data.OSMVidMedia;
import quadenix.application.data.page.OSMPageItemProperties;
import quadenix.application.documenteditor.OSMTreeEditorPanel;
import quadenix.application.slideprinter.OSMGradientCreator;
import quadenix.application.slidesummary.OSMSummaryCreator;
import quadenix.application.sound.OSMPlayListPlayer;

/**
 * Panel wherein Slides are played.
 */
public class OSMSlideViewerPanel extends OSMSlidePanel implements KeyListener {

	// The viewer
	private OSMSlideViewer m_Frame;

	// The document to view
	protected OSMDocument m_Document;

	// The current page
	private int m_CurrentPage;

	// The Pages to view
	private Vector m_Pages;

	// The zoomed component, or null
	private OSMSlideComponent m_ZoomedComponent;

	// For video playing
	OSMSlideMediaVideoViewer m_VideoViewer;
	/**
	 * Background of the page last built by goPage, replaced on each page change and returned by
	 * getBackgroundComponent.
	 */
	OSMBackGroundComponent m_BgCompo;

	// Uses to play audio commments, media and sounds
	OSMPlayListPlayer m_PlayListPlayer = new OSMPlayListPlayer(false);

	// Is the panel for printing?
	private boolean m_IsForPrinting;

	/** Play last page */
	public void goLast() {
		// Unzooming first puts the navigation listener back on the panel and clears m_ModeZoom;
		// otherwise the next page would still be handled as zoomed.
		if (m_ModeZoom && m_ZoomedComponent != null)
			unZoomComponent();
		goPage(getNumberOfPages());

	}

	/* Play first page */
	public void goFirst() {
		if (m_ModeZoom && m_ZoomedComponent != null)
			unZoomComponent();
		goPage(1);

	}

	/** Play previous page */
	public void goPrevious() {
		if (m_ModeZoom && m_ZoomedComponent != null)
			unZoomComponent();
		// Current page 0 (before any page was shown) or 1 ends the show instead of going back.
		if (getCurrentPage() <= 1)
			endOfSlides();
		else
			goPage(getCurrentPage() - 1);
	}

	/** Play next page */
	public void goNext() {
		if (m_ModeZoom && m_ZoomedComponent != null)
			unZoomComponent();
		// Only the stop screen (page count + 1) passes this test. From the last page this goes to
		// page count + 1, which goPage turns into the stop screen.
		if (getCurrentPage() > getNumberOfPages())
			endOfSlides();
		else
			goPage(getCurrentPage() + 1);
	}

	/**
	 * Gives the actual bounds for zooming (50 pixels smaller than window height or width according to image)
	 */
	public Rectangle getBestBounds(Rectangle p) {

		// Fits a rectangle of p's aspect ratio 50 pixels inside the panel on its longer side and
		// centres it. Example with an 800x600 panel: p 400x200 is wide, so w=750,
		// h=750*200/400=375, x=25, y=112. p 100x300 gives h=550, w=183 by integer division, x=308,
		// y=25.
		int h, w, x, y;

		w = this.m_Width;
		h = this.m_Height;

		if (p.width > p.height) {
			w = w - 50;
			h = w * p.height / p.width;
		} else {
			h = h - 50;
			w = h * p.width / p.height;
		}

		x = (this.m_Width - w) / 2;
		y = (this.m_Height - h) / 2;

		return new Rectangle(x, y, w, h);
	}

	/* Go to page, and control audio and video object */
	public void goPage(int n, boolean init_audio, boolean init_video) {
		// m_VideoPlayer is not emptied here, so every viewer created on earlier pages is stopped
		// and unloaded again on each call.
		removeAll();
		for(int i =0; i < m_VideoPlayer.size(); i++) {
			OSMSlideMediaVideoViewer o = (OSMSlideMediaVideoViewer)m_VideoPlayer.get(i);
			o.stop();
			o.unload();
		}
		m_PlayListPlayer.stop();
		// Only 1..page count builds a slide; m_Pages is zero-based, hence n - 1.
		if ((getNumberOfPages() >= n) && (n > 0)) {
			this.setBackground(Color.white);
			m_CurrentPage = n;
			String txt = "";
			OSMSlide slide = (OSMSlide) m_Pages.elementAt(n - 1);
			OSMElement e;
			OSMPageItemProperties p;
			OSMPageModel model = slide.getModel();
			e = slide.getElement();
			if (e.getTitleIsIncluded() && model.getTitle().isDisplayed()) {
				p = slide.getTitleProperties();
				OSMSlideTxtComponent txtcompo;
				// Model coordinates are divided by getCoeff() and rounded; with a coefficient of
				// 2, an x of 300 becomes 150.
				txtcompo = new OSMSlideTxtComponent(this, Math.round(p.getX() / getCoeff()), Math.round(p.getY() / getCoeff()), Math.round(p.getW() / getCoeff()), Math.round(p.getH() / getCoeff()), null);
				Font ft = slide.getModel().getTitle().getFont();
				txtcompo.setFont(ft.deriveFont(ft.getSize2D() / getCoeff()));
				txtcompo.setColor(slide.getModel().getTitle().getFontColor());
				txtcompo.setSelectionnable(false);
				txtcompo.setResizable(false);
				txtcompo.setUnderlined(slide.getModel().getTitle().getFontUnderlined());
				txtcompo.addMouseListener(m_MouseListener);
				add(txtcompo);
				// For slides of type 1, the title text is blank unless the presentation includes
				// titles; the component is still added.
				if (slide.getType() == 1) {
					if (!(m_Document.getPresentation().isThereTitleIncluded()))
						txt = "";
					else
						txt = e.getTitle();
				} else
					txt = e.getTitle();
				txtcompo.setText(txt);
			}
			if (model.getBody().isDisplayed()) {
				p = slide.getBodyProperties();
				OSMSlideBody bdycompo;
				bdycompo = new OSMSlideBody(this, Math.round(p.getX() / getCoeff()), Math.round(p.getY() / getCoeff()), Math.round(p.getW() / getCoeff()), Math.round(p.getH() / getCoeff()), null, true);
				bdycompo.setNoCursor();
				bdycompo.setSlideType(slide.getType());
				Font ft = slide.getModel().getBody().getFont();
				// Body and page-number fonts get an extra 0.96 factor; a 24-point font with
				// coefficient 1 becomes 23.04 points.
				bdycompo.setFont(ft.deriveFont(ft.getSize2D() / getCoeff() * (float) 0.96));
				bdycompo.setColor(slide.getModel().getBody().getFontColor());
				bdycompo.setModel(slide.getModel());
				bdycompo.setSelectionnable(false);
				bdycompo.setResizable(false);
				bdycompo.setUnderlined(slide.getModel().getBody().getFontUnderlined());
				bdycompo.setElement(e);
				bdycompo.addClickListener(m_MouseListener);
				add(bdycompo);
			}
			if (slide.getModel().getNumber().isDisplayed()) {
				p = slide.getNumberProperties();
				int x, y, w, h;
				x = Math.round(p.getX() / getCoeff());
				y = Math.round(p.getY() / getCoeff());
				w = Math.round(p.getW() / getCoeff());
				h = Math.round(p.getH() / getCoeff());
				OSMTxtComponent pgecompo;
				pgecompo = new OSMTxtComponent(this, x, y, w, h);
				Font ft = slide.getModel().getNumber().getFont();
				pgecompo.setFont(ft.deriveFont(ft.getSize2D() / getCoeff() * (float) 0.96));
				pgecompo.setColor(slide.getModel().getNumber().getFontColor());
				pgecompo.setUnderlined(slide.getModel().getNumber().getFontUnderlined());
				pgecompo.addMouseListener(m_MouseListener);
				int index;
				Vector pages;
				// The number shown is the slide's position in the application-wide presentation's
				// page list, not in m_Pages. A slide missing from that list gets indexOf -1 and
				// shows 0.
				pages = OSMApplication.getPresentation().getPageList();

				index = pages.indexOf(slide);
				add(pgecompo);
				pgecompo.setText("" + (index + 1));
			}

			if (model.getMedias().isDisplayed()) {
				OSMMedia omedia;
				// Only included media are shown. Type 0 is an image and type 1 is text; type 4 is
				// video, built only when init_video is set. Other types are skipped. Images and
				// videos get the zoom listener, while text keeps the navigation listener.
				for (Enumeration ex = slide.getMediaList().elements(); ex.hasMoreElements();) {
					omedia = (OSMMedia) ex.nextElement();
					p = omedia.getProperties();
					if (omedia.isIncluded())
						switch (omedia.getMediaType()) {
						case 0: {
							OSMSlideMediaImg img = new OSMSlideMediaImg(this, omedia);
							img.setSelectionnable(false);
							img.setResizable(false);
							img.addMouseListener(m_MouseListenerZoom);
							add(img);
							moveToFront(img);
							img.setElement(e);
							break;
						}

						case 1: {
							OSMSlideMediaTxt txtmedia;
							txtmedia = new OSMSlideMediaTxt(this, omedia);
							Font ft = slide.getModel().getText().getFont();
							txtmedia.setFont(ft.deriveFont(ft.getSize2D() / getCoeff()));
							txtmedia.setColor(slide.getModel().getText().getFontColor());
							txtmedia.setUnderlined(slide.getModel().getText().getFontUnderlined());
							txtmedia.setSelectionnable(false);
							txtmedia.setResizable(false);
							txtmedia.addMouseListener(m_MouseListener);
							add(txtmedia);
							moveToFront(txtmedia);
							txtmedia.setElement(e);
							break;
						}

						case 4: {
							if (init_video) {
								OSMVidMedia vid = (OSMVidMedia) omedia;
								// A readable video gets a viewer that is recorded in m_VideoPlayer
								// for later stopping and starts playing at once. Otherwise a still
								// component stands in for it.
								if (vid.getVideoReadable()) {
									m_VideoViewer = new OSMSlideMediaVideoViewer(this, vid);
									m_VideoPlayer.add(m_VideoViewer);
									add(m_VideoViewer);
									m_VideoViewer.setSelectionnable(false);
									m_VideoViewer.setResizable(false);
									m_VideoViewer.addMouseListener(m_MouseListenerZoom);
									moveToFront(m_VideoViewer);
									m_VideoViewer.init();
									m_VideoViewer.play();
								} else {
									OSMSlideMediaVid vidcompo = new OSMSlideMediaVid(this, vid);
									vidcompo.setSelectionnable(false);
									vidcompo.setResizable(false);
									vidcompo.addMouseListener(m_MouseListenerZoom);
									add(vidcompo);
									moveToFront(vidcompo);
									vidcompo.setElement(e);
								}
							}
							break;
						}

						default:
							break;
						}
				}
			}
			// Background type 2 is a colour, 0 an image and 1 a gradient; any other type leaves
			// the white default.
			m_BgCompo = new OSMBackGroundComponent(this, Color.white);
			switch (slide.getModel().getBackground().getType()) {
			case 2:
				m_BgCompo.setTypeColor(slide.getModel().getBackground().getColorBackground());
				break;
			case 0:
				m_BgCompo.setTypeImage(slide.getModel().getBackground().getImageBackground());
				break;
			case 1:
				Color gradcolor[];
				gradcolor = slide.getModel().getBackground().getGradientBackground();
				m_BgCompo.setTypeGradient(slide.getModel().getBackground().getGradientType(), gradcolor[0], gradcolor[1]);
				// When printing, the gradient is also rendered to a PNG in the temporary path,
				// named from the colour array's hash code. MediaTracker blocks until the file is
				// loaded before it replaces the gradient, and any exception from the wait is
				// ignored.
				if (m_IsForPrinting) {
					String temp_path = OSMApplication.Properties.getStringProp("OSM_TempPath");
					File f = new File(temp_path);
					f.mkdirs();
					String ft = "bg" + gradcolor.hashCode() + ".png";
					OSMGradientCreator gradr = new OSMGradientCreator();
					gradr.setTypeAndColor(slide.getModel().getBackground().getGradientType(), gradcolor[0], gradcolor[1]);
					gradr.saveAsImage(temp_path, ft);
					gradr.finish();
					Image img = Toolkit.getDefaultToolkit().getImage(temp_path + "/" + ft);
					MediaTracker tracker = new MediaTracker(this);
					tracker.addImage(img, 0);
					try {
						tracker.waitForAll();
					} catch (Exception ax) {
					}
					m_BgCompo.setTypeImage(img);
				}
				break;
			} // switch

			m_BgCompo.addMouseListener(m_MouseListener);
			add(m_BgCompo);
			// The background spans the whole panel and is sent to the back, so slide parts stay on
			// top and clicks on empty areas still navigate.
			m_BgCompo.setBounds(0, 0, m_Width, m_Height);
			moveToBack(m_BgCompo);
			// In normal mode, the element's included sound plays first, then those of its
			// descendants, unless the element is above the line. In audio-comment mode only the
			// page's oral notes play, from the document's media path, and nothing plays if that
			// file name is empty.
			if (init_audio) {
				if (!m_AudioComments) {
					m_PlayListPlayer.removeAllFiles();
					if (e.getOSMSndMedia() != null && e.getOSMSndMedia().isIncluded()) {
						m_PlayListPlayer.addFile(e.getOSMSndMedia().getAbsoluteFileName());
					}
					if (!OSMTreeEditorPanel.isAboveTheLine(e.getComponent())) {
						Vector son = new Vector();
						OSMElement.getSons(e, son);
						int i;
						for (i = 0; i < son.size(); i++) {
							OSMElement el = (OSMElement) son.get(i);
							if (el.getOSMSndMedia() != null) {
								if (el.getOSMSndMedia().isIncluded()) {
									m_PlayListPlayer.addFile(el.getOSMSndMedia().getAbsoluteFileName());
								}
							}
						}
					}
					m_PlayListPlayer.play();
				} else {
					m_PlayListPlayer.removeAllFiles();
					if (!e.getPage().getOralNotesFilename().equals("")) {
						m_PlayListPlayer.addFile(e.getDocument().getMediasPath() + File.separator + e.getPage().getOralNotesFilename());
						m_PlayListPlayer.play();
					}
				}

			}

		} else if (m_CurrentPage == getNumberOfPages() + 1) {
			// n is out of range while the stop screen is already showing, so the show ends.
			endOfSlides();
		} else {
			// Any other out-of-range n, including 0, shows the stop screen and marks the current
			// page as count + 1. With 5 pages, goPage(6) shows the stop screen, and goNext then
			// ends the show.
			m_CurrentPage = getNumberOfPages() + 1;
			OSMTxtComponent pgecompo = new OSMTxtComponent(
					this,
					m_Width / 2 - 75,
					30,
					150,
					40);
			pgecompo.setText(OSMApplication.Localisation.getString("SVW_StopText"));
			pgecompo.setFont(new Font("Serif", Font.PLAIN, 16));
			pgecompo.setColor(Color.white);
			OSMBackGroundComponent bg = new OSMBackGroundComponent(this, Color.black);
			bg.addMouseListener(m_MouseListener);
			add(bg);
			bg.setBounds(0, 0, m_Width, m_Height);
			add(pgecompo);
			moveToFront(pgecompo);
			pgecompo.addMouseListener(m_MouseListener);
		}
		// Focus is taken back after every rebuild so the panel's key listener keeps receiving
		// keys.
		requestFocus();
	}

	/** Go to page */
	public void goPage(int n) {
		goPage(n, true, true);
	}

	public void keyReleased(KeyEvent evt) {

	}

	/* retrieve the index of a slide in the document */
	public int getPageIndex(OSMSlide s) {
		return m_Pages.indexOf(s);
	}

	public void keyPressed(KeyEvent evt) {

		// Escape ends the show; Space and Right go forward, Backspace and Left go back, Up goes to
		// the first page and Down to the last.
		switch (evt.getKeyCode()) {
		case KeyEvent.VK_ESCAPE:
			endOfSlides();
			break;
		case KeyEvent.VK_SPACE:
			goNext();
			break;
		case KeyEvent.VK_BACK_SPACE:
			goPrevious();
			break;
		case KeyEvent.VK_LEFT:
			goPrevious();
			break;
		case KeyEvent.VK_RIGHT:
			goNext();
			break;
		case KeyEvent.VK_UP:
			goFirst();
			break;
		case KeyEvent.VK_DOWN:
			goLast();
			break;
		}
	}

	public void keyTyped(KeyEvent evt) {

	}

	/** Gives the background component of the page. */
	public OSMBackGroundComponent getBackgroundComponent() {
		return m_BgCompo;
	}

	/** Mode for replay audio comments */
	private boolean m_AudioComments;

	/**
	 * Decides which audio the next goPage with init_audio loads: oral notes when true, element
	 * sounds when false.
	 */
	public void setFlagAudioComments(boolean flag) {
		m_AudioComments = flag;
	}

	/**
	 * From now on, gradient backgrounds are also rasterised to image files.
	 */
	public void setForPrinting() {
		this.m_IsForPrinting = true;
	}

	/** Playing mode */
	private MouseListener m_MouseListener;

	/** Zoomed Mode */
	private MouseListener m_MouseListenerZoom;

	// Mode for zoomed component or not
	boolean m_ModeZoom;

	// Old zoomed component bounds
	private Rectangle m_ZoomedComponentBounds;

	// Vector of created videoplayer
	private Vector m_VideoPlayer;

	/**
	 * m_CurrentPage starts at 0, so nothing is shown until goPage is called.
	 */
	public OSMSlideViewerPanel(OSMSlideViewer f, OSMDocument document, int w, int h) {

		super(null, w, h);
		m_Frame = f;
		m_Document = document;
		m_AudioComments = false;
		// The return values are discarded; both calls come before sortPages and before the page
		// list is taken.
		m_Document.getPresentation().getTitlePage();
		m_Document.getPresentation().getSummaryPage();
		m_Document.getPresentation().sortPages();
		m_Pages = m_Document.getPresentation().getPageList();

		m_CurrentPage = 0;
		m_ModeZoom = false;
		m_ZoomedComponent = null;
		m_ZoomedComponentBounds = null;
		m_VideoPlayer = new Vector();
		m_IsForPrinting = false;
		m_VideoViewer = null;

		/* Listener for zooming */
		m_MouseListenerZoom = new MouseAdapter() {
			// A press while zoomed unzooms from any component. The panel itself carries this
			// listener only during zoom, so a click on the empty panel also unzooms.
			public void mousePressed(MouseEvent evt) {
				if (m_ModeZoom) {
					unZoomComponent();
				} else
					zoomComponent((OSMSlideComponent) evt.getSource());
			}
		};
		// Listener for mouse navigation between pages
		m_MouseListener = new MouseAdapter() {
			public void mousePressed(MouseEvent evt) {
				// Left button goes forward, middle button to the first page, right button back;
				// other buttons do nothing.
				switch (evt.getButton()) {
				case MouseEvent.BUTTON1:
					goNext();
					break;
				case MouseEvent.BUTTON2:
					goFirst();
					break;
				case MouseEvent.BUTTON3:
					goPrevious();
					break;
				default:
				}
			}
		};

		this.addMouseListener(m_MouseListener);

		// The summary is generated with the presentation's summary depth before any page is shown.
		new OSMSummaryCreator(m_Document).generateSummary(m_Document.getPresentation().getSummaryDepth());

		addKeyListener(this);
		requestFocus();
	}

	protected void zoomComponent(OSMSlideComponent sc) {
		// Every other child, background included, is hidden. The original bounds are saved so
		// unZoomComponent can restore them.
		if ((!m_ModeZoom) && (sc != null)) {
			Component p[] = this.getComponents();
			for (int i = 0; i < p.length; i++)
				if (p[i] != sc)
					p[i].setVisible(false);
			this.removeMouseListener(m_MouseListener);
			this.addMouseListener(m_MouseListenerZoom);
			m_ModeZoom = true;
			m_ZoomedComponent = sc;
			m_ZoomedComponentBounds = m_ZoomedComponent.getBounds();
			m_ZoomedComponent.setBounds(getBestBounds(m_ZoomedComponentBounds));
		}
	}

	protected void unZoomComponent() {
		if ((m_ModeZoom) && (m_ZoomedComponent != null)) {
			// All children become visible, including any that were hidden before the zoom.
			Component p[] = this.getComponents();
			for (int i = 0; i < p.length; i++)
				p[i].setVisible(true);
			this.removeMouseListener(m_MouseListenerZoom);
			this.addMouseListener(m_MouseListener);
			m_ModeZoom = false;
			m_ZoomedComponent.setBounds(m_ZoomedComponentBounds);
			m_ZoomedComponent = null;
			m_ZoomedComponentBounds = null;
		}
	}

	/* Stops the music */
	protected void stopMusicPlaying() {
		m_PlayListPlayer.stop();
	}

	/* The real current page */
	protected int getCurrentPage() {
		return m_CurrentPage;
	}

	/* The real number of pages*/
	protected int getNumberOfPages() {
		return m_Pages.size();
	}

	public void endOfSlides() {
		// Clears the panel and stops audio and all recorded video viewers before the viewer, if
		// any, is told that viewing has ended.
		this.removeAll();
		m_PlayListPlayer.stop();
		for(int i =0; i < m_VideoPlayer.size(); i++) {
			OSMSlideMediaVideoViewer o = (OSMSlideMediaVideoViewer)m_VideoPlayer.get(i);
			o.stop();
			o.unload();
		}
		if (m_Frame != null)
			m_Frame.endViewing();
	}
}
