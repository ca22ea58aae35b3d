/*
 * Gson model of one attachment's metadata; every field is nullable, so a missing key leaves that
 * field null instead of failing.
 */
package com.sina.mail.fmcore.rest.pojo

import com.google.gson.annotations.SerializedName

class FMAttachmentPojo {

    @SerializedName("id")
    var id: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("type")
    var type: String? = null

    /**
     * Parsed as a Float, so fractional sizes are accepted but very large values can lose
     * precision.
     */
    @SerializedName("size")
    var size: Float? = null

    @SerializedName("cid")
    var cid: String? = null

    @SerializedName("download")
    var download: String? = null

    @SerializedName("partid")
    var partId: String? = null

    override fun toString(): String {
        return "FMAttachmentPojo(id=$id, name=$name, type=$type, size=$size, cid=$cid, downloadUrl=$download, partId=$partId)"
    }

}
