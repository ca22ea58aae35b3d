/*
 * Reads the files and status arrays of a cloud attachment reply and offers them as maps by id or
 * as one merged list, each built on first request and cached in a public field.
 */
package com.sina.mail.fmcore.rest.pojo

import com.google.gson.annotations.SerializedName

internal class CloudAttachmentsResponse {
    @SerializedName("files") private var files: List<CloudAttachment>? = null
    @SerializedName("status") private var statuses: List<FileStatus>? = null

    /**
     * When files is null the cache stays null, so each call tries again; a value assigned to
     * filesMap from outside is returned as is.
     */
    fun getFilesMap(): Map<String, CloudAttachment>? {
        if (filesMap == null) {
            filesMap = files?.associateBy { it.getId() }
        }
        return filesMap
    }

    @JvmField
    var filesMap: Map<String, CloudAttachment>? = null
    fun getStatusMap(): Map<String, FileStatus>? {
        if (statusMap == null) {
            statusMap = statuses?.associateBy { it.getId() }
        }
        return statusMap
    }

    @JvmField
    var statusMap: Map<String, FileStatus>? = null

    @JvmField
    var fileList: List<CloudAttachmentWithStatus>? = null
    fun getFileList(): List<CloudAttachmentWithStatus>? {
        // Null only when both arrays are missing or empty.
        if (files.isNullOrEmpty() && statuses.isNullOrEmpty()) return null
        if (fileList == null) {
            // A LinkedHashMap keeps file order, then appends ids that only have a status: files A,
            // B with statuses B=1, C=2 give A (no status), B (status 1), C (no attachment, status
            // 2).
            fileList = with(LinkedHashMap<String, CloudAttachmentWithStatus>()) {
                files.orEmpty().forEach {
                    put(it.getId(), CloudAttachmentWithStatus(id = it.getId(), cloudAtt = it, sharedStatus = null))
                }
                statuses.orEmpty().forEach { status ->
                    val item = get(status.getId()) ?: CloudAttachmentWithStatus(
                        id = status.getId(),
                        null,
                        status.getStatus()
                    ).also { put(status.getId(), it) }
                    item.sharedStatus = status.getStatus()
                }
                values.toList()
            }
        }
        return fileList
    }

}
