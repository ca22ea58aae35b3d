/*
 * Event with a fixed state string, flag true, and no result.
 */
package app.event;

public final class RegisterWeiboAuthFinish extends BaseEvent {
    public RegisterWeiboAuthFinish() {
        super("requestRegisterWeiboAuthFinish", true, null);
    }
}
