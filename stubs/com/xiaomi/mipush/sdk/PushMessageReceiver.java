// Stand-in for the Xiaomi push SDK (not served): the receiver the SDK delivers to. A broadcast
// with "command" is a command result; one with "content" (and "sm_act") is a tapped notification.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Collections;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String command = intent.getStringExtra("command");
        if (command != null) {
            MiPushCommandMessage message = new MiPushCommandMessage(command, ErrorCode.SUCCESS,
                    Collections.singletonList(intent.getStringExtra("commandArgument")));
            onCommandResult(context, message);
            onReceiveRegisterResult(context, message);
        } else if (intent.hasExtra("content")) {
            MiPushMessage message = new MiPushMessage();
            message.setContent(intent.getStringExtra("content"));
            if (intent.hasExtra("sm_act")) message.getExtra().put("sm_act", intent.getStringExtra("sm_act"));
            onNotificationMessageClicked(context, message);
        }
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }
}
