/*
 * Restates the attachment repository contract, redeclaring delete and update with their
 * IOException and worker-thread annotations, and adds no new members.
 */
package com.sina.mail.core.repo

import androidx.annotation.WorkerThread
import com.sina.mail.core.Signature
import java.io.IOException

interface AttachmentStore : AttachmentRepo {
    /**
     * Deletes an attachment.
     */
    @WorkerThread
    @Throws(IOException::class)
    override fun delete(messageUuid: String, attUuid: String)

    /**
     * Saves an attachment.
     */
    @WorkerThread
    @Throws(IOException::class)
    override fun update(item: Signature.SignatureEditor): Signature

}
