/*
 * Binds one row of an in-progress download list. Each variable is stored and marks its own bit in
 * a dirty mask; executeBindings then updates only the views whose bits are set. The title, icon,
 * progress text and bar, status text, action icon and margin are filled this way. Setters and
 * setVariable set a bit and request a rebind, while executeBindings takes the mask and resets it
 * to zero under the object lock. A click on the root layout hands the current item to the current
 * callback.
 */
package com.sina.mail.databinding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ContentLoadingProgressBar
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import app.binding.BindingAdapters
import ch.qos.logback.core.rolling.helper.e_2
import com.bumptech.glide.request.RequestOptions
import com.sina.lib.common.widget.SwipeLayout
import com.sina.mail.core.transfer.TaskState
import com.sina.mail.core.transfer.download.DownloadTaskWithProgress
import com.sina.mail.free.R
import com.sina.mail.generated.callback.ViewConsumer
import downloadnode.DownloadIngContentNode

class ItemDownloadIngLayoutBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : ItemDownloadIngLayoutBinding(
    bindingComponent,
    view,
    bindings[6] as AppCompatTextView,
    bindings[4] as AppCompatTextView,
    bindings[2] as AppCompatImageView,
    bindings[3] as AppCompatImageView,
    bindings[5] as ContentLoadingProgressBar,
    bindings[0] as SwipeLayout
), ViewConsumer.OnClickListener {

    /**
     * mapBindings fills an 8-slot array: slots 0 and 2 to 6 go to the base class, and slots 1 and
     * 7 are kept in this class.
     */
    constructor(view: View, bindingComponent: DataBindingComponent?) : this(
        bindingComponent,
        view,
        ViewDataBinding.mapBindings(bindingComponent, view, 8, null, null)
    )

    /**
     * Dirty bits: 0x1 title, 0x2 selected, 0x4 requestOptions, 0x8 callback, 0x10 downloadTask,
     * 0x20 fileSize, 0x40 position, 0x80 enabled, 0x100 data, 0x200 item, 0x400 full rebind. All
     * bits start set until init calls invalidateAll.
     */
    var mDirtyFlags: Long = -0x1L

    // views
    val rootLayout: ConstraintLayout

    val statusText: AppCompatTextView

    // listeners
    val mCallback9: ViewConsumer

    init {
        progressText.tag = null
        subtitleView.tag = null
        iconView.tag = null
        actionIcon.tag = null
        rootLayout = bindings[1] as ConstraintLayout
        rootLayout.tag = null
        statusText = bindings[7] as AppCompatTextView
        statusText.tag = null
        progressBar.tag = null
        swipeLayout.tag = null
        setRootTag(view)
        // Click source id 1 routes back to onClick below.
        mCallback9 = ViewConsumer(this, 1)
        invalidateAll()
    }

    /**
     * Reads callback and item when the click happens, so later setCallback or setItem calls take
     * effect without reattaching the listener. A null callback ignores the click.
     */
    override fun onClick(sourceView: Int) {
        val callback = this.callback
        val item = this.item
        if (callback != null) {
            callback.invoke(item)
        }
    }

    /**
     * Item drives no view: its bit 0x200 only leaves a rebind pending, and the value is read at
     * click time.
     */
    override fun setItem(item: DownloadIngContentNode?) {
        this.item = item

        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x200L
        }
        notifyPropertyChanged(3)
        super.requestRebind()
    }

    /**
     * Like item, bit 0x8 is checked by no branch of executeBindings.
     */
    override fun setCallback(callback: ((DownloadIngContentNode?) -> Unit)?) {
        this.callback = callback

        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x8L
        }
        notifyPropertyChanged(12)
        super.requestRebind()
    }

    override fun setPosition(position: Int) {
        this.position = position

        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x40L
        }
        notifyPropertyChanged(69)
        super.requestRebind()
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        // A setter that runs during this pass marks the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        // localize variables for thread safety
        val title = this.title
        var selected = this.selected
        val requestOptions = this.requestOptions
        val downloadTask = this.downloadTask
        val fileSize = this.fileSize
        val position = this.position
        val enabled = this.enabled
        val data = this.data
        if ((dirtyFlags and 0x482L) != 0L) {
            if ((dirtyFlags and 0x482L) != 0L) {
                if (enabled) {
                    dirtyFlags = dirtyFlags or 0x1000L
                } else {
                    dirtyFlags = dirtyFlags or 0x800L
                }
            }
        }
        // selected is shown only when mask 0x482 (selected, enabled or full rebind) is dirty and
        // enabled is true. For example, selected true with enabled false hides the action icon.
        val selectionDirty = (dirtyFlags and 0x482L) != 0L
        if (!selectionDirty || !enabled) {
            selected = false
        }
        // 0x430 covers download task, file size or full rebind. Progress text is set only when a
        // task exists and the size is positive. A negative progress shows "0", from 0 / size.
        if ((dirtyFlags and 0x430L) != 0L) {
            if (downloadTask != null && fileSize > 0L) {
                val progress = downloadTask.progress
                if (progress >= 0L) {
                    progressText.text = "${e_2.g(progress)}/${e_2.g(fileSize)}"
                } else {
                    progressText.text = (0L / fileSize).toString()
                }
            }
            if (downloadTask != null) {
                // The bar holds a percentage: progress 512 of size 2048 gives 25, and a size of 0
                // or less gives 0.
                if (fileSize <= 0L) {
                    progressBar.progress = 0
                } else {
                    progressBar.progress = (downloadTask.progress.toFloat() / fileSize * 100).toInt()
                }
            }
        }
        if ((dirtyFlags and 0x401L) != 0L) {
            TextViewBindingAdapter.setText(this.subtitleView, title)
        }
        // 0x504 reloads the icon when data, requestOptions or a full rebind is dirty.
        if ((dirtyFlags and 0x504L) != 0L) {
            BindingAdapters.ViewBindingAdapters.loadImageWithOptions(this.iconView, data, requestOptions, null, null)
        }
        if (selectionDirty) {
            BindingAdapters.ViewBindingAdapters.setVisibleOrGone(this.actionIcon, selected)
        }
        // The throttled click handler is attached only on a full rebind; mCallback9 is a val, so
        // one attachment is enough.
        if ((dirtyFlags and 0x400L) != 0L) {
            BindingAdapters.ViewBindingAdapters.setClickConsumerThrottled(this.rootLayout, mCallback9, null)
        }
        if ((dirtyFlags and 0x410L) != 0L) {
            if (downloadTask != null) {
                // The color is reset to caption first, so a row that was FAILED loses the error
                // color when it moves to another state.
                statusText.setTextColor(ContextCompat.getColor(statusText.context, R.color.textColorCaption))
                when (downloadTask.task.state) {
                    TaskState.WAITING -> statusText.text = "等待中..."
                    // Running and succeeded rows show no status text; states not listed leave the
                    // text unchanged.
                    TaskState.RUNNING -> statusText.text = ""
                    TaskState.PAUSED -> statusText.text = "暂停中"
                    TaskState.FAILED -> {
                        statusText.text = "下载失败"
                        statusText.setTextColor(ContextCompat.getColor(statusText.context, R.color.download_error))
                    }
                    TaskState.SUCCEED -> statusText.text = ""
                    else -> {
                    }
                }
            }
        }
        // 0x440: position or full rebind passes the position and the progress bar to
        // applyMarginEnd.
        if ((dirtyFlags and 0x440L) != 0L) {
            BindingAdapters.applyMarginEnd(position, this.progressBar)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    /**
     * Sets only the full-rebind bit, which every mask in executeBindings includes.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x400L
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
     * Maps a variable id to its field, dirty bit and change notification. Ids 12, 69 and 3 go
     * through their setters, and an unknown id returns false and changes nothing.
     */
    @Suppress("UNCHECKED_CAST")
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (53 == variableId) {
            this.title = variable as String?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            notifyPropertyChanged(53)
            super.requestRebind()
        } else if (45 == variableId) {
            this.selected = variable as Boolean
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            notifyPropertyChanged(45)
            super.requestRebind()
        } else if (35 == variableId) {
            this.requestOptions = variable as RequestOptions?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
            }
            notifyPropertyChanged(35)
            super.requestRebind()
        } else if (12 == variableId) {
            setCallback(variable as ((DownloadIngContentNode?) -> Unit)?)
        } else if (23 == variableId) {
            this.downloadTask = variable as DownloadTaskWithProgress?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x10L
            }
            notifyPropertyChanged(23)
            super.requestRebind()
        } else if (27 == variableId) {
            this.fileSize = variable as Long
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x20L
            }
            notifyPropertyChanged(27)
            super.requestRebind()
        } else if (69 == variableId) {
            setPosition(variable as Int)
        } else if (39 == variableId) {
            this.enabled = variable as Boolean
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x80L
            }
            notifyPropertyChanged(39)
            super.requestRebind()
        } else if (79 == variableId) {
            this.data = variable
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x100L
            }
            notifyPropertyChanged(79)
            super.requestRebind()
        } else if (3 == variableId) {
            setItem(variable as DownloadIngContentNode?)
        } else {
            variableSet = false
        }
        return variableSet
    }
}
