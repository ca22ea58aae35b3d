/*
 * Wraps a push data packet for delivery to a client with message type 3. toBundle and fromBundle
 * use the same keys, appid, type and payload, so a bundle written by one can be read back by the
 * other.
 */
package push.dispatch2;

import android.os.Bundle;

import com.sina.push.spns.response.PushDataPacket;

public class PushDataMessage extends ServiceMessage {
    public PushDataPacket payload;

    public PushDataMessage() {
        type = 3;
    }

    @Override
    public Bundle toBundle() {
        bundle.putString("appid", appId);
        bundle.putInt("type", type);
        bundle.putParcelable("payload", payload);
        return bundle;
    }

    public PushDataMessage fromBundle(Bundle bundle) {
        appId = bundle.getString("appid");
        type = bundle.getInt("type");
        payload = (PushDataPacket) bundle.getParcelable("payload");
        return this;
    }
}
