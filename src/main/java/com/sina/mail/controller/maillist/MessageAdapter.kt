/*
 * Turns a mixed list of mail threads, a top filter button, banners, reminders and several kinds of
 * feed ads into RecyclerView rows. resolveItemType maps each item class to an integer view type,
 * init registers a layout for each type, initHolder binds that layout once per holder and wires
 * its click callbacks, and convertItem fills the binding from the item on every bind. Selection
 * and edit mode are shared state: selectedKeys holds the ids of checked threads, SwipeCallback and
 * setEditMode change it, and LiveData publishes the selected and total thread counts.
 * setListWithAd and buildDisplayList build the shown list by placing ads at their positions and
 * then adding the top button and banners.
 */
package com.sina.mail.controller.maillist

import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.util.Consumer
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import app.binding.BindingAdapters
import cn.evvitra.ad.inland.base.adapter.EvvitraBidderSource
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qq.e.ads.cfg.VideoOption
import com.sina.lib.common.adapter.BaseMultiQuickAdapter
import com.sina.lib.common.adapter.ExecutorHolder
import com.sina.lib.common.adapter.ListItem
import com.sina.lib.common.ext.setIfChanged
import com.sina.lib.common.ext.setVariableIfChanged
import com.sina.lib.common.lifecycle.Combine2LiveData
import com.sina.lib.common.lifecycle.NNMutableLiveData
import com.sina.lib.common.util.ViewConsumer
import com.sina.lib.common.widget.AttachAwareView
import com.sina.lib.common.widget.SwipeLayout
import com.sina.mail.MailApp
import com.sina.mail.common.utils.DateTimeUtils
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.maillist.ad.AdCloseClickHelper
import com.sina.mail.controller.maillist.ad.PromotionAdLoader
import com.sina.mail.databinding.AllMessageTipCellBinding
import com.sina.mail.databinding.ItemMessageBinding
import com.sina.mail.databinding.MessageBzAdCellBinding
import com.sina.mail.databinding.MessageFPlusBannerCellBinding
import com.sina.mail.databinding.MessageGdtAdCellBinding
import com.sina.mail.databinding.MessageGdtUnifiedAdCellBinding
import com.sina.mail.databinding.MessageMsAdCellBinding
import com.sina.mail.databinding.MessageMtAdCellBinding
import com.sina.mail.databinding.MessageReminderCellBinding
import com.sina.mail.databinding.MessageTopBtnCellNewBinding
import com.sina.mail.databinding.MessageTrashCellBinding
import com.sina.mail.databinding.MessageTtAdCellNewBinding
import com.sina.mail.free.R
import com.sina.mail.core.MailCore
import com.sina.mail.model.proxy.AccountProxy
import com.sina.mail.newcore.attachment.AttachmentModel
import com.sina.mail.util.FileTypeIcons
import com.umeng.analytics.MobclickAgent
import com.chad.library.adapter.base.diff.BrvahAsyncDifferConfig
import app.ad.feed.AllMessageTipModel
import app.ad.feed.BzFeedAdModel
import app.ad.feed.CenterTextTipsModel
import app.ad.feed.EmailItem
import app.maillist.item.EmailListModel
import app.ad.feed.FeedAdModel
import app.ad.feed.GdtFeedAdModel
import app.ad.feed.GdtUnifiedFeedAdModel
import app.ad.feed.MailAttachment
import app.ad.feed.MailThreadItem
import app.ad.feed.MTFeedModel
import app.ad.feed.PlaceholderItem
import app.ad.feed.RecyclerAdModel
import app.ad.feed.StringItem
import app.ad.feed.TTFeedAdModel
import app.ad.feed.TrashModel
import app.media.RoundedBackground

/**
 * The hosting screen sets the callback properties. initHolder copies topButtonClickListener,
 * onBannerClose, onBannerSelected and onAdCloseClick into each holder when it is created, so
 * reassigning them later reaches only holders created afterwards. onItemClick, onRemoteSearchClick
 * and onAttachmentClick are read when the click happens.
 */
