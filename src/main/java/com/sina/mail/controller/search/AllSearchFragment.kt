/*
 * Shows one search page with three result sections (contacts, files and mail), each filled by its
 * own coroutine that collects the shared keyword flow with collectLatest, so typing a new keyword
 * cancels the load for the old one. Each loader raises its loading flag, fetches and filters
 * results, fills its adapter, shows or hides its title and list, then lowers the flag. A fourth
 * coroutine combines the three flags and, once none is loading, shows the empty group only when
 * all three lists are hidden. The search scope comes from the "k_list_condition" argument, which
 * onViewCreated reads before any loader starts. The "more" links on each section switch the host
 * SearchActivity's pager.
 */
package com.sina.mail.controller.search

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sina.lib.common.BaseFragment
import app.common.dialog.DialogHelper
import com.sina.lib.common.widget.recyclerview.divider.HorizontalDividerItemDecoration
import com.sina.lib.common.widget.recyclerview.divider.VerticalDividerItemDecoration
import com.sina.mail.controller.compose.MessageComposeActivity
import com.sina.mail.controller.contact.ContactViewModel
import com.sina.mail.core.MailMessage
import com.sina.mail.core.MessageRegion
import com.sina.mail.core.MsgSearchKey
import com.sina.mail.core.SMContact
import com.sina.mail.core.utils.JobUtils
import com.sina.mail.databinding.FragmentAllSearchBinding
import com.sina.mail.free.R
import com.sina.mail.model.dvo.MessageCellButtonParam
import com.sina.mail.newcore.account.AccountViewModel
import com.sina.mail.newcore.account.isFolderAccountEmpty
import com.sina.mail.newcore.attachment.AttachmentListFilter
import com.sina.mail.newcore.attachment.AttachmentModel
import com.sina.mail.newcore.attachment.AttachmentViewModel
import com.sina.mail.newcore.compose.MessageComposeViewModel
import com.sina.mail.newcore.message.LeftMenuAction
import com.sina.mail.newcore.message.LeftMenuActionLocalDraft
import com.sina.mail.newcore.message.LeftMenuActionLocalSending
import com.sina.mail.newcore.message.MessageListCondition
import com.sina.mail.newcore.message.MessageViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util.Dimens

/**
 * Holds the per-page jobs, adapters and loading flags that onViewCreated wires up and the ob*
 * loaders update.
 */
class AllSearchFragment : BaseFragment() {
    /**
     * Activity-scoped, so the keyword typed in the host activity reaches this page and any other
     * fragment of the same activity that requests this type.
     */
    val searchViewModel by activityViewModels<SearchViewModel>()

    val accountViewModel by viewModels<AccountViewModel>()
    val contactViewModel by viewModels<ContactViewModel>()
    /**
     * Activity-scoped like the search model, while the account, contact, compose and message
     * models below belong to this fragment alone.
     */
    val attachmentViewModel by activityViewModels<AttachmentViewModel>()
    val messageComposeViewModel by viewModels<MessageComposeViewModel>()
    val messageViewModel by viewModels<MessageViewModel>()

    /**
     * Kept as a Lazy object rather than a delegate, so callers reach the helper through value and
     * it is built on first use.
     */
    val uploadAttachmentHelper = lazy { AllSearchFragmentUploadAttachmentHelper.invoke() }

    /**
     * Set in onCreateView and cleared in onDestroyView; the loaders receive the binding as a
     * parameter instead of reading this field.
     */
    private var binding: FragmentAllSearchBinding? = null

    /**
     * Read from the fragment arguments in onViewCreated; when absent it stays null, and then
     * contacts load with a null folder, files use the All filter and mail searches region ALL.
     */
    var leftMenuAction: LeftMenuAction? = null

    private val allAttachmentFilter = AttachmentListFilter.All()

    /**
     * Hands only the wrapped attachment, not the list model, to the shared attachment model's
     * download.
     */
    val downloadNetDiskCallback = fun(attachmentModel: AttachmentModel) {
        attachmentViewModel.startDownload(attachmentModel.attachment)
    }

    var emptyStateJob: Job? = null
    /**
     * Each loader job is cancelled before it is relaunched, so a second onViewCreated does not
     * leave two collectors writing to the same views.
     */
    private var messageJob: Job? = null
    private var contactJob: Job? = null
    private var fileJob: Job? = null


    var contactAdapter: SearchContactAdapter? = null
    var attachmentAdapter: AllSearchAttAdapter? = null

