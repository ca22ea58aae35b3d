/*
 * One signed part as Gson decodes it from part_sign: a part number and a uri.
 */
package com.sina.mail.vdiskuploader.core

import com.google.gson.annotations.SerializedName

internal class UploadSegment {
    @SerializedName("part_number")
    private var partNumber: Int = 0

    @SerializedName("uri")
    lateinit var uri: String
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UploadSegment) return false

        if (partNumber != other.partNumber) return false
        if (uri != other.uri) return false

        return true
    }

    override fun hashCode(): Int {
        // The part number seeds the hash directly, and the uri is then mixed in with factor 31.
        var result = partNumber
        result = 31 * result + uri.hashCode()
        return result
    }

    override fun toString(): String {
        return "Seg(partNum=$partNumber, uri=$uri)"
    }
}
