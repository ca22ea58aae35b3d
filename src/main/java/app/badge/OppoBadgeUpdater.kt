/*
 * Sets the app icon's badge number through a launcher content provider call whose extras hold only
 * the count.
 */
package app.badge

import android.app.Application
import android.net.Uri
import android.os.Bundle

/*
OPPO 桌面角标更新
 */
class OppoBadgeUpdater : BadgeUpdater {

    override fun setCount(context: Application, count: Int) {
        val extras = Bundle()
        extras.putInt("app_badge_count", count)
        context.contentResolver.call(Uri.parse("content://com.android.badge/badge"), "setAppBadgeCount", null, extras)
    }
}
