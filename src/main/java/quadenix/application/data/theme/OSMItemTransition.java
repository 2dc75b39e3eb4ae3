/*
 * Model item that, unlike the base defaults, starts neither inherited nor displayed.
 */
package quadenix.application.data.theme;

public class OSMItemTransition extends OSMModelItem {

	public OSMItemTransition() {
		super();
		setInherited(false);
		setDisplayed(false);
	}
	
	public void init(String[] theParams) {
		
	}
}
