/*
 * Gson model of a message's flags, read one by one through getters or packed into an int by
 * toFlags.
 */
package com.sina.mail.fmcore.rest.pojo

import com.google.gson.annotations.SerializedName

class MailFlags {
    @SerializedName("read") private var read = false

    @SerializedName("star") private var star = false

    @SerializedName("att") private var att = false

    @SerializedName("reply") private var reply = false

    @SerializedName("forward") private var forward = false

    @SerializedName("system") private var system = false

    @SerializedName("important") private var important = false


    fun isRead(): Boolean {
        return read
    }

    fun isStarred(): Boolean {
        return star
    }

    fun hasAttachment(): Boolean {
        return att
    }


    fun isImportant(): Boolean {
        return important
    }

    /**
     * The message flag bits the store keeps: 1 read, 2 starred, 4 has attachments.
     */
    fun toFlags(): Int = (if (read) 1 else 0) or (if (star) 2 else 0) or (if (att) 4 else 0)
}
