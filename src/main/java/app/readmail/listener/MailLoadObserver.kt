/*
 * Tallies finished work states from several observed jobs in a shared Ref.IntRef, which several
 * observers can hold at once. When the tally reaches responseSize, it executes SendMailCommand for
 * newMail and calls setProgressResultDefault on the activity.
 */
package app.readmail.listener

import androidx.lifecycle.Observer
import account.task.SendMailCommand
import app.paging.state.WorkState
import app.paging.state.WorkStateFailed
import app.paging.state.WorkStateSuccess
import com.sina.mail.controller.readmail.ReadMailActivity
import com.sina.mail.model.dao.GDMessage
import kotlin.jvm.internal.Ref

class MailLoadObserver(
        val responseCounter: Ref.IntRef,
        val responseSize: Int,
        val newMail: GDMessage,
        val activity: ReadMailActivity
) : Observer<Any?> {

    override fun onChanged(r: Any?) {
        val state = r as WorkState<*>
        // Failures count like successes, so sending waits only for every job to end, not for every
        // job to succeed.
        if (state is WorkStateSuccess<*> || state is WorkStateFailed<*>) {
            responseCounter.element++
            if (responseCounter.element >= responseSize) {
                SendMailCommand(newMail, true).execute()
                activity.setProgressResultDefault()
            }
        }
    }

}
