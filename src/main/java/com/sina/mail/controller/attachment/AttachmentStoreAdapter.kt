/*
 * Shows a list that mixes attachment rows with three kinds of feed ad rows, and tracks how many
 * attachments exist and how many are selected. Each item's class picks a view type, then a layout,
 * and then the binding that initHolder sets up once and convertItem fills on every bind. A data
 * observer and the selection methods keep two counters up to date, and countLiveData exposes them
 * as a pair. Swiping a row goes through AttachmentSwipeCallback, which can switch the whole
 * adapter into edit mode and change selection. Leaving edit mode clears every selection.
 */
package com.sina.mail.controller.attachment

import android.os.Handler
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.common.worker.ExecutorHolder
import app.ad.loader.AdDialogHelper
import app.maillist.item.GDTFeedAdModel
import app.maillist.item.GMFeedAdModel
import app.maillist.item.TTFeedAdModel
import attachment.AttachmentModel
import com.bumptech.glide.request.RequestOptions
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder
import com.chad.library.adapter.base.diff.BrvahAsyncDifferConfig
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sina.lib.common.adapter.BaseMultiQuickAdapter
import com.sina.lib.common.adapter.ListItem
import com.sina.lib.common.lifecycle.Combine2LiveData
import com.sina.lib.common.lifecycle.NNMutableLiveData
import com.sina.lib.common.widget.SwipeLayout
import com.sina.mail.MailApp
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.maillist.ad.FeedAdHelper
import com.sina.mail.databinding.ItemAttachmentStoreBinding
import com.sina.mail.databinding.MessageGdtAdCellBinding
import com.sina.mail.databinding.MessageGmAdCellBinding
import com.sina.mail.databinding.MessageTtAdCellBinding
import com.sina.mail.free.R
import com.sina.mail.model.dao.GDBodyPart
import com.sina.lib.common.ext.setIfChanged
import com.sina.lib.common.ext.setVariableIfChanged
import com.umeng.analytics.MobclickAgent

/**
 * Items come from the base adapter's data list; rows of any class other than the four handled in
 * resolveItemType make it throw.
 */
class AttachmentStoreAdapter : BaseMultiQuickAdapter<ListItem, BaseViewHolder>(), DraggableModule {
    var feedAdHelper: FeedAdHelper? = null
    var swipeable = false
    private var editMode = false
    var onEditModeChanged: ((Boolean) -> Unit)? = null
    var onSwipeConfig: ((AttachmentModel, SwipeLayout.SwipeButtonConfig) -> Unit)? = null
    var onItemClick: ((AttachmentModel) -> Unit)? = null
    /**
     * Built only on first use, which happens when an ad row's close listener fires.
     */
    private val adCloseClickHelper by lazy {
        AdDialogHelper()
    }
    /**
     * Casts context to SMBaseActivity when the listener is invoked, so the adapter must be
     * attached to such an activity, or the cast throws.
     */
    private var adCloseListener: ((String, String) -> Unit) = { adKey: String, psId: String ->
        adCloseClickHelper.showAdDialog(context as SMBaseActivity, adKey, psId, feedAdHelper)
    }

    private val imgOptions by lazy {
        RequestOptions().override(120, 120).centerCrop().error(R.drawable.file_type_empty)
    }

    /**
     * Holds the number of selected attachments. It is recomputed on data changes and adjusted by
     * one in updateSelection.
     */
    private val selectedCount = NNMutableLiveData(0)
    private val attachmentCount = NNMutableLiveData(0)
    /**
     * Emits (selected, total) pairs; for example, 2 of 5 selected gives (2, 5).
     */
    val countLiveData = Combine2LiveData(selectedCount, attachmentCount) { a, b -> a!! to b!! }

    val messageCounter: (ListItem) -> Boolean = { item -> item is AttachmentModel }
    val selectedCounter: (ListItem) -> Boolean = { item -> item is AttachmentModel && item.selected }

