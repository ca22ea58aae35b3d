package com.sina.mail.jmcore

/**
 * The credential of an address that signs in with its password.
 */
class JMPasswordCredential(email: String, pwd: String) : JMAccountCredential(email, pwd)
