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

// Runs one of several posted actions on [b], chosen by [a].
class a_2(
    @JvmField val b: Any,
    @JvmField val a: Int
) : Runnable {
    override fun run() {
        if (a == 0) {
            AppCompatDelegate.b(b as Context)
        } else if (a == 1) {
            ComputableLiveData.b(b as ComputableLiveData<*>)
        } else if (a == 2) {
            tanxc_do.a(b as tanxc_do)
        } else if (a == 3) {
            (b as GdtSplashAdLoader).destroyChain()
        } else if (a == 4) {
            (b as ComposeProgressActivity).finish()
        } else if (a == 5) {
            TxtFileReaderActivity.runPostedTask(b as TxtFileReaderActivity)
        } else {
            // Every a outside 0..5 lands here, so any other value must carry a PermissionActivity
            // or this cast throws.
            b as PermissionActivity
            val request = b.requestLazy.value
            // With no request there is nothing to show, so all view setup below is skipped.
            if (request == null) {
                return
            }
            b.containerLazy.value.setBackgroundResource(R.color.permissionWindowBackground)
            val iconRes = request.iconRes
            // Zero means no icon resource, so the icon view keeps its current visibility.
            if (iconRes != 0) {
                b.iconViewLazy.value.setImageResource(iconRes)
                b.iconViewLazy.value.visibility = View.VISIBLE
            }
            b.titleViewLazy.value.text = request.title
            b.contentViewLazy.value.text = request.content
        }

    }
}
