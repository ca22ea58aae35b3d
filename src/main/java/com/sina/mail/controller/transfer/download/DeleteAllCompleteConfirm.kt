/*
 * Handles confirmation of the delete-all-completed dialog. It logs, clears completed entries from
 * the adapter straight away, then asks the view model to delete them and reports each emitted
 * result through DeleteAllResultCollector.
 */
package com.sina.mail.controller.transfer.download

import androidx.lifecycle.lifecycleScope
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.lib.common.util.HttpLogger
import com.sina.mail.controller.SMBaseActivity

internal class DeleteAllCompleteConfirm(val fragment: DownloadFragment, private val activity: SMBaseActivity) : (BaseAlertDialog) -> Unit {
    override fun invoke(dialog: BaseAlertDialog) {
        HttpLogger.getInstance().logDebug("DownloadList", "\u5220\u9664\u6240\u6709\u4e0b\u8f7d\u5df2\u5b8c\u6210\u6570\u636e")
        fragment.adapter.removeAllComplete()
        // The deletion flow is collected in the fragment's lifecycle scope, so it waits until the
        // fragment is at least created and is cancelled along with that scope.
        fragment.lifecycleScope.launchWhenCreated {
            fragment.messageComposeViewModel.deleteAllDownloadCompleteTask()
                .collect(DeleteAllResultCollector(activity))
        }

    }
}
