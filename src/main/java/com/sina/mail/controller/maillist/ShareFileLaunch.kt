/*
 * Wraps a file share as a no-argument callback that runs draft creation in the activity's
 * lifecycle scope.
 */
package com.sina.mail.controller.maillist

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal class ShareFileLaunch(
    private val activity: MessageListActivity2,
    private val accountEmail: String,
    private val paths: ArrayList<String>
): () -> Unit {

    override fun invoke() {
        // The lifecycle scope cancels pending draft work if the activity is destroyed.
        activity.lifecycleScope.launch {
            sendShareFileDraft(activity, accountEmail, paths)
        }
    }
}
