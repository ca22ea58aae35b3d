/*
 * Gson fills this object from the init response, using the SerializedName JSON keys; only the
 * upload id and upload key can be read from outside the class.
 */
package com.sina.mail.vdiskuploader.core

import com.google.gson.annotations.SerializedName

internal class InitInfo : UploadResult {
    @SerializedName("upload_id")
    lateinit var uploadId: String
        /**
         * Gson sets the fields by reflection, so the private setters do not stop decoding, but
         * other code cannot reassign them.
         */
        private set

    @SerializedName("upload_key")
    lateinit var uploadKey: String
        private set

    /**
     * s3Server and s3Port are private and are read only by equals, hashCode and toString.
     */
    @SerializedName("s3Server")
    private lateinit var s3Server: String

    @SerializedName("s3Port")
    private lateinit var s3Port: String

    /**
     * Here part_sign decodes as a list, while SegmentGroup decodes the same JSON key as a map
     * keyed by part number.
     */
    @SerializedName("part_sign")
    private lateinit var segments: List<UploadSegment>

    /**
     * Reads all five lateinit fields, so any field absent from the JSON makes equals, hashCode and
     * toString throw UninitializedPropertyAccessException.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InitInfo) return false

        if (uploadId != other.uploadId) return false
        if (uploadKey != other.uploadKey) return false
        if (s3Server != other.s3Server) return false
        if (s3Port != other.s3Port) return false
        if (segments != other.segments) return false

        return true
    }

    override fun hashCode(): Int {
        var result = uploadId.hashCode()
        result = 31 * result + uploadKey.hashCode()
        result = 31 * result + s3Server.hashCode()
        result = 31 * result + s3Port.hashCode()
        result = 31 * result + segments.hashCode()
        return result
    }

    override fun toString(): String {
        return "InitInfo(uploadId=$uploadId, uploadKey=$uploadKey, s3Server=$s3Server, s3Port=$s3Port, segments=$segments)"
    }


}
