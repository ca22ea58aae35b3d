/*
 * Holds calendar data for one email, filled from the JSON keys signinfo and signnum.
 */
package com.sina.mail.model.dvo.gson

import com.google.gson.annotations.SerializedName

data class FMSignCalendarInfo(
    val email: String,
    @SerializedName("signinfo")
    val signInfo: List<String>,
    @SerializedName("signnum")
    val signNum: Int
)
