/*
 * Shows one mail and handles what can be done with it. A mail is reached from one of three intent
 * extras: a MessageLoadKey, an older local pkey handed to MailLoader, or a push's account, folder
 * and uid or mid, which are first turned into a key. loadMail collects the message's detail flow
 * into LoadMailStateCollector, and the render methods fill the header and the WebView body. The
 * toolbar, header and bottom buttons act on currentMessage and do nothing while it is null.
 * Attachment rows report to this activity as a MessageCellListener, and a selection mode shows the
 * bottom menu bar. Progress dialogs are matched to their results by a string tag, and the nested
 * objects and companion give other classes static entry points.
 */
package com.sina.mail.controller.readmail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.sina.mail.layout.maillist.MessageCell
import app.core.ui.MessageCellListener
import app.readmail.listener.KeyPkey
import app.readmail.listener.MailKey
import app.readmail.listener.ReadMailLoadBodyRunnable
import app.readmail.listener.ReadMailScrollListener
import app.readmail.listener.ReadMailTransferClickListener
import com.sina.lib.common.dialog.LottieProgressDialog
import com.sina.lib.common.util.SMLogger
import com.sina.lib.common.widget.BottomMenuBar
import com.sina.mail.controller.attachment.AttPreviewFragment
import com.sina.mail.controller.compose.MessageComposeActivity
import com.sina.mail.controller.transfer.upload.helper.UploadAttachmentHelper
import com.sina.mail.adapter.AddressListAdapter
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.compose.AiDialogHelper
import com.sina.mail.controller.meeting.ICalendarViewModel
import com.sina.mail.controller.meeting.MeetingDetailActivity
import com.sina.mail.controller.transfer.TransferStateViewModel
import com.sina.mail.core.Contact
import com.sina.mail.core.MailMessage
import com.sina.mail.core.Recipients
import com.sina.mail.core.SMUuidWithAccount
import com.sina.mail.databinding.ActivityReadMailBinding
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.fmcore.database.FMCoreDb
import com.sina.mail.newcore.setting.SettingsViewModel
import com.sina.mail.newcore.account.isSinaEmail
import com.sina.mail.fmcore.FMAccountSetting
import com.sina.mail.controller.maillist.MessageWithdrawnDialogHelper
import com.sina.mail.fmcore.FMMessage
import com.sina.mail.free.R
import com.sina.mail.model.dao.GDAddress
import com.sina.mail.model.dao.GDBodyPart
import com.sina.mail.model.dao.GDMessage
import com.sina.mail.model.dvo.MessageCellButtonParam
import com.sina.mail.newcore.attachment.AttachmentModel
import com.sina.mail.newcore.attachment.AttachmentViewModel
import com.sina.mail.newcore.compose.MessageComposeViewModel
import com.sina.mail.newcore.message.MessageDetailModel
import com.sina.mail.newcore.message.MessageViewModel
import com.sina.mail.controller.maillist.MessageAttDownloadActivity
import com.sina.mail.util.AttachmentOpener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import mime.MimeTypes
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import fontscale.FontScaleHelper
import app.ui.webview2.DayNightBridge
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import java.io.FileInputStream

/**
 * The read-mail screen. A mail is opened by a [MessageLoadKey] (the new stores; a push's account,
 * folder and uid/mid become one) or, from the older list, by a local pkey (loaded by [MailLoader]).
 */
class ReadMailActivity : SMBaseActivity(), MessageCellListener<AttachmentModel>, MailLoader.LoaderCallback {

    /**
     * Set in createContentView; every other method reads it.
     */
    lateinit var binding: ActivityReadMailBinding

    /**
     * The view models are activity-scoped, so the collectors and listeners this screen creates
     * share the same instances.
     */
    val messageViewModel: MessageViewModel by viewModels()
    val attachmentViewModel: AttachmentViewModel by viewModels()
    val transferStateViewModel: TransferStateViewModel by viewModels()
    /**
     * Kept as the Lazy itself, so the calendar view model is only created when something reads its
     * value.
     */
    val calendarViewModel: Lazy<ICalendarViewModel> = viewModels()
    val aiDialogHelper = AiDialogHelper()
    /**
     * This activity is the loader's callback and receives onBodyLoadStart, onBodyLoaded,
     * onBodyMissing and onLoadFailed.
     */
    val mailLoader = MailLoader(this)
    private val uploadAttachmentHelper = UploadAttachmentHelper()

    /**
     * The key of the mail on screen, set first thing in loadMail. reloadMessage, showAdjacent,
     * showAttachmentSheet and forwardAttachments read it, and each of them gives up when it is
     * null.
     */
    var messageLoadKey: MessageLoadKey.Uuid? = null
    /**
     * The loaded detail of the new stores; the reply, forward, delete, move, star, resend, meeting
     * and quick-reply handlers all return without acting while it is null.
     */
    var currentMessage: MessageDetailModel? = null
    /**
     * The one dialog opened by showProgress; showResult clears it only when the tags match.
     */
    var progressDialog: LottieProgressDialog? = null
    var loadingDialog: Any? = null
    /**
     * Cancelled and replaced on each loadMail, so at most one attachment refresh runs at a time.
     */
    var refreshObAttachmentJob: Job? = null
    /**
     * showAdjacent looks up the neighbouring mails in this list, keeping only its MailMessage
     * items.
     */
    var attachmentsFlow: StateFlow<List<*>>? = null

