/*
 * Same rule for folder sync: every matched UID pair counts as modified.
 */
package com.sina.mail.core.uidmail

import com.sina.mail.core.utils.ToStringDiffCallback

class SyncUidComparator : ToStringDiffCallback<Long>() {
    override fun isModified(
        left: Long,
        right: Long,
    ): Boolean = true
}