    /**
     * Built on first access with requireContext, so it may only be read while the fragment is
     * attached; the same holds for the other button sets below.
     */
    private val commonSwipeButtons by lazy {
        MessageCellButtonParam.run { MessageCellButtonParam.generateCommonButtonParams(
                requireContext()
            ).convert() }
    }
    val localDraftSwipeButtons by lazy {
        MessageCellButtonParam.run { MessageCellButtonParam.generateLocalFolderButtonParams(
                requireContext(),
                LeftMenuActionLocalDraft
            ).convert() }
    }
    val localSendSwipeButtons by lazy {
        MessageCellButtonParam.run { MessageCellButtonParam.generateLocalFolderButtonParams(
                requireContext(),
                LeftMenuActionLocalSending
            ).convert() }
    }
    private val remoteDraftSwipeButtons by lazy {
        MessageCellButtonParam.run { MessageCellButtonParam.generateDraftButtonParams(
                requireContext()
            ).convert() }
    }
    private val trashSwipeButtons by lazy {
        MessageCellButtonParam.run { MessageCellButtonParam.generateTrashOrJunkFolderButtonParams(
                requireContext()
            ).convert() }
    }
    val swipeButtonsGetter = fun(message: MailMessage) = when (message.subject) {
        "drafts" -> remoteDraftSwipeButtons
        "junk", "trash" -> trashSwipeButtons
        else -> commonSwipeButtons
    }

    /**
     * The three flags start false; obAllDataEmpty only re-checks emptiness when all of them are
     * false at once.
     */
    val contactsLoadingFlow = MutableStateFlow(false)
    val filesLoadingFlow = MutableStateFlow(false)
    private val messagesLoadingFlow = MutableStateFlow(false)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentAllSearchBinding.inflate(inflater, container, false)

