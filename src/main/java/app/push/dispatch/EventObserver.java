package app.push.dispatch;

/** Receives the events of EventDispatcher. */
public interface EventObserver {
    void onEvent(Event<?> event);
}
