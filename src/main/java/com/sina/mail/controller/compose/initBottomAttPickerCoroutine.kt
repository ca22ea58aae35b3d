/*
 * Sets the bottom picker's send-time and read-trace states and the visibility of the two send
 * buttons from a draft. It first fetches the trace quota for the sender address shown in tvFrom.
 * The draft's three track flags are copied only when the quota is at least one. Otherwise they are
 * cleared, and an alert is shown if the draft had mailTrack set. A nonzero scheduledSendTime then
 * overrides both picker states and shows btnTimeSend instead of btnSend.
 */
package com.sina.mail.controller.compose

import android.view.View
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.core.LocalDraft
import com.sina.mail.free.R
import kotlinx.coroutines.delay

internal suspend fun MessageComposeActivity.initBottomAttPickerCoroutine(draft: LocalDraft) {
    val mail = tvFrom.text.toString()
    val track =
        messageComposeViewModel.getTraceQuota(mail).getOrNull()?.track
    // A failed or empty quota lookup counts as zero.
    traceNum = track?.quota ?: 0
    if ((track?.quota ?: 0) >= 1) {
        isSendTimeInvalid = draft.meta.mailTrack
        encryptEnabled = draft.meta.netDiskTrack
        isNotificationOn = draft.meta.mailTrackNotice
        if (isSendTimeInvalid) {
            bottomAttPicker.setSendTimeState(3)
            bottomAttPicker.setReadTraceState(1)
        } else {
            bottomAttPicker.setSendTimeState(2)
            bottomAttPicker.setReadTraceState(2)
        }
    } else {
        bottomAttPicker.setSendTimeState(2)
        bottomAttPicker.setReadTraceState(2)
        isSendTimeInvalid = false
        encryptEnabled = false
        isNotificationOn = false
        if (draft.meta.mailTrack) {
            // Waits 300 ms before showing the alert, which cannot be cancelled.
            delay(300)
            BaseAlertDialog.AlertDialogBuilder().apply {
                titleRes = R.string.alert
                messageRes = R.string.trace_quota_num_error
                positiveRes = R.string.got_it
                cancelable = false
            }.let {
                dialogHelper.getHelper(BaseAlertDialog.AlertDialogShower::class.java)
                    .show(this@initBottomAttPickerCoroutine, it)
            }
        }
    }

    if (scheduledSendTime != 0L) {
        bottomAttPicker.setSendTimeState(1)
        bottomAttPicker.setReadTraceState(3)
        btnTimeSend.visibility = View.VISIBLE
        btnSend.visibility = View.GONE
    } else {
        btnTimeSend.visibility = View.GONE
        btnSend.visibility = View.VISIBLE
    }
}
