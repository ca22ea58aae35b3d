/*
 * Runs checkNotification as a Mission: once the base class allows execute, the check starts on a
 * background coroutine.
 */
package account.task

import android.content.Context
import app.mission.Mission
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 检查通知开启状态的任务
 */
class NotificationCheckTask(val appContext: Context): Mission(autoReset = true, key = System.currentTimeMillis().toString()) {

    override fun execute(): Boolean {
        if (!super.execute()) {
            return false
        }

        // This is fire-and-forget on the IO dispatcher, so execute returns true before the check
        // finishes, and the coroutine is not tied to any lifecycle.
        GlobalScope.launch(Dispatchers.IO) {
            checkNotification(this@NotificationCheckTask)
        }

        return true
    }

    override fun missionCompleted(isSuccess: Boolean) {
        super.missionCompleted(isSuccess)
    }
}
