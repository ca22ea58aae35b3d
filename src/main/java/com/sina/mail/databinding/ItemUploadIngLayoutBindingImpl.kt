/*
 * Binds one upload row's views (title, size/status text, progress bar, detail text, icon) to the
 * row's variables. A bitmask of dirty flags records which variables changed. Setters and
 * setVariable store a value, set its bit under a lock and request a rebind. executeBindings then
 * takes and clears the mask, and refreshes only the views whose inputs changed. A tap on the root
 * layout runs the action handler with the current item.
 */
package com.sina.mail.databinding

import com.sina.mail.controller.transfer.TransferItem

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ContentLoadingProgressBar
import androidx.databinding.DataBindingComponent
import androidx.databinding.adapters.TextViewBindingAdapter
import app.binding.BindingAdapters
import ch.qos.logback.core.rolling.helper.UnitConverter
import com.bumptech.glide.request.RequestOptions
import com.sina.lib.common.widget.SwipeLayout
import com.sina.mail.free.R
import com.sina.mail.generated.callback.ViewConsumer
import com.sina.mail.vdiskuploader.VUState

/**
 * The bindings array is indexed in layout order, and each index goes to one superclass view field:
 * 4 progress bar, 0 swipe layout, 5 status text, 3 title, 2 icon, 6 detail text.
 */
