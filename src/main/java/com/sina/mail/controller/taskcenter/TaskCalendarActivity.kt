/*
 * Shows the current month's sign-in calendar for one account. initActivity resolves the account on
 * the IO dispatcher, then sends a TaskCenterSignCalendarInfoAt request from the main thread. The
 * result comes back later as an AddTaskScoreEvent named "TASK_CALENDAR_INFO", and onEvent turns
 * the signed dates into day numbers. It then builds Sunday-first cells for the month, fills the
 * day and header grids and sets the streak text. The account field is assigned only after the
 * account lookup succeeds, and the options menu reads it.
 */
package com.sina.mail.controller.taskcenter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.task.TaskKey
import app.event.AddTaskScoreEvent
import app.account.AccountManager
import app.util.common.CommonUtils
import com.sina.mail.controller.CommonWebViewActivity
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.core.MailCore
import com.sina.mail.free.R
import com.sina.mail.model.asyncTransaction.http.TaskCenterSignCalendarInfoAt
import com.sina.mail.model.dao.GDAccount
import com.sina.mail.model.dvo.gson.FMSignCalendarInfo
import com.sina.mail.model.proxy.FreeTaskCenterProxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.Calendar

class TaskCalendarActivity : SMBaseActivity() {

    /**
     * Assigned on the main thread once the account is found; it stays unset while loading and when
     * lookup fails.
     */
    lateinit var account: GDAccount

