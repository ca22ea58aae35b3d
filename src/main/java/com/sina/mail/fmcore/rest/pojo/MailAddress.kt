package com.sina.mail.fmcore.rest.pojo

import com.google.gson.annotations.SerializedName
import com.sina.mail.core.Contact
import com.sina.mail.core.SimpleAddress

internal class MailAddress : Contact {
    @SerializedName("email") private var email: String? = null
    @SerializedName("name") private var name: String? = null
    override fun getEmail(): String {
        return email ?: ""
    }

    override fun getName(): String {
        return name ?: ""
    }

    fun toSafeContact(): SimpleAddress {
        val email = email?.lowercase()
        return if (email.isNullOrEmpty()) {
            SimpleAddress("empty@uknown.com", "empty")
        } else SimpleAddress(email, name.takeIf { !it.isNullOrEmpty() }
            ?: email.substringAfter("@", email))
    }
}
