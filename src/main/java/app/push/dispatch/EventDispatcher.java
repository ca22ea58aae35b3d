package app.push.dispatch;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The app's side of the push service: its receiver binds the service and registers the app, and
 * what the service sends comes to the observers as events.
 */
public class EventDispatcher {
    public static volatile EventDispatcher instance;

    public final Set<EventObserver> observers = new CopyOnWriteArraySet<>();

    public ReceiverBase receiver;

    /** Binds the push service unless already bound. */
    public synchronized void start(Context context) {
        if (receiver == null) {
            receiver = new ReceiverBase(this, context.getApplicationContext());
        }
        receiver.bind();
    }

    public void dispatch(Event<?> event) {
        for (EventObserver observer : observers) {
            observer.onEvent(event);
        }
    }
}
