/*
 * Sends the badge count to a launcher content provider through its change_badge call. The bundle
 * carries the package name, the launch activity class from LauncherUtils and the count.
 */
package app.badge

import android.app.Application
import android.net.Uri
import android.os.Bundle

/*
魅族 Flyme 桌面角标更新
 */
class MeizuBadgeUpdater: BadgeUpdater {

    companion object {
        val BADGE_URI = Uri.parse("content://com.meizu.flyme.launcher.app_extras/badge_extras")
    }

    override fun setCount(context: Application, count: Int) {
        val parms = Bundle()
        val packageName = context.packageName
        parms.putString("package", packageName)
        parms.putString("class", LauncherUtils.getLaunchActivityName(context))
        parms.putInt("badge_number", count)
        val contentResolver = context.contentResolver
        contentResolver.call(BADGE_URI, "change_badge", null, parms)
    }


}
