/*
 * Shows a paged list of recoverable deleted mails for one account and lets the user recover a mail
 * from a swipe button on its cell. If recovery is not available, it shows an F+ upgrade dialog
 * instead. initActivity resolves the account off the main thread and starts the first load.
 * Requests go out through MailListProxy, and LongEvent posts on EventBus come back to onEvent,
 * which turns them into list updates, offset changes and dialogs. loadOffset is the paging state
 * shared by the request side and the result handler, and the MessageCell callbacks track the
 * swiped-open cell in currentCell.
 */
package com.sina.mail.controller.fplus

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.common.CommonUtils
import app.event.LongEvent
import app.account.AccountManager
import app.account.MailListProxy
import app.account.ads.AccountAdStatus
import app.fplus.intent.FPlusDeleteRecoveryRefreshTask
import app.core.ui.MessageCellListener
import com.aspsine.swipetoloadlayout.OnLoadMoreListener
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.MailApp
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.maillist.CellDecoration
import com.sina.mail.controller.pay.FPlusPayActivity
import com.sina.mail.core.MailCore
import com.sina.mail.free.R
import com.sina.mail.layout.maillist.MessageCell
import com.sina.mail.model.dao.GDAccount
import com.sina.mail.model.dvo.IndexSet
import com.sina.mail.model.dvo.MessageCellButtonParam
import com.sina.mail.model.dvo.SMException
import com.sina.mail.model.dvo.gson.FMDeleteMailBean
import com.sina.mail.model.dvo.gson.FMDeleteRecoveryResponse
import com.sina.mail.util.EmptyRVAdapterIndicator
import com.sina.mail.view.ClassicLoadMoreFooterView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The adapter, the swipe layout and the RecyclerView all call back into this one instance, which
 * acts as cell listener, tip callback, load-more listener and child attach listener.
 */
