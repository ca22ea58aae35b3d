package com.sina.mail.fmcore.rest.pojo

import com.google.gson.annotations.SerializedName
import com.sina.mail.fmcore.ApiJsonException

/**
 * The envelope of every answer of the mail API: the return code "r" (0 is success) and the data "d".
 */
class FMBaseResp<T> {
    @SerializedName("r")
    var code: Int = 0

    /** Null when the answer has no "d"; typed as [T] so that callers which know it is there read it plainly. */
    @Suppress("UNCHECKED_CAST")
    @SerializedName("d")
    var data: T = null as T

    /** The data of a successful answer; an answer without data is a [ApiJsonException]. */
    fun parseBiz(): T = data ?: throw ApiJsonException()
}
