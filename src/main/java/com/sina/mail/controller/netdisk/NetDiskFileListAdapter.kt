/*
 * Feeds a RecyclerView with net-disk entries, showing folders and files in two row layouts, and
 * tracks which files the user has checked. New item lists are diffed on a background executor. An
 * adapter data observer then recomputes the selected and file counts into LiveData, which
 * countLiveData pairs as (selected, files). Each row's SwipeLayout carries a SwipeCallback that is
 * pointed at the current item on every bind. Opening a swipe by hand checks that item and turns on
 * select mode, and leaving select mode clears all selections and posts a row refresh to the main
 * handler.
 */
package com.sina.mail.controller.netdisk

import com.chad.library.adapter.base.diff.BrvahAsyncDifferConfig
import android.os.Handler
import android.util.TypedValue
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.common.worker.ExecutorHolder
import app.listeners.netdisk.AdapterRangeChangedRunnable
import app.util.common.postLiveDataValue
import app.util.common.setLiveDataIfChanged
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sina.lib.common.adapter.BaseMultiQuickAdapter
import com.sina.lib.common.adapter.ListItem
import com.sina.lib.common.lifecycle.Combine2LiveData
import com.sina.lib.common.lifecycle.NNMutableLiveData
import com.sina.lib.common.widget.SwipeLayout
import com.sina.mail.MailApp
import com.sina.mail.databinding.ItemNetDiskFolderBinding
import com.sina.mail.databinding.ItemNetDiskStoreBinding
import com.sina.mail.free.R
import com.sina.mail.model.dvo.freemail.NetDiskFile

