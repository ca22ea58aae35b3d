package com.sina.mail.core

import com.google.gson.annotations.SerializedName

/**
 * A contact made of an email and a display name, with the Gson keys fixed as email and name so
 * that renaming the properties does not change the JSON.
 */
class SimpleAddress(
        @SerializedName("email") override val email: String,
        @SerializedName("name") override val name: String
): Contact {

    /**
     * The result is true only when both email and name match, so one email with two names gives
     * two distinct values; hashCode uses the same two fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SimpleAddress) {
            return false
        }
        if (email != other.email) {
            return false
        }
        if (name != other.name) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = email.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }

    override fun toString() = "SimpleAddress(email=$email, name=$name)"
}
