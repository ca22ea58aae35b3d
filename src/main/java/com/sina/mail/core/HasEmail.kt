/*
 * Declares a read-only email string for implementing types to expose.
 */
package com.sina.mail.core

interface HasEmail {
    val email: String
}
