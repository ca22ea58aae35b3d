/*
 * Gson decodes this from the "d" object of the multipart_sign response, giving the server fields
 * and the per-part upload segments.
 */
package com.sina.mail.vdiskuploader.core

import com.google.gson.annotations.SerializedName

/**
 * multipart_sign 返回的 d 对象：各分段的上传地址及 s3Server、s3Port
 */
internal class SegmentGroup {
    @SerializedName("s3Server")
    lateinit var s3Server: String
        private set
    /**
     * s3Port cannot be read from outside; it only affects equality and the printed form.
     */
    @SerializedName("s3Port")
    private lateinit var s3Port: String
    /**
     * Gson turns each JSON object key into an Int, so {"1": …, "2": …} gives map keys 1 and 2. A
     * key that is not a number fails as a parse error.
     */
    @SerializedName("part_sign")
    lateinit var segments: Map<Int, UploadSegment>
        private set

    /**
     * Like InitInfo, a lateinit field missing from the JSON makes this method throw instead of
     * returning false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SegmentGroup) return false

        if (s3Server != other.s3Server) return false
        if (s3Port != other.s3Port) return false
        if (segments != other.segments) return false

        return true
    }

    override fun hashCode(): Int {
        var result = s3Server.hashCode()
        result = 31 * result + s3Port.hashCode()
        result = 31 * result + segments.hashCode()
        return result
    }

    override fun toString(): String {
        return "SegGroup(s3Server=$s3Server, s3Port=$s3Port, segments=$segments)"
    }


}
