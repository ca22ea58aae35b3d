/*
 * Binds one attachment row inside a MessageCell to an AttachmentObservables item. Each of the
 * item's eight ObservableFields is registered under a local id from 0 to 7. When a field changes,
 * onFieldChange turns that id into a dirty bit from 0x1 to 0x80; setItem and setCellDelegate set
 * 0x100 and 0x200. executeBindings takes a snapshot of the flags and clears them, then re-reads
 * and re-registers only the fields whose own bit, the item bit or the invalidate bit 0x400 is set,
 * and updates the matching views. It also drives the cell's check mode, moving the checkbox margin
 * with or without animation.
 */
package com.sina.mail.databinding

import android.animation.ValueAnimator
import android.text.TextUtils
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import ui.anim.MarginUpdateListener
import app.binding.BindingAdapters
import ch.qos.logback.core.rolling.helper.e_2
import com.google.android.material.imageview.ShapeableImageView
import app.util.Dimens
import com.sina.lib.common.widget.DownloadLottieAnimationView
import com.sina.lib.common.widget.lottie.LottieCheckBox
import com.sina.mail.controller.readmail.AttachmentObservables
import com.sina.mail.free.R
import com.sina.mail.layout.maillist.MessageCell

/**
 * The base constructor receives slots 1 to 7 and 11 to 13. Slot 0 is the root MessageCell, and
 * slots 8 to 10 are only cast in init.
 */
