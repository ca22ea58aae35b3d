package com.sina.mail.dialog

import androidx.fragment.app.FragmentActivity
import com.sina.lib.common.dialog.BaseAlertDialog
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Shows a confirm alert and waits for the answer: Loading for the positive button, Failure for the
 * negative one, Empty when it is cancelled and Success when it closes another way.
 */
suspend fun BaseAlertDialog.AlertDialogShower.showCheckConfirm(
    activity: FragmentActivity, title: String, message: String, positive: String, negative: String,
): DialogResult<*> = suspendCancellableCoroutine { continuation ->
    show(activity, BaseAlertDialog.AlertDialogBuilder().apply {
        this.title = title
        this.message = message
        positiveText = positive
        negativeText = negative
        positiveListener = CheckConfirmAlertLoadingListener(continuation)
        negativeListener = CheckConfirmAlertFailureListener(continuation)
        cancelListener = CheckConfirmFragmentEmptyListener(continuation)
        dismissListener = CheckConfirmFragmentSuccessListener(continuation)
    })
}
