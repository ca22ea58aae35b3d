// Stand-in for the older Huawei push SDK (not served): the receiver it delivers to. A broadcast
// with "device_token" reports a token; one with "pushMsg" is a message.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class PushReceiver extends BroadcastReceiver {
    public enum Event {
        NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (intent.hasExtra("device_token")) {
            onToken(context, intent.getStringExtra("device_token"), extras);
        } else if (intent.hasExtra("pushMsg")) {
            onPushMsg(context, intent.getByteArrayExtra("pushMsg"), extras);
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }

    public void onPushState(Context context, boolean pushState) {
    }
}
