package com.sina.mail.jmcore

import com.sina.mail.core.PasswordCredential

/**
 * The protected constructor passes empty strings for both PasswordCredential arguments.
 */
class JMBaseEntity protected constructor(): PasswordCredential("", "")
