/*
 * Keeps per-account signatures through the signature DAO and records an account's default as a
 * separate def row holding the account and a sid. Reads return signatures joined with their
 * default flag and mapped through SIGNATURE_DB_TO_SM_MAPPER. Writes keep signature rows and def
 * rows in step. update chooses one of three paths depending on whether the text, the default flag
 * or both changed. When both changed, it hands the work to a SignatureUpdateTask run inside a
 * database transaction.
 */
package com.sina.mail.jmcore.repo

import com.sina.mail.core.MailCore
import com.sina.mail.core.Signature
import com.sina.mail.core.repo.AttachmentRepo
import com.sina.mail.jmcore.JMSignature
import com.sina.mail.jmcore.database.JMCoreDb
import com.sina.mail.jmcore.database.entity.SIGNATURE_DB_TO_SM_MAPPER
import com.sina.mail.jmcore.database.entity.SignatureEntity
import database.dao.SignatureDefEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal class JMSignatureRepo : AttachmentRepo {

    val signatureDao = JMCoreDb.getInstance().getSignatureDao()

    override fun loadAttachments(accountEmail: String): List<Signature> {
        return signatureDao.getWithDefByAccount(accountEmail).map(SIGNATURE_DB_TO_SM_MAPPER)
    }

    override fun clearAttachments(accountEmail: String) {
    }

    /**
     * distinctUntilChanged drops re-emissions equal to the previous list, so the mapping and
     * collectors run only when the joined rows actually differ.
     */
    override fun observeAttachments(accountEmail: String): Flow<List<Signature>> {
        return signatureDao.observeWithDefByAccount(accountEmail)
                .distinctUntilChanged()
                .map { it.map(SIGNATURE_DB_TO_SM_MAPPER) }
    }

    override fun setAttachmentState(accountEmail: String, sigUuid: String, isDefault: Boolean) {
        val entity = signatureDao.getByUuid(sigUuid) ?: error("no signature data")
        val account = entity.account

        // True when the account's current def row points at this signature's sid.
        val def = signatureDao.getDefSidByAccount(account) == entity.sid

        // Nothing is written when the stored state already matches the request.
        if(def == isDefault) return

        if(isDefault) {
            signatureDao.insertDef(SignatureDefEntity(account, entity.sid))
        }else {
            // Reached only when this signature is the current default, so deleting the account's
            // def row clears exactly that default.
            signatureDao.deleteDefByAccount(account)
        }
    }

    override fun delete(accountEmail: String, sigUuid: String) {
        require(sigUuid.isNotEmpty()) { "empty uuid" }

        val signature = signatureDao.getByUuid(sigUuid) ?: error("no signature data")

        // The entity object still holds its sid after the row is deleted, which the check below
        // relies on.
        signatureDao.delete(signature)

        // Compares against the def row of accountEmail, so the default is cleared only if that
        // account's default was the deleted signature.
        if(signatureDao.getDefSidByAccount(accountEmail) == signature.sid) {
            signatureDao.deleteDefByAccount(accountEmail)
        }
    }

    override fun insertAttachment(editor: Signature.SignatureEditor): Signature {

        // editor.displayText carries the account here; the new row takes that account's current
        // maximum sort, or 0 when none exists, e.g. max 3 gives sort 3.
        val sort = (signatureDao.getMaxSort(editor.displayText) ?: 0)

        val uuid = MailCore.generateUuid()
        // sid is given the same fresh uuid, so a def row for this signature references that value.
        signatureDao.insert(SignatureEntity(
            pkey = null,
            uuid = uuid,
            sid = uuid,
            title = editor.title,
            content = editor.content,
            type = "user",
            account = editor.displayText,
            sort = sort
        ))

        // Re-read by uuid to return the row as stored; the !! throws if the insert left no row.
        val entity = signatureDao.getByUuid(uuid)!!

        if(editor.isChecked) {
            signatureDao.insertDef(SignatureDefEntity(entity.account, entity.sid))
        }

        return JMSignature(entity, editor.isChecked)
    }

    override fun findAttachment(accountEmail: String): Signature? {
        // The row comes from the default lookup, so it is wrapped with the default flag set to
        // true.
        return signatureDao.findDefaultByAccount(accountEmail)?.let{ JMSignature(it, true) }
    }

    override fun findAttachmentByKey(accountEmail: String, sigUuid: String): Signature? {
        return signatureDao.getWithDefByUuid(sigUuid)?.let(SIGNATURE_DB_TO_SM_MAPPER)
    }

    override fun update(editor: Signature.SignatureEditor): Signature {
        // subtitle carries the signature uuid used to find the existing row.
        require(!editor.subtitle.isNullOrEmpty()){ "empty uuid or account" }


        val withDef = signatureDao.getWithDefByUuid(editor.subtitle!!)
                ?: error("no entity")

        val entity = withDef.signature

        // True if either the title or the content differs from the stored values.
        val signatureEdited = !(entity.title == editor.title && entity.content == editor.content)

        // True when the requested default state differs from the current one.
        val signatureDefChecked = withDef.isDefault != editor.isChecked

        return when {
            //签名内容更新、默认签名更新
            signatureEdited && signatureDefChecked -> {
                val newSignature = entity.copy(title = editor.title, content = editor.content)

                val db = JMCoreDb.getInstance()

                // Running the content update and the def change in one transaction means a failure
                // cannot leave the new text stored without the matching default change.
                db.runInTransaction(SignatureUpdateTask(this, newSignature, editor))

                return JMSignature(newSignature, editor.isChecked)
            }
            //签名内容更新
            signatureEdited -> {
                val newSignature = entity.copy(title = editor.title, content = editor.content)

                signatureDao.update(newSignature)

                JMSignature(newSignature, editor.isChecked)
            }

            //默认签名更改
            else -> {
                // Content is left untouched; the account's default is dropped only if it was this one.
                if(editor.isChecked) {
                    signatureDao.insertDef(SignatureDefEntity(entity.account, entity.sid))
                }else if (withDef.isDefault) {
                    signatureDao.deleteDefByAccount(entity.account)
                }

                JMSignature(entity, editor.isChecked)
            }
        }

    }
}
