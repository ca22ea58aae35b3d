/*
 * Shows a contact list in a RecyclerView with feed ads from three ad SDKs mixed in, along with
 * sticky section headers and a letter index. Each list entry is mapped to one of four view types.
 * initHolder sets per-holder settings once when a holder is created. convertItem then binds the
 * current item on every bind: contact rows get check and swipe state, and ad cells get their
 * fields and SDK view registration. Header ids come from each contact's sectionIndex and header
 * text from its headerTitle. Swipe toggles on a contact flip its isSelected flag in the current
 * data list and then notify swipeListener.
 */
package com.sina.mail.controller.contact

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder
import com.chad.library.adapter.base.diff.BrvahAsyncDifferConfig
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sina.lib.common.adapter.BaseMultiQuickAdapter
import com.sina.lib.common.adapter.ListItem
import com.sina.lib.common.widget.SwipeLayout
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.maillist.ad.FeedAdHelper
import com.sina.mail.databinding.ContactListItemBinding
import com.sina.mail.databinding.MessageGdtAdCellBinding
import com.sina.mail.databinding.MessageGmAdCellBinding
import com.sina.mail.databinding.MessageTtAdCellBinding
import com.sina.mail.free.R
import com.sina.mail.model.dvo.ContactListModel
import app.core.ui.sticky.StickyAdapter
import app.ui.webview2.IndexedItemProvider
import app.ui.webview2.Indexable
import app.ad.loader.AdDialogHelper
import app.maillist.item.GDTFeedAdModel
import app.maillist.item.GMFeedAdModel
import app.maillist.item.TTFeedAdModel
import app.common.worker.ExecutorHolder
import com.sina.lib.common.ext.setVariableIfChanged

/**
 * In pickupMode contact rows switch to check mode and become swipeable; the flag is read on every
 * bind, so changing it takes effect only for rows bound afterwards.
 */
