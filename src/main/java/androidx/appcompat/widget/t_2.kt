package androidx.appcompat.widget

import androidx.lifecycle.ProcessLifecycleOwner
import com.sina.mail.controller.ad.SplashGDTActivity
import com.sina.mail.controller.maillist.ad.AdMobClickAgentHelper

// Runs one of several posted actions on [b], chosen by [a].
class t_2(
    @JvmField val b: Any,
    @JvmField val a: Int
) : Runnable {
    override fun run() {
        // a of 0 expects a Toolbar, 1 a ProcessLifecycleOwner, and any other value a
        // SplashGDTActivity.
        if (a != 0) {
            if (a != 1) {
                b as SplashGDTActivity
                AdMobClickAgentHelper.onRequestResultDefaults(
                    AdMobClickAgentHelper.instance,
                    "0020219",
                    false,
                    null,
                    "requestTimeOut",
                    "",
                    4
                )
                // The timeout result is reported before the splash is finished.
                b.finishSplash()
            } else {
                ProcessLifecycleOwner.a(b as ProcessLifecycleOwner)
            }
        } else {
            (b as Toolbar).invalidateMenu()
        }
    }
}
