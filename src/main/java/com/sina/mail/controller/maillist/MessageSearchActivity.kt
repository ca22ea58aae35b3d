/*
 * Runs a live message search: text typed into the search bar becomes a flow of keyword lists, and
 * each new list replaces the previous query with a search over the selection from the list
 * condition in the intent. Results go into the hosted list fragment. initViews reads that
 * condition and wires up the search bar, the keyword history and the keyboard. bindFragmentView
 * stores the fragment, and initData starts the search only if a condition with a selection is
 * present. The keyword history is loaded into historyList in initViews and saved again on every
 * onStop.
 */
package com.sina.mail.controller.maillist

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.sina.lib.common.ext.getThemeColor
import com.sina.lib.common.widget.recyclerview.divider.HorizontalDividerItemDecoration
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.attachment.AttachmentClickListener
import com.sina.mail.controller.contact.ContactViewModel
import com.sina.mail.controller.contact.SearchEditorActionListener
import com.sina.mail.core.MessageFilter
import com.sina.mail.core.SMContact
import com.sina.mail.databinding.MailListSearchBinding
import com.sina.mail.databinding.MessageListFragmentBinding
import com.sina.mail.free.R
import com.sina.mail.newcore.message.MessageListCondition
import com.sina.mail.newcore.message.MessageListFragment
import com.sina.mail.newcore.message.MessageViewModel
import com.sina.mail.util.MailListHistory
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest

/**
 * Acts as the fragment's state listener, so the fragment hands over its own views through
 * bindFragmentView, where they are styled and stored.
 */
class MessageSearchActivity : SMBaseActivity(), MessageListFragment.OnFragmentStateListener {

    val binding by lazy {
        MailListSearchBinding.inflate(layoutInflater)
    }

    private val messageViewModel: MessageViewModel by viewModels()
    private val contactViewModel: ContactViewModel by viewModels()

    /**
     * Same list instance that historyAdapter is built on and that onStop saves, so it is refilled
     * in place rather than replaced.
     */
    val historyList by lazy { arrayListOf<String>() }

    val historyAdapter by lazy { ArrayAdapter(this, android.R.layout.simple_list_item_1, historyList) }

    /**
     * Stays null until bindFragmentView runs; search results that arrive before then are dropped
     * by the safe call in the collector.
     */
    private var fragment: MessageListFragment? = null
    private var condition: MessageListCondition? = null

    /**
     * Holds the running search so a repeated initData cancels the old collector before starting a
     * new one.
     */
    private var searchJob: Job? = null


    override fun createContentView(): View = binding.root

    override fun bindFragmentView(fragment: MessageListFragment, listBinding: MessageListFragmentBinding) {
        // Draws a 1-pixel divider in the theme's divider colour between result rows.
        fragment.setItemDecoration(HorizontalDividerItemDecoration(HorizontalDividerItemDecoration.Builder(this).apply {
            color(this@MessageSearchActivity.getThemeColor(R.attr.divider))
            size(1)
        }))
        // Paging and pull-to-refresh are switched off because each keyword produces one complete
        // result list.
        fragment.adapter.loadMoreModule.isEnableLoadMore = false
        listBinding.refreshLayout.run {
            setEnableLoadMore(false)
            setEnableRefresh(false)
        }


        // The frame is emptied before the empty-search indicator is inflated into it, so binding
        // again does not stack a second indicator.
        val stubContainer = listBinding.adFrame
        stubContainer.removeAllViews()
        layoutInflater.inflate(R.layout.search_mails_empty_indicator, stubContainer, true)
        this.fragment = fragment
    }

    override fun onStop() {
        super.onStop()
        MailListHistory.saveHistory(historyList)
    }

    override fun onAfterResume() {
    }

