/*
 * Shows a swipeable list of mail threads in a RecyclerView and turns taps, swipe buttons and
 * attachment taps into navigation, flag changes, deletes, moves and draft operations. The host
 * must implement OnFragmentStateListener and be an SMBaseActivity; onAttach checks both, and
 * onViewCreated hands the inflated binding to the host through bindFragmentView. Message actions
 * go through MessageViewModel and draft actions through MessageComposeViewModel, mostly inside
 * lifecycle-bound coroutines. An attachment tap stores the tapped item in pendingAttachment. When
 * the download activity returns RESULT_OK under LOC_ATT_DOWNLOAD, onActivityResult opens that same
 * item.
 */
package com.sina.mail.newcore.message

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.sina.lib.common.BaseFragment
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.lib.common.dialog.BaseBottomSheetDialog
import com.sina.lib.common.ext.ThemeUtils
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
import com.sina.mail.core.AttachmentEntity
import com.sina.mail.core.MessageOperation
import com.sina.mail.core.MailFolder
import com.sina.mail.core.MailMessage
import com.sina.mail.core.SMUuidWithAccount
import com.sina.mail.databinding.MessageListFragmentBinding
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
import com.sina.mail.util.EmptyRVAdapterIndicator
import com.umeng.analytics.MobclickAgent
import loadstate.MoveSucceeded
import loadstate.MoveLoading
import app.ad.feed.MailAttachment
import app.ad.feed.MailThreadItem

class MessageListFragment : BaseFragment() {

    /**
     * The attachment tapped last. It is kept across the download activity round trip so
     * onActivityResult knows what to open, and it is cleared once opened.
     */
    private var pendingAttachment: MailAttachment? = null

    /**
     * Lazily casts the context. onAttach has already checked its type, so the cast holds once the
     * fragment is attached.
     */
    private val stateListener by lazy { requireContext() as OnFragmentStateListener }

    private val composeViewModel: MessageComposeViewModel by viewModels()

    private val messageViewModel: MessageViewModel by viewModels()

    /**
     * Non-null only between onCreateView and onDestroyView. Every binding!! below, including the
     * one in setItemDecoration, depends on being called inside that window.
     */
    private var binding: MessageListFragmentBinding? = null

    /**
     * Created in onViewCreated and unregistered in onDestroyView, so it stops watching the adapter
     * once the view is gone.
     */
    private var emptyIndicator: EmptyRVAdapterIndicator? = null

    /**
     * Gives a message an int menu code whose 0x10 and 0x20 bits confirmDeleteMails reads.
     */
    private val allowOptionsHelper = MessageSelectionHelper

    interface OnFragmentStateListener {
        fun bindFragmentView(fragment: MessageListFragment, binding: MessageListFragmentBinding)
    }

    companion object {
        /**
         * Request code that ties the download activity's result back to onActivityResult.
         */
        private const val LOC_ATT_DOWNLOAD = 1009
    }

    /**
     * Created with the fragment rather than with the view, so it survives view recreation. The
     * adapter property exposes it to the host.
     */
    private val messageAdapter = MessageAdapter()
    val adapter: MessageAdapter get() = messageAdapter

    /**
     * Routes a tapped item by its type. A message in the drafts folder is first fetched into a
     * draft and then opened in the composer. A local draft opens directly, and any other message
     * opens in the reader. The drafts-folder check must come before the plain MessageEnvelopeModel
     * branch, which would otherwise catch it.
     */
    private val messageClickListener: (MailThreadItem) -> Unit = { message ->
        if (message is MessageEnvelopeModel && message.folderStandardType == "drafts") {
            // launchWhenCreated keeps the fetch suspended while the lifecycle is below CREATED. On
            // failure, only a toast is shown.
            lifecycleScope.launchWhenCreated {
                val result = composeViewModel.getDraftFromRemote(message.message)
                if (result.isSuccess) {
                    // getOrThrow cannot throw here because isSuccess was checked. The composer
                    // receives the fetched draft's uuid.
                    val draftUuid = result.getOrThrow().meta.uuid
                    val intent = Intent(requireActivity(), MessageComposeActivity::class.java)
                    intent.putExtra("draftUuid", draftUuid)
                    intent.putExtra("action", "actionEditMail")
                    startActivityWithLock(0, intent)
                } else {
                    showToast(getString(R.string.draft_create_failed))
                }
            }
        } else if (message is DraftEnvelopModel) {
            // Drafts whose data.state is 1 are ignored on tap; every other state opens for
            // editing.
            if (message.data.state != 1) {
                val intent = Intent(requireActivity(), MessageComposeActivity::class.java)
                intent.putExtra("draftUuid", message.id)
                intent.putExtra("action", "actionEditMail")
                startActivityWithLock(0, intent)
            }
        } else if (message is MessageEnvelopeModel) {
            val intent = ReadMailActivity.createIntent(
                requireActivity(),
                MessageLoadKey.Uuid(message.accountEmail, message.id, null)
            )
            startActivityWithLock(0, intent)
        }
    }

