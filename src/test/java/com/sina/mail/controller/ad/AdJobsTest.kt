package com.sina.mail.controller.ad

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.ad.feed.FeedAdModel
import app.maillist.item.GDTFeedAdModel
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.controller.attachment.AttachmentStoreActivity
import com.sina.mail.controller.maillist.MailListJobsTest
import com.sina.mail.databinding.MessageGdtAdCellBindingImpl
import com.sina.mail.free.R
import app.account.PromotionProxy
import app.account.SettingsMenuBuilder
import app.account.hasAdFreeAccount
import app.account.hasPaidAccount
import app.account.shouldShowAd
import com.sina.mail.core.MailCore
import com.sina.mail.core.PasswordCredential
import com.sina.mail.model.dvo.gson.PromotionResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import app.task.TaskKey
import com.sina.mail.MailApp
import com.sina.mail.controller.FreeEntryActivity
import com.sina.mail.fmcore.rest.RestServerRule
import com.sina.mail.model.asyncTransaction.http.PromotionFMAT
import com.sina.mail.controller.maillist.MessageListActivity2
import com.sina.mail.controller.pay.FPlusPayActivity
import com.sina.mail.fmcore.rest.poll
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/** The ads from the app's start: the splash ad, the feed ads of the lists, and the reward of a watched reward video. */
@RunWith(RobolectricTestRunner::class)
class AdJobsTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            RestServerRule.server
        }
    }

    private val server = RestServerRule.server

    @Before
    fun acceptPrivacyAndClearServer() {
        RestServerRule.freshOldApi()
        // MailCore's stores outlive a test's app: an ad-free account of another test would hide the ads.
        RestServerRule.forgetSignIns()
        SettingsMenuBuilder.getInstance().putPref("commonCategory", "privacyProtocolVersion", "PP20231115")
        server.promotions.clear()
        server.adSources.clear()
        SplashAdActivity.launched = false
        SplashPromotionActivity.launched = false
    }

    /** The promotions fetched stay with the app's proxy: the next test's start shows none. */
    @After
    fun forgetPromotions() {
        ReflectionHelpers.setField(PromotionProxy, "displayList", null)
        PromotionProxy.sdaList = null
    }

    /** A mailbox of the server signed in through MailCore, as the login screen does, its settings fetched. */
    private fun signIn() = RestServerRule.newAccount().email.let { email ->
        io { MailCore.authorize(PasswordCredential(email, "secret"))!!.also { MailCore.accountRepo.addAccount(email); it.fetchSetting() } }
    }

    /** The app asks the server for its promotions and ad sources, as the mail list does after the start. */
    private fun fetchPromotions() {
        PromotionProxy.sdaList = null
        PromotionProxy.execute2(PromotionFMAT(TaskKey("FREE_PROMOTION", ""), PromotionProxy))
        val end = System.currentTimeMillis() + 10_000
        while (PromotionProxy.sdaList == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun splashSource(pid: String, weight: Int) =
        mapOf("pid" to pid, "weight" to weight, "type" to 1, "ps" to "slot-$pid", "ps_dark" to "slot-$pid")

    private fun startEntry(): Intent? {
        val entry = Robolectric.buildActivity(FreeEntryActivity::class.java).setup().get()
        return shadowOf(entry).nextStartedActivity
    }

    @Test
    fun splashShowsAtStartAndGoesOnWhenItCloses() {
        // Signed in as the login screen does it, through MailCore.
        val email = RestServerRule.newAccount().email
        runBlocking(Dispatchers.IO) { MailCore.authorize(PasswordCredential(email, "secret")) }
        server.adSources.add(mapOf("pos" to "002001", "plist" to listOf(splashSource("agc001", 1))))
        fetchPromotions()

        val next = startEntry()
        assertEquals(SplashAdActivity::class.java.name, next?.component?.className)

        val splash = Robolectric.buildActivity(SplashAdActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))
        assertTrue(SettingsMenuBuilder.getInstance().getLongPref("commonCategory", "ad_last_time_key", 0) > 0)
        assertTrue(splash.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(splash).resultCode)
    }

    @Test
    fun aWatchedRewardVideoAddsItsScoreOnTheServer() {
        val email = signIn().email
        // As the task centre's video task opens it.
        val intent = RewardVideoAdActivity.newIntent(MailApp.getInstance(), email, "AD_SLOT_ID_PLACEHOLDER", "addScoreByTaskCenter")
        val activity = Robolectric.buildActivity(RewardVideoAdActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertTrue(activity.isRewardVerified)
        // Leaving the video sends the video task's score (1/add_taskscore).
        activity.onBackPressed()
        assertEquals(10.0, poll { server.paid.score(email).takeIf { it > 0 } })
    }

    @Test
    fun aPromotionOnlineAtTheSplashPositionIsShownBeforeAnAd() {
        signIn()
        server.adSources.add(mapOf("pos" to "002001", "plist" to listOf(splashSource("agc001", 1))))
        server.promotions.add(mapOf("id" to 8, "position" to 1, "online_time" to "2000-01-01 09:00:00", "offline_time" to "2000-01-01 10:00:00", "image" to ""))
        server.promotions.add(mapOf("id" to 9, "position" to 1, "online_time" to "2000-01-01 09:00:00", "offline_time" to "2099-01-01 10:00:00", "image" to ""))
        fetchPromotions()

        val next = startEntry()
        assertEquals(SplashPromotionActivity::class.java.name, next?.component?.className)
        assertEquals(9, (next!!.getSerializableExtra("adBean") as PromotionResponse.DisplayBean).id)
    }

    @Test
    fun anAdFreeAccountSeesNoAdsAndTheOthersDo() {
        val account = RestServerRule.newAccount()
        val email = account.email
        val signedIn = io { MailCore.authorize(PasswordCredential(email, "secret"))!!.also { MailCore.accountRepo.addAccount(email); it.fetchSetting() } }
        assertTrue(io { shouldShowAd() })

        // The account buys off the ads (the server has the payment); its settings then say so.
        server.paid.placeOrder(email, "noad", "去广告", "6", 1, 2).paid = true
        io { signedIn.fetchSetting() }
        assertTrue(io { hasAdFreeAccount() })
        assertFalse(io { shouldShowAd() })
        assertFalse(io { hasPaidAccount() })
    }

    @Test
    fun anAdFreeAccountStartsWithNoSplashAd() {
        val signedIn = signIn()
        server.adSources.add(mapOf("pos" to "002001", "plist" to listOf(splashSource("agc001", 1))))
        fetchPromotions()
        // The account buys off the ads; its settings then say so, and the start goes on to the inbox.
        server.paid.placeOrder(signedIn.email, "noad", "去广告", "6", 1, 2).paid = true
        io { signedIn.fetchSetting() }
        SettingsMenuBuilder.getInstance().putPref("commonCategory", "guide_shown_1", true)
        val entry = Robolectric.buildActivity(FreeEntryActivity::class.java).setup().get()
        assertEquals(MessageListActivity2::class.java.name, poll { shadowOf(entry).nextStartedActivity }?.component?.className)
    }

    @Test
    fun theStartFetchesTheSignedInMailboxsSettings() {
        val email = RestServerRule.newAccount().email
        io { MailCore.authorize(PasswordCredential(email, "secret")); MailCore.accountRepo.addAccount(email) }
        server.paid.placeOrder(email, "noad", "去广告", "6", 1, 2).paid = true
        startEntry()
        // The start asked the server for the mailbox's settings (1/getsetting): its bought-off ads are kept under its address.
        assertEquals(true, poll { SettingsMenuBuilder.getInstance().getBooleanPref(email, "rquestAccountNoAd").takeIf { it } })
    }

    @Test
    fun feedAdsArePlacedInTheAttachmentStoreNotInTheMailListAndTheirCloseOffersTheUpgrade() {
        MailListJobsTest.fresh()
        val a = MailListJobsTest.signedIn()
        MailListJobsTest.send(RestServerRule.newAccount(), a.email, "hello")
        for (pos in listOf("002005", "002020")) server.adSources.add(mapOf("pos" to pos, "plist" to listOf(splashSource("agc001", 1))))
        fetchPromotions()
        // The mail list asks for no position (its keys are empty): its rows are the mail alone.
        val inbox = MailListJobsTest.start()
        MailListJobsTest.idleUntil { MailListJobsTest.rows(inbox, a).size == 1 }
        assertTrue(inbox.messageAdapter!!.data.none { it is FeedAdModel })

        // The attachment store asks for 002005: the stand-in's placeholder ad is placed in its list.
        val store = Robolectric.buildActivity(AttachmentStoreActivity::class.java).setup().get()
        MailListJobsTest.idleUntil { store.adapter!!.data.any { it is GDTFeedAdModel } }
        val list = store.findViewById<RecyclerView>(R.id.rvAttachmentStore)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val row = list.findViewHolderForAdapterPosition(store.adapter!!.data.indexOfFirst { it is GDTFeedAdModel })!!.itemView
        DataBindingUtil.getBinding<MessageGdtAdCellBindingImpl>(row)!!.icon.performClick()
        // The mailbox is of the app's own service: the close offers it the F+ purchase, not the register dialog.
        MailListJobsTest.idleUntil { store.supportFragmentManager.fragments.any { it is BaseAlertDialog } }
        val dialog = store.supportFragmentManager.fragments.filterIsInstance<BaseAlertDialog>().single().requireView()
        assertEquals("邮箱F+会员", dialog.findViewById<TextView>(R.id.tvAlertDialogTitle).text.toString())
        dialog.findViewById<View>(R.id.btnAlertDialogPositive).performClick()
        val pay = poll { shadowOf(store).nextStartedActivity }!!
        assertEquals(FPlusPayActivity::class.java.name, pay.component?.className)
        assertEquals(a.email, pay.getStringExtra("email"))
    }

    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }
}
