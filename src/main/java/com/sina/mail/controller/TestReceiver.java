/*
 * Broadcast receiver that, for any intent, logs a warning tagged "Check" and shows a short
 * "received" toast using the application instance as context.
 */
package com.sina.mail.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.sina.mail.MailApp;

public class TestReceiver extends BroadcastReceiver {


    @Override
    public final void onReceive(Context context, Intent intent) {
        Log.w("Check", "Inside On Receiver");
        Toast.makeText(MailApp.getInstance(), "received", Toast.LENGTH_SHORT).show();
    }
}
