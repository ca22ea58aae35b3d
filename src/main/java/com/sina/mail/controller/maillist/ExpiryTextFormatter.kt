/*
 * Picks the expiry reminder string for membership mailboxes by comparing the expiry timestamp with
 * the current time. There are four bands: too far ahead, more than a day ahead, later today and
 * recently expired. Type 1 picks the fplus variant of each resource and type 2 the vip variant.
 */
package com.sina.mail.controller.maillist

import android.content.Context
import com.sina.mail.free.R
import java.util.TimeZone
import kotlin.math.roundToInt

/**
 * 用于格式化到期提示的显示文字。
 */
object ExpiryTextFormatter {

    // 邮箱用户类型常量
    private const val MAILTYPE_MEPLUS = 1
    private const val MAILTYPE_MEPRO = 2

    /**
     * 根据邮箱类型和过期时间，返回要显示的“到期提示文字”
     *
     * @param context     Context，用来拿字符串资源
     * @param mailType    邮箱类型（1 使用 fplus 文案，2 使用 vip 文案）
     * @param trafficOut  过期时间（毫秒时间戳）
     * @param appNumber   过期后仍显示提示的天数
     * @param appDays     到期前开始显示提示的天数
     * @return 需要显示的提示文字；不需要显示就返回 null
     */
    @JvmStatic
    fun formatExpiryText(
        context: Context,
        mailType: Int,
        trafficOut: Long,
        appNumber: Int,
        appDays: Int,
    ): String? {
        // 类型不是 1 或 2 时不显示提示
        if (mailType != MAILTYPE_MEPRO && mailType != MAILTYPE_MEPLUS) {
            return null
        }

        val now = System.currentTimeMillis()
        val oneDayMs = 24L * 60L * 60L * 1000L

        val tzOffsetMs = TimeZone.getDefault().rawOffset
        val zero = tzOffsetMs
        // Truncates now to a whole UTC day and subtracts the default zone's raw offset, so
        // daylight saving is not counted. tomorrowMs is one day after that point.
        val todayStartMs = now / oneDayMs * oneDayMs - zero
        val tomorrowMs = todayStartMs + oneDayMs
        val gapMs = appDays * oneDayMs
        // With appDays = 7, an expiry more than seven days after now shows nothing.
        return if (trafficOut > gapMs + now) {
            null
        } else if (trafficOut > tomorrowMs) {
            // The division truncates to whole days before rounding, so an expiry 3.6 days away
            // shows 3.
            val daysLast = ((trafficOut - now) / oneDayMs).toDouble().roundToInt()
            if (mailType == MAILTYPE_MEPLUS) {
                context.getString(R.string.fplus_will_expire, daysLast.toString())
            } else {
                context.getString(R.string.vip_will_expire, daysLast.toString())
            }
        } else if (trafficOut > now) {
            if (mailType == MAILTYPE_MEPLUS) {
                context.getString(R.string.fplus_today_expire)
            } else {
                context.getString(R.string.vip_today_expire)
            }
        } else if (trafficOut > now - (oneDayMs * appNumber)) {
            if (mailType == MAILTYPE_MEPLUS) {
                context.getString(R.string.fplus_expire)
            } else {
                context.getString(R.string.vip_expire)
            }
        } else {
            null
        }
    }
}
