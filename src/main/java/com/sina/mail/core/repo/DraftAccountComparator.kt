/*
 * Sorts local drafts by their meta date, newest first.
 */
package com.sina.mail.core.repo

import com.sina.mail.core.LocalDraft

class DraftAccountComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // Because the arguments are swapped, later dates sort first.
        return compareValues((o2 as LocalDraft).meta.date, (o1 as LocalDraft).meta.date)
    }
}
