/*
 * Turns a tapped server search result into a local message and opens it, inside a coroutine on the
 * activity's lifecycle scope. The envelope is inserted for accountEmail, and a failed insert ends
 * the coroutine with no screen opened. Drafts are then fetched from the server and opened in the
 * composer for editing, while other messages open in the reader.
 */
package com.sina.mail.controller.search

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.sina.mail.controller.compose.MessageComposeActivity
import com.sina.mail.controller.readmail.MessageLoadKey
import com.sina.mail.controller.readmail.ReadMailActivity
import com.sina.mail.fmcore.rest.pojo.MailSummary
import kotlinx.coroutines.launch

internal fun SearchMailFromServerActivity.insertServerMailEnvelop(item: MailSummary) {
    lifecycleScope.launch {

        val message = messageViewModel.insertServerMailEnvelop(accountEmail, item).getOrNull() ?: return@launch

        if (message.isDraft) {

            if (!message.isComplete) {

                // A drafts-folder message whose detail is not loaded must reload it first; a reload
                // failure stops here.
                if (messageViewModel.reloadDetail(message).isFailure) return@launch
            }

            // A failed draft fetch also returns without opening the composer.
            val draft = messageComposeViewModel.getDraftFromRemote(message).getOrNull() ?: return@launch

            val intent = Intent(this@insertServerMailEnvelop, MessageComposeActivity::class.java)
            intent.putExtra("draftUuid", draft.meta.uuid)
            intent.putExtra("action", "actionEditMail")
            startActivity(intent)

        } else {

            // The reader is keyed by the summary's own fid and mid, not by the inserted message.
            startActivity(
                ReadMailActivity.Launcher.start(
                    this@insertServerMailEnvelop,
                    MessageLoadKey.SinaMid(accountEmail, item.fid, item.mid)
                )
            )
        }
    }
}
