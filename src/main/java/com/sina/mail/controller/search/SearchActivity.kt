/*
 * Runs a search screen that pairs a saved query history with a tabbed pager of result fragments,
 * chosen by the "pageParams" intent extra. initViews loads the history into historyList and the
 * flow layout, builds the tabs and fragments, and then starts a coroutine. That coroutine turns
 * each edit of the search bar into a lowercased keyword emitted on SearchViewModel.keywordFlow.
 * historyList is shared state: addToHistory prepends to it, the clear dialog empties it, and
 * onStop persists it. onActivityResult handles request 1009 by loading an attachment and opening a
 * preview for it.
 */
package com.sina.mail.controller.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.MailApp
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.attachment.AttPreviewFragment
import com.sina.mail.databinding.ActivitySearchBinding
import com.sina.mail.free.R
import com.sina.mail.newcore.attachment.AttachmentViewModel
import com.sina.mail.newcore.message.LeftMenuAction
import com.sina.mail.util.AttachmentOpener
import com.sina.mail.util.MailListHistory
import mime.MimeTypes
import com.sina.mail.view.SearchHistoryItemView
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import java.util.Locale

class SearchActivity : SMBaseActivity() {

    override fun createContentView(): View = binding.root

    /**
     * Read from the intent in initViews and may stay null; it is passed on to every result
     * fragment.
     */
    private var listCondition: LeftMenuAction? = null
    /**
     * Handle to the coroutine that collects search-bar input, kept so a previous collector can be
     * cancelled before a new one starts.
     */
    private var obDataJob: Job? = null

