/*
 * Shows a message's attachments as swipeable MessageCell rows and passes taps, swipes and button
 * clicks to the MessageCellListener given at construction. Rows are diffed by attachment uuid.
 * Changes travel as Bundle payloads whose keys ("isCached", "progress", "selected", "editMode",
 * "failed", "pause", "stateReset") getOnBind reads, falling back to the item or adapter state when
 * a key is absent. The adapter holds the edit-mode flag, the selected attachments and the cell
 * currently slid open, and every cell delegate reads and updates these. markFailed,
 * updateProgress, resetDownloadState and update find the row by uuid and return without effect
 * when no row matches.
 */
package com.sina.mail.controller.readmail

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import app.binding.adapter.BindingAdapters
import app.core.ui.MessageCellListener
import app.readmail.listener.AttachmentItemViewModel
import app.readmail.listener.NoOpRunnable
import com.sina.lib.common.adapter.BaseDataBindingListAdapter
import com.sina.mail.MailApp
import com.sina.mail.fmcore.CloudAttachment
import com.sina.mail.fmcore.FMCloudAttSharedStatus
import com.sina.mail.fmcore.FMVDiskAttachment
import com.sina.mail.databinding.ItemReadMailAttBinding
import com.sina.mail.free.R
import com.sina.mail.layout.maillist.MessageCell
import com.sina.mail.model.dvo.MessageCellButtonParam
import com.sina.mail.newcore.attachment.AttachmentModel
import com.sina.mail.newcore.attachment.expiryText

/**
 * swipeDelegate receives every cell event, and its onPositionChanged is also used to report the
 * number of selected attachments.
 */
