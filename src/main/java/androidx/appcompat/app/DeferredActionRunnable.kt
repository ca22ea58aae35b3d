/*
 * One Runnable class stands in for several posted tasks. Each instance pairs a target object with
 * an action code, and run casts the target to the type that code expects before calling into it. A
 * target of the wrong type for its code throws ClassCastException at that cast.
 */
package androidx.appcompat.app

import android.content.Context
import android.view.View
import androidx.lifecycle.ComputableLiveData
import com.alimm.tanx.core.ad.base.tanxc_do
import com.sina.mail.controller.ad.GdtSplashAdLoader
import com.sina.mail.controller.compose.ComposeProgressActivity
import com.sina.mail.controller.document.TxtFileReaderActivity
import com.sina.mail.lib.permission.PermissionActivity
import com.sina.mail.lib.permission.R

// Runs one of several posted actions on [target], chosen by [action].
class DeferredActionRunnable(
    @JvmField val target: Any,
    @JvmField val action: Int
) : Runnable {
    override fun run() {
        if (action == 0) {
            AppCompatDelegate.b(target as Context)
        } else if (action == 1) {
            ComputableLiveData.b(target as ComputableLiveData<*>)
        } else if (action == 2) {
            tanxc_do.a(target as tanxc_do)
        } else if (action == 3) {
            (target as GdtSplashAdLoader).destroyChain()
        } else if (action == 4) {
            (target as ComposeProgressActivity).finish()
        } else if (action == 5) {
            TxtFileReaderActivity.runPostedTask(target as TxtFileReaderActivity)
        } else {
            // Every action outside 0..5 lands here, so any other value must carry a
            // PermissionActivity or this cast throws.
            target as PermissionActivity
            // The request is read before anything is touched, so with no request the screen is
            // left alone and not even its background is set.
            val request = target.requestLazy.value
            if (request == null) {
                return
            }
            target.containerLazy.value.setBackgroundResource(R.color.permissionWindowBackground)
            val iconRes = request.iconRes
            // An iconRes of 0 means there is no icon, so the icon view keeps whatever visibility
            // it already had.
            if (iconRes != 0) {
                target.iconViewLazy.value.setImageResource(iconRes)
                target.iconViewLazy.value.visibility = View.VISIBLE
            }
            // Title and content are set for every non-null request, whether or not an icon was
            // shown.
            target.titleViewLazy.value.text = request.title
            target.contentViewLazy.value.text = request.content
        }

    }
}
