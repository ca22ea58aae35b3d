package com.sina.mail.controller.pay

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.maillist.item.EmailListModel
import com.sina.mail.databinding.MessageFPlusBannerCellBinding
import app.account.AccountManager
import app.account.SettingsMenuBuilder
import app.account.hasPaidAccount
import app.core.AppInitializer
import app.fplus.intent.FPlusIntents
import com.sina.mail.controller.experience.ExperienceCardShowHelper
import com.sina.mail.controller.fplus.FPlusAndSendMailSmsActivity
import com.sina.mail.controller.fplus.FPlusAndSendMailUploadMessageActivity
import com.sina.mail.controller.fplus.FPLusAccountActivity
import com.sina.mail.controller.fplus.FPlusDeleteRecoveryActivity
import com.sina.mail.fmcore.rest.FMApiManager
import com.sina.mail.fmcore.rest.RequestKeyTag
import com.sina.mail.layout.maillist.MessageCell
import mailserver.RestMailServer
import com.sina.mail.model.dvo.FplusAndSendMailModel
import com.sina.mail.controller.paidservices.AuthKey
import com.sina.mail.controller.paidservices.fpluscenter.FPlusCenterActivity
import com.sina.mail.dialog.ExperienceCardDialog
import com.sina.mail.adapter.TaskCenterRecommendGoodsAdapter
import com.sina.mail.controller.maillist.MailListJobsTest
import com.sina.mail.model.dvo.gson.Goods
import com.sina.lib.common.BaseActivity
import com.sina.lib.common.dialog.LottieProgressDialog
import com.sina.mail.fmcore.FMAccountSetting
import com.sina.mail.free.R
import com.sina.mail.controller.paidservices.vipcenter.VipCenterActivity
import com.sina.mail.controller.pay.base.BaseWebViewPayActivity
import com.sina.mail.MailApp
import com.sina.mail.controller.CommonWebViewActivity
import com.sina.mail.controller.setting.SettingActivity
import com.sina.mail.controller.login.LoginActivity
import app.event.TextEvent
import com.sina.mail.controller.compose.MessageComposeActivity
import com.sina.mail.controller.taskcenter.CalendarAdapter
import com.sina.mail.controller.taskcenter.TaskCalendarActivity
import com.sina.mail.controller.taskcenter.TaskCenterActivity
import com.sina.mail.controller.taskcenter.TaskCouponActivity
import com.sina.mail.controller.taskcenter.TaskCenterWebActivity
import com.sina.mail.controller.taskcenter.TaskReceivedCouponActivity
import com.sina.mail.core.MailCore
import com.sina.mail.core.PasswordCredential
import com.sina.mail.fmcore.FMAuthorizer
import com.sina.mail.fmcore.rest.RestServerRule
import com.sina.mail.free.wxapi.WXPayEntryActivity
import com.sina.mail.newcore.setting.AccountSettingActivity
import com.sina.mail.newcore.setting.NewEmailReminderActivity
import com.sina.mail.newcore.setting.SettingsScreens
import com.tencent.mm.opensdk.modelpay.PayResp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/** The paid services from the screens the app opens, against the replacement REST server. */
@RunWith(RobolectricTestRunner::class)
class PaidJobsTest {

    private val server = RestServerRule.server
    private val app get() = RuntimeEnvironment.getApplication()

    /** The app's singletons outlive a test's app: each test reads this app's own store. */
    @Before
    fun freshSingletons() {
        RestServerRule.freshOldApi()
        server.uplinkNumber = null
        // MailCore's stores outlive a test's app: each test lists only the accounts it signs in.
        RestServerRule.forgetSignIns()
        // The screens of earlier tests stay subscribed to the app's events (a payment result goes to every pay page).
        val bus = EventBus.getDefault()
        ReflectionHelpers.getField<Map<Any, *>>(bus, "typesBySubscriber").keys.filterIsInstance<Activity>().forEach(bus::unregister)
    }

    /** A mailbox of the server signed in through MailCore, as the login screen does; its address. */
    private fun signIn(domain: String = "mailhost.example"): String {
        val email = "u${System.nanoTime()}@$domain"
        server.addAccount(email, "secret")
        runBlocking(Dispatchers.IO) {
            val account = MailCore.authorize(PasswordCredential(email, "secret"))!!
            MailCore.accountRepo.addAccount(email)
            account.fetchSetting()
        }
        return email
    }

