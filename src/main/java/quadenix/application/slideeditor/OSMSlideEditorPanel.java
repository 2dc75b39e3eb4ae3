/*
 * Shows one slide of the presentation for editing, with title, body, slide number, media and
 * background components laid over the panel. Tree-editor selections, navigation buttons and
 * element-editor events all end in monitorNewSlide, which sets the shared m_Slide and fills every
 * component from it. refreshModel then styles and places the components from the page model.
 * refreshAfterAResize rescales fonts and bounds by m_Coeff, the ratio of the model's reference
 * width to the panel width. Components must exist before either refresh runs, and both do nothing
 * while no slide is shown.
 */
package quadenix.application.slideeditor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JOptionPane;

import quadenix.application.OSMApplication;
import quadenix.application.common.OSMBackGroundComponent;
import quadenix.application.common.OSMComponent;
import quadenix.application.common.OSMSlidePanel;
import quadenix.application.common.slidecomponent.OSMSlideBody;
import quadenix.application.common.slidecomponent.OSMSlideComponent;
import quadenix.application.common.slidecomponent.OSMSlideMediaImg;
import quadenix.application.common.slidecomponent.OSMSlideMediaTxt;
import quadenix.application.common.slidecomponent.OSMSlideMediaVid;
import quadenix.application.common.slidecomponent.OSMSlideMedias;
import quadenix.application.common.slidecomponent.OSMSlideNumber;
import quadenix.application.common.slidecomponent.OSMSlideTitle;
import quadenix.application.data.OSMDocument;
import quadenix.application.data.OSMElement;
import quadenix.application.data.OSMMedia;
import quadenix.application.data.OSMPageModel;
import quadenix.application.data.OSMPresentation;
import quadenix.application.data.OSMPresentationTheme;
import quadenix.application.data.OSMSlide;
import quadenix.application.documenteditor.OSMTreeEditorPanel;
import quadenix.application.documenteditor.notification.OSMTreeEditorEvent;
import quadenix.application.documenteditor.notification.OSMTreeEditorListener;
import quadenix.application.draw.notification.OSMDrawingEvent;
import quadenix.application.draw.notification.OSMDrawingListener;
import quadenix.application.elementeditor.notification.OSMElementEditorEvent;
import quadenix.application.elementeditor.notification.OSMElementEditorListener;
import quadenix.application.slidesummary.OSMSummaryCreator;

