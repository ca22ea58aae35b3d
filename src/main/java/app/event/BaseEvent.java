/*
 * Common base of the bus events. It holds a name, a success flag and a payload, all final, and
 * toString reports only the success flag.
 */
package app.event;

public abstract class  BaseEvent {
    public final String eventName;
    public final boolean success;
    public final Object data;

    public BaseEvent(String eventName,boolean success,Object object) {
        this.eventName = eventName;
        this.success = success;
        this.data = object;
    }

    @Override
    public String toString() {
        return new StringBuilder("success : ")
                .append(success?"yes":"no")
                .toString();
    }
}
