/*
 * Carries an aid value to a client with message type 9; its bundle holds the app id, the type and
 * the aid under key.aid.
 */
package push.dispatch2;

import android.os.Bundle;

public class AidMessage extends ServiceMessage {
    public String aid;

    public AidMessage() {
        type = 9;
    }

    @Override
    public Bundle toBundle() {
        bundle.putString("appid", appId);
        bundle.putInt("type", type);
        bundle.putString("key.aid", aid);
        return bundle;
    }

}
