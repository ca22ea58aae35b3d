/*
 * Lists the attachments that match the shared search keyword, limited by an account spinner and a
 * file-type filter, and can forward chosen attachments in a new mail. onViewCreated builds the
 * adapter, attaches the scroll and type listeners, fills the spinner with the accounts off the
 * main thread, then calls search. search restarts one collector that turns each keyword into
 * results with the current filter and hands them to showList. The listener objects receive this
 * fragment and act through its public fields and methods.
 */
package com.sina.mail.controller.search

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.sina.lib.common.BaseFragment
import com.sina.mail.controller.compose.MessageComposeActivity
import com.sina.mail.databinding.FragmentFileSearchBinding
import com.sina.mail.free.R
import com.sina.mail.newcore.account.AccountViewModel
import com.sina.mail.newcore.attachment.AttachmentListFilter
import com.sina.mail.newcore.attachment.AttachmentModel
import com.sina.mail.newcore.attachment.AttachmentViewModel
import com.sina.mail.newcore.compose.MessageComposeViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The search screen's file tab: the attachments whose names hold the keyword, in the account
 * chosen in the spinner, narrowed by the type buttons (all, pictures, videos, documents, others).
 */
class FileSearchFragment : BaseFragment() {

    val attachmentViewModel = activityViewModels<AttachmentViewModel>()
    val accountViewModel = activityViewModels<AccountViewModel>()
    private val searchViewModel: SearchViewModel by activityViewModels()
    private val messageComposeViewModel: MessageComposeViewModel by activityViewModels()

    /**
     * Read once when search() starts; changing it has no effect until search() is called again.
     */
    var filter: AttachmentListFilter = AttachmentListFilter.All()

    /** 0 all, 1 pictures, 2 videos, 3 documents, 4 others. */
    var fileType = 0

    /**
     * Null until onViewCreated creates it.
     */
    var adapter: AllSearchAttAdapter? = null

    private var binding: FragmentFileSearchBinding? = null
    private var searchJob: Job? = null
    /**
     * Internal so other classes in the module can read or replace the pending empty-view runnable.
     */
    internal var emptyShower: Runnable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentFileSearchBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        val adapter = AllSearchAttAdapter()
        this.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        // The scroll and type listeners get the fragment itself and act through its fields and
        // search().
        binding.recyclerView.addOnScrollListener(FileSearchScrollListener(this))
        binding.radioGroup.setOnCheckedChangeListener(FileSearchTypeCheckListener(this))
        val options = arrayListOf<SearchFolderItem>(SearchFolderItem.AllFolderItem(getString(R.string.file)))
        viewLifecycleOwner.lifecycleScope.launch {
            withContext(Dispatchers.IO) { AccountViewModel.getAccounts(accountViewModel.value) }.forEach {
                options.add(SearchFolderItem.AccountItem(it.email, it.email))
            }
            binding.spinner.setData(options)
            binding.spinner.selectItem = options.first() // the spinner shows its choice, all accounts to start with
        }
        // The shadow view sits under the drop-down list and is hidden again when the drop-down
        // closes.
        binding.spinner.anchorView = binding.root.findViewById(R.id.shadowView) // its list drops down under the spinner; the drop-down's close hides this view
        binding.spinner.setSelectCallBack(FileSearchAccountFilterListener(this))
        search()
    }

    /** Runs the search again for the present keyword, account and type. */
    fun search() {
        val binding = binding ?: return
        // Only one collector may feed the list at a time, so a new search cancels the last one.
        searchJob?.cancel()
        searchJob = viewLifecycleOwner.lifecycleScope.launch {
            // Captures the filter now, so a change to the field during this collection doesn't mix
            // two filters into one result stream.
            val filter = filter
            // transformLatest cancels the attachment lookup for an older keyword when a newer one
            // arrives, and collectLatest does the same for showList.
            searchViewModel.keywordFlow
                .transformLatest { flatMapAttachments(this, filter, it) }
                .collectLatest { showList(it, binding) }
        }
    }

    /** Opens a new mail from [accountEmail] with [attachments] attached. */
    suspend fun doForwardAtt(attachments: List<AttachmentModel>, accountEmail: String) {
        // Nothing to forward: no draft is created and no message shown.
        if (attachments.isEmpty()) return
        // The draft is built from the raw attachments; a failed Result or a null draft leads to
        // the toast instead of the compose screen.
        messageComposeViewModel.createAttForwardDraft(accountEmail, attachments.map { it.attachment })
            .getOrNull()
            ?.let { forwardDraft ->
                val intent = Intent(requireActivity(), MessageComposeActivity::class.java)
                // The compose screen is told which draft to open by its uuid, together with the
                // action string.
                intent.putExtra("draftUuid", forwardDraft.meta.uuid)
                intent.putExtra("action", "actionWriteNewMail")
                // Started with request code 0.
                startActivityWithLock(0, intent)
            } ?: showToast(getString(R.string.draft_create_failed))
    }
}
