/*
 * Returns the class name of the app's launch activity, or a fixed fallback name when there is no
 * launch intent or component.
 */
package app.badge

import android.content.Context

object LauncherUtils {

    /*获取桌面应用*/
    fun getLaunchActivityName(context: Context): String {
        val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        val componentName = launchIntent?.component
        return componentName?.className ?: "com.sina.mail.free"
    }
}