class ContactAdapter(context: Context, var pickupMode: Boolean) :
    BaseMultiQuickAdapter<ListItem, BaseViewHolder>(),
    StickyAdapter<RecyclerView.ViewHolder>, IndexedItemProvider {

    var itemClickListener: ((ContactListModel.Item) -> Unit)? = null
    var swipeListener: ((SwipeLayout, ContactListModel.Item) -> Unit)? = null

    /**
     * Passed to the ad dialog on every ad click, so it should be set before ads appear in the
     * list.
     */
    var adHelper: FeedAdHelper? = null

    /**
     * The dialog helper is created on the first ad click and reused after that.
     */
    val adCloseClickHelper = lazy { AdDialogHelper() }
    /**
     * The context given to the constructor must be an SMBaseActivity, or the cast fails the first
     * time an ad is clicked.
     */
    private var adClickListener: (adKey: String, psId: String) -> Unit = { adKey, psId ->
        adCloseClickHelper.value.showAdDialog(context as SMBaseActivity, adKey, psId, adHelper)
    }

    init {
        // List diffs are computed on the shared background executor, using ListItem's own diff
        // callback.
        setDiffConfig(BrvahAsyncDifferConfig.Builder(ListItem.DIFF_CALLBACK).setBackgroundThreadExecutor(ExecutorHolder.executor).build())
        // These view type numbers must match the values returned by resolveItemType.
        addItemType2(0, R.layout.contact_list_item)
        addItemType2(1, R.layout.message_tt_ad_cell)
        addItemType2(2, R.layout.message_gdt_ad_cell)
        addItemType2(3, R.layout.message_gm_ad_cell)
    }

    /**
     * Any entry that is not a contact or one of the three ad models throws, so only those four
     * kinds may be put in the data.
     */
    override fun resolveItemType(data: ListItem, position: Int): Int {
        return when (data) {
            is ContactListModel.Item -> 0
            is TTFeedAdModel -> 1
            is GDTFeedAdModel -> 2
            is GMFeedAdModel -> 3
            else -> throw IllegalArgumentException("Not support item:$data")
        }
    }

    /**
     * This runs once per created holder, so only settings that do not depend on the item are
     * applied here.
     */
    override fun initHolder(holder: BaseViewHolder, type: Int) {
        super.initHolder(holder, type)
        when (type) {
            0 -> {
                ContactListItemBinding.bind(holder.itemView).also {
                    it.swipeMessageItem.singleLeftTag = "ContactAdapter"
                    // This captures the listener as it is at creation; convertItem assigns it
                    // again so a listener set later still reaches reused rows.
                    it.onItemClick = itemClickListener
                }
            }
            1 -> {
                MessageTtAdCellBinding.bind(holder.itemView).apply {
                    adId = "002007"
                    clickListener = adClickListener
                }
            }
            2 -> {
                MessageGdtAdCellBinding.bind(holder.itemView).apply {
                    adId = "002007"
                    clickListener = adClickListener
                }
            }
            3 -> {
                MessageGmAdCellBinding.bind(holder.itemView).apply {
                    clickListener = adClickListener
                }
            }
        }
    }

    /**
     * The binding already attached to the view decides which branch runs, and each branch also
     * checks the item type, so a mismatched pair is skipped.
     */
    override fun convertItem(holder: BaseViewHolder, item: ListItem, position: Int) {
        super.convertItem(holder, item, position)

        when (val binding = DataBindingUtil.getBinding<ViewDataBinding>(holder.itemView)) {
            is ContactListItemBinding -> {
                if (item is ContactListModel.Item) {
                    binding.run {
                        data = item
                        swipeMessageItem.run {
                            // The existing callback is reused and only its item is swapped, so a
                            // recycled row always reports the contact it currently shows.
                            if (callback is ItemSwipeCallback) (callback as ItemSwipeCallback).item =
                                item
                            else callback = ItemSwipeCallback(item)
                        }
                        onItemClick = itemClickListener
                        swipeMessageItem.switchCheckMode(pickupMode)
                        swipeMessageItem.swipeable = pickupMode
                        // The checkbox state comes from the item's isSelected flag, which swipe
                        // toggles update.
                        swipeMessageItem.setChecked(item.isSelected)
                    }
                }
            }
            is MessageTtAdCellBinding -> {
                if (item is TTFeedAdModel) {
                    binding.run {
                        // Each value is passed with its variable id and the current value, so the
                        // binding is touched only when the value differs.
                        setVariableIfChanged(73, item.description, description)
                        setVariableIfChanged(63, item.source, source)
                        setVariableIfChanged(31, item.imageUrl, imageUrl)
                        setVariableIfChanged(2, item.adKey, adKey)
                        setVariableIfChanged(52, item.psId, psId)

                        val nativeAd = item.data
                        // containerLayout is passed as both the ad container and the clickable
                        // view, and the item's listener receives the interaction events.
                        nativeAd.registerViewForInteraction(
                            binding.containerLayout,
                            binding.containerLayout,
                            item.adInteractionListener
                        )
                    }
                }
            }
            is MessageGdtAdCellBinding -> {
                if (item is GDTFeedAdModel) {
                    binding.run {
                        val ad = item.adView
                        val adContainer = containerMailListAd
                        setVariableIfChanged(2, item.adKey, adKey)
                        setVariableIfChanged(52, item.psId, psId)
                        val childCount = adContainer.childCount
                        // When the same ad view is already the first child, nothing is removed or
                        // re-rendered.
                        if (childCount > 0 && adContainer.getChildAt(0) == ad) {
                            return@run
                        }

                        if (childCount > 0) {
                            adContainer.removeAllViews()
                        }
                        // Detach the ad view from any previous container before re-adding it.
                        (ad.parent as? ViewGroup)?.removeView(ad)
                        // Exceptions from render are swallowed, so a failed render leaves the view
                        // attached and binding carries on.
                        adContainer.addView(ad)
                        try {
                            ad.render()
                        } catch (ignore: Exception) {
                        }
                    }
                }
            }
            is MessageGmAdCellBinding -> {
                if (item is GMFeedAdModel) {
                    binding.run {
                        setVariableIfChanged(73, item.description, description)
                        setVariableIfChanged(63, item.source, source)
                        setVariableIfChanged(31, item.imageUrl, imageUrl)
                        setVariableIfChanged(2, item.adKey, adKey)
                        setVariableIfChanged(52, item.psId, psId)

                        // Maps the views in the GM ad cell layout to the title, source,
                        // description, call-to-action and icon slots the SDK fills in.
                        val viewBinder = GMViewBinder.Builder(R.layout.message_gm_ad_cell)
                            .titleId(R.id.tvGMFeedAdTitle)
                            .sourceId(R.id.tvGMFeedAdSource)
                            .descriptionTextId(R.id.tvGMFeedAdDesc)
                            .callToActionId(R.id.containerGMAd)
                            .iconImageId(R.id.ivGMFeedAdImg)
                            .build()

                        val gmNativeAd = item.data
                        gmNativeAd.setNativeAdListener(item.adListener)

                        // These five views are passed as the clickable views for the ad.
                        val registeredViews = mutableListOf<View>().apply {
                            add(containerGMAd)
                            add(containerLayout)
                            add(ivGMFeedAdImg)
                            add(tvGMFeedAdTitle)
                            add(tvGMFeedAdSource)
                        }

                        // containerGMAd is the ad container, and null is passed for the creative
                        // view list.
                        gmNativeAd.registerView(
                            binding.containerGMAd,
                            registeredViews,
                            null,
                            viewBinder
                        )
                    }
                }
            }
        }
        // Forces pending binding changes onto the views now, during this bind, instead of waiting
        // for the next frame.
        DataBindingUtil.getBinding<ViewDataBinding>(holder.itemView)?.executePendingBindings()
    }

    override fun createHeaderViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The empty ad-header layout is used when the header id is -1; every other id gets the
        // section header layout.
        val holder = when (getHeaderId(viewType)) {
            -1L -> {
                object : RecyclerView.ViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.layout_contact_header_ad_empty, parent, false)
                ) {}
            }
            else -> {
                object : RecyclerView.ViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.contact_list_segment_header, parent, false)
                ) {}
            }
        }
        return holder
    }

    /**
     * Declared inner so it can read the adapter's data and swipeListener.
     */
    inner class ItemSwipeCallback(var item: ContactListModel.Item) : SwipeLayout.SwipeCallback {
        override fun onSwipeStateChanged(
            view: SwipeLayout,
            lastRevealedItemIndex: Int,
            currentState: Int,
            forward: Boolean
        ) {
        }

        override fun onSwipeToggled(view: SwipeLayout, isOpened: Boolean) {
            // Looks up the contact by key in the current data, so the entry whose flag changes is
            // the one now in the list, which may be a different instance from the callback's item.
            val targetItem = data.find {
                it is ContactListModel.Item &&
                        it.key == item.key
            } as? ContactListModel.Item

            // Opening a swipe marks the contact selected and closing it clears the flag; the flag
            // is written only when it changes.
            if (targetItem?.isSelected != isOpened) {
                targetItem?.isSelected = isOpened
            }

            // The listener receives the callback's own item, not the entry found in data.
            swipeListener?.invoke(view, this@ItemSwipeCallback.item)
        }

        override fun onButtonClicked(view: SwipeLayout, config: SwipeLayout.SwipeButtonConfig) {
        }
    }

    override fun getItem2(position: Int): Indexable? {
        // Positions outside the data, and entries that are not Indexable, give null.
        return if (position in 0 until data.size) {
            data[position] as? Indexable
        } else null
    }

    override fun bindHeaderViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        // Out-of-range positions and null holders are ignored; only contact rows set the header
        // text.
        if (position !in 0 until data.size || holder == null) return
        when (data[position]) {
            is ContactListModel.Item -> {
                // The header layout must contain tvDeptName, or findViewById returns null and
                // setting the text throws.
                holder.itemView.findViewById<TextView>(R.id.tvDeptName)
                    .text = (data[position] as ContactListModel.Item).headerTitle
            }
        }
    }

    /**
     * @return -1 表示不展示header布局**/
    override fun getHeaderId(position: Int): Long {
        // Positions outside the data return 35L; inside the data, a contact with sectionIndex 2
        // gives header id 2, and every ad entry gives -1.
        if (position !in 0 until data.size) return 35L
        return when (data[position]) {
            is ContactListModel.Item -> {
                (data[position] as ContactListModel.Item).sectionIndex
            }
            else -> -1L
        }
    }

}
