package com.sina.mail.common.utils

/** The bare address of "Name <user@host>" or " User@Host ", trimmed and lower-cased. */
fun String.formatEmail(): String =
    (substringAfterLast('<', this).substringBefore('>')).trim().lowercase()
