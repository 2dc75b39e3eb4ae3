/*
 * Base class for items placed on a slide: it ties a resizable on-screen component to a data
 * element and listens to that element's events, leaving the callbacks empty for subclasses to
 * override. A mouse press records the current bounds, and the matching release compares against
 * them to push either a resize or a move action onto the undo stack, with the media attached when
 * the component is an image, text or video media. undoResize and undoMove swap the current and
 * saved bounds, so calling one twice returns to where it started.
 */
package quadenix.application.common.slidecomponent;

import java.awt.event.MouseEvent;

import quadenix.application.OSMApplication;
import quadenix.application.common.OSMResizableComponent;
import quadenix.application.common.OSMSlidePanel;
import quadenix.application.data.OSMElement;
import quadenix.application.data.OSMMedia;
import quadenix.application.data.notification.OSMElementEvent;
import quadenix.application.data.notification.OSMElementEventListener;
import quadenix.application.undoredo.OSMActionMove;
import quadenix.application.undoredo.OSMActionResize;

/**
* Slide component is the object who is contain in a slide. All the items like title, body text, pictures .
* A slide component is link to data element.
*/
public class OSMSlideComponent extends OSMResizableComponent implements OSMElementEventListener
{
	public static final int TYPE_TITLE = 0;
	public static final int TYPE_BODY = 1;
	public static final int TYPE_MEDIAIMG = 2;
	public static final int TYPE_MEDIATXT = 3;
	public static final int TYPE_MEDIAVID = 4;
	public static final int TYPE_NUMBER = 5;

	/** Data Element link */
	protected OSMElement m_Element;
	/**
	 * Holds one of the TYPE_ constants; stays -1 until a subclass constructor sets it.
	 */
	protected int m_Type;
	protected OSMSlidePanel m_SlidePanel;

	/**
	 * Bounds captured at the last mouse press; after an undo they instead hold the bounds just
	 * left, which lets the next undo call swap back.
	 */
	private int m_HSave;
	private int m_WSave;
	private int m_YSave;
	private int m_XSave;

	public OSMElement getElement()
	{
		return m_Element;
	}

	public boolean isContainElement(OSMElement pElement)
	{
		return m_Element.equals(pElement);
	}
	/**
	* Create a Slide component
	* @param pSlidePanel : Slide panel reference.
	* @param pElement : Data element.
	*/
	public OSMSlideComponent(OSMSlidePanel pSlidePanel, int pX, int pY, int pWidth, int pHeight, OSMElement pElement)
	{
		super(pSlidePanel, pX, pY, pWidth, pHeight);
		m_Element = pElement;
		m_SlidePanel = pSlidePanel;
		m_Type = -1;
	}

	public void refresh()
	{
	}

	public void onRemoveChild(OSMElementEvent p_EventType)
	{
	}


	/**
	* Set the data element to link to this slide component.
	* @param pElement : Data element to display.
	*/
	public void setElement(OSMElement pElement)
	{
		// The listener moves only when the element really changes, so passing the same element
		// again does not register this component twice.
		if(pElement != m_Element)
		{
			if(m_Element != null)
				m_Element.removeElementEventListener(this);
			m_Element = pElement;
			if(m_Element != null)
				m_Element.addElementEventListener(this);
		}
		// Runs even when the element is unchanged, so calling setElement with the current element
		// forces a redisplay.
		refresh();
	}

	public void onAddChild(OSMElementEvent p_EventType)
	{
	}

	public void selectByElement(OSMElement pElement)
	{
	}

	public void onSndMediaSet(OSMElementEvent p_EventType)
	{
	}

	public void onImgMediaSet(OSMElementEvent p_EventType)
	{
	}

	public void onVidMediaSet(OSMElementEvent p_EventType)
	{
	}

	public void onTxtMediaSet(OSMElementEvent p_EventType)
	{
	}

	public int	getType()
	{
		return m_Type;
	}

	public void onTitleChange(OSMElementEvent e){
	}
	private void saveSizeAndPosition(){
		m_XSave = getX();
		m_YSave = getY();
		m_WSave = getWidth();
		m_HSave = getHeight();
	}

	public void mousePressed(MouseEvent e){
		// The bounds must be saved before the press is handled, because the drag that follows
		// changes them and mouseReleased compares against this snapshot.
		saveSizeAndPosition();
		super.mousePressed(e);
	}

	public void mouseReleased(MouseEvent e)
	{
		// A press and release with no change in position or size records nothing on the undo
		// stack.
		if(getX() != m_XSave || getY() != m_YSave || getWidth() != m_WSave || getHeight() != m_HSave){

			//la souris a bougé, il faut enregistrer l'action dans la pile undo/redo
			OSMMedia media=null;
			if(this instanceof OSMSlideMediaImg){
				media=((OSMSlideMediaImg)this).getMedia();
			}

			if(this instanceof OSMSlideMediaTxt){
				media=((OSMSlideMediaTxt)this).getMedia();
			}

			if(this instanceof OSMSlideMediaVid){
				media=((OSMSlideMediaVid)this).getMedia();
			}

			// A size change takes priority: a corner drag that changes both x and width is
			// recorded as one resize holding the full old bounds, while a move stores only the old
			// position.
			if(getWidth() != m_WSave || getHeight() != m_HSave){
				OSMActionResize action = new OSMActionResize(this);
				action.saveSizeAndPosition(m_XSave,m_YSave,m_WSave,m_HSave);
				action.saveMedia(media);
				OSMApplication.UndoRedo.setLastAction(action);
			}else{
				OSMActionMove action = new OSMActionMove(this);
				action.savePosition(m_XSave,m_YSave);
				action.saveMedia(media);
				OSMApplication.UndoRedo.setLastAction(action);
			}
		}

		super.mouseReleased(e);
	}
	public void undoResize(){
	    // Swap example: saved 100x50, current 200x80; setSize restores 100x50 and the saved size
	    // becomes 200x80, so a second call brings back 200x80. The position is swapped the same
	    // way by undoMove.
	    int w = getWidth();
	    int h = getHeight();
	    setSize(m_WSave,m_HSave);
	    m_HSave = h;
	    m_WSave = w;
	    undoMove();
	}
	public void undoMove(){
	    int x = getX();
	    int y = getY();
	    setLocation(m_XSave,m_YSave);
	    m_XSave = x;
	    m_YSave = y;
	}

}
