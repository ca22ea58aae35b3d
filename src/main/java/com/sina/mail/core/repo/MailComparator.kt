/*
 * Sorts attachment entities by lastModified, newest first, by comparing o2 before o1.
 */
package com.sina.mail.core.repo

import com.sina.mail.core.AttachmentEntity

class MailComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o2 as AttachmentEntity).lastModified, (o1 as AttachmentEntity).lastModified)
    }
}
