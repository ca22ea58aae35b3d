package app.push.dispatch;

/** The push server gave this device a new aid, the app's token. */
public class AidEvent extends Event<String> {
    public AidEvent(String aid) {
        super(aid);
    }
}
