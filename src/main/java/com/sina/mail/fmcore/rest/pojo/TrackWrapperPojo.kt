/*
 * Gson wrapper whose track key holds a QuotaPojo.
 */
package com.sina.mail.fmcore.rest.pojo

import com.google.gson.annotations.SerializedName

class TrackWrapperPojo {
    @SerializedName("track")
    lateinit var track: QuotaPojo
}
