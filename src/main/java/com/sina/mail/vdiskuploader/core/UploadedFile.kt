/*
 * Gson fills this from d.fileinfo of multipart_complete; only path is readable, and the other
 * fields only take part in equality, hashing and printing.
 */
package com.sina.mail.vdiskuploader.core

import com.google.gson.annotations.SerializedName

/**
 * multipart_complete 返回的 d.fileinfo
 */
internal class UploadedFile : UploadResult{
    /**
     * size comes as a string, while bytes below is the numeric length.
     */
    @SerializedName("size")
    private lateinit var size: String
    @SerializedName("bytes")
    private var bytes: Long = 0
    @SerializedName("modified")
    private lateinit var modified: String
    @SerializedName("path")
    lateinit var path: String
        private set
    @SerializedName("icon")
    private lateinit var icon: String
    @SerializedName("mime_type")
    private lateinit var mimeType: String
    @SerializedName("md5")
    private lateinit var md5: String
    @SerializedName("sha1")
    private lateinit var sha1: String

    /**
     * Compares all eight fields. Any lateinit field missing from the JSON makes equals, hashCode
     * and toString throw.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UploadedFile) return false

        if (size != other.size) return false
        if (bytes != other.bytes) return false
        if (modified != other.modified) return false
        if (path != other.path) return false
        if (icon != other.icon) return false
        if (mimeType != other.mimeType) return false
        if (md5 != other.md5) return false
        if (sha1 != other.sha1) return false

        return true
    }

    /**
     * Combines the fields in declaration order with factor 31, matching the fields compared in
     * equals.
     */
    override fun hashCode(): Int {
        var result = size.hashCode()
        result = 31 * result + bytes.hashCode()
        result = 31 * result + modified.hashCode()
        result = 31 * result + path.hashCode()
        result = 31 * result + icon.hashCode()
        result = 31 * result + mimeType.hashCode()
        result = 31 * result + md5.hashCode()
        result = 31 * result + sha1.hashCode()
        return result
    }

    override fun toString(): String {
        // The printed label is "Succeed", not the class name.
        return "Succeed(size=$size, bytes=$bytes, modified=$modified, path=$path, icon=$icon, mimeType=$mimeType, md5=$md5, sha1=$sha1)"
    }
}
