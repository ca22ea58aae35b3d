/*
 * Decides which rows of the message list get no divider, reading the activity's adapter and
 * current action again on each call. Only positions 0 and 1 can ever be hidden.
 */
package com.sina.mail.controller.maillist

import androidx.recyclerview.widget.RecyclerView
import app.ad.feed.EmailItem
import com.sina.lib.common.widget.recyclerview.divider.FlexibleDividerDecoration

class MessageListDividerDecorator(val activity: MessageListActivity2) :
    FlexibleDividerDecoration.VisibilityProvider {
    override fun shouldHideDivider(position: Int, parent: RecyclerView): Boolean {
        val adapter = activity.messageAdapter


        // Any EmailItem anywhere in the data, not only at the top, widens the hidden range from
        // row 0 to rows 0 and 1.
        val topBtnValue = adapter?.data?.find { it is EmailItem }
        val countTopBtnPosition = if (topBtnValue != null) {
            position == 1 || position==0
        } else {
            position == 0
        }
        return if (adapter != null && adapter.inEditMode) {
            countTopBtnPosition
        } else {
            //不显示分割线的情况
            if (activity.currentAction == null) {
                (position == 0)

            } else if (adapter?.showTrashBanner == true) { // set off the main thread from isTrashFolderAccount
                (position == 1 || position == 0)

            } else {
                countTopBtnPosition
            }

        }

    }

}
