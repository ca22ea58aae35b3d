/*
 * Holds two fixed maps of client identification fields for the IMAP ID command; both report
 * Android and the device SDK level, read once when the object is initialized.
 */
package com.sina.mail.jmcore

import android.os.Build

/**
 * Client identification values for the IMAP ID command.
 */
object ImapIdInfo {

    val thunderbirdId = mapOf(
        "os" to "Android",
        "os-version" to "${Build.VERSION.SDK_INT}",
        "name" to "Thunderbird",
        "vendor" to "Mozilla",
        "version" to "38.8.0"
    )

    val appClientId = mapOf(
        "os" to "Android",
        "os-version" to "${Build.VERSION.SDK_INT}",
        "name" to "ContosoPost",
        "vendor" to "Contoso"
    )


}
