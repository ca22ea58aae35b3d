package com.sina.mail.controller.readmail

import android.view.View
import android.widget.CompoundButton
import com.sina.mail.free.R
import com.umeng.analytics.MobclickAgent

class ReadMailDetailToggleListener(val activity: ReadMailActivity) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        val activity = this.activity
        if (isChecked) {
            // The analytics event is sent only on expand.
            MobclickAgent.onEvent(activity, "read_showdetail", "读信页-查看详情")
            activity.binding.l.f.setText(R.string.hide_detail)
            activity.binding.l.l.rotation = 90f
            activity.binding.l.k.visibility = View.GONE
            activity.binding.l.g.visibility = View.VISIBLE

            // Recipient groups are filled only when a message is loaded.
            activity.currentMessage?.let { message ->
                activity.setGroupVisibility(activity.binding.l.j, message.addressBundle.to)
                activity.setGroupVisibility(activity.binding.l.i, message.addressBundle.cc)
                activity.setGroupVisibility(activity.binding.l.h, message.addressBundle.bcc)
            }

        } else {
            // Collapsing is left entirely to resetHeaderToggle.
            activity.resetHeaderToggle()
        }
    }

}
