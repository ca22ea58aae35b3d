/*
 * Shows a meeting invite's details and lets the user answer it or invite more people, taking the
 * invite from one of two sources. When the intent carries a message uuid, the invite is collected
 * from MailCore's calendar store and redrawn on each emission, and answers and invitations go
 * through ICalendarViewModel. Otherwise a GDMessage is loaded from the local database by its id,
 * answers and invitations go through ReplyMeetingCommand, and redraws arrive as EventBus events.
 * Either way initActivity fills iCalendar and accountEmail before showMeetingDetail and
 * getAttendeeEmails read them. The sliding invite panel's AddressTagLayout takes addresses from
 * typed search suggestions or from the contact picker.
 */
package com.sina.mail.controller.meeting

import androidx.core.app.ActivityCompat
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sina.mail.MailApp
import com.sina.mail.R
import com.sina.mail.command.ReplyMeetingCommand
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.compose.addresstag.AddressTagLayout
import com.sina.mail.controller.contact.ContactListActivity
import com.sina.mail.core.CalendarEventEntry
import com.sina.mail.core.MailCore
import com.sina.mail.core.SimpleAddress
import com.sina.mail.model.dao.GDAddress
import com.sina.mail.model.dao.GDICalendar
import com.sina.mail.model.dao.GDMessage
import com.sina.mail.model.dao.convert.Attendee
import com.sina.mail.model.proxy.AddressProxy
import com.umeng.analytics.MobclickAgent
import app.util.common.CommonUtils
import app.listeners.meeting.AddressSearchWatcher
import app.event.ResultEvent
import app.meeting.invite.ICalendarParser
import app.meeting.invite.MeetingDetailView
import app.listeners.meeting.MeetingDetailHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import meetinginfo.MeetingInfoParser
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MeetingDetailActivity : SMBaseActivity() {

    /**
     * The three answer buttons are held lazily because both the click wiring in bindViews and
     * updateReplyState in showMeetingDetail use the same instances.
     */
    private val meetingStatusAskAccept: TextView by lazy { ActivityCompat.requireViewById(this@MeetingDetailActivity, R.id.meetingStatusAskAccept) }
    private val meetingStatusAskTentative: TextView by lazy { ActivityCompat.requireViewById(this@MeetingDetailActivity, R.id.meetingStatusAskTentative) }
    private val meetingStatusAskDecline: TextView by lazy { ActivityCompat.requireViewById(this@MeetingDetailActivity, R.id.meetingStatusAskDecline) }

    private var tagLayout: AddressTagLayout? = null
    private var addressTextWatcher: AddressSearchWatcher? = null
    private val suggestionAdapter = MeetingAddressSuggestionAdapter()
    /**
     * Assigned only on the message-id path, so only code that runs when entry is null reads it.
     */
    private lateinit var message: GDMessage
    private lateinit var iCalendar: GDICalendar
    /**
     * Replaced with a new adapter, built from the current accountEmail, each time
     * showMeetingDetail renders a non-null status.
     */
    internal lateinit var attendeeAdapter: AttendeeAdapter

    /**
     * Stays empty until initActivity has loaded the invite; on the message path it also stays
     * empty when the message has no folder account.
     */
    private var accountEmail: String = ""

    /** The invite of a mail of the account store (MailCore), when the screen is opened by its message uuid. */
    private var entry: CalendarEventEntry? = null
    private val calendarViewModel: ICalendarViewModel by viewModels()

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun getLayoutId(): Int = R.layout.activity_meeting_detail

    /**
     * Wires all clickable views to this activity's onClick and sets up the invite panel's tag
     * input with its suggestion list.
     */
    override fun bindViews(savedInstanceState: Bundle?) {
        super.bindViews(savedInstanceState)
        meetingStatusAskAccept.setOnClickListener(this)
        meetingStatusAskTentative.setOnClickListener(this)
        meetingStatusAskDecline.setOnClickListener(this)
        ActivityCompat.requireViewById<FrameLayout>(this@MeetingDetailActivity, R.id.detailMeetingAddContacts).setOnClickListener(this)
        ActivityCompat.requireViewById<AppCompatTextView>(this@MeetingDetailActivity, R.id.detailMeetingSendInvitation).setOnClickListener(this)
        ActivityCompat.requireViewById<AppCompatTextView>(this@MeetingDetailActivity, R.id.dialogMeetingCancel).setOnClickListener(this)
        toolbar?.run {
            title = "会议详情"
            setSupportActionBar(this)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        MeetingDetailView.run {
            setCompoundIcon(
                this@MeetingDetailActivity,
                ActivityCompat.requireViewById(this@MeetingDetailActivity, R.id.meetingDetailTime),
                R.drawable.ic_item_time,
                R.color.meeting_detail_text_primary
            )

            setCompoundIcon(
                this@MeetingDetailActivity,
                ActivityCompat.requireViewById(this@MeetingDetailActivity, R.id.meetingDetailLocation),
                R.drawable.ic_meeting_location,
                R.color.meeting_detail_text_primary
            )
        }

        ActivityCompat.requireViewById<RecyclerView>(this@MeetingDetailActivity, R.id.meetingDetailSuggestionRV).layoutManager = LinearLayoutManager(this)

        tagLayout = ActivityCompat.requireViewById(this@MeetingDetailActivity, R.id.detailMeetingTagLayout)
        suggestionAdapter.setOnItemClickListener(MeetingDetailHolder(this))
        ActivityCompat.requireViewById<RecyclerView>(this@MeetingDetailActivity, R.id.meetingDetailSuggestionRV)?.adapter = suggestionAdapter

        // Any earlier watcher is removed before the new one is added, so a second run of bindViews
        // does not leave two watchers feeding the suggestion adapter.
        tagLayout?.editText?.removeTextChangedListener(addressTextWatcher)
        addressTextWatcher = AddressSearchWatcher(suggestionAdapter)
        tagLayout!!.editText.addTextChangedListener(addressTextWatcher)

    }

    /**
     * The uuid extra wins over the message id: when it is present, the method returns after
     * starting the flow collection, so the EventBus registration and the database load below never
     * run.
     */
    override fun initActivity(savedInstanceState: Bundle?) {
        // A MailCore mail's invite comes from the calendar store, shown again whenever it changes (an answer).
        intent.getStringExtra("k_message_uuid")?.let { uuid ->
            lifecycleScope.launch {
                MailCore.calendarRepo.singleICalByMsgFlow(uuid).filterNotNull().collect { e ->
                    val d = e.data
                    entry = e
                    accountEmail = e.accountEmail
                    // The store's event data is copied into a GDICalendar so the same rendering
                    // path serves both sources; each attendee is built from its email passed twice
                    // plus its participation status.
                    iCalendar = GDICalendar(null, d.uid, d.method, d.organizerName, d.organizerEmail, d.senderByEmail, d.startTime, d.endTime,
                        d.location, d.summary, d.description, null, null, d.attendeeList.map { Attendee(it.email, it.email, it.partStat) })
                    // MeetingInfoParser.parse may give null, and then showMeetingDetail hides the
                    // meeting layout instead of filling it.
                    showMeetingDetail(iCalendar, MeetingInfoParser.parse(e, e.accountEmail)?.run { Triple(fromOthers, partStat, title) })
                    tagLayout?.setFilterEmailList(getAttendeeEmails())
                }
            }
            return
        }
        // A missing extra yields -1, which is treated as a load failure and closes the screen.
        val messageId = intent.getLongExtra("k_message_id", -1)
        if (messageId == -1L) {
            showToast(getString(R.string.data_load_fail))
            onBackPressed()
            return
        }
        // The registration is guarded because initActivity can register at most once per instance
        // this way, and onDestroy unregisters only if registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        lifecycleScope.launch(Dispatchers.IO) {
            // The DAO load and the lazy folder, account and iCalendar lookups run on the IO
            // dispatcher; only the view updates switch back to Main.
            val message = MailApp.getInstance().daoSession.gdMessageDao.load(messageId)
            val account = message?.folder?.account
            val gdAddress = message?.iCalendar

            withContext(Dispatchers.Main) {
                // A message without an attached invite counts as a failure just like a missing
                // message.
                if (message == null || gdAddress == null) {
                    showToast(getString(R.string.data_load_fail))
                    onBackPressed()
                    return@withContext
                }
                this@MeetingDetailActivity.message = message
                accountEmail = account?.email ?: ""
                iCalendar = gdAddress
                showMeetingDetail(gdAddress, ICalendarParser.getMeetingStatus(message))
                tagLayout?.setFilterEmailList(getAttendeeEmails())
            }
        }
    }

    /**
     * Collects the organizer's email first, then every attendee's email, in list order and without
     * removing duplicates; it is used both to filter suggestions and to drop already invited
     * addresses when sending.
     */
    private fun getAttendeeEmails(): List<String> {
        return ArrayList<String>().apply {
            add(iCalendar.organizerEmail)
            iCalendar.attendeeList.forEach {
                add(it.email)
            }
        }
    }

    /**
     * Renders the invite. The status triple holds, in order, whether an answer is still asked for,
     * the current answer, and the text put in the time view; a null status hides the whole meeting
     * layout and leaves the other views untouched.
     */
    private fun showMeetingDetail(calendar: GDICalendar, status: Triple<Boolean, String, String>?) {
        status?.run {
            val (hasAsk, status, timeStr) = this
            MeetingDetailView.run {
                updateReplyState(
                    this@MeetingDetailActivity,
                    hasAsk,
                    status,
                    ActivityCompat.requireViewById(this@MeetingDetailActivity, R.id.meetingDetailMeetingLayout),
                    ActivityCompat.requireViewById(this@MeetingDetailActivity, R.id.meetingStatusAskGroup),
                    ActivityCompat.requireViewById(this@MeetingDetailActivity, R.id.meetingStatusResult),
                    meetingStatusAskAccept,
                    meetingStatusAskTentative,
                    meetingStatusAskDecline
                )
            }

            // An empty summary falls back to the default subject string.
            if (calendar.summary.isNotEmpty()) {
                ActivityCompat.requireViewById<AppCompatTextView>(this@MeetingDetailActivity, R.id.meetingDetailSummary).text = calendar.summary
            } else {
                ActivityCompat.requireViewById<AppCompatTextView>(this@MeetingDetailActivity, R.id.meetingDetailSummary).text =
                    getString(R.string.meeting_default_subject)
            }
            ActivityCompat.requireViewById<AppCompatTextView>(this@MeetingDetailActivity, R.id.meetingDetailTime).text = timeStr
            // The location row is shown only when there is text, and is made visible again here
            // because an earlier redraw may have hidden it.
            if (TextUtils.isEmpty(calendar.location)) {
                ActivityCompat.requireViewById<AppCompatTextView>(this@MeetingDetailActivity, R.id.meetingDetailLocation).visibility = View.GONE
            } else {
                ActivityCompat.requireViewById<AppCompatTextView>(this@MeetingDetailActivity, R.id.meetingDetailLocation).visibility = View.VISIBLE
                ActivityCompat.requireViewById<AppCompatTextView>(this@MeetingDetailActivity, R.id.meetingDetailLocation).text = calendar.location
            }

            ActivityCompat.requireViewById<AppCompatTextView>(this@MeetingDetailActivity, R.id.meetingDetailOrganizeEmail).text = calendar.organizerEmail
            ActivityCompat.requireViewById<RecyclerView>(this@MeetingDetailActivity, R.id.meetingDetailInviteRV).layoutManager = LinearLayoutManager(this@MeetingDetailActivity)
            attendeeAdapter = AttendeeAdapter(accountEmail).also {
                it.setList(calendar.attendeeList)
            }
            ActivityCompat.requireViewById<RecyclerView>(this@MeetingDetailActivity, R.id.meetingDetailInviteRV).adapter = attendeeAdapter
        } ?: kotlin.run {
            ActivityCompat.requireViewById<ConstraintLayout>(this@MeetingDetailActivity, R.id.readMailMeetingLayout).visibility = View.GONE
        }
    }

    /**
     * Opens or closes the invite panel. Opening plays the slide-up animation and, once it ends,
     * opens the soft keyboard and focuses the tag input; closing plays the slide-down animation
     * after an optional delay.
     */
    fun toggleInvitePanel(isShow: Boolean, animated: Boolean) {
        if (isShow) {
            val upAnim = AnimationUtils.loadAnimation(this, R.anim.bottom_show)
            ActivityCompat.requireViewById<ConstraintLayout>(this@MeetingDetailActivity, R.id.meetingDetailInviteRootLayout).startAnimation(upAnim)
            ActivityCompat.requireViewById<ConstraintLayout>(this@MeetingDetailActivity, R.id.meetingDetailInviteRootLayout).visibility = View.VISIBLE
            // The listener is attached after startAnimation, before the animation's first frame,
            // so its end callback still fires.
            upAnim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    CommonUtils.toggleSoftInput(this@MeetingDetailActivity)
                    ActivityCompat.requireViewById<AddressTagLayout>(this@MeetingDetailActivity, R.id.detailMeetingTagLayout).requestInputFocus()
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
        } else {
            // With animated true the keyboard is hidden and the slide-down waits 200 ms; with
            // false it runs right away and the keyboard is left as is.
            var delay: Long = 0
            if (animated) {
                delay = 200
            }
            if (animated) {
                CommonUtils.hideKeyboardForActivity(this)
            }
            Handler(Looper.getMainLooper()).postDelayed({
                val upAnim = AnimationUtils.loadAnimation(this@MeetingDetailActivity, R.anim.bottom_hide)
                ActivityCompat.requireViewById<ConstraintLayout>(this@MeetingDetailActivity, R.id.meetingDetailInviteRootLayout).startAnimation(upAnim)
                // The panel is set to GONE in the same step the animation starts, so visibility
                // checks in onBackPressed and the menu see it closed at once.
                ActivityCompat.requireViewById<ConstraintLayout>(this@MeetingDetailActivity, R.id.meetingDetailInviteRootLayout).visibility = View.GONE

                upAnim.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {}
                    override fun onAnimationEnd(animation: Animation) {}

                    override fun onAnimationRepeat(animation: Animation) {}
                })
            }, delay)
        }
    }


    /**
     * Only reached on the message-id path, the sole path that registers with EventBus. The
     * calendar passed in the event is drawn, but its status is computed again from the stored
     * message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun meetingEvent(event: ResultEvent) {
        if (event.eventName == "meeting_status_update") {
            event.data?.let {
                if (it is GDICalendar) {
                    showMeetingDetail(it, ICalendarParser.getMeetingStatus(message))
                }
            }
        }
    }


    /**
     * Request code 1003 matches the contact picker started from the add-contacts button.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1003) {
            if (data == null) {
                return
            }
            // The picker returns address primary keys as integers; each is widened to Long for the
            // DAO lookup.
            val addressPkeyList = data.getIntegerArrayListExtra("addressPkeyList")
            if (addressPkeyList.isNullOrEmpty()) {
                return
            }
            val tagLayout = tagLayout ?: return
            addressPkeyList.forEach {
                val address = AddressProxy.getInstance().addressDao.load(it.toLong())
                // An address without a display name is added with an empty name rather than null.
                tagLayout.addAddress(SimpleAddress(address.email, address.displayName ?: ""))
            }
            // Clears any half-typed search text once the picked addresses are added as tags.
            tagLayout.editText.setText("")
        }
    }

    /**
     * Back first closes an open invite panel; only a second press with the panel closed goes to
     * the default handling.
     */
    override fun onBackPressed() {
        if (ActivityCompat.requireViewById<ConstraintLayout>(this@MeetingDetailActivity, R.id.meetingDetailInviteRootLayout).visibility == View.VISIBLE) {
            toggleInvitePanel(false, true)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Handles the answer buttons, the contact picker button, the panel's cancel button and the
     * send-invitation button.
     */
    override fun onClick(v: View) {
        super.onClick(v)
        // A MailCore invite is answered through the calendar store, which sends the reply to the organizer.
        val answer = mapOf(R.id.meetingStatusAskAccept to "ACCEPTED", R.id.meetingStatusAskDecline to "DECLINED", R.id.meetingStatusAskTentative to "TENTATIVE")[v.id]
        // For a calendar-store invite the answer buttons are handled here and the method returns,
        // so the ReplyMeetingCommand branches below run only when entry is null; other buttons
        // fall through to the when block.
        entry?.let { e -> answer?.let { lifecycleScope.launch { calendarViewModel.replyMeeting(e.uuid, it) }; return } }
        when (v.id) {
            R.id.meetingStatusAskAccept -> {
                ReplyMeetingCommand(
                    message,
                    "ACCEPTED",
                    "type_notice_refresh_detail"
                ).execute()
            }
            R.id.meetingStatusAskDecline -> {
                ReplyMeetingCommand(
                    message,
                    "DECLINED",
                    "type_notice_refresh_detail"
                ).execute()
            }
            R.id.meetingStatusAskTentative -> {
                ReplyMeetingCommand(
                    message,
                    "TENTATIVE",
                    "type_notice_refresh_detail"
                ).execute()
            }
            // Mode 1 is passed to the contact list, whose result comes back in onActivityResult
            // with request code 1003.
            R.id.detailMeetingAddContacts -> {
                //添加联系人
                Intent(this, ContactListActivity::class.java).run {
                    putExtra("mode", 1)
                    launchActivity(this, 1003)
                }
            }
            R.id.dialogMeetingCancel -> {
                //取消创建
                toggleInvitePanel(false, true)
            }
            // Sends invitations to tagged addresses not already on the invite. For tags a@x, a@x,
            // b@x where b@x is an attendee, distinct yields a@x and b@x, uniqueList keeps only
            // a@x, and since 2 differs from 1 the filtered-duplicates toast is shown.
            R.id.detailMeetingSendInvitation -> {
                val allGdAddress = tagLayout?.allGdAddress
                if (allGdAddress == null) {
                    showToast("请添加邀请人")
                    return
                }
                //1. 去除重复
                val uniqueAddresses = allGdAddress.distinct()
                val uniqueList = ArrayList<GDAddress>()
                val attendeeEmails = getAttendeeEmails()
                uniqueAddresses.forEach {
                    var isExist = false
                    // An address is dropped when its email exactly equals the organizer's or any
                    // attendee's email; the check is case-sensitive.
                    attendeeEmails.forEach { email ->
                        if (it.email == email) {
                            isExist = true
                        }
                    }
                    if (!isExist){
                        uniqueList.add(GDAddress(it.name, it.email, null))
                    }
                }
                entry?.let { e ->
                    val invited = uniqueAddresses.filter { a -> uniqueList.any { it.email == a.email } }
                    lifecycleScope.launch { calendarViewModel.forwardMeeting(e.uuid, invited) }
                } ?: ReplyMeetingCommand(
                    message,
                    "",
                    inviteAddressList = uniqueList
                ).execute()
                //3 清空tagLayout 关闭窗口 显示提示
                tagLayout?.editText?.setText("")
                // Tags are cleared after sending so a reopened panel starts empty.
                tagLayout?.removeAllTags()
                toggleInvitePanel(false, true)
                // The toast appears only when some tag was dropped for matching the organizer or
                // an attendee; tags that only repeat each other are removed by distinct and do not
                // change this count.
                if (uniqueAddresses.size != uniqueList.size){
                    showToast("系统已自动为您过滤重复人选")
                }
            }

        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.meeting_detail_title_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Unregisters only if registered, since the uuid path never registered.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The invite menu item works as a toggle: it closes an open panel, and otherwise logs an
        // analytics event and opens the panel.
        if (item.itemId == R.id.meeting_detail_invite) {
            if (ActivityCompat.requireViewById<ConstraintLayout>(this@MeetingDetailActivity, R.id.meetingDetailInviteRootLayout).visibility == View.VISIBLE) {
                toggleInvitePanel(false, true)
            } else {
                MobclickAgent.onEvent(
                    this,
                    "readmail_meeting_addattendee_btn_click",
                    "读信页_会议邀请_添加参会人btn_点击次数"
                )
                toggleInvitePanel(true, true)
            }
        } else if (item.itemId == android.R.id.home) {
            // Up navigation closes an open invite panel before the item is passed on to the base
            // class handling.
            if (ActivityCompat.requireViewById<ConstraintLayout>(this@MeetingDetailActivity, R.id.meetingDetailInviteRootLayout).visibility == View.VISIBLE) {
                toggleInvitePanel(false, true)
            }
        }
        return super.onOptionsItemSelected(item)
    }


}
