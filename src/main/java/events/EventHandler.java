/*
 * Callback that receives one event object.
 */
package events;

public interface EventHandler {

    void handle(Object event);
}
