/*
 * A pull-to-refresh view that lists mail and draft items in a RecyclerView and turns row taps,
 * attachment clicks and swipe buttons into actions. The constructor inflates the layout, turns off
 * refresh and change animations, and hands three handler lambdas to MessageAdapter. Those handlers
 * send work to two activity-scoped view models: MessageComposeViewModel for drafts, and
 * MessageViewModel for flags, deletion, moves and folder lookups. Confirmed deletes and moves
 * report progress through a loading dialog keyed "moveLoading". It is shown on MoveLoading and
 * dismissed with a result on any other state. Every path reads the activity property, so the view
 * only works when its context is an SMBaseActivity.
 */
package com.sina.mail.newcore.message

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.lib.common.dialog.BaseBottomSheetDialog
import com.sina.lib.common.widget.SwipeLayout
import com.sina.mail.command.NetDiskInputPwdCommand
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.attachment.AttPreviewFragment
import com.sina.mail.controller.compose.MessageComposeActivity
import com.sina.mail.controller.maillist.MessageAdapter
import com.sina.mail.controller.maillist.MessageAttDownloadActivity
import com.sina.mail.controller.maillist.MessageSelectionHelper
import com.sina.mail.controller.readmail.MessageLoadKey
import com.sina.mail.controller.readmail.ReadMailActivity
import com.sina.mail.core.MessageOperation
import com.sina.mail.core.MailFolder
import com.sina.mail.core.SMUuidWithAccount
import com.sina.mail.dialog.DeleteUndoDialog
import com.sina.mail.dialog.DialogResult
import com.sina.mail.dialog.SMBottomSheetDialogHelper
import com.sina.mail.fmcore.FMCloudAttSharedStatus
import com.sina.mail.fmcore.CloudAttachment
import com.sina.mail.free.R
import com.sina.mail.newcore.attachment.AttachmentModel
import com.sina.mail.newcore.compose.DraftEnvelopModel
import com.sina.mail.newcore.compose.MessageComposeViewModel
import com.sina.mail.util.AttachmentOpener
import com.sina.mail.view.PullToFreshLayout
import com.umeng.analytics.MobclickAgent
import app.ad.feed.MailAttachment
import app.ad.feed.MailThreadItem
import com.sina.mail.core.MailMessage
import loadstate.MoveSucceeded
import loadstate.MoveLoading

/**
 * 用于显示邮件列表
 */
class MessageListView : PullToFreshLayout {

    /**
     * Checked again on every read. A host whose context is not an SMBaseActivity inflates fine but
     * throws IllegalStateException the first time a handler, dialog or view model needs the
     * activity.
     */
    private val activity: SMBaseActivity
        get() = if (context is SMBaseActivity) {
            context as SMBaseActivity
        } else {
            throw IllegalStateException("just used in SMBaseActivity")
        }

    /**
     * Holds the helper object itself. Its menuCodeFor result gives the delete-mode flags that
     * doDeleteMails reads.
     */
    private val allowOptionsHelper = MessageSelectionHelper
    /**
     * Created on first use and scoped to the activity, so it is the same instance as any other
     * component gets from that activity's ViewModelProvider.
     */
    private val composeViewModel by lazy { ViewModelProvider(activity).get(MessageComposeViewModel::class.java) }
    private val messageViewModel by lazy { ViewModelProvider(activity).get(MessageViewModel::class.java) }
    /**
     * Created before the constructor body runs, so it is ready to be attached there. It is public
     * so callers can feed it data directly.
     */
    val adapter = MessageAdapter()
    val rv: RecyclerView

    /**
     * Passed into MessageLoadKey when a message is opened; it stays null until a caller sets it.
     */
    var curListFilter: MessageListCondition? = null

    constructor(context: Context) : this(context, null)

