/*
 * Holds an error, its description and error codes, all nullable; @Keep preserves the field names.
 */
package com.sina.mail.lib.msal

import androidx.annotation.Keep

@Keep
class ErrorPojo(
    val error: String?,
    val error_description: String?,
    val error_codes: Array<Int?>?
)
