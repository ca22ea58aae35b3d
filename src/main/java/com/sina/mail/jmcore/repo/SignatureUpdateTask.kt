/*
 * A Runnable that writes an edited signature row and then sets or clears the account's def row
 * according to editor.isChecked. JMSignatureRepo.update passes it to runInTransaction, so both
 * writes commit together.
 */
package com.sina.mail.jmcore.repo

import com.sina.mail.core.Signature
import com.sina.mail.jmcore.database.entity.SignatureEntity
import database.dao.SignatureDefEntity

internal class SignatureUpdateTask(val signatureRepo: JMSignatureRepo, val newSignature: SignatureEntity, val editor: Signature.SignatureEditor) : Runnable {
    override fun run() {
        signatureRepo.signatureDao.update(newSignature)

        if (editor.isChecked) {
            signatureRepo.signatureDao.insertDef(SignatureDefEntity(newSignature.account, newSignature.sid))
        }else {
            signatureRepo.signatureDao.deleteDefByAccount(newSignature.account)
        }
    }
}
