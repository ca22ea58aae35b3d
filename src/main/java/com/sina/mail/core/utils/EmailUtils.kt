package com.sina.mail.core.utils

import android.util.Patterns

/** Checks of mail addresses as a user or a mailto link gives them. */
object EmailUtils {

    fun isValidEmail(address: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(address).matches()

    /** The name an address stands for when it comes without one: the part before the '@'. */
    fun nameFromEmail(address: String): String = address.substringBefore('@')
}
