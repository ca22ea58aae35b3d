/*
 * Immutable coupon record with dates, name, links and value as strings; Gson fills picUrl from the
 * JSON key picurl.
 */
package com.sina.mail.model.dvo.gson

import com.google.gson.annotations.SerializedName

data class ReceivedCoupon(
    val end_date: String,
    val get_date: String,
    val id: String,
    val name: String,
    @SerializedName("picurl") val picUrl: String,
    val url: String,
    val value: String
)