    /** True once the mail is shown; the attachment list is shown only then. */
    val loadingState = MutableStateFlow(false)

    /**
     * These fields belong to the older pkey path and are filled by MailLoader's callbacks, not by
     * loadMail.
     */
    @JvmField var attListAdapter: AttListAdapter? = null
    @JvmField var attachments: List<GDBodyPart>? = null
    @JvmField var waitingForDownload = false
    @JvmField var pendingAttachment: GDBodyPart? = null
    @JvmField var contentLayout: ViewGroup? = null
    @JvmField var bottomMenuBar: BottomMenuBar? = null
    @JvmField var webView: WebView? = null
    @JvmField var message: GDMessage? = null
    @JvmField var firstFlag = false
    @JvmField var secondFlag = false

    /** The attachments of the mail loaded by [mailLoader]. */
    val attachmentParts: List<GDBodyPart>? get() = attachments

    /**
     * Written only through setQuickReplyText, which also updates the quick-reply button.
     */
    private var quickReplyText = ""

    /**
     * Builds the binding and exposes the content, menu bar and WebView through the JvmField fields
     * for code that reads those fields instead of binding.
     */
    override fun createContentView(): View {
        binding = ActivityReadMailBinding.inflate(layoutInflater)
        contentLayout = binding.contentLayout
        bottomMenuBar = binding.bottomMenuBar
        webView = binding.webView
        // The body at the text size level, as compose's body takes it.
        binding.webView.settings.textZoom = (FontScaleHelper.getFontScale() * 100).toInt()
        // The body page asks for its day/night theme and tells the mode it shows, which the header's mark takes.
        binding.webView.addJavascriptInterface(DayNightBridge(this, binding.webView, null, WebViewReadyCallback(this)), "DayNightJsBridge")
        // Runs before initActivity, so the WebView already has its zoom and bridge when any body
        // loads.
        return binding.root
    }

