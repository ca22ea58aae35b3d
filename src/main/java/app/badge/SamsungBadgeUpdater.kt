/*
 * Sets the app icon's badge number by broadcasting an intent that carries the count, the package
 * and the launch activity's class name for the launcher.
 */
package app.badge

import android.app.Application
import android.content.Intent

/*
三星 桌面角标更新
 */
class SamsungBadgeUpdater : BadgeUpdater {

    override fun setCount(context: Application, count: Int) {
        val intent = Intent("android.intent.action.BADGE_COUNT_UPDATE")
        intent.putExtra("badge_count", count)
        intent.putExtra("badge_count_package_name", context.packageName)
        intent.putExtra("badge_count_class_name", LauncherUtils.getLaunchActivityName(context))
        context.sendBroadcast(intent)
    }
}
