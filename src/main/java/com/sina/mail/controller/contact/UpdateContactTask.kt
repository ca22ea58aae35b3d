/*
 * Saves edits to an existing contact, found by account email and contact UUID, through the view
 * model while a progress dialog is showing, then shows a success or failure message. On success
 * the dialog is dismissed with a callback that finishes the activity; on failure the dialog closes
 * and the activity stays open.
 */
package com.sina.mail.controller.contact

import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.core.SMContact
import com.sina.mail.free.R

internal suspend fun updateContactTask(
    activity: SMBaseActivity,
    contactViewModel: ContactViewModel,
    accountEmail: String,
    contactUuid: String,
    editor: SMContact.Editor
) {
    activity.showProgressDialog(false, activity.getString(R.string.saving))
    // The NoThrow variant returns failures inside the Result, so the branch below handles every
    // outcome without a try block.
    val result = contactViewModel.updateContactNoThrow(accountEmail, contactUuid, editor);

    if (result.isSuccess) {
        activity.showMessage(activity.getString(R.string.save_success));
        activity.dismissProgressDialog(success = true, onResult = UpdateContactFinishAction(activity));
    } else {
        // Uses the generic save-failure text when there is no exception or its message is null.
        val msg = result.exceptionOrNull()?.message ?: activity.getString(R.string.save_fail);
        activity.showMessage(msg);
        activity.dismissProgressDialog(success = false);
    }
}
