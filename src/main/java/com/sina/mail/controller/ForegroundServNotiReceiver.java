/*
 * Handles commands from the foreground-service notification, chosen by the integer extra
 * "command". Each command checks whether the app has a top activity and whether it is in the
 * foreground. With no activity it launches the main intent; otherwise it acts on the existing
 * activity and brings the app to front if it was in the background. Command 16 may refresh the
 * message list or restart the top activity, 64 opens compose, and 32 only reopens the app. Intents
 * without the extra, or with any other value, are ignored.
 */
package com.sina.mail.controller;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sina.mail.MailApp;
import com.sina.mail.controller.compose.MessageComposeActivity;
import com.sina.mail.controller.maillist.MessageListActivity;
import com.sina.mail.model.proxy.AccountProxy;
import com.sina.mail.newcore.compose.ComposeIntentsKtKt;
import com.sina.mail.util.LogicLogger;


public class ForegroundServNotiReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both values are read once, so every later step acts on the state as it was when the
        // broadcast arrived.
        final boolean inForeground = MailApp.getInstance().isAppInForeground();
        Activity topActivity = MailApp.getInstance().getTopActivity();
        boolean hasActivity = topActivity != null ? true : false;
        LogicLogger.getInstance().logKeyValue("ForegroundServNotiReceiver-onReceive", "inForeground:" + String.valueOf(inForeground) + "   topActivity:" + topActivity);

        int command = intent.getIntExtra("command", -1);
        if (command != -1) {
            switch (command) {
                //查新邮件
                case 16: {
                    //关闭notification Bar
                    Intent it = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                    MailApp.getInstance().sendBroadcast(it);

                    if (!hasActivity) {
                        LogicLogger.getInstance().logKeyValue("ForegroundServNotiReceiver-onReceive", "launch main task");
                        Intent mainIntent = IntentFactory.Companion.getMainIntent();
                        MailApp.getInstance().startActivity(mainIntent);
                        // This break leaves the switch, so a freshly launched main task is not
                        // also brought to front.
                        break;
                    } else if (topActivity instanceof MessageListActivity || topActivity instanceof MessageComposeActivity) {
                        //刷新
                        if (topActivity instanceof MessageListActivity) {
                            ((MessageListActivity) topActivity).canAutoRefresh = true;
                            // canAutoRefresh is set even in the background, but refreshIfNeeded
                            // runs only in the foreground.
                            if (inForeground) {
                                ((MessageListActivity) topActivity).refreshIfNeeded();
                            }
                        }
                    } else {
                        // Any other top activity gets a resume intent, started as a new, cleared
                        // task. If none can be built, the method returns without bringing the app
                        // to front.
                        Intent intent1 = IntentFactory.Companion.getResumeIntent(topActivity);
                        if (intent1 != null) {
                            intent1.putExtra("from", "ForegroundServNotiReceiver Receiver");
                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            topActivity.startActivity(intent1);
                        } else return;
                    }
                    // Reached by the list, compose and resume-intent paths; the app is brought to
                    // front only if it was in the background.
                    if (!inForeground) {
                        //bring to front
                        MailApp.getInstance().bringToFront();
                    }
                    break;
                }

                case 32: {
                    if (!hasActivity) {
                        LogicLogger.getInstance().logKeyValue("ForegroundServNotiReceiver-onReceive", "launch main task");
                        Intent mainIntent = IntentFactory.Companion.getMainIntent();
                        MailApp.getInstance().startActivity(mainIntent);
                    } else if (!inForeground) {
                        LogicLogger.getInstance().logKeyValue("ForegroundServNotiReceiver-onReceive", "bring to front");
                        MailApp.getInstance().bringToFront();
                    }
                    break;
                }
                case 64: {
                    //关闭notification Bar
                    Intent it = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                    MailApp.getInstance().sendBroadcast(it);

                    if (!hasActivity) {
                        LogicLogger.getInstance().logKeyValue("ForegroundServNotiReceiver-onReceive", "launch main task");
                        Intent mainIntent = IntentFactory.Companion.getMainIntent();
                        // With no activity to start compose from, the request is carried as the
                        // activeComposeActivity extra on the main intent.
                        mainIntent.putExtra("activeComposeActivity", true);
                        MailApp.getInstance().startActivity(mainIntent);
                    } else {
                        if (!inForeground) {
                            //bring to front
                            MailApp.getInstance().bringToFront();
                            LogicLogger.getInstance().logKeyValue("ForegroundServNotiReceiver-onReceive", "bring to front");
                        }

                        // Compose starts only if it is not already on top and a current account
                        // exists; the zero transition shows it without animation.
                        if (!(topActivity instanceof MessageComposeActivity) && AccountProxy.getCurrentAccount() != null) {
                            topActivity.startActivity(ComposeIntentsKtKt.blockingNewMailIntent(topActivity));
                            topActivity.overridePendingTransition(0, 0);
                        }
                    }
                    break;
                }
            }
        }
    }


}