public class OSMSlideEditorPanel extends OSMSlidePanel implements OSMTreeEditorListener, OSMElementEditorListener,
		OSMDrawingListener
{
	/**
	 * Text area for the slide body; it also receives the current page model whenever the model
	 * changes.
	 */
	protected OSMSlideBody m_Body;
	protected OSMSlideNumber m_Number;
	protected OSMBackGroundComponent m_BackGround;

	/**
	 * Holds the slide's image, text and video media; it is the only component placed from unscaled
	 * model coordinates in refreshModel.
	 */
	protected OSMSlideMedias m_Medias;

	protected OSMSlideTitle m_Title;

	/**
	 * Page model used for styling; it starts as the theme's base model and is replaced by each
	 * shown slide's own model.
	 */
	private OSMPageModel m_Model;

	private OSMSlideEditorFrame m_SlideEditorFrame;

	public OSMBackGroundComponent getBackgroundComponent()
	{
		return m_BackGround;
	}

	public OSMSlideNumber getNumberComponent()
	{
		return m_Number;
	}

	/**
	 * Delegates to the media container, so the lookup covers only the media of the slide currently
	 * shown.
	 */
	public OSMSlideComponent getComponentByMedia(OSMMedia media)
	{
		return m_Medias.getComponentByMedia(media);
	}

	public OSMSlideBody getBodyComponent()
	{
		return m_Body;
	}

	public OSMSlideTitle getTitleComponent()
	{
		return m_Title;
	}

	public OSMSlideEditorFrame getFrame()
	{
		return m_SlideEditorFrame;
	}

	public boolean isContainingElement(OSMElement element)
	{
		boolean returnValue;
		if (m_Slide != null)
		{
			// a summary slide (type 2) contains every element
			if (m_Slide.getType() == 2)
			{
				returnValue = true;
			}
			else
			{
				returnValue = super.isContainingElement(element);
			}
		}
		else
		{
			returnValue = super.isContainingElement(element);
		}
		return returnValue;
	}

	public void mouseEntered(MouseEvent event)
	{
		super.mouseEntered(event);
	}

	/**
	 * Builds the components before reading the model, since refreshModel and the resize code
	 * dereference them. refreshModel(true) here only has an effect if a slide is already set, and
	 * everything is then hidden until a slide is monitored.
	 */
	public OSMSlideEditorPanel(OSMSlideEditorFrame frame)
	{
		super(frame, 550, 413);

		m_SlideEditorFrame = frame;
		// scale factor between the model's reference width and this panel
		m_Coeff = Math.round(OSMApplication.OSM_MAX_SIZE_W / 548.0F);

		m_BackGroundImage = Toolkit.getDefaultToolkit().createImage("resources/images/background/slider.gif");

		register2TreeEditor(OSMApplication.TreeEditor);

		createSlideTitle();
		createSlideBody();
		createSlideNumber();
		createSlideMedias();
		createBackGround();
		setPreferredSize(new Dimension(640, 480));

		m_Model = (OSMPageModel) OSMApplication.TreeEditor.getDocument().getPresentation().getTheme().getBaseModel();
		refreshModel(true);

		setAllVisible(false);
	}

	/**
	 * Uses the panel's current size, so it must run after layout has given the panel a real width.
	 */
	public void refreshAfterAResize()
	{
		refreshAfterAResize(getWidth(), getHeight());
	}

	/**
	 * Bounds come from the slide's own stored title, body and number properties, not from the
	 * model, so positions the user has moved survive a resize. Nothing happens without a slide.
	 */
	public void refreshAfterAResize(int width, int height)
	{
		if (m_Slide != null)
		{

			m_Width = width;
			m_Height = height;

			// The coefficient is taken from getWidth(), not from the width argument, so the
			// argument only feeds m_Width and m_Height.
			m_Coeff = Math.round((float) OSMApplication.OSM_MAX_SIZE_W / (float) getWidth());

			Font font = m_Model.getTitle().getFont();
			// font.getSize() / m_Coeff is integer division before the cast, so a 37-point font
			// with a coefficient of 2 becomes 18, not 18.5.
			Font derivedFont = font.deriveFont((float) (font.getSize() / m_Coeff));
			m_Title.setFont(derivedFont);

			int x = Math.round(m_Slide.getTitleProperties().getX() / (float) m_Coeff);
			int y = Math.round(m_Slide.getTitleProperties().getY() / (float) m_Coeff);
			int w = Math.round(m_Slide.getTitleProperties().getW() / (float) m_Coeff);
			int h = Math.round(m_Slide.getTitleProperties().getH() / (float) m_Coeff);
			m_Title.setBoundsWithoutSave(x, y, w, h);

			font = m_Model.getBody().getFont();
			derivedFont = font.deriveFont((float) (font.getSize() / m_Coeff));
			m_Body.setFont(derivedFont);

			x = Math.round(m_Slide.getBodyProperties().getX() / (float) m_Coeff);
			y = Math.round(m_Slide.getBodyProperties().getY() / (float) m_Coeff);
			w = Math.round(m_Slide.getBodyProperties().getW() / (float) m_Coeff);
			h = Math.round(m_Slide.getBodyProperties().getH() / (float) m_Coeff);
			m_Body.setBoundsWithoutSave(x, y, w, h);

			font = m_Model.getNumber().getFont();
			derivedFont = font.deriveFont((float) (font.getSize() / m_Coeff));
			m_Number.setFont(derivedFont);

			x = Math.round(m_Slide.getNumberProperties().getX() / (float) m_Coeff);
			y = Math.round(m_Slide.getNumberProperties().getY() / (float) m_Coeff);
			w = Math.round(m_Slide.getNumberProperties().getW() / (float) m_Coeff);
			h = Math.round(m_Slide.getNumberProperties().getH() / (float) m_Coeff);
			m_Number.setBoundsWithoutSave(x, y, w, h);
			Font bodyFont = m_Model.getText().getFont();
			// The media text size comes from the model's getFontSize() rather than from the font
			// object, unlike the other three components.
			Font newBodyFont = bodyFont.deriveFont((float) (m_Model.getText().getFontSize() / m_Coeff));
			m_Medias.refreshAfterAResize(newBodyFont);

			// The background is stretched last so it covers the newly stored m_Width and m_Height.
			refreshBackGround();
		}
	}

	public void register2TreeEditor(OSMTreeEditorPanel treeEditor)
	{
		treeEditor.addTreeEditorListener(this);
	}

	public void unRegister2TreeEditor(OSMTreeEditorPanel treeEditor)
	{
		treeEditor.removeTreeEditorListener(this);
	}

	/**
	 * Registers for element-editor and drawing events here rather than in the constructor, so
	 * media changes reach the panel only after initialize has run.
	 */
	public void initialize()
	{
		super.initialize();

		OSMApplication.ElementEditor.addElementEditorListener(this);
		OSMApplication.ElementEditor.addDrawingListener(this);
	}

	public void paint(Graphics g)
	{
		g.setColor(Color.WHITE);
		// The white fill is drawn only when a background image was loaded; otherwise the
		// superclass paints over whatever is there.
		if (m_BackGroundImage != null)
		{
			g.fillRect(0, 0, getWidth(), getHeight());
		}

		super.paint(g);
	}

	/**
	 * When redError is true, the title and body are still selected, but the media selection is
	 * skipped.
	 */
	public void notifyObjectSelection(OSMElement element, boolean redError)
	{
		super.notifyObjectSelection(element, redError);

		m_Title.selectByElement(element);
		m_Body.selectByElement(element);
		if (!redError)
		{
			m_Medias.selectByElement(element);
		}
	}

	/**
	 * The notes panel is told with manualNavigation false, the same as a tree selection.
	 */
	public void onGoTitle()
	{
		OSMSlide slide = (OSMSlide) OSMApplication.getPresentation().getTitlePage();
		monitorNewSlide(slide);

		m_SlideEditorFrame.getNotesPanel().onComponentSlideSelected(slide, false);
	}

	public void onGoSummary()
	{
		OSMSlide slide = (OSMSlide) OSMApplication.getPresentation().getSummaryPage();
		monitorNewSlide(slide);
		m_SlideEditorFrame.getNotesPanel().onComponentSlideSelected(slide, false);
	}

	public void onDefaultModelValues()
	{
		String title = OSMApplication.Localisation.getString("SED_SlideDefault");
		String question = OSMApplication.Localisation.getString("SED_SlideDefaultConfirm");

		// Returns to the model's default layout only on an explicit yes; refreshModel(true) resets
		// title, body and number bounds from the model.
		int answer = JOptionPane.showConfirmDialog(null, question, title, JOptionPane.YES_NO_OPTION);

		if (answer == JOptionPane.YES_OPTION)
		{
			refreshModel(true);
		}
	}

	/**
	 * An empty presentation yields null, which hides the components and sends focus back to the
	 * menu.
	 */
	public void onGoLast()
	{
		OSMSlide slide = (OSMSlide) OSMApplication.getPresentation().getLastPage();
		if (slide != null)
		{
			monitorNewSlide(slide);
			notifyObjectSelection(slide.getElement(), false);
		}
		else
		{
			monitorNoSlide();
		}
	}

	/**
	 * Only a single selection shows a slide; zero or several selected elements clear the view.
	 * Selections that this panel itself originated are ignored in most branches, so its own clicks
	 * do not reload the slide they came from.
	 */
	public void onComponentSelected(OSMTreeEditorEvent event)
	{
		Vector selectedComponents = ((OSMTreeEditorPanel) event.getSource()).getSelectedElement();

		if (selectedComponents.size() == 1)
		{
			OSMElement element = ((OSMElement) selectedComponents.get(0));
			OSMElement parentComponent = element.getParentOnTheLine();

			// page types: 1 = title page, 2 = summary page
			if ((element.getPage().getType() != 2) && (element.getPage().getType() != 1)
					&& (OSMTreeEditorPanel.isAboveTheLine(element.getComponent())))
			{
				int nbSonsOnTheLine = element.getSonsOnTheLine().size();
				// When this panel is the originator and the element has sons, neither branch runs
				// and the view is left as it is.
				if ((!this.equals(event.getOriginator())) && (nbSonsOnTheLine > 0))
				{
					monitorNewSlide((OSMSlide) element.getPage());

					if (!this.equals(event.getOriginator()))
					{
						m_Body.refresh();

						Vector pageList = OSMApplication.getPresentation().getPageList();
						// indexOf is zero-based, so the first page shows 1; a slide missing from
						// the list would show 0.
						m_Number.setNumber(pageList.indexOf(m_Slide) + 1);

						// Clears earlier highlights so that only components tied to the new
						// element stay selected.
						unselectAllComponent();

						m_Number.selectByElement(element);
						m_Title.selectByElement(element);
						m_Body.selectByElement(element);
						m_Medias.selectByElement(element);
					}

				}
				else if (nbSonsOnTheLine == 0)
				{
					monitorNewSlide(null);
					m_SlideEditorFrame.getNotesPanel().onComponentSlideSelected((OSMSlide) element.getPage(), false);
				}
			}
			else if (parentComponent == null && element.getPage().getType() != 2
					&& element.getPage().getType() != 1)
			{
				monitorNewSlide(null);
			}
			else
			{
				if (!this.equals(event.getOriginator()))
				{
					// Elements below the line show their parent's slide. Title and summary pages
					// show themselves.
					if (parentComponent != null)
					{
						monitorNewSlide((OSMSlide) parentComponent.getPage());
					}
					else if (element.getPage().getType() == 2)
					{
						monitorNewSlide((OSMSlide) element.getPage());
					}
					else if (element.getPage().getType() == 1)
					{
						monitorNewSlide((OSMSlide) element.getPage());
					}

					m_Body.refresh();

					Vector pageList = OSMApplication.getPresentation().getPageList();
					m_Number.setNumber(pageList.indexOf(m_Slide) + 1);

					unselectAllComponent();

					m_Number.selectByElement(element);
					m_Title.selectByElement(element);
					m_Body.selectByElement(element);
					m_Medias.selectByElement(element);
				}
			}
		}
		else
		{
			monitorNewSlide(null);
		}
	}

	public void onComponentLinked(OSMTreeEditorEvent event)
	{
		refresh();
	}

	/**
	 * Used when navigation runs past either end; besides clearing the view it returns focus to the
	 * application menu.
	 */
	public void monitorNoSlide()
	{
		monitorNewSlide(null);
		OSMApplication.ApplicationFrame.requestFocusOnMenu();
	}

	public void monitorNewSlide(OSMSlide slide)
	{
		monitorNewSlide(slide, false);
	}

	/**
	 * This is the only navigation path that flags the move as manual to the notes panel.
	 */
	public void onGoNext()
	{
		OSMSlide slide = (OSMSlide) OSMApplication.getPresentation().getNextPage(m_Slide);
		if (slide != null)
		{
			monitorNewSlide(slide, true);
			notifyObjectSelection(slide.getElement(), false);
		}
		else
		{
			monitorNoSlide();
		}
	}

	public void onGoPrevious()
	{
		OSMSlide slide = (OSMSlide) OSMApplication.getPresentation().getPrevPage(m_Slide);
		if (slide != null)
		{
			monitorNewSlide(slide);
			notifyObjectSelection(slide.getElement(), false);
		}
		else
		{
			monitorNoSlide();
		}
	}

	/**
	 * Toggles all five components together, including the background.
	 */
	public void setAllVisible(boolean b)
	{
		m_Title.setVisible(b);
		m_Body.setVisible(b);
		m_Number.setVisible(b);
		m_Medias.setVisible(b);
		m_BackGround.setVisible(b);
	}

	public void onGoFirst()
	{

		OSMSlide slide = (OSMSlide) OSMApplication.getPresentation().getFirstPage();
		if (slide != null)
		{
			monitorNewSlide(slide);
			notifyObjectSelection(slide.getElement(), false);
		}
		else
		{
			monitorNoSlide();
		}
	}

	public void onImageChanged(OSMDrawingEvent e)
	{
		// Media are reloaded on any drawing change, whichever slide the drawing belongs to.
		m_Medias.refreshMedias(false);
	}

	public void unselectAll()
	{
		unselectAllComponent();
	}

	/**
	 * The media refresh depends on the element belonging to the shown slide, but the model restyle
	 * below runs for every added media.
	 */
	public void onAddMedia(OSMElementEditorEvent event)
	{
		if (isContainingElement(event.getElement()))
		{
			m_Medias.refreshMedias(false);
		}
		refreshModel(false);
	}

	public void onRemoveMedia(OSMElementEditorEvent event)
	{
		if (isContainingElement(event.getElement()))
		{
			m_Medias.refreshMedias(false);
		}
	}

	public void onTitleInclude(OSMElementEditorEvent event)
	{
		m_Title.refresh();
		m_Body.refresh();
	}

	public void onMediaInclude(OSMElementEditorEvent event)
	{
		m_Medias.refreshMedias(false);
	}

	/**
	 * Regenerates the summary at the presentation's depth before refreshing the parts, so a
	 * summary slide shows current headings. Title, body and media are null-checked, but the number
	 * is not.
	 */
	public void refresh()
	{

		if (m_Slide != null)
		{
			new OSMSummaryCreator(OSMApplication.getDocument()).generateSummary(OSMApplication.getPresentation()
					.getSummaryDepth());
			if (m_Title != null)
			{
				m_Title.refresh();
			}
			if (m_Body != null)
			{
				m_Body.refresh();
			}
			if (m_Medias != null)
			{
				m_Medias.refreshMedias(false);
			}

			Vector pageList = OSMApplication.getPresentation().getPageList();
			m_Number.setNumber(pageList.indexOf(m_Slide) + 1);
			refreshAfterAResize();
		}

	}

	/**
	 * Reapplies the presentation's current theme and reloads every model from it. The panel then
	 * picks up its slide's model and restyles without moving the components.
	 */
	public void onChooseTheme()
	{
		OSMDocument document = OSMApplication.TreeEditor.getDocument();
		OSMPresentationTheme theme = document.getPresentation().getTheme();

		document.getPresentation().setTheme(theme);
		document.getPresentation().refreshModelsAfterLoad();
		refreshModelAfterLoad();
		refreshModel(false);
	}

	/**
	 * An unknown model name gives null, and nothing changes. Otherwise the new model is also
	 * stored on the shown slide through setModel.
	 */
	public void onChooseModel(String s)
	{
		OSMPageModel newModel = (OSMPageModel) OSMApplication.TreeEditor.getDocument().getPresentation().getTheme()
				.getModelByName(s);
		if (newModel != null)
		{
			setModel(newModel);
			refreshModel(true);

		}
	}

	/**
	 * Falls back to the theme's base model when no slide is shown, so m_Model is never left
	 * pointing at a model from before the load.
	 */
	public void refreshModelAfterLoad()
	{
		if (m_Slide != null)
		{
			m_Model = m_Slide.getModel();
		}
		else
		{
			m_Model = (OSMPageModel) OSMApplication.TreeEditor.getDocument().getPresentation().getTheme()
					.getBaseModel();
		}

		if (m_Body != null)
		{
			m_Body.setModel(m_Model);
		}
	}

	/**
	 * updateAll decides whether title, body and number are moved to the model's positions; with
	 * false, only fonts, colours, underline and visibility are reapplied. Media bounds, text style
	 * and the background are always reset. Nothing happens unless both a model and a slide are
	 * present.
	 */
	public void refreshModel(boolean updateAll)
	{

		if ((m_Model != null) && (m_Slide != null))
		{
			m_Title.setVisible(m_Model.getTitle().isDisplayed());

			Font font = m_Model.getTitle().getFont();
			Font derivedFont = font.deriveFont((float) (font.getSize() / m_Coeff));
			m_Title.setFont(derivedFont);

			m_Title.setColor(m_Model.getTitle().getFontColor());
			m_Title.setUnderlined(m_Model.getTitle().getFontUnderlined());

			int x, y, w, h;
			if (updateAll)
			{
				x = Math.round(m_Model.getTitle().getProperties().getX() / (float) m_Coeff);
				y = Math.round(m_Model.getTitle().getProperties().getY() / (float) m_Coeff);
				w = Math.round(m_Model.getTitle().getProperties().getW() / (float) m_Coeff);
				h = Math.round(m_Model.getTitle().getProperties().getH() / (float) m_Coeff);
				m_Title.setBounds(x, y, w, h);
			}

			font = m_Model.getBody().getFont();
			derivedFont = font.deriveFont((float) (font.getSize() / m_Coeff));
			m_Body.setFont(derivedFont);

			m_Body.setColor(m_Model.getBody().getFontColor());
			if (updateAll)
			{
				x = Math.round(m_Model.getBody().getProperties().getX() / (float) m_Coeff);
				y = Math.round(m_Model.getBody().getProperties().getY() / (float) m_Coeff);
				w = Math.round(m_Model.getBody().getProperties().getW() / (float) m_Coeff);
				h = Math.round(m_Model.getBody().getProperties().getH() / (float) m_Coeff);
				m_Body.setBounds(x, y, w, h);
			}
			m_Body.setModel(m_Model);

			m_Model.getBody().isDisplayed();
			m_Body.setVisible(m_Model.getBody().isDisplayed());
			m_Body.setUnderlined(m_Model.getBody().getFontUnderlined());

			m_Number.setVisible(m_Model.getNumber().isDisplayed());

			font = m_Model.getNumber().getFont();
			derivedFont = font.deriveFont((float) (font.getSize() / m_Coeff));
			m_Number.setFont(derivedFont);
			m_Number.setColor(m_Model.getNumber().getFontColor());
			m_Number.setUnderlined(m_Model.getNumber().getFontUnderlined());
			if (updateAll)
			{
				x = Math.round(m_Model.getNumber().getProperties().getX() / (float) m_Coeff);
				y = Math.round(m_Model.getNumber().getProperties().getY() / (float) m_Coeff);
				w = Math.round(m_Model.getNumber().getProperties().getW() / (float) m_Coeff);
				h = Math.round(m_Model.getNumber().getProperties().getH() / (float) m_Coeff);
				m_Number.setBounds(x, y, w, h);
			}

			x = m_Model.getMedias().getProperties().getX();
			y = m_Model.getMedias().getProperties().getY();
			w = m_Model.getMedias().getProperties().getW();
			h = m_Model.getMedias().getProperties().getH();
			// The media bounds are not divided by m_Coeff, unlike the three text components above.
			m_Medias.setBounds(x, y, w, h);

			font = m_Model.getText().getFont();
			derivedFont = font.deriveFont((float) (font.getSize() / m_Coeff));
			m_Medias.setTextFont(derivedFont);
			m_Medias.setTextColor(m_Model.getText().getFontColor());
			m_Medias.setTextUnderlined(m_Model.getText().getFontUnderlined());

			m_Medias.refreshMedias(false);
			m_Medias.setVisible(m_Model.getMedias().isDisplayed());

			// background types: 0 = image, 1 = gradient, 2 = plain color
			switch (m_Model.getBackground().getType())
			{
				case 0:
					m_BackGround.setTypeImage(m_Model.getBackground().getImageBackground());
					break;
				case 1:
					// A gradient uses the first two colours of the returned array, which must hold
					// at least two entries.
					Color[] colors = m_Model.getBackground().getGradientBackground();
					m_BackGround.setTypeGradient(m_Model.getBackground().getGradientType(), colors[0], colors[1]);
					break;
				case 2:
					m_BackGround.setTypeColor(m_Model.getBackground().getColorBackground());
					break;
				// An unknown background type leaves the background component as it was.
				default:
			}

			// Runs after the model pass so the slide's stored positions and the scaled fonts take
			// precedence. The navigation panel is then updated with the theme and model names.
			refreshAfterAResize();
			refreshPanels();
		}
	}

	private void refreshPanels()
	{
		// m_Frame is cast to the slide editor frame, so this panel must be hosted by one.
		OSMSlideEditorNavPanel navPanel = ((OSMSlideEditorFrame) m_Frame).getEditorNavPanel();
		navPanel.setTheme(OSMApplication.TreeEditor.getDocument().getPresentation().getTheme().getName());
		if (m_Slide != null)
		{
			navPanel.setModel(m_Slide.getModel().getName());
		}
		else
		{
			// With no slide, the label shows the localised base-model name rather than a model
			// lookup.
			navPanel.setModel(OSMApplication.Localisation.getString("THE_BaseModel"));
		}
	}

	public void refreshTitleSummaryButtons()
	{
		OSMDocument doc = OSMApplication.getDocument();
		if (doc != null)
		{
			OSMPresentation pres = doc.getPresentation();
			if (pres != null)
			{
				// Title and summary buttons are enabled only when the presentation has a slide for
				// them. The other navigation buttons are switched on whenever a presentation
				// exists.
				m_SlideEditorFrame.setEnabledTitleSummary(pres.isThereSlideForTitle(), pres.isThereSlideForSummary());
				m_SlideEditorFrame.setEnabledNavButtons(true);
			}
		}
	}
	
	public void disableNavButtons(){
		m_SlideEditorFrame.setEnabledTitleSummary(false,false);
		m_SlideEditorFrame.setEnabledNavButtons(false);
	}
	
	/**
	 * Sets m_Slide first because the notes panel and every later step read it. A null slide only
	 * hides the components before the resize.
	 */
	private void monitorASlide(OSMSlide slide, boolean manualNavigation) {
		
		m_Slide = slide;
		
		m_SlideEditorFrame.getNotesPanel().onComponentSlideSelected(m_Slide, manualNavigation);
		
		if (slide != null)
		{
			setAllVisible(true);

			m_Body.setSlideType(m_Slide.getType());
			m_Medias.setSlideType(m_Slide.getType());

			// A summary slide's body is regenerated on each visit so it reflects the current
			// document structure.
			if (m_Slide.getType() == 2)
			{
				new OSMSummaryCreator(OSMApplication.getDocument())
						.generateSummary(OSMApplication.getPresentation().getSummaryDepth());
			}

			m_Title.setElement(m_Slide.getElement());
			m_Body.setElement(m_Slide.getElement());
			m_Number.setElement(m_Slide.getElement());
			m_Medias.setElement(m_Slide.getElement());

			Vector pageList = OSMApplication.getPresentation().getPageList();
			m_Number.setNumber(pageList.indexOf(m_Slide) + 1);

			// Writes the slide's own model back to it and the body, then restyles with updateAll
			// false so moved components keep their positions.
			setModel(m_Slide.getModel());
			refreshModel(false);
		}
		else
		{
			setAllVisible(false);
		}
		refreshAfterAResize();
	}
	
	/**
	 * A different slide is always loaded. The same slide is reloaded only when its element's Y
	 * differs from the Y recorded on press, meaning it was dragged to a new place in the tree.
	 * With no slide on either side, the components are just unbound from any element.
	 */
	private void monitorNewSlide(OSMSlide slide, boolean manualNavigation)
	{
		OSMElement element;

		if (slide != m_Slide)
		{
			monitorASlide(slide, manualNavigation);
		}
		else
		{
			if (m_Slide != null)
			{
				element = m_Slide.getElement();
				if (element.getY() != element.getYOnPressed())
				{
					this.monitorASlide(slide, manualNavigation);
				}
			}
			else
			{
				m_Title.setElement(null);
				m_Body.setElement(null);
				m_Medias.setElement(null);
				m_Number.setElement(null);
			}
		}

	}

	private void createBackGround()
	{
		// The background is added last and moved to the back so it paints beneath the other
		// components.
		m_BackGround = new OSMBackGroundComponent(this, Color.BLUE);
		add(m_BackGround);
		moveToBack(m_BackGround);
	}

	private void refreshBackGround()
	{
		int correction = Math.round(10f * m_Width / 548f);
		m_BackGround.setBounds(0, 0, m_Width, m_Height);
	}

	private void createSlideMedias()
	{
		// Created with placeholder bounds; refreshModel sets the real bounds, font and colours
		// once a slide is shown.
		m_Medias = new OSMSlideMedias(this, 350, 60, 250, 350, null);
	}

	private void createSlideNumber()
	{
		// Zero-size bounds and empty text leave the number invisible until refreshModel places it.
		m_Number = new OSMSlideNumber(this, 0, 0, 0, 0, null);
		m_Number.setText("");
		m_Number.setFont(new Font("Arial", Font.BOLD, 36));
		m_Number.setColor(Color.BLACK);
		add(m_Number);

	}

	private void createSlideBody()
	{
		m_Body = new OSMSlideBody(this, 100, 10, 300, 300, null);

		OSMDocument doc = OSMApplication.TreeEditor.getDocument();

		m_Body.setModel((OSMPageModel) doc.getPresentation().getTheme().getBaseModel());
		add(m_Body);
	}

	/**
	 * Keeps the model in step in three places: the field, the shown slide and the body component.
	 */
	private void setModel(OSMPageModel model)
	{
		this.m_Model = model;
		if (m_Slide != null)
		{
			m_Slide.setModel(model);
		}

		if (m_Body != null)
		{
			m_Body.setModel(model);
		}

	}

	private void createSlideTitle()
	{
		m_Title = new OSMSlideTitle(this, 10, 10, 480, 50, null);

		m_Title.setText("");
		m_Title.setFont(new Font("Arial", Font.BOLD, 36));
		m_Title.setColor(Color.BLACK);
		add(m_Title);
	}

	/**
	 * Brings a media to the front by moving it to the end of the slide's list and renumbering
	 * every position by index. For example, [A, B, C] with A raised becomes [B, C, A] with
	 * positions 0, 1, 2. Components other than image, text or video media are ignored.
	 */
	public void onComponentToTop(OSMComponent c)
	{
		OSMMedia media = null;
		if (c instanceof OSMSlideMediaImg)
		{
			media = ((OSMSlideMediaImg) c).getMedia();
		}
		else if (c instanceof OSMSlideMediaTxt)
		{
			media = ((OSMSlideMediaTxt) c).getMedia();
		}
		else if (c instanceof OSMSlideMediaVid)
		{
			media = ((OSMSlideMediaVid) c).getMedia();
		}

		if ((media != null) && (m_Slide != null))
		{
			Vector medias = m_Slide.getMediaList();
			medias.remove(media);
			medias.add(media);

			for (int i = 0; i < medias.size(); ++i)
			{
				((OSMMedia) medias.get(i)).setPosition(i);
			}
		}
	}

}
