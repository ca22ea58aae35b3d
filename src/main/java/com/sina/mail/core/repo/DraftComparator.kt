/*
 * Sorts draft metadata by date, newest first.
 */
package com.sina.mail.core.repo

import com.sina.mail.core.LocalDraft

class DraftComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // Comparing o2 before o1 makes the order descending.
        return compareValues((o2 as LocalDraft.Meta).date, (o1 as LocalDraft.Meta).date)
    }
}