    /**
     * Wires every listener first and only then picks the load path, so the buttons exist before
     * any mail arrives.
     */
    override fun initActivity(savedInstanceState: Bundle?) {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.scrollView.setOnScrollChangeListener(ReadMailScrollListener(this))
        // Serves the body's cid pictures from the attachments of currentMessage.
        binding.webView.webViewClient = InlineImageWebViewClient()
        binding.incHead.headerToggleCheckBox.setOnCheckedChangeListener(ReadMailDetailToggleListener(this))
        binding.cbReadMailAttMultiSelectToggle.setOnCheckedChangeListener(MultiSelectToggleListener(this))
        binding.cbReadMailAttMultiTransferEntry.setOnClickListener(ReadMailTransferClickListener(this))
        // The selected attachments' actions while the list is in selection mode.
        binding.bottomMenuBar.clickListener = BottomMenuActionConsumer(this)
        // BottomMenuActionConsumer tells the three actions apart by these string ids; both colours
        // of each item are the same default state list.
        binding.bottomMenuBar.setItems(listOf(
            BottomMenuBar.MenuItem("download", true, R.drawable.ic_att_download, R.string.download,
                R.color.state_color_bottom_menu_bar_default, R.color.state_color_bottom_menu_bar_default),
            BottomMenuBar.MenuItem("send", true, R.drawable.ic_send_mail, R.string.send,
                R.color.state_color_bottom_menu_bar_default, R.color.state_color_bottom_menu_bar_default),
            BottomMenuBar.MenuItem("saveToNetDisk", true, R.drawable.ic_att_save_to_net_disk, R.string.save_to_net_disk,
                R.color.state_color_bottom_menu_bar_default, R.color.state_color_bottom_menu_bar_default)
        ))
        // false asks for a reply to the sender only, true for a reply to all.
        binding.btnReadMailReply.setOnClickListener { replyCurrent(false) }
        binding.btnReadMailReplyAll.setOnClickListener { replyCurrent(true) }
        binding.btnReadMailQuickForward.setOnClickListener { ForwardChoiceHandler(this).invoke(true) }
        // Delete and move both run in lifecycleScope, so they stop if the screen is destroyed.
        binding.btnReadMailQuickDelete.setOnClickListener {
            currentMessage?.let { lifecycleScope.launch { runDeleteSingleMsg(it) } }
        }
        binding.btnReadMailOpenQuickReplyDialog.setOnClickListener { showQuickReplyDialog() }
        binding.btnReadMailMore.setOnClickListener {
            currentMessage?.let { lifecycleScope.launch { moveMessage(this@ReadMailActivity, it) } }
        }
        // Flips the flag to the opposite of its current state; the header's star is updated by the
        // next render, not here.
        binding.incHead.starMarkButton.setOnClickListener {
            currentMessage?.let {
                messageViewModel.opMessageFlagWithoutState(FLAG_STARRED, listOf(it.message), !it.message.hasFlag(FLAG_STARRED))
            }
        }
        // A recallable mail asks first and WithdrawDialogAction recalls it (VIP or F+); one that can't be
        // recalled any more gets the failure dialog.
        binding.recallButton.setOnClickListener {
            // Only mails of the new stores that belong to a known FMAccountSetting can be
            // recalled; any other mail makes the tap do nothing.
            val message = currentMessage?.message as? FMMessage ?: return@setOnClickListener
            val setting = SettingsViewModel.findAccountByEmail(message.accountEmail) as? FMAccountSetting ?: return@setOnClickListener
            lifecycleScope.launch {
                // A failed status request drops the tap without any message.
                val status = messageViewModel.getMessageWithdrawStatus(message).getOrNull() ?: return@launch
                if (status.revocable) MessageWithdrawnDialogHelper.showMessageWithdrawnDialog(this@ReadMailActivity, isSinaEmail(message.accountEmail),
                    WithdrawDialogAction(message, setting, this@ReadMailActivity, MessageWithdrawnDialogHelper))
                else MessageWithdrawnDialogHelper.showMessageWithdrawnFailDialog(this@ReadMailActivity)
            }
        }
        binding.resendButton.setOnClickListener {
            currentMessage?.let { lifecycleScope.launch { sendMessageAgainTask(it.message) } }
        }
        // The invite card opens its detail (time, place, attendees).
        binding.incMeeting.root.setOnClickListener {
            currentMessage?.let { startActivity(Intent(this, MeetingDetailActivity::class.java).putExtra("k_message_uuid", it.uuid)) }
        }
        // The three replies use the iCalendar participation status values.
        binding.incMeeting.incMeetingStatus.meetingStatusAskAccept.setOnClickListener { replyMeeting("ACCEPTED") }
        binding.incMeeting.incMeetingStatus.meetingStatusAskTentative.setOnClickListener { replyMeeting("TENTATIVE") }
        binding.incMeeting.incMeetingStatus.meetingStatusAskDecline.setOnClickListener { replyMeeting("DECLINED") }

        // The extras are checked in a fixed order: a load key wins over a pkey, and a pkey wins
        // over push extras. An intent with none of them closes the screen.
        val key = intent.getParcelableExtra<MessageLoadKey>(K_MESSAGE_LOAD_KEY)
        when {
            key != null -> lifecycleScope.launch { processLogic(key) }
            // A pkey extra without a long value reads as -1.
            intent.hasExtra("K_MAIL_PKEY") -> mailLoader.start(KeyPkey(intent.getLongExtra("K_MAIL_PKEY", -1L)))
            // A push names the mail by account, folder and uid (or mid); the accounts live in MailCore. The app's own
            // service keys a mail by its folder's fid and mid (a numeric one reads as the uid); its known folders have
            // no path but their type.
            intent.hasExtra("K_ACCOUNT_EMAIL") -> lifecycleScope.launch {
                // Missing extras become an empty email and path and a uid of -1.
                val email = intent.getStringExtra("K_ACCOUNT_EMAIL") ?: ""
                val path = intent.getStringExtra("K_FOLDER_PATH") ?: ""
                val uid = intent.getLongExtra("K_MAIL_UID", -1L)
                val fmFolder = withContext(Dispatchers.IO) {
                    // The folder is looked up by its IMAP path first and then by standard type,
                    // using the path in lower case. Folders without a path are still found when
                    // the push passes a type name as the path.
                    FMCoreDb.instance.folderDao.run { getByAccountAndImapPath(email, path) ?: getByStandardType(email, path.lowercase()) }
                }
                // With no local folder the mail is addressed by IMAP uid under the raw path.
                // Otherwise it is addressed by the folder's fid and the mid extra, falling back to
                // the uid as text, so a uid of 12 becomes the mid "12".
                processLogic(if (fmFolder == null) MessageLoadKey.ImapUid(email, path, uid)
                else MessageLoadKey.SinaMid(email, fmFolder.fid, intent.getStringExtra("K_MAIL_MID") ?: uid.toString()))
            }
            else -> finish()
        }
        // Started on every path, including one that has already called finish.
        lifecycleScope.launch { observeTransferState() }
    }

    // region ---------------------------------- loading ----------------------------------

    private var loadJob: Job? = null

