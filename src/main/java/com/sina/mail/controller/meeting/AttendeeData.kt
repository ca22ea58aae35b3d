/*
 * Serializable attendee record whose participation status defaults to NEEDS-ACTION.
 */
package com.sina.mail.controller.meeting

import java.io.Serializable

data class AttendeeData(var partStat:String = "NEEDS-ACTION", val email: String, val displayName: String): Serializable
