package com.sina.mail.fmcore.rest.pojo

import com.google.gson.annotations.SerializedName

internal class FileResult {
    @SerializedName("file") private var file: CloudFileInfo? = null
    fun getFile(): CloudFileInfo? {
        return file
    }

    /**
     * Replaces the wrapped file; passing null clears it.
     */
    fun setResult(file: CloudFileInfo?) {
        this.file = file
    }
}
