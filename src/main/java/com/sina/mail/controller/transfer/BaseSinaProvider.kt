/*
 * Shared base for download-list node providers that ties each row's SwipeLayout to edit mode and
 * item selection. bindSwipeLayout attaches an ItemSwipeCallback to a row, or points its existing
 * callback at a new item. Swipe events set the selected flag on the matching node in the
 * DownloadAdapter's data and switch edit mode. Leaving edit mode clears every selection, redraws
 * all rows and notifies editModeListener. Selection changes report the adapter's selected
 * complete-node count, and swipe buttons are forwarded to swipeConfigListener.
 */
package com.sina.mail.controller.transfer

import com.chad.library.adapter.base.provider.BaseNodeProvider
import app.taskcenter.item.BaseDownloadNode
import com.bumptech.glide.request.RequestOptions
import com.sina.lib.common.widget.SwipeLayout
import com.sina.mail.controller.transfer.download.DownloadAdapter
import com.sina.mail.free.R
import com.umeng.analytics.MobclickAgent

/**
 * Base provider for download list items: swipe handling, edit mode and item selection.
 */
abstract class BaseSinaProvider: BaseNodeProvider() {


    var editModeListener: ((edit: Boolean)->Unit)? = null
    var selectedCountListener: ((selectedCount: Int)->Unit)? = null

    var editMode = false
        private set

    private inner class ItemSwipeCallback(var item: BaseDownloadNode) : SwipeLayout.SwipeCallback {

        override fun onSwipeStateChanged(view: SwipeLayout, oldState: Int, newState: Int, fromUser: Boolean) {
            if (newState == 0) {
                MobclickAgent.onEvent(context, "accessory_swipeleft", "附件收藏-左滑操作")
            }

            // State 2 turns edit mode on and every other state turns it off; only a user-driven
            // change to 2 also selects this row's item.
            val transOn = newState == 2
            if (transOn && fromUser) {
                setItemSelected(true)
            }
            setEditMode(transOn)
        }

        override fun onSwipeToggled(view: SwipeLayout, opened: Boolean) {
            setItemSelected(opened)
        }

        override fun onButtonClicked(view: SwipeLayout, buttonConfig: SwipeLayout.SwipeButtonConfig) {
            swipeConfigListener?.invoke(item, buttonConfig)
        }

        private fun setItemSelected(selected: Boolean) {
            // The node is matched by itemKey in the adapter's current data, so the flag is set on
            // the instance the adapter holds; without an adapter or a match, nothing changes.
            val dItem = getDownloadAdapter()?.data?.let { ss ->
                ss.find { it is BaseDownloadNode && it.itemKey == item.itemKey } as BaseDownloadNode?
            } ?: return

            // The count listener fires only on a real change, so repeated callbacks with the same
            // value stay silent.
            if (dItem.selected != selected) {
                dItem.selected = selected
                selectedCountListener?.invoke(getDownloadAdapter()?.selectedCompleteNodes()?.size ?: 0)
            }
        }
    }

    var swipeConfigListener: ((item: BaseDownloadNode, buttonConfig: SwipeLayout.SwipeButtonConfig) -> Unit)? = null


    fun bindSwipeLayout(swipeLayout: SwipeLayout, item: BaseDownloadNode) {
        // Rows are recycled, so a callback already present is pointed at the new item instead of
        // being recreated; a callback of any other type is replaced.
        val swipeCallback = swipeLayout.callback as? ItemSwipeCallback
        if (swipeCallback === null) {
            swipeLayout.callback = ItemSwipeCallback(item)
        } else {
            swipeCallback.item = item
        }
    }

    open fun getDownloadAdapter(): DownloadAdapter? {
        return getAdapter() as? DownloadAdapter
    }

    fun setEditMode(isEdit: Boolean) {
        if (editMode != isEdit) {
            editMode = isEdit
            if (!isEdit) {
                getDownloadAdapter()?.data?.forEach {
                    (it as? BaseDownloadNode)?.selected = false
                }
            }
            // Every row is rebound so each can show or hide its edit-mode state; with no adapter
            // the range is zero.
            getDownloadAdapter()?.notifyItemRangeChanged(0, getDownloadAdapter()?.data?.size ?: 0)
            editModeListener?.invoke(isEdit)
        }
    }


    private val imgOptions: RequestOptions by lazy {
        RequestOptions().override(120, 120).centerCrop().error(R.drawable.file_type_empty)
    }

    val imageOptions
        get() = imgOptions
}
