/*
 * Process-wide push settings shared with PushHubActivity. The app context, debug flag, listeners
 * and intent factory are set here, and the activity reads them when a push message arrives. The
 * Config classes carry the credentials for each platform variant, and Platform names the vendor
 * channel passed to error callbacks.
 */
package com.sina.mail.lib.push

import android.app.Application
import android.content.Context
import android.content.Intent

object SMPush {

    /**
     * Reading this before assignment throws UninitializedPropertyAccessException, and
     * PushHubActivity reads it whenever a message is present.
     */
    internal lateinit var appContext : Application

    /**
     * When true, PushHubActivity logs empty push messages at error level.
     */
    var debugEnabled = false

    var pushClass : Class<*>? = null

    var messageListener : MessageListener? = null

    /**
     * receives push errors
     */
    var errorListener : ErrorListener? = null

    /**
     * builds the intent started for a push message
     */
    var intentFactory : IntentFactory? = null

    enum class Platform{
        HUAWEI,
        MI,
        OPPO,
        VIVO,
        SPNS,
        HONOR
    }

    /**
     * Marker type for the credential shapes below, one per push platform setup.
     */
    interface Config

    class AppIdConfig(val appId: String) : Config

    class AppIdKeyConfig(val appId: String, val appKey: String) : Config

    class AppKeySecretConfig(val appKey: String, val appSecret: String): Config

    class ExtendedConfig(val appId: String, val serviceAction: String, val messageAction: String, val ua: String, val chwm: String, val from: String) :
        Config

    /**
     * takes an app id but keeps none of it
     */
    class UnstoredAppIdConfig(appId: String) : Config

    class HonorConfig : Config

    /**
     * intent launch factory
     */
    interface IntentFactory{
        /**
         * A null return makes PushHubActivity start nothing for that message.
         */
        fun createIntent(context: Context, msg: String?) : Intent?

        fun launch(context: Context, msg: String?, intent: Intent)
    }

    interface MessageListener{
        fun onMessage(platform: Platform, title: String?, msg: String?)
    }

    interface ErrorListener{
        fun onError(platform: Platform?, error: Throwable)
    }

    /**
     * Intent extra name that PushHubActivity reads the push message from.
     */
    const val PUSH_INFO_KEY = "pushExtraInfo"

}
