/*
 * Sorts mail messages by date in descending order by comparing o2 before o1.
 */
package com.sina.mail.core.repo

import com.sina.mail.core.MailMessage

class NewestMessageFirstComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o2 as MailMessage).date, (o1 as MailMessage).date)
    }
}
