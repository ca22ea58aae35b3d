/*
 * List row for the all-mail tip; any two instances are the same row, redrawn only when the email
 * differs.
 */
package app.ad.feed

import com.sina.lib.common.adapter.ListItem

/**
 * 全部邮件
 */
data class AllMessageTipModel(val email: String) : ListItem {

    override fun isItemTheSame(other: Any?): Boolean {
        return other is AllMessageTipModel
    }

    override fun isContentTheSame(other: Any?): Boolean {
        return other is AllMessageTipModel && this.email == other.email
    }

}
