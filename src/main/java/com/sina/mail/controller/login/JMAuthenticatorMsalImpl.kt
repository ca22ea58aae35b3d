package com.sina.mail.controller.login

import com.sina.mail.MailApp
import com.sina.mail.jmcore.JMAccountCredential

/**
 * Signs an Outlook or Hotmail address in with XOAUTH2: the passphrase is a fresh access token from
 * the MSAL token cached at login. Built off the main thread, when the mail session opens a store.
 */
class JMAuthenticatorMsalImpl(email: String, val msalAuthor: MsalAuthHelper) : JMAccountCredential(
    email,
    MsalAuthHelper.refreshAccessToken(MailApp.getInstance(), email) ?: ""
)
