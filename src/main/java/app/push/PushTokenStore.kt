/*
 * Stores the latest push token and the platform's enum name in private "sm_push" preferences,
 * under the keys "token" and "platform".
 */
package app.push

import android.content.Context

import com.sina.mail.lib.push.SMPush

object PushTokenStore {
    fun saveToken(token: String, platform: SMPush.Platform) {
        PushLog.logUntagged("Saving token : $token")

        with(
            SMPush.appContext.getSharedPreferences("sm_push", Context.MODE_PRIVATE).edit()
        ) {
            putString("token", token)
            putString("platform", platform.name)
            // apply writes to disk asynchronously, so the call returns before the write completes.
            apply()
        }
    }
}
