/*
 * Describes one coupon; received is a var, so it can change after the coupon is parsed.
 */
package com.sina.mail.model.dvo.gson

import com.google.gson.annotations.SerializedName

data class CouponInfo(
    val id: String,
    val name: String,
    @SerializedName("picurl") val picUrl: String,
    var received: Boolean,
    val url: String,
    val value: String
)
