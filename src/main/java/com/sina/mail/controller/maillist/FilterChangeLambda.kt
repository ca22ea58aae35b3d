/*
 * Implements a string callback for the message filter pop-up window. It matches the chosen name
 * against four filter labels from resources and applies a flag filter to the current condition,
 * which goes to the activity with the button params and an index. It then makes the top button
 * view unclickable and dismisses the window.
 */
package com.sina.mail.controller.maillist

import android.view.View
import com.sina.mail.free.R
import com.sina.mail.model.dvo.MessageCellButtonParam
import com.sina.mail.newcore.message.MessageListCondition

internal class FilterChangeLambda(
        private val activity: MessageListActivity2,
        private val condition: MessageListCondition,
        private val buttonParams: ArrayList<MessageCellButtonParam>,
        private val window: MessageFilterPopWindow
) : (String) -> Unit {
    override fun invoke(name: String) {

        // Each label is read from resources on every call. A name that matches no label leaves the
        // condition unchanged, but the steps after the when still run.
        when (name) {
            activity.getString(R.string.filter_unread) -> {
                activity.setListCondition(activity.conditionHelper.applyFlagFilter(condition, null, 1), buttonParams, 2)
            }

            activity.getString(R.string.filter_att) -> {
                activity.setListCondition(activity.conditionHelper.applyFlagFilter(condition, 4, null), buttonParams, 3)
            }

            activity.getString(R.string.filter_star) -> {
                activity.setListCondition(activity.conditionHelper.applyFlagFilter(condition, 2, null), buttonParams, 4)
            }

            activity.getString(R.string.filter_important) -> {
                activity.setListCondition(activity.conditionHelper.applyFlagFilter(condition, 64, null), buttonParams, 5)
            }
        }
        // The !! throws if the view is missing from the activity's layout.
        activity.contentView = activity.findViewById<View>(R.id.btnMessageTopBtn)!!
        activity.contentView?.isClickable = false
        window.dismiss()
    }
}
