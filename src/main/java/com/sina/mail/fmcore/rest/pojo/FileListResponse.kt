/*
 * Gson model whose files property takes the file array of a reply.
 */
package com.sina.mail.fmcore.rest.pojo

import com.google.gson.annotations.SerializedName

class FileListResponse {
    @SerializedName("file") var files: List<CloudFileInfo>? = null
}