class FPlusDeleteRecoveryActivity: SMBaseActivity(), MessageCellListener<FMDeleteMailBean>,
    FPlusDeleteRecoveryAdapter.TipClickCallback,
    OnLoadMoreListener,
    RecyclerView.OnChildAttachStateChangeListener{

    private lateinit var deleteAdapter: FPlusDeleteRecoveryAdapter
    /**
     * Holds the mails received so far. The first successful page is handed to the adapter as its
     * list, and this list's size drives the offset arithmetic in onEvent.
     */
    private val recoveryMails = ArrayList<FMDeleteMailBean>()
    /**
     * Filled once in bindViews with a single recover button tagged deleteRecovery, the tag that
     * onItemBound matches.
     */
    private val actionParams = ArrayList<MessageCellButtonParam>()
    lateinit var swipeToLoadLayout: SwipeToLoadLayout
    private lateinit var footerView: ClassicLoadMoreFooterView
    private lateinit var recyclerView: RecyclerView
    private var emptyIndicator: EmptyRVAdapterIndicator? = null
    /**
     * The cell whose fore view is slid away from Center, or null when none is; set and cleared in
     * onSideChanged.
     */
    private var currentCell: MessageCell? = null
    /**
     * The mail chosen in onItemBound, removed from recoveryMails when a requestRecoveryMessage
     * event reports success.
     */
    private var deleteTarget: FMDeleteMailBean? = null
    /**
     * The start index sent with each page request. It begins at NO_STATE (0), is moved in onEvent
     * after each page, and drops by one after each recovery.
     */
    private var loadOffset = NO_STATE

    private lateinit var account: GDAccount
    /**
     * Stays -1 if the launch intent has no k_account_id extra.
     */
    private var accountId: Long = -1


    companion object {
        const val NO_STATE = 0


        /**
         * Puts the id under k_account_id, the key initActivity reads back.
         */
        @JvmStatic
        fun newIntent(context: Context, accountId: Long): Intent {
            return Intent(context,FPlusDeleteRecoveryActivity::class.java)
                .apply {
                    putExtra("k_account_id",accountId)
                }
        }

    }

    override fun onSelectionChanged(cell: MessageCell, isSelected: Boolean) = Unit

    override fun onPositionChanged(position: Int) = Unit

    /**
     * Clicking any cell other than the open one slides the open one back to Center.
     */
    override fun onCellClick(cell: MessageCell?) {
        if (currentCell !== cell) {
            currentCell?.let {
                it.slideTo(MessageCell.ForeViewSide.Center, true)
            }
        }
    }

    /**
     * Acts only when tag equals deleteRecovery, the tag of the button in actionParams; any other
     * tag is ignored. The mail is stored as deleteTarget before either sending the request or
     * showing the tip.
     */
    override fun onItemBound(
        cell: MessageCell,
        item: FMDeleteMailBean,
        tag: String?,
        isPrimary: Boolean
    ) {
        when(tag) {
            "deleteRecovery" -> {
                this.deleteTarget = item
                // only accounts that pass this check may recover mail directly, others get the F+ tip
                if (AccountAdStatus.isAccountRestricted(account)) {
                    // The proxy is chosen by the account's send protocol, and the request carries
                    // only this mail's mid.
                    MailListProxy.getProxy(account.getUseProcotolForSend(false))
                        .clearAccountFolders(account, mutableListOf(item.mid))
                } else{
                    showFPlusTip()
                }
            }
        }
    }

    /**
     * Any tap closes whichever cell is open, including the tapped cell if it is the open one.
     */
    override fun onForeViewTap(
        cell: MessageCell,
        bean: FMDeleteMailBean?,
        side: MessageCell.ForeViewSide?
    ) {
        currentCell?.let {
            if(it.currentStatus != MessageCell.ForeViewSide.Center) {
                currentCell?.slideTo(MessageCell.ForeViewSide.Center, true)
            }
        }
    }

    /**
     * Closes the open cell only when a different cell is swiped, so swiping the open cell itself
     * is not interrupted.
     */
    override fun onForeViewSwipe(
        cell: MessageCell,
        bean: FMDeleteMailBean?,
        side: MessageCell.ForeViewSide?
    ) {
        if (currentCell !== cell) {
            currentCell?.let {
                currentCell?.slideTo(MessageCell.ForeViewSide.Center, true)
            }
        }
    }

    /**
     * Center means closed. The cell is forgotten only if it is the tracked one, so a Center report
     * from an older cell does not clear a newer open cell. Any other side makes this cell the
     * tracked one, and null is ignored.
     */
    override fun onSideChanged(cell: MessageCell?, newSide: MessageCell.ForeViewSide?) {
        when (newSide) {
            MessageCell.ForeViewSide.Center -> {
                if (currentCell == cell) {
                    currentCell = null
                }
            }

            null -> {}

            else -> {
                currentCell = cell
            }
        }

    }

    override fun bindViews(extra: Bundle?) {
        super.bindViews(extra)
        swipeToLoadLayout = findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout)!!
        swipeToLoadLayout.apply {
            setDragRatio(0.382f)
            setOnLoadMoreListener(this@FPlusDeleteRecoveryActivity)
            setRefreshEnabled(true)
        }
        deleteAdapter = FPlusDeleteRecoveryAdapter(this)
        deleteAdapter.tipCallback = this
        recyclerView = findViewById<RecyclerView>(R.id.swipe_target)!!
        recyclerView.layoutManager = LinearLayoutManager(this@FPlusDeleteRecoveryActivity).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        recyclerView.addItemDecoration(CellDecoration(this))
        recyclerView.adapter = deleteAdapter

        footerView = findViewById<ClassicLoadMoreFooterView>(R.id.swipe_load_more_footer)!!
        // The predicate reads the adapter's mails, so the indicator reflects whatever list onEvent
        // last gave the adapter.
        emptyIndicator = EmptyRVAdapterIndicator(this, deleteAdapter, R.id.empty_indicator) {
            deleteAdapter.mails.isEmpty()
        }

        toolbar.title = getString(R.string.settings_delete_recovery)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // A single button made of a background, colors resolved from the theme's colorError, two
        // label strings, an icon and the deleteRecovery tag.
        actionParams.add(
            MessageCellButtonParam(
                R.drawable.cell_grey_btn_bg,
                CommonUtils.resolveAttrResourceId(theme,androidx.appcompat.R.attr.colorError),
                "恢复邮件",
                "恢复邮件",
                R.drawable.ic_delete_recovery,
                CommonUtils.resolveAttrResourceId(theme,androidx.appcompat.R.attr.colorError),
                "deleteRecovery"
            )
        )
    }

    override fun initActivity(extra: Bundle?) {
        // The guard avoids registering twice; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        intent.also {
            accountId = it.getLongExtra("k_account_id",-1)
        }
        lifecycleScope.launch {
            // The account settings screen names the account by its address ("account_email"), an
            // account of MailCore; the requests carry it by that address (as the device list does).
            val currentAccount = withContext(Dispatchers.IO) {
                MailApp.getInstance2().daoSession.gdAccountDao.load(accountId)
                    ?: intent.getStringExtra("account_email")?.let { MailCore.accountRepo.findAccount(it) }?.let { GDAccount().apply { email = it.email } }
            }
            // account is lateinit and assigned only here, so code that reads it before this point
            // would throw. On failure the screen shows a toast and closes.
            if (currentAccount != null) {
                account = currentAccount
                loadDeleteRecoveryList()
                toolbar.subtitle = account.email
            } else {
                showToast(getString(R.string.data_load_fail))
                onBackPressed()
            }
        }
    }

    /**
     * Asks for a page of up to 100 mails starting at loadOffset; onEvent handles replies named
     * requestDeleteRecoveryList.
     */
    private fun loadDeleteRecoveryList() {
        MailListProxy.getProxy(account.getUseProcotolForSend(false))
            .updateAccount(
                account,
                loadOffset,
                100
            )

    }

    /**
     * Paired with onResumePost, so the attach listener and the empty indicator are registered only
     * while the screen is resumed.
     */
    override fun onPausePost() {
        recyclerView.removeOnChildAttachStateChangeListener(this)
        emptyIndicator?.unregister()
    }

    override fun onResumePost() {
        recyclerView.addOnChildAttachStateChangeListener(this)
        emptyIndicator?.register()
    }

    /**
     * Each pull-up load sends the current loadOffset; onEvent stops the loading state on both
     * success and failure.
     */
    override fun onLoadMore() {
        loadDeleteRecoveryList()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_fplus_delete_recovery
    }

    /**
     * The dialog cannot be dismissed by cancel; its positive button opens FPlusPayActivity for
     * this account.
     */
    private fun showFPlusTip() {
        val dialogBuilder = BaseAlertDialog.AlertDialogBuilder().apply {
            cancelable = false
            messageRes = R.string.delete_recovery_show_f_plus_tips
            positiveRes = R.string.open_immediately
            negativeRes = R.string.cancel
            positiveListener = {
                val memberLink = AccountManager.getInstance().getPayLink(account.email).let {
                    if(it != null && !it.startsWith("https://")) {
                        "https://${it}"
                    } else {
                        it
                    }
                }
                val intent = FPlusPayActivity.createIntent(
                    this@FPlusDeleteRecoveryActivity,
                    account.email,
                    memberLink ?: "",
                    "fPlusDeleteRecovery",
                    paySuccessRefresh = true,
                    showRightMenu = true
                )
                startActivity(intent)
            }
        }
        dialogManager.appoint2(BaseAlertDialog.AlertDialogShower::class.java).show(this, dialogBuilder)
    }

    /**
     * A DELETE_RECOVERY_NOT_OPEN_SERVICE code shows the F+ dialog, other SMExceptions toast their
     * message, and null toasts the generic load-failure text.
     */
    fun showLoadError(errorInfo: SMException?) {
        if (errorInfo != null) {
            // this error code asks for the F+ tip instead of a toast
            if (errorInfo.code == SMException.DELETE_RECOVERY_NOT_OPEN_SERVICE) {
                showFPlusTip()
            } else {
                showToast(errorInfo.localizedMessage)
            }
        } else {
            showToast(getString(R.string.data_load_fail))
        }
    }

    /**
     * Both attach and detach set pendingFlag to true on MessageCells; other views are left alone.
     */
    override fun onChildViewAttachedToWindow(view: View) {
        if (view is MessageCell) {
            view.pendingFlag = true
        }
    }

    override fun onChildViewDetachedFromWindow(view: View) {
        if (view is MessageCell) {
            view.pendingFlag = true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }


    /**
     * Runs on the main thread, where the adapter and views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LongEvent) {
        when(event.eventName) {
            "requestDeleteRecoveryList" -> {
                if (event.success && event.data is FMDeleteRecoveryResponse) {
                    // While the list is still empty, the whole page is given to the adapter and
                    // redrawn at once.
                    if (recoveryMails.size == 0) {
                        recoveryMails.addAll(event.data.mails)
                        deleteAdapter.run {
                            if (mails.size > 0 && mails !== recoveryMails) {
                                mails.clear()
                            }
                            buttonParams = actionParams
                            mails = recoveryMails
                            notifyDataSetChanged()
                        }
                    } else {
                        // For later pages, mails are appended to the adapter's list and only the
                        // inserted positions are notified. For example, with 100 listed and a page
                        // of 100 in which 3 mids are already listed, 97 mails go to positions 100
                        // through 196.
                        deleteAdapter.run {
                            val data: List<FMDeleteMailBean> = event.data.mails
                            var position = mails.size
                            val ss = IndexSet()
                            // append only mails whose mid is not listed yet
                            for (m in data) {
                                var found = false
                                for (m1 in mails) {
                                    if (m.mid == m1.mid) {
                                        found = true
                                        break
                                    }
                                }
                                if (!found) {
                                    ss.addIndex(position)
                                    mails.add(m)
                                    ++position
                                }
                            }
                            for (s in ss.getRanges()) {
                                notifyItemRangeInserted(s.location, s.length)
                            }
                        }
                    }
                    // Example: a first page of 100 with msgcount 250 moves the offset from 0 to
                    // 100, the next 100 move it to 200, and the last 50 move it to 300. The next
                    // reply then fails the msgCount > loadOffset test, and the offset is pulled
                    // back to the list size of 250.
                    val msgCount: Int = event.data.msgcount
                    if (msgCount > loadOffset && recoveryMails.isNotEmpty()) {
                        // A list shorter than 100 sets the offset to its size, so a first page of
                        // 40 gives an offset of 40.
                        loadOffset = if (recoveryMails.size < 100) recoveryMails.size else loadOffset + 100
                    } else {
                        if (loadOffset > recoveryMails.size) {
                            loadOffset = recoveryMails.size
                        }
                    }
                    footerView.setSucceed(event.success)
                    swipeToLoadLayout.setLoadingMore(false)
                } else {
                    // A failure or an unexpected payload is reported through showLoadError, and
                    // the footer and loading state are reset just as on success.
                    showLoadError(if(event.data is SMException) event.data else null)
                    footerView.setSucceed(event.success)
                    swipeToLoadLayout.setLoadingMore(false)
                }
            }
            "requestRecoveryMessage" -> {
                if(event.success) {
                    // Slides an open cell back before the list is redrawn.
                    if (currentCell != null) {
                        if (currentCell?.currentStatus != MessageCell.ForeViewSide.Center) {
                            currentCell?.slideTo(MessageCell.ForeViewSide.Center, true)
                        }
                    }
                    // Removes the recovered mail, lowers loadOffset by one but never below 0, then
                    // redraws the whole list and shows the success dialog.
                    recoveryMails.remove(deleteTarget)
                    if (loadOffset > 0) {
                        loadOffset--
                    }
                    deleteAdapter.notifyDataSetChanged()
                    val tips = getString(R.string.delete_recovery_success_tips)
                    val dialogBuilder = BaseAlertDialog.AlertDialogBuilder().apply {
                        message = tips
                        positiveRes = R.string.confirm
                    }
                    dialogManager.appoint2(BaseAlertDialog.AlertDialogShower::class.java).show(this, dialogBuilder)
                } else {
                    showLoadError(event.data as? SMException)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // View.post queues FPlusDeleteRecoveryRefreshTask on the UI thread, so it runs after
        // onPause returns.
        swipeToLoadLayout.post(FPlusDeleteRecoveryRefreshTask(this))
    }


    /**
     * Every tip click opens the explanation screen; the position and the mail are not used.
     */
    override fun onTipClick(i: Int, entity: FMDeleteMailBean) {
        startActivity(Intent(this@FPlusDeleteRecoveryActivity, FPlusDeleteRecoveryExplainActivity::class.java))
    }


}
