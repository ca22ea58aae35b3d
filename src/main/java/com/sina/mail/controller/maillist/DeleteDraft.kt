/*
 * Deletes a draft by its id through the compose view model and shows a toast only on failure.
 */
package com.sina.mail.controller.maillist

import com.sina.mail.free.R
import com.sina.mail.newcore.compose.DraftEnvelopModel

suspend fun MessageListActivity2.deleteDraft(draft: DraftEnvelopModel) {
    val vm = composeViewModel
    vm.deleteDraft(draft.id)
        .onFailure {
            showToast(getString(R.string.delete_fail))
        }
}
