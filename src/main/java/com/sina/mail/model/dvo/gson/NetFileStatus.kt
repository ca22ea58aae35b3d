/*
 * Pairs an id with an integer status; equality compares both fields.
 */
package com.sina.mail.model.dvo.gson

data class NetFileStatus(
    val id: String,
    val status: Int
)
