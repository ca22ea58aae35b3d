/*
 * Receives a PushDataPacket under key.packet and shows it through DialogPushHandler on a new
 * worker thread. A missing packet does nothing, and errors are only printed.
 */
package com.sina.push.spns.packetprocess;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.sina.push.spns.response.PushDataPacket;

import app.push.notify.DialogPushHandler;

public class ShowDialogBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        try {
            PushDataPacket packet = intent.getParcelableExtra("key.packet");
            if (packet != null) {
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            // Gives the worker thread its own message queue before the handler is
                            // built. loop() then blocks while processing messages, so the thread
                            // keeps running until that looper quits.
                            Looper.prepare();
                            DialogPushHandler handler = new DialogPushHandler(context, packet);
                            handler.prepare();
                            handler.show();
                            Looper.loop();
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

}
