/*
 * Runs the main mail list screen. A drawer of accounts and folders picks a list condition, and the
 * list shows that condition's mails merged with ads and trial banners. Taps, swipes and a
 * multi-select mode turn into read, star, move and delete actions. setListCondition stores the
 * choice in currentAction, resets paging, restarts the listing coroutine through obListing and
 * asks for a sync, and most other methods read currentAction to decide what is allowed.
 * MessageAdapter owns the select mode and reports it to onSelectModeChange, which swaps the
 * toolbars, locks the drawer and shows the bottom menu that updateBottomMenu enables from a flag
 * bitmask.
 */
package com.sina.mail.controller.maillist

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.net.MailTo
import androidx.core.view.MenuItemCompat
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import android.text.format.Formatter
import com.sina.lib.common.widget.ClickThrottleListener
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.lib.common.dialog.BaseBottomSheetDialog
import com.sina.lib.common.ext.getThemeColor
import com.sina.lib.common.widget.BottomMenuBar
import com.sina.lib.common.widget.SwipeLayout
import com.sina.lib.common.widget.recyclerview.divider.HorizontalDividerItemDecoration
import com.sina.mail.MailApp
import com.sina.mail.command.CheckNotificationOpenCommand
import com.sina.mail.command.NetDiskInputPwdCommand
import com.sina.mail.command.UpgradeAppCommand
import com.sina.mail.common.utils.DSUtil
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.attachment.AttPreviewFragment
import com.sina.mail.controller.compose.MessageComposeActivity
import com.sina.mail.controller.document.OpenAttachmentRunnable
import com.sina.mail.controller.experience.ExperienceBannerClickHelper
import com.sina.mail.controller.experience.ExperienceCardShowHelper
import com.sina.mail.controller.experience.ExperienceViewModel
import com.sina.mail.controller.leftmenu.LeftMenuFragment
import com.sina.mail.controller.maillist.ad.AdCloseClickHelper
import com.sina.mail.controller.maillist.ad.PromotionAdLoader
import com.sina.mail.controller.paidservices.AuthKey
import com.sina.mail.controller.paidservices.fpluscenter.FPlusCenterActivity
import com.sina.mail.controller.privacy.PrivacyDialogHelper
import com.sina.mail.controller.push.PushManager2
import com.sina.mail.controller.readmail.MessageLoadKey
import com.sina.mail.controller.readmail.OnlyReadMailActivity
import com.sina.mail.controller.readmail.ReadMailActivity
import com.sina.mail.controller.search.SearchActivity
import com.sina.mail.core.MailCore
import com.sina.mail.core.MailFolder
import com.sina.mail.core.MailMessage
import com.sina.mail.core.MessageOperation
import com.sina.mail.core.SMUuidWithAccount
import com.sina.mail.core.SimpleAddress
import com.sina.mail.core.utils.EmailUtils
import com.sina.mail.dialog.DeleteUndoDialog
import com.sina.mail.dialog.DialogResult
import com.sina.mail.dialog.SMBottomSheetDialogHelper
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.fmcore.FMAccountSetting
import com.sina.mail.fmcore.FMCloudAttSharedStatus
import com.sina.mail.fmcore.FMCloudAttachment
import com.sina.mail.fmcore.FMMessage
import com.sina.mail.free.R
import com.sina.mail.maillist.NewMailButtonHelper
import app.maillist.listener.ActivityLaunchRunnable
import com.sina.mail.model.asyncTransaction.http.PromotionFMAT
import com.sina.mail.model.dvo.MessageCellButtonParam
import com.sina.mail.model.dvo.SMException
import com.sina.mail.model.proxy.AccountProxy
import com.sina.mail.model.proxy.FreePromotionProxy
import com.sina.mail.model.proxy.FreeTaskCenterProxy
import com.sina.mail.model.proxy.PushSettingsManager
import com.sina.mail.newcore.account.AccountModel
import com.sina.mail.newcore.account.AccountViewModel
import com.sina.mail.newcore.account.DraftFolderSelector
import com.sina.mail.newcore.account.FMLeftMenuFragment
import com.sina.mail.newcore.account.FolderModel
import com.sina.mail.newcore.account.isServiceActive
import com.sina.mail.newcore.account.isVipAccount
import com.sina.mail.newcore.attachment.AttachmentModel
import com.sina.mail.newcore.compose.DraftEnvelopModel
import com.sina.mail.newcore.compose.MessageComposeViewModel
import com.sina.mail.newcore.compose.newMailIntent
import com.sina.mail.newcore.compose.shareFilesIntent
import com.sina.mail.newcore.compose.shareMailIntent
import com.sina.mail.newcore.compose.shareTextIntent
import com.sina.mail.newcore.message.LeftMenuAction
import com.sina.mail.newcore.message.LeftMenuActionLocalDraft
import com.sina.mail.newcore.message.LeftMenuActionLocalSending
import com.sina.mail.newcore.message.MessageEnvelopeModel
import com.sina.mail.newcore.message.MessageListCondition
import com.sina.mail.newcore.message.MessageViewModel
import com.sina.mail.newcore.message.currentAccountEmailFlow
import com.sina.mail.newcore.message.syncMailList
import com.sina.mail.newcore.setting.SettingsViewModel
import com.sina.mail.util.AttachmentOpener
import com.sina.mail.util.EmptyRVAdapterIndicator
import com.sina.mail.view.IOSTitleBar
import com.sina.mail.view.PullToFreshLayout
import com.umeng.analytics.MobclickAgent
import app.account.PromotionProxy
import app.core.AppInitializer
import app.event.PayResponse
import app.task.TaskKey
import app.event.BaseEvent
import app.event.RegisterEvent
import fileuri.FileUriUtil
import java.util.ArrayList
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.suspendCancellableCoroutine
import app.ad.feed.EmailItem
import app.ad.feed.MailAttachment
import app.ad.feed.MailThreadItem
import mime.MimeTypes
import loadstate.AuthFailure
import loadstate.MoveSucceeded
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements the drawer callbacks (onMenuAction, onLaunchIntent, onRefresh, onClose) and the
 * refresh layout's refresh and load-more listeners. Views are found lazily with findViewById and
 * non-null assertions, so reading a view property before the layout is attached throws.
 */