    init {
        Handler()

        // Item diffing for new lists runs on the shared background executor, not on the main
        // thread.
        setDiffConfig(BrvahAsyncDifferConfig
            .Builder(ListItem.DIFF_CALLBACK).setBackgroundThreadExecutor(ExecutorHolder.executor).build())

        val layout = R.layout.item_attachment_store
        addItemType2(TYPE_ATTACHMENT, layout)
        addItemType2(TYPE_TT_AD, R.layout.message_tt_ad_cell)
        addItemType2(TYPE_GDT_AD, R.layout.message_gdt_ad_cell)
        addItemType2(TYPE_GM_AD, R.layout.message_gm_ad_cell)

        // Every structural change recounts both totals by scanning data, so the counters stay
        // right after lists are swapped, inserted into or trimmed.
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                selectedCount.setIfChanged(getSelectedBodyParts().size)
                attachmentCount.setIfChanged(getAttachments().size)
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                selectedCount.setIfChanged(getSelectedBodyParts().size)
                attachmentCount.setIfChanged(getAttachments().size)
                // Jumps to the top only when rows were inserted at position 0 and the user is not
                // scrolling or flinging, so new items at the head become visible without
                // interrupting a scroll.
                if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE && positionStart == 0) {
                    recyclerView.scrollToPosition(0)
                }
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                selectedCount.setIfChanged(getSelectedBodyParts().size)
                attachmentCount.setIfChanged(getAttachments().size)
            }
        })
    }

    /**
     * Unknown item classes throw instead of falling back to a default row.
     */
    override fun resolveItemType(item: ListItem, position: Int): Int = when (item) {
        is AttachmentModel -> TYPE_ATTACHMENT
        is TTFeedAdModel -> TYPE_TT_AD
        is GDTFeedAdModel -> TYPE_GDT_AD
        is GMFeedAdModel -> TYPE_GM_AD
        else -> throw IllegalArgumentException("Not support item:$item")
    }

    /**
     * Runs once per created holder, so the onItemClick value current at that moment is copied into
     * the binding; later reassignments reach only holders created afterwards.
     */
    override fun initHolder(holder: BaseViewHolder, viewType: Int) {
        when (viewType) {
            TYPE_ATTACHMENT -> ItemAttachmentStoreBinding.bind(holder.itemView).let { binding ->
                binding.onItemClick = onItemClick
                binding.swipeMessageItem.singleLeftTag = "AttachmentStoreAdapter"
            }
            TYPE_TT_AD -> MessageTtAdCellBinding.bind(holder.itemView).let { binding ->
                binding.clickListener = adCloseListener
                binding.adId = "002005"
            }
            TYPE_GDT_AD -> MessageGdtAdCellBinding.bind(holder.itemView).let { binding ->
                binding.clickListener = adCloseListener
                binding.adId = "002005"
            }
            TYPE_GM_AD -> MessageGmAdCellBinding.bind(holder.itemView).let { binding ->
                binding.clickListener = adCloseListener
                binding.adId = "002005"
            }
        }
    }

    override fun convertItem(holder: BaseViewHolder, item: ListItem, position: Int) {
        // The binding is looked up from the recycled view. Each branch checks the item's class
        // again, so a mismatched item leaves the row as it was.
        when (val binding = DataBindingUtil.getBinding<ViewDataBinding>(holder.itemView)) {
            is ItemAttachmentStoreBinding -> {
                if (item is AttachmentModel) {
                    binding.attachment = item
                    // Each call passes the new value together with the value the binding currently
                    // holds for it.
                    binding.setVariableIfChanged(47, item.fileName, binding.fileName)
                    binding.setVariableIfChanged(24, item.fileSizeText, binding.fileSize)
                    binding.setVariableIfChanged(39, item.video, binding.video)
                    binding.setVariableIfChanged(70, item.icon, binding.icon)
                    // Image options are supplied only for image or video attachments; other files
                    // get null.
                    binding.setVariableIfChanged(30, if (item.image || item.video) imgOptions else null, binding.imgOptions)
                    binding.setVariableIfChanged(71, item.dateText, binding.date)
                    // The label is chosen in order: net disk first, then transfer station,
                    // otherwise empty.
                    binding.setVariableIfChanged(3, if (item.data.isNetDiskFile()) {
                        context.getString(R.string.net_disk_attachment)
                    } else if (item.data.isTransferStationFile()) {
                        context.getString(R.string.transfer_attachment)
                    } else {
                        ""
                    }, binding.attachmentType)
                    // Cancelled or deleted shared files show the cancellation text first; other
                    // transfer station files show their remaining expiry text; everything else
                    // shows nothing.
                    binding.setVariableIfChanged(72, item.data.run {
                        if (isNetDiskFile() || isTransferStationFile()) {
                            if (isNetFileCancelOrDelete()) {
                                context.getString(R.string.net_file_shared_cancel)
                            } else if (isTransferStationFile()) {
                                transferLastTimeExpire()
                            } else {
                                ""
                            }
                        } else {
                            ""
                        }
                    }, binding.expireText)
                    binding.swipeMessageItem.run {
                        // Reuse the existing callback and only point it at the new item
                        val swipeCallback = callback as? AttachmentSwipeCallback
                        if (swipeCallback == null) {
                            callback = AttachmentSwipeCallback(item)
                        } else {
                            // Repointing the reused callback keeps button clicks and selection
                            // tied to the row now shown, not to the item the view was bound to
                            // before recycling.
                            swipeCallback.item = item
                        }
                    }
                    binding.swipeMessageItem.swipeable = swipeable
                    binding.swipeMessageItem.setChecked(item.selected)
                    // Check state and check mode are set on every bind, so recycled rows never
                    // keep another row's selection.
                    binding.swipeMessageItem.switchCheckMode(editMode)
                    binding.swipeMessageItem.setButtons(item.swipeMenus)
                    binding.setVariableIfChanged(34, item.cached, binding.cached)
                    binding.setVariableIfChanged(20, item.viewHolder, binding.viewHolder)
                    // Edit mode uses a 55 dp offset, otherwise 15 dp; at density 2.0 that is 110
                    // px versus 30 px.
                    binding.progress = if (editMode) dpToPx(55.0F) else dpToPx(15.0F)
                }
            }
            is MessageTtAdCellBinding -> {
                if (item is TTFeedAdModel) {
                    binding.setVariableIfChanged(73, item.description, binding.description)
                    binding.setVariableIfChanged(63, item.source, binding.source)
                    binding.setVariableIfChanged(31, item.imageUrl, binding.imageUrl)
                    binding.setVariableIfChanged(2, item.adKey, binding.adKey)
                    binding.setVariableIfChanged(52, item.psId, binding.psId)
                    // The ad SDK view registration is repeated on each bind, so the recycled
                    // container is tied to the current ad.
                    item.data.registerViewForInteraction(binding.containerLayout, binding.containerLayout, item.adInteractionListener)
                }
            }
            is MessageGdtAdCellBinding -> {
                if (item is GDTFeedAdModel) {
                    val adView = item.adView
                    val adContainer = binding.containerMailListAd
                    binding.setVariableIfChanged(2, item.adKey, binding.adKey)
                    binding.setVariableIfChanged(52, item.psId, binding.psId)
                    // The ad view is reattached only when the container's first child is not
                    // already this ad view, which avoids detaching and rendering again on every
                    // rebind.
                    if (adContainer.childCount <= 0 || adContainer.getChildAt(0) != adView) {
                        if (adContainer.childCount > 0) {
                            adContainer.removeAllViews()
                        }
                        (adView.parent as? ViewGroup)?.removeView(adView)
                        adContainer.addView(adView)
                        // Exceptions from render() are caught here, so a failed render never
                        // breaks binding of the list.
                        try {
                            adView.render()
                        } catch (e: Exception) {
                            // Rendering failures are ignored
                        }
                    }
                }
            }
            is MessageGmAdCellBinding -> {
                if (item is GMFeedAdModel) {
                    binding.setVariableIfChanged(73, item.description, binding.description)
                    binding.setVariableIfChanged(63, item.source, binding.source)
                    binding.setVariableIfChanged(31, item.imageUrl, binding.imageUrl)
                    binding.setVariableIfChanged(2, item.adKey, binding.adKey)
                    binding.setVariableIfChanged(52, item.psId, binding.psId)
                    // Maps this cell's title, source, description, call-to-action and icon views
                    // for the SDK's binding of ad content.
                    val gmViewBinder = GMViewBinder.Builder(R.layout.message_gm_ad_cell)
                        .titleId(R.id.tvGMFeedAdTitle)
                        .sourceId(R.id.tvGMFeedAdSource)
                        .descriptionTextId(R.id.tvGMFeedAdDesc)
                        .callToActionId(R.id.containerGMAd)
                        .iconImageId(R.id.ivGMFeedAdImg)
                        .build()
                    item.data.setNativeAdListener(item.adListener)
                    // These views all count as ad clicks when registered below.
                    val clickViews = ArrayList<View>().apply {
                        add(binding.containerGMAd)
                        add(binding.containerLayout)
                        add(binding.ivGMFeedAdImg)
                        add(binding.tvGMFeedAdTitle)
                        add(binding.tvGMFeedAdSource)
                    }
                    item.data.registerView(binding.containerGMAd, clickViews, null, gmViewBinder)
                }
            }
        }
        // Applies pending binding changes at once, so a reused row does not briefly show the
        // previous item's values.
        DataBindingUtil.getBinding<ViewDataBinding>(holder.itemView)?.executePendingBindings()
    }

    // Converts dp to px with rounding; never returns 0
    private fun dpToPx(dp: Float): Int {
        val context = MailApp.getInstance()
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
        // Rounds half away from zero; for example, 30.4 px gives 30 and -30.6 gives -31.
        val rounded = (if (px >= 0.0F) px + 0.5F else px - 0.5F).toInt()
        // A result of 0, such as from 0 dp, is raised to 1.
        return if (rounded != 0) rounded else 1
    }

    /**
     * Rows keep the order they have in data; ad items are skipped.
     */
    fun getAttachments(): List<AttachmentModel> = data.filterIsInstance(AttachmentModel::class.java)
    /**
     * Returns the underlying body parts of selected attachment rows in list order; an empty list
     * means nothing is selected.
     */
    fun getSelectedBodyParts(): List<GDBodyPart> = data.run {
        val list = mutableListOf<GDBodyPart>()
        for (item in this) {
            (item as? AttachmentModel)?.let {
                if (it.selected) {
                    list.add(it.data)
                }
            }
        }
        list
    }

    fun setEditMode(editMode: Boolean) {
        // Repeated calls with the same value do nothing, so no redraw happens and the callback is
        // not invoked.
        if (this.editMode == editMode) return
        this.editMode = editMode
        // Swipe dragging is turned off while in edit mode.
        draggableModule.isSwipeEnabled = !editMode
        // Leaving edit mode clears every attachment's selection and resets the selected counter to
        // 0.
        if (!editMode) {
            data.forEach {
                (it as? AttachmentModel).also { item ->
                    item?.selected = false
                }
            }
            selectedCount.setIfChanged(0)
        }
        // Redraws every row so each one picks up the new check mode and offset.
        notifyItemRangeChanged(0, data.size)
        onEditModeChanged?.invoke(editMode)
    }

    /** Selects every attachment row, or clears the selection when all are already selected. */
    fun toggleSelectAll() {
        val all = getAttachments()
        // If any attachment is unselected, all become selected; otherwise all are cleared. For
        // example, with 3 attachments and 1 selected, all 3 become selected and the counter
        // becomes 3. With an empty list, nothing is selected and the counter becomes 0.
        val select = all.any { !it.selected }
        all.forEach { it.selected = select }
        selectedCount.setIfChanged(if (select) all.size else 0)
        notifyItemRangeChanged(0, data.size)
    }

    fun removeItems(items: List<AttachmentModel>) {
        // Matches rows by the body part's pkey. With duplicate pkeys in items, the last one wins
        // in the map.
        items.associateBy { it.data.pkey }.toMutableMap().let {
            for (i in data.indices) {
                (data[i] as? AttachmentModel)?.let { item ->
                    it.remove(item.data.pkey)?.let { found ->
                        setData(i, found)
                    }
                    // Stops scanning once every key has been matched; keys with no matching row
                    // leave the loop running to the end of data.
                    if (it.isEmpty()) {
                        return
                    }
                }
            }
        }
    }

    /**
     * One instance is kept per swipe layout, and its item is reassigned on each bind.
     */
    inner class AttachmentSwipeCallback(var item: AttachmentModel) : SwipeLayout.SwipeCallback {

        override fun onSwipeStateChanged(view: SwipeLayout, from: Int, to: Int, toggle: Boolean) {
            // Reaching state 0 records an analytics event.
            if (to == 0) {
                MobclickAgent.onEvent(context, "accessory_swipeleft", "附件收藏-左滑操作")
            }
            // Only state 2 turns edit mode on; every other state calls setEditMode(false), which
            // clears all selections. When the change into state 2 comes with toggle set, this row
            // is also selected before edit mode starts.
            val swipe = to == 2
            if (swipe && toggle) {
                updateSelection(true)
            }
            setEditMode(swipe)
        }

        override fun onSwipeToggled(view: SwipeLayout, left: Boolean) {
            updateSelection(left)
        }

        override fun onButtonClicked(view: SwipeLayout, config: SwipeLayout.SwipeButtonConfig) {
            onSwipeConfig?.invoke(item, config)
        }

        /**
         * Selecting increments the counter by one and deselecting decrements it, only when the
         * state actually changes. For example, selecting an already selected row leaves the count
         * unchanged.
         */
        fun updateSelection(toggle: Boolean) {
            // Selection is written to the list entry of the same row (isItemTheSame: the same pkey, or a
            // MailCore row's own part), not to item itself. If no such attachment is in data, it returns
            // without changing anything.
            val target = data.find {
                (it as? AttachmentModel)?.isItemTheSame(item) ?: false
            } as? AttachmentModel ?: return
            if (target.selected != toggle) {
                target.selected = toggle
                selectedCount.setIfChanged(selectedCount.value + if (!toggle) -1 else 1)
            }
        }
    }

    /**
     * View type ids used by resolveItemType and initHolder to pair each item class with its
     * layout.
     */
    companion object {
        const val TYPE_ATTACHMENT = 1
        const val TYPE_TT_AD = 2
        const val TYPE_GDT_AD = 3
        const val TYPE_GM_AD = 4
    }
}
