/*
 * Model carrying a list of received coupons along with an email.
 */
package com.sina.mail.model.dvo.gson

data class FMReceivedCoupon(
    val data: List<ReceivedCoupon>,
    val email: String
)