    /**
     * Kotlin runs all property initializers before this secondary constructor body, so the handler
     * lambdas declared further down are already non-null when they are handed to the adapter
     * below.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_message_list_view, this, true)
        rv = findViewById(R.id.rvMessageList)

        // Pull-to-refresh starts disabled and the refresh header view is disabled too; callers
        // must enable refresh themselves if they want it.
        setEnableRefresh(false)
        setEnableNestedScroll(false)
        refreshHeader?.let { it.view.isEnabled = false }
        setHeaderTriggerRate(1.3f)

        rv.layoutManager = LinearLayoutManager(context)
        // Tells RecyclerView that content changes never resize the list view itself, which lets it
        // skip a layout pass on item updates.
        rv.setHasFixedSize(true)

        // 禁用 item 变动的动画
        with(rv.itemAnimator) {
            // Only SimpleItemAnimator exposes supportsChangeAnimations. A null or different
            // animator fails the type check and is left as it is.
            if (this is SimpleItemAnimator) {
                supportsChangeAnimations = false
            }
        }

        // 绑定适配器
        rv.adapter = adapter
        adapter.swipeable = true
        adapter.showMailOptionMenu = true

        adapter.onItemClick = onMessageClick
        adapter.onSwipeConfig = onSwipeBtnClick
        adapter.onAttachmentClick = attachmentClickEvent
    }

    /**
     * 点击某封邮件
     */
    private val onMessageClick: (MailThreadItem) -> Unit = {
        when (it) {
            is MessageEnvelopeModel -> {
                // A message in a folder of standard type "drafts" is first fetched from the server
                // as a local draft. The composer then opens with that draft's uuid; on failure a
                // toast is shown instead.
                if (it.folderStandardType == "drafts") {

                    //草稿邮件
                    activity.lifecycleScope.launchWhenCreated {
                        composeViewModel.getDraftFromRemote(it.message).onSuccess {
                            val intent = Intent(activity, MessageComposeActivity::class.java)
                            intent.putExtra("draftUuid", it.meta.uuid)
                            intent.putExtra("action", "actionEditMail")
                            activity.launchActivity(intent, null)
                        }.onFailure {
                            activity.showToast(activity.getString(R.string.draft_create_failed))
                        }
                    }
                } else {

                    // 邮件列表
                    activity.launchActivity(
                        ReadMailActivity.createIntent(
                            activity,
                            MessageLoadKey.Uuid(it.accountEmail, it.id, curListFilter)
                        ),
                        0
                    )
                }

            }

            is DraftEnvelopModel -> {
                // A draft whose state equals 1 does nothing on tap. Any other state opens the
                // composer in edit mode with the draft's id.
                if (it.data.state != 1) {
                    val intent = Intent(activity, MessageComposeActivity::class.java)
                    intent.putExtra("draftUuid", it.id)
                    intent.putExtra("action", "actionEditMail")
                    activity.launchActivity(intent, null)
                }
            }
        }
    }


    /**
     * 点击附件
     */
    private val attachmentClickEvent: (MailAttachment, MailThreadItem) -> Unit = attachmentClick@{ a, _ ->
        currentAttachment = a

        // Only AttachmentModel is handled; other attachment types do nothing beyond being
        // remembered in currentAttachment.
        if (a is AttachmentModel){

            // Only AttachmentModel attachments get this far. Routing depends on whether the file
            // is already local and, if not, whether it is a cloud attachment.
            val att = a.attachment

            if (att.isDownloaded) { // 本地文件，直接放行
                // A local file either opens in the picture preview or goes to an external opener,
                // with a MIME type worked out from the file.
                if (a.canPreview) {
                    AttachmentOpener.openPicPreview(
                        activity,
                        AttPreviewFragment.AttKey(att.localPath, att.uuid),
                        null
                    )
                } else {
                    val f = att.getFile(false)
                    AttachmentOpener.openAttachment(
                        activity,
                        f.absolutePath,
                        mime.MimeTypes.getMimeType(f),
                        SMUuidWithAccount(att.localPath, att.uuid)
                    )
                }
            } else {

                // Cloud attachments pass two checks before download. A share status other than
                // VALID shows a toast and stops. An available file with an absent or empty pick
                // code goes to the password command instead. Any other cloud file falls through to
                // the ordinary download screen.
                if (att is CloudAttachment) {
                    if (att.sharedStatus != FMCloudAttSharedStatus.VALID) {
                        // 文件已过期或取消分享或分享无效，请重新获取
                        activity.showToast(activity.getString(R.string.net_file_toast_expired_or_unShared))
                        return@attachmentClick
                    }
                    // 部分网盘文件要求输入密码
                    if (att.isAvailable && att.pickCode.getOrNull().isNullOrEmpty()) {
                        // downloadNetDisk is passed along so the command can continue to the
                        // download screen afterwards.
                        NetDiskInputPwdCommand(a, activity, downloadNetDisk).execute()
                        return@attachmentClick
                    }
                }
                // 非本地文件，要求后台先下载
                activity.launchActivity(
                    MessageAttDownloadActivity.createIntent(
                        activity,
                        SMUuidWithAccount(att.localPath, att.uuid)
                    ),  // 点击附件，跳转到下载页面
                    1009
                )
                // Passing zero for both animations removes the transition, so the download screen
                // appears without a slide.
                activity.overridePendingTransition(0, 0)
            }
        }
    }

