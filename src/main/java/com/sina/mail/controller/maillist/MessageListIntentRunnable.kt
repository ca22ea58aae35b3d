/*
 * Runnable that starts the given intent through the activity's launchActivity, passing 0.
 */
package com.sina.mail.controller.maillist

import android.content.Intent

class MessageListIntentRunnable(val activity: MessageListActivity2, val intent: Intent) :
    Runnable {
    override fun run() {
        activity.launchActivity(intent, 0)
    }

}
