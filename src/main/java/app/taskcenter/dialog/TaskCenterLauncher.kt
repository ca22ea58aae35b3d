/*
 * Opens the task center screen for an account, passing its pkey, or -1 when that is null, and its
 * email.
 */
package app.taskcenter.dialog

import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.taskcenter.TaskCenterActivity
import com.sina.mail.model.dao.GDAccount

class TaskCenterLauncher {

    fun launch(host: SMBaseActivity, account: GDAccount) {
        val intent =
            TaskCenterActivity.createIntent(host, account.pkey ?: -1L, account.email)
        host.startActivity(intent)
    }
}