    /**
     * Continuation for the password command. It opens the same download screen, with the same
     * request code 1009 and no transition, as the ordinary non-local path.
     */
    private val downloadNetDisk: (AttachmentModel) -> Unit = { attModel ->
        activity.launchActivity(
            MessageAttDownloadActivity.createIntent(activity, attModel.attachment.let {
                SMUuidWithAccount(it.localPath, it.uuid) }),
            1009
        )
        activity.overridePendingTransition(0, 0)
        Unit
    }

    /**
     * 点击邮件滑动布局按钮
     */
    private val onSwipeBtnClick: (MailThreadItem, SwipeLayout.SwipeButtonConfig) -> Unit = { curMail, cell ->

        when (cell.key) {

            "delete" -> {
                // Analytics event is logged for every delete swipe, for both messages and drafts.
                MobclickAgent.onEvent(activity,"list_swipeleft_delete","列表页-左滑操作-删除")

                // Messages go through doDeleteMails with flags from menuCodeFor; drafts go through
                // doDeleteDraft. Any other item type is ignored.
                if (curMail is MessageEnvelopeModel)
                    // menuCodeFor supplies the 0x10/0x20 flags that doDeleteMails expects.
                    doDeleteMails(allowOptionsHelper.menuCodeFor(curMail), listOf(curMail))

                else if (curMail is DraftEnvelopModel)
                    doDeleteDraft(curMail)
            }

            "important" -> {
                if (curMail is MessageEnvelopeModel) {

                    MobclickAgent.onEvent(activity,"list_swipeleft_flag","列表页-左滑操作-星标/取消星标")

                    // 2: 星标
                    messageViewModel.opMessageFlagWithoutState(
                        2,
                        listOf(curMail.message),
                        !curMail.hasStar
                    )
                    // Rebinds every row, not just the swiped one, so the swipe state and flag
                    // icons are redrawn.
                    adapter.notifyDataSetChanged()
                }
            }

            "seen" -> { //标记为已读
                if (curMail is MessageEnvelopeModel) {
                    // 1: 已读
                    messageViewModel.opMessageFlagWithoutState(
                        1,
                        listOf(curMail.message),
                        true
                    )
                    adapter.notifyDataSetChanged()
                }
            }

            "more" -> {
                if (curMail is MessageEnvelopeModel) {

                    MobclickAgent.onEvent(activity,"list_swipeleft_more","列表页-左滑操作-更多")
                    popUpMoreActionMenuFor(curMail)
                }
            }

            "send" -> {
                if (curMail is DraftEnvelopModel) {
                    // Send and sync run in the activity's lifecycle scope; their results are not
                    // handled here.
                    activity.lifecycleScope.launchWhenCreated { composeViewModel.sendDraft(curMail.id) }
                }
            }

            "sync" -> {
                if (curMail is DraftEnvelopModel) {
                    activity.lifecycleScope.launchWhenCreated { composeViewModel.syncDraft(curMail.id) }
                }
            }

        }
    }

