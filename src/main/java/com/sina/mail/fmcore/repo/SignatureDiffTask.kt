/*
 * Applies a precomputed diff between stored signatures and server signatures to the local database
 * for one account when run. Removed rows are deleted, added server entries are inserted, and
 * changed pairs are updated from their server side. It then syncs the account's default signature:
 * a non-null signature whose sid differs from previousSignature is stored as the default, and a
 * null signature clears the account's defaults.
 */
package com.sina.mail.fmcore.repo

import com.sina.mail.core.MailCore
import com.sina.mail.core.utils.DiffResult
import com.sina.mail.fmcore.database.entity.TSignature
import com.sina.mail.fmcore.database.entity.TSignatureDef
import com.sina.mail.fmcore.rest.pojo.SignaturePojo

internal class SignatureDiffTask(
        private val diff: DiffResult<TSignature, SignaturePojo>,
        private val signature: SignaturePojo?,
        private val previousSignature: String?,
        private val repo: FMSignatureRepo,
        private val accountEmail: String
) : Runnable {
    override fun run() {
        val signatureDao = repo.signatureDao
        // Deletions run before inserts and updates, and any null part of the diff is skipped.
        diff.removed?.let { toBeDeleted -> signatureDao.delete(toBeDeleted) }
        // New rows get a fresh uuid and null pkey; a null sortIndex throws here and leaves later
        // steps unapplied.
        diff.added?.let { toBeAdded ->
            signatureDao.insert(toBeAdded.map {
                TSignature(
                        pkey = null,
                        uuid = MailCore.generateUuid(),
                        sid = it.sid,
                        title = it.nameOrEmpty,
                        content = it.contentOrEmpty,
                        type = "user",
                        account = accountEmail,
                        sort = it.sortIndex!!
                )
            })
        }
        // copy keeps the local row's pkey, uuid, sid and account, so only title, content, type and
        // sort come from the server entry; a null sortIndex throws here too.
        diff.changed?.let { toBeUpdated ->
            signatureDao.update(toBeUpdated.map { (left, right) ->
                left.copy(
                        title = right.nameOrEmpty,
                        content = right.contentOrEmpty,
                        type = "user",
                        sort = right.sortIndex!!
                )
            })
        }
        signature?.let {
            // An unchanged sid writes nothing; the let then yields Unit, so the elvis branch is
            // not taken and existing defaults stay.
            if (it.sid != previousSignature) {
                signatureDao.insertDefault(TSignatureDef(
                        account = accountEmail,
                        defSid = it.sid
                ))
            }
        } ?: signatureDao.deleteDefaults(accountEmail)
    }
}
