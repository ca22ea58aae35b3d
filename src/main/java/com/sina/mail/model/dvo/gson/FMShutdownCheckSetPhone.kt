/*
 * Holds a Gson-parsed reply with an access id and two binding flags.
 */
package com.sina.mail.model.dvo.gson

data class FMShutdownCheckSetPhone(
    val access_id: String,
    val has_binding: Boolean,
    val is_binding: Boolean
)
