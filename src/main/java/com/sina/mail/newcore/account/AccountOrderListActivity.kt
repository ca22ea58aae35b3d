/*
 * Shows the user's accounts in a vertical list whose rows can be dragged into a new order, and
 * applies that order when the screen closes. initViews wires one adapter to the RecyclerView, to a
 * drag callback and to a listener that receives this activity. It then loads every account's
 * settings on an IO thread and swaps them into the adapter. On finish, if accountsChanged is true,
 * accountEmails goes to the view model's sortAllAccount and RESULT_OK is returned; otherwise
 * nothing is saved and no result is set.
 */
package com.sina.mail.newcore.account

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sina.lib.common.widget.recyclerview.divider.HorizontalDividerItemDecoration
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.databinding.ActivityAccountOrderListBinding
import com.sina.mail.free.R
import com.sina.mail.model.proxy.AccountProxy
import com.sina.mail.newcore.setting.SettingsItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AccountOrderListActivity : SMBaseActivity() {

    private val binding : ActivityAccountOrderListBinding by lazy {
        ActivityAccountOrderListBinding.inflate(layoutInflater)
    }

    private val viewModel: AccountNavViewModel by viewModels()

    /**
     * Email order handed to sortAllAccount in finish; this class only reads it, so whoever edits
     * the order must fill it and set accountsChanged together.
     */
    val accountEmails : MutableList<String> = mutableListOf()

    var accountsChanged : Boolean = false

    /**
     * setResult runs before super.finish so the caller receives RESULT_OK; with no change the
     * stored order is left as it was.
     */
    override fun finish() {
        if (accountsChanged) {
            viewModel.sortAllAccount(accountEmails)
            setResult(Activity.RESULT_OK)
        }
        super.finish()
    }

    override fun createContentView(): View {
        return binding.root
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.account_order)
        }
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(
                this@AccountOrderListActivity,
                RecyclerView.VERTICAL,
                false
            )
            setHasFixedSize(true)
            addItemDecoration(
                HorizontalDividerItemDecoration.Builder(this@AccountOrderListActivity).size(1)
                    .marginResId(R.dimen.commonMargin, R.dimen.commonMargin)
                    .colorResId(R.color.colorDividerNew)
                    .let { HorizontalDividerItemDecoration(it) }
            )
        }
        val itemAdapter = AccountOrderAdapter(this@AccountOrderListActivity, AccountOrderListener(this@AccountOrderListActivity))
        binding.recyclerView.adapter = itemAdapter

        // The callback gets the same adapter the list shows, so a drag moves items in the list on
        // screen.
        val callback = AccountItemTouchHelperCallback(itemAdapter)
        val touchHelper = ItemTouchHelper(callback)
        touchHelper.attachToRecyclerView(binding.recyclerView)


        // Account settings are read off the main thread, and only the list update runs back on the
        // coroutine's own context.
        lifecycleScope.launchWhenCreated {
            val items = withContext(Dispatchers.IO) {
                    mutableListOf<SettingsItem.AccountSimple>().apply {
                        val accounts = AccountProxy.getAllAccounts()
                        accounts.forEach { account ->
                            add(SettingsItem.AccountSimple(account.getSetting()))
                        }
                    }
            }

            // The adapter's list is cleared and refilled, not appended to, under a lock on the
            // adapter, so other code that locks it never sees a half-replaced list;
            // notifyDataSetChanged then redraws every row.
            synchronized(itemAdapter) {
                itemAdapter.items.clear()
                itemAdapter.items.addAll(items)
                itemAdapter.notifyDataSetChanged()
            }
        }

    }
}
