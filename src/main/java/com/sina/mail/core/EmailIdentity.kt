/*
 * Anything identified by a single email address string.
 */
package com.sina.mail.core

interface EmailIdentity {
    val email : String
}
