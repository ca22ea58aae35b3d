/*
 * Orders promotion display beans by ascending position. Equal positions put the bean with the
 * later online_time first, parsed with the given formatter. Both arguments are cast to
 * PromotionResponse.DisplayBean, and a null position throws. For example, positions 1 and 2 give a
 * negative result; equal positions with bean2 newer give a positive one, and a null parse result
 * counts as a tie.
 */
package com.sina.mail.model.proxy

import com.sina.mail.model.dvo.gson.PromotionResponse
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Comparator

class PromotionDisplayComparator(val dateFormat: SimpleDateFormat) : Comparator<Any> {
    override fun compare(o1: Any?, o2: Any?): Int {
        val bean1 = o1 as PromotionResponse.DisplayBean
        val bean2 = o2 as PromotionResponse.DisplayBean
        val dateFormat: DateFormat = dateFormat

        bean1.position!!.let {
            val ret = it.compareTo(bean2.position!!)

            val time1 = kotlin.run {
                if (ret == 0)
                    dateFormat.parse(bean1.online_time)
                else null
            }
            return kotlin.run {
                if (ret == 0) {
                    val time2 = dateFormat.parse(bean2.online_time)
                    return kotlin.run {
                        return@run if (time1 == null || time2 == null) 0
                        else time2.compareTo(time1)
                    }
                } else ret
            }
        }
    }
}
