/*
 * Sets the app icon's badge number by calling a launcher content provider with the package, the
 * launch activity's class name and the count as extras.
 */
package app.badge

import android.app.Application
import android.net.Uri
import android.os.Bundle

/*
华为/荣耀 桌面角标更新
 */
class HuaweiBadgeUpdater : BadgeUpdater {

    override fun setCount(context: Application, count: Int) {
        val extras = Bundle()
        extras.putString("package", context.packageName)
        extras.putString("class", LauncherUtils.getLaunchActivityName(context))
        extras.putInt("badgenumber", count)
        context.contentResolver.call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, extras)
    }
}
