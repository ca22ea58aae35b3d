/*
 * Gives the meeting screen forward and reply actions that delegate to the shared calendar
 * repository. Any thrown error becomes a failed Result, so callers inspect the outcome instead of
 * catching exceptions.
 */
package com.sina.mail.controller.meeting

import androidx.lifecycle.ViewModel
import com.sina.mail.core.Contact
import com.sina.mail.core.MailCore

class ICalendarViewModel : ViewModel(){

    val repo = MailCore.calendarRepo

    suspend fun forwardMeeting(
        meetingId : String,
        addresses : List<Contact>
    ) : Result<Unit> {
        return try {
            Result.success(repo.forwardMeeting(meetingId,addresses))
        }catch (t : Throwable) {
            Result.failure(t)
        }
    }

    suspend fun replyMeeting(meetingId: String,status: String): Result<Unit> {
        return try {
            Result.success(repo.replyMeeting(meetingId,status))
        }catch (t : Throwable){
            Result.failure(t)
        }
    }


}
