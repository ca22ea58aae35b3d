/*
 * Records one analytics event; callers supply only the date, so event and value are fixed.
 */
package com.sina.mail.controller.document

data class EventDetailData private constructor(
  val event: String,
  val value: Int,
  val date: String
) {
  constructor(date: String) : this("TBS_invocationCount", 1, date)
}
