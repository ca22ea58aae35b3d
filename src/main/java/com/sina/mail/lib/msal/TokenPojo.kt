/*
 * Gson model of the token endpoint JSON. Field names match the response's snake_case keys.
 */
package com.sina.mail.lib.msal

import androidx.annotation.Keep

@Keep
internal class TokenPojo(
    val access_token: String,
    val refresh_token: String,
    val id_token: String,
    val expires_in: Long?,
    val ext_expires_in: Long?,
    val token_type: String?
)
