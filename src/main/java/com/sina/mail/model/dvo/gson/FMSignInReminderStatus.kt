/*
 * Pairs an email and a name with one boolean status flag.
 */
package com.sina.mail.model.dvo.gson

data class FMSignInReminderStatus(
    val email: String,
    val name: String,
    val status: Boolean
)
