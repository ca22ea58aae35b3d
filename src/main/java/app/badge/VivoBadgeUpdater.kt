/*
 * Sets the app icon's badge number by broadcasting a launcher action whose extras give the
 * package, the launch activity's class name and the count.
 */
package app.badge

import android.app.Application
import android.content.Intent

/*
vivo 桌面角标更新
 */
class VivoBadgeUpdater : BadgeUpdater {

    override fun setCount(context: Application, count: Int) {
        val intent = Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM")
        intent.putExtra("packageName", context.packageName)
        intent.putExtra("className", LauncherUtils.getLaunchActivityName(context))
        intent.putExtra("notificationNum", count)
        context.sendBroadcast(intent)
    }
}
