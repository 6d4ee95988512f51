package events;

public interface EventHandler<T> {

    void handle(T event);
}
