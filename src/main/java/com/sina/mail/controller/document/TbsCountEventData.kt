/*
 * Wraps a list of EventDetailData under the fixed type "event", with equality, hashing and string
 * form all built from both fields.
 */
package com.sina.mail.controller.document

class TbsCountEventData(
    value: List<EventDetailData>
) {
    val type: String = "event"
    /**
     * Kept private, so only the members here read it; Gson still serializes private fields, so it
     * appears in the uploaded JSON.
     */
    private val value: List<EventDetailData> = value

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TbsCountEventData) return false

        if (type != other.type) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + value.hashCode()
        return result
    }

    override fun toString(): String {
        return "TbsCountEventData(type=$type, value=$value)"
    }
}
