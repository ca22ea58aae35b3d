/*
 * Holds one meeting attendee's name, address and participation status, with the status starting at
 * NEEDS-ACTION.
 */
package com.sina.mail.model.dao.convert

data class Attendee(
        var displayName: String = "",
        var email: String = "",
        var partStat: String = "NEEDS-ACTION"
)