    /**
     * Builds a bottom sheet whose read item label follows hasRead, plus a move item. The click
     * listener dispatches by item key to the same flag, delete and move paths as the swipe
     * buttons.
     */
    private fun popUpMoreActionMenuFor(curMail: MessageEnvelopeModel) {
        val items = mutableListOf<BaseBottomSheetDialog.LinearItem>()


        //更多操作中的标为已读/未读
        items += BaseBottomSheetDialog.LinearItem(
            "3",
            activity,
            if (curMail.hasRead) R.string.mark_as_unread else R.string.mark_as_read, // 动态的！
            R.drawable.ic_unread
        )

        items += BaseBottomSheetDialog.LinearItem(
            "4",
            activity,
            R.string.move_to_other_folder,
            R.drawable.ic_move
        )

        // The builder key "pickMailOption" is the dialog's identity for the dialog helper.
        val args = BaseBottomSheetDialog.Builder("pickMailOption").apply {
            titleRes = R.string.pick_mail_option
            this.linearItems = items
            itemClickListener = {
                when (it.key) {
                    "1" -> {
                        doDeleteMails(allowOptionsHelper.menuCodeFor(curMail), listOf(curMail))
                        adapter.notifyDataSetChanged()
                    }

                    "2" -> {
                        messageViewModel.opMessageFlagWithoutState(
                            2,
                            listOf(curMail.message),
                            !curMail.hasStar
                        )
                        adapter.notifyDataSetChanged()
                    }

                    "3" -> {
                        // Edit mode is left before the flag change, so selection state does not
                        // survive the toggle.
                        if (adapter.inEditMode) adapter.setEditMode(false)

                        // Passes the negation of hasRead, matching the label built above: a read
                        // mail becomes unread and the reverse.
                        messageViewModel.opMessageFlagWithoutState(
                            1,
                            listOf(curMail.message),
                            !curMail.hasRead
                        )
                        adapter.notifyDataSetChanged()
                    }

                    "4" -> {
                        popUpFolderListMenu(listOf(curMail))
                    }
                }
            }
        }
        activity.dialogHelper.getHelper(BaseBottomSheetDialog.DialogLauncher::class.java).show(activity, args)
    }

    /**
     * Deletes by draft.data.uuid, not by the item id used when opening the composer. Only failure
     * is reported, with a toast; success gives no feedback here.
     */
    private fun doDeleteDraft(draft: DraftEnvelopModel) {
        activity.lifecycleScope.launchWhenCreated {
            composeViewModel.deleteDraft(draft.data.uuid).onFailure {
                activity.showToast(activity.getString(R.string.delete_fail))
            }
        }
    }



    /**
     * 删除邮件
     *
     * @param deleteType 删除方式：0x10 可撤销删除，0x20 确认后删除
     * @param mails 要删除的邮件
     */
    private fun doDeleteMails(deleteType: Int, mails: List<MessageEnvelopeModel>) {
        // An empty list returns at once with no dialog.
        if (!mails.isNotEmpty()) return

        // Bit 0x10 is tested first, so 0x30 counts as undoable; 0x20 alone means confirm first. A
        // value with neither bit, such as 0 or 0x40, returns without doing anything.
        val undoable: Boolean = when {
            deleteType and 0x10 > 0 -> true
            deleteType and 0x20 > 0 -> false
            else -> return
        }

        if (undoable) { // 当前账号可撤销删除的话，显示可撤销的删除提示
            // Keys are built once and shared by the queued delete and the undo callback, so undo
            // removes exactly the operations queued here.
            val keys = mails.map{
                MessageOperation.MessageKey(it.accountEmail, it.uuid)
            }
            val items = keys.map{
                MessageOperation.DeleteOperation(it)
            }

            val args = DeleteUndoDialog.Builder().apply {
                // With 3 mails the title reads "已将3项内容移至【已删除】邮件夹。"; a single mail gets the fixed
                // one-item text.
                title = if (mails.size > 1) {
                    "已将${mails.size}项内容移至【已删除】邮件夹。"
                } else {
                    "已移至所属账号【已删除】邮件夹。"
                }

                // Runs when the user taps undo: it logs the undo event, then removes the queued
                // operations by key.
                callback = {

                    MobclickAgent.onEvent(
                        activity,
                        "letterlist_canceldelete_btn_click",
                        "信件列表_撤销删除btn_点击次数"
                    )
                    //撤销邮件
                    activity.lifecycleScope.launchWhenCreated {
                        messageViewModel.removeMessageOption(keys)
                    }
                }
            }

            //真正的删除
            activity.lifecycleScope.launchWhenCreated {
                // The delete operations are queued right away, before the undo dialog appears;
                // undo relies on removeMessageOption taking them back out.
                messageViewModel.addMessageOptionDelay(
                    items
                )
            }

            //撤销框
            activity.dialogHelper.getHelper(DeleteUndoDialog.Presenter::class.java).show(activity, args)

        } else { // 当前账号不可撤销，显示确认删除 Dialog

            // Nothing is deleted until the positive button is pressed; cancel just closes the
            // dialog.
            val a = BaseAlertDialog.Builder()
            a.titleRes = R.string.delete_mail
            a.messageRes = R.string.delete_mail_tips
            a.positiveRes = R.string.confirm
            // The confirm button takes its color from the theme's colorError attribute.
            a.positiveColor = com.sina.lib.common.ext.ThemeUtils.resolveResourceId(activity.theme, com.meishu.sdk.R.attr.colorError)
            a.negativeRes = R.string.cancel
            a.positiveListener = {
                activity.lifecycleScope.launchWhenStarted {
                    // Collection runs while the activity is at least STARTED. MoveLoading shows
                    // the loading dialog, MoveSucceeded dismisses it with the success text, and
                    // any other state dismisses it with the failure text.
                    messageViewModel
                        .delete(mails.map { it.message }, true)
                        .collect {
                            when (it) {
                                is MoveLoading -> showMoveLoading()
                                is MoveSucceeded -> showMoveLoadingResult(
                                        activity.getString(R.string.delete_success),
                                        isSuccess = true
                                    )

                                else -> showMoveLoadingResult(
                                        activity.getString(R.string.delete_fail),
                                        isSuccess = false
                                    )
                            }

                        }
                }
            }

            activity.dialogHelper.getHelper(BaseAlertDialog.AlertDialogShower::class.java).show(activity, a)
        }
    }

