/*
 * Model carrying a list of coupon info records along with an email.
 */
package com.sina.mail.model.dvo.gson

data class FMCouponInfo(
    val data: List<CouponInfo>,
    val email: String
)
