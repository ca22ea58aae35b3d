/*
 * A locally kept draft: a Meta record with addressing, status and send options, plus the body text
 * and the draft's attachments. The second constructor builds a draft with an empty attachment
 * list.
 */
package com.sina.mail.core

data class LocalDraft(
    val meta: Meta,
    val body: String,
    val attachments: List<TransferAttachment>
) {
    /**
     * Prints the whole body and every attachment, so the log line grows with the draft.
     */
    override fun toString(): String =
        "SMLocalDraft(meta=$meta, body=$body, attachments=$attachments)"

    /**
     * Uses an empty immutable list, so attachments start as none and cannot be added through this
     * list.
     */
    constructor(meta: Meta, body: String) : this(meta, body, listOf())

    interface Countable {
        fun count(): Int
    }

    /**
     * Only uuid, date, account, from and separately lack defaults, so every other field can be
     * left out with named arguments. The numeric codes forWhat, state and link default to 0, and
     * saveSent defaults to true.
     */
    data class Meta(
        val uuid: String,
        val date: Long,
        val account: String,
        val from: Contact,
        val recipient: Recipients = Recipients.EMPTY,
        val separately: Boolean,
        val subject: String = "",
        val sketch: String = "",
        val forWhat: Int = 0,
        val state: Int = 0,
        val stateText: String = "",
        val remoteDraftUuid: String = "",
        val link: Int = 0,
        val linkedMessageUuid: String = "",
        val saveSent: Boolean = true,
        val sendTime: Long = 0L,
        val mailTrack: Boolean = false,
        val mailTrackNotice: Boolean = false,
        val netDiskTrack: Boolean = false
    ) {
        /**
         * Labelled Meta in logs, with every field in declaration order.
         */
        override fun toString(): String =
            "Meta(uuid=$uuid, date=$date, account=$account, from=$from, recipient=$recipient, " +
                    "separately=$separately, subject=$subject, sketch=$sketch, forWhat=$forWhat, " +
                    "state=$state, stateText=$stateText, " +
                    "remoteDraftUuid=$remoteDraftUuid, link=$link, linkedMessageUuid=$linkedMessageUuid, " +
                    "saveSent=$saveSent, sendTime=$sendTime, mailTrack=$mailTrack, mailTrackNotice=$mailTrackNotice, netDiskTrack=$netDiskTrack)"
    }
}