class ItemUploadIngLayoutBindingImpl private constructor(
    view: View,
    bindingComponent: DataBindingComponent?,
    bindings: Array<Any?>,
) : ItemUploadIngLayoutBinding(bindingComponent, view,
    bindings[4] as ContentLoadingProgressBar,
    bindings[0] as SwipeLayout,
    bindings[5] as AppCompatTextView,
    bindings[3] as AppCompatTextView,
    bindings[2] as AppCompatImageView,
    bindings[6] as AppCompatTextView), ViewConsumer.ClickListener {

    /**
     * Collects the seven views of the inflated layout into the array that the private constructor
     * reads by index.
     */
    constructor(
        view: View,
        bindingComponent: DataBindingComponent?,
    ) : this(view, bindingComponent, mapBindings(bindingComponent, view, 7, null, null))

    /**
     * Bit per variable: 0x1 fileName, 0x4 uploadTask, 0x8 requestOptions, 0x10 progress, 0x20
     * actionHandler, 0x40 item, 0x80 payload, 0x100 fileSize, and 0x400 for a full rebind. The
     * initial -1 is replaced in init by invalidateAll.
     */
    var mDirtyFlags: Long = -1
    val rootLayout: ConstraintLayout
    val clickConsumer: ViewConsumer

    init {
        // Index 1 is the only mapped view not passed to the superclass, so it is kept here as the
        // click target.
        rootLayout = bindings[1] as ConstraintLayout
        rootLayout.tag = null
        this.progressBar.tag = null
        this.swipeLayout.tag = null
        this.statusText.tag = null
        this.titleText.tag = null
        this.moreIcon.tag = null
        this.detailText.tag = null
        // The view tags are cleared only after every view has been read from the array.
        setRootTag(view)
        // The index argument is not read by _internalCallbackOnClick, so every click takes the
        // same path.
        clickConsumer = ViewConsumer(this, 1)
        // Sets the full-rebind bit, so the first executeBindings fills every view and installs the
        // click consumer.
        invalidateAll()
    }

    /**
     * Reads actionHandler and item when the tap happens, so it uses whatever values were set last.
     * If no handler is set, nothing happens.
     */
    override fun _internalCallbackOnClick(index: Int) {
        // localize variables for thread safety
        val item1 = actionHandler

        item1?.invoke(this.item)
    }


    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            // Any set bit, including the full-rebind bit from init, counts as pending.
            return mDirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1024
        }
        requestRebind()
    }

    /**
     * Returns true for every recognised id and false for any other, even when that id only gets a
     * type check. A value of the wrong type makes the cast throw before any flag is set.
     */
    override fun setVariable(variableId: Int, variable: Any?) : Boolean {
            when (variableId) {
                53 -> {
                    this.fileName = variable as String?
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x1L
                    }
                    notifyPropertyChanged(53)
                    super.requestRebind()
                }
                // The cast still throws if the value is not a Boolean, though nothing is stored.
                45 -> {
                    // unused variable, only type-checked
                    variable as Boolean
                }
                86 -> {
                    this.uploadTask = variable as VUState?
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x4L
                    }
                    notifyPropertyChanged(86)
                    super.requestRebind()
                }
                35 -> {
                    this.requestOptions = variable as RequestOptions?
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x8L
                    }
                    notifyPropertyChanged(35)
                    super.requestRebind()
                }
                69 -> {
                    // A null value fails the non-null Int cast here.
                    setProgress(variable as Int)
                }
                12 -> {
                    @Suppress("UNCHECKED_CAST")
                    setActionHandler(variable as ((TransferItem?) -> Unit)?)
                }
                54 -> {
                    setItem(variable as TransferItem?)
                }
                79 -> {
                    // Stored untyped, then passed straight to the image loader together with
                    // requestOptions.
                    this.payload = variable
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x80L
                    }
                    notifyPropertyChanged(79)
                    super.requestRebind()
                }
                28 -> {
                    this.fileSize = variable as String?
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x100L
                    }
                    notifyPropertyChanged(28)
                    super.requestRebind()
                }
                70 -> {
                    // unused variable, only type-checked
                    variable as Int
                }
                else -> return false
            }
        return true
    }

    /**
     * Ids 69, 12 and 54 go through these setters, so code that calls them directly gets the same
     * flag and notification behavior as setVariable.
     */
    override fun setProgress(progress: Int) {
        this.progress = progress
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x10L
        }
        notifyPropertyChanged(69)
        super.requestRebind()
    }
    override fun setActionHandler(actionHandler: ((TransferItem?) -> Unit)?) {
        this.actionHandler = actionHandler
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x20L
        }
        notifyPropertyChanged(12)
        super.requestRebind()
    }
    override fun setItem(item: TransferItem?) {
        this.item = item
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x40L
        }
        notifyPropertyChanged(54)
        super.requestRebind()
    }

    /**
     * No variable here is observable, so field changes never trigger a rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any, fieldId: Int): Boolean {
        return false
    }

    /**
     * The mask is copied and zeroed under the lock. A setter that runs during the rest of this
     * method sets fresh bits for the next pass and does not lose its change.
     */
    override fun executeBindings() {
        var dirtyFlags: Long = 0
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val fileName = this.fileName
        val progress = this.progress
        val uploadTask = this.uploadTask
        val payload= this.payload
        val requestOptions = this.requestOptions
        val fileSize= this.fileSize
        // Each mask combines one or more variable bits with 0x400. For example, fileSizeDirty is
        // 0x100 fileSize | 0x4 uploadTask | 0x400, so the status text is redone when either input
        // changes.
        val fileNameDirty = dirtyFlags and 0x401L
        val fileSizeDirty = dirtyFlags and 0x504L
        val imageDirty = dirtyFlags and 0x488L
        val marginDirty = dirtyFlags and 0x410L
        // Only a full rebind installs the throttled click consumer, and later variable changes
        // never reinstall it.
        if ((dirtyFlags and 0x400L) != 0L) {
            BindingAdapters.setClickConsumerThrottled(this.rootLayout, clickConsumer, null)
        }

        // If uploadTask is null or matches none of these states, the bar keeps its previous value.
        if ((dirtyFlags and 0x404L) != 0L) {
            if  (uploadTask is VUState.Pending ||
                uploadTask is VUState.Uploading ||
                uploadTask is VUState.Failed ||
                uploadTask is VUState.Paused) {

                val total = uploadTask.progress
                val all = uploadTask.total
                // Gives the percentage with the fraction truncated, for example 30 of 120 gives
                // 25. When progress passes total, or total is 0, the bar shows
                // 0.
                if (all > 0 && total <= all){
                    this.progressBar.progress = (total.toFloat() / all * 100).toInt()
                }else{
                    this.progressBar.progress = 0
                }
            } else if (uploadTask is VUState.Completed) {
                this.progressBar.progress = 100
            }

            // The caption color is reset first, so a row that showed Failed in red does not keep
            // that color after its state changes.
            this.detailText.setTextColor(ContextCompat.getColor(detailText.context, R.color.textColorCaption))

            // Each state writes its own label. Uploading and Completed clear the text, and a null
            // task leaves the old text in place.
            if (uploadTask is VUState.Pending) {
                this.detailText.text = "等待中..."
            } else if (uploadTask is VUState.Uploading) {
                this.detailText.text = ""
            } else if (uploadTask is VUState.Paused) {
                this.detailText.text = "暂停中"
            } else if (uploadTask is VUState.Failed) {
                this.detailText.text = "上传失败"
                this.detailText.setTextColor(ContextCompat.getColor(detailText.context, R.color.download_error))
            } else if (uploadTask is VUState.Completed) {
                this.detailText.text = ""
            }
        }

        // The same progress value sets the end margin of three views, so they stay aligned.
        if (marginDirty != 0L) {

            BindingAdapters.applyMarginEnd(progress, this.progressBar)
            BindingAdapters.applyMarginEnd(progress, this.titleText)
            BindingAdapters.applyMarginEnd(progress, this.detailText)
        }
        if (fileSizeDirty != 0L) {
            if (uploadTask is VUState.Pending ||
                uploadTask is VUState.Uploading ||
                uploadTask is VUState.Failed ||
                uploadTask is VUState.Paused) {
                // When total is not positive, the count shows "0/" and then the size string,
                // without formatting progress.
                if (uploadTask.total > 0){
                    this.statusText.text = UnitConverter.formatSize(uploadTask.progress) +"/"+ fileSize
                }else{
                    this.statusText.text = "0/${fileSize}"
                }

            }else if (uploadTask is VUState.Completed){
                // A completed task repeats the size string on both sides, for example "5 MB/5 MB"
                // when fileSize is "5 MB".
                this.statusText.text = fileSize+"/"+ fileSize
            }
        }
        if (fileNameDirty != 0L) {
            TextViewBindingAdapter.setText(this.titleText, fileName)
        }
        // Runs when the payload or the options change, so swapping either one reloads the icon.
        if (imageDirty != 0L) {
            BindingAdapters.loadImageWithOptions(this.moreIcon, payload, requestOptions, null, null)
        }
    }

}
