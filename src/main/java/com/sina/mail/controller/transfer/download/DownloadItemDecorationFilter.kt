/*
 * Divider visibility rule for the download list: a divider is drawn only for rows that are
 * completed-download nodes.
 */
package com.sina.mail.controller.transfer.download

import androidx.recyclerview.widget.RecyclerView
import com.sina.lib.common.widget.recyclerview.divider.FlexibleDividerDecoration
import downloadnode.DownloadCompleteNode

/**
 * 仅为下载完成项显示分割线
 */
class DownloadItemDecorationFilter(
    private val fragment: DownloadFragment
) : FlexibleDividerDecoration.VisibilityProvider {
    override fun shouldHideDivider(position: Int, parent: RecyclerView?): Boolean {
        return when {
            // Positions outside the adapter's current items, including negative ones, hide the
            // divider rather than index past the list.
            position < 0 || position >= fragment.adapter.items.size -> true
            else -> fragment.adapter.items[position] !is DownloadCompleteNode
        }
    }
}
