/*
 * Tells the diff that every matched pair of UIDs counts as modified.
 */
package com.sina.mail.core.uidmail

import com.sina.mail.core.utils.ToStringDiffCallback

class RefreshUidComparator : ToStringDiffCallback<Long>() {
    override fun isModified(
        left: Long, right: Long,
    ): Boolean = true
}
