/*
 * Connects the push library to the mail app. It supplies the channel configs, stores each
 * platform's token and uploads notify settings when the token changes, and logs push errors. Its
 * intent factory turns push JSON into a comma-separated action string, which it either shows as a
 * notification or routes when tapped. buildDispatchIntent is the shared router, also used by
 * PushHubActivity. When the app is not in the foreground, or the privacy protocol is not accepted,
 * it returns the launcher intent and parks the message in oneShotBundle. Otherwise it picks a web,
 * mail or feature intent from the first field. notificationId is the one piece of mutable state,
 * and it is advanced once per shown notification.
 */
package com.sina.mail.controller.push

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.annotation.Keep
import androidx.core.app.NotificationCompat
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.sina.lib.common.BaseApp
import com.sina.lib.common.util.SMLogger
import com.sina.mail.MailApp
import com.sina.mail.command.SignInDialogCommand
import com.sina.mail.command.UploadPNSSettingsCmd
import com.sina.mail.controller.CommonWebViewActivity
import com.sina.mail.controller.experience.ExperienceBrowserEnter
import app.fplus.intent.FPlusIntents
import com.sina.mail.controller.readmail.ReadMailActivity
import e.q.b.j.push.HuaweiPushController
import e.q.b.j.push.PushHolder
import com.sina.mail.lib.push.SMPush
import com.sina.mail.model.proxy.uploadAllAccountsNoticeServiceSetting
import app.account.SettingsMenuBuilder
import com.sina.mail.util.UserAgentUtil
import com.umeng.umcrash.UMCrash
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object PushManager2 {
    /**
     * One Gson instance parses PushPojo for both createIntent and launch.
     */
    val gson = GsonBuilder().create()

    /** The setting of the app's own push client's app id (system property), as the API address is one. */
    const val SPNS_APP_ID_PROPERTY = "sinamail.spns.appid"

    /**
     * Configurations of the supported push channels.
     */
    val pushChannels get() = listOf(
        SMPush.AppIdConfig("YOUR_APP_ID"),
        SMPush.AppIdKeyConfig("YOUR_APP_ID_2", "YOUR_APP_KEY_2"),
        SMPush.AppKeySecretConfig("YOUR_APP_KEY_3", "YOUR_APP_SECRET_3"),
        SMPush.UnstoredAppIdConfig("YOUR_APP_ID"),
        // SPNS Push
        SMPush.ExtendedConfig(
            System.getProperty(SPNS_APP_ID_PROPERTY) ?: "YOUR_SPNS_APP_ID",
                "sina.push.spns.action.service.6042",
            "sina.push.spns.action.msgreceiver.6042",
            UserAgentUtil.getUserAgent(),
            "huawei",
            "666"
        ),
    )

    /**
     * Maps the platform to a PushType, then the type to a preference key. For example, HUAWEI
     * becomes HW, which becomes "HWPushToken". Platforms outside the five listed throw.
     */
    val tokenListener = object : SMPush.MessageListener {
        override fun onMessage(
            platform: SMPush.Platform,
            oldToken: String?,
            newToken: String?
        ) {
            val settings = SettingsMenuBuilder.getInstance()
            val type = when (platform) {
                SMPush.Platform.HUAWEI -> PushTypeUtil.PushType.HW
                SMPush.Platform.MI -> PushTypeUtil.PushType.MI
                SMPush.Platform.OPPO -> PushTypeUtil.PushType.OPPO
                SMPush.Platform.VIVO -> PushTypeUtil.PushType.VIVO
                SMPush.Platform.SPNS -> PushTypeUtil.PushType.SPNS
                else -> throw UnsupportedOperationException()
            }
            val tokenKey = when (type) {
                PushTypeUtil.PushType.MI -> "MIPushToken"
                PushTypeUtil.PushType.HW -> "HWPushToken"
                PushTypeUtil.PushType.SPNS -> "SpnsPushToken"
                PushTypeUtil.PushType.OPPO -> "OPPOPushToken"
                PushTypeUtil.PushType.VIVO -> "VivoPushToken"
                PushTypeUtil.PushType.HONOR -> "HonorPushToken"
                PushTypeUtil.PushType.JPUSH -> "JPushToken"
            }
            val deviceId = settings.getStringPref("commonCategory", "deviceIdKey")
            SMLogger.getInstance().logDebug("PUSH", "PushManager.onTokenGet, oldToken = $oldToken, newToken = $newToken, deviceId = $deviceId")
            // Stores and uploads when the token changed, or when the device id is missing or
            // empty. An unchanged token with an empty deviceId is therefore still stored and
            // uploaded again.
            if (newToken != oldToken || deviceId == null || deviceId.isEmpty()) {
                settings.putPref("commonCategory", tokenKey, newToken)
                GlobalScope.launch(Dispatchers.Main) {
                    // The token with the global settings and the accounts left pending, then every
                    // account of the app's service (MailCore's, read off the main thread).
                    UploadPNSSettingsCmd().execute()
                    uploadAllAccountsNoticeServiceSetting()
                }
            }
        }
    }

    /** Stores JPush's registration id as its token and uploads the notify settings when it changed. */
    fun updateRegistrationID(rid: String) {
        val settings = SettingsMenuBuilder.getInstance()
        // An id equal to the stored one does nothing, so repeated callbacks do not trigger
        // uploads.
        if (rid != settings.getStringPref("commonCategory", "JPushToken")) {
            settings.putPref("commonCategory", "JPushToken", rid)
            GlobalScope.launch(Dispatchers.Main) { settings.uploadGlobalNotifySettings() }
        }
    }

    val errorListener = object : SMPush.ErrorListener {
        override fun onError(platform: SMPush.Platform?, error: Throwable) {
            SMLogger.getInstance().logThrowable("PUSH", error)
            // Null when the library reports an error without a platform.
            val detailMsg = platform?.name
            try {
                //友盟打点
                UMCrash.generateCustomLog(error, detailMsg)
            } catch (ignore: Throwable) {
            }

        }
    }

    val pushHandler = object : SMPush.IntentFactory {
        //press the notification
        override fun createIntent(context: Context, pushJson: String?): Intent? {
            var pushMsg: String? = null
            try {
                // pushJson is the full payload; only the first entry of extra.sm_acts is used as
                // the action string.
                val pojo = gson.fromJson(pushJson, PushPojo::class.java)
                // A missing extra or acts throws NullPointerException, and an empty list throws
                // IndexOutOfBounds; both are caught below and leave pushMsg null.
                val acts = pojo.extra!!.acts!!
                pushMsg = acts[0]
            } catch (e: Exception) {
                val log = "PushManager.parsePushJson fail, pushJson = $pushJson"
                SMLogger.getInstance().logError("PUSH", log)
                try {
                    //友盟打点
                    UMCrash.generateCustomLog(e, log)
                } catch (ignored: Throwable) {
                }

            }

            // A null pushMsg still yields the launcher intent when the app is in the background;
            // in the foreground it yields null.
            return buildDispatchIntent(context, pushMsg, "PushManager.buildClickRouteIntent")
        }

        //show the notification
        override fun launch(context: Context, pushMsg: String?, hubIntent: Intent) {
            var pojo: PushPojo? = null
            try {
                // Here pushMsg is itself the JSON payload. Bad JSON is caught and leaves pojo
                // null, so no notification is posted.
                pojo = gson.fromJson(pushMsg, PushPojo::class.java)
            } catch (e: Exception) {
                val log = "PushManager.showCustomNotification fail, pushMsg = $pushMsg"
                SMLogger.getInstance().logError("PUSH", log)
                try {
                    //友盟打点
                    UMCrash.generateCustomLog(e, log)
                } catch (ignored: Throwable) {
                }

            }

            if (pojo != null) {
                val notificationManager = MailApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // A missing title falls back to the app name, and missing content falls back to an
                // empty string.
                val title = if (pojo.extra?.title != null) pojo.extra!!.title else MailApp.getInstance().getString(com.sina.mail.free.R.string.app_name)
                val description = if (pojo.extra?.content != null) pojo.extra!!.content else ""
                // Each notification's new id (the first is 2) is also its request code: the tap intents differ
                // only in their extras, which FLAG_UPDATE_CURRENT would replace under a shared code.
                val id = ++notificationId
                // hubIntent is opened only when the notification is tapped.
                val pi = PendingIntent.getActivity(MailApp.getInstance(), id, hubIntent, PendingIntent.FLAG_UPDATE_CURRENT)
                val channelId = "com.sina.mail.free.SPNS"
                // On O and later a channel is required, so it is created before each post. Below
                // O, NotificationCompat posts without one.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val channel = NotificationChannel(channelId, "新邮件通知", NotificationManager.IMPORTANCE_DEFAULT)

                    notificationManager.createNotificationChannel(channel)

                    val builder = Notification.Builder(MailApp.getInstance(), channelId)
                    builder.setSmallIcon(com.sina.mail.free.R.mipmap.ic_launcher_1)
                    builder.setAutoCancel(true)
                    builder.setWhen(System.currentTimeMillis())
                    builder.setContentTitle(title)
                    builder.setContentText(description)
                    builder.setContentIntent(pi)
                    // Each notification has its own id, so none replaces another.
                    notificationManager.notify(id, builder.build())
                } else {
                    val builder = NotificationCompat.Builder(MailApp.getInstance())
                    builder.setSmallIcon(com.sina.mail.free.R.mipmap.ic_launcher_1)
                    builder.setAutoCancel(true)
                    builder.setWhen(System.currentTimeMillis())
                    builder.setContentTitle(title)
                    builder.setContentText(description)
                    builder.setContentIntent(pi)

                    notificationManager.notify(id, builder.build())
                }
            }
        }
    }

    /**
     * Never reset, so ids keep rising for the life of the process.
     */
    var notificationId = 1


    /**
     * Returns null when there is nothing to open or routing fails; tag is used only in log lines.
     */
    fun buildDispatchIntent(context: Context, pushMsg: String?, tag: String): Intent? {
        // True whenever the app is not in the foreground, whether or not its process is running.
        val currentAppLaunch = !BaseApp.instance.isAppInForeground
        val isFirstTimeLaunch = !SettingsMenuBuilder.getInstance().isPrivacyProtocolAccepted

        var hubIntent: Intent? = null
        try {
            SMLogger.getInstance().logDebug("PUSH", "PushManager.dispatch " +
                    "pushMsg = $pushMsg, " +
                    "isNewLaunch = $currentAppLaunch, " +
                    "from = $tag")
            if (currentAppLaunch || isFirstTimeLaunch) {
                // default launch
                val context2 = MailApp.getInstance()
                // May be null, in which case nothing is parked and null is returned.
                hubIntent = context2.packageManager.getLaunchIntentForPackage(context2.packageName)

                if (hubIntent != null) {
                    hubIntent.putExtra("notNormalLaunch", true)
                    // CLEAR_TASK with NEW_TASK starts the app's task afresh from the launcher
                    // activity, and the "notNormalLaunch" extra marks that start.
                    hubIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

                    // The message is not routed here; it is left in oneShotBundle under "PushMsg".
                    BaseApp.instance.oneShotBundle.bundle.putString("PushMsg", pushMsg)
                }
            }
            else if (pushMsg == null || pushMsg.isEmpty()) {
                // nothing to dispatch
            }
            else {
                // Fields are positional. For example, "open_feature,fplus" becomes
                // ["open_feature", "fplus"] and opens the F+ accounts screen. A first field
                // outside the four handled leaves hubIntent null.
                val components = pushMsg.split(",")

                when (components[0]) {
                    "open_page" -> hubIntent = buildWebIntent(context, components, "")
                    "open_club" -> {
                        val shopTitle = BaseApp.instance.getString(com.sina.mail.free.R.string.settings_mall)
                        hubIntent = buildWebIntent(context, components, shopTitle)
                    }
                    "open_message" -> hubIntent = buildMessageIntent(context, components)
                    "open_feature" -> hubIntent = buildFeatureIntent(context, components)
                }
            }
        } catch (e: Exception) {
            // Any exception, such as a message with too few fields for its action, is logged and
            // results in null.
            val log = "PushManager.dispatch fail, " +
                    "pushMsg = $pushMsg, " +
                    "isNewLaunch = $currentAppLaunch, " +
                    "from = $tag"
            SMLogger.getInstance().logError("PUSH", log)
            try {
                //友盟打点
                UMCrash.generateCustomLog(e, log)
            } catch (ignored: Throwable) {
            }
            hubIntent = null
        }

        SMLogger.getInstance().logDebug("PUSH", "create intent: " + hubIntent?.toUri(Intent.URI_INTENT_SCHEME))

        return hubIntent
    }

    /**
     * components[1] names the feature. Fewer than two fields, or an unknown name, returns null.
     */
    fun buildFeatureIntent(context: Context, components: List<String>): Intent? {
        if (components.size < 2) {
            return null
        }
        when (components[1]) {
            "taskcenter" -> {
                // The account email is the fourth field, so at least four fields are needed.
                if (components.size > 3) {
                    val email = components[3]
                    SMLogger.getInstance().logDebug("SignInDialogCommand", "push start SignInDialogCommand : email: $email")
                    // Runs the sign-in command directly; returning null means no screen is opened.
                    SignInDialogCommand(context, email).execute()
                } else {
                    SMLogger.getInstance().logError("PUSH", "toSignInCommand components.size < 3")
                }
                return null
            }
            "fplus" -> {
                val intent = FPlusIntents.createIntentForAccounts(context, 0)
                // NEW_TASK is required because the context may not be an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                return intent
            }
            "fplus_event" -> {
                return ExperienceBrowserEnter().createIntent(context)
            }
            else -> return null
        }
    }

    /**
     * Expects "action,url,flag". With fewer than three fields, indexing throws, and
     * buildDispatchIntent catches it.
     */
    fun buildWebIntent(context: Context, components: List<String>, title: String): Intent {
        val url = components[1]
        val shopId = components[2]
        // For example, a flag of "1" passes -1L; any other value, such as "0", passes -2L.
        val needAuth = if (shopId == "1") -1L else -2L
        val intent = CommonWebViewActivity.createIntent(context, title, url, needAuth, true)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent
    }

    /**
     * Expects "open_message,folderPath,uid-or-mid,email", and indexing throws with fewer than four
     * fields.
     */
    fun buildMessageIntent(context: Context, components: List<String>): Intent? {
        val folderPath = components[1]
        var mailUid = -1L
        var mailMid: String? = null
        try {
            // A numeric third field such as "123" sets the uid to 123 with a null mid. A
            // non-numeric field such as "abc" keeps the uid at -1 and uses "abc" as the mid.
            mailUid = java.lang.Long.parseLong(components[2])
        } catch (e: NumberFormatException) {
            mailMid = components[2]
        }

        val email = components[3]

        val intent = Intent(context, ReadMailActivity::class.java)
        intent.putExtra("K_ACCOUNT_EMAIL", email)
        intent.putExtra("K_FOLDER_PATH", folderPath)
        intent.putExtra("K_MAIL_UID", mailUid)
        intent.putExtra("K_MAIL_MID", mailMid)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        return intent
    }

    fun requestHwToken(activity: Activity) {
        // Throws before SMPush has set a controller. Only the Huawei controller is asked for a
        // token; any other controller is ignored.
        when (val current = PushHolder.current ?: throw IllegalStateException("SMPush not init")) {
            is HuaweiPushController -> current.requestToken(activity)
            else -> return
        }
    }


    @Keep
    data class PushPojo(
        @SerializedName("extra") val extra: PushExtra?
    ) {
        /**
         * "sm_acts" holds the comma-separated action strings, and only the first is read.
         */
        @Keep
        data class PushExtra(
            @SerializedName("title") val title: String?,
            @SerializedName("content") val content: String?,
            @SerializedName("sm_acts") val acts: List<String>?
        )
    }
}
