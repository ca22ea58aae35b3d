/*
 * Pairs an email with a sign-in flag; only isSign can change after construction.
 */
package com.sina.mail.model.dvo.gson

data class SignInData(
    val email: String,
    var isSign: Boolean
)
