package com.sina.mail.controller

import android.app.Activity
import android.content.Intent
import app.util.helpers.StringHelper
import com.sina.mail.MailApp
import com.sina.mail.controller.compose.MessageComposeActivity
import com.sina.mail.model.dao.GDMessage

/** The screens the foreground service's notification opens (ForegroundServNotiReceiver). */
class IntentFactory {
    companion object {
        /**
         * The app's launcher screen in a new task: it routes to the inbox, or to a new mail when
         * "activeComposeActivity" is set.
         */
        fun getMainIntent(): Intent {
            val app = MailApp.getInstance()
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
                ?: Intent(app, FreeEntryActivity::class.java)
            return launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        /** The given screen started again as it was, or null when it has no intent. */
        fun getResumeIntent(activity: Activity): Intent? =
            activity.intent?.let { Intent(it).setClass(activity, activity.javaClass) }

        /** The compose screen for a message, with the compose action. */
        fun getComposeIntent(message: GDMessage, action: String): Intent {
            val intent = Intent(MailApp.getInstance(), MessageComposeActivity::class.java)
            StringHelper.putMessageExtras(message, "message.pkey", intent, "mailPkey", "action", action)
            return intent
        }
    }
}