class AttListAdapter(internal val swipeDelegate: MessageCellListener<AttachmentModel>)
    :BaseDataBindingListAdapter<AttachmentModel, ItemReadMailAttBinding>(object :
    DiffUtil.ItemCallback<AttachmentModel>() {
    /**
     * Rows are matched by the attachment's uuid alone, so a new AttachmentModel of the same
     * attachment updates the existing row.
     */
    override fun areItemsTheSame(oldItem: AttachmentModel, newItem: AttachmentModel): Boolean {
        return oldItem.attachment.uuid == newItem.attachment.uuid
    }

    // AttachmentModel's equals compares the attachment and its download task.
    override fun areContentsTheSame(oldItem: AttachmentModel, newItem: AttachmentModel): Boolean {
        return oldItem == newItem
    }

    /**
     * Only downloaded and progress changes become a partial payload. Any other content change
     * returns null, which rebinds the whole row.
     */
    override fun getChangePayload(oldItem: AttachmentModel, newItem: AttachmentModel): Any? {
        // The Bundle gets only the fields that differ; for example, a task progress of 40 changing
        // to 60 on a size of 200 yields progress 0.3.
        val bundle = Bundle()

        if (newItem.downloaded != oldItem.downloaded) {
            bundle.putBoolean("isCached", newItem.downloaded)
        }
        // Raw byte counts are compared; a null task on both sides counts as unchanged.
        if (newItem.downloadTask?.progress != oldItem.downloadTask?.progress) {
            bundle.putFloat("progress", progressOf(newItem))
        }

        return if (bundle.isEmpty) null else bundle
    }

}) {
    // Read by tap handling and by getOnBind; it changes only through setEditMode.
    private var editMode: Boolean = false
    // Emptied whenever edit mode flips; its size is what the listener receives through
    // onPositionChanged.
    val selectedAttachments = ArrayList<AttachmentModel>()

    // The cell last slid to LeftSide, cleared when that same cell returns to Center.
    var currentCell: MessageCell? = null

    // Does nothing if the mode is unchanged. Otherwise it clears the selection, reports a count of
    // 0, closes any open cell and sends an "editMode" payload to every row, so rows redraw without
    // a full rebind.
    fun setEditMode(editMode: Boolean) {
        if (this.editMode != editMode) {
            this.editMode = editMode
            if (selectedAttachments.size > 0) {
                selectedAttachments.clear()
            }
            swipeDelegate.onPositionChanged(0)
            currentCell?.slideTo(MessageCell.ForeViewSide.Center, true)
            val len = itemCount
            val payload = Bundle()
            payload.putBoolean("editMode", editMode)
            notifyItemRangeChanged(0, len, payload)
        }

    }

    override fun getLayoutId(): (Int) -> Int {
        return { R.layout.item_read_mail_att }
    }

    override fun getViewType(): (Int, AttachmentModel) -> Int {
        return { _, _ -> 0 }
    }

    // Each view holder gets its own AttachmentItemViewModel, reused across binds. The delegate
    // reads it.attachment when an event fires, so events refer to the item bound most recently.
    override fun createBinding(): (View, Int) -> ItemReadMailAttBinding {
        return { view, _ ->
            ItemReadMailAttBinding.bind(view).also {
                it.attachment = AttachmentItemViewModel()


                it.cellState = object : MessageCell.CellDelegate {

                    override fun onButtonClick(
                        param: MessageCellButtonParam,
                        btnStatus: Boolean,
                    ) {

                        swipeDelegate.onItemBound(
                            it.root as MessageCell,
                            it.attachment?.attachment,
                            param.tag,
                            btnStatus
                        )
                    }

                    override fun onCellTapUp(cell: MessageCell, side: MessageCell.ForeViewSide) {
                        // In edit mode a tap toggles selection based on the cell's current checked
                        // state.
                        if (editMode) {
                            val part = it.attachment?.attachment
                            updateSelection(part, !cell.checked)
                        } else {
                            // An open cell elsewhere is closed first instead of handling the tap
                            if (currentCell != null && currentCell?.currentStatus != MessageCell.ForeViewSide.Center) {
                                currentCell?.slideTo(MessageCell.ForeViewSide.Center, true)
                            } else {
                                val part = it.attachment?.attachment
                                if (part != null) {
                                    swipeDelegate.onForeViewSwipe(cell, part, side)
                                    // Right after the tap is handed to the listener, the progress
                                    // view is set to 0.01. Cloud-unavailable attachments are
                                    // skipped.
                                    if (!part.isCloudUnavailable()) {

                                        it.progressView.setDownloadProgress(0.01f)
                                    }

                                }
                            }
                        }
                    }

                    override fun onSlideTo(cell: MessageCell, side: MessageCell.ForeViewSide) {

                        // Only LeftSide is tracked as open; any other side except Center leaves
                        // currentCell unchanged.
                        when (side) {
                            MessageCell.ForeViewSide.LeftSide -> currentCell = cell
                            // The identity check keeps a different cell returning to center from
                            // clearing the tracked one.
                            MessageCell.ForeViewSide.Center -> if (currentCell === cell) currentCell =
                                null

                            else -> {

                            }
                        }
                        swipeDelegate.onSideChanged(cell, side)
                    }

                    override fun onDragging(cell: MessageCell) {
                        swipeDelegate.onCellClick(cell)

                        // When a different cell starts dragging, the previously open cell is
                        // closed.
                        if (currentCell != null && currentCell !== cell) {
                            currentCell?.slideTo(MessageCell.ForeViewSide.Center, true)
                        }
                    }

                    override fun onCellLongPress(cell: MessageCell, side: MessageCell.ForeViewSide) {
                        swipeDelegate.onForeViewTap(
                            cell,
                            it.attachment?.attachment,
                            side
                        )
                    }

                    // setEditMode runs before updateSelection because it clears the selection, and
                    // updateSelection ignores calls made outside edit mode.
                    override fun onEditModeSwipe(cell: MessageCell, open: Boolean) {
                        swipeDelegate.onSelectionChanged(cell, open)

                        setEditMode(open)
                        updateSelection(it.attachment?.attachment, open)
                    }
                }
            }
        }
    }

    // Ignored outside edit mode, for null, or for a model that equals no entry in the current
    // list. The add/remove checks keep each model in the list at most once. The row then gets a
    // "selected" payload, and the listener receives the new count.
    private fun updateSelection(part: AttachmentModel?, select: Boolean) {
        if (editMode && part != null) {
            val index = getCurrentList().indexOf(part)
            if (index >= 0) {
                if (!select && selectedAttachments.contains(part)) {
                    selectedAttachments.remove(part)
                } else if (select && !selectedAttachments.contains(part)) {
                    selectedAttachments.add(part)
                }
                notifyItemChanged(index, Bundle().apply { putBoolean("selected", select) })
                swipeDelegate.onPositionChanged(selectedAttachments.size)
            }
        }
    }

    override fun getOnBind(): (ItemReadMailAttBinding, AttachmentModel, Int, MutableList<Any>?) -> Unit {
        return { binding, item, _, payload ->
            val bundle = if (payload?.isNotEmpty() == true) {
                payload[0] as? Bundle
            } else null

            // "failed" and "pause" take precedence and only change the progress view, leaving the
            // rest of the row as it was bound.
            if (bundle?.getBoolean("failed") == true) {

                binding.progressView.showError()
            } else if (bundle?.getBoolean("pause") == true) {

                binding.progressView.showIdle()
            } else {
                // Each value prefers its payload key and otherwise uses the item or adapter state,
                // so a partial payload changes only its own field while the others are set to the
                // same values as before.
                val isCached = bundle?.takeIf { it.containsKey("isCached") }?.getBoolean("isCached")
                    ?: item.downloaded
                val progress =
                    bundle?.takeIf {
                        it.containsKey("progress")
                    }?.getFloat("progress") ?: progressOf(item)
                val checked =
                    bundle?.takeIf { it.containsKey("selected") }?.getBoolean("selected")
                        ?: selectedAttachments.contains(item)

                val editMode = bundle?.takeIf { it.containsKey("editMode") }?.getBoolean("editMode")
                    ?: this.editMode

                // When stateReset is true, the row is marked downloading and the progress value is
                // not set.
                val stateReset = bundle?.getBoolean("stateReset") ?: false
                binding.attachment?.let { a ->
                    a.attachment = item
                    a.name.set(item.name)
                    a.size.set(item.attachment.size)
                    a.iconRes.set(item.iconRes)

                    if (stateReset) {
                        a.isDownloading.set(true)
                    } else {
                        a.isDownloading.set(false)
                        a.progress.set(progress)
                    }

                    // These are cleared first because holders are reused; otherwise a cloud label
                    // would stay on a regular attachment.
                    a.mimeType.set("")
                    a.fileExtension.set("")
                    val cloud = item.attachment as? CloudAttachment
                    if (cloud != null) {
                        if (cloud is FMVDiskAttachment)
                            a.mimeType.set(MailApp.getInstance2().getString(R.string.net_disk_attachment))
                        else {
                            a.mimeType.set(MailApp.getInstance2().getString(R.string.transfer_attachment))
                            a.fileExtension.set(cloud.expiryText)
                        }

                        // A canceled share replaces the expiry text set just above.
                        if (cloud.sharedStatus == FMCloudAttSharedStatus.CANCELED) {
                            a.fileExtension.set(
                                MailApp.getInstance2().getString(R.string.net_file_shared_cancel)
                            )
                        }
                    }

                    a.isDownloaded.set(isCached)
                    a.isFailed.set(editMode)
                    a.isCancelable.set(checked)
                }



                // Uncached rows get no badge. Cached images and videos load from cachePath with
                // type placeholders, and other cached files show iconRes.
                if (!isCached) {
                    binding.badgeIcon.setImageDrawable(null)
                } else if (item.isImage) {
                    BindingAdapters.bindImage(
                        binding.badgeIcon,
                        item.cachePath,
                        holder = R.drawable.file_type_img
                    )
                } else if (item.isVideo) {
                    BindingAdapters.bindImage(
                        binding.badgeIcon,
                        item.cachePath,
                        holder = R.drawable.file_type_mov
                    )
                } else {
                    BindingAdapters.bindImage(
                        binding.badgeIcon,
                        item.iconRes,
                        holder = R.drawable.file_type_empty
                    )
                }

                val cell = binding.root as MessageCell
                cell.setButtonWidthDp(50)
                // Buttons are regenerated from the item on every bind, including payload binds.
                cell.setButtons(MessageCellButtonParam.generateAttButtonParams(item))

                // On stateReset the progress view is set to idle and pending bindings are not
                // executed here.
                if (stateReset){
                    binding.progressView.showIdle()
                }else{
                    binding.executePendingBindings()
                }

            }
        }
    }

    fun markFailed(uuid: String) {
        val pos = getCurrentList().indexOfFirst { it.attachment.uuid == uuid }
        if (pos < 0) {
            return
        }

        // Only the progress view changes to its error state; the model itself is untouched.
        notifyItemChanged(pos, Bundle().apply { putBoolean("failed", true) })
    }

    // Posts the ratio as a payload; a later full rebind reads the progress from the item's
    // download task.
    fun updateProgress(uuid: String, total: Long, progress: Long) {

        val pos = getCurrentList().indexOfFirst { it.attachment.uuid == uuid }
        if (pos < 0) {
            return
        }

        val bundle = Bundle()
        // A total of 0 gives 0 instead of dividing by zero; 50 of 200 gives 0.25.
        bundle.putFloat("progress", if (total != 0L) progress.toFloat() / total else 0f)

        notifyItemChanged(pos, bundle)
    }

    fun resetDownloadState(uuid: String) {
        // Does nothing when no row has this uuid.
        val target = getCurrentList().find { it.attachment.uuid == uuid }
        if (target != null) {
            val pos = getCurrentList().indexOf(target)
            if (pos < 0) return
            notifyItemChanged(pos, Bundle().apply { putBoolean("stateReset", true) })
        }

    }

    fun update(att: AttachmentModel) {
        val index = getCurrentList().indexOfFirst {
            it.attachment.uuid == att.attachment.uuid
        }
        if (index < 0) {
            return
        }
        // DiffUtil would find no change for the same instance, so the row is rebound in full. A
        // different instance is put into a copied list and submitted, and getChangePayload then
        // decides the payload.
        if (att === getCurrentList()[index]) {
            notifyItemChanged(index)
        } else {
            val newList = getCurrentList().toMutableList()
            newList[index] = att
            submitList(newList, NoOpRunnable.INSTANCE)
        }
    }

    private companion object {
        /** The downloaded share of the attachment, 0 when its size is unknown. */
        fun progressOf(item: AttachmentModel): Float {
            val total = item.attachment.size
            // For example, a size of 1000 and task progress of 250 give 0.25; a missing task
            // counts as 0.
            return if (total != 0L) (item.downloadTask?.progress ?: 0L).toFloat() / total else 0f
        }
    }

}