class ItemReadMailAttBindingImpl private constructor(
    view: View,
    bindingComponent: DataBindingComponent?,
    bindings: Array<Any?>
) : ItemReadMailAttBinding(bindingComponent, view,
    bindings[13] as AppCompatImageView,
    bindings[6] as AppCompatImageView,
    bindings[11] as ShapeableImageView,
    bindings[12] as AppCompatImageView,
    bindings[2] as DownloadLottieAnimationView,
    bindings[3] as AppCompatTextView,
    bindings[4] as AppCompatTextView,
    bindings[7] as AppCompatTextView,
    bindings[5] as View,
    bindings[1] as View
) {
    /**
     * The root view (slot 0). It receives the cell delegate, the check state and the check-mode
     * changes.
     */
    @JvmField
    val messageCell: MessageCell
    @JvmField
    var dirtyFlags: Long

    init {
        this.dirtyFlags = -1L

        val view2 = bindings[8] as LinearLayout
        val view3 = bindings[9] as LottieCheckBox
        val view4 = bindings[10] as RelativeLayout
        mimeTypeIcon.setTag(null)
        progressView.setTag(null)
        messageCell = bindings[0] as MessageCell
        messageCell.setTag(null)
        fileNameText.setTag(null)
        fileSizeText.setTag(null)
        mimeTypeText.setTag(null)
        mimeTypeBadge.setTag(null)
        notLoadingView.setTag(null)
        setRootTag(view)
        invalidateAll()
    }

    /**
     * mapBindings fills 14 slots; sViewsWithIds supplies slots 8 to 13 by view id.
     */
    constructor(view: View, bindingComponent: DataBindingComponent?) : this(
        view, bindingComponent,
        mapBindings(bindingComponent, view, 14, null, sViewsWithIds)
    )

    override fun hasPendingBindings(): Boolean {
        synchronized(this) { return dirtyFlags != 0L }
    }

    override fun invalidateAll() {
        // 0x400 is contained in every mask in executeBindings: each item-field mask includes
        // 0x500, and the delegate mask is 0x600.
        synchronized(this) { dirtyFlags = 0x400L }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        // localFieldId is the index given to updateRegistration in executeBindings, so 0 is
        // fileName through 7 is editMode.
        return when (localFieldId) {
            0 -> onChangeItemFileName(`object` as ObservableField<*>?, fieldId)
            1 -> onChangeItemFileSize(`object` as ObservableField<*>?, fieldId)
            2 -> onChangeItemMimeType(`object` as ObservableField<*>?, fieldId)
            3 -> onChangeItemLoading(`object` as ObservableField<*>?, fieldId)
            4 -> onChangeItemCompleted(`object` as ObservableField<*>?, fieldId)
            5 -> onChangeItemChecked(`object` as ObservableField<*>?, fieldId)
            6 -> onChangeItemProgress(`object` as ObservableField<*>?, fieldId)
            7 -> onChangeItemEditMode(`object` as ObservableField<*>?, fieldId)
            else -> false
        }
    }

    // Field id 0 is BR._all.
    private fun onChangeItemFileName(observableField1: ObservableField<*>?, fieldId: Int): Boolean {
        // ObservableField.set notifies with this id, so every set of fileName marks bit 0x1. Any
        // other id returns false and leaves the flags unchanged; the seven handlers below follow
        // the same rule with their own bits.
        if (fieldId != 0) {
            return false
        }
        synchronized(this) { dirtyFlags = dirtyFlags or 0x1L }
        return true
    }

    private fun onChangeItemFileSize(observableField1: ObservableField<*>?, fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) { dirtyFlags = dirtyFlags or 0x2L }
        return true
    }

    private fun onChangeItemMimeType(observableField1: ObservableField<*>?, fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) { dirtyFlags = dirtyFlags or 0x4L }
        return true
    }

    private fun onChangeItemLoading(observableField1: ObservableField<*>?, fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) { dirtyFlags = dirtyFlags or 0x8L }
        return true
    }

    private fun onChangeItemCompleted(observableField1: ObservableField<*>?, fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) { dirtyFlags = dirtyFlags or 0x10L }
        return true
    }

    private fun onChangeItemChecked(observableField1: ObservableField<*>?, fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) { dirtyFlags = dirtyFlags or 0x20L }
        return true
    }

    private fun onChangeItemProgress(observableField1: ObservableField<*>?, fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) { dirtyFlags = dirtyFlags or 0x40L }
        return true
    }

    private fun onChangeItemEditMode(observableField1: ObservableField<*>?, fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) { dirtyFlags = dirtyFlags or 0x80L }
        return true
    }

    // Variable ids are the values of the generated BR class.
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // Id 88 is the item and id 11 the cell delegate; any other id returns false.
        return when {
            88 == variableId -> {
                setItem(variable as AttachmentObservables?)
                true
            }
            11 == variableId -> {
                setCellDelegate(variable as MessageCell.CellDelegate?)
                true
            }
            else -> false
        }
    }

    override fun setCellDelegate(cellDelegate: MessageCell.CellDelegate?) {
        this.cellDelegate = cellDelegate
        synchronized(this) { dirtyFlags = dirtyFlags or 0x200L }
        notifyPropertyChanged(11)
        super.requestRebind()
    }

    override fun setItem(item: AttachmentObservables?) {
        this.item = item
        // Bit 0x100 is in every item-field mask, so a new item causes all eight fields to be
        // re-read and re-registered against that item.
        synchronized(this) { dirtyFlags = dirtyFlags or 0x100L }
        notifyPropertyChanged(88)
        super.requestRebind()
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        var fileNameValue: String? = null
        var fileSizeValue: String? = null
        var item: AttachmentObservables? = null
        var cellDelegate: MessageCell.CellDelegate? = null
        var mimeTypeValue: String? = null
        var mimeTypeView = false
        var completedValue: Boolean? = null
        var progressValue: Float = 0f
        var checkedValue = false
        var editModeValue = false
        var notLoading = false
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }
        item = this.item
        cellDelegate = this.cellDelegate
        // The outer mask 0x5ff covers the field bits, the item bit and invalidate. A change to the
        // delegate alone (0x200) skips all field reads.
        if ((dirtyFlags and 0x5ffL) != 0L) {
            if ((dirtyFlags and 0x501L) != 0L) {
                val fileNameField = if (item != null) item.fileName else null
                // Re-registers local id 0 against the current item's field, so later sets on that
                // field reach onFieldChange.
                updateRegistration(0, fileNameField)
                fileNameValue = fileNameField?.get()
            }
            if ((dirtyFlags and 0x502L) != 0L) {
                val fileSizeField = if (item != null) item.fileSize else null
                updateRegistration(1, fileSizeField)
                // safeUnbox turns a null size into 0 before it is passed to e_2.h.
                fileSizeValue = e_2.h(ViewDataBinding.safeUnbox(fileSizeField?.get()))
            }
            if ((dirtyFlags and 0x504L) != 0L) {
                val mimeTypeField = if (item != null) item.mimeType else null
                updateRegistration(2, mimeTypeField)
                mimeTypeValue = mimeTypeField?.get()
                // A null or empty mime type gives false, which hides the icon, the text and the
                // badge together at the step below.
                mimeTypeView = !TextUtils.isEmpty(mimeTypeValue)
            }
            if ((dirtyFlags and 0x508L) != 0L) {
                val loadingField = if (item != null) item.loading else null
                updateRegistration(3, loadingField)
                // A null loading value counts as not loading, so notLoadingView shows and
                // progressView hides.
                notLoading = !ViewDataBinding.safeUnbox(loadingField?.get())
            }
            // completed and progress share the mask 0x550 because both drive progressView. A
            // change to either re-reads both, so progress and completion are applied in one step.
            if ((dirtyFlags and 0x550L) != 0L) {
                val completedField = if (item != null) item.completed else null
                val progressField = if (item != null) item.progress else null
                updateRegistration(4, completedField)
                updateRegistration(6, progressField)
                completedValue = completedField?.get()
                // A null progress unboxes to 0f.
                progressValue = ViewDataBinding.safeUnbox(progressField?.get())
            }
            if ((dirtyFlags and 0x520L) != 0L) {
                val checkedField = if (item != null) item.checked else null
                updateRegistration(5, checkedField)
                checkedValue = ViewDataBinding.safeUnbox(checkedField?.get())
            }
            if ((dirtyFlags and 0x580L) != 0L) {
                val editModeField = if (item != null) item.editMode else null
                updateRegistration(7, editModeField)
                editModeValue = ViewDataBinding.safeUnbox(editModeField?.get())
            }
        }
        if ((dirtyFlags and 0x504L) != 0L) {
            BindingAdapters.setVisibleOrGone(mimeTypeIcon, mimeTypeView)
            TextViewBindingAdapter.setText(mimeTypeText, mimeTypeValue)
            BindingAdapters.setVisibleOrGone(mimeTypeText, mimeTypeView)
            BindingAdapters.setVisibleOrGone(mimeTypeBadge, mimeTypeView)
        }
        if ((dirtyFlags and 0x508L) != 0L) {
            BindingAdapters.setVisibleOrGone(progressView, !notLoading)
            BindingAdapters.setVisibleOrGone(notLoadingView, notLoading)
        }
        if ((dirtyFlags and 0x550L) != 0L) {
            progressView.setDownloadProgress(progressValue)
            // A null or false completed value leaves the view at the progress just set.
            if (completedValue == true) progressView.showComplete()
        }
        if ((dirtyFlags and 0x600L) != 0L) {
            // The mask 0x600 means a new delegate or a full invalidate.
            messageCell.setCellDelegate(cellDelegate)
        }
        if ((dirtyFlags and 0x520L) != 0L) {
            // The checkbox and the cell's checked property are set together so the two agree.
            messageCell.checkBox.setChecked(checkedValue)
            messageCell.checked = checkedValue
        }
        if ((dirtyFlags and 0x580L) != 0L) {
            val animateMargin = messageCell.animateMargin
            // Work happens only when the mode actually changes. Rebinding the same editMode
            // therefore neither animates again nor clears the check.
            if (messageCell.checkMode != editModeValue) {
                // Leaving check mode clears the current check.
                if (!editModeValue && messageCell.checked) {
                    messageCell.checkBox.setChecked(false)
                    messageCell.checked = false
                }
                // Entering check mode targets a 10 dp left margin; leaving it targets the negative
                // margin from the dimension resource.
                val margin = if (editModeValue) {
                    Dimens.dpToPx(messageCell.context, 10.0f)
                } else {
                    messageCell.context.resources.getDimensionPixelSize(R.dimen.lottie_checkbox_negative_margin)
                }
                if (animateMargin) {
                    val layoutParams = messageCell.checkBox.layoutParams as ViewGroup.MarginLayoutParams
                    // Animates from the current left margin to the target, both multiplied by
                    // 1000. Example: 30 px to -40 px runs from 30000f to -40000f.
                    val animator = ValueAnimator.ofFloat(
                        (layoutParams.leftMargin * 1000).toFloat(),
                        (margin * 1000).toFloat()
                    )
                    animator.addUpdateListener(MarginUpdateListener(messageCell, layoutParams))
                    // The duration comes from the anim_duration integer resource.
                    animator.duration = messageCell.context.resources.getInteger(R.integer.anim_duration).toLong()
                    animator.start()
                } else {
                    // Without animation, the margin is set directly and a layout pass is
                    // requested.
                    val layoutParams = messageCell.checkBox.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.leftMargin = margin
                    messageCell.checkBox.layoutParams = layoutParams
                    messageCell.requestLayout()
                }
                // Recorded after the margin work, so the next pass compares against the new mode.
                messageCell.checkMode = editModeValue
                messageCell.refreshCheckMode()
            }
        }
        if ((dirtyFlags and 0x501L) != 0L) {
            TextViewBindingAdapter.setText(fileNameText, fileNameValue)
        }
        if ((dirtyFlags and 0x502L) != 0L) {
            TextViewBindingAdapter.setText(fileSizeText, fileSizeValue)
        }
    }

    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray
        init {
            // Maps view ids without binding expressions to the fixed slots 8 to 13 used by the
            // constructors.
            val arr = SparseIntArray()
            sViewsWithIds = arr
            arr.put(R.id.backside_button_container, 8)
            arr.put(R.id.lcbReadMailAtt, 9)
            arr.put(R.id.rlReadMail, 10)
            arr.put(R.id.ivReadMailAttThumb, 11)
            arr.put(R.id.ivReadMailAttVideo, 12)
            arr.put(R.id.iv_more, 13)
        }
    }

}
