/*
 * Binds one mail list row. Twelve variables each own a dirty bit, and executeBindings updates only
 * the views whose bit, or the full-rebind bit 0x1000, is set. Text values fill the preview, count,
 * date and tag views. Booleans show or hide the flag and attachment icons and the tag and action
 * containers. expanded adds a tinted calendar icon to the count view, and position sets the
 * preview's end margin. A click on the root layout passes the current contact to onItemClick.
 */
package com.sina.mail.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import app.binding.BindingAdapters
import com.sina.lib.common.widget.SwipeLayout
import com.sina.mail.free.R
import com.sina.mail.generated.callback.ViewConsumer
import app.ad.feed.MailThreadItem

class ItemMessageBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : ItemMessageBinding(
    bindingComponent,
    view,
    bindings[13] as AppCompatImageView,
    bindings[2] as AppCompatImageView,
    bindings[5] as AppCompatImageView,
    bindings[16] as AppCompatImageView,
    bindings[12] as AppCompatImageView,
    bindings[18] as AppCompatImageView,
    bindings[21] as AppCompatImageView,
    bindings[8] as LinearLayout,
    bindings[15] as LinearLayout,
    bindings[9] as LinearLayout,
    bindings[0] as SwipeLayout,
    bindings[20] as AppCompatTextView,
    bindings[17] as AppCompatTextView,
    bindings[10] as AppCompatTextView,
    bindings[4] as AppCompatTextView,
    bindings[3] as AppCompatTextView,
    bindings[7] as AppCompatTextView,
    bindings[14] as AppCompatTextView,
    bindings[6] as AppCompatTextView,
    bindings[19] as AppCompatTextView,
    bindings[11] as AppCompatTextView,
    bindings[22] as AppCompatTextView
), ViewConsumer.ViewClickHandler {

    /**
     * mapBindings fills 23 slots; views listed in the sViewsWithIds table go into slots 10 to 22.
     */
    constructor(view: View, bindingComponent: DataBindingComponent?) : this(
        bindingComponent,
        view,
        ViewDataBinding.mapBindings(bindingComponent, view, 23, null, sViewsWithIds)
    )

    /**
     * Dirty bits: 0x1 sender, 0x2 enabled, 0x4 timeText, 0x8 unread, 0x10 flagged, 0x20
     * onItemClick, 0x40 expanded, 0x80 summary, 0x100 contact, 0x200 position, 0x400 checked,
     * 0x800 subject, 0x1000 full rebind. All bits start set until init calls invalidateAll.
     */
    var mDirtyFlags: Long = -0x1L

    // views
    val rootLayout: ConstraintLayout

    // listeners
    val mCallback14: ViewConsumer

    init {
        flagIcon.tag = null
        attachIcon.tag = null
        tagContainer.tag = null
        actionContainer.tag = null
        rootLayout = bindings[1] as ConstraintLayout
        rootLayout.tag = null
        swipeLayout.tag = null
        previewView.tag = null
        countView.tag = null
        dateView.tag = null
        tagView.tag = null
        setRootTag(view)
        // Click source id 1 routes back to handleClick.
        mCallback14 = ViewConsumer(this, 1)
        invalidateAll()
    }

    /**
     * onItemClick and contact are read when the click happens, so neither needs a rebind to take
     * effect. With no onItemClick, the click does nothing.
     */
    override fun handleClick(sourceView: Int, view: View) {
        val onItemClick = this.onItemClick
        val contact = this.contact
        if (onItemClick != null) {
            onItemClick.invoke(contact)
        }
    }

    /**
     * Bits 0x20 here and 0x100 in setContact appear in no executeBindings mask; they only leave a
     * rebind pending.
     */
    override fun setOnItemClick(onItemClick: ((MailThreadItem?) -> Unit)?) {
        this.onItemClick = onItemClick

        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x20L
        }
        notifyPropertyChanged(12)
        super.requestRebind()
    }

    override fun setContact(contact: MailThreadItem?) {
        this.contact = contact

        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x100L
        }
        notifyPropertyChanged(49)
        super.requestRebind()
    }

    override fun setSender(sender: CharSequence?) {
        this.sender = sender

        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(64)
        super.requestRebind()
    }

    override fun setTime(time: CharSequence?) {
        this.summary = time

        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x80L
        }
        notifyPropertyChanged(71)
        super.requestRebind()
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        // Taking the mask and resetting it to zero under the lock lets setters called during this
        // pass mark the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        // localize variables for thread safety
        val sender = this.sender
        val enabled = this.enabled
        val timeText = this.timeText
        val unread = this.unread
        val flagged = this.flagged
        val expanded = this.expanded
        val summary = this.summary
        val position = this.position
        val checked = this.checked
        val subject = this.subject
        // Each branch tests one variable's bit together with 0x1000; for example, 0x1400 means
        // checked or full rebind. checked drives flagIcon and unread drives attachIcon.
        if ((dirtyFlags and 0x1400L) != 0L) {
            with(BindingAdapters) { flagIcon.setVisibleOrInvisible(checked) }
        }
        if ((dirtyFlags and 0x1008L) != 0L) {
            with(BindingAdapters) { attachIcon.setVisibleOrInvisible(unread) }
        }
        // flagged drives tagContainer and enabled drives actionContainer, both through
        // setVisibleOrGone rather than the setVisibleOrInvisible used above.
        if ((dirtyFlags and 0x1010L) != 0L) {
            with(BindingAdapters.ViewBindingAdapters) { tagContainer.setVisibleOrGone(flagged) }
        }
        if ((dirtyFlags and 0x1002L) != 0L) {
            with(BindingAdapters.ViewBindingAdapters) { actionContainer.setVisibleOrGone(enabled) }
        }
        // The throttled click handler is attached only on a full rebind; mCallback14 is a val, so
        // attaching it once is enough.
        if ((dirtyFlags and 0x1000L) != 0L) {
            with(BindingAdapters.ViewBindingAdapters) { rootLayout.setClickConsumerThrottled(mCallback14, null) }
        }
        if ((dirtyFlags and 0x1800L) != 0L) {
            TextViewBindingAdapter.setText(this.previewView, subject)
        }
        // previewView shows subject (0x800) and takes its end margin from position (0x200).
        if ((dirtyFlags and 0x1200L) != 0L) {
            with(BindingAdapters) { previewView.applyMarginEnd(position) }
        }
        if ((dirtyFlags and 0x1001L) != 0L) {
            TextViewBindingAdapter.setText(this.countView, sender)
        }
        // When expanded is true, a calendar icon goes on the left of countView, which shows
        // sender. When it is false, all compound drawables are removed.
        if ((dirtyFlags and 0x1040L) != 0L) {
            val countView = this.countView
            if (expanded) {
                val context = countView.context
                val imageTintColor: Int? = R.color.meeting_message_list_logo
                val drawableLeft = AppCompatResources.getDrawable(
                    context,
                    R.drawable.ic_item_calendar
                )
                // mutate gives this view its own drawable state, so the tint doesn't change other
                // users of the same drawable.
                val drawableLeftWrapper = drawableLeft?.mutate()
                // Bounds are set by hand because setCompoundDrawables draws with the drawable's
                // current bounds; the minimum size is used.
                drawableLeftWrapper?.setBounds(
                    0,
                    0,
                    drawableLeftWrapper.minimumWidth,
                    drawableLeftWrapper.minimumHeight
                )
                if (imageTintColor != null && drawableLeftWrapper != null) {
                    DrawableCompat.setTintList(
                        drawableLeftWrapper,
                        ContextCompat.getColorStateList(context, imageTintColor)
                    )
                }
                countView.setCompoundDrawables(drawableLeftWrapper, null, null, null)
            } else {
                countView.setCompoundDrawables(null, null, null, null)
            }
        }
        // dateView gets summary, which is set by setTime, and tagView gets timeText, which is set
        // by setSummary.
        if ((dirtyFlags and 0x1080L) != 0L) {
            TextViewBindingAdapter.setText(this.dateView, summary)
        }
        if ((dirtyFlags and 0x1004L) != 0L) {
            TextViewBindingAdapter.setText(this.tagView, timeText)
        }
    }

    override fun setUnread(unread: Boolean) {
        this.unread = unread

        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x8L
        }
        notifyPropertyChanged(73)
        super.requestRebind()
    }

    override fun setSummary(summary: CharSequence?) {
        this.timeText = summary

        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        notifyPropertyChanged(75)
        super.requestRebind()
    }

    override fun setSubject(subject: String?) {
        this.subject = subject

        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x800L
        }
        notifyPropertyChanged(80)
        super.requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun setChecked(checked: Boolean) {
        this.checked = checked

        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x400L
        }
        notifyPropertyChanged(85)
        super.requestRebind()
    }

    /**
     * Every mask in executeBindings includes 0x1000, so this one bit redraws all views.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1000L
        }
        requestRebind()
    }

    /**
     * Returning false means no field change ever asks for a rebind.
     */
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    /**
     * Routes each variable id to its setter or field, using the same bit and notification the
     * setters use. Id 12 is onItemClick, and an unknown id returns false.
     */
    @Suppress("UNCHECKED_CAST")
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (64 == variableId) {
            setSender(variable as CharSequence?)
        } else if (33 == variableId) {
            // Booleans and position are cast to non-null types, so a null value throws here
            // instead of being stored.
            this.enabled = variable as Boolean
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            notifyPropertyChanged(33)
            super.requestRebind()
        } else if (75 == variableId) {
            setSummary(variable as CharSequence?)
        } else if (73 == variableId) {
            setUnread(variable as Boolean)
        } else if (31 == variableId) {
            this.flagged = variable as Boolean
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x10L
            }
            notifyPropertyChanged(31)
            super.requestRebind()
        } else if (12 == variableId) {
            setOnItemClick(variable as ((MailThreadItem?) -> Unit)?)
        } else if (32 == variableId) {
            this.expanded = variable as Boolean
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x40L
            }
            notifyPropertyChanged(32)
            super.requestRebind()
        } else if (71 == variableId) {
            setTime(variable as CharSequence?)
        } else if (49 == variableId) {
            setContact(variable as MailThreadItem?)
        } else if (69 == variableId) {
            this.position = variable as Int
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x200L
            }
            notifyPropertyChanged(69)
            super.requestRebind()
        } else if (85 == variableId) {
            setChecked(variable as Boolean)
        } else if (80 == variableId) {
            setSubject(variable as String?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * Maps each layout view id to its slot in the bindings array. The table is filled when the
     * class is initialized, before any constructor passes it to mapBindings.
     */
    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.tvFirstTag, 10)
            sViewsWithIds.put(R.id.tvSecondTags, 11)
            sViewsWithIds.put(R.id.ivMessageSendTime, 12)
            sViewsWithIds.put(R.id.iconMessageImportant, 13)
            sViewsWithIds.put(R.id.tvMessageItemState, 14)
            sViewsWithIds.put(R.id.ll_first_att, 15)
            sViewsWithIds.put(R.id.iv_first_attachment, 16)
            sViewsWithIds.put(R.id.tv_first_attachment, 17)
            sViewsWithIds.put(R.id.iv_second_attachment, 18)
            sViewsWithIds.put(R.id.tv_second_attachment, 19)
            sViewsWithIds.put(R.id.tv_att_num, 20)
            sViewsWithIds.put(R.id.ivSendState, 21)
            sViewsWithIds.put(R.id.tvSendState, 22)
        }
    }
}
