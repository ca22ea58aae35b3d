/*
 * Parcelable ways to identify a message to load: a uuid with an optional list filter, a folder id
 * with a Sina mid, or an IMAP folder path with a uid.
 */
package com.sina.mail.controller.readmail

import android.os.Parcelable
import com.sina.mail.newcore.message.MessageListCondition
import kotlinx.android.parcel.Parcelize

/**
 * Message loading key
 */
sealed interface MessageLoadKey : Parcelable {
    /**
     * Every variant carries the account email, so callers can read it without matching the
     * variant.
     */
    val email: String

    /**
     * use sina mid
     */
    @Parcelize
    data class Uuid(
        override val email: String,
        val uuid: String,
        val listFilter: MessageListCondition?
    ) : MessageLoadKey

    /**
     * use sina mid
     */
    @Parcelize
    data class SinaMid(
        override val email: String,
        val fid: Int,
        val mid: String
    ) : MessageLoadKey

    /**
     * use imap uid
     */
    @Parcelize
    data class ImapUid(
        override val email: String,
        val folderPath: String,
        val uid: Long,
    ) : MessageLoadKey
}