    companion object {
        const val EXTRA_ACCOUNT_ID = "accountId"

        /**
         * initActivity reads the id back, and -1 is its marker for a missing id.
         */
        fun newIntent(context: Context, accountId: Long): Intent {
            val i = Intent(context, TaskCalendarActivity::class.java)
            i.putExtra(EXTRA_ACCOUNT_ID, accountId)
            return i
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_task_calendar

    override fun bindViews(savedInstanceState: Bundle?) {
        super.bindViews(savedInstanceState)

        toolbar.title = getString(R.string.sign_in_calendar)
        this.setSupportActionBar(toolbar)
        val ab = supportActionBar!!
        ab.setDisplayHomeAsUpEnabled(true)
    }

    override fun initActivity(savedInstanceState: Bundle?) {

        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)

        // The dialog stays up until setProgressResultDefault runs in onEvent or in the
        // lookup-failure branch below.
        showProgressDialogDefault(true, messageResId = R.string.task_loading)

        val accountId = intent.getLongExtra(EXTRA_ACCOUNT_ID, -1L)

        // Load the account off the main thread, then request the sign-in info on the main thread
        lifecycleScope.launch(Dispatchers.IO) {
            // With no id, the "accountEmail" extra is looked up in MailCore.accountRepo. A match
            // becomes a temporary GDAccount holding only the email, with pkey -1. If neither path
            // finds an account, the result is null.
            val tempAccount = if (accountId != -1L) {

                val aDao = AccountManager.getInstance().getAccountDao()
                aDao.load(accountId)
            } else intent.getStringExtra("accountEmail")?.let { MailCore.accountRepo.findAccount(it) }?.let { GDAccount().apply { pkey = -1L; email = it.email } }

            // Switches back to the main thread, because the account field, the request and the
            // dialog are touched there.
            withContext(Dispatchers.Main) {

                if (tempAccount != null)
                {
                    account = tempAccount

                    val key = TaskKey("requestSignCalendarInfo", tempAccount.email)

                    FreeTaskCenterProxy.run {
                        // Inside run, this is FreeTaskCenterProxy itself, passed to the
                        // transaction. The reply reaches onEvent rather than this block.
                        execute2(TaskCenterSignCalendarInfoAt(tempAccount, key, this))

                    }

                } else {

                    // On a failed lookup, the callback shows a toast and leaves the screen.
                    setProgressResultDefault(
                        success = false,
                        message = getString(R.string.data_load_fail)
                    ) {
                        showToast(getString(R.string.data_load_fail))
                        onBackPressed()
                    }
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.task_calendar_menu, menu)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops EventBus from holding this finished activity.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    fun onEvent(event: AddTaskScoreEvent) {

        // AddTaskScoreEvents with any other name are ignored here.
        if (event.eventName == "TASK_CALENDAR_INFO") {

            // The type check guards the reads below. A failed or mistyped result shows the
            // load-failure message.
            if (event.success && event.data is FMSignCalendarInfo) {

                setProgressResultDefault(success = true)

                val signInfo = event.data
                val calendar = Calendar.getInstance()
                val signDays = ArrayList<Int>()

                // Each date is parsed as yyyy-MM-dd, and only its day of month is kept. Matching
                // against the grid therefore ignores the year and month.
                for (dateStr in signInfo.signInfo) {
                    calendar.timeInMillis = CommonUtils.parseTimeWithPattern(dateStr, "yyyy-MM-dd")
                    signDays.add(calendar.get(Calendar.DAY_OF_MONTH))
                }

                val currentMonth = findViewById<AppCompatTextView>(R.id.taskCalendarMonthTitle)
                // Calendar.MONTH is zero-based, so MONTH 0 is shown as "1".
                currentMonth.text = (Calendar.getInstance().get(Calendar.MONTH)+1).toString()

                val currentCalendar: Calendar = Calendar.getInstance()

                // The number of days in the current month, from 28 to 31.
                val maxDays = currentCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)

                val year = currentCalendar.get(Calendar.YEAR)
                val month = currentCalendar.get(Calendar.MONTH)

                val tempCalendar: Calendar = Calendar.getInstance()
                // The first of the month; DAY_OF_WEEK then runs from 1 for Sunday to 7 for
                // Saturday.
                tempCalendar.set(year, month, 1)
                val firstDayOfWeek = tempCalendar.get(Calendar.DAY_OF_WEEK)

                // Cells in grid order: hidden padding first, then one cell per day. With 7
                // columns, day 1 falls under its weekday.
                val dataList = ArrayList<TaskCalendarBean>()

                // Hidden cells before the first day of the month (weeks start on Sunday)
                for (index in 1 until firstDayOfWeek) {
                    // If the first is a Wednesday (DAY_OF_WEEK 4), indices 1 to 3 add three hidden
                    // cells. Day 1 then lands in the fourth column.
                    dataList.add(
                        TaskCalendarBean(
                            year = year,
                            month = month,
                            day = index,
                            isHide = true
                        )
                    )
                }

                // A day is highlighted when its number appears in signDays.
                for (index in 1..maxDays){

                    dataList.add(
                        TaskCalendarBean(
                            year = year,
                            month = month,
                            day = index,
                            isShowBg = signDays.contains(index)
                        )
                    )
                }

                val adapter = CalendarAdapter()
                adapter.setList(dataList)
                // Seven spans, one per weekday, so this grid lines up with the header grid below.
                findViewById<RecyclerView>(R.id.TaskCalendarDayRV)!!.layoutManager =
                    GridLayoutManager(this, 7)
                findViewById<RecyclerView>(R.id.TaskCalendarDayRV)!!.adapter = adapter

                val headerAdapter = CalendarHeaderAdapter()
                // The labels are Sunday-first, matching the padding computed above.
                headerAdapter.setList(listOf("日", "一", "二", "三", "四", "五", "六"))
                findViewById<RecyclerView>(R.id.taskCalendarHeaderRV)!!.layoutManager =
                    GridLayoutManager(this, 7)
                findViewById<RecyclerView>(R.id.taskCalendarHeaderRV)!!.adapter = headerAdapter

                val desc = findViewById<AppCompatTextView>(R.id.taskCalendarSignInDesc)
                // Puts signInfo.signNum into the consecutive sign-in sentence.
                desc.text =
                    StringBuilder("您已连续签到").append(signInfo.signNum).append("天了，加油哦！")
                        .toString()
            }  else {
                // Reached for a failed result or for data that is not FMSignCalendarInfo.
                setProgressResultDefault(success = false, message = getString(R.string.task_loading_fail))
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Opens the web page in CommonWebViewActivity with the account's pkey and email. For an
        // account found by email, pkey is -1.
        if (item.itemId == R.id.menuTaskCalendarTitle) {
            val title = getString(R.string.settings_mall)
            startActivity(
                CommonWebViewActivity.createIntent(
                    this, title,
                    "http://club.example/?",
                    account.pkey.toLong(), true
                ).putExtra("accountEmail", account.email)
            )
        }
        // Passes every item on to the base class, including the selected menu entry, so
        // up-navigation is still handled there.
        return super.onOptionsItemSelected(item)
    }
}
