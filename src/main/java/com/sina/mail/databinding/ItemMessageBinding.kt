/*
 * Describes one mail row for data binding: the constructor takes every view of the row and exposes
 * each as a public field, the fields below hold the values the row is drawn from, and the abstract
 * setters leave the drawing to a subclass. The 0 passed to ViewDataBinding declares no observable
 * local fields for it to watch.
 */
package com.sina.mail.databinding

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.ad.feed.MailThreadItem
import com.sina.lib.common.widget.SwipeLayout

/**
 * The views and bindable values of a mail row (item_message); ItemMessageBindingImpl binds them.
 * The constructor takes the views in the order the Impl passes them.
 */
abstract class ItemMessageBinding(
    bindingComponent: Any?,
    root: View,
    @JvmField val avatarIcon: AppCompatImageView,
    @JvmField val flagIcon: AppCompatImageView,
    @JvmField val attachIcon: AppCompatImageView,
    @JvmField val starIcon: AppCompatImageView,
    @JvmField val ivMessageSendTime: AppCompatImageView,
    @JvmField val syncIcon: AppCompatImageView,
    @JvmField val moreIcon: AppCompatImageView,
    @JvmField val tagContainer: LinearLayout,
    @JvmField val labelContainer: LinearLayout,
    @JvmField val actionContainer: LinearLayout,
    @JvmField val swipeLayout: SwipeLayout,
    @JvmField val senderView: AppCompatTextView,
    @JvmField val timeView: AppCompatTextView,
    @JvmField val subjectView: AppCompatTextView,
    @JvmField val tagView: AppCompatTextView,
    @JvmField val countView: AppCompatTextView,
    @JvmField val previewView: AppCompatTextView,
    @JvmField val statusView: AppCompatTextView,
    @JvmField val dateView: AppCompatTextView,
    @JvmField val labelView: AppCompatTextView,
    @JvmField val noteView: AppCompatTextView,
    @JvmField val badgeView: AppCompatTextView,
) : ViewDataBinding(bindingComponent, root, 0) {

    /**
     * The item the row stands for; onItemClick is given the same nullable type.
     */
    @JvmField var contact: MailThreadItem? = null
    @JvmField var sender: CharSequence? = null
    @JvmField var enabled: Boolean = false
    @JvmField var timeText: CharSequence? = null
    @JvmField var unread: Boolean = false
    @JvmField var flagged: Boolean = false
    @JvmField var onItemClick: ((MailThreadItem?) -> Unit)? = null
    @JvmField var expanded: Boolean = false
    @JvmField var summary: CharSequence? = null
    @JvmField var position: Int = 0
    @JvmField var checked: Boolean = false
    @JvmField var subject: String? = null

    /**
     * Only eight values have an abstract setter here; enabled, flagged, expanded and position have
     * none declared in this class.
     */
    abstract fun setOnItemClick(onItemClick: ((MailThreadItem?) -> Unit)?)
    abstract fun setContact(contact: MailThreadItem?)
    abstract fun setSender(sender: CharSequence?)
    abstract fun setTime(time: CharSequence?)
    abstract fun setUnread(unread: Boolean)
    abstract fun setSummary(summary: CharSequence?)
    abstract fun setSubject(subject: String?)
    abstract fun setChecked(checked: Boolean)

    companion object {
        // The view must already be inflated from a data-binding layout; for any other view
        // DataBindingUtil.bind returns null and the !! throws NullPointerException.
        @JvmStatic
        fun bind(view: View): ItemMessageBinding = DataBindingUtil.bind(view)!!
    }
}
