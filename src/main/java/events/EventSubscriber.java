/*
 * Takes a raw Class, an Executor and a handler for events of that type.
 */
package events;

import java.util.concurrent.Executor;

public interface EventSubscriber {

    void subscribe(Class type, Executor executor, EventHandler handler);
}
