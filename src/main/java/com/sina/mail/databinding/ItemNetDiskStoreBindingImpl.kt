/*
 * Binds one swipeable net-disk list row to its variables. Each setter stores its value, ORs one
 * bit into dirtyFlags, reports the property id and requests a rebind. executeBindings later takes
 * a snapshot of those bits and updates only the views whose mask overlaps it. Bit 0x800 comes from
 * invalidateAll and is part of every mask, so a full invalidate refreshes every view. A click on
 * rootLayout runs through clickCallback into _internalCallbackOnClick, which hands the current
 * file to onItemClick.
 */
package com.sina.mail.databinding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.adapters.TextViewBindingAdapter
import app.binding.BindingAdapters
import com.bumptech.glide.request.RequestOptions
import com.sina.lib.common.widget.DownloadLottieAnimationView
import com.sina.lib.common.widget.SwipeLayout
import com.sina.mail.generated.callback.ViewConsumer
import com.sina.mail.model.dvo.freemail.NetDiskFile
import loadstate.AdLoadState
import loadstate.AuthFailure
import loadstate.MoveLoading
import loadstate.Preparing

/**
 * The private constructor casts the mapped slots in place: slot 0 is the swipe layout, slots 2 to
 * 7 are the row's views, and slot 1 is kept as rootLayout.
 */