    private fun popUpFolderListMenu(mails: List<MessageEnvelopeModel>) {
        // Candidate folders are looked up from the first mail only; an empty list returns at once.
        val mail = mails.firstOrNull() ?: return

        activity.lifecycleScope.launchWhenStarted {

            val account =
                messageViewModel.foldersCouldMoveTo(mail.message)

            // showFolderPicker suspends until the picker closes. Edit mode is left whatever the
            // outcome, and any result other than AccountSelected, such as a dismissal, ends here
            // without moving.
            activity.dialogHelper.getHelper(
                SMBottomSheetDialogHelper::class.java
            ).showFolderPicker(activity, account).also {

                if (adapter.inEditMode) adapter.setEditMode(false)
                if (it !is DialogResult.AccountSelected) return@launchWhenStarted

                // The cast relies on Kotlin's map building an ArrayList.
                val to = mails.map { it.message } as ArrayList<com.sina.mail.core.MailMessage>
                doMoveDirect(to, it.item.folder)


            }
        }
    }



    /**
     * Suspends while the move flow is collected and maps its states to the same loading dialog as
     * the confirmed delete, using move texts instead.
     */
    private suspend fun doMoveDirect(
        to: ArrayList<com.sina.mail.core.MailMessage>,
        folder: MailFolder
    ) {
        messageViewModel.move(
            to,
            folder
        ).collect {

            when (it) {

                is MoveLoading -> showMoveLoading()
                is MoveSucceeded -> {
                    showMoveLoadingResult(
                        activity.getString(R.string.move_success),
                        isSuccess = true
                    )

                }

                else -> showMoveLoadingResult(
                    activity.getString(R.string.move_fail),
                    isSuccess = false
                )
            }

        }

    }

    /**
     * Set on every attachment click before any type check, so it also holds attachments that the
     * click otherwise ignores.
     */
    var currentAttachment: MailAttachment? = null

    /**
     * Replaces every existing decoration with the one given, leaving exactly one. With 3
     * decorations it removes indices 2, 1, then 0; going from the end keeps the remaining indices
     * valid.
     */
    fun setItemDecoration(decor: RecyclerView.ItemDecoration){
        with(rv) {
            val divider = itemDecorationCount
            if (divider > 0) {
                repeat(divider) {
                    removeItemDecorationAt(divider - 1 - it)
                }
            }
            addItemDecoration(decor)
        }
    }

    /**
     * The "moveLoading" key pairs this dismissal with the dialog opened by showMoveLoading.
     */
    private fun showMoveLoadingResult(content: String, isSuccess: Boolean) {
        activity.dismissLoadingDialog("moveLoading", isSuccess, content)
    }

    private fun showMoveLoading() {
        // One shared message is used for both delete and move progress, under the same key that
        // the result dismissal uses.
        activity.showLoadingDialog(true, activity.getString(R.string.delete_or_move_dialog_content), "moveLoading")
    }



}
