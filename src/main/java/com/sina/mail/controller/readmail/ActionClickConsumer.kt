/*
 * Routes a click to one of two hosts chosen by kind, with an unchecked cast, so a host that does
 * not match its kind throws ClassCastException on the first click. Kind 0 treats the host as a
 * QuickReplyDialog: it logs an analytics event and requests AI content with code 13. Any other
 * kind treats it as a LocalFileListActivity and handles that activity's title bar buttons.
 */
package com.sina.mail.controller.readmail

import android.view.View
import com.sina.lib.common.adapter.Labeled
import com.sina.lib.common.util.ViewConsumer
import com.sina.mail.newcore.migration.LocalFileListActivity
import com.umeng.analytics.MobclickAgent

class ActionClickConsumer(val host: Any, val kind: Int) : ViewConsumer {

    override fun accept(value: View) {
        when (kind) {
            0 -> {
                host as QuickReplyDialog
                MobclickAgent.onEvent(host.requireContext(), "ai_reply_thanks", "智能回复-表达感谢")
                host.goAiContent(13)
            } else -> {
                host as LocalFileListActivity
                val it = value
                // The clicked view's id is compared to the start and end title bar buttons, and
                // clicks from any other view do nothing.
                when (it.id) {
                    host.binding.titleBar.btnStart.id -> {
                        host.adapter?.apply {
                            // Example: if 3 of 5 selectable items are selected, then 3 < 5, so
                            // every item is selected and the count becomes 5. If all 5 are
                            // selected, the selection is cleared and the count becomes 0.
                            val itemCount = items.count(selectedCounter)
                            val selectableItemCount = items.count(selectableCounter)
                            // Select everything unless all selectable items are already selected
                            if (itemCount < selectableItemCount) {
                                selectedIds.clear()
                                items.forEach {
                                    if (it is Labeled) {
                                        selectedIds.add(it.title)
                                    }
                                }
                                notifyDataSetChanged()
                                selectedCountLiveData.value = selectableItemCount
                            } else {
                                selectedIds.clear()
                                notifyDataSetChanged()
                                selectedCountLiveData.value = 0
                            }
                            // Runs after both branches, so the menu always gets the new selection.
                            host.updateMenuState(getSelectedItems())
                        }
                    }

                    host.binding.titleBar.btnEnd.id -> {
                        // The end button leaves selection mode. If the adapter is null, both
                        // buttons do nothing.
                        host.adapter?.setSelectMode(false)
                    }
                }
            }
        }
    }
}
