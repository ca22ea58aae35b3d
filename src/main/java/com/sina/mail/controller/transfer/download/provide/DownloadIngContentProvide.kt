/*
 * Binds the in-progress download rows (view type 1) from DownloadIngContentNode data.
 * onViewHolderCreated attaches a data binding to each new row, and convert then fetches it to fill
 * the file fields, the swipe layout and the click handler. The swipe menu offers reload only for
 * failed downloads, followed by delete. Check mode and the inset both follow the provider's
 * editMode as it stands when a row is bound. A row click hands the node's key to ImapDownloader or
 * Downloader, depending on isSinaAtt.
 */
package com.sina.mail.controller.transfer.download.provide

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import android.util.TypedValue
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.download.model.DownloadIngContentNode
import app.download.DownloadState
import app.util.common.CommonUtils
import com.sina.lib.common.widget.SwipeLayout
import com.sina.mail.controller.transfer.BaseSinaProvider
import com.sina.mail.controller.transfer.download.imap.ImapDownloader
import com.sina.mail.databinding.ItemDownloadIngLayoutBinding
import com.sina.mail.downloader.Downloader
import com.sina.mail.MailApp
import com.sina.mail.free.R

class DownloadIngContentProvide : BaseSinaProvider() {

    override val itemViewType: Int
        get() = 1

    override val layoutId: Int
        get() = R.layout.item_download_ing_layout

    override fun convert(holder: BaseViewHolder, item: BaseNode) {
        // This is null if onViewHolderCreated did not bind the view, and then convert does
        // nothing.
        val binding = DataBindingUtil.getBinding<ItemDownloadIngLayoutBinding>(holder.itemView)
        val transferItem = item
        if (binding != null) {
            // Only DownloadIngContentNode items get their fields filled; any other node just has
            // its pending bindings executed.
            when (transferItem) {
                is DownloadIngContentNode -> {
                    binding.setItem(transferItem)
                    CommonUtils.setBindingVariable(binding, 47, transferItem.name,binding.mFileName)
                    CommonUtils.setBindingVariable(binding, 24, transferItem.size,binding.mFileSize)
                    CommonUtils.setBindingVariable(binding, 39, transferItem.isVideo,binding.mSelected)
                    CommonUtils.setBindingVariable(binding, 70, transferItem.icon,binding.mPayload)
                    // Image options are passed only for image or video items, and null otherwise.
                    val imgOps = if (transferItem.isImage || transferItem.isVideo)
                        imageOptions else null
                    CommonUtils.setBindingVariable(binding, 30, imgOps,binding.mProgressListener)

                    binding.swipeLayout.run {
                        bindSwipeLayout(this, transferItem)
                        swipeable = true
                        setChecked(transferItem.selected)
                        // editMode belongs to the provider, not the row, so toggling it only shows
                        // on rows once they are bound again.
                        switchCheckMode(editMode)
                        //删除按钮背景
                        val normalDrawable = R.drawable.cell_grey_btn_bg
                        val progressModel = transferItem.progress

                        // The button list is built fresh on every bind from the current progress
                        // state, so the menu matches the item now shown in the row.
                        val swipeButtonList: MutableList<SwipeLayout.SwipeButton> = ArrayList()
                        // Reload is offered only once the download has failed (FailedState). Delete is
                        // always present and always the last button.
                        if (progressModel is DownloadState.FailedState) {
                            //重新下载按钮
                            swipeButtonList += SwipeLayout.SwipeButton(
                                "reload",
                                "",
                                "",
                                R.drawable.ic_transfer_reload,
                                R.color.swipeMenuUnselected,
                                R.color.swipeMenuUnselected,
                                normalDrawable
                            )
                        }

                        //删除按钮
                        swipeButtonList += SwipeLayout.SwipeButton(
                            "delete", "", "", R.drawable.ic_trash,
                            R.color.swipeMenuUnselected,
                            R.color.colorError,
                            normalDrawable
                        )

                        setButtons(swipeButtonList)
                    }


                    CommonUtils.setBindingVariable(binding, 34, transferItem.cached,binding.mCheckable)
                    CommonUtils.setBindingVariable(binding, 20, transferItem.progress, binding.mProgressInfo)

                    //编辑状态取 55dp，否则取 15dp，四舍五入为像素且至少为 1
                    val px = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        if (editMode) 55f else 15f,
                        MailApp.getInstance().resources.displayMetrics
                    )
                    // This rounds half away from zero. For example, 55dp at density 2.75 gives
                    // 151.25f, plus 0.5 is 151.75, which truncates to 151. A result of 0 is raised
                    // to 1.
                    var textColor = (if (px >= 0f) px + 0.5f else px - 0.5f).toInt()
                    if (textColor == 0) textColor = 1
                    binding.setTextColor(textColor)

                    // The handler is read at bind time, so reassigning onItemClick later only
                    // reaches rows bound afterwards.
                    binding.setOnItemClick(onItemClick)
                }
            }
            //处理完数据需要马上更新界面
            binding.executePendingBindings();
        }
    }

    /**
     * The binding is created once per holder here; convert relies on it being attached.
     */
    override fun onViewHolderCreated(viewHolder: BaseViewHolder, position: Int) {
        DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
    }

    /**
     * Sina attachments go to Downloader and all others to ImapDownloader. Both calls pass the
     * node's pkey as a string and true as the second argument.
     */
    var onItemClick :((item: DownloadIngContentNode) -> Unit) = { transferItem ->
        if (!transferItem.isSinaAtt) {
            ImapDownloader.toggle(transferItem.data.pkey.toString(), true)
        } else {
            Downloader.toggle(transferItem.data.pkey.toString(), true)
        }
    }
}
