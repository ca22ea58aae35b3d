/*
 * A named email address whose toAddress reuses a SimpleAddress or copies email and name.
 */
package com.sina.mail.core

interface Contact {
    companion object ContactHelper {
        const val DEFAULT_TYPE = 0
    }
    val email: String
    val name: String
    fun toAddress(): SimpleAddress = when (this) {
        is SimpleAddress -> this
        else -> SimpleAddress(this.email, this.name)
    }
}
