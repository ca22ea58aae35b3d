/*
 * Wraps one email string; @Keep keeps the class and its names through code shrinking.
 */
package com.sina.mail.lib.msal

import androidx.annotation.Keep

@Keep
class EmailPojo(
    val email: String
)
