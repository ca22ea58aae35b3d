/*
 * Scrolls the outer scroll view of a MailTemplatePreviewActivity by the offset reported from a
 * nested web view.
 */
package app.mail.template

import com.sina.mail.controller.compose.MailTemplatePreviewActivity
import com.sina.mail.controller.readmail.NestedWebView.ScrollAdjustListener

class TemplatePreviewScrollListener(val activity:Any): ScrollAdjustListener {
    //实现接口函数 将滚动偏移交给外层视图滚动
    override fun onAdjustScroll(offset: Int) {
        // activity must be a MailTemplatePreviewActivity, or this cast throws ClassCastException.
        with(activity as MailTemplatePreviewActivity) {
            binding.scrollView.scrollBy(0, offset)
        }
    }

}
