/*
 * Holds a private lambda that builds a new MsalAuthHelper on each call.
 */
package com.sina.mail.controller.login

private val MsalAuthHelperProvider = { MsalAuthHelper() }
