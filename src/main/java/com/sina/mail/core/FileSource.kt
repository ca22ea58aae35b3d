/*
 * Tags where a file comes from: an attachment referenced in an account, a local absolute path, or
 * a URL, each serialized by Gson under the names given. Because the full Path constructor is
 * private, code builds a Path through the public constructor, which passes false for compress. Url
 * lets callers choose compression.
 */
package com.sina.mail.core

import com.google.gson.annotations.SerializedName

/**
 * 表示文件的来源
 */
interface FileSource {

    /**
     * 附件来源
     */
    data class Attachment(@SerializedName("account")
                                val account: String,
                                @SerializedName("refAttUuid")
                                val refAttUuid: String) : FileSource

    /**
     * 路径来源
     */
    data class Path private constructor(@SerializedName("absPath")
                          val absPath: String,
                          @SerializedName("compress")
                          private val compress: Boolean,
                          @SerializedName("justMove")
                          private val justMove: Boolean) : FileSource {

        // compress is always false for path sources
        constructor(absPath: String, justMove: Boolean) : this(absPath, false, justMove)

        /**
         * Read-only getters expose the private serialized flags without letting callers set them.
         */
        val isCompress: Boolean
            get() = compress

        val isJustMove: Boolean
            get() = justMove
    }

    /**
     * url来源
     */
    data class Url(@SerializedName("url")
                         val url: String,
                         @SerializedName("compress")
                         private val compress: Boolean) : FileSource {

        val isCompress: Boolean
            get() = compress
    }
}
