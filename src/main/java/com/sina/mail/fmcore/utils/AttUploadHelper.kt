/*
 * Uploads local attachment files to the mail service in batches of up to 20 multipart parts, joins
 * the returned file ids into one comma-separated string, and reports that string through
 * notifyExist before returning it. upload first builds every part, then splits them into chunks
 * and calls doUploadFile once per chunk. doUploadFile chooses the single-file or multi-file
 * endpoint by chunk size. A response missing its file record or any id throws ApiJsonException, so
 * notifyExist is then never reached.
 */
package com.sina.mail.fmcore.utils

import com.sina.mail.core.ApiJsonException
import com.sina.mail.core.TransferAttachment
import com.sina.mail.fmcore.rest.FMApiManager
import com.sina.mail.fmcore.rest.RequestKeyTag
import com.sina.mail.fmcore.rest.pojo.CloudFileInfo
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.net.URLEncoder

class AttUploadHelper {

    suspend fun doUploadFile(sid: String, email: String, parts: List<MultipartBody.Part>): List<CloudFileInfo> {
        // A chunk of exactly one part goes to uploadAttachment, whose single file is wrapped in a
        // list; larger chunks use uploadAttachments and its files list.
        return if (parts.size == 1) {
            val upRes1 = FMApiManager.fmUploadApi.uploadAttachment(
                sid, email, parts[0]
            )
            listOf(upRes1.parseBiz().file ?: throw ApiJsonException())
        } else {
            val upRes1 = FMApiManager.fmUploadApi.uploadAttachments(
                sid, email, parts
            )
            upRes1.parseBiz().files ?: throw ApiJsonException()
        }
    }

    suspend fun upload(sid: String, uid: String, email: String, tag: RequestKeyTag.UrlTag, files: List<TransferAttachment>) : String?{

        // With no files there are no uploads and no notifyExist call.
        if (files.isEmpty()) {
            return null
        }

        val batchSize = 20
        val allParts = mutableListOf<MultipartBody.Part>()

        for ((index, attTransferFile) in files.withIndex()) {
            // Field names restart with each batch: indexes 0, 1 and 20 give "attfile", "attfile1"
            // and "attfile". With 23 files, the second batch's parts are named attfile, attfile1
            // and attfile2.
            val i = index % batchSize
            val attFile = attTransferFile.file
            val mediaType = attTransferFile.mimeType.toMediaTypeOrNull()
            val requestBody = attFile.asRequestBody(mediaType)
            // The file name is URL-encoded as UTF-8.
            allParts.add(
                MultipartBody.Part.createFormData(
                    if (i == 0) "attfile" else "attfile$i",
                    URLEncoder.encode(attFile.name, "UTF-8"),
                    requestBody
                )
            )
        }

        // chunked uses the same batchSize as the modulo above, so each chunk starts with the
        // "attfile" field.
        val batches = allParts.chunked(batchSize)
        val batchResults = mutableListOf<String>()

        for (batch in batches) {
            val fileInfos = doUploadFile(sid, email, batch)
            // One id string per batch, in upload order; a null id aborts the whole upload.
            batchResults.add(fileInfos.joinToString(",") { it.id ?: throw ApiJsonException() })
        }

        // Join the id lists of all batches with commas
        var attInfoListStr = ""
        for (ids in batchResults) {
            attInfoListStr = if (attInfoListStr.isEmpty()) ids else "$attInfoListStr,$ids"
        }
        // This runs only after every batch has returned its ids.
        FMApiManager.mailApi.notifyExist(
            uid, email, tag, attInfoListStr, true
        )

        return attInfoListStr
    }

}