class MessageAdapter :
    BaseMultiQuickAdapter<ListItem, BaseViewHolder>() {

    /**
     * Handed to reminder cells whose code is 4 as their action click handler, exactly as it is, so
     * a null value reaches the cell as null.
     */
    var takeMailCallback: Consumer<String>? = null
    /**
     * Read when an ad's close button is clicked and passed on to AdCloseClickHelper.onAdClosed.
     */
    var adCloseHandler: PromotionAdLoader? = null

    /**
     * Captured by banner cells (type 7) in initHolder, together with onBannerClose.
     */
    var onBannerSelected: ((List<String>) -> Unit)? = null
    var onBannerClose: (() -> Unit)? = null
    /**
     * Called with the PlaceholderItem found at the tapped row's current adapter position.
     */
    var onRemoteSearchClick: ((PlaceholderItem) -> Unit)? = null

    /**
     * Read only by buildDisplayList, so changing any of these flags affects only the next list
     * that is built.
     */
    var showTrashBanner: Boolean = false
    var showAdBanner: Boolean = false
    var showRenewalReminder: Boolean = false

    /**
     * Copied onto each row's SwipeLayout in convertItem.
     */
    var swipeable: Boolean = false
    var allowFullSwipe: Boolean = false
    /** Whether a row's swipe menu offers the "more" options button. */
    var showMailOptionMenu: Boolean = true
    /** Whether a row shows its first attachments under the summary. */
    var attachmentsVisible: Boolean = true

    /**
     * Change it through setEditMode, which also toggles load-more, clears the selection and
     * rebinds the rows. convertItem reads it to shift rows by 40dp and to switch the SwipeLayout
     * into check mode.
     */
    var inEditMode: Boolean = false
    /**
     * Called by setEditMode after the new state is stored, before the posted rebind runs.
     */
    var onEditModeChanged: ((inEditMode: Boolean) -> Unit)? = null

    /**
     * Called from SwipeCallback.onButtonClicked with the thread the row currently shows.
     */
    var onSwipeConfig: ((MailThreadItem, SwipeLayout.SwipeButtonConfig) -> Unit)? = null
    /**
     * initHolder reads it at click time, and a click that carries a null item is ignored.
     */
    var onItemClick: ((MailThreadItem) -> Unit)? = null
    /**
     * Captured by top-button cells (type 2) when their holder is created.
     */
    var topButtonClickListener: ViewConsumer? = null
    /**
     * Set as the click action on the first and second attachment areas, but only when that
     * attachment is an AttachmentModel.
     */
    var onAttachmentClick: ((MailAttachment, MailThreadItem) -> Unit)? = null

    private val adCloseClickHelper by lazy { AdCloseClickHelper() }
    /**
     * Ids of the checked threads. The LinkedHashSet keeps check order and ignores duplicates. Ids
     * stay here even after their thread leaves the list, but the counts come from selectedItems,
     * which only counts threads still in data. The set is cleared only when edit mode is left.
     */
    val selectedKeys = LinkedHashSet<String>()
    /**
     * Given to trash cells in initHolder, and forwards the cell's email string to
     * onFolderActionClicked.
     */
    private val trashClickListener = Consumer<String> {
        this.onFolderActionClicked(it)
    }

    /**
     * The reminder listeners below are chosen per reminder code in convertItem. Each forwards the
     * cell's string to its handler.
     */
    private val reminderClickListener = Consumer<String> {
        this.onRenewalClicked(it)
    }

    private val reminderCloseListener = Consumer<String> {
        this.onCloseClicked()
    }

    /**
     * Builds a new VipRenewalConsumer for this adapter on every click.
     */
    private val vipRenewalListener = Consumer<String> {
        VipRenewalConsumer(this, 0).accept(it)
    }

    private val reminderDismissListener = Consumer<String> {
        this.onReminderCloseClicked(it)
    }

    /**
     * Tells AttachAwareView rows when they are attached to or detached from the RecyclerView's
     * window. onAttachedToRecyclerView adds it and onDetachedFromRecyclerView removes it, so a
     * detached RecyclerView keeps no reference to it.
     */
    private val onChildAttachStateChangeListener = object : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewAttachedToWindow(view: View) {
            (view as? AttachAwareView)?.setAttachedToRecyclerView(true)
        }

        override fun onChildViewDetachedFromWindow(view: View) {
            (view as? AttachAwareView)?.setAttachedToRecyclerView(false)
        }
    }

    /**
     * Read by buildDisplayList, which puts topBtnModel at index 0 when this is true.
     */
    var showTopButton: Boolean = true

    // region Models

    val topBtnModel: StringItem by lazy { StringItem(context.getString(R.string.filter)) }
    /**
     * trashItem, allMessageTipItem and renewalReminderItem are created once in init from the
     * current account's email. Only renewalReminderItem can be replaced later.
     */
    val trashItem: TrashModel
    private val allMessageTipItem: AllMessageTipModel
    var renewalReminderItem: EmailItem
    /**
     * Number of selected threads that are present in data. The data observer,
     * SwipeCallback.updateSelection and setEditMode keep it up to date.
     */
    val selectedCountLiveData = NNMutableLiveData(0)
    /**
     * Number of MailThreadItem rows in data, refreshed by the data observer.
     */
    private val messageCountLiveData = NNMutableLiveData(0)

    /**
     * Emits the pair (selected, total). For example, with 2 of 15 threads checked it emits (2,
     * 15).
     */
    val countLiveData: Combine2LiveData<Int, Int, Pair<Int, Int>> =
        Combine2LiveData(selectedCountLiveData, messageCountLiveData) { selected, total ->
            Pair(selected!!, total!!)
        }

    /**
     * messageCounter matches only thread rows. selectedCounter also requires the thread's id to be
     * in selectedKeys, and selectedItems uses it to filter data.
     */
    val messageCounter: (ListItem) -> Boolean = { it is MailThreadItem }
    val selectedCounter: (ListItem) -> Boolean = { it is MailThreadItem && selectedKeys.contains(it.id) }

    // endregion

    init {
        // List diffs are computed on ExecutorHolder.executor using ListItem.DIFF_CALLBACK, so
        // comparing large lists stays off the main thread.
        setDiffConfig(
            BrvahAsyncDifferConfig.Builder(ListItem.DIFF_CALLBACK)
                .setBackgroundThreadExecutor(ExecutorHolder.executor).build()
        )
        // Each view type here must match the number that resolveItemType returns and the case in
        // initHolder. A type without a registered layout has no view to inflate.
        addItemType2(1, R.layout.item_message)
        addItemType2(2, R.layout.message_top_btn_cell_new)
        addItemType2(3, R.layout.message_gdt_ad_cell)
        addItemType2(9, R.layout.message_gdt_unified_ad_cell)
        addItemType2(4, R.layout.message_tt_ad_cell_new)
        addItemType2(6, R.layout.message_trash_cell)
        addItemType2(10, R.layout.message_reminder_cell)
        addItemType2(13, R.layout.message_bz_ad_cell)
        addItemType2(14, R.layout.message_ms_ad_cell)
        addItemType2(15, R.layout.message_mt_ad_cell)
        addItemType2(7, R.layout.message_f_plus_banner_cell)
        addItemType2(8, R.layout.layout_text_center)
        addItemType2(11, R.layout.all_message_tip_cell)
        addItemType2(12, R.layout.item_goto_remote_search)

        // Recomputes both counts after whole-list changes, inserts and removals. Item-change and
        // move notifications are not overridden, so they leave the counts as they were.
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                selectedCountLiveData.setIfChanged(selectedItems.size)
                messageCountLiveData.setIfChanged(messageItems.size)
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                selectedCountLiveData.setIfChanged(selectedItems.size)
                messageCountLiveData.setIfChanged(messageItems.size)
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                selectedCountLiveData.setIfChanged(selectedItems.size)
                messageCountLiveData.setIfChanged(messageItems.size)
            }
        })

        // The account picked in memory: the adapter is made on the main thread, where the store
        // is not read; the list screen sets the account's items when it opens a folder.
        val currentEmail = MailCore.accountRepo.currentAccount.value?.email ?: ""
        // These rows keep this email until the screen replaces them. Only renewalReminderItem is a
        // var.
        trashItem = TrashModel(currentEmail)
        allMessageTipItem = AllMessageTipModel(currentEmail)
        renewalReminderItem = EmailItem(currentEmail, 4)
    }

    /**
     * Looks up the binding that initHolder attached to the row and fills it according to its
     * binding class. An item whose class does not match its binding is skipped. Center-text tips
     * have no binding and are filled by view id further down. executePendingBindings at the end
     * applies the variable changes right away, so the row shows its new values before it is laid
     * out.
     */
    override fun convertItem(holder: BaseViewHolder, item: ListItem, position: Int) {
        val binding = DataBindingUtil.getBinding<ViewDataBinding>(holder.itemView)
        when (binding) {
            is ItemMessageBinding -> if (item is MailThreadItem) binding.apply {
                setContact(item)
                setVariableIfChanged(64, item.displayDate, sender)
                setVariableIfChanged(75, item.summary, timeText)
                setVariableIfChanged(71, item.subject, summary)

                setVariableIfChanged(85, !item.isDraft, checked)
                val readState = item.isUnread
                setVariableIfChanged(73, readState, unread)
                setVariableIfChanged(31, item.isTop, flagged)
                val hasAttachment1 = item.hasAttachment
                setVariableIfChanged(32, hasAttachment1, expanded)

                // True only for two or more attachments. For example, one attachment gives false,
                // while hasAttachment1 above is true.
                val hasAttachment = item.attachments.size > 1
                setVariableIfChanged(33, hasAttachment, enabled)

                // In edit mode, 40dp is converted to pixels and rounded half away from zero, and a
                // result of 0 becomes 1. For example, at density 2.625 the value is 105.0, then
                // 105.5, truncated to 105. Outside edit mode the offset is 0.
                val offset = if (inEditMode) {
                    val offsetPx = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        40f,
                        MailApp.getInstance().resources.displayMetrics
                    )
                    val roundedOffset = (if (offsetPx >= 0f) offsetPx + 0.5f else offsetPx - 0.5f).toInt()
                    if (roundedOffset == 0) 1 else roundedOffset
                } else {
                    0
                }
                setVariableIfChanged(69, offset, position)

                // A recycled row keeps its SwipeCallback and only points it at the new thread, so
                // swipe buttons and selection act on the thread shown now, not on the one bound
                // earlier.
                swipeLayout.run {
                    when (val cb = callback) {
                        is SwipeCallback -> cb.item = item
                        else -> callback = SwipeCallback(item)
                    }

                    swipeable = this@MessageAdapter.swipeable
                    // The check state comes from selectedKeys on every bind, so a recycled row
                    // never keeps the previous thread's check mark.
                    setChecked(item.id in selectedKeys)
                    switchCheckMode(this@MessageAdapter.inEditMode)
                    // When showMailOptionMenu is false, swipe buttons whose key is "more" are
                    // removed. All other buttons keep their order.
                    setButtons(if (showMailOptionMenu) item.swipeActions else item.swipeActions.filter { it.key != "more" })
                }

                val attachmentCount = item.attachments.size
                val players = buildString {
                    if (attachmentCount > 2) {
                        append("")
                        append(attachmentCount)
                        append("")
                    }
                }
                binding.senderView.text = players
                // The second attachment is taken only when there are at least two, so get(1) never
                // runs on a shorter list.
                val firstAttachment = item.attachments.firstOrNull()
                val secondAttachment = item.attachments.run {
                    if (attachmentCount > 1) {
                        get(1)
                    } else {
                        null
                    }
                }
                // The attachment area shows only when attachmentsVisible is true and the thread
                // has at least one attachment. Otherwise it is GONE and takes no space.
                val labelContainerVisibility = if (attachmentsVisible && attachmentCount > 0) View.VISIBLE else View.GONE
                val labelContainer = binding.labelContainer
                labelContainer.visibility = labelContainerVisibility
                // The first attachment fills timeView with its name and starIcon with an icon
                // chosen by its MIME type. The click action is set only for an AttachmentModel.
                binding.timeView.apply {
                    if (firstAttachment != null) {
                        val att = firstAttachment
                        text = att.name
                        val type = att.mimeType
                        val iconForMimeType = FileTypeIcons.getIconForMimeType(type)
                        binding.starIcon.setImageResource(iconForMimeType)
                        if (att is AttachmentModel) {
                            labelContainer.setOnClickListener {
                                onAttachmentClick?.invoke(att, item)
                            }
                        }
                    }
                }
                // The second attachment fills labelView and syncIcon the same way and clicks
                // through actionContainer.
                secondAttachment?.let {
                    binding.labelView.text = it.name
                    val mimeType = it.mimeType
                    val iconForMimeType = FileTypeIcons.getIconForMimeType(mimeType)
                    binding.syncIcon.setImageResource(iconForMimeType)
                    if (it is AttachmentModel) {
                        binding.actionContainer.setOnClickListener { _ ->
                            onAttachmentClick?.invoke(it, item)
                        }
                    }
                }
                // The name's maximum width is 185dp for a single attachment and 70dp for any other
                // count, using the same rounding as the edit-mode offset. For example, 185dp at
                // density 3 gives 555px.
                if (attachmentCount == 1) {
                    val widthPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        185f,
                        context.resources.displayMetrics)
                    val maxWidthPx = (if (widthPx >= 0f) widthPx + 0.5f else widthPx - 0.5f).toInt()
                    binding.timeView.maxWidth = if (maxWidthPx == 0) 1 else maxWidthPx
                } else {
                    val widthPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        70f,
                        context.resources.displayMetrics)
                    val maxWidthPx = (if (widthPx >= 0f) widthPx + 0.5f else widthPx - 0.5f).toInt()
                    binding.timeView.maxWidth = if (maxWidthPx == 0) 1 else maxWidthPx
                }

                // statusView is shown only when item.color is 0 and avatarUrl is non-null. It then
                // shows avatarUrl, tinted by iconRes when that is a positive resource id. Every
                // other combination hides it.
                val bb = item.color
                val sb = binding.statusView
                val obj = item.color
                if (bb != null) {
                    if (obj != null) {
                        if (obj == 0) {
                            if (item.avatarUrl != null) {
                                sb.text = item.avatarUrl
                                val aa = item.iconRes
                                if (aa != null && aa > 0) {
                                    sb.setTextColor(ContextCompat.getColorStateList(sb.context, aa))
                                }
                                sb.visibility = View.VISIBLE
                            } else {
                                sb.visibility = View.GONE
                            }
                        } else {
                            sb.visibility = View.GONE
                        }
                    } else {
                        sb.visibility = View.GONE
                    }
                } else {
                    sb.visibility = View.GONE
                }

                // The badge and more icon are shown together only when color is 1 and state is
                // non-null. State 1 gives green sync text and icon, and any other state gives the
                // error red pair. Every other case hides both.
                val cb = item.color
                val cc = binding.moreIcon
                val mm = binding.badgeView
                // badge view/ more icon view
                if (cb != null) {
                    val int = item.color
                    if (int != null && int == 1) {
                        if (item.state != null) {
                            mm.visibility = View.VISIBLE
                            cc.visibility = View.VISIBLE
                            mm.text = item.avatarUrl
                            val state = item.state
                            if (state == null || state != 1) {
                                with(BindingAdapters.ViewBindingAdapters) { mm.setTextColorRes(R.color.download_error) }
                                BindingAdapters.loadImage(cc, R.drawable.ic_send_fail_red)
                            } else {
                                with(BindingAdapters.ViewBindingAdapters) { mm.setTextColorRes(R.color.send_sync_green) }
                                BindingAdapters.loadImage(cc, R.drawable.ic_send_sync_green)
                            }
                        } else {
                            mm.visibility = View.GONE
                            cc.visibility = View.GONE
                        }
                    } else {
                        mm.visibility = View.GONE
                        cc.visibility = View.GONE
                    }
                } else {
                    mm.visibility = View.GONE
                    cc.visibility = View.GONE
                }

                // malformed tag names or colors are ignored
                runCatching {
                    // The first label's chip shows its first character in the label's colors. It
                    // is shown only when the thread is flagged and the label has a name, text
                    // color and background color. Otherwise it is INVISIBLE, which keeps its
                    // space.
                    val kk = item.labels.firstOrNull()?.tagName?.substring(0, 1)
                    val labelTextColor = item.labels.firstOrNull()?.tagTextColor
                    val labelBgColor = item.labels.firstOrNull()?.tagBgColor
                    val ff = item.isFlagged
                    binding.subjectView.apply {
                        if (ff && kk != null && labelTextColor != null && labelBgColor != null) {
                            visibility = View.VISIBLE
                            text = kk
                            setTextColor(Color.parseColor(labelTextColor))
                            background = RoundedBackground.create(Color.parseColor(labelBgColor), 8.0f)
                        } else {
                            visibility = View.INVISIBLE
                            binding.noteView.visibility = View.INVISIBLE
                        }
                    }

                    // The second chip decides its own visibility from label index 1, so it can
                    // become visible again right after the hidden branch above.
                    binding.noteView.apply {
                        val ll = item.labels.getOrNull(1)?.tagName?.substring(0, 1)
                        val labelTextColor2 = item.labels.getOrNull(1)?.tagTextColor
                        val labelBgColor2 = item.labels.getOrNull(1)?.tagBgColor

                        if (item.isFlagged && ll != null && labelTextColor2 != null && labelBgColor2 != null) {
                            visibility = View.VISIBLE
                            text = ll
                            setTextColor(Color.parseColor(labelTextColor2))
                            background = RoundedBackground.create(Color.parseColor(labelBgColor2), 8.0f)
                        } else {
                            visibility = View.INVISIBLE
                        }
                    }
                }

                // The encrypted marker shows only for encrypted threads and is GONE otherwise.
                val encrypted = item.isEncrypted
                val avatarIcon = binding.avatarIcon
                if (encrypted) {
                    avatarIcon.visibility = View.VISIBLE
                } else {
                    avatarIcon.visibility = View.GONE
                }

                // time
                val time = item.time
                val sendTimeIcon = binding.ivMessageSendTime
                val tv = binding.previewView
                // A time of 0 shows item.sender in the sketch color and hides the send-time icon.
                // Any other time shows the relative time from DateTimeUtils.formatRelativeTime, in
                // the primary color, with the icon visible.
                if (time == 0L) {
                    val sketchColor = R.color.message_item_sketch_color_new
                    if (sketchColor > 0) {
                        tv.setTextColor(
                            ContextCompat.getColorStateList(tv.context, sketchColor)
                        )
                    }
                    sendTimeIcon.visibility = View.GONE
                    setVariableIfChanged(80, item.sender, binding.subject)
                } else {
                    val primaryColor = R.color.colorPrimary
                    if (primaryColor > 0) {
                        tv.setTextColor(
                            ContextCompat.getColorStateList(tv.context, primaryColor)
                        )
                    }
                    sendTimeIcon.visibility = View.VISIBLE
                    setVariableIfChanged(
                        80, DateTimeUtils.formatRelativeTime(item.time, null), binding.subject
                    )
                }

            }
            is MessageTopBtnCellNewBinding -> if (item is StringItem) binding.run {
                // A count of 1 shows searchIcon and hides titleView, and any other count does the
                // opposite. setFilterType sets the count, so setFilterType(1) gives the icon and
                // setFilterType(3) gives the title.
                setVariableIfChanged(6, item.text, mText)

                val count = item.count
                val nc = titleView
                val nd = searchIcon

                if (count == 1) {
                    nd.visibility = View.VISIBLE
                    nc.visibility = View.GONE
                } else {
                    nd.visibility = View.GONE
                    nc.visibility = View.VISIBLE
                }
            }
            is MessageTtAdCellNewBinding -> if (item is TTFeedAdModel) binding.run {
                // The cell's variable ids: 78 description, 68 title, 2 ad key, 55 psId,
                // 62 personalized flag, 61 download flag, 34 image url.
                setVariableIfChanged(78, item.description, mSubtitle)
                setVariableIfChanged(68, item.source, mTitle)
                setVariableIfChanged(2, item.adKey, mAppId)
                setVariableIfChanged(55, item.psId, mSlotId)
                setVariableIfChanged(62, item.showPersonalizedFlag, mTitleVisible)
                setVariableIfChanged(61, item.showDownloadAppFlag, mLabelVisible)

                // adContainer is registered both as the ad container and as its clickable view,
                // with the item's interaction listener.
                val cl = adContainer
                val ca = item.adInteractionListener
                val data = item.data
                data.registerViewForInteraction(adContainer, cl, ca)

                val imageMode = data.imageMode
                val adView = adImage
                val cl2 = videoContainer

                // When imageMode is 5, the SDK's adView goes into videoContainer and adImage stays
                // INVISIBLE. The view is added only when it has no parent yet, so a view already
                // attached, such as in this same row, is left in place. Any other mode loads the
                // image URL through variable 34.
                if (imageMode == 5) {
                    cl2.visibility = View.VISIBLE
                    adView.visibility = View.INVISIBLE

                    val view = data.adView
                    if (view != null && view.parent == null) {
                        cl2.removeAllViews()
                        cl2.addView(view)
                    }
                } else {
                    cl2.visibility = View.GONE
                    adView.visibility = View.VISIBLE

                    val url = item.imageUrl
                    setVariableIfChanged(34, url, mImageUrl)
                }
            }
            is MessageGdtAdCellBinding -> if (item is GdtFeedAdModel) binding.run {
                val bannerView = containerMailListAd
                setVariableIfChanged(2, item.adKey, adKey)
                setVariableIfChanged(52, item.psId, psId)

                // A row that already holds this exact adView is not touched again. Otherwise the
                // old views are removed and the adView is moved here, because an Android view can
                // have only one parent. Exceptions from render are dropped, so a failed render
                // leaves the view added but blank.
                val childCount = bannerView.childCount

                val nativeAdView = item.adView
                if (childCount > 0 && bannerView.getChildAt(0) == nativeAdView) {
                    // 广告未更新,什么都不做
                } else {
                    // bannerView需要更新， 移除之前的广告View
                    if (childCount > 0) {
                        bannerView.removeAllViews()
                    }
                    // 解除NativeAdView与之前ViewGroup的绑定关系
                    (nativeAdView.parent as? ViewGroup)?.removeView(nativeAdView)
                    // 向ViewGroup中添加NativeAdView
                    bannerView.addView(nativeAdView)
                    try {
                        nativeAdView.render()
                    } catch (e: Exception) {
                    }
                }
            }
            is MessageGdtUnifiedAdCellBinding -> if (item is GdtUnifiedFeedAdModel) binding.run {
                // Data binding variable ids are shared across the app, so 78, 68, 2, 55, 62, 61
                // and 34 carry the same values here as in the TT cell above.
                val nadData = item.adData

                setVariable(78, nadData.desc)
                setVariable(68, nadData.title)
                setVariable(2, item.adKey)
                setVariable(55, item.psId)
                setVariable(62, item.showPersonalizedFlag)
                setVariable(61, item.showDownloadAppFlag)

                val clickableViews: List<View> = listOf(adRoot)

                // Binds the ad to adContainer with zero-size layout params and makes adRoot the
                // clickable view.
                nadData.bindAdToView(context, adContainer, FrameLayout.LayoutParams(0, 0), clickableViews)

                nadData.setNativeAdEventListener(item.adInteractionListener)

                // Pattern type 2 plays muted video in adMediaView with autoplay policy 1. Any
                // other pattern shows adImage from imgUrl.
                if (nadData.adPatternType == 2) {
                    adMediaView.visibility = View.VISIBLE
                    adImage.visibility = View.INVISIBLE
                    val videoOption = VideoOption.Builder()
                        .setAutoPlayPolicy(1).setAutoPlayMuted(true)
                        .build()
                    nadData.bindMediaView(adMediaView, videoOption, null)
                } else {
                    adMediaView.visibility = View.GONE
                    adImage.visibility = View.VISIBLE
                    setVariable(34, nadData.imgUrl)
                }
            }
            is MessageBzAdCellBinding -> if (item is BzFeedAdModel) binding.run {
                val data = item.data
                setVariable(78, data.description)
                setVariable(68, data.title)
                setVariable(2, item.adKey)
                setVariable(55, item.psId)
                setVariable(62, item.showPersonalizedFlag)
                setVariable(61, item.showDownloadAppFlag)

                val videoContainer = data.viewContainer
                // All of this is done only when the SDK gives a FrameLayout container. Otherwise
                // the cell gets only its texts. The container is cleared, then either the video
                // view or the row's own adImage is moved into it, so adImage is taken out of its
                // place in the binding's layout.
                if (videoContainer is FrameLayout) {
                    videoContainer.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                    videoContainer.removeAllViews()

                    val itemView = adImage
                    (itemView.parent as? ViewGroup)?.removeView(itemView)

                    // 添加播放控件到VideoContainer中
                    if (data.isVideo) {
                        val videoView = data.videoView
                        if (videoView != null) {
                            videoContainer.addView(videoView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                        }
                    } else {
                        videoContainer.addView(itemView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                        val url = data.imageUrl
                        BindingAdapters.loadImage(itemView, url)
                    }

                    // The SDK container is then moved under adContainer, first being detached from
                    // any earlier parent. rootLayout and the container are registered as
                    // clickable.
                    val imageView = adContainer
                    imageView.removeAllViews()
                    if (videoContainer.parent != null) {
                        (videoContainer.parent as ViewGroup).removeView(videoContainer)
                    }
                    imageView.addView(videoContainer)

                    val clickableViews: List<View> = listOf(rootLayout, videoContainer)
                    data.registerViewForInteraction(clickableViews)
                }
            }
            is MessageMsAdCellBinding -> if (item is RecyclerAdModel) binding.run {
                val data = item.data
                setVariable(78, data.desc)
                setVariable(68, data.title)
                setVariable(2, item.adKey)
                setVariable(55, item.psId)
                setVariable(62, item.showPersonalizedFlag)
                setVariable(61, item.showDownloadAppFlag)

                // adRoot is both the container and the only clickable view.
                val container = this.adRoot
                data.bindAdToView(context, container, listOf<View>(container), item.adInteractionListener)

                // Pattern type 2 binds the media view into adFrame. Any other pattern shows the
                // first image URL, or null when imgUrls is empty.
                if (data.adPatternType == 2) {
                    adFrame.visibility = View.VISIBLE
                    adImage.visibility = View.INVISIBLE
                    data.bindMediaView(adFrame, item.adMediaListener)
                } else {
                    adFrame.visibility = View.GONE
                    adImage.visibility = View.VISIBLE
                    val urls = data.imgUrls
                    setVariable(34, urls.firstOrNull())
                }

                val platform = data.platform
                when {
                    platform != null && platform.hashCode() == 67034 && platform == "" -> {
                        BindingAdapters.loadImage(adIcon, R.drawable.ic_tt_ad_feed_logo)
                    }
                    platform != null && platform.hashCode() == 70423 && platform == "" -> {
                        BindingAdapters.loadImage(adIcon, R.drawable.ic_gdt_ad_feed_logo)
                    }
                    platform != null && platform.hashCode() == 76666 && platform == "" -> {
                        BindingAdapters.loadImage(adIcon, R.drawable.ic_mt_feed_logo)
                    }
                    else -> {
                        BindingAdapters.loadImage(adIcon, R.drawable.ic_ms_feed_logo)
                    }
                }
            }
            is MessageMtAdCellBinding -> if (item is MTFeedModel) binding.run {
                val data = item.data
                setVariable(78, data.evvitraNativeAdData.description)
                setVariable(68, data.evvitraNativeAdData.title)
                setVariable(2, item.adKey)
                setVariable(55, item.psId)
                setVariable(62, item.showPersonalizedFlag)
                setVariable(61, item.showDownloadAppFlag)

                val container = root as ViewGroup
                val clickableViews = listOf<View>(container)

                // Native type 4 puts nativeMediaAdView into videoContainer when the view has no
                // parent. Each bind in this branch also calls notifyWinPrice(0.0, OtherReason).
                if (data.evvitraNativeAdData.evvitraNativeType == 4) {
                    videoContainer.visibility = View.VISIBLE
                    adImage.visibility = View.INVISIBLE

                    data.notifyWinPrice(0.0, EvvitraBidderSource.OtherReason)
                    val view = data.nativeMediaAdView
                    if (view != null && view.parent == null) {
                        videoContainer.removeAllViews()
                        videoContainer.addView(view)
                    }
                } else {
                    // The brand image is shown only when brandUrl is not empty.
                    val urls = data.evvitraNativeAdData.brandUrl
                    if (urls.isNotEmpty()) {
                        videoContainer.visibility = View.GONE
                        adImage.visibility = View.VISIBLE
                        setVariable(34, data.evvitraNativeAdData.brandUrl)
                    }
                }
                BindingAdapters.loadImage(adIcon, R.drawable.ic_mt_feed_logo)

                // This needs the adapter's context to be a MessageListActivity2, and any other
                // context makes the cast throw. The whole row root is the clickable view.
                item.data.registerNativeView(context as MessageListActivity2,
                    container,
                    clickableViews,
                    null,
                    null,
                    item.adInteractionListener)
            }
            is MessageTrashCellBinding -> if (item is TrashModel) binding.run {
                setText(item.email)
            }
            is MessageReminderCellBinding -> if (item is EmailItem) binding.run {
                // The reminder code picks the action handler, label, button visibility and colors.
                // For example, code 4 gets takeMailCallback, the take_mail label, a visible button
                // and the store palette. Code 6 hides the button.
                val message = item
                val email = message.email
                setReminderText(email)
                val desc = message.description
                val returnTextDescription = reminderTitle
                returnTextDescription.setText(desc)
                setTitleClickHandler(reminderDismissListener)

                // Codes 1 and 5 share reminderClickListener and code 2 uses the VIP renewal
                // consumer. Any code not listed falls back to reminderCloseListener.
                val clickable = when (message.code) {
                    1 -> reminderClickListener
                    2 -> vipRenewalListener
                    4 -> takeMailCallback
                    5 -> reminderClickListener
                    else -> reminderCloseListener
                }
                setActionClickHandler(clickable)

                val actionName = when (message.code) {
                    1, 2 -> context.getString(R.string.renew_pay)
                    4 -> context.getString(R.string.take_mail)
                    5 -> context.getString(R.string.open_fplus)
                    else -> context.getString(R.string.update_zhi_zun)
                }

                val button = actionView

                button.text = actionName
                if (message.code == 6) {
                    button.visibility = View.GONE
                } else {
                    button.visibility = View.VISIBLE
                }

                val buttonTextColor = actionView
                val bgImage = rootLayout
                val dismissButton = titleView

                // Codes 1 and 2 use the F-plus colors and background, and codes 3 through 6 use
                // the store reminder ones. Any other code changes no colors or background.
                when (message.code) {
                    1, 2 -> {
                        returnTextDescription.setTextColor(
                            ContextCompat.getColor(context, R.color.fplus_command_btn_bg)
                        )
                        dismissButton.setTextColor(
                            ContextCompat.getColor(context, R.color.fplus_command_btn_bg)
                        )
                        buttonTextColor.setTextColor(
                            ContextCompat.getColor(context, R.color.remind_pay_text_color)
                        )
                        bgImage.setBackgroundResource(R.drawable.bg_item_fplus_reminder)
                    }
                    3, 4, 5, 6 -> {
                        returnTextDescription.setTextColor(
                            ContextCompat.getColor(context, R.color.remind_close)
                        )
                        buttonTextColor.setTextColor(
                            ContextCompat.getColor(context, R.color.remind_open_vip)
                        )
                        dismissButton.setTextColor(
                            ContextCompat.getColor(context, R.color.remind_close)
                        )
                        bgImage.setBackgroundResource(R.drawable.bg_item_store_reminder)
                    }
                }

            }
            is MessageFPlusBannerCellBinding -> if (item is EmailListModel) binding.run {
                setItems(item.emails)
            }
            is AllMessageTipCellBinding -> {
                if (item is AllMessageTipModel) {
                    binding.setTipText(item.email)
                }
            }
        }

        // Type-8 rows have no data binding, so their text view is found by id.
        if (item is CenterTextTipsModel) {
            val textView = holder.getView<TextView>(R.id.tvTextCenter)
            textView.text = item.text
        }

        // Null for rows without a binding, such as types 8 and 12.
        binding?.executePendingBindings()
    }

    /**
     * Runs once per created holder. It binds the layout so that getBinding in convertItem finds
     * it, and wires callbacks that do not depend on the item. Types 8 and 12 get no binding.
     */
    override fun initHolder(holder: BaseViewHolder, itemType: Int) {
        val view = holder.itemView
        when (itemType) {
            1 -> {
                // The non-null assertion requires item_message to be a data binding layout. The
                // tag must match the one closeSwipeLayout uses, so that all rows close together.
                DataBindingUtil.bind<ItemMessageBinding>(view)!!.apply {
                    setOnItemClick { clicked -> clicked?.let { this@MessageAdapter.onItemClick?.invoke(it) } }
                    swipeLayout.singleLeftTag = "MessageAdapter"
                }
            }
            2 -> {
                DataBindingUtil.bind<MessageTopBtnCellNewBinding>(view)!!.setVariable(10, this@MessageAdapter.topButtonClickListener)
            }
            3 -> {
                // A click calls onAdCloseClick with the ad key and the extra string given by the
                // cell.
                MessageGdtAdCellBinding.bind(view).setClickListener(this@MessageAdapter.onAdCloseClick)
            }
            4 -> {
                DataBindingUtil.bind<MessageTtAdCellNewBinding>(view)!!.setVariable(14, this@MessageAdapter.onAdCloseClick)
            }
            6 -> {
                DataBindingUtil.bind<MessageTrashCellBinding>(view)!!.setTextConsumer(this@MessageAdapter.trashClickListener)
            }
            7 -> {
                DataBindingUtil.bind<MessageFPlusBannerCellBinding>(view)!!.apply {
                    setClickCallback(this@MessageAdapter.onBannerClose)
                    setItemsCallback(this@MessageAdapter.onBannerSelected)
                }
            }
            9 -> {
                DataBindingUtil.bind<MessageGdtUnifiedAdCellBinding>(view)!!.setVariable(14, this@MessageAdapter.onAdCloseClick)
            }
            10 -> {
                DataBindingUtil.bind<MessageReminderCellBinding>(view)
            }
            11 -> {
                DataBindingUtil.bind<AllMessageTipCellBinding>(view)
            }
            12 -> {
                // The item is looked up when the click happens, at the holder's current position,
                // so it is still correct after the list shifts. A row with no position gets null
                // from getOrNull and the click is ignored.
                view.setOnClickListener {
                    val item = data.getOrNull(holder.adapterPosition) as? PlaceholderItem
                    if (item != null) {
                        onRemoteSearchClick?.invoke(item)
                    }
                }
            }
            13 -> {
                DataBindingUtil.bind<MessageBzAdCellBinding>(view)!!.setVariable(14, this@MessageAdapter.onAdCloseClick)
            }
            14 -> {
                DataBindingUtil.bind<MessageMsAdCellBinding>(view)!!.setVariable(14, this@MessageAdapter.onAdCloseClick)
            }
            15 -> {
                DataBindingUtil.bind<MessageMtAdCellBinding>(view)!!.setVariable(14, this@MessageAdapter.onAdCloseClick)
            }
        }
    }

    /**
     * The numbers must match addItemType2 in init and the cases in initHolder. Any other item
     * class throws IllegalArgumentException, so every item placed in data must be one of these
     * classes.
     */
    override fun resolveItemType(item: ListItem, position: Int): Int {
        return when (item) {
            is MailThreadItem -> 1
            is StringItem -> 2
            is GdtFeedAdModel -> 3
            is GdtUnifiedFeedAdModel -> 9
            is TTFeedAdModel -> 4
            is BzFeedAdModel -> 13
            is RecyclerAdModel -> 14
            is MTFeedModel -> 15
            is TrashModel -> 6
            is EmailItem -> 10
            is EmailListModel -> 7
            is CenterTextTipsModel -> 8
            is AllMessageTipModel -> 11
            is PlaceholderItem -> 12
            else -> throw IllegalArgumentException("Not support item:$item")
        }
    }

    /**
     * Values 1 to 5 set the top button's text. Any other value changes only its count. If row 0 is
     * already a StringItem, its text is updated in place and the row is rebound. Otherwise
     * topBtnModel is inserted at index 0. For example, setFilterType(4) on a list that starts with
     * the button gives the star_flag text and count 4.
     */
    fun setFilterType(filterTypeValue: Int) {

        val old = data.getOrNull(0) as? StringItem
        topBtnModel.count = filterTypeValue
        when (filterTypeValue) {
            1 -> {
                topBtnModel.text = context.getString(R.string.filter)
                old?.text = context.getString(R.string.filter)
            }
            2 -> {
                topBtnModel.text = context.getString(R.string.remove_read_flag)
                old?.text = context.getString(R.string.remove_read_flag)
            }
            3 -> {
                topBtnModel.text = context.getString(R.string.attachment)
                old?.text = context.getString(R.string.attachment)
            }
            4 -> {
                topBtnModel.text = context.getString(R.string.star_flag)
                old?.text = context.getString(R.string.star_flag)
            }
            5 -> {
                topBtnModel.text = context.getString(R.string.filter_important)
                old?.text = context.getString(R.string.filter_important)
            }
        }

        if (old != null) {
            if (data.isNotEmpty()) {
                data[0] = old
                notifyItemChanged(0)
            }
        } else {
            data.add(0, topBtnModel)
            notifyItemInserted(0)
            // Tells the base adapter that the data grew by one after the insert at index 0.
            compatibilityDataSizeChanged(1)
        }
    }


    /** Shows [messages] with the feed ads placed at their list positions, and the banners. */
    fun setListWithAd(messages: List<ListItem>, ads: List<FeedAdModel>) {
        // Ads are inserted in ascending listPosition, so each position counts the ads already
        // inserted. For example, with 3 messages and ads at 1 and 10 (permanent) the result is
        // [m0, ad, m1, m2, ad]. A non-permanent ad at 10 is dropped. A negative position makes add
        // throw. The top button and banners added afterwards shift every index.
        val list = ArrayList(messages)
        for (ad in ads.sortedBy { it.listPosition }) {
            if (ad.listPosition <= list.size) list.add(ad.listPosition, ad) else if (ad.permanent) list.add(ad)
        }
        setList(buildDisplayList(list))
    }

    /**
     * Rebuilt from data on every read, so each access walks the whole list and returns a new list.
     */
    val messageItems: ArrayList<MailThreadItem>
        get() = data.filterIsInstanceTo(ArrayList())

    val selectedItems: ArrayList<ListItem>
        get() = data.filterTo(ArrayList()) { selectedCounter(it) }

    /**
     * Closes every open row swipe, because initHolder gives all rows this same tag.
     */
    fun closeSwipeLayout() {
        SwipeLayout.closeByTag("MessageAdapter")
    }

    /**
     * Does nothing if the mode is unchanged. Entering edit mode turns off load-more. Leaving it
     * turns load-more back on and clears all selections and the count. The full rebind is posted,
     * so it runs after the current call, such as a swipe callback, returns. Without an attached
     * RecyclerView the rebind does not happen.
     */
    fun setEditMode(value: Boolean) {
        if (inEditMode != value) {
            inEditMode = value
            loadMoreModule.isEnableLoadMore = !value
            if (!value) {
                selectedKeys.clear()
                selectedCountLiveData.setIfChanged(0)
            }
            recyclerViewOrNull?.post { notifyDataSetChanged() }
            onEditModeChanged?.invoke(value)
        }
    }

    /**
     * Each banner is inserted at index 1 in the order trash, renewal reminder, all-message tip, so
     * the one added last ends up first. With the top button and all three flags on, the result is
     * [top, tip, reminder, trash, ...]. An insert is skipped when index 1 already holds that type
     * or the list is empty. Without the top button, the banners go after the first message.
     */
    fun buildDisplayList(list: List<ListItem>): ArrayList<ListItem> {
        val result = ArrayList<ListItem>(list)

        if (showTopButton) result.add(0, topBtnModel)

        if (showTrashBanner) {
            if (result.getOrNull(1) !is TrashModel && result.size > 0) {
                result.add(1, trashItem)
            }
        }

        if (showRenewalReminder) {
            if (result.getOrNull(1) !is EmailItem && result.size > 0) {
                // Logged each time the reminder is inserted, which happens on every list build
                // while showRenewalReminder is on.
                MobclickAgent.onEvent(context, "subfolder_renewalreminder_show", "")
                result.add(1, renewalReminderItem)
            }
        }

        if (showAdBanner) {
            if (result.getOrNull(1) !is AllMessageTipModel && result.size > 0) {
                result.add(1, allMessageTipItem)
            }
        }
        return result
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addOnChildAttachStateChangeListener(onChildAttachStateChangeListener)
        // disable RecyclerView change animations
        (recyclerView.itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations = false
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.removeOnChildAttachStateChangeListener(onChildAttachStateChangeListener)
    }

    private fun onFolderActionClicked(email: String) {
        // A new consumer is created for each click.
        MessageFolderActionConsumer(this, 0).accept(email)
    }

    private fun onRenewalClicked(email: String) {
        RenewalReminderConsumer(this, 0).accept(email)
    }

    private fun onCloseClicked() {


    }

    private fun onReminderCloseClicked(email: String) {
        RenewalReminderCloseConsumer(this).accept(email)
    }

    /**
     * Requires the adapter's context to be an SMBaseActivity when a close is clicked. Holders
     * created before a reassignment keep the earlier lambda.
     */
    var onAdCloseClick: (String, String) -> Unit = { key: String, extra: String ->
        adCloseClickHelper.onAdClosed(context as SMBaseActivity, key, extra, adCloseHandler)
    }

    /**
     * Each message row owns one SwipeCallback, and convertItem repoints its item on every bind.
     */
    inner class SwipeCallback(
        var item: MailThreadItem,
    ) : SwipeLayout.SwipeCallback {

        /**
         * Opening a row's swipe checks its thread and closing it unchecks it.
         */
        override fun onSwipeToggled(layout: SwipeLayout, opened: Boolean) {
            updateSelection(opened)
        }

        // SwipeLayout's states: 0 shows the buttons (swiped left), 1 is normal, 2 shows the check box.
        override fun onSwipeStateChanged(layout: SwipeLayout, oldState: Int, newState: Int, fromDrag: Boolean) {
            if (newState == 0) {
                MobclickAgent.onEvent(context, "list_swipeleft", "列表页-左滑操作")
            }

            // Reaching state 2 by dragging also checks this row. Any state other than 2 calls
            // setEditMode(false), so returning one row to normal ends edit mode and clears every
            // selection.
            val isInEditMode = newState == 2
            if (isInEditMode && fromDrag) {
                // when edit mode is started, also check the item as selected
                updateSelection(true)
            }

            setEditMode(isInEditMode)
        }

        override fun onButtonClicked(layout: SwipeLayout, button: SwipeLayout.SwipeButtonConfig) {
            onSwipeConfig?.invoke(item, button)
        }

        /**
         * Does nothing when the row is already in the wanted state. Otherwise it updates
         * selectedKeys and recounts from data.
         */
        fun updateSelection(checked: Boolean) {
            if ((item.id in selectedKeys) != checked) {
                if (checked) selectedKeys.add(item.id) else selectedKeys.remove(item.id)
                selectedCountLiveData.setIfChanged(selectedItems.size)
            }
        }
    }
}
