package events;

import java.util.concurrent.Executor;

public interface EventSubscriber {

    <T> void subscribe(Class<T> type, Executor executor, EventHandler<? super T> handler);
}
