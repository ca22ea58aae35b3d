package push.dispatch2;

import android.os.Bundle;

public class BusinessUploadMessage extends ServiceMessage {
    public byte[] data;

    public BusinessUploadMessage() {
        // Type 6 is the only type MessageSender encodes and sends; it drops every other type.
        type = 6;
    }

    @Override
    public Bundle toBundle() {
        bundle.putString("appid", appId);
        bundle.putInt("type", type);
        bundle.putByteArray("key.business.data", data);
        return bundle;
    }
}
