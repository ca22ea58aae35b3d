/*
 * Shows a pick list of signed-in mail accounts, filtered by jump type, with a last row for adding
 * a mailbox. createIntent packs the jump type and finish type as extras; initActivity reads them,
 * loads the accounts, sets the title and gives FVipAdapter the same list this activity fills. The
 * list is reloaded on onRestart and when a successful "bindAccountCompleted" TextEvent arrives on
 * the main thread, and either path can set accountBound. On back, a bound account with finish type
 * 1 reopens SettingActivity with CLEAR_TOP.
 */
package com.sina.mail.controller.fplus

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.maillist.CellDecoration
import com.sina.mail.controller.setting.SettingActivity
import com.sina.mail.core.MailCore
import com.sina.mail.fmcore.utils.MailDomainChecker
import com.sina.mail.free.R
import com.sina.mail.model.dao.GDAccount

import app.util.common.CommonUtils
import app.event.TextEvent
import app.account.AccountManager
import app.account.SettingsMenuBuilder
import app.fplus.intent.FPlusAccountClickListener


import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class FPLusAccountActivity : SMBaseActivity() {

    /**
     * The adapter is built on this same list object, so loadAccounts clearing and refilling it
     * changes what the adapter shows once it is notified.
     */
    private val accounts : MutableList<GDAccount> = mutableListOf()
    private var finishType = 0
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var adapter: FVipAdapter
    /**
     * Default when the extra is missing or empty; "typeDeleteRecovery" changes both the title and
     * the account filter.
     */
    private var jumpType: String = "typeFPlusShowDefault"
    /**
     * Set once a mailbox is added while this screen lives and never reset; together with
     * finishType 1 it makes back press reopen settings.
     */
    private var accountBound: Boolean = false

    companion object {
        @JvmStatic
        fun createIntent(context: Context, jumpType: String, finishType: Int): Intent {
            val intent = Intent(context, FPLusAccountActivity::class.java)
            intent.putExtra("k_jump_type", jumpType)
            intent.putExtra("k_finish_type", finishType)
            return intent
        }
    }

    /**
     * Looked up on every access rather than cached; the !! throws if the layout lacks this id.
     */
    private val fVipAccount_recyclerView: RecyclerView get() = findViewById<RecyclerView>(R.id.fVipAccount_recyclerView)!!
    private val textview: TextView get() = findViewById<TextView>(R.id.textview)!!

    override fun bindViews(savedInstanceState: Bundle?) {
        super.bindViews(savedInstanceState)
        linearLayoutManager = LinearLayoutManager(this)
        fVipAccount_recyclerView.layoutManager = linearLayoutManager
        fVipAccount_recyclerView.addItemDecoration(CellDecoration(this))
    }

    override fun initActivity(savedInstanceState: Bundle?) {
        val jt = intent.getStringExtra("k_jump_type")
        // jumpType has to be set before loadAccounts, which filters on it.
        jumpType = if (jt==null || jt.isEmpty()) "typeFPlusShowDefault" else jt
        loadAccounts()
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        // 显示返回按钮
        actionBar?.setDisplayHomeAsUpEnabled(true)
        if (jumpType == "typeDeleteRecovery") {
            actionBar?.title = getString(R.string.settings_delete_recovery)
        } else {
            actionBar?.title = getString(R.string.settings_fplus_title)
        }
        // A missing extra gives 0, which never triggers the settings jump on back.
        finishType = intent.getIntExtra("k_finish_type",0)
        adapter = FVipAdapter(accounts,this, jumpType)
        fVipAccount_recyclerView.adapter = adapter
        // The header depends on whether any account passed the filter; the add row is shown either
        // way.
        if (accounts.size>0) {
            textview.setText("选择邮箱账户")
        } else {
            textview.text = getString(R.string.fplus_title_add_email)
        }

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private fun loadAccounts() {
        accounts.clear()
        // MailCore holds the signed-in accounts; the rows carry their addresses.
        for (account in runBlocking(Dispatchers.IO) { MailCore.accountRepo.loadAll() }.map { GDAccount().apply { email = it.email } }) {
            // Delete recovery keeps addresses accepted by supportFreeMailAPI; every other jump
            // type keeps own-domain addresses.
            if (jumpType == "typeDeleteRecovery") {
                if (GDAccount.supportFreeMailAPI(account.email)) {
                    accounts.add(account)
                }
            } else {
                if (MailDomainChecker.isOwnDomainEmail(account.email)) {
                    accounts.add(account)
                }
            }
        }
    }

    override fun onRestart() {
        super.onRestart()
        // 添加邮箱账号 signs in on LoginActivity, which posts no "bindAccountCompleted": the list is
        // read again when the picker shows again, and a mailbox added there counts as bound.
        val listed = accounts.size
        loadAccounts()
        // Only a growing count marks a bind, e.g. 2 listed before and 3 after sets it; once true,
        // the OR keeps it true.
        accountBound = accountBound || accounts.size > listed
        adapter.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAccountEvent(event: TextEvent) {
        if(event.success && event.eventName == "bindAccountCompleted") {
            // This reload filters with isOwnDomainEmail alone, whatever jumpType is.
            val accounts = runBlocking(Dispatchers.IO) { MailCore.accountRepo.loadAll() }.map { GDAccount().apply { email = it.email } }
            this.accounts.clear()
            for (account in accounts) {
                if (MailDomainChecker.isOwnDomainEmail(account.email)) {
                    this.accounts.add(account)
                }
            }
            // this.accounts is the list the adapter already holds, so the assignment keeps the
            // same reference.
            adapter.accounts = this.accounts
            adapter.notifyDataSetChanged()
            accountBound = true
        }
    }

    override fun onBackPressed() {
        // super runs first, so this activity is already finishing when SettingActivity is started.
        super.onBackPressed()
        if (accountBound && finishType==1) {
            val shortcut = Intent(this, SettingActivity::class.java)
            shortcut.putExtra("dataSource", SettingsMenuBuilder.getInstance().createRootItem(this))
            // If SettingActivity is already in the task, the activities above it are cleared.
            shortcut.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(shortcut)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Mirrors the guarded register in initActivity, so a second unregister is never attempted.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_fplus_account
    }

    class FVipAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

        var accounts: List<GDAccount>
        val context : Context
        val type : String

        constructor(accounts: List<GDAccount>, context: Context, type : String) {
            this.accounts = accounts
            this.context = context
            this.type = type
        }

        override fun getItemCount():Int {
            // One row beyond the accounts serves as the add row; with 0 accounts the count is 1
            // and position 0 is that row.
            return accounts.size + 1
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val vholder = holder as FVipViewHolder
            // Reset on every bind because a recycled holder may still carry the add row's
            // colorPrimary.
            vholder?.titleView?.setTextColor(CommonUtils.resolveThemeColor(context, android.R.attr.textColorPrimary))
            // The last position equals accounts.size, e.g. 2 accounts give email rows at 0 and 1
            // and the add row at 2.
            if (position == itemCount - 1) {
                vholder?.titleView?.text = context.getString(R.string.fplus_add_email_account)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    vholder?.titleView?.setTextColor(CommonUtils.resolveThemeColor(context, R.attr.colorPrimary))
                } else {
                    vholder?.titleView?.setTextColor(CommonUtils.resolveThemeColor(context, R.attr.colorPrimary))
                }
            } else if (position < itemCount -1) {
                 vholder?.titleView?.text = accounts[position].email
            }
            // A fresh listener is attached on every bind, carrying the position as bound now and
            // this adapter.
            vholder?.titleView?.setOnClickListener(FPlusAccountClickListener(position, this))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return FVipViewHolder(inflater.inflate(R.layout.item_setting_fvip_list, parent, false))
        }
    }
    class FVipViewHolder(itemView: View) :RecyclerView.ViewHolder(itemView) {
        /**
         * Resolved once per holder; the !! throws if the item layout lacks this id.
         */
        val titleView: TextView = itemView.findViewById<TextView>(R.id.item_fvip_itemTitle)!!
    }
}
