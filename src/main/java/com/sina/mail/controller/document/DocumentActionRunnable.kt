/*
 * Performs either a document-open or a signature-save action, chosen by the type code, on whatever
 * thread runs it. Code 0 hands a bundle to the viewer's reader. Any other code saves an edited
 * signature and then sets or clears the account's default record from the editor's checkbox.
 */
package com.sina.mail.controller.document

import android.os.Bundle
import com.sina.mail.core.Signature
import com.sina.mail.fmcore.database.entity.TSignature
import com.sina.mail.fmcore.database.entity.TSignatureDef
import com.sina.mail.fmcore.repo.FMSignatureRepo
import com.sina.lib.common.widget.DocumentReader

/**
 * data3 is read only in the non-zero branch, where a null or wrongly typed value fails the cast.
 */
class DocumentActionRunnable<T1 : Any?, T2 : Any?, T3 : Any?>(val data1: T1, val data2: T2, val tyoe: Int, val data3: T3?) :
    Runnable {
    override fun run() {
        when (tyoe) {

            // The document viewer's reader opens the file the bundle names ("filePath", "tempPath").
            0 -> (data1 as DocumentViewActivity).findViewById<DocumentReader>(com.sina.mail.R.id.viewer).readerView.openFile(data2 as Bundle)

            else -> {
                val signatureRepo = data1 as FMSignatureRepo
                val newSignature = data2 as TSignature
                val editor = data3 as Signature.SignatureEditor

                signatureRepo.signatureDao.let{
                    it.update(newSignature)

                    // Unchecking clears the defaults stored for the whole account, not just a
                    // record for this signature.
                    if(editor.isChecked){
                        it.insertDefault(TSignatureDef(newSignature.account, newSignature.sid))
                    }else{
                        it.deleteDefaults(newSignature.account)
                    }
                }

            }
        }
    }
}
