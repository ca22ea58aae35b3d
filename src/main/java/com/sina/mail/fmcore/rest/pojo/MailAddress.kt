/*
 * Gson model of a mail address that serves as a Contact, with empty strings standing in for
 * missing values.
 */
package com.sina.mail.fmcore.rest.pojo

import com.google.gson.annotations.SerializedName
import com.sina.mail.core.Contact
import com.sina.mail.core.SimpleAddress

class MailAddress : Contact {
    @SerializedName("email") private var emailValue: String? = null
    @SerializedName("name") private var nameValue: String? = null
    override val email: String
        get() = emailValue ?: ""

    override val name: String
        get() = nameValue ?: ""

    fun toSafeContact(): SimpleAddress {
        val email = emailValue?.lowercase()
        return if (email.isNullOrEmpty()) {
            SimpleAddress("empty@uknown.com", "empty")
        } else SimpleAddress(email, nameValue.takeIf { !it.isNullOrEmpty() }
            ?: email.substringBefore("@", email))
    }
}
