/*
 * Handles taps on the reminder switch. It shows a loading indicator and sends the switch's new
 * state, with the current local time as HH:mm:ss, to the task center proxy.
 */
package app.taskcenter.ui

import android.view.View
import android.widget.Switch
import app.util.common.CommonUtils
import com.sina.mail.controller.taskcenter.TaskCenterActivity
import com.sina.mail.free.R
import com.sina.mail.model.proxy.FreeTaskCenterProxy
import java.util.Calendar

class TaskSwitchListener(val activity: TaskCenterActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // "1" switches the reminder on, "0" switches it off
        val status = if ((v as Switch).isChecked) "1" else "0"
        activity.showLoading(true, messageResId = R.string.task_loading)
        // Only the time of day is sent, with no date part.
        val time = CommonUtils.formatDate(Calendar.getInstance().timeInMillis, "HH:mm:ss")
        FreeTaskCenterProxy.modifySignInReminder(activity.account, status, time)
    }
}