    private fun token(email: String) = FMAuthorizer.instance.getToken(email)

    private fun <T : Activity> start(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent)
            .setup().visible().get().also { SettingsScreens.settle() }
    }

    /** Lets the app's timers (its order polls are three seconds apart) run until [done]. */
    private fun runUntil(done: () -> Boolean) {
        repeat(200) {
            if (done()) return
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    private fun texts(v: View): String = when (v) {
        is TextView -> v.text.toString()
        is ViewGroup -> (0 until v.childCount).joinToString(" ") { texts(v.getChildAt(it)) }
        else -> ""
    }

    private fun alertText(activity: FragmentActivity) = runCatching { texts(SettingsScreens.alert(activity)) }.getOrDefault("")

    @Test
    fun vipCentreOpensTheServersCentrePageForTheAccount() {
        val email = signIn("vip.mailhost.example")
        val centre = start<VipCenterActivity>(VipCenterActivity.createIntent(app, AuthKey.Auto(email)))
        val web = shadowOf(centre.webView)
        SettingsScreens.waitFor { web.lastLoadedUrl != null }
        // The app takes the account's links over https.
        assertEquals(server.baseUrl().replace("http:", "https:") + "centerLink?k=" + token(email), web.lastLoadedUrl)
        assertEquals(email, centre.toolbar!!.subtitle)
    }

    @Test
    fun theSettingsVipCentreOpensTheCentrePageOfAMailCoreAccount() {
        val email = signIn("vip.mailhost.example")
        // The settings' VIP entry opens the older centre screen; its link is MailCore's centre link.
        val key = com.sina.mail.controller.vipcenter.VipCenterActivity.AuthKey.Auto(email)
        val centre = start<com.sina.mail.controller.vipcenter.VipCenterActivity>(com.sina.mail.controller.vipcenter.VipCenterActivity.createIntent(app, key))
        val web = shadowOf(centre.webView)
        SettingsScreens.waitFor { web.lastLoadedUrl != null }
        assertEquals(server.baseUrl().replace("http:", "https:") + "centerLink?k=" + token(email), web.lastLoadedUrl)
    }

    /** The settings menu as the app opens it (back from the F+ list after [email] was bound there), its entry [route] taken; the screen it starts. */
    private fun settingsRoute(email: String, route: String): Intent {
        val fPlus = start<FPLusAccountActivity>(FPLusAccountActivity.createIntent(app, "typeFPlusShowDefault", 1))
        EventBus.getDefault().post(TextEvent("bindAccountCompleted", email, true, null))
        fPlus.onBackPressed()
        val settings = start<SettingActivity>(shadowOf(app).nextStartedActivity)
        SettingActivity.handleRoute(settings, settings.rootItem!!.children.single { it.routeTo == route })
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun theSettingsVipRouteFindsTheSignedInVipMailbox() {
        val email = signIn("vip.mailhost.example")
        val centre = settingsRoute(email, "routeVipCenter")
        assertEquals(email, centre.getParcelableExtra<com.sina.mail.controller.vipcenter.VipCenterActivity.AuthKey.Auto>("authKey")!!.email)
    }

    @Test
    fun theSettingsDeleteRecoveryRouteOpensTheSignedInMailboxsRecovery() {
        val email = signIn()
        val recovery = start<FPlusDeleteRecoveryActivity>(settingsRoute(email, "routeDeleteRecovery"))
        SettingsScreens.waitFor { recovery.toolbar!!.subtitle == email }
    }

    @Test
    fun theSettingsTaskCentreRouteOpensTheSignedInMailboxsCentre() {
        val email = signIn()
        val centre = settingsRoute(email, "routeTaskCenter")
        assertEquals(TaskCenterActivity::class.java.name, centre.component!!.className)
        assertEquals(email, centre.getStringExtra("email"))
    }

    /** The settings menu lists the signed-in mailbox, and with 新邮件提醒 on its reminder; each opens that mailbox's own screen. */
    @Test
    fun theSettingsAccountAndAlertRowsOpenTheSignedInMailboxsScreens() {
        val email = signIn()
        val account = settingsRoute(email, "routeAccount")
        assertEquals(AccountSettingActivity::class.java.name, account.component!!.className)
        assertEquals(email, account.getStringExtra("email"))
        SettingsMenuBuilder.getInstance().putPref("commonCategory", "alertEnabledKey", true)
        val alerts = start<SettingActivity>(settingsRoute(email, "routeAlert"))
        SettingActivity.handleRoute(alerts, alerts.rootItem!!.children.single { it.routeTo == "routeAlertAccount" })
        val reminder = shadowOf(app).nextStartedActivity
        assertEquals(NewEmailReminderActivity::class.java.name, reminder.component!!.className)
        assertEquals(email, reminder.getStringExtra("email"))
    }

    @Test
    fun theFPlusAccountListListsTheMailboxAndPicksIt() {
        val email = signIn()
        // One mailbox of the service: the F+ entry of a push or the task centre opens its pay page.
        assertEquals(email, FPlusIntents.createIntentForAccounts(app, 0).getStringExtra("email"))
        // The account list, as the F+ event page opens it, lists the mailbox; picking it opens its pay page.
        val accounts = start<FPLusAccountActivity>(FPLusAccountActivity.createIntent(app, "typeFPlusShowDefault", 0))
        val title = row(accounts.findViewById(R.id.fVipAccount_recyclerView), 0).findViewById<TextView>(R.id.item_fvip_itemTitle)
        assertEquals(email, title.text.toString())
        shadowOf(app).clearNextStartedActivities()
        title.performClick()
        val pay = shadowOf(app).nextStartedActivity
        assertEquals(FPlusPayActivity::class.java.name, pay.component!!.className)
        assertEquals(email, pay.getStringExtra("email"))
    }

    /** A mailbox signed in from the picker's 添加邮箱账号 is listed when the picker shows again. */
    @Test
    fun aMailboxAddedFromTheFPlusPickerIsListedThere() {
        signIn()
        val picker = Robolectric.buildActivity(FPLusAccountActivity::class.java, FPLusAccountActivity.createIntent(app, "typeFPlusShowDefault", 0)).setup().visible()
        val list = picker.get().findViewById<RecyclerView>(R.id.fVipAccount_recyclerView)
        shadowOf(app).clearNextStartedActivities()
        row(list, 1).findViewById<View>(R.id.item_fvip_itemTitle).performClick()
        picker.pause().stop()
        val added = server.addAccount("added${System.nanoTime()}@mailhost.example", "secret").email
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        login.binding.run {
            loginCheckBox.isChecked = true
            etLoginEmail.setText(added)
            etLoginPwd.setText("secret")
            btnLoginSubmit.performClick()
        }
        runUntil { login.isFinishing }
        picker.restart().resume()
        assertEquals(added, row(list, 1).findViewById<TextView>(R.id.item_fvip_itemTitle).text.toString())
    }

    @Test
    fun fPlusCentreOpensTheCheckoutOfTheServiceAsked() {
        val email = signIn()
        // As the trash folder's recovery banner opens it.
        val key = AuthKey.Auto(email, "/checkout", FPlusCenterActivity.buildSidParams("mailRestore", listOf("mailRestore")))
        val centre = start<FPlusCenterActivity>(FPlusCenterActivity.createDefaultIntent(app, key))
        val web = shadowOf(centre.webView)
        SettingsScreens.waitFor { web.lastLoadedUrl != null }
        assertEquals(server.baseUrl().replace("http:", "https:") + "centerLink/checkout?k=" + token(email) + "&sid=mailRestore&allowed_sid=mailRestore", web.lastLoadedUrl)
        assertEquals(email, centre.toolbar!!.subtitle)
    }

    @Test
    fun aPurchaseIsCheckedWithTheServerAndPaidOnlyWhenTheServerHasThePayment() {
        val email = signIn()
        val pay = start<FPlusPayActivity>(FPlusPayActivity.createIntent(app, email, server.baseUrl() + "payLink", "fPlusMember"))
        val web = shadowOf(pay.webView)
        SettingsScreens.waitFor { web.lastLoadedUrl != null }
        assertEquals(server.baseUrl() + "payLink?k=" + token(email) + "&mailpay=1&pms=12&id=fplus&nosubs=1", web.lastLoadedUrl)
        web.webViewClient.onPageStarted(pay.webView, web.lastLoadedUrl, null)

        // The page makes the order and hands its payment to WeChat Pay, which this device doesn't have.
        val order = server.paid.placeOrder(email, "fplus", "F+会员", "98", 1, 3)
        val page = web.getJavascriptInterface("android") as BaseWebViewPayActivity.PayJsBridge
        page.onMailOrderCreated("fplus", "p1", order.id, """{"noncestr":"n","prepayid":"p","sign":"s","timestamp":"1"}""", "3")
        SettingsScreens.settle()
        assertEquals(order.id, pay.orderId)

        // A payment reported done is checked with the server: three times unpaid, then the app says so.
        val wx = Robolectric.buildActivity(WXPayEntryActivity::class.java).setup()
        wx.get().onResp(PayResp().apply { errCode = 0 })
        wx.pause().stop().destroy()
        runUntil { alertText(pay).contains("支付状态更新失败") }
        assertFalse(pay.orderStatus!!.isFinish)
        assertEquals(3, pay.isOrderGet)

        // Once the server has the payment, the retry finds the order done and the service bought.
        order.paid = true
        SettingsScreens.tapAlert(pay, true)
        runUntil { alertText(pay).contains("支付成功") }
        assertTrue(alertText(pay).contains("F+会员"))
    }

    @Test
    fun theTrialCardOfferedAtSignInJoinsOnTheServerAndTheInboxShowsItsAnswerAndASecondJoinsRefusal() {
        val a = RestServerRule.newAccount()
        server.paid.trialOffers.add(a.email)
        assertFalse(io { hasPaidAccount() })
        // The consent that the start asks for starts the push client, whose token the sign-in's upload reads.
        SettingsMenuBuilder.getInstance().putPref("commonCategory", "privacyProtocolVersion", "PP20231115")
        AppInitializer.initCoreSdks(app)
        // Signed in on the login screen: the server's answer to its 1/active_user offers the card to the mailbox.
        MailListJobsTest.start(login = a)
        MailListJobsTest.idleUntil { SettingsMenuBuilder.getInstance().getStringPref(a.email, "experienceCardAccount") == a.email }
        MailListJobsTest.inbox.pause().stop().destroy()

        // The next start's inbox shows the card; tapped, the server joins the trial and the inbox says so.
        val inbox = MailListJobsTest.start()
        val tips = tapCard(inbox)
        MailListJobsTest.idleUntil { tips() == "领取成功，权益即日生效" }
        assertTrue(io { MailCore.accountRepo.findAccount(a.email)!!.fetchSetting() as FMAccountSetting }.fPlusExperience)
        assertTrue(io { hasPaidAccount() })

        // A second card (its pref kept from an older offer) is refused by the server, with the server's message.
        SettingsMenuBuilder.getInstance().putPref(a.email, "experienceCardAccount", a.email)
        ExperienceCardShowHelper().showExperienceCard(inbox)
        val refused = tapCard(inbox)
        MailListJobsTest.idleUntil { refused() == "您已领取过F+体验卡（12301）" }
        MailListJobsTest.inbox.pause().stop().destroy()

        // In the trial, the next start's inbox shows the F+ banner, whose tap opens the F+ centre and whose
        // close button takes it away.
        val next = MailListJobsTest.start()
        // The launch fetches the mailbox's setting (its trial) while the inbox refreshes the banner; once both are done a pull
        // on the list refreshes it with the trial known, and the close comes after that, as a user's would.
        val banners = next.experienceViewModel.viewModelScope.coroutineContext.job
        MailListJobsTest.idleUntil { AccountManager.getInstance().isExperienceCardShown(a.email) && banners.children.none() }
        next.onRefresh(next.ptrFeed)
        MailListJobsTest.idleUntil { next.messageAdapter!!.data.any { it is EmailListModel } && banners.children.none() }
        shadowOf(app).clearNextStartedActivities()
        val banner = next.findViewById<RecyclerView>(R.id.swipe_target).run {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
            children.firstNotNullOf { DataBindingUtil.getBinding<ViewDataBinding>(it) as? MessageFPlusBannerCellBinding }
        }
        banner.root.performClick()
        assertEquals(FPlusCenterActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        banner.image.performClick()
        MailListJobsTest.idleUntil { next.messageAdapter!!.data.none { it is EmailListModel } }
        MailListJobsTest.inbox.pause().stop().destroy()
    }

    /** Taps the card that [inbox] shows; the tips of the progress dialog that the tap opens. */
    private fun tapCard(inbox: Activity): () -> String? {
        val fragments = (inbox as FragmentActivity).supportFragmentManager
        MailListJobsTest.idleUntil { fragments.findFragmentByTag("ExperienceCardShowHelper") is ExperienceCardDialog }
        (fragments.findFragmentByTag("ExperienceCardShowHelper") as ExperienceCardDialog).requireView().findViewById<View>(R.id.experienceBg).performClick()
        fragments.executePendingTransactions()
        val progress = fragments.findFragmentByTag(BaseActivity.FTAG_DEFAULT_PROGRESS) as LottieProgressDialog
        return { progress.requestArgs().getString("tips") }
    }

    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    @Test
    fun taskCentreShowsTheScoreAndADaySignsOnce() {
        val email = signIn()
        server.paid.goods.add(mapOf("id" to "g1", "name" to "goods", "init_score" to 10, "discount_score" to 5, "small_pic" to ""))
        val centre = start<TaskCenterActivity>(TaskCenterActivity.createIntent(app, email = email))
        SettingsScreens.waitFor { centre.dataBinding.dailyTitle != null }
        assertEquals("0.0", centre.dataBinding.dailyTitle)
        assertEquals(4, centre.dailyAdapter.data.size)

        centre.dataBinding.signButton.performClick()
        SettingsScreens.waitFor { centre.dataBinding.signed == true }
        assertEquals("5.0", centre.dataBinding.dailyTitle)
        assertEquals(5.0, server.paid.score(email), 0.0)
        // The result's 逛逛积分商城 and the centre's 商城 icon open the mall's page.
        var result: View? = null
        SettingsScreens.waitFor { result = centre.supportFragmentManager.findFragmentByTag("F_SIGN_ING_TAG")?.view; result != null }
        val mall = result!!.findViewById<TextView>(R.id.signInSuccessBtnTwo)
        assertEquals("逛逛积分商城", mall.text.toString())
        shadowOf(app).clearNextStartedActivities()
        signIn() // with a second mailbox, the mall is still this one's (it asked which mailbox)
        mall.performClick()
        // With the mailbox's token (the page found no signed-in mailbox and opened without it).
        val signedInAs = "&token=${token(email)}&clientId=${MailApp.getInstance2().appId}"
        assertMallOpens("http://points-mall.example/?$signedInAs")
        centre.findViewById<View>(R.id.taskCenterMallNameLogo).performClick()
        assertMallOpens("http://club.mail.example/?$signedInAs")
        // A recommended goods' exchange page, this mailbox's too.
        val goods = centre.findViewById<RecyclerView>(R.id.taskCenterRecommendGoodsRV)
        SettingsScreens.waitFor { goods.adapter != null }
        (goods.adapter as TaskCenterRecommendGoodsAdapter).run { onGoodsClickEvent.accept(data[0] as Goods) }
        start<CommonWebViewActivity>(shadowOf(app).nextStartedActivity)
        SettingsScreens.waitFor { shadowOf(com.sina.mail.controller.CommonWebViewManager.INSTANCE.webView).lastLoadedUrl?.endsWith("id=g1$signedInAs") == true }
        // The result's 连续签到有额外积分奖励 opens the calendar of this mailbox.
        result!!.findViewById<View>(R.id.signInSuccessTitleThree).performClick()
        assertEquals(email, shadowOf(app).nextStartedActivity.getStringExtra("accountEmail"))

        centre.dataBinding.signButton.performClick()
        SettingsScreens.settle()
        assertEquals(5.0, server.paid.score(email), 0.0)

        // The task card opens the calendar, which marks today signed.
        shadowOf(app).clearNextStartedActivities()
        centre.dataBinding.taskCard.performClick()
        val opened = shadowOf(app).nextStartedActivity
        // the key the first commit's calendar openers (TaskCalendarConsumer, MessageFolderActionConsumer) put
        assertEquals(email, opened.getStringExtra("accountEmail"))
        val calendar = start<TaskCalendarActivity>(opened)
        val days = calendar.findViewById<RecyclerView>(R.id.TaskCalendarDayRV)
        SettingsScreens.waitFor { days.adapter != null }
        val today = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH)
        assertEquals(listOf(today), (days.adapter as CalendarAdapter).data.filter { it.isShowBg }.map { it.day })
        shadowOf(calendar).clickMenuItem(R.id.menuTaskCalendarTitle)
        assertMallOpens("http://club.example/?$signedInAs")
    }

    /** The page that was started last is the mall's, at [url]. */
    private fun assertMallOpens(url: String) {
        val page = start<CommonWebViewActivity>(shadowOf(app).nextStartedActivity)
        assertEquals(app.getString(R.string.settings_mall), page.supportActionBar!!.title)
        SettingsScreens.waitFor { shadowOf(com.sina.mail.controller.CommonWebViewManager.INSTANCE.webView).lastLoadedUrl == url }
    }

    @Test
    fun aCouponIsClaimedOnceAndListedAsReceived() {
        val email = signIn()
        server.paid.coupons.add(mapOf("id" to "c1", "name" to "coupon", "value" to "10", "picurl" to "", "url" to server.baseUrl() + "c1",
            "end_date" to "2099-12-31 23:59:59"))
        signIn() // with a second mailbox, the coupons' pages are still this one's (they asked which mailbox)
        val centre = start<TaskCenterActivity>(TaskCenterActivity.createIntent(app, email = email))
        SettingsScreens.waitFor { centre.dailyAdapter.data.isNotEmpty() }
        shadowOf(app).clearNextStartedActivities()
        centre.dailyAdapter.btnOperateClickEvent.accept(centre.dailyAdapter.data.first { it.buttonAction == "106" })
        val coupons = start<TaskCouponActivity>(shadowOf(app).nextStartedActivity)
        SettingsScreens.waitFor { coupons.couponAdapter.data.isNotEmpty() }
        val coupon = coupons.couponAdapter.data[0]
        assertFalse(coupon.received)

        // Claimed: marked received, its page opened, the coupon task scored.
        coupons.couponAdapter.clickEvent.accept(coupon)
        SettingsScreens.waitFor { coupon.received }
        assertEquals(email, shadowOf(app).nextStartedActivity.getStringExtra("accountEmail"))
        assertEquals(2.0, server.paid.score(email), 0.0)
        // Claimed again: the server has it already, nothing more.
        coupons.couponAdapter.clickEvent.accept(coupon)
        SettingsScreens.settle()
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals(2.0, server.paid.score(email), 0.0)

        shadowOf(coupons).clickMenuItem(R.id.taskCoupon)
        val received = start<TaskReceivedCouponActivity>(shadowOf(app).nextStartedActivity)
        val list = received.findViewById<RecyclerView>(R.id.taskReceivedCouponRV)
        SettingsScreens.waitFor { list.adapter?.itemCount == 1 }
        // Its 去使用 opens the coupon's page.
        SettingsScreens.waitFor { list.findViewHolderForAdapterPosition(0) != null }
        // Its row shows the day the coupon ends.
        assertEquals("2099-12-31", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.itemReceivedCouponEndTime).text.toString())
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.itemCouponBt).performClick()
        start<CommonWebViewActivity>(shadowOf(app).nextStartedActivity)
        SettingsScreens.waitFor { shadowOf(com.sina.mail.controller.CommonWebViewManager.INSTANCE.webView).lastLoadedUrl ==
            server.baseUrl() + "c1?token=${token(email)}&clientId=${MailApp.getInstance2().appId}" } // with the mailbox's token
    }

    @Test
    fun theTaskCentrePageScoresItsTasksOnceAndSwitchesTheSignInReminder() {
        val email = signIn()
        // As the account settings open it: the page at the account's task link with its token.
        val page = start<TaskCenterWebActivity>(TaskCenterWebActivity.newIntent(app, email))
        assertEquals(app.getString(R.string.task_center), page.toolbar.title.toString())
        val web = shadowOf(page.webView)
        SettingsScreens.waitFor { web.lastLoadedUrl != null }
        assertEquals(server.baseUrl().replace("http:", "https:") + "taskLink?k=" + token(email), web.lastLoadedUrl)
        val bridge = web.getJavascriptInterface("android") as TaskCenterWebActivity.JsInterface

        // The page's sign-in task scores once (a novice task); the second time the server has it.
        bridge.onClubTaskUniteHook("82", "login_app", null)
        SettingsScreens.waitFor { server.paid.score(email) == 50.0 }
        bridge.onClubTaskUniteHook("82", "login_app", null)
        SettingsScreens.settle()
        assertEquals(50.0, server.paid.score(email), 0.0)

        // The daily sign-in reminder: switched on at the server, the page told so.
        bridge.onClubSwitchSignPush(true)
        SettingsScreens.waitFor { web.lastLoadedUrl == "javascript:window.appSwitchedSignPush(true)" }
    }

    @Test
    fun fPlusServiceAndRecordPagesOpenTheAccountsLinks() {
        val email = signIn()
        val k = token(email)
        // The links are the ones the sign-in fetched into MailCore's settings (over https).
        val base = server.baseUrl().replace("http:", "https:")
        // The F+ account screen opens the pay page with its services menu.
        val pay = start<FPlusPayActivity>(FPlusPayActivity.createIntent(app, email, server.baseUrl() + "memberLink", "fPlusTotal", true, true))
        SettingsScreens.waitFor { shadowOf(pay.webView).lastLoadedUrl != null }
        shadowOf(app).clearNextStartedActivities()
        shadowOf(pay).clickMenuItem(R.id.pay_service)
        val service = start<FPlusServiceActivity>(shadowOf(app).nextStartedActivity)
        SettingsScreens.waitFor { shadowOf(service.webView).lastLoadedUrl != null }
        assertEquals(base + "purchaseLink?k=$k&mailpay=1&pms=12", shadowOf(service.webView).lastLoadedUrl)

        shadowOf(service).clickMenuItem(R.id.pay_bill)
        val record = start<FPlusRecordActivity>(shadowOf(app).nextStartedActivity)
        SettingsScreens.waitFor { shadowOf(record.webView).lastLoadedUrl != null }
        assertEquals(base + "billLink?k=$k&mailpay=1&pms=12", shadowOf(record.webView).lastLoadedUrl)
    }

    @Test
    fun theSmsReminderPhoneIsSetOnceTheUplinkTextArrives() {
        val email = signIn()
        server.uplinkNumber = "1069000"
        // After an sms service purchase the pay page opens the reminder phone screen.
        val sms = start<FPlusAndSendMailSmsActivity>(FPlusAndSendMailSmsActivity.IntentFactory.createIntent(app, FplusAndSendMailModel(1)).putExtra("account_email", email))
        val phone = "13800000001"
        sms.findViewById<EditText>(R.id.validatePhone_etRegEmailPrefix).setText(phone)
        shadowOf(app).clearNextStartedActivities()
        sms.findViewById<View>(R.id.validatePhone_btnRegSendVerify).performClick()
        SettingsScreens.waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val upload = start<FPlusAndSendMailUploadMessageActivity>(shadowOf(app).nextStartedActivity)
        val code = server.textedCode(phone)
        assertTrue(texts(upload.window.decorView).contains("编辑短信：$code"))

        // Done before the text was sent: the server has none, the screen stays.
        val done = upload.findViewById<View>(R.id.uploadMessage_Complete)
        done.performClick()
        SettingsScreens.waitFor { upload.dialogHelper.findDialog(BaseActivity.FTAG_DEFAULT_PROGRESS) == null } // the refusal has come back
        assertFalse(upload.isFinishing)
        server.receiveText(phone, code)
        done.performClick()
        SettingsScreens.waitFor { upload.isFinishing && sms.isFinishing }
        server.uplinkNumber = null
    }

    @Test
    fun aSendRefusedForThePhoneCheckVerifiesThePhoneThenReopensTheDraft() {
        val email = signIn()
        // A send refused with 11547 opens the phone check for its draft (SendMailCommand.showSendError).
        val model = FplusAndSendMailModel(FplusAndSendMailModel.TYPE_SEND_MAIL).also { it.messagePky = 7L }
        val sms = start<FPlusAndSendMailSmsActivity>(FPlusAndSendMailSmsActivity.IntentFactory.createIntent(app, model).putExtra("account_email", email))
        val phone = "13900011547"
        sms.findViewById<EditText>(R.id.validatePhone_etRegEmailPrefix).setText(phone)
        sms.findViewById<View>(R.id.validatePhone_btnRegSendVerify).performClick()
        SettingsScreens.waitFor { server.textedCode(phone) != null }
        val code = server.textedCode(phone)!!
        val codeField = sms.findViewById<EditText>(R.id.validatePhone_etRegVerifyCode)
        val next = sms.findViewById<View>(R.id.validatePhone_next)

        // A wrong code: the server refuses it, the screen stays.
        codeField.setText(if (code == "000000") "111111" else "000000")
        next.performClick()
        SettingsScreens.waitFor { sms.dialogHelper.findDialog(BaseActivity.FTAG_DEFAULT_PROGRESS) == null } // the refusal has come back
        assertFalse(sms.isFinishing)
        // The texted one: the screen closes and the draft opens for editing.
        shadowOf(app).clearNextStartedActivities()
        codeField.setText(code)
        next.performClick()
        SettingsScreens.waitFor { sms.isFinishing }
        val compose = shadowOf(app).nextStartedActivity
        assertEquals(MessageComposeActivity::class.java.name, compose.component!!.className)
        assertEquals(7L, compose.getLongExtra("mailPkey", -1))
    }

    @Test
    fun aMailDeletedForGoodIsRestoredOnlyWithTheRecoveryService() {
        val email = signIn()
        val k = token(email)
        val tag = RequestKeyTag.UrlTag(email)
        val inbox = server.account(email).folder(RestMailServer.INBOX).messages()
        // A mail to itself, deleted from the inbox and then from the trash.
        runBlocking {
            FMApiManager.api.sendMail(k, tag, email, email, null, null, false, "gone", "<p>hi</p>", null, null, false, null, null, false, false, false)
            val mids = inbox.map { it.mid }
            FMApiManager.api.deleteMessages(k, tag, RestMailServer.INBOX, mids)
            FMApiManager.api.deleteMessages(k, tag, RestMailServer.TRASH, mids)
        }
        // Settings' delete recovery lists the accounts of the app's own service.
        val accounts = start<FPLusAccountActivity>(FPLusAccountActivity.createIntent(app, "typeDeleteRecovery", 0))
        shadowOf(app).clearNextStartedActivities()
        row(accounts.findViewById(R.id.fVipAccount_recyclerView), 0).findViewById<View>(R.id.item_fvip_itemTitle).performClick()
        val recovery = start<FPlusDeleteRecoveryActivity>(shadowOf(app).nextStartedActivity)
        val list = recovery.findViewById<RecyclerView>(R.id.swipe_target)
        SettingsScreens.waitFor { list.adapter!!.itemCount == 1 }
        val restore = { (row(list, 0) as MessageCell).buttonParams.single().let { (list.findViewHolderForAdapterPosition(0) as MessageCell.CellDelegate).onButtonClick(it, false) } }

        // Without the service: the offer of F+, the mail stays deleted.
        restore()
        assertTrue(alertText(recovery).contains(app.getString(R.string.delete_recovery_show_f_plus_tips)))
        assertTrue(inbox.isEmpty())
        // The offer opens the pay page at the account's pay link (MailCore's settings, over https).
        shadowOf(app).clearNextStartedActivities()
        SettingsScreens.tapAlert(recovery, true)
        val pay = start<FPlusPayActivity>(shadowOf(app).nextStartedActivity)
        val web = shadowOf(pay.webView)
        SettingsScreens.waitFor { web.lastLoadedUrl != null }
        assertEquals(server.baseUrl().replace("http:", "https:") + "payLink?k=$k&mailpay=1&pms=12&id=mailRestore&nosubs=1", web.lastLoadedUrl)
        web.webViewClient.onPageStarted(pay.webView, web.lastLoadedUrl, null)
        // Bought (the server has the payment): the pay page finds the service set.
        val order = server.paid.placeOrder(email, "mailRestore", "恢复", "6", 1, 2).also { it.paid = true }
        (web.getJavascriptInterface("android") as BaseWebViewPayActivity.PayJsBridge)
            .onMailOrderCreated("mailRestore", "p1", order.id, """{"noncestr":"n","prepayid":"p","sign":"s","timestamp":"1"}""", "3")
        SettingsScreens.settle()
        Robolectric.buildActivity(WXPayEntryActivity::class.java).setup().also { it.get().onResp(PayResp().apply { errCode = 0 }) }.pause().stop().destroy()
        runUntil { alertText(pay).contains("支付成功") }
        // Back in the recovery list: the mail is restored.
        restore()
        SettingsScreens.waitFor { inbox.size == 1 }
        runUntil { alertText(recovery).contains(app.getString(R.string.delete_recovery_success_tips)) }
    }

    private fun row(list: RecyclerView, position: Int): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }
}
