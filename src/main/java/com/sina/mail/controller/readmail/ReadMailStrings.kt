/*
 * Process-wide mutable strings, exposed to Java as static fields through @JvmField.
 */
package com.sina.mail.controller.readmail

object ReadMailStrings {
    @JvmField
    var pendingUuid = ""

    @JvmField
    var pendingTag = ""

    @JvmField
    var pendingAccount = ""
}
