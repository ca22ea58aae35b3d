/*
 * Sorts mail accounts by lastUpdateTime in ascending order; any element that is not an account
 * fails the cast.
 */
package com.sina.mail.core.repo

import com.sina.mail.core.MailAccount

class AccountComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as MailAccount).lastUpdateTime, (o2 as MailAccount).lastUpdateTime)
    }
}
