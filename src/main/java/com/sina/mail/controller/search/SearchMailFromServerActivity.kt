/*
 * Searches one account's mail on the server and shows the results as a paged list. initViews reads
 * the account, optional folder and keyword from the intent, and starts searchData at once when a
 * keyword is given. searchData resets mailList and pageIndex and collects page 0, while onLoadMore
 * raises pageIndex and appends to the same list. Both collectors turn each emitted load state into
 * a footer state through setRefreshState. Picking another account only changes accountEmail for
 * later queries.
 */
package com.sina.mail.controller.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.sina.lib.common.widget.recyclerview.divider.HorizontalDividerItemDecoration
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.databinding.ActivitySearchMailFromServerBinding
import com.sina.mail.dialog.SMBottomSheetDialogHelper
import com.sina.mail.free.R
import com.sina.mail.core.MailAccount
import com.sina.mail.core.utils.JobUtils
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.newcore.account.AccountViewModel
import com.sina.mail.newcore.compose.MessageComposeViewModel
import com.sina.mail.newcore.message.MessageViewModel
import com.sina.mail.util.TextHelper
import loadstate.AdLoadLoading
import loadstate.AuthFailure
import loadstate.Content
import loadstate.MoveSucceeded
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.sina.mail.newcore.message.MessageServerEnvelopModel
import app.util.Dimens
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SearchMailFromServerActivity : SMBaseActivity() , OnLoadMoreListener {

    private val binding: ActivitySearchMailFromServerBinding by lazy { ActivitySearchMailFromServerBinding.inflate(layoutInflater)}

    override fun createContentView(): View = binding.root

    /**
     * Set from the intent and replaced by the account picker; each search and load-more looks up
     * its account by this address when it starts.
     */
    internal var accountEmail = ""
    /**
     * Read with a default of -1, so after initViews it is never null, and an intent without k_fid
     * sends -1 to the search.
     */
    private var folderId: Int? = null
    /**
     * Zero-based page last requested; searchData resets it and onLoadMore increments it.
     */
    private var pageIndex = 0

    /**
     * Accumulates every page of the current search and is handed to the adapter after each page.
     */
    private val mailList = ArrayList<MessageServerEnvelopModel>()

    private var loadJob: Job? = null

    private var adapter: ServerMailAdapter? = null

    private val accountViewModel by viewModels<AccountViewModel>()
    internal val messageViewModel by viewModels<MessageViewModel>()
    internal val messageComposeViewModel by viewModels<MessageComposeViewModel>()

    /**
     * onLoadMore queries with this field rather than a searchData argument, so it must hold the
     * current search's keyword; initViews sets it before its first search.
     */
    var keyword = "" //当前搜索关键词

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // A missing account extra aborts creation through InterceptOnCreateException with a
        // load-failure message.
        accountEmail = intent.getStringExtra("k_account_mail")
            ?: throw SMBaseActivity.InterceptOnCreateException(getString(R.string.data_load_fail), true)
        folderId = intent.getIntExtra("k_fid", -1)

        binding.containerSearchBar.etSearchBar.setOnEditorActionListener(SearchMailEditorActionListener(this))
        binding.containerSearchBar.btnSearchBarBack.visibility = View.GONE

        setSupportActionBar(toolbar)
        toolbar.subtitle = accountEmail
        toolbar.setOnClickListener {
            showAccountSelect()
        }
        val ac = supportActionBar
        if (ac != null) {
            ac.setDisplayHomeAsUpEnabled(true)
            val title = getString(R.string.search_the_server_for_mail)
            supportActionBar?.title = TextHelper.buildIconText(this, title, R.drawable.ic_arrow_title, R.color.textColorPrimary)
        }

        // 设置加载更多监听
        val refreshLayout: SmartRefreshLayout = binding.ptrFeed
        refreshLayout.setOnLoadMoreListener(this)
        adapter = ServerMailAdapter()
        binding.recyclerview.layoutManager = LinearLayoutManager(this)
        val dividerBuilder = HorizontalDividerItemDecoration.Builder(this)
        dividerBuilder.color(com.alimm.tanx.ui.R.color.divider)
        dividerBuilder.size(1)
        dividerBuilder.margin(Dimens.dpToPx(this, 15f), 0)
        binding.recyclerview.addItemDecoration(HorizontalDividerItemDecoration(dividerBuilder))
        adapter!!.clickListener = ServerMailOpenListener(this)
        binding.recyclerview.adapter = adapter

        val keyword = intent.getStringExtra("k_keyword").orEmpty()
        if (keyword.isNotEmpty()) {
            binding.containerSearchBar.etSearchBar.setText(keyword)
            this.keyword = keyword
            searchData(keyword)
        }
    }




    /**
     * Starts a fresh search: hides the keyboard and empty view, cancels the previous job, clears
     * the results and restarts at page 0 before collecting.
     */
    fun searchData(keyword: String) {
        windowInsetsController.hide(WindowInsetsCompat.Type.ime())
        binding.groupEmpty.visibility = View.GONE
        // An unfinished search or load-more job is cancelled so its page cannot land in the list that is
        // cleared below.
        JobUtils.cancelActiveJobs(loadJob)

        setRefreshState(LOAD_STATE_LOADING)
        mailList.clear()

        pageIndex = 0

        loadJob = lifecycleScope.launch {
            val account = AccountViewModel.queryAccount(accountEmail) as? FMAccount ?: return@launch
            // The flow can emit several states, each handled as it arrives, so pages are appended
            // in emission order.
            messageViewModel.searchMessageFromServer(account, keyword, pageIndex, folderId).collect {
                when (it) {
                    is MoveSucceeded<*> -> {
                        mailList.addAll(it.data as List<MessageServerEnvelopModel>)
                        adapter?.setList(mailList)
                        setRefreshState(LOAD_STATE_LOADING)
                    }
                    is Content<*> -> {
                        mailList.addAll(it.data as List<MessageServerEnvelopModel>)
                        setRefreshState(LOAD_STATE_LOAD_FINISH)
                        adapter?.setList(mailList)
                    }
                    is AdLoadLoading<*> -> {
                        adapter?.setList(mailList)
                        setRefreshState(LOAD_STATE_LOAD_FINISH)
                        binding.groupEmpty.visibility = View.VISIBLE
                    }
                    is AuthFailure<*> -> {
                        setRefreshState(LOAD_STATE_LOAD_IDLE)
                    }

                    else -> { /* NOP */ }
                }
            }
        }
    }

    /**
     * Called by SmartRefreshLayout when the footer is reached; it fetches the next page with the
     * stored keyword and folder. The new job replaces loadJob without cancelling the old one, so a
     * later searchData cancels this load.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Incremented before the request, so after a search of page 0 the first load-more asks for
        // page 1.
        pageIndex++
        loadJob = lifecycleScope.launch {
            val account = AccountViewModel.queryAccount(accountEmail) as? FMAccount ?: return@launch

            messageViewModel.searchMessageFromServer(account, keyword, pageIndex, folderId)
                .collect {
                    when (it) {
                        is MoveSucceeded<*> -> {
                            mailList.addAll(it.data as List<MessageServerEnvelopModel>)
                            setRefreshState(LOAD_STATE_LOADING)
                            adapter?.setDiffNewData(mailList, null)
                        }
                        is Content<*> -> {
                            mailList.addAll(it.data as List<MessageServerEnvelopModel>)
                            setRefreshState(LOAD_STATE_LOAD_FINISH)
                            adapter?.setDiffNewData(mailList, null)
                        }
                        is AdLoadLoading<*> -> {
                            setRefreshState(LOAD_STATE_LOAD_FINISH)

                        }
                        is AuthFailure<*> -> {
                            setRefreshState(LOAD_STATE_LOAD_IDLE)
                        }
                        else -> { /* NOP */ }
                    }

                }
        }
    }

    /**
     * Maps the three companion codes onto the footer, and any other value does nothing. IDLE and
     * LOADING both close the running load-more and keep paging enabled, reporting failure and
     * success respectively; FINISH closes it and stops further onLoadMore calls.
     */
    fun setRefreshState(state: Int) {
        when (state) {
            LOAD_STATE_LOAD_IDLE -> {
                binding.ptrFeed.finishLoadMore(false)
                binding.ptrFeed.setNoMoreData(false)
            }
            LOAD_STATE_LOADING -> {
                binding.ptrFeed.finishLoadMore(true)
                binding.ptrFeed.setNoMoreData(false)
            }
            LOAD_STATE_LOAD_FINISH -> {
                binding.ptrFeed.finishLoadMoreWithNoMoreData()
            }
        }
    }



    /**
     * Only changes which account later searches use; shown results are kept and no new search
     * starts.
     */
    private fun updateAccountSubtitle(account: MailAccount) {
        toolbar.subtitle = account.email
        accountEmail = account.email
    }

    /**
     * Loads the accounts in a coroutine and shows the bottom-sheet picker with the current
     * address; a pick updates the subtitle and accountEmail. Returns the launched Job.
     */
    internal fun showAccountSelect() = lifecycleScope.launch {
        val accounts = AccountViewModel.loadAccounts()

        dialogHelper.getHelper(SMBottomSheetDialogHelper::class.java).showAccountPicker(
            this@SearchMailFromServerActivity, R.string.please_select_account_number, accounts, accountEmail
        ) {
            updateAccountSubtitle(it)
        }
    }

    private companion object {
        const val LOAD_STATE_LOAD_IDLE = 0
        const val LOAD_STATE_LOADING = 1
        const val LOAD_STATE_LOAD_FINISH = 2
    }

    object Launcher {

        @JvmStatic
        fun start(activity: Context, folderId: Int, accountEmail: String, keyword: String?) {
            val i = Intent(activity, SearchMailFromServerActivity::class.java)
            i.putExtra("k_account_mail", accountEmail)
            i.putExtra("k_fid", folderId)
            i.putExtra("k_keyword", keyword)
            activity.startActivity(i)
        }

        @JvmStatic
        fun startWithoutFolder(activity: Context, accountEmail: String, keyword: String?) {
            val i = Intent(activity, SearchMailFromServerActivity::class.java)
            i.putExtra("k_account_mail", accountEmail)
            i.putExtra("k_keyword", keyword)
            activity.startActivity(i)
        }

    }
}
