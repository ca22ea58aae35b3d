/*
 * Gson-mapped mail address that exposes its nullable raw email and name as non-null Contact
 * properties, which are empty when absent. Equality and hashing use the raw values exactly as
 * received, so emails that differ only in case are unequal. toNormalizedAddress lowercases the
 * email and fills in a missing name.
 */
package com.sina.mail.fmcore.rest.pojo

import com.google.gson.annotations.SerializedName
import com.sina.mail.core.Contact
import com.sina.mail.core.SimpleAddress

class FMAddressPojo : Contact {
    @SerializedName("email")
    private var rawEmail: String? = null

    @SerializedName("name")
    private var rawName: String? = null

    override val email: String
        get() = rawEmail ?: ""

    override val name: String
        get() = rawName ?: ""


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FMAddressPojo) return false

        if (rawEmail != other.rawEmail) return false
        if (rawName != other.rawName) return false

        return true
    }

    override fun hashCode(): Int {
        var result = rawEmail?.hashCode() ?: 0
        result = 31 * result + (rawName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FMAddressPojo(_email=$rawEmail, _name=$rawName)"
    }

    fun toNormalizedAddress(): SimpleAddress {
        val e = rawEmail?.lowercase()
        return when {
            e.isNullOrEmpty() -> {
                SimpleAddress("empty@uknown.com","empty")
            }
            else -> {
                val n = if(rawName.isNullOrEmpty()){
                    // Takes the text before the first @; if there is no @, the whole lowercased
                    // email becomes the name.
                    e.substringBefore("@",e)
                } else rawName!!
                SimpleAddress(e,n)
            }
        }
    }

    /**
     * Defers to the Contact default, not to toNormalizedAddress.
     */
    override fun toAddress(): SimpleAddress = super.toAddress()
}
