/*
 * Checks in the background whether a message carries a calendar invite and reports the answer
 * through the request's handler. resume() wraps the check in a cancelable operation, stores it in
 * operation and passes it to the shared task executor. A result is posted as message 16 with the
 * Boolean as its object.
 */
package com.sina.mail.model.asyncTransaction.local

import android.os.Message
import app.task.CancelableOperation
import app.task.TaskCallback
import app.task.TaskKey
import app.task.TaskManager
import app.meeting.invite.MeetingInviteGenerator
import app.push.request.FreeMailRequest
import com.sina.lib.common.util.SMLogger
import com.sina.mail.model.dao.GDMessage

class MeetingCheckIcsAtt(val message: GDMessage,
                         taskKey: TaskKey,
                         callback: TaskCallback) : FreeMailRequest<Any>(taskKey,
        callback, 1, true, true) {

    override fun resume() {
        super.resume()
        operation = object : CancelableOperation() {
            override fun run() {
                super.run()
                try {
                    val hasInvite = MeetingInviteGenerator.hasCalendarInvite(this@MeetingCheckIcsAtt.message)
                    SMLogger.getInstance().logDebug("Meeting", "MeetingCheckIcsAtt -> result: $hasInvite")
                    handler.sendMessage(Message.obtain(handler, 16, hasInvite))
                } catch (e: Exception) {
                    SMLogger.getInstance().logDebug("Meeting", "MeetingCheckIcsAtt: error: ${e.message}")
                    // Any exception is caught, so a failed check reaches the handler as message 8
                    // with a null object instead of escaping on the executor thread.
                    handler.sendMessage(Message.obtain(handler, 8, null))
                }
            }
        }
        TaskManager.getInstance().executor.execute(operation)
    }
}