    /**
     * Dispatches a swipe button by its key string. Unknown keys, and item types a branch does not
     * test for, fall through without effect.
     */
    private val swipeButtonClickListener: (MailThreadItem, SwipeLayout.SwipeButtonConfig) -> Unit = { message, buttonConfig ->
        when (buttonConfig.key) {
            "delete" -> {
                MobclickAgent.onEvent(requireContext(), "list_swipeleft_delete", "")
                if (message is MessageEnvelopeModel) {
                    // The menu code decides whether deletion uses the undo dialog, a confirmation
                    // or nothing; see confirmDeleteMails.
                    confirmDeleteMails(allowOptionsHelper.menuCodeFor(message), listOf(message))
                } else if (message is DraftEnvelopModel) {
                    lifecycleScope.launchWhenCreated {
                        // Only a failure is reported here. Nothing in this branch refreshes the
                        // list after a successful delete.
                        composeViewModel.deleteDraft(message.data.uuid).onFailure {
                            showToast(getString(R.string.delete_fail))
                        }
                    }
                }
            }

            "send" -> {
                if (message is DraftEnvelopModel) {
                    lifecycleScope.launchWhenCreated { composeViewModel.sendDraft(message.id) }
                }
            }

            "sync" -> {
                if (message is DraftEnvelopModel) {
                    lifecycleScope.launchWhenCreated { composeViewModel.syncDraft(message.id) }
                }
            }

            "important" -> {
                if (message is MessageEnvelopeModel) {
                    MobclickAgent.onEvent(requireContext(), "list_swipeleft_flag", "")
                    // 2: flagged state
                    messageViewModel.opMessageFlagWithoutState(2, listOf(message.message), !message.hasStar)

                    // The star is toggled from the current hasStar value, and a full rebind
                    // refreshes the rows.
                    messageAdapter.notifyDataSetChanged()
                }
            }

            "seen" -> {
                if (message is MessageEnvelopeModel) {
                    // 1: seen state
                    messageViewModel.opMessageFlagWithoutState(1, listOf(message.message), true)
                    // The seen swipe always marks as read, unlike menu key "3", which toggles from
                    // hasRead.
                    messageAdapter.notifyDataSetChanged()
                }
            }

            "more" -> {
                if (message is MessageEnvelopeModel) {
                    MobclickAgent.onEvent(requireContext(), "list_swipeleft_more", "列表页-左滑操作-更多")

                    val activity = requireBaseActivity()
                    // Builds the items of the More sheet. Their string keys are matched in
                    // itemClickListener below, and the read item's label is chosen from hasRead.
                    val list = mutableListOf<BaseBottomSheetDialog.LinearItem>().also {
                        it += BaseBottomSheetDialog.LinearItem(
                            "3",
                            activity,
                            if (message.hasRead) R.string.mark_as_unread else R.string.mark_as_read,
                            R.drawable.ic_unread
                        )

                        it += BaseBottomSheetDialog.LinearItem(
                            "4",
                            activity,
                            R.string.move_to_other_folder,
                            R.drawable.ic_move
                        )
                    }

                    BaseBottomSheetDialog.Builder("pickMailOption").apply {
                        titleRes = R.string.pick_mail_option
                        linearItems = list
                        itemClickListener = {
                            when (it.key) {
                                "2" -> {
                                    messageViewModel.opMessageFlagWithoutState(2, listOf(message.message), !message.hasStar)
                                    messageAdapter.notifyDataSetChanged()
                                }

                                "3" -> {
                                    // Leaves multi-select mode before changing the flag so the
                                    // list returns to normal rows.
                                    if (messageAdapter.inEditMode) messageAdapter.setEditMode(false)
                                    messageViewModel.opMessageFlagWithoutState(1, listOf(message.message), !message.hasRead)
                                    messageAdapter.notifyDataSetChanged()
                                }

                                "4" -> {
                                    // Wraps the single message in a list so doMoveDirect receives
                                    // the same list form it takes for batches.
                                    val messageList = listOf(message)
                                    messageList.firstOrNull()?.let { firstMessage ->
                                        lifecycleScope.launchWhenStarted {
                                            val hostActivity = requireBaseActivity()
                                            // Only folders the view model returns for this message
                                            // are offered. pickFolder suspends until the user
                                            // chooses or dismisses.
                                            val folders = messageViewModel.foldersCouldMoveTo(firstMessage.message)
                                            val selector = hostActivity
                                                .dialogHelper
                                                .getHelper(SMBottomSheetDialogHelper::class.java)

                                            val result = selector.pickFolder(hostActivity, folders)

                                            if (messageAdapter.inEditMode) messageAdapter.setEditMode(false)
                                            // Any other result, such as a dismissal, leaves the
                                            // message where it is.
                                            if (result is DialogResult.AccountSelected) {
                                                doMoveDirect(
                                                    messageList.map { m -> m.message },
                                                    result.value.folder
                                                )
                                            }
                                        }
                                    }
                                }

                                "1" -> {
                                    // Same delete path as the swipe delete button.
                                    confirmDeleteMails(allowOptionsHelper.menuCodeFor(message), listOf(message))
                                    messageAdapter.notifyDataSetChanged()
                                }
                            }
                        }
                    }.also {
                        activity
                            .dialogHelper
                            .getHelper(BaseBottomSheetDialog.DialogLauncher::class.java)
                            .show(activity, it)
                    }
                }
            }
        }
    }