    /** Loads the mail of [key] and follows its state until another mail is loaded or the screen closes. */
    fun loadMail(key: MessageLoadKey.Uuid) {
        // The key is stored before anything runs, so reloadMessage and showAdjacent always see the
        // mail being loaded.
        messageLoadKey = key
        // The previous mail's collection is cancelled so that its states cannot overwrite the new
        // mail's view.
        loadJob?.cancel()
        loadJob = lifecycleScope.launch {
            // The collector gets a fresh, empty ObjectRef for each load, so no state carries over
            // from the previous mail.
            messageViewModel.messageDetailFlow(key)
                .collect(LoadMailStateCollector(Ref.ObjectRef(), this@ReadMailActivity))
        }
        // The old attachment refresh stops before the new one starts, and the new job is kept for
        // the next cancel.
        cancelRefreshJob()
        refreshObAttachmentJob = lifecycleScope.launch { refreshObAttachments(key) }
        // The recall button's state is checked again for each mail loaded.
        refreshWithdrawnStatus(key)
    }

    private fun cancelRefreshJob() {
        refreshObAttachmentJob?.cancel()
        refreshObAttachmentJob = null
    }

    /** Loads the current mail again, or closes the screen once it is gone (deleted or moved). */
    fun reloadMessage() {
        // Without a key there is nothing to reload, and the screen closes.
        val key = messageLoadKey ?: return finish()
        lifecycleScope.launch {
            // The load runs on the IO dispatcher. A null result means the mail no longer exists,
            // so the screen closes instead of showing stale content.
            if (withContext(Dispatchers.IO) { messageViewModel.loadMessage(key) } == null) finish() else loadMail(key)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.read_mail_menu, menu)
        return true
    }

    /**
     * The previous and next items report whether they moved, so the menu event counts as handled
     * only when another mail was shown.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.read_mail_previous -> showAdjacent(-1)
        R.id.read_mail_next -> showAdjacent(1)
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * Shows the mail [step] places from this one in the list it was opened from (1 the next, older one;
     * -1 the previous); true when there is one.
     */
    fun showAdjacent(step: Int): Boolean {
        // No key means no current mail, so there is nothing to step from.
        val key = messageLoadKey ?: return false
        val list = attachmentsFlow?.value?.filterIsInstance<MailMessage>().orEmpty()
        // The current mail is found by uuid. Then, for example, with three mails and the current
        // one at index 2, step 1 asks for index 3, gets null and shows the toast.
        val index = list.indexOfFirst { it.uuid == key.uuid }
        val other = list.getOrNull(index + step)
        // index is checked as well as other, because a mail missing from the list gives -1, and -1
        // + 1 would wrongly pick the first mail.
        if (index < 0 || other == null) {
            showToast(getString(R.string.no_more_mail))
            return false
        }
        // Only the uuid changes; the account and the rest of the key stay, and loadMail takes over
        // from there.
        loadMail(key.copy(uuid = other.uuid))
        return true
    }

    fun handleLoadError(email: String, e: Throwable) {
        // The error's own message is preferred, with the generic load failure text as the
        // fallback; the log line keeps the account email.
        showToast(e.message ?: getString(R.string.mail_load_failed))
        SMLogger.getInstance().logError("ReadMailActivity", "load $email: $e")
    }

    /** Asks the server whether the sent mail of [key] was withdrawn; a failure changes nothing. */
    fun refreshWithdrawnStatus(key: MessageLoadKey.Uuid?) {
        // A null key or a failed request leaves the recall button as it was.
        key ?: return
        lifecycleScope.launch {
            val status = messageViewModel.getMessageWithdrawStatus(key).getOrNull() ?: return@launch
            // summary is the count of recipients the mail was taken back from
            binding.recallButton.isEnabled = status.summary == 0
        }
    }

    // endregion

    // region ---------------------------------- rendering ----------------------------------

    fun renderMessageHeader(detail: MessageDetailModel) {
        // The attachment mark is shown only when the detail has at least one attachment.
        binding.subjectInput.text = detail.subject
        renderAddresses(detail)
        binding.incHead.timeView.text = detail.time
        binding.incHead.starMarkButton.isSelected = detail.message.hasFlag(FLAG_STARRED)
        binding.incHead.attachmentMarkButton.visibility =
            if (detail.attachments.isEmpty()) View.GONE else View.VISIBLE
    }

    fun renderAddresses(detail: MessageDetailModel) {
        // Only the first sender is shown; a mail without one leaves the three sender views empty.
        val from = detail.parts.from.firstOrNull()
        binding.incHead.foldSenderView.text = from?.displayName()
        binding.incHead.senderNameView.text = from?.displayName()
        binding.incHead.senderAddressView.text = from?.email
        // The folded line lists only To, by display name.
        binding.incHead.foldReceiverView.text =
            detail.parts.to.joinToString(", ") { it.displayName() }
        // One mapper, built from the account, turns every contact of the three lists into rows.
        val mapper = AddressMapper(detail.account, this)
        binding.incHead.toListView.adapter = AddressListAdapter(this, detail.parts.to.map(mapper))
        binding.incHead.ccListView.adapter = AddressListAdapter(this, detail.parts.cc.map(mapper))
        binding.incHead.bccListView.adapter = AddressListAdapter(this, detail.parts.bcc.map(mapper))
        // The listeners get the raw contact lists and the account's email, so a tapped position
        // maps back to the same contact as its row.
        binding.incHead.toListView.onItemClickListener =
            ReadMailToClickListener(detail.parts.to, this, detail.account, detail.account.email)
        binding.incHead.ccListView.onItemClickListener =
            ReadMailCcClickListener(detail.parts.cc, this, detail.account, detail.account.email)
        binding.incHead.bccListView.onItemClickListener =
            BccItemClickListener(detail.parts.bcc, this, detail.account, detail.account.email)
    }

