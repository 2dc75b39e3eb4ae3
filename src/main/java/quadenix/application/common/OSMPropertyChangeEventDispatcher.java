/*
 * Keeps listeners in named buckets and delivers property-change events to them. Each property name
 * maps to a Vector of listeners. The name ALL_PROPERTIES is a wildcard bucket whose listeners
 * receive every event. firePropertyChange looks up both the named bucket and the wildcard bucket,
 * builds one event, and calls the named listeners before the wildcard ones. The primitive
 * overloads box their values and go through the same path.
 */
package quadenix.application.common;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class OSMPropertyChangeEventDispatcher{

  /**
   * Maps a property name to a Vector of listeners; removal by name drops a key whose Vector
   * becomes empty, while removal by listener alone leaves empty Vectors in the table.
   */
  private Hashtable pr_;

  /**
   * Returns false for a null name or listener, or when the listener is already in that bucket; a
   * listener may sit in several buckets, and one in both a named bucket and ALL_PROPERTIES is
   * called twice per matching event.
   */
  public boolean addPropertyChangeListener(String propName,PropertyChangeListener l){
      if ((propName == null) || (l==null)){
        return false;
      }
      Vector vp=null;
      if (pr_.containsKey(propName)){
        vp = (Vector)pr_.get(propName);
        if ((vp != null) && (!vp.contains(l))){
          vp.add(l);
        }
        else return false;
      }
      else{
        vp=new Vector();
        vp.add(l);
        pr_.put(propName,vp);
      }
      return true;
  }

  public boolean addPropertyChangeListener(PropertyChangeListener l){
      return addPropertyChangeListener("ALL_PROPERTIES", l);
  }

  public boolean removePropertyChangeListener(String propName,PropertyChangeListener l){
      if ((propName == null) || (l==null)){
        return false;
      }
      Vector vp=null;
      if (pr_.containsKey(propName)){
        vp = (Vector)pr_.get(propName);
        if ((vp != null) && (vp.contains(l))){
          vp.remove(l);
          if (vp.size() <= 0){
            pr_.remove(propName);
          }
        }
        else return false;
      }
      else return false;
      return true;
  }

  /**
   * Walks every bucket, the wildcard one included, and returns true if the listener was found in
   * at least one.
   */
  public boolean removePropertyChangeListener(PropertyChangeListener l){
      boolean find = false;
      for(Enumeration e=pr_.elements();e.hasMoreElements();){
        Vector vp = (Vector)e.nextElement();
        if ((vp != null) &&(vp.contains(l))){
          find = true;
          vp.remove(l);
        }
      }
      return find;
  }

  public boolean firePropertyChange(String propertyName, Object oldValue, Object newValue){
      // Equal old and new values suppress the event and return false; a null old value never
      // suppresses, so firing from null to null still notifies.
      if (oldValue != null){
        if (oldValue.equals(newValue)){
          return false;
        }
      }
      Vector vp=(Vector)pr_.get(propertyName);
      // A null propertyName makes Hashtable.get throw NullPointerException.
      Vector vp2=(Vector)pr_.get("ALL_PROPERTIES");
      // Otherwise returns true whenever either bucket exists, even an empty one.
      if ((vp == null) && (vp2==null)){
        return false;
      }
      else{
        PropertyChangeListener[] listeners;
        PropertyChangeEvent evt=new PropertyChangeEvent(this,propertyName,oldValue,newValue);
        if (vp != null){
          // Calls go over an array copy, so a listener that adds or removes listeners during the
          // call does not change who receives this event.
          listeners=(PropertyChangeListener[])vp.toArray(new PropertyChangeListener[0]);
          if (listeners!=null){
            for(int i=0;i<listeners.length;i++){
              listeners[i].propertyChange(evt);
            }
          }
        }
        if (vp2 != null){
          listeners=(PropertyChangeListener[])vp2.toArray(new PropertyChangeListener[0]);
          if (listeners!=null){
            for(int i=0;i<listeners.length;i++){
              listeners[i].propertyChange(evt);
            }
          }
        }
      }
      return true;
  }

  public boolean removeAllPropertyChangeListenerOfProperty(String propName){
      if (propName==null) return false;
      if (pr_.containsKey(propName)){
        Vector vp = (Vector)pr_.get(propName);
        if ((vp!=null) && (vp.size() > 0)){
          vp.removeAllElements();
          pr_.remove(propName);
        }
        else return false;
      }
      else return false;
      return true;
  }

  public void removeAllPropertyChangeListener(){
      // Replaces the table rather than clearing it, so arrays already copied by a running
      // firePropertyChange are still delivered.
      pr_ = new Hashtable();
  }

  /**
   * Boxing lets the equality check apply: firePropertyChange("n", 5L, 5L) compares two equal Long
   * values and returns false without notifying.
   */
  protected boolean firePropertyChange(String name, long oldValue, long newValue){
    return firePropertyChange(name, new Long(oldValue), new Long(newValue));
  }

  protected boolean firePropertyChange(String name, double oldValue, double newValue){
    return firePropertyChange(name, new Double(oldValue), new Double(newValue));
  }

  protected boolean firePropertyChange(String name, int oldValue, int newValue){
    return firePropertyChange(name, new Integer(oldValue), new Integer(newValue));
  }

  protected boolean firePropertyChange(String name, boolean oldValue, boolean newValue){
    return firePropertyChange(name, new Boolean(oldValue), new Boolean(newValue));
  }

  public OSMPropertyChangeEventDispatcher() {
    pr_ =new Hashtable();
  }
}