    val binding by lazy {
        ActivitySearchBinding.inflate(layoutInflater)
    }
    private val searchViewModel: SearchViewModel by viewModels()
    private val attachmentViewModel: AttachmentViewModel by viewModels()
    /**
     * Query history, newest first; addToHistory never inserts a duplicate, and onStop saves the
     * whole list.
     */
    val historyList: ArrayList<String> by lazy {
        ArrayList<String>()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        listCondition = intent.getParcelableExtra("listCondition")
        binding.containerSearchBar.btnSearchBarBack.setOnClickListener {
            finish()
        }
        binding.containerSearchBar.ll.setBackgroundColor(ContextCompat.getColor(this, R.color.colorSurface))

        // Clearing before loading keeps the list from doubling if initViews runs again on the same
        // instance.
        historyList.clear()
        binding.rlSearchHistory.visibility = View.VISIBLE
        binding.flowLayout.setOnBtnClickListener(SearchHistoryItemListener(this))
        binding.containerSearchBar.etSearchBar.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                addToHistory()
            }
            false
        }
        binding.tvClearHistory.setOnClickListener {
            showClearHistoryDialog()
        }
        binding.ivClearHistory.setOnClickListener {
            showClearHistoryDialog()
        }

        historyList.addAll(MailListHistory.loadHistory())
        // The history panel is shown only when at least one saved query exists.
        if (historyList.isEmpty()) {
            binding.rlSearchHistory.visibility = View.GONE
        }else {
            binding.rlSearchHistory.visibility = View.VISIBLE
        }
        // Skips strings already in flowLayout.items, so saved duplicates get one chip. Items are
        // inserted at index 0 while views are appended, so loading ["b","a"] leaves items as
        // ["a","b"] but shows chip b before chip a.
        for (s in historyList) {
            val flowLayout = binding.flowLayout
            val histories = flowLayout.items
            if (histories.contains(s)) {
                continue
            }
            histories.add(0, s)
            val itemView = SearchHistoryItemView(flowLayout.context)
            itemView.setHistory(s)
            itemView.setOnBtnClickListener(flowLayout.btnClickListener)
            flowLayout.addView(itemView)
        }
        // Focuses the search bar and raises the keyboard so the user can type at once.
        binding.containerSearchBar.etSearchBar.requestFocus()
        windowInsetsController.show(WindowInsetsCompat.Type.ime())

        // The default 0 gives all four tabs, and 1 to 3 give a single tab. Any other value leaves
        // titles and fragmentList empty, so the pager has no pages.
        val pageParams = intent.getIntExtra("pageParams", 0)
        val adapter = ViewPagerFragmentStateAdapter(supportFragmentManager, lifecycle)
        val titles = ArrayList<String>()
        val fragmentList = ArrayList<Fragment>()
        when (pageParams) {
            0 -> {
                titles.add(getString(R.string.synthesize))
                titles.add(getString(R.string.mail))
                titles.add(getString(R.string.file))
                titles.add(getString(R.string.contact))

                // The fragments other than MailSearchFragment get "k_list_condition" only when
                // listCondition is non-null.
                fragmentList.add(AllSearchFragment().apply {
                    arguments = Bundle().apply {
                        listCondition?.let { putParcelable("k_list_condition", it) }
                    }
                })
                // MailSearchFragment reads its condition under the "LeftMenuAction" key, and it is
                // put even when null.
                fragmentList.add(MailSearchFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable("LeftMenuAction", listCondition)
                    }
                })
                fragmentList.add(FileSearchFragment().apply {
                    arguments = Bundle().apply {
                        listCondition?.let { putParcelable("k_list_condition", it) }
                    }
                })
                fragmentList.add(ContactSearchFragment().apply {
                    arguments = Bundle().apply {
                        listCondition?.let { putParcelable("k_list_condition", it) }
                    }
                })
                // Keeps the three pages beside the current one alive, so all four fragments are
                // retained while switching tabs.
                binding.viewPager.offscreenPageLimit = 3
                binding.containerSearchBar.etSearchBar.hint = getString(R.string.et_search_all_hint)
            }

            1 -> {
                titles.add(getString(R.string.mail))
                fragmentList.add(MailSearchFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable("LeftMenuAction", listCondition)
                    }
                })
                binding.containerSearchBar.etSearchBar.hint = getString(R.string.et_search_mail_hint)
            }

            2 -> {
                titles.add(getString(R.string.file))
                fragmentList.add(FileSearchFragment().apply {
                    arguments = Bundle().apply {
                        listCondition?.let { putParcelable("k_list_condition", it) }
                    }
                })
                binding.containerSearchBar.etSearchBar.hint = getString(R.string.et_search_file_hint)
            }

            3 -> {
                titles.add(getString(R.string.contact))
                fragmentList.add(ContactSearchFragment().apply {
                    arguments = Bundle().apply {
                        listCondition?.let { putParcelable("k_list_condition", it) }
                    }
                })
                binding.containerSearchBar.etSearchBar.hint = getString(R.string.et_search_contact_hint)
            }
        }
        // TabLayoutMediator.attach removes existing tabs and recreates one per adapter item, so
        // the text-less tabs added here are replaced.
        for (title in titles) {
            val tab: TabLayout.Tab = binding.tabLayout.newTab()
            binding.tabLayout.addTab(tab)
        }
        // The fragments are filled in before the adapter is assigned, so getItemCount is already
        // correct when the pager first lays out.
        adapter.fragments.clear()
        adapter.fragments.addAll(fragmentList)
        binding.viewPager.adapter = adapter
        binding.viewPager.isUserInputEnabled = false    // 禁止左右滑动
        // The mediator labels each tab by position, which relies on titles and fragmentList having
        // the same order and size.
        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager
        ) { tab, position ->
            tab.text = titles[position]
        }.attach()

        // Cancels an earlier collector so two watchers never emit keywords at once.
        obDataJob?.let {
            if (!it.isCancelled) {
                it.cancel()
            }
        }

        obDataJob = lifecycleScope.launch {
            // Wraps the TextWatcher in a flow. awaitClose unregisters the watcher when the
            // collecting coroutine is cancelled, for example when lifecycleScope ends with the
            // activity.
            val inputFlow = callbackFlow {
                val watcher = object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                        // A null Editable is sent as an empty string. Clearing the bar therefore
                        // also emits, and it still hides the history panel.
                        trySendBlocking(s?.toString() ?: "")
                    }
                }
                binding.containerSearchBar.etSearchBar.addTextChangedListener(watcher)
                awaitClose { binding.containerSearchBar.etSearchBar.removeTextChangedListener(watcher) }
            }.distinctUntilChanged()    // 确保连续重复的搜索内容只被处理一次
                .conflate()         // 快速输入只处理最后一次内容

            // 处理连续发送的数据流
            inputFlow.collectLatest { query ->
                // 处理每个新的数据
                if (pageParams == 0) {
                    // Only the four-tab mode changes the tab strip's visibility here. Any edit,
                    // even one to empty text, shows the pager and hides the history panel.
                    binding.tabLayout.visibility = View.VISIBLE
                }
                binding.viewPager.visibility = View.VISIBLE
                binding.rlSearchHistory.visibility = View.GONE
                // Typing "Foo" emits "foo". tryEmit does not suspend, and its Boolean result is
                // ignored.
                searchViewModel.keywordFlow.tryEmit(query.lowercase(Locale.getDefault()))
            }
        }
    }

    /**
     * Triggered by the keyboard's search action. The editor listener returns false, so the default
     * action handling still runs.
     */
    fun addToHistory() {
        val his = binding.containerSearchBar.etSearchBar.text.toString()
        // An empty query returns early, which also leaves the keyboard open.
        if (his.isEmpty()) return
        // A repeated query is not moved back to the front; only new text is prepended. The chips
        // in the flow layout are not updated here.
        if (!historyList.contains(his)) {
            historyList.add(0, his)
        }
        windowInsetsController.hide(WindowInsetsCompat.Type.ime())
    }

    fun showClearHistoryDialog() {
        // Shows a confirm dialog tagged "clearSearchHistory"; nothing is cleared unless the
        // positive button is pressed.
        dialogHelper.getHelper(BaseAlertDialog.AlertDialogType::class.java).show(this, BaseAlertDialog.Builder("clearSearchHistory").apply {
            titleRes = R.string.clear_search_history_title
            messageRes = R.string.clear_search_history_info
            negativeRes = R.string.cancel
            // Empties the in-memory list, the chip items and views, and every key in the
            // "category" preference file. commit writes the preferences synchronously.
            positiveListener = {
                historyList.clear()
                val flowLayout = binding.flowLayout
                flowLayout.items.clear()
                flowLayout.removeAllViews()
                binding.rlSearchHistory.visibility = View.GONE
                MailApp.getInstance().getSharedPreferences("category", MODE_PRIVATE)
                    .edit()
                    .clear()
                    .commit()
            }
            positiveRes = R.string.confirm
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only on request code 1009 with RESULT_OK, and only when the result carries
        // non-empty "uuid" and "email" extras.
        if (requestCode == 1009 && resultCode == Activity.RESULT_OK && data != null) {
            val uuid = data.getStringExtra("uuid")
            val email = data.getStringExtra("email")
            if (!uuid.isNullOrEmpty() && !email.isNullOrEmpty()) {
                lifecycleScope.launch {
                    // If the attachment cannot be loaded, the coroutine ends and nothing is
                    // opened.
                    val attachment = attachmentViewModel.loadAttachment(email, uuid) ?: return@launch
                    // 使用 when 子句处理不同的文件类型
                    when {
                        // Images open the picture preview at once, keyed by email and uuid.
                        MimeTypes.isImage(attachment.mimeType) -> {
                            AttachmentOpener.openPicPreview(
                                this@SearchActivity,
                                AttPreviewFragment.AttKey(email, uuid),
                                null
                            )
                        }

                        else -> {
                            // 延迟打开其他类型的文件
                            binding.root.postDelayed(
                                AttachmentPreviewRunnable(attachment, this@SearchActivity),
                                200
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Persists the history each time the activity stops, so queries added since the last stop
        // are saved.
        MailListHistory.saveHistory(historyList)
    }


    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Serves prebuilt fragment instances: createFragment returns the stored instance at that
     * position instead of constructing a new one.
     */
    private class ViewPagerFragmentStateAdapter(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {
        /**
         * Filled by initViews before the adapter is attached; its size is the page count.
         */
        val fragments: ArrayList<Fragment> = arrayListOf()

        override fun getItemCount(): Int = fragments.size

        override fun createFragment(position: Int): Fragment = fragments[position]
    }
}
