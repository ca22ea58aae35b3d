/*
 * Holds phone-verification values; account_actived is false unless a caller passes it.
 */
package com.sina.mail.model.dvo.gson

data class FMUnfreezeVerifyPhone(
    val access_id: String,
    val upload_message: String,
    val upload_number: String,
    val account_actived: Boolean = false
)
