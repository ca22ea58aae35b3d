/*
 * Binds one daily-task row to a TaskItemBean. The setters store the item or the click consumer,
 * set a dirty bit and request a rebind. executeBindings later copies the item's fields onto the
 * button, icon, texts and reward counter. Dirty bits are read and cleared together under the
 * instance lock, so a setter that runs during a pass marks work for the next pass. The click
 * consumer is never applied to a view; instead the button is wired once to a callback that reads
 * the current consumer and item when it is clicked.
 */
package com.sina.mail.databinding

import android.graphics.Color
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.util.Consumer
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import app.binding.ViewBindingAdapters
import com.bumptech.glide.request.RequestOptions
import com.sina.mail.controller.taskcenter.TaskItemBean
import com.sina.mail.generated.callback.ViewConsumer
import com.sina.mail.generated.callback.ViewConsumer.ClickListener

/**
 * Slot 0 of the mapped views is the root layout, and slots 1 to 5 are the button, icon and text
 * views handed to the base class.
 */
class ItemTaskCenterDailyTaskLayoutBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : ItemTaskCenterDailyTaskLayoutBinding(
    bindingComponent,
    root,
    bindings[5] as AppCompatButton,
    bindings[1] as AppCompatImageView,
    bindings[4] as AppCompatTextView,
    bindings[2] as AppCompatTextView,
    bindings[3] as AppCompatTextView
), ClickListener {

    /**
     * Bit 0x1 marks the click consumer, 0x2 the item and 0x4 a full refresh. Bits 0x8 and 0x10 are
     * used only inside executeBindings, to pick the disabled or enabled button text. The field
     * starts with all bits set, but init replaces that with 0x4.
     */
    @JvmField
    var mDirtyFlags: Long = -0x1L

    constructor(root: View, bindingComponent: DataBindingComponent?) :
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, null))

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    @JvmField
    val mCallback2: ViewConsumer

    /**
     * mCallback2 is created before invalidateAll because the first binding pass attaches it to the
     * button.
     */
    init {
        this.actionButton.setTag(null)
        this.icon.setTag(null)
        this.titleText.setTag(null)
        this.descText.setTag(null)
        this.rewardText.setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null)
        setRootTag(root)
        mCallback2 = ViewConsumer(this, 1)
        invalidateAll()
    }

    /**
     * Returns false for any id other than 8 or 77, so the caller can tell that the variable was
     * not applied here.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        when (variableId) {
            8 -> setOnItemClick(variable as Consumer<TaskItemBean>?)
            77 -> setItem(variable as TaskItemBean?)
            else -> variableSet = false
        }
        return variableSet
    }

    /**
     * Only the stored consumer changes: bit 0x1 is outside every mask that executeBindings tests,
     * so no view is redrawn, and the new consumer is used at the next click.
     */
    override fun setOnItemClick(onItemClick: Consumer<TaskItemBean>?) {
        this.mOnItemClick = onItemClick
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(8)
        super.requestRebind()
    }

    override fun setItem(item: TaskItemBean?) {
        this.mItem = item
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(77)
        super.requestRebind()
    }

    /**
     * Takes a snapshot of the dirty bits, clears them, and then rewrites only the views whose bits
     * are set. With a null item the texts and button label become null, the button is disabled,
     * the reward text's visibility call receives false, and its text reads 0/0.
     */
    public override fun executeBindings() {
        var dirtyFlags = 0L
        var actionButtonString: String? = null
        var descTextString: String? = null
        var rewardTextString: String? = null
        var isShowTitleTime: Boolean = false
        var buttonEnable: Boolean = false
        var titleTextString: String? = null
        var uri: String? = null
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }

        val item = mItem
        // Mask 0x6 covers both a new item and a full refresh, so the first pass also fills the
        // views, with defaults while no item is set.
        if (dirtyFlags and 0x6L != 0x0L) {
            var achievedTask = 0
            var totalTask = 0
            if (item != null) {
                isShowTitleTime = item.isShowTitleTime
                buttonEnable = item.buttonEnable
                achievedTask = item.achievedTask
                titleTextString = item.scoreDesc
                descTextString = item.title
                totalTask = item.totalTask
                uri = item.imgUrl
            }
            if (dirtyFlags and 0x6L != 0x0L) {
                // Adds an internal bit so that only the description matching the button state is
                // read below; for example, an enabled button adds 0x10 and reads buttonEnableDesc.
                dirtyFlags = if (buttonEnable) dirtyFlags or 0x10L else dirtyFlags or 0x8L
            }
            // For example, achieved 3 and total 5 give "3/5". The string always contains a slash,
            // so the span end computed below is never -1.
            rewardTextString = "$achievedTask/" + totalTask
        }
        if (dirtyFlags and 0x8L != 0x0L) {
            if (item != null) {
                actionButtonString = item.buttonUnableDesc
            }
        }
        var stringJavaLangStringImplActionButtonAndroidStringActionButton: String? = null
        if (dirtyFlags and 0x10L != 0x0L) {
            if (item != null) {
                stringJavaLangStringImplActionButtonAndroidStringActionButton = item.buttonEnableDesc
            }
        }
        if (dirtyFlags and 0x6L != 0x0L) {
            actionButtonString = if (buttonEnable) stringJavaLangStringImplActionButtonAndroidStringActionButton else actionButtonString
        }
        if (dirtyFlags and 0x6L != 0x0L) {
            this.actionButton.setEnabled(buttonEnable)
            TextViewBindingAdapter.setText(this.actionButton, actionButtonString)
            ViewBindingAdapters.loadImageWithOptions(this.icon,
                uri, null as RequestOptions?, null, null)
            TextViewBindingAdapter.setText(this.titleText, titleTextString)
            TextViewBindingAdapter.setText(this.descText, descTextString)
            ViewBindingAdapters.setVisibleOrGone(this.rewardText, isShowTitleTime)
            // This cannot be null, because the value is assigned under the same 0x6 mask that
            // guards this block.
            val content: String = rewardTextString!!
            if (content.length != 0) {
                // Highlights the achieved count of the "achieved/total" text
                val span = ForegroundColorSpan(Color.parseColor("#FF8C01"))
                val string = SpannableString(content)
                // Everything before the slash is coloured, so in "12/20" the "12" is. 33 is
                // SPAN_EXCLUSIVE_EXCLUSIVE.
                string.setSpan(span, 0, content.indexOf('/'), 33)
                this.rewardText.setText(string)
                this.rewardText.setMovementMethod(LinkMovementMethod.getInstance())
            }
        }
        // The throttled click handler is attached only on a full refresh, because mCallback2 never
        // changes.
        if (dirtyFlags and 0x4L != 0x0L) {
            ViewBindingAdapters.setClickConsumerThrottled(this.actionButton, mCallback2, null)
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L
        }
        super.requestRebind()
    }

    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    /**
     * Reads the consumer and the item at click time. With no consumer the click does nothing, and
     * a null item is passed on as it is.
     */
    override fun onClick(sourceView: Int) {
        val item = mItem
        val onItemClick = mOnItemClick
        if (onItemClick != null) {
            onItemClick.accept(item)
        }
    }
}