class NetDiskFileListAdapter :
    BaseMultiQuickAdapter<ListItem, BaseViewHolder>() {

    /**
     * Shared by every row: convertItem reads it to show checkboxes and disable swiping. It changes
     * only through setSelectMode, which also schedules the rebind.
     */
    private var selectMode: Boolean = false
    var onSelectModeChanged: ((Boolean) -> Unit)? = null
    var onItemClick: ((NetDiskFile) -> Unit)? = null
    /**
     * Handler() with no argument uses the looper of the thread that builds the adapter;
     * setSelectMode posts row refreshes through it.
     */
    val mainHandler = Handler()
    /**
     * Built on first bind and shared by both row types: images are resized to 120 by 120 px and
     * center-cropped, with an error drawable when loading fails.
     */
    private val imgOptions = lazy {
        RequestOptions().override(120, 120).centerCrop().error(R.drawable.file_type_empty)
    }

    init {
        // Diffing of new item lists runs on the shared background executor instead of the main
        // thread, comparing items with ListItem.DIFF_CALLBACK.
        setDiffConfig(
            BrvahAsyncDifferConfig.Builder(ListItem.DIFF_CALLBACK)
                .setBackgroundThreadExecutor(ExecutorHolder.executor)
                .build(),
        )
        // These view type numbers must match resolveItemType and initHolder: 1 is a file row and 2
        // is a folder row.
        addItemType2(1, R.layout.item_net_disk_store)
        addItemType2(2, R.layout.item_net_disk_folder)
        // Every change notification, including those from applied diff results, recomputes both
        // counts from the current data.
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                selectedCount.setLiveDataIfChanged(selectedItems.size)
                fileCount.setLiveDataIfChanged(fileItems.size)
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                selectedCount.setLiveDataIfChanged(selectedItems.size)
                fileCount.setLiveDataIfChanged(fileItems.size)
                // The list jumps back to the first row only when items arrive at the top and the
                // user is not scrolling, so a scroll in progress is not interrupted.
                if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE && positionStart == 0) {
                    recyclerView.scrollToPosition(0)
                }
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                selectedCount.setLiveDataIfChanged(selectedItems.size)
                fileCount.setLiveDataIfChanged(fileItems.size)
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                selectedCount.setLiveDataIfChanged(selectedItems.size)
                fileCount.setLiveDataIfChanged(fileItems.size)
            }
        })
    }

    override fun convertItem(
        holder: BaseViewHolder,
        item: ListItem,
        position: Int,
    ) {
        // Rows were bound in initHolder, so the binding is fetched from the view, not inflated.
        // Its type picks the branch, and a view without a binding reaches only the null-safe
        // executePendingBindings.
        val binding = DataBindingUtil.getBinding<ViewDataBinding>(holder.itemView)
        when (binding) {
            is ItemNetDiskStoreBinding -> {
                if (item is NetDiskModel) {
                    binding.setNetDiskFile(item.data)
                    binding.setVariable(47, item.fileName)
                    binding.setVariable(24, item.sizeText)
                    binding.setVariable(45, item.modifiedTime)
                    binding.setVariable(39, item.supportsPreview)
                    binding.setVariable(70, item.icon)
                    binding.setVariable(30, imgOptions.value)
                    val preSwipeLayout = binding.swipeLayout
                    // A recycled row keeps its SwipeLayout, so the callback must be pointed at
                    // this item, or a swipe would act on the row's previous item.
                    bindSwipeCallback(preSwipeLayout, item)
                    // In select mode the row shows its checkbox and cannot be swiped. A file shows
                    // as checked only when it is selected, and a folder never shows as checked,
                    // since its checkbox is disabled.
                    binding.swipeLayout.switchCheckMode(selectMode)
                    binding.swipeLayout.swipeable = !selectMode
                    binding.swipeLayout.setButtons(item.menuItems)
                    binding.swipeLayout.setChecked(item.selected && !item.directory)
                    binding.swipeLayout.interceptedTouch = item.directory
                    binding.swipeLayout.setEnableCheckBox(!item.directory)
                    binding.setVariable(34, item.enabled)
                    binding.setTextColor(if (selectMode) {
                        dpToPx(55f)
                    } else {
                        dpToPx(15f)
                    })
                }
            }

            is ItemNetDiskFolderBinding -> {
                if (item is NetDiskModel) {
                    binding.setNetDiskFile(item.data)
                    binding.setVariable(47, item.fileName)
                    binding.setVariable(45, item.modifiedTime)
                    binding.setVariable(70, item.icon)
                    binding.setVariable(30, imgOptions.value)
                    val folderSwipeLayout = binding.swipeLayout
                    // The folder row gets the same swipe and check setup as the file row, but no
                    // size, preview or enabled values.
                    folderSwipeLayout.setChecked(item.selected && !item.directory)
                    folderSwipeLayout.interceptedTouch = item.directory
                    folderSwipeLayout.setEnableCheckBox(!item.directory)
                    val folderSwipeLayout1 = binding.swipeLayout
                    bindSwipeCallback(folderSwipeLayout1, item)
                    binding.swipeLayout.switchCheckMode(selectMode)
                    binding.swipeLayout.swipeable = !selectMode
                    binding.swipeLayout.setButtons(item.menuItems)
                    binding.setTextColor(if (selectMode) {
                        dpToPx(55f)
                    } else {
                        dpToPx(15f)
                    })
                }
            }
        }
        // Applies the new values now instead of on the next frame, so a recycled row does not
        // briefly show the previous item's content.
        binding?.executePendingBindings()
    }

    // Rounds the dp value to pixels; a result of 0 becomes 1.
    private fun dpToPx(dp: Float): Int {
        // Uses the application's display metrics, so the result follows device density: at density
        // 2.0, 15 dp gives 30 px and 55 dp gives 110 px.
        val context = MailApp.getInstance()
        val px = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            context.resources.displayMetrics,
        )
        // Rounds half away from zero before truncating: 0.4 px becomes 0.9 and then 0, which the
        // next step turns into 1; -0.3 becomes -0.8, truncates to 0, and also ends as 1.
        val rounded = (if (px >= 0f) px + 0.5f else px - 0.5f).toInt()
        return if (rounded != 0) rounded else 1
    }

    override fun initHolder(
        holder: BaseViewHolder,
        viewType: Int,
    ) {
        // Runs once per created holder. It passes the onItemClick value held at that moment, so a
        // later reassignment of the property does not reach rows that already exist.
        val root = holder.itemView
        when (viewType) {
            1 -> {
                DataBindingUtil.bind<ItemNetDiskStoreBinding>(root)?.let { binding ->
                    binding.setClickListener(onItemClick)
                    binding.swipeLayout.singleLeftTag = NetDiskFileListAdapter::class.java
                        .simpleName
                }
            }

            2 -> {
                DataBindingUtil.bind<ItemNetDiskFolderBinding>(root)?.let { binding ->
                    binding.setClickListener(onItemClick)
                    binding.swipeLayout.singleLeftTag = NetDiskFileListAdapter::class.java
                        .simpleName
                }
            }
        }
    }

    override fun resolveItemType(
        item: ListItem,
        position: Int,
    ): Int {
        // Any item that is not a NetDiskModel throws, so data must hold only NetDiskModel items.
        return when (item) {
            is NetDiskModel -> {
                when {
                    item.directory -> 2
                    else -> 1
                }
            }

            else -> throw IllegalArgumentException("Not support item:$item")
        }
    }

    private fun bindSwipeCallback(
        swipeLayout: SwipeLayout,
        item: NetDiskModel,
    ) {
        // A recycled SwipeLayout may already hold a SwipeCallback from an earlier bind, and then
        // only its item is swapped. A null callback, or one of another type, is replaced with a
        // new one.
        val swipeCallback = swipeLayout.callback as? SwipeCallback
        if (swipeCallback == null) {
            swipeLayout.callback = SwipeCallback(item)
        } else {
            swipeCallback.item = item
        }
    }

    private inner class SwipeCallback(var item: NetDiskModel) : SwipeLayout.SwipeCallback {
        override fun onSwipeStateChanged(
            view: SwipeLayout,
            oldState: Int,
            newState: Int,
            fromUser: Boolean,
        ) {
            // State 2 counts as open. Only an open made by the user checks the item, but select
            // mode follows every state change: opening enters it and any other state leaves it,
            // which clears all selections.
            val open = newState == 2
            if (open && fromUser) {
                updateItemSelection(true)
            }
            setSelectMode(open)
        }

        override fun onSwipeToggled(
            view: SwipeLayout,
            opened: Boolean,
        ) {
            // A toggle sets the item's selection straight to the opened flag.
            updateItemSelection(opened)
        }

        override fun onButtonClicked(
            view: SwipeLayout,
            button: SwipeLayout.SwipeButtonConfig,
        ) {
        }

        private fun updateItemSelection(selected: Boolean) {
            // Looks the entry up in the current data by path, so the object in the adapter's list
            // is changed, not necessarily the one captured at bind time. If no entry has that
            // path, nothing changes.
            val oldItem = data.firstNotNullOfOrNull {
                (it as? NetDiskModel)?.takeIf { it.path == item.path }
            } ?: return
            if (oldItem.selected != selected) {
                oldItem.selected = selected
                // Adjusts the count by one instead of recounting, so 3 becomes 4 on select and 2
                // on deselect. The check above keeps a repeated call from counting twice. The
                // changed entry is then posted to dataList as a one-element list.
                selectedCount.setLiveDataIfChanged(selectedCount.value!! + if (selected) 1 else -1)
                dataList.postLiveDataValue(arrayListOf(oldItem))
            }
        }
    }

    /**
     * Within this adapter it only receives one-element lists of entries whose selection changed,
     * posted from updateItemSelection.
     */
    val dataList: NNMutableLiveData<ArrayList<NetDiskModel>> = NNMutableLiveData(arrayListOf())
    val selectedCount: NNMutableLiveData<Int> = NNMutableLiveData(0)
    val fileCount: NNMutableLiveData<Int> = NNMutableLiveData(0)
    /**
     * Emits the pair (selected, files); the !! reads rely on both sources starting at 0.
     */
    val countLiveData: Combine2LiveData<Int, Int, Pair<Int, Int>> =
        Combine2LiveData(selectedCount, fileCount) { t1, t2 ->
            t1!! to t2!!
        }
    /**
     * True for any NetDiskModel that is not a folder; other item types give false.
     */
    val fileCounter: (ListItem) -> Boolean = {
        (it as? NetDiskModel)?.takeIf {
            !it.directory
        }.let { it != null }
    }

    /**
     * Recomputed by scanning all data on every read, so each change notification costs a pass over
     * the list.
     */
    val fileItems: List<NetDiskModel>
        get() = data.filterIsInstance<NetDiskModel>().filter {
            !it.directory
        }

    /**
     * True only for a selected NetDiskModel that is not a folder.
     */
    val selectedCounter: (ListItem) -> Boolean = {
        (it as? NetDiskModel)?.takeIf {
            it.selected && !it.directory
        }.let {
            it != null
        }
    }

    val selectedItems: List<NetDiskModel>
        get() {
            return data.mapNotNull {
                (it as? NetDiskModel)?.takeIf {
                    it.selected && !it.directory
                }
            }
        }

    /**
     * Does nothing when the mode is unchanged. Leaving select mode clears selected on every entry,
     * folders included, and resets the count to 0. Entering it keeps existing selections.
     */
    fun setSelectMode(selectMode: Boolean) {
        if (this.selectMode != selectMode) {
            this.selectMode = selectMode
            // Swiping is turned off while in select mode: the rows read selectMode when they are
            // rebound below.
            if (!selectMode) {
                data.forEach { (it as? NetDiskModel)?.selected = false }
                selectedCount.setLiveDataIfChanged(0)
            }
            // The refresh is posted rather than run now, so it happens after the current call,
            // such as a swipe state change, has returned.
            mainHandler.post(AdapterRangeChangedRunnable(this, selectMode))
        }
    }
}