    /**
     * Every tap first records the attachment in pendingAttachment. A downloaded attachment opens
     * at once: in the picture previewer when canPreview is true, otherwise with the MIME type of
     * its file. For one not yet downloaded, a cloud attachment whose shared status is not VALID
     * only shows a toast. An available one with no pick code goes to the password prompt.
     * Everything else starts the download activity.
     */
    private val attachmentClickListener: (MailAttachment, MailThreadItem) -> Unit = { attachment, _ ->
        pendingAttachment = attachment
        if (attachment is AttachmentModel) {
            val att = attachment.attachment
            if (att.isDownloaded) {
                if (attachment.canPreview) {
                    AttachmentOpener.openPicPreview(
                        requireBaseActivity(),
                        AttPreviewFragment.AttKey(att.localPath, att.uuid),
                        null
                    )
                } else {
                    val file = att.getFile(false)
                    AttachmentOpener.openAttachment(
                        requireBaseActivity(),
                        file.absolutePath,
                        mime.MimeTypes.getMimeType(file),
                        SMUuidWithAccount(att.localPath, att.uuid)
                    )
                }
            } else {
                val netFile = att as? CloudAttachment

                if (netFile != null && netFile.sharedStatus != FMCloudAttSharedStatus.VALID) {
                    showToast(getString(R.string.net_file_toast_expired_or_unShared))
                } else if (netFile != null && netFile.isAvailable && netFile.pickCode.getOrNull().isNullOrEmpty()) {
                    NetDiskInputPwdCommand(
                        attachment,
                        requireActivity() as SMBaseActivity,
                        downloadNetDiskListener
                    ).execute()
                } else {
                    startMessageAttDownload(requireContext(), att)
                }
            }
        }
    }

