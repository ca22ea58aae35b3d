/*
 * Routes a click to one of two handlers chosen by kind. Kind 0 reports a label's position in an AI
 * assistant popup's list, and any other kind passes a category to a template listener.
 */
package com.sina.mail.controller.compose

import android.view.View
import com.sina.mail.fmcore.rest.pojo.VipCategoryPojo

class AiAssistantItemClickListener(
    private val target: Any?,
    private val extra: Any,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(p0: View?) {
        when(kind) {
            0 -> {
                val window = target as ComposeAiAssistantPopWindow
                val label = extra as String

                // The index is -1 when the label is not in the list, and also when the adapter or
                // its list is null.
                window.onItemSelected?.invoke(window.adapter?.getCurrentList()?.indexOf(label) ?: -1)
            }

            else -> {
                val listener = target as MailTemplateAdapter.MailTemplateListener?
                val category = extra as VipCategoryPojo

                listener?.onTemplateClick(category)
            }
        }
    }
}
