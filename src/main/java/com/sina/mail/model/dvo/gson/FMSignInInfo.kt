/*
 * Groups a list of SignInData entries with the email, emails and name strings.
 */
package com.sina.mail.model.dvo.gson

data class FMSignInInfo(
    val data: List<SignInData>,
    val email: String,
    val emails: String,
    val name: String
)
