/*
 * Sends a meeting reply with the chosen participation status behind a loading indicator, then
 * shows the error message if the reply failed.
 */
package com.sina.mail.controller.readmail

import com.sina.mail.core.CalendarEventEntry

internal suspend fun ReadMailActivity.replyMeetingTask(iCal: CalendarEventEntry, partStat: String) {
    showLoading(false)
    val result = calendarViewModel.value.replyMeeting(iCal.uuid, partStat)
    dismissLoading(success = result.isSuccess)
    result.onFailure {
        showMessage(it.message)
    }
}