    override fun onAfterPause() {
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // If the extra is missing, condition stays null and initData returns without starting any
        // search.
        @Suppress("DEPRECATION")
        condition = intent.getParcelableExtra("listCondition")

        binding.searchBarBinding.apply {
            btnSearchBarBack.setOnClickListener(AttachmentClickListener(this@MessageSearchActivity, 4))
            // Replaces the current entries with the stored history rather than appending, so
            // re-running initViews does not duplicate keywords.
            historyList.run {
                clear()
                addAll(MailListHistory.loadHistory())
            }

            etSearchBar.apply {
                binding.keywordsHistoryBinding.historyList.apply {
                    adapter = historyAdapter
                    onItemClickListener = HistoryItemClickListener(this@MessageSearchActivity, etSearchBar)
                }

                setOnEditorActionListener(SearchEditorActionListener(this@MessageSearchActivity, 1))
            }

            binding.keywordsHistoryBinding.titleText.also { btnCleanHistory ->
                btnCleanHistory.setOnClickListener(ClearHistoryClickListener(this@MessageSearchActivity, btnCleanHistory))
                // The clear-history title is hidden when there is nothing to clear.
                btnCleanHistory.visibility = if (historyList.isEmpty()) View.GONE else View.VISIBLE
            }

            etSearchBar.requestFocus()
            // Open the soft keyboard once the search field is laid out
            etSearchBar.postDelayed({
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(binding.searchBarBinding.etSearchBar, InputMethodManager.SHOW_IMPLICIT)
            }, 300)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        val condition = condition ?: return
        // Both the condition and its selection are needed, since the query is a copy of the
        // selection with a message filter added.
        val selection = condition.selection ?: return
        searchJob?.also { if (!it.isCancelled) it.cancel() }
        searchJob = lifecycleScope.launchWhenCreated {
            // Each text change is sent as a one-element keyword list; awaitClose removes the
            // watcher when collection is cancelled, so no listener is leaked.
            val searchKeywords: Flow<List<String>> = callbackFlow {
                val watcher = object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        trySendBlocking(listOf(s?.toString() ?: ""))
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                }
                binding.searchBarBinding.etSearchBar.addTextChangedListener(watcher)
                awaitClose {
                    binding.searchBarBinding.etSearchBar.removeTextChangedListener(watcher)
                }
            }
                .distinctUntilChanged()
                .conflate()

            // transformLatest cancels the running search whenever a new keyword list arrives.
            // distinctUntilChanged above it skips identical texts, and conflate keeps only the
            // newest one while the search is busy.
            val searchedMsgsFlow = searchKeywords
                .transformLatest { keywords ->
                    val messages = if (keywords.all { it.isEmpty() }) {
                        flowOf(emptyList())
                    } else {
                        // Builds a list of emails of contacts whose name contains the keyword. For
                        // example, keyword "an" matches a contact named "Dana", whose email is
                        // added. Condition types other than the three listed give a null filter.
                        val contentFilter = keywords.firstOrNull()?.run {
                            // Reads the activity's field rather than the local copy; for Folder,
                            // contacts are looked up by the folder's uuid.
                            when (val listCondition = this@MessageSearchActivity.condition) {
                                is MessageListCondition.AllInbox ->
                                    contactViewModel.getContacts()

                                is MessageListCondition.AllStar ->
                                    contactViewModel.getContacts()

                                is MessageListCondition.Folder ->
                                    contactViewModel.getContactsByAccount(listCondition.folderUuid)

                                else -> null
                            }
                                ?.fold(arrayListOf()) { acc: ArrayList<String>, contact: SMContact ->
                                    acc.apply {
                                        contact.name
                                            .takeIf { it.contains(this@run) }
                                            ?.let { contact.email }
                                            ?.let { add(it) }
                                    }
                                }
                        }
                        messageViewModel.searchMessageModelFlow(
                            selection.copy(msgFilter = MessageFilter(keywords, contentFilter))
                        )
                    }

                    // Forwards every emission of the chosen flow until the next keyword list
                    // cancels it.
                    emitAll(messages)
                }

            searchedMsgsFlow.collect { data ->
                if (binding.searchBarBinding.etSearchBar.text.toString().isEmpty()) {
                    if (historyList.isEmpty())
                        binding.keywordsHistoryBinding.container.visibility = View.GONE
                    else binding.keywordsHistoryBinding.container.visibility = View.VISIBLE
                } else {
                    binding.keywordsHistoryBinding.container.visibility = View.GONE
                }
                // Replaces the whole list with the latest results, including an empty list when
                // the box is cleared.
                fragment?.adapter?.setList(data)
            }
        }
    }

}