        // Non-null here because it was assigned on the line above.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the view reference once the view is gone, so it is not held past destruction.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.run {
            // The parcelable under this key decides the scope of all three searches.
            leftMenuAction = getParcelable("k_list_condition")
        }

        binding?.run {
            messageListView.rv.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.color_transparent
                )
            )
            contactSearchTitle.run {
                titleText.text = getString(R.string.contact)
                moreText.setOnClickListener {
                    // Both the text and the icon jump to page 3, the contacts page.
                    selectTab(3)
                }
                moreIcon.setOnClickListener {
                    selectTab(3)
                }
            }
            fileSearchTitle.run {
                titleText.text = getString(R.string.file)

                moreText.setOnClickListener {
                    // Page 2 is the files page.
                    selectTab(2)
                }
                moreIcon.setOnClickListener {
                    selectTab(2)
                }
            }
            messageSearchTitle.run {
                titleText.text = getString(R.string.mail)
                moreText.setOnClickListener {
                    // Page 1 is the mail page.
                    selectTab(1)
                }
                moreIcon.setOnClickListener {
                    selectTab(1)
                }
            }

            // The receiver is the same binding as the outer run, so contactRecyclerView here is
            // the binding's list.
            binding?.run {
                contactAdapter = SearchContactAdapter()
                LinearLayoutManager(requireContext()).apply {
                    orientation = LinearLayoutManager.HORIZONTAL
                }.also {
                    contactRecyclerView.layoutManager = it
                }
                // A 1-pixel vertical divider in the divider color, with 25dp margins converted to
                // pixels for the current screen density.
                contactRecyclerView.addItemDecoration(
                    VerticalDividerItemDecoration.Builder(requireContext())
                        .colorResId(R.color.divider)
                        .size(1)
                        .margin(
                            Dimens.dpToPx(requireContext(), 25f),
                            Dimens.dpToPx(requireContext(), 25f)
                        )
                        .build()
                )

                // The listener keeps a reference to this fragment so that contact taps can act on
                // it.
                contactAdapter?.clickListener = AllSearchContactClickListener(this@AllSearchFragment)
                contactRecyclerView.adapter = contactAdapter
            }
            binding?.run {
                attachmentAdapter = AllSearchAttAdapter()
                LinearLayoutManager(requireContext()).apply {
                    orientation = LinearLayoutManager.HORIZONTAL
                }.also {
                    fileRecyclerView.layoutManager = it
                }

                fileRecyclerView.addItemDecoration(
                    HorizontalDividerItemDecoration.Builder(requireContext())
                        .colorResId(R.color.divider)
                        .size(1)
                        .build()
                )

                // Like the contact listener, the attachment listener is built with a reference to
                // this fragment.
                attachmentAdapter?.listener = AllSearchAttachmentClickListener(this@AllSearchFragment)

                fileRecyclerView.adapter = attachmentAdapter
            }
            binding?.run {
                HorizontalDividerItemDecoration.Builder(context)
                    .colorResId(R.color.divider)
                    .size(1)
                    .build()
                    .let(messageListView::setItemDecoration)

                messageListView.rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        // hide the soft keyboard once the user starts dragging the list
                        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                            ContextCompat.getSystemService(
                                recyclerView.context,
                                InputMethodManager::class.java
                            )?.hideSoftInputFromWindow(recyclerView.windowToken, 0)
                        }
                    }
                })
                // MessageListView opens a tapped mail itself.

                // no selection in this list
                messageListView.adapter.setEditMode(false)

                // no pull-to-refresh in this list
                messageListView.setEnableRefresh(false)

                //disable messages' swipe
                messageListView.adapter.swipeable = false
            }

            binding?.run {
                JobUtils.cancelActiveJobs(contactJob)
                // The folder UUID is taken only when the condition is a Folder; any other action,
                // or none, passes null to the contact load.
                val folderUuid = leftMenuAction.let {
                    if (it is MessageListCondition.Folder) {
                        it
                    } else {
                        null
                    }
                }?.folderUuid
                // Runs in the fragment's lifecycleScope and keeps collecting until that scope
                // ends.
                contactJob = lifecycleScope.launch {
                    obContactData(folderUuid, this@run)
                }
            }

            binding?.run {
                JobUtils.cancelActiveJobs(fileJob)
                // Outside a Folder condition, files are searched with the shared All(0) filter;
                // inside one, they are scoped to that folder's mailbox.
                val filter = leftMenuAction.let {
                    if (it !is MessageListCondition.Folder) {
                        allAttachmentFilter
                    } else {
                        AttachmentListFilter.Account(it.folderAccount)
                    }
                }
                fileJob = lifecycleScope.launch {
                    obFileData(filter, this@run)
                }
            }

            binding?.run {
                JobUtils.cancelActiveJobs(messageJob)
                // Copied into a local so the loader keeps the action as it stood at launch.
                val action = leftMenuAction
                messageJob = lifecycleScope.launch {
                    obMessageData(action, this@run)
                }
            }

            binding?.run {
                // When isAccountEmpty() is true, the empty group stays hidden and obAllDataEmpty
                // is never started.
                // The accounts are read off the main thread.
                viewLifecycleOwner.lifecycleScope.launch {
                    // The account check runs on the IO dispatcher, and the result is applied back
                    // on the main thread where the views are touched.
                    val isAccountEmpty = withContext(Dispatchers.IO) { isAccountEmpty() }
                    if (isAccountEmpty) groupEmpty.visibility = View.GONE else {
                        groupEmpty.visibility = View.VISIBLE
                        obAllDataEmpty(this@run)
                    }
                }
            }
        }
    }

    private suspend fun obContactData(folderUuid: String?, viewBinding: FragmentAllSearchBinding) {
        // collectLatest cancels an unfinished block when a new keyword arrives; the cancelled
        // block leaves the flag true, the next block sets it again, and it drops to false only
        // after the newest keyword's results are shown.
        searchViewModel.keywordFlow.collectLatest { keyword ->
            contactsLoadingFlow.value = true
            // Contacts are loaded whole and filtered here with matchesContact, so an empty keyword
            // keeps every contact.
            val contacts = requireContactViewModel().loadContacts(folderUuid)
                .filter { matchesContact(it, keyword) }
                .map { SearchContactAdapter.SearchContactModel.SearchContactModelFactory.create(it, keyword, true) }
            // Replaces the whole list and redraws every row instead of diffing.
            contactAdapter?.run { items.clear(); items.addAll(contacts); notifyDataSetChanged() }
            // With no matches both the section title and its list are hidden, which is what
            // obAllDataEmpty later reads.
            viewBinding.contactSearchTitle.root.isVisible = contacts.isNotEmpty()
            viewBinding.contactRecyclerView.isVisible = contacts.isNotEmpty()
            contactsLoadingFlow.value = false
        }
    }

    private suspend fun obFileData(filter: AttachmentListFilter, viewBinding: FragmentAllSearchBinding) {
        searchViewModel.keywordFlow.collectLatest { keyword ->
            filesLoadingFlow.value = true
            // first() takes one snapshot of the search flow; later changes to the attachments do
            // not update the list until the keyword changes.
            val attachments = attachmentViewModel.searchAttachments(filter, keyword).first()
            attachmentAdapter?.setList(attachments)
            viewBinding.fileSearchTitle.root.isVisible = attachments.isNotEmpty()
            viewBinding.fileRecyclerView.isVisible = attachments.isNotEmpty()
            filesLoadingFlow.value = false
        }
    }

    private suspend fun obMessageData(action: LeftMenuAction?, viewBinding: FragmentAllSearchBinding) {
        searchViewModel.keywordFlow.collectLatest { keyword ->
            messagesLoadingFlow.value = true
            // A condition's own region is searched, any other action every account's mail.
            val region = (action as? MessageListCondition)?.selection?.region ?: MessageRegion.FolderType.ALL
            // Unlike contacts, an empty keyword skips the mail search entirely, so for "" the
            // contact section lists everyone while the mail section is hidden.
            val messages = if (keyword.isEmpty()) emptyList() else messageViewModel.searchMessageModelFlow2(
                region, MsgSearchKey(keyword, null), ContextCompat.getColor(requireContext(), R.color.colorPrimary), swipeButtonsGetter
            ).first()
            // The message list's own adapter takes the results.
            viewBinding.messageListView.adapter.setList(messages)
            viewBinding.messageSearchTitle.root.isVisible = messages.isNotEmpty()
            viewBinding.messageListView.isVisible = messages.isNotEmpty()
            messagesLoadingFlow.value = false
        }
    }

    private suspend fun obAllDataEmpty(viewBinding: FragmentAllSearchBinding) {
        // Combining the three flags produces one value that is true while any section is still
        // loading.
        combine(
            contactsLoadingFlow,
            filesLoadingFlow,
            messagesLoadingFlow
        ) { contactsLoading, filesLoading, messagesLoading ->
            contactsLoading || filesLoading || messagesLoading
        }.collect { loading ->
            if (!loading) {
                // Visibility set by the loaders decides the result; for example, two contact
                // matches with no files and no mail leave contactRecyclerView visible, so the
                // empty group is hidden.
                viewBinding.groupEmpty.isVisible = !viewBinding.contactRecyclerView.isVisible &&
                        !viewBinding.fileRecyclerView.isVisible &&
                        !viewBinding.messageListView.isVisible
            }
        }
    }

    /**
     * Page indices follow the host pager: 1 is mail, 2 files, 3 contacts.
     */
    fun selectTab(index: Int) {
        // When the host is not a SearchActivity, the tab links do nothing.
        val searchActivity: SearchActivity? =
            when (val activity = requireActivity()) {
                is SearchActivity -> activity
                else -> null
            }
        searchActivity ?: return

        // Any exception from switching the pager page is swallowed and the call simply ends.
        runCatching {
            searchActivity.binding.viewPager.currentItem = index
        }
    }


    companion object {
        private const val DEFAULT_VALUE = 0
    }

    /**
     * Returns the fragment-scoped contact model as is.
     */
    private fun requireContactViewModel() = contactViewModel

    /**
     * AllInbox and AllStar count as empty with no mailbox signed in, Folder when its folder's
     * mailbox is gone; other conditions always count as non-empty.
     */
    private fun isAccountEmpty(): Boolean {
        // The local copy lets the Folder branch smart-cast to read folderUuid.
        return when (val leftMenuActionValue = leftMenuAction) {
            is MessageListCondition.AllInbox, is MessageListCondition.AllStar -> {
                // Counts as empty when the account model reports no account at all.
                !AccountViewModel.hasAccount(accountViewModel)
            }
            is MessageListCondition.Folder -> {
                leftMenuActionValue.folderUuid.isFolderAccountEmpty()
            }
            else -> {
                false
            }
        }
    }

    /**
     * Forwards the chosen attachments by first creating a draft for the given folder and then
     * opening the compose screen on that draft.
     */
    suspend fun forwardAttachments(selectedAttachments: List<AttachmentModel>, folderUuid: String) {
        if (selectedAttachments.isEmpty()) {
            // An empty selection returns without creating a draft or showing a toast.
            return
        }

        // A failed result, or a success with no draft, becomes null and ends in the failure toast.
        messageComposeViewModel.createAttForwardDraft(
            folderUuid,
            selectedAttachments.map { it.attachment }).getOrNull()

            ?.let { forwardDraft ->
                val intent = Intent(requireActivity(), MessageComposeActivity::class.java)
                // The compose screen gets the new draft's UUID along with the action string under
                // these two extra keys.
                intent.putExtra("draftUuid", forwardDraft.meta.uuid)
                intent.putExtra("action", "actionWriteNewMail")
                startActivityWithLock(0, intent)
            } ?: run {
            showToast(getString(R.string.draft_create_failed))
        }
    }

    /**
     * The query comes lowercased, so contains(query, true) ignores case. An empty query is contained
     * in every string, so a blank keyword matches every contact.
     */
    fun matchesContact(contact: SMContact, query: String): Boolean {
        // A contact matches when any one of its five text fields contains the query.
        return contact.run {
            email.contains(query, true) ||
                    email2.contains(query, true) ||
                    description.contains(query, true) ||
                    mobile.contains(query, true) ||
                    name.contains(query, true)
        }
    }
}
