package com.sina.mail.common.utils

/** The bare address of "Name <user@host>" or " User@Host ", trimmed and lower-cased. */
fun String.formatEmail(): String =
    (substringAfterLast('<', this).substringBefore('>')).trim().lowercase()

/** Whether this is a mail address (EmailUtils.isValidEmail). */
fun String.isEmailAddress(): Boolean = com.sina.mail.core.utils.EmailUtils.isValidEmail(this)

/** The part before the '@' (EmailUtils.nameFromEmail). */
fun String.nameFromEmail(): String = com.sina.mail.core.utils.EmailUtils.nameFromEmail(this)
