package app.push.dispatch;

/**
 * What the push service hands the app's receiving service, through EventDispatcher to its observers.
 */
public abstract class Event<T> {
    public final T value;

    public Event(T value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + value + "]";
    }
}
