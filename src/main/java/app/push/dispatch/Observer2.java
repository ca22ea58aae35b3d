package app.push.dispatch;

/** Receives the events of EventDispatcher. */
public interface Observer2 {
    void onEvent(Event<?> event);
}
