/*
 * Applies a date-picker choice to the compose screen. Selecting a date stores its time in
 * milliseconds and shows the timed-send button in place of the normal send button. Clearing the
 * date stores 0 and swaps the two buttons back.
 */
package com.sina.mail.controller.compose

import android.view.View
import com.sina.mail.view.timepicker.DatePickerDialog
import java.util.Calendar

class SendTimeListener(private val activity: MessageComposeActivity): DatePickerDialog.ConfirmCallback {

    override fun onDateCleared() {
        activity.let {
            it.run {
                it.scheduledSendTime = 0L
                // Clearing sets both picker states to 2, while selecting sets them to 1 and 3.
                bottomAttPicker.setSendTimeState(2)
                bottomAttPicker.setReadTraceState(2)
                btnTimeSend.setVisibility(View.GONE)
                btnSend.setVisibility(View.VISIBLE)
            }
        }
    }

    override fun onDateSelected(calendar: Calendar) {
        activity.run {
            // timeInMillis is milliseconds since the epoch for the chosen date and time.
            scheduledSendTime = calendar.timeInMillis
            bottomAttPicker.setSendTimeState(1)
            bottomAttPicker.setReadTraceState(3)
            btnTimeSend.setVisibility(View.VISIBLE)
            btnSend.setVisibility(View.GONE)
        }
    }
}
