/*
 * Dispatches a click by kind, casting target to the type that kind expects, so a mismatched pair
 * throws ClassCastException. Kind 0 logs an analytics event and requests AI content, kinds 1 and 2
 * switch tabs, and any other kind hands a settings row to its adapter.
 */
package com.sina.mail.controller.compose

import android.view.View
import com.sina.mail.controller.paidservices.unfreeze.UnfreezeChooseTypeFragment
import com.sina.mail.controller.search.AllSearchFragment
import com.sina.mail.newcore.setting.SettingsItemHolder
import com.sina.mail.newcore.setting.SettingsAdapter
import com.umeng.analytics.MobclickAgent

class ComposeActionClickListener(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(p0: View?) {
        when (kind) {
            0 -> {
                val dialog = target as ComposeAiCardDialog

                MobclickAgent.onEvent(
                    dialog, "ai_reply_refuse", "智能回复-表达谢绝"
                )

                // The value 14 is passed unchanged to createAiContent.
                dialog.createAiContent(14)
            }

            1 -> (this@ComposeActionClickListener.target as UnfreezeChooseTypeFragment).selectFreeTab()
            2 -> (this@ComposeActionClickListener.target as AllSearchFragment).selectTab(1)
            else -> {
                // The position is read at click time, so the adapter gets the row's current
                // position rather than the one it was bound with.
                val holder = this@ComposeActionClickListener.target as SettingsItemHolder
                (holder.bindingAdapter as SettingsAdapter).handleClick(holder, holder.bindingAdapterPosition)
            }
        }
    }
}