    /**
     * A contact with an empty name shows its email in its place.
     */
    private fun Contact.displayName(): String = name.ifEmpty { email }

    /** Shows the HTML body; [scrollLocation] brings the body back to the top. */
    fun renderWebContent(detail: MessageDetailModel, scrollLocation: Boolean) {
        // Posted to the WebView's queue, so the HTML loads after the current layout pass rather
        // than inside it.
        binding.webView.post(MessageHtmlLoader(this, detail))
        if (scrollLocation) binding.scrollView.scrollTo(0, 0)
        // Marks the mail as shown, which is when the attachment list may appear.
        loadingState.value = true
    }

    fun setGroupVisibility(group: Group, contacts: List<Contact>) {
        group.visibility = if (contacts.isEmpty()) View.GONE else View.VISIBLE
    }

    fun bindAddressGroup(group: Group, addresses: List<GDAddress>?) {
        // A null list hides the group just like an empty one.
        group.visibility = if (addresses.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** Folds the header back to the sender-and-receiver line. */
    fun resetHeaderToggle() {
        // Each part of the expanded header is hidden separately, and the arrow is turned back to
        // -90 degrees.
        binding.incHead.headerToggleCheckBox.setText(R.string.show_detail)
        binding.incHead.arrowTipsImage.rotation = -90f
        binding.incHead.foldHeaderGroup.visibility = View.VISIBLE
        binding.incHead.expandedHeaderBaseGroup.visibility = View.GONE
        binding.incHead.expandedHeaderToGroup.visibility = View.GONE
        binding.incHead.expandedHeaderCcGroup.visibility = View.GONE
        binding.incHead.expandedHeaderBccGroup.visibility = View.GONE
    }

    /**
     * Only another name for resetHeaderToggle.
     */
    fun collapseHeader() = resetHeaderToggle()

    fun showFlagIndicator(show: Boolean) {
        binding.incHead.starMarkButton.isSelected = show
    }

    fun toggleFooter(show: Boolean) {
        binding.cbReadMailAttMultiTransferEntry.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun updateInputGravity(text: String) {
        binding.btnReadMailOpenQuickReplyDialog.text = text
        // An empty text is centred, as a placeholder; any text starts at the leading edge.
        binding.btnReadMailOpenQuickReplyDialog.gravity =
            if (text.isEmpty()) android.view.Gravity.CENTER else android.view.Gravity.START
    }

    // endregion

    // region ---------------------------------- progress ----------------------------------

    /** Opens the progress dialog that [showResult] with the same [key] finishes. */
    fun showProgress(cancelable: Boolean, tips: String? = null, key: String) {
        // The key becomes the dialog's tag, so that only a showResult with the same key can end
        // it.
        progressDialog = dialogHelper.getHelper(LottieProgressDialog.Launcher::class.java).show(
            this, LottieProgressDialog.Builder(key).apply {
                this.tips = tips ?: ""
                this.cancelable = cancelable
            }
        )
    }

    /**
     * With no open dialog, or a different tag, the call does nothing and leaves the open dialog as
     * it is.
     */
    fun showResult(key: String, success: Boolean, tips: String? = null) {
        val dialog = progressDialog ?: return
        if (dialog.tag == key) {
            dialog.setResult(success, tips)
            // Cleared after the result is set, so a second showResult with the same key does
            // nothing.
            progressDialog = null
        }
    }

    fun hideLoadingDialog(success: Boolean) {
        // Hands the result on to dismissProgressDialog.
        dismissProgressDialog(success)
    }

    fun showDeleteProgress() {
        // Not cancelable, and tagged "readMailDeleteOrMoveDialog" for the matching showResult.
        showProgress(false, getString(R.string.delete_or_move_dialog_content), "readMailDeleteOrMoveDialog")
    }

    // endregion

    // region ---------------------------------- attachments ----------------------------------

    fun setAttachmentSelectionMode(selecting: Boolean) {
        // Switches the list's edit mode and the bar together, so the rows and the actions stay in
        // step.
        attListAdapter?.setEditMode(selecting)
        binding.bottomMenuBar.visibility = if (selecting) View.VISIBLE else View.GONE
        // As in the attachment store: from its first measure the bar waits off its place, unseen, until show().
        if (selecting) binding.bottomMenuBar.post { binding.bottomMenuBar.show() } else binding.bottomMenuBar.hide()
        // Leaving the mode clears the toggle; entering it leaves the toggle untouched, since the
        // toggle is usually what started it.
        if (!selecting) binding.cbReadMailAttMultiSelectToggle.isChecked = false
    }

    /**
     * Only another name for setAttachmentSelectionMode.
     */
    fun setAttMultiSelectMode(selecting: Boolean) = setAttachmentSelectionMode(selecting)

    /** The sheet of one attachment's actions, answered by [AttMenuActionListener]. */
    fun showAttachmentSheet(att: AttachmentModel) {
        // Without a loaded key the sheet would have no account, so nothing opens.
        val email = messageLoadKey?.email ?: return
        ReadMailAttBottomSheetDialog.Launcher().show2(this, ReadMailAttBottomSheetDialog.Builder("attSheet").apply {
            // The attachment is named by this mail's account email together with its own uuid.
            uuid = SMUuidWithAccount(email, att.attachment.uuid)
            listener = AttMenuActionListener(this@ReadMailActivity, att)
        })
    }

    fun downloadAttachment(att: AttachmentModel) {
        // Only starts the download; the view model carries it from there.
        attachmentViewModel.startDownload(att.attachment)
    }

    /**
     * Opens a downloaded attachment in the attachment viewers (a picture in the preview); one not on the
     * device yet is downloaded first by MessageAttDownloadActivity, and opened once that succeeds.
     */
    fun openAttachment(att: AttachmentModel) {
        val attachment = att.attachment
        // This key is also what MessageAttDownloadActivity and the opener receive.
        val key = SMUuidWithAccount(attachment.localPath, attachment.uuid)
        if (!attachment.isDownloaded) {
            // The model is remembered so that onActivityResult can open it once the download
            // succeeds.
            pendingAttModel = att
            launchActivity(MessageAttDownloadActivity.createIntent(this, key), REQUEST_DOWNLOAD)
            return
        }
        // AttachmentOpener reads the stored accounts, which is not done on the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            // Runs on the IO dispatcher; pictures go to the preview, and any other file opens with
            // the MIME type read from the file.
            if (att.isImage) {
                AttachmentOpener.openPicPreview(this@ReadMailActivity, AttPreviewFragment.AttKey(key.accountEmail, key.uuid), null)
            } else {
                val file = attachment.getFile(false)
                AttachmentOpener.openAttachment(this@ReadMailActivity, file.absolutePath, MimeTypes.getMimeType(file), key)
            }
        }
    }

    /**
     * Set while MessageAttDownloadActivity runs; pendingImageMenu says whether the image menu,
     * rather than the viewer, follows the download.
     */
    private var pendingAttModel: AttachmentModel? = null
    private var pendingImageMenu = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful download goes on to the image menu or opens the file, and only for the
        // remembered attachment.
        if (requestCode == REQUEST_DOWNLOAD && resultCode == RESULT_OK) pendingAttModel?.let {
            if (pendingImageMenu) ImageLongPressRunnable(this, it).run() else openAttachment(it)
        }
        // Any result of that request, success or not, clears both pending values, so a cancelled
        // download leaves nothing behind.
        if (requestCode == REQUEST_DOWNLOAD) pendingAttModel = null.also { pendingImageMenu = false }
    }

    /** Opens compose with the attachments forwarded from this mail. */
    fun forwardAttachments(atts: List<AttachmentModel>) {
        // Without a loaded key there is no account to draft from.
        val email = messageLoadKey?.email ?: return
        lifecycleScope.launch {
            // A failed draft creation gives null and ends with a toast.
            val draft = getComposeViewModel()
                .createAttForwardDraft(email, atts.map { it.attachment }).getOrNull()
            if (draft == null) {
                showToast(getString(R.string.draft_create_failed))
                return@launch
            }
            // Compose gets the new draft's uuid and the forward action; the request code 0 is not
            // handled in onActivityResult.
            launchActivity(
                Intent(this@ReadMailActivity, MessageComposeActivity::class.java)
                    .putExtra("draftUuid", draft.meta.uuid)
                    .putExtra("action", "actionForward"), 0
            )
        }
    }

    /**
     * Items other than AttachmentModel are dropped before forwarding.
     */
    fun sendAttachments(list: List<*>) = forwardAttachments(list.filterIsInstance<AttachmentModel>())

    /** Shares a stored attachment once storage may be written (AttachmentPermissionCallback). */
    fun shareAttachment(attachment: GDBodyPart) = AttShareHelper(this).showShareDialog(attachment)

    fun collectAttachments(list: List<*>, collect: Boolean) {
        // Only GDBodyPart items are changed, and only their collected flag in memory.
        list.filterIsInstance<GDBodyPart>().forEach { it.collected = collect }
    }

    /** Saves the attachments to the netdisk: the folder picker of the netdisk list takes them on. */
    fun uploadAttachmentsToNetDisk(atts: List<AttachmentModel>) {
        // The attachments are handed on; the null argument is passed through as given.
        uploadAttachmentHelper.uploadAttachments(this, atts.map { it.attachment }, null)
    }

    // MessageCellListener of the attachment rows
    // A row's swipe button: send, save to netdisk, or the sheet of all its actions.
    override fun onItemBound(cell: MessageCell, item: AttachmentModel, color: String, switchOn: Boolean) {
        // The swipe button arrives as a colour string. SEND, SAVE_TO_NET_DISK and MORE each map to
        // one action, and any other value does nothing.
        when (color) {
            MessageCellButtonParam.SEND -> forwardAttachments(listOf(item))
            MessageCellButtonParam.SAVE_TO_NET_DISK -> uploadAttachmentsToNetDisk(listOf(item))
            MessageCellButtonParam.MORE -> showAttachmentSheet(item)
        }
    }
    /**
     * These row events have no action on this screen.
     */
    override fun onCellClick(cell: MessageCell) {}
    override fun onSideChanged(cell: MessageCell, side: MessageCell.ForeViewSide) {}
    override fun onPositionChanged(position: Int) {}
    override fun onForeViewTap(cell: MessageCell, item: AttachmentModel, side: MessageCell.ForeViewSide) {
        // Files that are not pictures get the action sheet. A downloaded picture gets its menu at
        // once. A picture not yet on the device is downloaded first, and pendingImageMenu is set
        // after openAttachment has stored the model.
        if (!item.isImage) showAttachmentSheet(item)
        else if (item.attachment.isDownloaded) ImageLongPressRunnable(this, item).run()
        else openAttachment(item).also { pendingImageMenu = true } // downloaded first; its menu shows once that succeeds
    }
    // A tap on a row opens the attachment (the viewer fetches it when needed).
    override fun onForeViewSwipe(cell: MessageCell, item: AttachmentModel, side: MessageCell.ForeViewSide) {
        // openAttachment downloads first when the file is not on the device.
        openAttachment(item)
    }
    override fun onSelectionChanged(cell: MessageCell, selected: Boolean) {}

    // endregion

    // region ---------------------------------- older loader ----------------------------------

    override fun onBodyLoadStart(key: MailKey, message: GDMessage) {
        // The subject is shown as soon as the older loader starts, before the body arrives.
        this.message = message
        binding.subjectInput.text = message.subject
    }

    override fun onBodyLoaded(key: MailKey, message: GDMessage, html: String) {
        this.message = message
        // The older path's attachments come from the message's body parts.
        attachments = message.bodyParts
        binding.subjectInput.text = message.subject
        // The body is posted to the WebView's queue, as on the new path.
        binding.webView.post(ReadMailLoadBodyRunnable(this, html))
    }

    /**
     * A missing body changes nothing on screen.
     */
    override fun onBodyMissing(key: MailKey) {}

    override fun onLoadFailed(key: MailKey, error: MailLoadException) {
        // The load error itself is not shown, only the generic text.
        showToast(getString(R.string.mail_load_failed))
    }

    // endregion

    // region ---------------------------------- reply ----------------------------------

    fun convertNewlinesToBr(text: String): String = text.replace("\r\n", "<br>").replace("\n", "<br>")

    private fun replyCurrent(all: Boolean) {
        val detail = currentMessage ?: return
        lifecycleScope.launch {
            // No attachments and no added text; the detail is passed along for the reply.
            if (all) replyAll(detail.message, false, null, detail) else reply(detail.message, false, null, detail)
        }
    }

    /** Reply-all with [text] as the start of the body. */
    fun replyAll(text: String) {
        // Does nothing while no mail is loaded.
        val detail = currentMessage ?: return
        lifecycleScope.launch { replyAll(detail.message, false, text, detail) }
    }

    private fun showQuickReplyDialog() {
        val detail = currentMessage ?: return
        val dialog = QuickReplyDialog()
        // A quick reply goes to the mail's senders only, with no cc.
        dialog.onSendCallback = QuickReplySendListener(this, Recipients(detail.parts.from, emptyList()))
        dialog.dismissListener = QuickReplyDismissListener(this)
        dialog.show(supportFragmentManager, "quickReply")
    }

    /** Asks whether the reply or forward carries the attachments, then runs [action] with the answer. */
    fun showWithAttrsDialog(tag: String, action: (Boolean) -> Unit) {
        // Without attachments there is nothing to ask, so the action runs at once with false.
        if (currentMessage?.attachments.isNullOrEmpty()) {
            action(false)
            return
        }
        // OK carries the attachments and Cancel does not; closing the dialog any other way runs no
        // action.
        androidx.appcompat.app.AlertDialog.Builder(this)
            .setMessage(R.string.send_by_attachment)
            .setPositiveButton(android.R.string.ok) { _, _ -> action(true) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> action(false) }
            .show()
    }

    fun showSenderBottomSheet(accountEmail: String, address: String, contactEmail: String) {
        // Opens the same senderSheet as the read-only screen, with address shown as the display
        // name.
        ReadMailBottomSheetDialog.Launcher().show(
            this, ReadMailBottomSheetDialog.Builder("senderSheet").apply {
                this.accountEmail = accountEmail
                this.displayName = address
                this.email = contactEmail
            }
        )
    }

    private fun replyMeeting(partStat: String) {
        // Only a mail that has iCal data can answer an invite.
        val iCal = currentMessage?.icalTasks ?: return
        lifecycleScope.launch { replyMeetingTask(iCal, partStat) }
    }

    /**
     * Makes the recall step callable from WithdrawDialogAction as a method of this activity.
     */
    suspend fun withdrawMessageTask(message: FMMessage) = withdrawMessage(message)

    fun showAiAssistant() {
        val detail = currentMessage ?: return
        // The AI assistant runs only for a mail and an account of the new stores; anything else
        // makes the call do nothing.
        val fm = detail.message as? FMMessage ?: return
        val account = detail.account as? FMAccount ?: return
        lifecycleScope.launch { showAiAssistantTask(fm, account) }
    }

    /**
     * ViewModelProvider(this) returns the same activity-scoped instance on every call.
     */
    fun getComposeViewModel(): MessageComposeViewModel =
        ViewModelProvider(this)[MessageComposeViewModel::class.java]

    // endregion

    /** Serves the body's cid: pictures from the mail's inline parts, which the load downloaded first. */
    private inner class InlineImageWebViewClient : ReadMailWebViewClient() {
        override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
            // A request without a URL gets no response of its own.
            val url = request?.url?.toString() ?: return null
            // Only cid: links are served here; every other request is handled by
            // ReadMailWebViewClient.
            if (!url.startsWith("cid:")) return super.shouldInterceptRequest(view, request)
            val contentId = url.substringAfter("cid:")
            // The part after cid: is matched against each attachment's content id or uuid, and the
            // first match wins.
            val att = currentMessage?.attachments?.map { it.attachment }
                ?.firstOrNull { it.contentId == contentId || it.uuid == contentId } ?: return null
            // A part not stored as a file gives no response.
            val file = att.getFile(false).takeIf { it.isFile } ?: return null
            // The file is streamed with the attachment's MIME type and no stated encoding.
            return WebResourceResponse(att.mimeType, null, FileInputStream(file))
        }
    }