    /**
     * Callback from the password command. It starts the download activity for the attachment it is
     * given.
     */
    private val downloadNetDiskListener: (AttachmentModel) -> Unit = { attModel ->
        startMessageAttDownload(
            requireBaseActivity(),
            attModel.attachment
        )
    }

    private fun startMessageAttDownload(context: Context, att: AttachmentEntity) {
        startActivityWithLock(
            LOC_ATT_DOWNLOAD,
            MessageAttDownloadActivity.createIntent(
                context,
                SMUuidWithAccount(att.localPath, att.uuid)
            )
        )
        // Passing 0 for both animations shows the download activity without a transition.
        activity?.overridePendingTransition(0, 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK with the matching request code opens the pending attachment. Other
        // results leave it stored until the next tap replaces it.
        if (requestCode == LOC_ATT_DOWNLOAD && resultCode == Activity.RESULT_OK) {
            ((pendingAttachment) as? AttachmentModel)?.let { attItem ->
                val att = attItem.attachment
                if (attItem.canPreview) {
                    AttachmentOpener.openPicPreview(
                        requireBaseActivity(),
                        AttPreviewFragment.AttKey(att.localPath, att.uuid),
                        null
                    )
                } else {
                    // Mirrors the downloaded branch of the tap handler, so both paths open the
                    // same file with a MIME type derived from it.
                    val file = att.getFile(false)
                    AttachmentOpener.openAttachment(
                        requireBaseActivity(),
                        file.absolutePath,
                        mime.MimeTypes.getMimeType(file),
                        SMUuidWithAccount(att.localPath, att.uuid)
                    )
                }

                // Cleared after opening, so a later RESULT_OK finds nothing pending and opens
                // nothing.
                pendingAttachment = null
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context !is OnFragmentStateListener) throw IllegalStateException("context must impl OnFragmentCreateListener")
        if (context !is SMBaseActivity) throw IllegalStateException("context must be SMBaseActivity")

        // resolve the listener while the fragment is attached
        stateListener.apply {

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        return MessageListFragmentBinding.inflate(inflater, container, false).apply {
            binding = this
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters before the binding is dropped, because the adapter it observes outlives the
        // view.
        emptyIndicator?.unregister()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.messageList.layoutManager = LinearLayoutManager(requireContext())
        // A fixed size lets RecyclerView skip re-measuring itself when items change. Change
        // animations are turned off so notifyDataSetChanged rebinds rows without a crossfade.
        binding!!.messageList.setHasFixedSize(true)
        (binding!!.messageList.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations =
            false

        binding!!.messageList.adapter = messageAdapter
        // The callbacks are assigned on every view creation. Because the adapter is a field, each
        // assignment overwrites the previous one.
        messageAdapter.apply {
            swipeable = true
            attachmentsVisible = true
            onItemClick = messageClickListener
            onSwipeConfig = swipeButtonClickListener
            onAttachmentClick = attachmentClickListener
        }

        // empty indicator
        emptyIndicator = EmptyRVAdapterIndicator(
            messageAdapter,
            binding!!.flMessageListEmptyIndicator
        ) {
            // The empty placeholder is shown whenever the adapter holds no message items.
            messageAdapter.messageItems.isEmpty()
        }.also {
            it.register()
        }

        // Runs last, so the host receives a binding whose RecyclerView already has its layout
        // manager, adapter and empty indicator.
        stateListener.apply {
            bindFragmentView(this@MessageListFragment, binding!!)
        }

    }

    /**
     * Replaces every existing decoration with the given one. Removal walks from the last index
     * down to 0 so each removal leaves the lower indices valid; with a count of 3, it removes 2,
     * then 1, then 0.
     */
    fun setItemDecoration(decoration: RecyclerView.ItemDecoration) {
        val beforeCount = binding!!.messageList.itemDecorationCount
        if (beforeCount > 0) {
            for (i in beforeCount - 1 downTo 0) {
                binding!!.messageList.removeItemDecorationAt(i)
            }
        }

        binding!!.messageList.addItemDecoration(decoration)
    }

    /**
     * Ends the loading state tagged moveLoading, passing the text and the dismiss flag through to
     * dismissLoading.
     */
    private fun showLoadingState(fragment: MessageListFragment, s: String, dismiss: Boolean) {
        fragment.dismissLoading("moveLoading", dismiss, s)
    }

    /**
     * The bits of i choose the flow. If 0x10 is set, an undo dialog is shown; otherwise, if 0x20
     * is set, a confirmation is shown; otherwise nothing happens. For i = 0x30 the undo path wins,
     * for 0x20 the confirm dialog shows, and for 0 the method returns early. An empty list also
     * returns early.
     */
    private fun confirmDeleteMails(i: Int, list: List<MessageEnvelopeModel>) {
        if (list.isEmpty()) return
        // 0x10: delete with undo, 0x20: delete after confirmation
        val showUndoDialog = ((i and 0x10) > 0)
        if (!(showUndoDialog || (i and 0x20) > 0)) return
        val context = requireBaseActivity()
        if (showUndoDialog) {
            // Keys and operations are built in the same loop so an undo can withdraw exactly the
            // delete operations queued below.
            val deleteKeys = mutableListOf<MessageOperation.MessageKey>()
            val deleteOptions = mutableListOf<MessageOperation>()
            list.forEach {
                MessageOperation.MessageKey(it.accountEmail, it.uuid).also { key ->
                    deleteKeys.add(key)
                    deleteOptions += MessageOperation.DeleteOperation(key)
                }
            }

            val builder = DeleteUndoDialog.Builder().apply {
                // The title carries the message count only when more than one message is deleted.
                val counts = if (list.size > 1) "${list.size}" else ""
                title = counts
                // Tapping undo logs the event and withdraws the queued operations by their keys.
                callback = {
                    MobclickAgent.onEvent(context, "letterlist_canceldelete_btn_click", "")
                    lifecycleScope.launchWhenCreated {
                        messageViewModel.removeMessageOption(deleteKeys)
                    }
                }
            }

            lifecycleScope.launchWhenCreated {
                // Queues the delete operations through addMessageOptionDelay. The undo dialog is
                // shown right after the queuing is launched.
                messageViewModel.addMessageOptionDelay(deleteOptions)
            }

            context.dialogHelper
                .getHelper(DeleteUndoDialog.Presenter::class.java)
                .show(context, builder)
        } else {
            BaseAlertDialog.AlertDialogBuilder().apply {
                titleRes = R.string.delete_mail
                messageRes = R.string.delete_mail_tips
                positiveTextRes = R.string.confirm
                // The confirm button is coloured from the theme's colorError attribute.
                positiveColor = ThemeUtils.resolveResourceId(context.theme, com.meishu.sdk.R.attr.colorError)
                negativeTextRes = R.string.cancel
                onPositiveClick = {
                    lifecycleScope.launchWhenStarted {
                        // The deletion emits progress states. MoveLoading shows a loading dialog
                        // tagged moveLoading, and MoveSucceeded dismisses it with a success text.
                        // Any other state passes dismiss as false with a failure text.
                        messageViewModel.delete(list.map { it.message }, true)
                            .collect {
                                when (it) {
                                    is MoveLoading -> showLoading(
                                        true,
                                        getString(R.string.delete_or_move_dialog_content),
                                        "moveLoading"
                                    )

                                    is MoveSucceeded -> showLoadingState(
                                        this@MessageListFragment,
                                        getString(R.string.delete_success),
                                        true
                                    )

                                    else -> {
                                        showLoadingState(
                                            this@MessageListFragment,
                                            getString(R.string.delete_fail),
                                            false
                                        )
                                    }
                                }

                            }
                    }
                }

            }.also {
                context.dialogHelper
                    .getHelper(BaseAlertDialog.AlertDialogShower::class.java)
                    .show(context, it)
            }
        }
    }

    private suspend fun doMoveDirect(list: List<MailMessage>, folder: MailFolder) {
        // Collects the move progress with a MoveResultCollector built from this fragment and the
        // target folder. The call suspends until the flow completes.
        messageViewModel.move(list, folder)
            .collect(MoveResultCollector<Unit>(this, folder))
    }

}
