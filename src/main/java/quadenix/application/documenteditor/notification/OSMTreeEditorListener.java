package quadenix.application.documenteditor.notification;

import java.util.EventListener;

/**
 * Callbacks run synchronously, in registration order, from OSMTreeEditorNotifier, and each call
 * gets its own event.
 */
public interface OSMTreeEditorListener extends EventListener {
  /**
     * Permet de déclencher un traitement particulier lorsqu'un composant
     * de l'arbre est sélectionné.
     * @param evt OSMTreeEditorEvent
     */
    public void onComponentSelected (OSMTreeEditorEvent evt);

    /**
     * Permet de déclencher une action lorsqu'un élément est relié ou non
     * à un objet.
     * @param evt OSMTreeEditorEvent
     */
    public void onComponentLinked (OSMTreeEditorEvent evt);



}
