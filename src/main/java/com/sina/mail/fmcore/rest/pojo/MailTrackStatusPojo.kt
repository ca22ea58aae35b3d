/*
 * Gson model of a message's tracking state and its per-recipient records; mailTrack and
 * mailTrackNotice are private with no accessor here, so only netDiskTrack and records can be read
 * from outside.
 */
package com.sina.mail.fmcore.rest.pojo

import com.google.gson.annotations.SerializedName

class MailTrackStatusPojo {
    @SerializedName("mailTrack")
    private var mailTrack = false

    @SerializedName("mailTrackNotice")
    private var mailTrackNotice = false

    @SerializedName("netDiskTrack")
    var netDiskTrack = false

    @SerializedName("records")
    lateinit var records: List<MailTrackRecordPojo>
}