class ItemNetDiskStoreBindingImpl private constructor(
    view: View,
    bindingComponent: DataBindingComponent?,
    bindings: Array<Any?>
) : ItemNetDiskStoreBinding(bindingComponent, view,
    bindings[2] as AppCompatImageView,
    bindings[6] as AppCompatImageView,
    bindings[3] as DownloadLottieAnimationView,
    bindings[0] as SwipeLayout,
    bindings[5] as AppCompatTextView,
    bindings[4] as AppCompatTextView,
    bindings[7] as AppCompatTextView
), ViewConsumer.ClickListener {
    /**
     * Kept here because slot 1 is not among the views passed to the base constructor; it is the
     * view that receives the throttled click consumer.
     */
    @JvmField
    val rootLayout: ConstraintLayout
    /**
     * Created once in init with source id 1, and never replaced, so the click consumer only needs
     * binding on a full invalidate.
     */
    @JvmField
    val clickCallback: ViewConsumer?
    @JvmField
    var dirtyFlags: Long

    init {
        // This -1 is temporary: invalidateAll at the end of init overwrites it with 0x800 before
        // any binding runs.
        this.dirtyFlags = -1L
        // The tags are cleared once each view has been taken from bindings.
        iconView.setTag(null)
        statusIcon.setTag(null)
        downloadAnimation.setTag(null)
        rootLayout = bindings[1] as ConstraintLayout
        rootLayout.setTag(null)
        swipeLayout.setTag(null)
        nameText.setTag(null)
        sizeText.setTag(null)
        timeText.setTag(null)
        setRootTag(view)
        // Must be built before invalidateAll, because the first executeBindings hands
        // clickCallback to rootLayout under bit 0x800.
        clickCallback = ViewConsumer(this, 1)
        invalidateAll()
    }

    /**
     * mapBindings fills 8 slots with no id table, so every slot comes from the layout's own tags.
     */
    constructor(view: View, bindingComponent: DataBindingComponent?) : this(
        view, bindingComponent,
        mapBindings(bindingComponent, view, 8, null, null)
    )

    /**
     * Reports true while any bit is set, including the 0x800 left by the constructor until the
     * first executeBindings.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) { return dirtyFlags != 0L }
    }

    override fun invalidateAll() {
        // Assigns instead of ORing. 0x800 alone is enough because every mask in executeBindings
        // contains it.
        synchronized(this) { dirtyFlags = 0x800L }
        requestRebind()
    }

    /**
     * No variable here is an observable registered with updateRegistration, so field changes never
     * mark anything dirty.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    // Variable ids are the values of the generated BR class.
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // Each known id stores its value, marks its bit and returns true. Unknown ids return
        // false, so the caller knows this binding does not hold that variable.
        when {
            50 == variableId -> setFile(variable as NetDiskFile?)
            53 == variableId -> {
                this.fileName = variable as String?
                synchronized(this) { dirtyFlags = dirtyFlags or 0x2L }
                notifyPropertyChanged(53)
                super.requestRebind()
            }
            45 == variableId -> this.selected = variable as Boolean?
            51 == variableId -> {
                this.dateText = variable as String?
                synchronized(this) { dirtyFlags = dirtyFlags or 0x8L }
                notifyPropertyChanged(51)
                super.requestRebind()
            }
            35 == variableId -> {
                this.requestOptions = variable as RequestOptions?
                synchronized(this) { dirtyFlags = dirtyFlags or 0x10L }
                notifyPropertyChanged(35)
                super.requestRebind()
            }
            12 == variableId -> setOnItemClick(variable as ((NetDiskFile?) -> Unit)?)
            23 == variableId -> {
                this.downloadState = variable as AdLoadState?
                synchronized(this) { dirtyFlags = dirtyFlags or 0x40L }
                notifyPropertyChanged(23)
                super.requestRebind()
            }
            28 == variableId -> {
                this.fileSize = variable as String?
                synchronized(this) { dirtyFlags = dirtyFlags or 0x80L }
                notifyPropertyChanged(28)
                super.requestRebind()
            }
            // The value is cast to non-null Int, so passing null for this id throws; the same
            // holds for the Boolean cast at id 39.
            69 == variableId -> setProgress(variable as Int)
            39 == variableId -> {
                this.visible = variable as Boolean
                synchronized(this) { dirtyFlags = dirtyFlags or 0x200L }
                notifyPropertyChanged(39)
                super.requestRebind()
            }
            79 == variableId -> {
                this.imageSource = variable
                synchronized(this) { dirtyFlags = dirtyFlags or 0x400L }
                notifyPropertyChanged(79)
                super.requestRebind()
            }
            else -> return false
        }
        return true
    }

    override fun setFile(file: NetDiskFile?) {
        this.file = file
        synchronized(this) { dirtyFlags = dirtyFlags or 0x1L }
        notifyPropertyChanged(50)
        super.requestRebind()
    }

    override fun setProgress(progress: Int) {
        this.progress = progress
        synchronized(this) { dirtyFlags = dirtyFlags or 0x100L }
        notifyPropertyChanged(69)
        super.requestRebind()
    }

    /**
     * sourceId is ignored because only id 1 exists. file and onItemClick are read at click time,
     * so the latest values are used, and a null listener makes the click do nothing.
     */
    override fun _internalCallbackOnClick(sourceId: Int) {
        val file1 = file
        val function1 = onItemClick
        function1?.invoke(file1)
    }

    override fun setOnItemClick(onItemClick: ((NetDiskFile?) -> Unit)?) {
        this.onItemClick = onItemClick
        synchronized(this) { dirtyFlags = dirtyFlags or 0x20L }
        notifyPropertyChanged(12)
        super.requestRebind()
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        var file: NetDiskFile? = null
        var fileName: String? = null
        var dateText: String? = null
        var requestOptions: RequestOptions? = null
        var imageSource: Any? = null
        var downloadState: AdLoadState? = null
        var fileSize: String? = null
        var progress: Int = 0
        var isPickcode = false
        var nonDirFile = false
        var visible = false
        // The flags are read and cleared under the lock, so a setter running during binding marks
        // bits for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }
        file = this.file
        fileName = this.fileName
        dateText = this.dateText
        requestOptions = this.requestOptions
        downloadState = this.downloadState
        fileSize = this.fileSize
        progress = this.progress
        visible = this.visible
        imageSource = this.imageSource
        // Example: a file with is_dir true gives nonDirFile false; a null file leaves isDir false,
        // so nonDirFile is true and isPickcode false.
        if ((dirtyFlags and 0x801L) != 0L) {
            var isDir = false
            if (file != null) {
                isPickcode = file.pickcode
                isDir = file.is_dir
            }
            nonDirFile = !isDir
        }

        // When visible is true, the icon shows and the animation is gone. When it is false, the
        // icon is invisible but keeps its space, and the animation shows.
        if ((dirtyFlags and 0xa00L) != 0L) {
            BindingAdapters.setVisibleOrInvisible(iconView, visible)
            BindingAdapters.setVisibleOrGone(downloadAnimation, !visible)
        }

        // The mask 0xc10 is requestOptions (0x10) plus imageSource (0x400) plus invalidate
        // (0x800), so a change in either input reloads the image.
        if ((dirtyFlags and 0xc10L) != 0L) {
            BindingAdapters.loadImageWithOptions(iconView, imageSource, requestOptions, null, null)
        }

        if ((dirtyFlags and 0x801L) != 0L) {
            BindingAdapters.setVisibleOrGone(statusIcon, isPickcode)
            BindingAdapters.setVisibleOrGone(nameText, nonDirFile)
        }

        if ((dirtyFlags and 0x840L) != 0L) {
            when (downloadState) {
                is Preparing -> {
                    if (downloadAnimation.frame < 20) {
                        downloadAnimation.resumePlay()
                    }
                }
                is MoveLoading -> {
                    // Example: loaded 5 of total 100 gives 0.05, which is below 0.1, so the
                    // animation keeps playing. Loaded 50 gives 0.5, which is set as explicit
                    // progress.
                    val progressFloat = downloadState.progress.let { it.loaded.toFloat() / it.total }
                    if (progressFloat < .1f) downloadAnimation.resumePlay()
                    else downloadAnimation.setDownloadProgress(progressFloat)
                }
                is AuthFailure -> {
                    downloadAnimation.isFailed = true
                }
                else -> {
                    // Every other state, including a null downloadState, shows the completed
                    // animation.
                    downloadAnimation.showComplete()
                }
            }
        }

        if ((dirtyFlags and 0x800L) != 0L) {
            // Runs only on a full invalidate, since no setter marks a bit for the click callback.
            BindingAdapters.setClickConsumerThrottled(rootLayout, clickCallback, null)
        }

        if ((dirtyFlags and 0x880L) != 0L) {
            TextViewBindingAdapter.setText(nameText, fileSize)
        }

        if ((dirtyFlags and 0x802L) != 0L) {
            TextViewBindingAdapter.setText(sizeText, fileName)
        }

        if ((dirtyFlags and 0x900L) != 0L) {
            // The same progress value sets the end margin of both text views.
            BindingAdapters.applyMarginEnd(progress, sizeText)
            BindingAdapters.applyMarginEnd(progress, timeText)
        }

        if ((dirtyFlags and 0x808L) != 0L) {
            TextViewBindingAdapter.setText(timeText, dateText)
        }
    }

}
