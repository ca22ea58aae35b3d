/*
 * Gson model holding a private count and a private size, which are only compared, hashed and
 * printed by value.
 */
package com.sina.mail.fmcore.rest.pojo

import com.google.gson.annotations.SerializedName

class TakeMailPojo {
    @SerializedName("num")
    private var num = 0

    @SerializedName("size")
    private var size: Long = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TakeMailPojo) return false

        if (num != other.num) return false
        return size == other.size
    }

    /**
     * Example: num 2 and size 10 give 2*31 + 10 = 72, because a small non-negative Long hashes to
     * its own value.
     */
    override fun hashCode(): Int {
        var result = num
        result = 31 * result + size.hashCode()
        return result
    }

    override fun toString(): String {
        return "TakeMailPojo(num=$num, size=$size)"
    }
}
