package app.tasks2

import android.app.Activity
import android.widget.Toast

import androidx.core.view.WindowInsetsCompat

import com.sina.mail.controller.ad.TTSplashAdLoader
import com.sina.mail.controller.maillist.MessageAdapter
import com.sina.mail.controller.maillist.MessageSearchActivity
import com.sina.mail.controller.maillist.ad.AdMobClickAgentHelper
import com.sina.mail.free.R

/** Post action for a known [target] receiver, chosen by [kind]. */
class ActionRunnable(
    val target: Any,
    val kind: Int,
) : Runnable {

    /**
     * Each kind casts target to a different type, so pairing a kind with the wrong target throws
     * ClassCastException. Every kind outside 1 to 3 expects an Activity.
     */
    override fun run() {
        when (kind) {
            1 -> {
                val loader = target as TTSplashAdLoader
                // The timeout is reported before failLoad runs.
                AdMobClickAgentHelper.instance
                    .onRequestResult("0020219", false, errorMsg = "requestTimeOut", id = loader.ps)
                loader.failLoad()
            }
            // Marks every row from 0 to itemCount as changed; with no items the range is empty.
            2 -> (target as MessageAdapter).let { it.notifyItemRangeChanged(0, it.itemCount) }
            3 -> (target as MessageSearchActivity).windowInsetsController.show(WindowInsetsCompat.Type.ime())
            else -> (target as Activity).let {
                Toast.makeText(it, it.getString(R.string.web_crash_toast), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
