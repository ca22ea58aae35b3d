/*
 * Supplies a server configuration that holds nothing but the email address.
 */
package com.sina.mail.fmcore

import com.sina.mail.core.HasEmail

data class WbServerConfig(override val email: String) : HasEmail
