package com.sina.mail.newcore.compose

import android.content.Context
import android.content.Intent
import com.sina.mail.controller.compose.MessageComposeActivity
import com.sina.mail.core.LocalDraft
import com.sina.mail.core.MailCore
import com.sina.mail.core.Recipients
import com.sina.mail.core.SimpleAddress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import java.io.File

/*
 * The composer opened on a fresh draft: a new mail, or what another app shares into this one
 * (files, text, a mailto link). Each creates the draft first and hands its uuid to the composer.
 */

suspend fun MessageComposeViewModel.newMailIntent(context: Context): Intent =
    composeIntent(context, createEmptyDraft(null).getOrNull())

/** The same new mail where no view model runs (the notification's 写邮件): the caller waits while it is made off the main thread. */
fun blockingNewMailIntent(context: Context): Intent = composeIntent(context, runBlocking(Dispatchers.IO) {
    runCatching { MailCore.localDraftRepo.createBlankDraft(Recipients.EMPTY, null) }.getOrNull()
})

suspend fun MessageComposeViewModel.shareFilesIntent(context: Context, accountEmail: String, paths: List<String>): Intent {
    val draft = createEmptyDraft(accountEmail).getOrNull()
    if (draft != null) paths.forEach { appendAttFromFile(draft.meta.uuid, File(it)) }
    return composeIntent(context, draft)
}

suspend fun MessageComposeViewModel.shareTextIntent(context: Context, text: String): Intent =
    composeIntent(context, createTextDraft(null, text).getOrNull())

suspend fun MessageComposeViewModel.shareMailIntent(
    context: Context, accountEmail: String, to: List<SimpleAddress>, cc: List<SimpleAddress>, subject: String, body: String
): Intent = composeIntent(context, createDraft(accountEmail, Recipients(to, cc), subject, body).getOrNull())

private fun composeIntent(context: Context, draft: LocalDraft?): Intent =
    Intent(context, MessageComposeActivity::class.java)
        .putExtra("draftUuid", draft?.meta?.uuid)
        .putExtra("action", "actionWriteNewMail")
