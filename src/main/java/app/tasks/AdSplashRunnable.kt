/*
 * Runs one of four deferred actions picked by an integer kind, casting the stored target and
 * argument to the types that kind expects. Kind 0 logs and throws a fragment strict-mode
 * violation. Kind 1 shows a text reader message as a toast. Kind 2 starts a splash ad request for
 * an activity and reports the outcome, and any other kind hands a list to a local file list
 * adapter.
 */
package app.tasks

import android.app.Activity
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import com.beizi.fusion.SplashAd
import com.bifan.txtreaderlib.bean.TxtMsg
import com.sina.mail.controller.ad.BeiziSplashAdLoader
import com.sina.mail.controller.maillist.ad.AdMobClickAgentHelper
import com.sina.mail.newcore.migration.LocalFileListActivity
import com.sina.mail.controller.SMBaseActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class AdSplashRunnable(
    private val adSplashRunnableTarget: Any,
    private val adSplashRunnableArgument: Any?,
    private val adSplashRunnableKind: Int
) : Runnable {
    override fun run() {
        when (adSplashRunnableKind) {
            // A strict-mode violation with the death penalty: logged, then thrown on the host thread.
            0 -> throw (adSplashRunnableArgument as Violation).also {
                android.util.Log.e(FragmentStrictMode::class.java.simpleName, "Policy violation with PENALTY_DEATH in $adSplashRunnableTarget", it)
            }
            1 -> {
                // The text reader's message shown as a toast, as ToastMessageRunnable does.
                val activity = adSplashRunnableTarget as SMBaseActivity
                val msg = adSplashRunnableArgument as TxtMsg?
                activity.showToast(msg.toString())
            }
            2 -> {
                val loader = adSplashRunnableTarget as BeiziSplashAdLoader
                val activity = adSplashRunnableArgument as Activity
                // The loader must already have a container. A null one throws here, outside the
                // try below, so failLoad is not called.
                val container = loader.container!!
                val ps = loader.ps
                try {
                    // The new ad is stored on the loader first, and the loadAd call below goes
                    // through that field.
                    loader.splashAd = SplashAd(activity, null, ps, loader, 3000L)
                    // Fall back to a full-HD size while the container has not been laid out yet
                    val width = if (container.width > 0) container.width else 1080
                    val height = if (container.height > 0) container.height else 1920
                    loader.splashAd?.loadAd(width, height)
                    // A request that starts is reported with an empty error message. The catch
                    // calls failLoad(null) and reports the same id with requestError.
                    AdMobClickAgentHelper.instance.onRequestResult("0020219", adReback = false, errorMsg = "", id = loader.ps)
                } catch (e: Exception) {
                    loader.failLoad(null)
                    AdMobClickAgentHelper.instance.onRequestResult("0020219", adReback = false, errorMsg = "requestError", id = loader.ps)
                }
            }
            else -> {
                val activity = adSplashRunnableTarget as LocalFileListActivity
                @Suppress("UNCHECKED_CAST")
                val list = adSplashRunnableArgument as List<Nothing>
                // The update runs in a coroutine on the activity's lifecycle scope, so nothing
                // happens once that scope is cancelled, and nothing happens if the adapter is
                // null.
                activity.lifecycleScope.launch { activity.adapter?.setNewList(list) }
            }
        }
    }
}
