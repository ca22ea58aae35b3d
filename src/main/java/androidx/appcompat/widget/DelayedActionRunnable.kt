package androidx.appcompat.widget

import androidx.lifecycle.ProcessLifecycleOwner
import com.sina.mail.controller.ad.SplashGDTActivity
import com.sina.mail.controller.maillist.ad.AdMobClickAgentHelper

// Runs one of several posted actions on [target], chosen by [action].
class DelayedActionRunnable(
    @JvmField val target: Any,
    @JvmField val action: Int
) : Runnable {
    override fun run() {
        // An action of 0 expects a Toolbar, 1 a ProcessLifecycleOwner, and any other value a
        // SplashGDTActivity.
        if (action != 0) {
            if (action != 1) {
                target as SplashGDTActivity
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
                target.finishSplash()
            } else {
                ProcessLifecycleOwner.a(target as ProcessLifecycleOwner)
            }
        } else {
            (target as Toolbar).invalidateMenu()
        }
    }
}