    /**
     * Static entry points that take the activity as a parameter.
     */
    object DocumentHtmlCallback {
        @JvmStatic
        fun applyDocumentHtml(activity: ReadMailActivity, content: String) {
            // Shown in the activity's lifecycleScope, so it stops with the screen.
            activity.lifecycleScope.launch { activity.showDocumentContent(content) }
        }

        @JvmStatic
        fun showQuickReplyDialog(activity: ReadMailActivity, mailUid: String) {
            // The uuid is stored in ReadMailStrings before the dialog opens.
            ReadMailStrings.pendingUuid = mailUid
            activity.showQuickReplyDialog()
        }
    }

    /**
     * Builds intents that carry the key under K_MESSAGE_LOAD_KEY, which initActivity reads first.
     */
    object Launcher {
        @JvmStatic
        fun createIntent(context: Context, key: MessageLoadKey): Intent =
            Intent(context, ReadMailActivity::class.java).putExtra(K_MESSAGE_LOAD_KEY, key)

        @JvmStatic
        fun start(context: Context, key: MessageLoadKey): Intent = createIntent(context, key)
    }

    companion object {
        const val K_MESSAGE_LOAD_KEY = "messageLoadKey"
        private const val FLAG_STARRED = 2
        /**
         * The request code of MessageAttDownloadActivity, matched in onActivityResult.
         */
        private const val REQUEST_DOWNLOAD = 1009

        /**
         * Same intent as Launcher.createIntent.
         */
        @JvmStatic
        fun createIntent(context: Context, key: MessageLoadKey): Intent = Launcher.createIntent(context, key)

        @JvmStatic
        fun setQuickReplyText(activity: ReadMailActivity, text: String) {
            // Stored and also shown on the quick-reply button right away.
            activity.quickReplyText = text
            activity.updateInputGravity(text)
        }

        @JvmStatic
        fun replyAllMail(activity: ReadMailActivity, carryAtts: Boolean, text: String) {
            // Both helpers do nothing while no mail is loaded. carryAtts decides whether the
            // attachments go along, and text starts the body.
            val detail = activity.currentMessage ?: return
            activity.lifecycleScope.launch { activity.replyAll(detail.message, carryAtts, text, detail) }
        }

        @JvmStatic
        fun forwardMail(activity: ReadMailActivity, carryAtts: Boolean, text: String) {
            val detail = activity.currentMessage ?: return
            // Same as replyAllMail, but forwards through runForward.
            activity.lifecycleScope.launch { activity.runForward(detail.message, carryAtts, text, detail) }
        }
    }
}
