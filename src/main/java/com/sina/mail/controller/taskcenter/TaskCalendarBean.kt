/*
 * One calendar grid cell: its date parts, a padding flag (isHide) and a signed-day highlight flag
 * (isShowBg).
 */
package com.sina.mail.controller.taskcenter

import androidx.annotation.Keep

@Keep
data class TaskCalendarBean(var year: Int,
                            var month: Int,
                            var day: Int,
                            var isHide: Boolean = false,
                            var isShowBg: Boolean = false)
