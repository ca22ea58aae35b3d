/*
 * Orders MailMessage items newest first by casting both arguments and comparing the second date
 * against the first.
 */
package com.sina.mail.newcore.message

import com.sina.mail.core.MailMessage
import java.util.Comparator

class DisplayNameComparator<T> : Comparator<Any> {
    override fun compare(thread1: Any, thread2: Any): Int {
        val msg1 = (thread1 as MailMessage).date
        val msg2 = (thread2 as MailMessage).date
        return compareValues(msg2, msg1)
    }
}
