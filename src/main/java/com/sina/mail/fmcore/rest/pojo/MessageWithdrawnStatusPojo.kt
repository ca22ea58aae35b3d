/*
 * Gson model of a message's withdrawal state: a status list, a summary number and whether the
 * message can still be revoked, with value-based equality over all three.
 */
package com.sina.mail.fmcore.rest.pojo

import com.google.gson.annotations.SerializedName

class MessageWithdrawnStatusPojo {
    @SerializedName("status")
    lateinit var status: List<MailTraceItem>

    @SerializedName("summary")
    var summary:Int = 0

    @SerializedName("revocable")
    var revocable:Boolean = false

    /**
     * status is lateinit, so equals (past the identity check), hashCode and toString throw if
     * status has not been set.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageWithdrawnStatusPojo) return false

        if (status != other.status) return false
        if (summary != other.summary) return false
        if (revocable != other.revocable) return false

        return true
    }

    /**
     * Example: an empty status list (hash 1), summary 2 and revocable true give (1*31 + 2)*31 + 1
     * = 1024.
     */
    override fun hashCode(): Int {
        var result = status.hashCode()
        result = 31 * result + summary
        result = 31 * result + (if (revocable) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "MessageWithdrawnStatusPojo(status=$status, summary=$summary, revocable=$revocable)"
    }
}
