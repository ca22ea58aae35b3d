package com.sina.mail.fmcore.rest.pojo

import com.google.gson.annotations.SerializedName

internal class FileListResponse {
    @SerializedName("file") private var files: List<CloudFileInfo>? = null
    /**
     * Null when the response has no "file" key, so callers must handle that apart from an empty
     * list.
     */
    fun getFiles(): List<CloudFileInfo>? {
        return files
    }
}
