/*
 * Holds one cloud attachment as Gson reads it, with value semantics written by hand: equals and
 * hashCode cover the same nine fields, so instances work as set members and map keys.
 * copyWithTrack makes a renamed copy with a new track.
 */
package com.sina.mail.fmcore.rest.pojo

import com.google.gson.annotations.SerializedName

class CloudAttachment(
    @SerializedName("id") private val id: String,
    @SerializedName("name") private val name: String,
    @SerializedName("type") private val type: String,
    @SerializedName("size") private val size: Long,
    @SerializedName("pickcode") private val pickCode: Boolean,
    @SerializedName("expiretime") private val expireTime: String?,
    @SerializedName("role") private val role: Int,
    @SerializedName("url") private val url: String?,
    @SerializedName("track") private val track: String?
) {
    companion object {
        /**
         * Declared as an extension inside the companion, so outside this class callers must import
         * it from CloudAttachment.Companion; every field but name and track carries over
         * unchanged.
         */
        fun CloudAttachment.copyWithTrack(name: String, track: String?) = CloudAttachment(
            id, name, type, size, pickCode, expireTime, role, url, track
        )
    }

    fun getUrl(): String? {
        return url
    }

    fun getExpireTime(): String? {
        return expireTime
    }


    fun getSize(): Long {
        return size
    }


    fun getId(): String {
        return id
    }

    fun getType(): String {
        return type
    }

    fun getName(): String {
        return name
    }

    fun getRole(): Int {
        return role
    }

    fun isPickCode(): Boolean {
        return pickCode
    }

    fun getTrack(): String? {
        return track
    }


    /**
     * Two attachments are equal only if all nine fields match, so a copy with a different name or
     * track is a different value.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CloudAttachment) return false
        return id == other.id &&
                name == other.name &&
                type == other.type &&
                size == other.size &&
                pickCode == other.pickCode &&
                expireTime == other.expireTime &&
                role == other.role &&
                url == other.url &&
                track == other.track
    }

    /**
     * Folds in the fields in the order equals checks them, with the usual multiplier of 31; null
     * strings add 0 and pickCode adds 1 or 0, so equal objects always hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + (if (pickCode) 1 else 0)
        result = 31 * result + (expireTime?.hashCode() ?: 0)
        result = 31 * result + role.hashCode()
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (track?.hashCode() ?: 0)
        return result
    }

    /**
     * Labels differ from field names (type prints as mimeType, size as fileLength, url as
     * downloadPageUrl), which matters when matching log lines to fields.
     */
    override fun toString(): String {
        return "CloudAttPojo(" +
                "id='$id', " +
                "name='$name', " +
                "mimeType='$type', " +
                "fileLength=$size, " +
                "needPickCode=${pickCode}, " +
                "expireTime=$expireTime, " +
                "role=$role, " +
                "downloadPageUrl=$url, " +
                "track=$track" +
                ")"
    }
}