class MessageListActivity2 : SMBaseActivity(), LeftMenuFragment.LeftMenuFragmentListener,
    OnRefreshListener, OnLoadMoreListener {

    /**
     * Screen width in pixels recorded by initLeftDrawer. Zero means the drawer was never sized.
     * onConfigurationChanged rebuilds the drawer only when a non-zero recorded width differs from
     * the current one.
     */
    private var screenWidth = 0

    /**
     * Attachment from the latest attachment tap. It is kept until the download screen, started
     * with request code 1009, returns OK; onActivityResult then opens it and clears it.
     */
    private var pendingAttachment: MailAttachment? = null

    internal var contentView: View? = null

    /** The filter popup of the list's top button, made on its first click. */
    var filterPopWindow: MessageFilterPopWindow? = null

    /**
     * Coroutine that collects the current list. obListing cancels it before starting the next one,
     * so only one condition feeds the adapter at a time.
     */
    private var listingJob: Job? = null

    /**
     * Set in onCreateOptionsMenu; until then updateOptionsMenu does nothing.
     */
    private var optionsMenu: Menu? = null

    /**
     * Created anew by each initLeftDrawer call. onStart and onDestroy register and unregister it
     * on EventBus alongside the activity.
     */
    var leftMenuFragment: FMLeftMenuFragment? = null

    /**
     * Drawer listener that also holds a runnable to run once the drawer has fully closed.
     * onLaunchIntent creates one if it is missing.
     */
    private var drawerToggle: DrawerToggle? = null

    /**
     * Built in initViews. updateBottomMenu uses non-null assertions on it for its first three
     * items, so that method must only run after initViews.
     */
    private var bottomMenuBar: BottomMenuBar? = null

    var messageAdapter: MessageAdapter? = null

    private var emptyIndicator: EmptyRVAdapterIndicator? = null

    /**
     * The list condition, or the local draft or sending action, shown now. It is null until the
     * drawer picks one, and setListCondition ignores a condition equal to this one.
     */
    var currentAction: LeftMenuAction? = null

    /**
     * Last mail list emitted for a MessageListCondition, taken before banners and ads are merged
     * in.
     */
    var messageItems: List<MailThreadItem>? = null

    /**
     * Each view model here comes lazily from this activity's ViewModelProvider, so every user in
     * the activity shares one instance per type.
     */
    val accountViewModel: AccountViewModel by lazy { ViewModelProvider(this).get(AccountViewModel::class.java) }

    val messageViewModel: MessageViewModel by lazy { ViewModelProvider(this).get(MessageViewModel::class.java) }

    val composeViewModel: MessageComposeViewModel by lazy { ViewModelProvider(this).get(MessageComposeViewModel::class.java) }

    val experienceViewModel: ExperienceViewModel by lazy { ViewModelProvider(this).get(ExperienceViewModel::class.java) }

    val settingsViewModel: SettingsViewModel by lazy { ViewModelProvider(this).get(SettingsViewModel::class.java) }

    /**
     * Builds the ad LiveData for obListing, refreshes ads on each sync and releases its loaders in
     * onDestroy. It also serves as the adapter's ad close handler.
     */
    val adHelper: PromotionAdLoader by lazy { PromotionAdLoader() }

    /**
     * Select-mode toolbar that onSelectModeChange fades in. Its start button is select-all and its
     * end button cancels select mode.
     */
    val mMultiEditToolBar: IOSTitleBar by lazy { findViewById<IOSTitleBar>(R.id.multi_edit_toolbar)!! }

    val mMultiEditTitle: AppCompatTextView by lazy { mMultiEditToolBar.tvTitle }

    val btnCancelSelectMode: AppCompatTextView by lazy { mMultiEditToolBar.btnEnd }

    val btnSelectAll: AppCompatTextView by lazy { mMultiEditToolBar.btnStart }

    internal val mDrawerLayout: DrawerLayout by lazy { findViewById<DrawerLayout>(R.id.drawer_layout)!! }

    /**
     * Besides showing the list, it posts the delayed attachment opening in onActivityResult.
     */
    private val mRecyclerView: RecyclerView by lazy { findViewById<RecyclerView>(R.id.swipe_target)!! }

    /**
     * Holds the floating new-mail button; animateBottomBar slides it off and back on screen.
     */
    private val floatingButtonBar: LinearLayout by lazy { findViewById<LinearLayout>(R.id.floatingButtonBar)!! }

    val btnNewMail: FloatingActionButton by lazy { findViewById<FloatingActionButton>(R.id.newmail_btn)!! }

    val ptrFeed: PullToFreshLayout by lazy { findViewById<PullToFreshLayout>(R.id.ptrFeed)!! }

    private val containerMailListTopBar: View by lazy { findViewById<View>(R.id.containerMailListTopBar)!! }

    /**
     * Email of the current account, kept current by the collector started in processLogic after
     * the privacy agreement. It stays empty until that flow first emits.
     */
    var currentEmail = ""

    val conditionHelper = MessageCellButtonHelper

    val allowOptionsHelper = MessageSelectionHelper

    /**
     * Requires leftMenuFragment to be non-null at first access, which holds once initLeftDrawer
     * has run.
     */
    val newMailButtonHelper by lazy { NewMailButtonHelper(this, leftMenuFragment!!) }

    private val adCloseClickHelper by lazy { AdCloseClickHelper() }

    private val experienceCardShowHelper by lazy { ExperienceCardShowHelper() }

    val experienceBannerClickHelper by lazy { ExperienceBannerClickHelper() }

    var isInitialized = true

    /**
     * A single lazy instance, so onAfterPause removes exactly the listener that onAfterResume
     * added.
     */
    private val mOnRecyclerViewScrollListener by lazy {
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // the floating buttons follow the scroll direction outside of select mode
                if (messageAdapter?.inEditMode == true) {
                    return
                }
                // Scrolling down (positive dy) hides the floating buttons and scrolling up shows
                // them. A dy of zero leaves them as they are.
                if (dy > 0) {
                    animateBottomBar(false)
                } else if (dy < 0) {
                    animateBottomBar(true)
                }
            }
        }
    }

    /**
     * Shared handler for the cancel, select-all and new-mail buttons wired in initViews.
     */
    private val clickListener = MessageListTopClickConsumer(this)

    /**
     * NetDiskInputPwdCommand runs this once a password is entered. It opens the download screen
     * with request code 1009, the same code the attachment tap uses, so onActivityResult opens the
     * file afterwards through pendingAttachment.
     */
    private val downloadNetDisk: (AttachmentModel) -> Unit = { attModel ->
        val attachment = attModel.attachment
        launchActivity(
            MessageAttDownloadActivity.createIntent(
                this,
                SMUuidWithAccount(attachment.localPath, attachment.uuid)
            ),
            1009
        )
        overridePendingTransition(0, 0)
    }

    /**
     * A downloaded attachment opens at once: images in the picture preview, other files in a
     * viewer chosen by MIME type. One not yet on disk goes to the download screen, and its OK
     * result makes onActivityResult open it. The tap is stored in pendingAttachment before any
     * check, so even a non-AttachmentModel replaces the previous pending one.
     */
    private val attachmentClickEvent: (MailAttachment, MailThreadItem) -> Unit = click@{ attModel, _ ->
        pendingAttachment = attModel
        if (attModel !is AttachmentModel) {
            return@click
        }
        val attachment = attModel.attachment
        if (attachment.isDownloaded) {
            if (attModel.isImage) {
                AttachmentOpener.openPicPreview(
                    this,
                    AttPreviewFragment.AttKey(attachment.localPath, attachment.uuid),
                    null
                )
            } else {
                val file = attachment.getFile(false)
                AttachmentOpener.openAttachment(
                    this,
                    file.absolutePath,
                    MimeTypes.getMimeType(file),
                    SMUuidWithAccount(attachment.localPath, attachment.uuid)
                )
            }
        } else {
            // A cloud attachment must still be shared; any status other than VALID stops here with
            // a toast. An available one with no pick code first asks for a password, and the
            // command then calls downloadNetDisk.
            if (attachment is FMCloudAttachment) {
                if (attachment.sharedStatus != FMCloudAttSharedStatus.VALID) {
                    showToast(getString(R.string.net_file_toast_expired_or_unShared))
                    return@click
                }
                // An unavailable cloud attachment, or one with a pick code, falls through to the
                // download screen below.
                if (attachment.isAvailable) {
                    val password = attachment.pickCode.getOrNull()
                    if (password.isNullOrEmpty()) {
                        NetDiskInputPwdCommand(attModel, this, downloadNetDisk).execute()
                        return@click
                    }
                }
            }
            launchActivity(
                MessageAttDownloadActivity.createIntent(
                    this,
                    SMUuidWithAccount(attachment.localPath, attachment.uuid)
                ),
                1009
            )
            overridePendingTransition(0, 0)
        }
    }

    /**
     * Chooses the screen by item type. A mail in a remote drafts folder is fetched from the server
     * and opened in the composer. A local draft opens in the composer or the read-only viewer
     * depending on its state. Any other envelope opens in the reader, which is passed the current
     * condition, or null when currentAction is not a MessageListCondition.
     */
    private val onMessageClick: (MailThreadItem) -> Unit = { message ->
        if (message is MessageEnvelopeModel && message.folderStandardType == "drafts") {
            // The draft uuid can be null when the remote fetch fails, and the composer is still
            // started with it.
            lifecycleScope.launchWhenCreated {
                val draftUuid = composeViewModel.getDraftFromRemote(message.message).getOrNull()?.meta?.uuid
                val intent = Intent(this@MessageListActivity2, MessageComposeActivity::class.java)
                intent.putExtra("draftUuid", draftUuid)
                intent.putExtra("action", "actionEditMail")
                startWithoutAnimation(intent)
            }
        } else if (message is DraftEnvelopModel) {
            val data = message.data
            // A local draft with state 1 is never opened for editing. With forWhat 1 it opens
            // read-only below; any other forWhat with state 1 does nothing.
            if (data.state != 1) {
                val intent = Intent(this, MessageComposeActivity::class.java)
                intent.putExtra("draftUuid", message.id)
                intent.putExtra("action", "actionEditMail")
                startWithoutAnimation(intent)
            }
            // drafts that are being sent can only be read
            if (data.forWhat == 1 && data.state == 1) {
                val intent = Intent(this, OnlyReadMailActivity::class.java)
                intent.putExtra("draftUuid", message.id)
                launchActivity(intent, null)
            }
        } else if (message is MessageEnvelopeModel) {
            val condition = currentAction as? MessageListCondition
            val intent = ReadMailActivity.createIntent(
                this,
                MessageLoadKey.Uuid(message.accountEmail, message.id, condition)
            )
            launchActivity(intent, 0)
        }
    }

    /**
     * Entering select mode logs an event, computes the allowed-action flags from the selected
     * envelopes, locks the drawer closed, shows the bottom menu, cross-fades the toolbars and
     * hides the floating buttons. Leaving select mode reverses each of these. The runnables passed
     * to withStartAction and withEndAction run at the start of the fade-in and at the end of the
     * fade-out.
     */
    private val onSelectModeChange: (Boolean) -> Unit = { isSelectMode ->
        if (isSelectMode) {
            MobclickAgent.onEvent(this, "list_swiperight", "列表页-右滑操作")
            messageAdapter?.let { adapter ->
                val flags = allowOptionsHelper.computeSelectionFlags(
                    adapter.selectedItems.filterIsInstance<MessageEnvelopeModel>()
                )
                updateBottomMenu(flags)
            }
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            bottomMenuBar?.show()
            toolbar.animate().alpha(0f).start()
            mMultiEditToolBar.animate().alpha(1f).withStartAction(ShowProgressRunnable(this)).start()
            animateBottomBar(false)
        } else {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            mDrawerLayout.isEnabled = true
            bottomMenuBar?.hide()
            toolbar.animate().alpha(1f).start()
            mMultiEditToolBar.animate().alpha(0f).withEndAction(HideProgressRunnable(this)).start()
            animateBottomBar(true)
        }
    }

    /**
     * Dispatches a swipe button by its key. Delete handles both envelopes and local drafts.
     * Important, more and seen handle only envelopes and close the open swipe row. Send and sync
     * handle only local drafts, and unknown keys do nothing.
     */
    private val onSwipeBtnClick: (MailThreadItem, SwipeLayout.SwipeButtonConfig) -> Unit = { item, buttonConfig ->
        when (buttonConfig.key) {
            "delete" -> {
                MobclickAgent.onEvent(this, "list_swipeleft_delete", "")
                if (item is MessageEnvelopeModel) {
                    // The swipe deletes one mail with the flags computed for that mail, so
                    // doDeleteMails chooses undoable or confirmed deletion per mail.
                    val flags = allowOptionsHelper.menuCodeFor(item)
                    doDeleteMails(flags, listOf(item))
                } else if (item is DraftEnvelopModel) {
                    // A draft that is being sent (forWhat 1, state 1) is not deleted; the user
                    // gets a toast instead.
                    if (item.data.forWhat == 1 && item.state == 1) {
                        showToast("发送中的邮件不可被删除")
                    } else {
                        lifecycleScope.launchWhenCreated {
                            deleteDraft(item)
                        }
                    }
                }
            }
            "important" -> {
                if (item is MessageEnvelopeModel) {
                    MobclickAgent.onEvent(this, "list_swipeleft_flag", "")
                    // Passes the negation of hasStar, so the swipe toggles the star: a starred
                    // mail becomes unstarred and an unstarred one becomes starred.
                    messageViewModel.opMessageFlagWithoutState(2, listOf(item.message), !item.hasStar)
                    messageAdapter?.closeSwipeLayout()
                }
            }
            "more" -> {
                if (item is MessageEnvelopeModel) {
                    MobclickAgent.onEvent(this, "list_swipeleft_more", "列表页-左滑操作-更多")
                    popUpMoreActionMenuFor(item)
                    messageAdapter?.closeSwipeLayout()
                }
            }
            "seen" -> {
                if (item is MessageEnvelopeModel) {
                    // Always passes true, so this swipe only marks a mail as seen and never back
                    // to unseen.
                    messageViewModel.opMessageFlagWithoutState(1, listOf(item.message), true)
                    messageAdapter?.closeSwipeLayout()
                }
            }
            "send" -> {
                if (item is DraftEnvelopModel) {
                    lifecycleScope.launchWhenCreated { composeViewModel.sendDraft(item.id) }
                }
            }
            "sync" -> {
                if (item is DraftEnvelopModel) {
                    lifecycleScope.launchWhenCreated { composeViewModel.syncDraft(item.id) }
                }
            }
        }
    }

    /**
     * Starts the page with request code 0 and suppresses the transition animation.
     */
    private fun startWithoutAnimation(intent: Intent) {
        launchActivity(intent, 0)
        overridePendingTransition(0, 0)
    }

    /**
     * Closes the "moveLoading" progress with the result and the hint text.
     */
    fun showRefreshMove(hint: String, success: Boolean) {
        dismissLoading("moveLoading", success, hint)
    }

    /**
     * Deletes mails in one of two ways, chosen by the flag bits. Bit 0x10 gives an undoable
     * delete: it is queued through addMessageOptionDelay with a 5000 ms delay while
     * DeleteUndoDialog shows. Bit 0x20, tested only when 0x10 is clear, asks for confirmation and
     * then deletes at once. With neither bit, or with an empty list, nothing happens. Example:
     * flags 0x30 take the undoable path because 0x10 is tested first.
     */
    fun doDeleteMails(flags: Int, list: List<MessageEnvelopeModel>) {
        if (list.isEmpty()) {
            return
        }
        val undoable = when {
            (flags and 0x10) > 0 -> true
            (flags and 0x20) > 0 -> false
            else -> return
        }
        if (undoable) {
            // Each mail adds one key for the undo listener and one delete operation keyed the same
            // way for the delayed queue, so cancelling names exactly the queued mails.
            val targets = ArrayList<MessageOperation.MessageKey>()
            val actions = ArrayList<MessageOperation>()
            for (message in list) {
                val target = MessageOperation.MessageKey(message.accountEmail, message.uuid)
                targets.add(target)
                actions.add(MessageOperation.DeleteOperation(target))
            }
            val builder = DeleteUndoDialog.Builder()
            builder.title = if (list.size > 1) {
                "" + list.size + ""
            } else {
                ""
            }
            builder.callback = DeleteMailsCancelListener(this, targets)
            // The floating buttons are hidden while the undo dialog shows.
            animateBottomBar(false)
            lifecycleScope.launchWhenCreated {
                messageViewModel.addMessageOptionDelay(actions, 5000L)
            }
            app.common.dialog.DialogHelper().get(DeleteUndoDialog.Presenter::class.java).show(this, builder)
        } else {
            val builder = BaseAlertDialog.AlertDialogBuilder()
            builder.titleRes = R.string.delete_mail
            builder.messageRes = R.string.delete_mail_tips
            builder.positiveRes = R.string.confirm
            builder.positiveColor = getThemeColor(R.attr.colorError)
            builder.negativeRes = R.string.cancel
            builder.positiveCallback = {
                lifecycleScope.launchWhenCreated {
                    // The delete flow is collected with an empty collector only to make it run;
                    // its states are ignored.
                    messageViewModel.delete(list.map { it.message }, true).collect {}
                }
            }
            dialogHelper.get(BaseAlertDialog.AlertDialogShower::class.java).show(this, builder)
        }
    }

    /**
     * Moves the mails and hands every state of the move flow to MoveResultCollector for the target
     * folder. As a suspend function it must be called from a coroutine.
     */
    private suspend fun doMoveDirect(messages: List<MailMessage>, folder: MailFolder) {
        messageViewModel.move(messages, folder).collect(MoveResultCollector(this, folder))
    }

    /**
     * True only when the list shows a trash folder and the email belongs to an FMAccount. Any
     * other condition, including none, gives false.
     */
    fun isTrashFolderAccount(email: String): Boolean {
        val action = currentAction ?: return false
        return action is MessageListCondition.Folder
                && action.folderStandardType == "trash"
                && MailCore.accountRepo.findAccount(email) is FMAccount
    }

    /**
     * Builds the reminder row for the top of the list, only for an FM account's inbox. Service
     * expiry comes first: VIP accounts use the VIP service entry and others the "fplus" entry, and
     * a non-null expiry text returns at once. Otherwise the storage and count limits pick a text
     * and a type number, checked in this order: over count, over size, a keep limit, count near
     * 95000, then usage of 95 percent or more. Returns null when nothing applies or when the
     * account or its FM setting is missing.
     */
    fun getStorageTip(address: String): EmailItem? {
        val action = currentAction ?: return null
        val isFMInbox = action is MessageListCondition.Folder
                && action.folderStandardType == "inbox"
                && MailCore.accountRepo.findAccount(address) is FMAccount
        if (!isFMInbox) {
            return null
        }
        val account = MailCore.accountRepo.findAccount(address) ?: return null
        val setting = account.requireSetting() as? FMAccountSetting ?: return null
        val servicesStatus = setting.services
        if (isVipAccount(address)) {
            val isValid = servicesStatus[setting.vipServiceId]?.isSet()
            // A missing service entry or end time defaults to -1.
            val expireTime = servicesStatus[setting.vipServiceId]?.getEndTimeValue() ?: -1L
            if (isValid == true) {
                ExpiryTextFormatter.formatExpiryText(this, 2, expireTime, 14, 15)?.let {
                    return EmailItem(address, 2, it)
                }
            } else {
                // An expired VIP with end time -2 or -1 gets the fixed expiry text with type 2 and
                // skips formatting.
                if (expireTime == -2L || expireTime == -1L) {
                    return EmailItem(address, 2, getString(R.string.vip_expire))
                }
                ExpiryTextFormatter.formatExpiryText(this, 2, expireTime, 14, 15)?.let {
                    return EmailItem(address, 2, it)
                }
            }
        } else {
            val isValid = servicesStatus["fplus"]?.isSet()
            val expireTime = servicesStatus["fplus"]?.getEndTimeValue() ?: -1L
            if (isValid == true) {
                // An F+ trial account gets no reminder at all, not even a storage one.
                if (setting.fPlusExperience) {
                    return null
                }
                ExpiryTextFormatter.formatExpiryText(this, 1, expireTime, 7, 7)?.let {
                    // An address listed in SearchHistory.historyList gets null here, which also
                    // skips the storage checks below.
                    return if (SearchHistory.historyList.contains(address)) {
                        null
                    } else {
                        EmailItem(address, 1, it)
                    }
                }
            } else if (expireTime != -1L) {
                ExpiryTextFormatter.formatExpiryText(this, 1, expireTime, 7, 7)?.let {
                    return if (SearchHistory.historyList.contains(address)) {
                        null
                    } else {
                        EmailItem(address, 1, it)
                    }
                }
            }
        }
        // A total of zero or less ends here, which also keeps the percentage below from dividing
        // by zero.
        val storageLimit = setting.userSpaceTotal
        if (storageLimit <= 0L) {
            return null
        }
        // The percentage is truncated to an integer: 960 used of 1000 total gives 96, which passes
        // the 95 threshold, while 949 of 1000 gives 94.
        val usage = (setting.userSpaceUsed * 100 / storageLimit).toInt()
        val isVipAccount = isVipAccount(address)
        val isZhiZunAccount = setting.isServiceActive("zhizun")
        val isFPlusServicesUser = setting.isServiceActive("fplus")
        // True at 95000 or more mails in total.
        val isCountNearLimit = setting.totalNum >= 95000
        val maxFolderMessageCount = setting.keepNum
        val folderLimitSize = setting.keepSize
        val isOverEmailCount = setting.overNum
        val isOverEmailSize = setting.overSize
        // This condition is true whenever overNum is set, with or without overSize. Every
        // over-count text uses type 6 and differs only by service level, checked in the order
        // zhizun, VIP, F+, free.
        val overLimitTip: Pair<String, Int>? = if (isOverEmailCount && isOverEmailSize || isOverEmailCount) {
            if (isZhiZunAccount) {
                getString(R.string.zhi_zun_num_over, maxFolderMessageCount, Formatter.formatFileSize(this, folderLimitSize)) to 6
            } else if (isVipAccount) {
                getString(R.string.vip_num_over, maxFolderMessageCount, Formatter.formatFileSize(this, folderLimitSize)) to 6
            } else if (isFPlusServicesUser) {
                getString(R.string.f_plus_num_over, maxFolderMessageCount, Formatter.formatFileSize(this, folderLimitSize)) to 6
            } else {
                getString(R.string.free_num_over, maxFolderMessageCount, Formatter.formatFileSize(this, folderLimitSize)) to 6
            }
        } else if (isOverEmailSize) {
            if (isVipAccount && !isZhiZunAccount) {
                getString(R.string.vip_size_over, maxFolderMessageCount, Formatter.formatFileSize(this, folderLimitSize)) to 3
            } else {
                getString(R.string.free_size_over, maxFolderMessageCount, Formatter.formatFileSize(this, folderLimitSize)) to 5
            }
        } else if (maxFolderMessageCount > 0) {
            if (isZhiZunAccount) {
                getString(R.string.vip_keep_number, 30, maxFolderMessageCount, Formatter.formatFileSize(this, folderLimitSize)) to 4
            } else if (isVipAccount) {
                getString(R.string.vip_keep_number, 7, maxFolderMessageCount, Formatter.formatFileSize(this, folderLimitSize)) to 4
            } else if (isFPlusServicesUser) {
                getString(R.string.vip_keep_number, 30, maxFolderMessageCount, Formatter.formatFileSize(this, folderLimitSize)) to 4
            } else {
                getString(R.string.free_keep_number, maxFolderMessageCount, Formatter.formatFileSize(this, folderLimitSize)) to 5
            }
        } else if (isCountNearLimit && usage >= 95 || isCountNearLimit) {
            getString(R.string.num_about_to_overflow) to 6
        } else if (usage >= 95 && !isZhiZunAccount) {
            if (isVipAccount) {
                getString(R.string.vip_storage_will_full) to 3
            } else if (!isFPlusServicesUser) {
                getString(R.string.storage_will_full) to 5
            } else {
                null
            }
        } else {
            null
        }
        // The pair holds the text first and the type second, while EmailItem takes the address,
        // then the type, then the text.
        return overLimitTip?.let { EmailItem(address, it.second, it.first) }
    }

    /**
     * Switches to a new condition; an equal condition is ignored. Otherwise the refresh and
     * load-more state are reset, the adapter is emptied and given the filter type, and the swipe
     * buttons are converted from the drawer's parameters. The listing is then restarted and
     * refreshListIfNeeded runs.
     */
    fun setListCondition(
        condition: MessageListCondition,
        buttonParams: ArrayList<MessageCellButtonParam>,
        filterType: Int
    ) {
        if (currentAction == condition) {
            return
        }
        currentAction = condition
        ptrFeed.finishRefresh(true)
        // State 1 clears any no-more-data mark left by the previous list.
        setRefreshState(1)
        messageAdapter?.setList(null)
        messageAdapter?.setFilterType(filterType)
        val cellButtons = with(MessageCellButtonParam) { buttonParams.convert() }
        obListing(condition, cellButtons)
        refreshListIfNeeded()
    }

    /**
     * Enables the five bottom menu items built in initViews (all read, read, star, move, delete)
     * from the flag bitmask. Bit 1 is mark read, 2 mark unread, 4 star, 8 unstar, 0x10 and 0x20
     * the two delete kinds, and 0x40 move. Move and delete also need every selected mail to come
     * from one folder. Example: flags 0x15 with one inbox selection enable read (labelled mark
     * read), star and delete, and disable move.
     */
    fun updateBottomMenu(flags: Int) {
        val condition = currentAction as? MessageListCondition
        // moving is only allowed when all selected mails come from the same folder
        val isSameFolder = if (condition != null) {
            // Only cross-folder lists need the check, since a single Folder condition is one
            // folder by definition. The casts assume every selected item is a
            // MessageEnvelopeModel.
            if (condition !is MessageListCondition.Folder) {
                val selectedItems = messageAdapter?.selectedItems
                when {
                    // Two selections, one from the inbox and one from sent, give false here, which
                    // disables move and delete.
                    selectedItems.isNullOrEmpty() -> false
                    selectedItems.size == 1 -> true
                    else -> {
                        val folderUuid = (selectedItems[0] as MessageEnvelopeModel).folderUuid
                        selectedItems.all { (it as MessageEnvelopeModel).folderUuid == folderUuid }
                    }
                }
            } else {
                true
            }
        } else {
            false
        }
        val options = currentAction as? MessageListCondition
        // Star and unstar are refused inside junk and trash folders; other conditions allow them,
        // and having no condition refuses them.
        val allowStarAction = if (options != null) {
            if (options is MessageListCondition.Folder) {
                val type = options.folderStandardType
                !(type == "junk" || type == "trash")
            } else {
                true
            }
        } else {
            false
        }
        val allowMarkRead = (flags and 1) > 0
        val allowMarkUnread = (flags and 2) > 0
        val allowStar = (flags and 4) > 0
        val allowUnstar = (flags and 8) > 0
        val allowMoveToTrash = (flags and 0x20) > 0
        val allowDelete = (flags and 0x10) > 0
        // The all-read item works for any chosen action except the local draft and sending lists.
        bottomMenuBar!!.getItem(0)?.let {
            val action = currentAction
            it.isEnable = action != null && action !is LeftMenuActionLocalDraft
                    && action !is LeftMenuActionLocalSending
        }
        bottomMenuBar!!.getItem(1)?.let {
            // The label follows bit 1: mark read when it is set, otherwise remove read. The item
            // is usable if either bit 1 or bit 2 is set.
            it.textRes = if (allowMarkRead) R.string.read_flag else R.string.remove_read_flag
            it.isEnable = allowMarkRead or allowMarkUnread
        }
        bottomMenuBar!!.getItem(2)?.let {
            it.textRes = if (allowStar) R.string.star_flag else R.string.remove_star_flag
            it.isEnable = (allowStar || allowUnstar) && allowStarAction
        }
        bottomMenuBar?.getItem(3)?.let {
            it.isEnable = (flags and 0x40) > 0 && isSameFolder
        }
        bottomMenuBar?.getItem(4)?.let {
            it.isEnable = (allowMoveToTrash || allowDelete) && isSameFolder
        }
        // Redraws all items so the new labels and enabled states show.
        bottomMenuBar?.adapter?.notifyDataSetChanged()
    }

    /**
     * Search shows once any action is chosen; select shows only for message lists, not for local
     * drafts or sending.
     */
    fun updateOptionsMenu() {
        val menu = optionsMenu ?: return
        menu.findItem(R.id.action_search)?.isVisible = currentAction != null
        menu.findItem(R.id.action_select)?.isVisible = currentAction is MessageListCondition
    }

    /**
     * State 0 ends load-more as failed, 1 ends it as successful with more data still possible, and
     * 2 marks the end of data. Other values do nothing.
     */
    fun setRefreshState(state: Int) {
        when (state) {
            0 -> {
                ptrFeed.finishLoadMore(false)
                ptrFeed.setNoMoreData(false)
            }
            1 -> {
                ptrFeed.finishLoadMore(true)
                ptrFeed.setNoMoreData(false)
            }
            2 -> {
                ptrFeed.finishLoadMoreWithNoMoreData()
            }
        }
    }

    /**
     * Opens a page requested by the drawer. If the drawer is open, the launch waits in the
     * toggle's pendingRunnable until onDrawerSlide sees offset 0, so the page opens after the
     * drawer has closed; otherwise it opens at once. A missing toggle is created and registered
     * first.
     */
    override fun onLaunchIntent(intent: Intent?) {
        intent ?: return
        var toggle = drawerToggle
        if (toggle == null) {
            toggle = DrawerToggle()
            drawerToggle = toggle
            mDrawerLayout.addDrawerListener(toggle)
        }
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            // start the page once the drawer has closed
            toggle.pendingRunnable = ActivityLaunchRunnable(this, intent)
        } else {
            launchActivity(intent, 0)
        }
        mDrawerLayout.closeDrawer(Gravity.START)
    }

    /**
     * The drawer's refresh callback only closes the drawer.
     */
    override fun onRefresh() {
        mDrawerLayout.closeDrawer(Gravity.START)
    }

    /**
     * Sizes the drawer to four fifths of the screen width, dividing first in integers: a width of
     * 1080 gives 1080 / 5 * 4 = 864 px. It replaces the drawer fragment with a new
     * FMLeftMenuFragment, stores it in leftMenuFragment, sets the menu icon and registers a new
     * toggle.
     */
    fun initLeftDrawer() {
        val drawerWidth = MailApp.getScreenSize(this)[0] / 5 * 4
        val drawerParams = DrawerLayout.LayoutParams(
            drawerWidth,
            ViewGroup.LayoutParams.MATCH_PARENT,
            Gravity.START
        )
        val container = findViewById<View>(R.id.left_drawer) as ViewGroup
        // Recorded so onConfigurationChanged can detect a change in width.
        screenWidth = MailApp.getScreenSize(this)[0]
        container.layoutParams = drawerParams
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        val fragment = FMLeftMenuFragment()
        leftMenuFragment = fragment
        fragmentTransaction.replace(R.id.left_drawer, fragment)
        fragmentTransaction.commit()
        toolbar.setNavigationIcon(R.drawable.nav_btn_menu_n)
        val toggle = DrawerToggle()
        drawerToggle = toggle
        toggle.syncState()
        mDrawerLayout.addDrawerListener(toggle)
    }

    /**
     * Pull-to-refresh: when requestSyncMailList starts nothing because the action is not a message
     * list condition, the spinner is finished here.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        if (!requestSyncMailList()) {
            ptrFeed.finishRefresh(true)
        }
    }

    /**
     * Restarts the listing for an action, cancelling the previous job first so an old list cannot
     * overwrite the new one. Message conditions combine three flows: the mails, the ad LiveData
     * and the experience banner items. Once each of them has emitted, every new emission gives the
     * adapter the mails merged with banners, plus the ad. Local drafts (0) and sending mails (1)
     * come from the draft envelope flow with no ads.
     */
    fun obListing(action: LeftMenuAction, baseSwipeBtnList: List<SwipeLayout.SwipeButton>) {
        val isListCondition = action is MessageListCondition
        val isNightMode = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                Configuration.UI_MODE_NIGHT_YES
        // The ad request depends on the condition: inbox or folder lists, all-star lists and
        // everything else each call buildAdLiveData with their own arguments. Night mode is read
        // from the current uiMode.
        val adFlow = (if (action is MessageListCondition && action.isInboxOrFolder()) {
            adHelper.buildAdLiveData(this, isNightMode, "", "")
        } else if (action is MessageListCondition && action.isAllStar()) {
            adHelper.buildAdLiveData(this, isNightMode, "")
        } else {
            adHelper.buildAdLiveData(this, isNightMode, "key_none")
        }).asFlow()
        // The banner refresh uses currentEmail, which can still be empty before the account flow
        // has emitted.
        experienceViewModel.refreshExperienceBanner(currentEmail)
        listingJob?.let {
            if (!it.isCancelled) {
                it.cancel()
            }
        }
        if (isListCondition) {
            val listingFlow = messageViewModel.messageModelFlow(action, baseSwipeBtnList)
            listingJob = lifecycleScope.launchWhenCreated {
                // The F+ trial banner that refreshExperienceBanner sets joins the mails before the ads.
                listingFlow.combine(adFlow) { messages, ad -> messages to ad }.combine(experienceViewModel.experienceItems.asFlow()) { (messages, ad), banners ->
                    Triple(messages, ad, banners)
                }.collect { (messages, ad, banners) ->
                    messageItems = messages
                    messageAdapter?.setListWithAd(experienceViewModel.mergeExperienceItems(messages, banners), ad)
                }
            }
        } else if (action is LeftMenuActionLocalDraft) {
            listingJob = lifecycleScope.launchWhenCreated {
                composeViewModel.draftEnvelopFlow(0, baseSwipeBtnList).collect {
                    messageAdapter?.setList(it)
                }
            }
        } else if (action is LeftMenuActionLocalSending) {
            listingJob = lifecycleScope.launchWhenCreated {
                composeViewModel.draftEnvelopFlow(1, baseSwipeBtnList).collect {
                    messageAdapter?.setList(it)
                }
            }
        }
    }

    /** Opens [intent] without a transition, as the compose and read screens open from the list. */
    fun launchIntentNoAnim(intent: Intent) {
        launchActivity(intent, 0)
        overridePendingTransition(0, 0)
    }

    /** Ends the "moveLoading" progress that a move or delete shows, with its result. */
    fun showMoveLoading(message: String, isSuccess: Boolean) {
        dismissLoadingDialog("moveLoading", isSuccess, message)
    }

    /**
     * Leaves edit mode before issuing the flag change. It returns without leaving edit mode when
     * the adapter holds no message envelopes.
     */
    fun markSelectedRead() {
        val adapter = messageAdapter ?: return
        val items = adapter.messageItems.filterIsInstance<MessageEnvelopeModel>()
        if (items.isEmpty()) {
            return
        }
        exitEditMode()
        messageViewModel.opMessageFlagWithoutState(1, items.map { it.message }, true)
    }

    /**
     * An empty list returns before anything shows. Otherwise it offers the folders the first mail
     * can move to and leaves edit mode whatever the choice. Only a picked item moves the mails,
     * and that item is cast to FolderModel.
     */
    fun popUpFolderListMenu(messageList: List<MessageEnvelopeModel>) {
        val firstMessage = messageList.firstOrNull() ?: return
        lifecycleScope.launchWhenStarted {
            val folders = messageViewModel.foldersCouldMoveTo(firstMessage.message)
            val result = dialogHelper
                .get(SMBottomSheetDialogHelper::class.java)
                .showMessageFolderPicker(this@MessageListActivity2, folders)
            exitEditMode()
            if (result !is DialogResult.Item<*>) {
                return@launchWhenStarted
            }
            doMoveDirect(messageList.map { it.message }, (result.item as FolderModel).folder)
        }
    }

    /**
     * Starts a sync of the current message list on IO, refreshes ads, recomputes the storage
     * reminder on IO and refreshes the trial banner. It returns false without doing anything when
     * the current action is not a MessageListCondition, and onRefresh uses that result to end the
     * spinner.
     */
    fun requestSyncMailList(): Boolean {
        val condition = currentAction as? MessageListCondition ?: return false
        lifecycleScope.launchWhenStarted {
            // The folders are read and refreshed on the IO threads; the states come back here.
            messageViewModel.syncMailList(condition).flowOn(Dispatchers.IO).collect(SyncMailListFlowCollector(this@MessageListActivity2))
        }
        adHelper.refreshAds()
        // Copied before the coroutine so the reminder uses the email that was current at the call.
        val email = currentEmail
        // The storage tip reads the account's setting from the store, off the main thread.
        lifecycleScope.launch {
            val storageTip = withContext(Dispatchers.IO) { getStorageTip(email) }
            messageAdapter?.let { adapter ->
                if (storageTip != null) {
                    adapter.showRenewalReminder = true
                    adapter.renewalReminderItem = storageTip
                } else {
                    adapter.showRenewalReminder = false
                    adapter.renewalReminderItem = EmailItem()
                }
            }
        }
        experienceViewModel.refreshExperienceBanner(currentEmail)
        return true
    }

    /**
     * Showing moves the bar back to translation 0. Hiding moves it down by its height plus its
     * bottom margin; for example, height 168 and margin 48 give 216 px.
     */
    fun animateBottomBar(isVisible: Boolean) {
        if (isVisible) {
            floatingButtonBar.animate().translationY(0f).start()
        } else {
            val animator = floatingButtonBar.animate()
            val height = floatingButtonBar.height.toFloat()
            val params = floatingButtonBar.layoutParams as? ViewGroup.MarginLayoutParams
            animator.translationY(height + (params?.bottomMargin ?: 0)).start()
        }
    }

    /**
     * Builds the new-mail intent in a coroutine that starts once the activity is at least started,
     * then opens the composer without animation.
     */
    fun skipToCompose() {
        MobclickAgent.onEvent(this, "list_btn_write", "")
        val composeModel = ViewModelProvider(this).get(MessageComposeViewModel::class.java)
        lifecycleScope.launchWhenStarted {
            startWithoutAnimation(composeModel.newMailIntent(this@MessageListActivity2))
        }
    }

    /**
     * Does nothing without an adapter or outside edit mode.
     */
    fun exitEditMode() {
        val adapter = messageAdapter ?: return
        if (!adapter.inEditMode) {
            return
        }
        adapter.setEditMode(false)
    }

    /**
     * Acts only when an action is chosen and the activity is resumed. With refresh enabled it
     * syncs; otherwise an all-star list only refreshes its ads.
     */
    fun refreshListIfNeeded() {
        val action = currentAction
        if (action != null && isResume) {
            if (ptrFeed.isEnableRefresh) {
                requestSyncMailList()
            } else if (action is MessageListCondition.AllStar) {
                adHelper.refreshAds()
            }
        }
    }

    /**
     * Builds the bottom sheet for a mail's more button. Items by key: 3 read toggle, 4 move (not
     * in the all folder), 5 tag (FM mails), 6 withdraw, 7 send again and 8 edit again. Keys 6, 7
     * and 8 appear only for FM mails in a sent folder. Send again and edit again go to the top,
     * and send again appears only when the first sender is the folder's account. Example: an own
     * sent FM mail lists send again, edit again, read, move, tag, withdraw.
     */
    private fun popUpMoreActionMenuFor(message: MessageEnvelopeModel) {
        val items = ArrayList<BaseBottomSheetDialog.LinearItem>()
        items.add(
            BaseBottomSheetDialog.LinearItem(
                "3", this,
                if (message.hasRead) R.string.mark_as_unread else R.string.mark_as_read,
                R.drawable.ic_bottom_read
            )
        )
        // Null when the list is not a single folder, in which case move is offered.
        val folder = currentAction as? MessageListCondition.Folder
        if (folder == null || folder.folderStandardType != "all") {
            items.add(
                BaseBottomSheetDialog.LinearItem(
                    "4", this, R.string.move_to_other_folder, R.drawable.ic_bottom_move
                )
            )
        }
        if (message.message is FMMessage) {
            items.add(BaseBottomSheetDialog.LinearItem("5", this, R.string.tag_mail, R.drawable.ic_flag))
        }
        if (folder != null && folder.folderStandardType == "sent" && message.message is FMMessage) {
            items.add(
                BaseBottomSheetDialog.LinearItem(
                    "6", this, R.string.message_withdrawn, R.drawable.ic_bottom_withdraw
                )
            )
            val from = message.addressBundle.from.firstOrNull()
            if (from?.email == folder.folderAccount) {
                items.add(
                    0,
                    BaseBottomSheetDialog.LinearItem(
                        "7", this, R.string.message_send_again, R.drawable.ic_send_message_again
                    )
                )
                items.add(
                    1,
                    BaseBottomSheetDialog.LinearItem(
                        "8", this, R.string.message_edit_again, R.drawable.ic_edit_message_again
                    )
                )
            } else {
                items.add(
                    0,
                    BaseBottomSheetDialog.LinearItem(
                        "8", this, R.string.message_edit_again, R.drawable.ic_edit_message_again
                    )
                )
            }
        }
        val builder = BaseBottomSheetDialog.Builder("pickMailOption")
        builder.titleRes = R.string.pick_mail_option
        builder.linearItems = items
        builder.itemClickListener = MoreActionMenuListener(this, message)
        dialogHelper.get(BaseBottomSheetDialog.BottomSheetShower::class.java).show(this, builder)
    }

    /**
     * Closes the drawer and opens the chosen menu action. When switching account, the drawer
     * closes after 50 ms and the action runs after 300 ms; otherwise the drawer closes and the
     * action runs at once.
     */
    override fun onMenuAction(
        leftMenuAction: LeftMenuAction,
        buttonParams: ArrayList<MessageCellButtonParam>,
        isSwitchingAccount: Boolean
    ) {
        mDrawerLayout.postDelayed({ mDrawerLayout.closeDrawers() }, if (isSwitchingAccount) 50L else 0L)
        val runnable = MessageListOpenMenuRunnable(this, leftMenuAction, buttonParams)
        if (isSwitchingAccount) {
            mDrawerLayout.postDelayed(runnable, 300L)
        } else {
            runnable.run()
        }
    }

    override fun getLayoutId() = R.layout.activity_message_list

    /**
     * Request 1009 comes from the download screens started by attachment taps and by
     * downloadNetDisk. On OK, an image opens in the preview, and any other file opens 200 ms later
     * through a runnable posted on the list. pendingAttachment is cleared only when it was an
     * AttachmentModel.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1009 && resultCode == RESULT_OK) {
            val attModel = pendingAttachment as? AttachmentModel
            if (attModel != null) {
                if (attModel.isImage) {
                    val attachment = attModel.attachment
                    AttachmentOpener.openPicPreview(
                        this,
                        AttPreviewFragment.AttKey(attachment.localPath, attachment.uuid),
                        null
                    )
                } else {
                    mRecyclerView.postDelayed(OpenAttachmentRunnable(attModel, this, 1), 200L)
                }
                pendingAttachment = null
            }
        }
    }

    /**
     * Back leaves select mode first; only outside select mode does the activity handle back
     * itself.
     */
    override fun onBackPressed() {
        if (messageAdapter?.inEditMode == true) {
            exitEditMode()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Rebuilds the drawer only when the screen width has changed since initLeftDrawer recorded it,
     * for example on rotation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (screenWidth != 0 && screenWidth != MailApp.getScreenSize(this)[0]) {
            initLeftDrawer()
        }
    }

    /**
     * Inflates the menu, keeps it in optionsMenu, tints the search, scan and select icons with one
     * color state list and applies the current visibility.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.maillist_menu, menu)
        optionsMenu = menu
        menu.findItem(R.id.action_search)?.let {
            MenuItemCompat.setIconTintList(
                it,
                ContextCompat.getColorStateList(this, R.color.menu_primary_or_disable)
            )
        }
        menu.findItem(R.id.action_scan)?.let {
            MenuItemCompat.setIconTintList(
                it,
                ContextCompat.getColorStateList(this, R.color.menu_primary_or_disable)
            )
        }
        menu.findItem(R.id.action_select)?.let {
            MenuItemCompat.setIconTintList(
                it,
                ContextCompat.getColorStateList(this, R.color.menu_primary_or_disable)
            )
        }
        updateOptionsMenu()
        return true
    }

    /**
     * Unregisters the activity and the drawer fragment from EventBus only when they are
     * registered. It then releases the ad loaders before the base class is destroyed.
     */
    override fun onDestroy() {
        val eventBus = EventBus.getDefault()
        if (eventBus.isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        val fragment = leftMenuFragment
        if (fragment != null && eventBus.isRegistered(fragment)) {
            EventBus.getDefault().unregister(fragment)
        }
        adHelper.destroyLoaders()
        super.onDestroy()
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Runs once the activity is resumed and shows the experience card. If the one-shot bundle
        // holds a kOpenRemoteDraftFolder email, the key is removed so it acts only once. The
        // account is then loaded on IO, and for an FM account shown in the drawer its drafts
        // folder is selected 100 ms later.
        lifecycleScope.launchWhenResumed {
            experienceCardShowHelper.showExperienceCard(this@MessageListActivity2)
            val store = MailApp.getInstance().oneShotBundle
            if (!store.bundle.containsKey("kOpenRemoteDraftFolder")) {
                return@launchWhenResumed
            }
            val email = store.bundle.getString("kOpenRemoteDraftFolder")
            store.bundle.remove("kOpenRemoteDraftFolder")
            if (email.isNullOrEmpty()) {
                return@launchWhenResumed
            }
            // The account lookup runs on IO; a missing account, or one that is not an FMAccount,
            // ends the task.
            val account = withContext(Dispatchers.IO) { AccountViewModel.getAccount(email, false) }
            if (account == null || account !is FMAccount) {
                return@launchWhenResumed
            }
            val fragment = leftMenuFragment ?: return@launchWhenResumed
            val navAdapter = fragment.accountNavAdapter ?: return@launchWhenResumed
            val accountModel = navAdapter.items.firstOrNull {
                it is AccountModel && it.email == account.email
            } as? AccountModel
            if (accountModel != null) {
                // A collapsed account has its sub-folder expansion saved as true under its email
                // key before the drafts folder is selected.
                if (!accountModel.expanded) {
                    DSUtil.setSync(
                        MailApp.getInstance(),
                        "sub_folders_expend",
                        booleanPreferencesKey(accountModel.email),
                        true
                    )
                }
                Handler(Looper.getMainLooper()).postDelayed(
                    DraftFolderSelector(navAdapter, fragment, account),
                    100L
                )
            }
        }
    }

    /**
     * Scan starts the drawer fragment's scan. Search opens SearchActivity with the current action,
     * using pageParams 0 for remote lists and 1 for local drafts, sending and all-star. Select
     * toggles edit mode. The base class result is returned for every item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_scan -> {
                MobclickAgent.onEvent(this, "letterlist_scan_btn_click", "")
                leftMenuFragment?.startScan()
                toolbar.postDelayed(androidx.core.view.ActionRunnable(this, 5), 300L)
            }
            R.id.action_search -> {
                MobclickAgent.onEvent(this, "list_btn_search", "")
                val action = currentAction
                if (action != null) {
                    val intent = Intent(this, SearchActivity::class.java)
                    intent.putExtra("listCondition", action)
                    if (action !is LeftMenuActionLocalDraft && action !is LeftMenuActionLocalSending
                        && action !is MessageListCondition.AllStar
                    ) {
                        intent.putExtra("pageParams", 0)
                    } else {
                        intent.putExtra("pageParams", 1)
                    }
                    launchActivity(intent, 0)
                    toolbar.postDelayed(androidx.core.view.ActionRunnable(this, 5), 300L)
                }
            }
            R.id.action_select -> {
                MobclickAgent.onEvent(this, "letterlist_edit_btn_click", "")
                messageAdapter?.let {
                    it.setEditMode(!it.inEditMode)
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Stops any running refresh and resets load-more, so the spinners do not keep running after
     * the page is left.
     */
    override fun onPause() {
        super.onPause()
        ptrFeed.finishRefresh(true)
        setRefreshState(1)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        return true
    }

    /**
     * EventBus delivers this on the main thread; only the FREE_PROMOTION_EVENT name refreshes the
     * drawer's activity entry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPromotionEvent(event: BaseEvent) {
        if (event.eventName == "FREE_PROMOTION_EVENT") {
            leftMenuFragment?.refreshActivityEntry()
        }
    }

    /**
     * After registration, opens the F+ center once for the email stored under
     * kOpenFPlusFromRegister. The key is removed before use so a repeated event does nothing, and
     * an empty email opens nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRegisterEvent(event: RegisterEvent) {
        if (event.eventName == "registerSuccessFinishLoginActivity") {
            val store = MailApp.getInstance().oneShotBundle
            if (store.bundle.containsKey("kOpenFPlusFromRegister")) {
                val email = store.bundle.getString("kOpenFPlusFromRegister")
                store.bundle.remove("kOpenFPlusFromRegister")
                if (!email.isNullOrEmpty()) {
                    startActivity(FPlusCenterActivity.createIntent(this, AuthKey.Auto(email), true, false))
                }
            }
        }
    }

    /**
     * On each resume it logs a folder open for folder conditions, runs the upgrade check,
     * refreshes the list when allowed and runs the notification check command.
     */
    override fun onResume() {
        super.onResume()
        val action = currentAction
        if (action is MessageListCondition.Folder) {
            MailboxOpenTracker.trackMailboxOpen(this, action.folderStandardType, action.folderName)
        }
        MobclickAgent.onEvent(this, "list", "列表页打开数")
        UpgradeAppCommand().execute()
        refreshListIfNeeded()
        CheckNotificationOpenCommand(this).execute()
    }

    /**
     * A finished pay request refreshes the drawer entry. A trial join result closes the loading
     * dialog with the success text, or with the SMException message, falling back to
     * data_load_fail.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSinaNativeAdEvent(event: PayResponse) {
        when (event.eventName) {
            "requestPayFinish" -> {
                leftMenuFragment?.refreshActivityEntry()
            }
            "request_join_experience" -> {
                if (event.success) {
                    dismissLoading(success = true, message = "领取成功，权益即日生效")
                } else {
                    val message = (event.data as? SMException)?.message
                        ?: getString(R.string.data_load_fail)
                    dismissLoading(success = false, message = message)
                }
            }
        }
    }

    /**
     * Registers on EventBus only when not already registered, because onStart runs on every return
     * to the foreground. The fragment is registered only if initLeftDrawer has created it.
     */
    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        val fragment = leftMenuFragment
        if (fragment != null && !EventBus.getDefault().isRegistered(fragment)) {
            EventBus.getDefault().register(fragment)
        }
    }

    /**
     * Called for the drawer's close action; it reports an ad close with no ad.
     */
    override fun onClose() {
        adCloseClickHelper.onAdClosed(this, null, null, null)
    }

    /**
     * Wires the screen: the action bar and drawer, and the five bottom menu items whose order
     * updateBottomMenu relies on (indices 0 to 4). It also sets the refresh listeners and the list
     * with one-pixel dividers and no change animations. Finally it connects the adapter's
     * callbacks for clicks, select mode, swipes, attachments, ads and banners.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        initLeftDrawer()
        val menuItems = ArrayList<BottomMenuBar.MenuItem>()
        menuItems.add(
            BottomMenuBar.MenuItem(
                "1", true, R.drawable.ic_bottom_all_read, R.string.all_read_flag,
                R.color.state_color_bottom_menu_bar_default, R.color.state_color_bottom_menu_bar_default
            )
        )
        menuItems.add(
            BottomMenuBar.MenuItem(
                "2", true, R.drawable.ic_bottom_read, R.string.read_flag,
                R.color.state_color_bottom_menu_bar_default, R.color.state_color_bottom_menu_bar_default
            )
        )
        menuItems.add(
            BottomMenuBar.MenuItem(
                "3", true, R.drawable.ic_bottom_star, R.string.star_flag,
                R.color.state_color_bottom_menu_bar_default, R.color.state_color_bottom_menu_bar_default
            )
        )
        menuItems.add(
            BottomMenuBar.MenuItem(
                "4", true, R.drawable.ic_bottom_move, R.string.move,
                R.color.state_color_bottom_menu_bar_default, R.color.state_color_bottom_menu_bar_default
            )
        )
        menuItems.add(
            BottomMenuBar.MenuItem(
                "5", true, R.drawable.ic_bottom_delete, R.string.delete,
                R.color.state_color_bottom_menu_bar_default, R.color.state_color_bottom_menu_bar_default
            )
        )
        // Item clicks go through a consumer with index 1, and closing the bar leaves edit mode.
        val bar = BottomMenuBar.createAndAttach(this)
        bottomMenuBar = bar
        bar.clickListener = androidx.core.util.Consumer { item -> androidx.fragment.app.DispatchingConsumer(this, 1).accept(item) }
        bar.dismissListener = {
            exitEditMode()
        }
        bar.setItems(menuItems)
        ptrFeed.setOnRefreshListener(this)
        ptrFeed.setOnLoadMoreListener(this)

        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        mRecyclerView.layoutManager = linearLayoutManager
        mRecyclerView.setHasFixedSize(true)
        val dividerBuilder = HorizontalDividerItemDecoration.Builder(this)
        dividerBuilder.color(getThemeColor(R.attr.divider))
        dividerBuilder.size(1)
        dividerBuilder.visibilityProvider(MessageListDividerDecorator(this))
        mRecyclerView.addItemDecoration(HorizontalDividerItemDecoration(dividerBuilder))
        (mRecyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        val adapter = MessageAdapter()
        messageAdapter = adapter
        mRecyclerView.adapter = adapter
        adapter.allowFullSwipe = true
        adapter.swipeable = true
        adapter.onItemClick = onMessageClick
        adapter.onEditModeChanged = onSelectModeChange
        adapter.onSwipeConfig = onSwipeBtnClick
        adapter.onAttachmentClick = attachmentClickEvent
        adapter.topButtonClickListener = MessageListViewClickConsumer(this, 0)
        adapter.takeMailCallback = MessageListTakeMailConsumer(this)
        adapter.countLiveData.observe(this, MessageListSelectionObserver(this))
        adapter.adCloseHandler = adHelper
        // The empty view shows when the adapter has no message items. It is registered and
        // unregistered in onAfterResume and onAfterPause.
        emptyIndicator = EmptyRVAdapterIndicator(this, adapter, R.id.empty_indicator) {
            adapter.messageItems.isEmpty()
        }
        adapter.onAdCloseClick = { ad, _ ->
            adCloseClickHelper.onAdClosed(this, ad, null, null)
        }
        adapter.onBannerSelected = { emails ->
            experienceBannerClickHelper.onBannerClick(this, emails, currentEmail)
        }
        adapter.onBannerClose = ClearExperienceBannersAction(this)
        ViewModelProvider(this)
        floatingButtonBar.visibility = View.VISIBLE
        btnCancelSelectMode.setOnClickListener(ClickThrottleListener { clickListener.accept(it) })
        btnSelectAll.setOnClickListener(ClickThrottleListener { clickListener.accept(it) })
        btnNewMail.setOnClickListener(ClickThrottleListener { clickListener.accept(it) })
    }

    /**
     * Startup work after the views exist. With the privacy agreement accepted, it consumes the
     * one-shot F+ register email and push message, initializing core SDKs only when no push
     * message is waiting. It then handles shared files, shared text and mailto links from the
     * launch intent, and starts the promotion, sign-in and unread counter work. Finally it waits
     * for the privacy agreement before showing the experience card and tracking the current
     * account.
     */
    override fun processLogic(savedInstanceState: Bundle?) {
        if (PushSettingsManager.isPrivacyProtocolAccepted()) {
            val store = MailApp.getInstance().oneShotBundle
            if (store.bundle.containsKey("kOpenFPlusFromRegister")) {
                val email = store.bundle.getString("kOpenFPlusFromRegister")
                store.bundle.remove("kOpenFPlusFromRegister")
                if (!email.isNullOrEmpty()) {
                    startActivity(FPlusCenterActivity.createIntent(this, AuthKey.Auto(email), true, false))
                }
            }
            if (store.bundle.containsKey("PushMsg")) {
                val bundle = store.bundle
                val pushMsg = bundle.getString("PushMsg")
                bundle.remove("PushMsg")
                val pushIntent = PushManager2.buildDispatchIntent(this, pushMsg, "MessageListActivity2")
                if (pushIntent != null) {
                    startActivity(pushIntent)
                }
            } else {
                AppInitializer.initCoreSdks(application)
            }
        }

        val shareFileUris = intent.getParcelableArrayListExtra<Uri>("kShareFile")
        // The current account is read from the store off the main thread.
        if (shareFileUris != null) lifecycleScope.launch {
            val address = withContext(Dispatchers.IO) { MailCore.accountRepo.getCurrentAccount()?.email }
            if (address != null) {
                val filePaths = ArrayList<String>()
                for (shareFileUri in shareFileUris) {
                    if (!shareFileUri.path.isNullOrEmpty()) {
                        filePaths.add(FileUriUtil.getPath(this@MessageListActivity2, shareFileUri))
                    }
                }
                val shareIntentFileDialog = ShareIntentDialog()
                shareIntentFileDialog.requireArgs().putInt("K_type", 1)
                shareIntentFileDialog.requireArgs().putStringArrayList("k_paths", filePaths)
                shareIntentFileDialog.onTextSelected = {
                    lifecycleScope.launchWhenCreated {
                        startWithoutAnimation(
                            composeViewModel.shareFilesIntent(this@MessageListActivity2, address, filePaths)
                        )
                    }
                }
                shareIntentFileDialog.show(supportFragmentManager, "fileDataDialog")
            }
        }

        val shareText = intent.getStringExtra("kShareText")
        if (shareText != null) {
            val shareIntentTextDialog = ShareIntentDialog()
            shareIntentTextDialog.requireArgs().putInt("K_type", 2)
            shareIntentTextDialog.requireArgs().putString("k_text", shareText)
            shareIntentTextDialog.onTextSelected = { text ->
                lifecycleScope.launchWhenCreated {
                    startWithoutAnimation(composeViewModel.shareTextIntent(this@MessageListActivity2, text))
                }
            }
            shareIntentTextDialog.show(supportFragmentManager, "textDataDialog")
        }

        // Only mailto links count. The to and cc fields are split on commas and spaces, entries
        // that fail isValidEmail are dropped and each kept address gets a name from EmailUtils.
        // The composer opens only when at least one to address survives and a current account
        // exists.
        val mailToUri = intent.getParcelableExtra<Parcelable>("kShareUri") as? Uri
        if (mailToUri != null && MailTo.isMailTo(mailToUri)) {
            val mailTo = MailTo.parse(mailToUri)
            val emailBody = mailTo.body ?: ""
            val tos = mailTo.to
            val subject = mailTo.subject ?: ""
            val ccs = mailTo.cc
            val toList = ArrayList<SimpleAddress>()
            val ccList = ArrayList<SimpleAddress>()
            if (tos != null) {
                for (address in tos.split(",", " ")) {
                    if (EmailUtils.isValidEmail(address)) {
                        toList.add(SimpleAddress(address, EmailUtils.nameFromEmail(address)))
                    }
                }
            }
            if (ccs != null) {
                for (address in ccs.split(",", " ")) {
                    if (EmailUtils.isValidEmail(address)) {
                        ccList.add(SimpleAddress(address, EmailUtils.nameFromEmail(address)))
                    }
                }
            }
            if (toList.isNotEmpty()) {
                lifecycleScope.launchWhenCreated {
                    val email = withContext(Dispatchers.IO) { MailCore.accountRepo.getCurrentAccount()?.email }
                    if (email != null) {
                        startWithoutAnimation(
                            composeViewModel.shareMailIntent(
                                this@MessageListActivity2, email, toList, ccList, subject, emailBody
                            )
                        )
                    }
                }
            }
        }

        PromotionProxy.execute2(PromotionFMAT(TaskKey("FREE_PROMOTION", ""), PromotionProxy))
        FreeTaskCenterProxy.getBatchSignInfo()
        lifecycleScope.launch { messageViewModel.unreadInboxCountFlow().collect(ProcessLogicFlowCollector(this@MessageListActivity2)) }

        // The privacy wait suspends until the agreement is accepted and resumes immediately when
        // it already is. If it is never accepted, the experience card and the currentEmail
        // collector never start. The isActive checks avoid resuming a cancelled continuation.
        lifecycleScope.launchWhenResumed {
            // wait until the privacy agreement has been answered
            suspendCancellableCoroutine<Boolean> { continuation ->
                if (!PushSettingsManager.isPrivacyProtocolAccepted()) {
                    val privacyDialogHelper = PrivacyDialogHelper()
                    privacyDialogHelper.onAgree = {
                        if (continuation.isActive) {
                            continuation.resume(true)
                        }
                    }
                    privacyDialogHelper.showPrivacyProtocolDialog(this@MessageListActivity2)
                } else if (continuation.isActive) {
                    continuation.resume(true)
                }
            }
            experienceCardShowHelper.showExperienceCard(this@MessageListActivity2)
            // This collect keeps running while the account flow is active, so this coroutine stays
            // busy with it.
            messageViewModel.currentAccountEmailFlow().collect { email ->
                currentEmail = email
            }
        }
    }

    /**
     * Stops scroll tracking and the empty view while paused.
     */
    override fun onAfterPause() {
        mRecyclerView.removeOnScrollListener(mOnRecyclerViewScrollListener)
        emptyIndicator?.unregister()
    }

    override fun onAfterResume() {
        mRecyclerView.addOnScrollListener(mOnRecyclerViewScrollListener)
        emptyIndicator?.register()
    }

    /**
     * Loads older mails for a message list; any other action just ends the load-more spinner as
     * successful. A MoveSucceeded state with a positive count keeps more loading possible, while
     * zero or a non-Int data marks the end. AuthFailure ends the load as failed, and other states
     * are ignored.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        val condition = currentAction as? MessageListCondition
        if (condition == null) {
            setRefreshState(1)
            return
        }
        lifecycleScope.launchWhenStarted {
            messageViewModel.loadMore(condition).collect { state ->
                // success carries how many older mails came, none means the end of the folder
                when (state) {
                    is MoveSucceeded -> setRefreshState(if (((state.data as? Int) ?: 0) > 0) 1 else 2)
                    is AuthFailure -> setRefreshState(0)
                    else -> Unit
                }
            }
        }
    }

    /**
     * Drawer toggle bound to the toolbar. Besides driving the icon, it refreshes the drawer when
     * opened and runs a pending launch once the drawer is closed.
     */
    inner class DrawerToggle : ActionBarDrawerToggle(
        this@MessageListActivity2,
        mDrawerLayout,
        toolbar,
        R.string.open,
        R.string.close
    ) {
        /**
         * Set by onLaunchIntent while the drawer is open; it is run and cleared once the slide
         * offset reaches 0.
         */
        var pendingRunnable: Runnable? = null

        override fun onDrawerClosed(drawerView: View) {
            super.onDrawerClosed(drawerView)
        }

        /**
         * Opening the drawer logs events, closes any open swipe row and refreshes the fragment's
         * activity entry and folders.
         */
        override fun onDrawerOpened(drawerView: View) {
            super.onDrawerOpened(drawerView)
            MobclickAgent.onEvent(this@MessageListActivity2, "list_btn_back", "")
            messageAdapter?.closeSwipeLayout()
            leftMenuFragment?.let { fragment ->
                MobclickAgent.onEvent(fragment.requireContext(), "home", "")
                fragment.refreshActivityEntry()
                fragment.accountViewModel.refreshFolders()
            }
        }

        override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
            super.onDrawerSlide(drawerView, slideOffset)
            // the drawer is fully closed, run what was waiting for it
            if (slideOffset == 0f) {
                pendingRunnable?.let {
                    it.run()
                    pendingRunnable = null
                }
            }
        }
    }

    /**
     * newIntent builds a plain explicit intent for this screen with no extras.
     */
    companion object {
        const val NO_FLAGS = 0
        fun newIntent(context: Context): Intent {
            return Intent(context, MessageListActivity2::class.java)
        }
    }
}
