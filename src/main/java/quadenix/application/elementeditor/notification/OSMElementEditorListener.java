/*
 * Callbacks that OSMElementEditorNotifier invokes when media is added, removed or marked included,
 * or a title is marked included; each receives an OSMElementEditorEvent.
 */
package quadenix.application.elementeditor.notification;

import java.util.EventListener;

public interface OSMElementEditorListener extends EventListener
{
  public void onRemoveMedia(OSMElementEditorEvent elementEditorEvent);
  public void onTitleInclude(OSMElementEditorEvent elementEditorEvent);
  public void onMediaInclude(OSMElementEditorEvent elementEditorEvent);
  public void onAddMedia(OSMElementEditorEvent elementEditorEvent);
}
