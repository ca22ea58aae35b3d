/*
 * Saves a new contact for an account through the view model while a progress dialog is showing,
 * then reports the result as a message. Only on success is the dialog dismissed with a callback
 * that finishes the activity; on failure the activity stays open for another attempt.
 */
package com.sina.mail.controller.contact

import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.core.SMContact
import com.sina.mail.free.R

internal suspend fun addContactTask(activity: SMBaseActivity, contactViewModel: ContactViewModel, accountEmail: String, editor: SMContact.Editor) {
    activity.showProgressDialog(false, activity.getString(R.string.saving));
    val result = contactViewModel.addContactNoThrow(accountEmail, editor)
    if (result.isSuccess) {
        activity.showMessage(activity.getString(R.string.save_success));
        activity.dismissProgressDialog(success = true, onResult = AddContactFinishAction(activity));
    } else {
        // Uses the generic save-failure text when there is no exception or its message is null.
        val msg = result.exceptionOrNull()?.message ?: activity.getString(R.string.save_fail);
        activity.showMessage(msg);
        activity.dismissProgressDialog(success = false);
    }

}
