/*
 * Model of a coupon result; the JSON keys "couponid" and "scorecode" are renamed to camelCase
 * properties.
 */
package com.sina.mail.model.dvo.gson

import com.google.gson.annotations.SerializedName

data class FMCouponResult(
    val code: Int,
    @SerializedName("couponid")
    val couponId: String,
    val email: String,
    val result: String,
    val score: Int,
    @SerializedName("scorecode")
    val scoreCode: Int
)
