/*
 * Expands or collapses the ReadMailActivity mail header when the detail toggle changes. Checked
 * logs an analytics event, relabels the toggle, turns the arrow to 90 degrees, hides the folded
 * group and shows the expanded base group. Unchecked hands the reverse to resetHeaderToggle.
 */
package com.sina.mail.controller.readmail

import android.view.View
import android.widget.CompoundButton
import com.sina.mail.free.R
import com.umeng.analytics.MobclickAgent

class ReadMailDetailToggleListener(val activity: ReadMailActivity) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        val activity = this.activity
        if (isChecked) {
            MobclickAgent.onEvent(activity, "read_showdetail", "读信页-查看详情")
            activity.binding.incHead.headerToggleCheckBox.setText(R.string.hide_detail)
            activity.binding.incHead.arrowTipsImage.rotation = 90f
            activity.binding.incHead.foldHeaderGroup.visibility = View.GONE
            activity.binding.incHead.expandedHeaderBaseGroup.visibility = View.VISIBLE

            // Sets the To, CC and BCC rows from the current message's recipient lists. With no
            // current message, these rows keep whatever visibility they had before.
            activity.currentMessage?.let { message ->
                activity.setGroupVisibility(activity.binding.incHead.expandedHeaderToGroup, message.parts.to)
                activity.setGroupVisibility(activity.binding.incHead.expandedHeaderCcGroup, message.parts.cc)
                activity.setGroupVisibility(activity.binding.incHead.expandedHeaderBccGroup, message.parts.bcc)
            }

        } else {
            activity.resetHeaderToggle()
        }
    }

}
