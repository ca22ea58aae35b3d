/*
 * Wraps one CloudFileInfo from the file key; setResult and the public setter both replace it.
 */
package com.sina.mail.fmcore.rest.pojo

import com.google.gson.annotations.SerializedName

class FileResult {
    @SerializedName("file") var file: CloudFileInfo? = null

    fun setResult(file: CloudFileInfo?) {
        this.file = file
    }
}
