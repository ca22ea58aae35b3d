/*
 * Runs the launcher screen on the app's own FreeMailApp and follows where it goes: consent, then
 * guide, then login on a first start; login or the inbox on later starts; the splash ad after more
 * than a minute away; shares and mailto links passed through the inbox to compose. Each started
 * screen is read from Robolectric's record of started intents and then built by the test. The
 * @Before hook resets the process-wide state that would carry one test's account, dialog or flags
 * into the next.
 */
package com.sina.mail.controller

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.account.AccountManager
import app.account.SettingsMenuBuilder
import app.account.ads.AccountAdStatus
import app.common.dialog.DialogHelper
import com.sina.lib.common.BaseActivity
import com.sina.mail.fmcore.database.FMCoreDb
import com.sina.mail.jmcore.database.JMCoreDb
import com.sina.mail.controller.ad.SplashAdActivity
import com.sina.mail.controller.ad.SplashPromotionActivity
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.FreeMailApp
import com.sina.mail.controller.login.LoginActivity
import com.sina.mail.controller.maillist.MailListJobsTest
import com.sina.mail.controller.maillist.MessageListActivity2
import com.sina.mail.controller.maillist.ShareIntentDialog
import com.sina.mail.controller.compose.MessageComposeActivity
import com.sina.mail.core.MailCore
import com.sina.mail.core.utils.MessageCacheHelper
import com.sina.mail.core.PasswordCredential
import com.sina.mail.fmcore.rest.RestServerRule
import com.sina.mail.controller.privacy.PrivacyProtocolActivity
import com.sina.mail.free.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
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
import java.io.File

/**
 * The app's start, from FreeMailApp and the launcher screen through consent and guide; a share into
 * it; the return from the background.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    /** The app's singletons outlive a test's app: each test starts from this app's own store. */
    @Before
    fun freshSingletons() {
        AccountManager.instance = null
        SettingsMenuBuilder.instance = null
        SplashAdActivity.launched = false
        SplashPromotionActivity.launched = false
        // The dialog shown is tracked process-wide, and MailCore's databases stay open across the tests of this
        // JVM: each test's screens start with no dialog and no account.
        ReflectionHelpers.setStaticField(DialogHelper::class.java, "fragmentRef", null)
        ReflectionHelpers.setStaticField(DialogHelper::class.java, "tag", null)
        // clearAllTables runs on Dispatchers.IO and blocks until done, since Room refuses it on
        // the main thread.
        runBlocking(Dispatchers.IO) {
            FMCoreDb.instance.clearAllTables()
            JMCoreDb.getInstance().clearAllTables()
        }
    }

    /**
     * A getter rather than a stored value, so each read gets the application of the test that is
     * running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Runs what is queued on the main looper, such as fragment commits and posted navigation.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The next screen started; the route by accounts goes on after a read on another thread. */
    private fun nextIntent(): Intent? {
        // Up to 500 rounds of idle plus a 20 ms sleep, about 10 s, give a start that waits on
        // another thread time to reach the main looper; null if no screen starts in that time.
        repeat(500) {
            idle()
            shadowOf(app).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    private fun nextScreen(): String? = nextIntent()?.component?.className

    private fun alert(activity: AppCompatActivity, tag: String) =
        activity.supportFragmentManager.findFragmentByTag(tag) as BaseAlertDialog

    private fun click(dialog: BaseAlertDialog, id: Int) {
        dialog.requireView().requireViewById<View>(id).performClick()
        idle()
    }

    /**
     * setup runs create, start and resume; the default intent is the one the home screen sends.
     */
    private fun launcher(intent: Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)) =
        Robolectric.buildActivity(FreeEntryActivity::class.java, intent).setup().also { idle() }

    /**
     * Stores the accepted consent version and the guide flag, the state a start checks before
     * going past consent and guide.
     */
    private fun consentAndGuideDone() {
        SettingsMenuBuilder.getInstance().putPref("commonCategory", "privacyProtocolVersion", "PP20231115")
        SettingsMenuBuilder.getInstance().putPref("commonCategory", "guide_shown_1", true)
    }

    /** An account signed in through MailCore on the REST stand-in; returns its address. */
    private fun signIn(): String = RestServerRule.newAccount().email.also {
        // runBlocking waits on the IO dispatcher until the account is stored, so the launcher that
        // follows finds it.
        runBlocking(Dispatchers.IO) { MailCore.authorize(PasswordCredential(it, "secret")) }
    }

    @Test
    fun firstStartAsksConsentThenShowsGuideThenLogin() {
        assertTrue(app is FreeMailApp)
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS)
        val entry = launcher()
        // Nothing is stored yet, so the first screen is the consent screen.
        assertEquals(PrivacyProtocolActivity::class.java.name, nextScreen())

        val consent = Robolectric.buildActivity(PrivacyProtocolActivity::class.java).setup().get()
        idle()
        // The dialog's confirm records the consent before the screen itself closes.
        click(alert(consent, "privacyDialogTag"), R.id.btnAlertDialogPositive)
        assertTrue(SettingsMenuBuilder.getInstance().isPrivacyProtocolAccepted)
        // Agreeing on the screen finishes it, handing control back to the launcher.
        consent.findViewById<View>(R.id.personalPrivacyAgree).performClick()
        idle()
        assertTrue(consent.isFinishing)

        // Pausing and resuming the launcher stands for the return from the consent screen; this
        // resume routes again, now to the guide.
        entry.pause().resume()
        idle()
        assertEquals(GuideActivity::class.java.name, nextScreen())
        // The same return from the guide goes on to login, as no account is signed in.
        entry.pause().resume()
        idle()
        assertEquals(LoginActivity::class.java.name, nextScreen())
    }

    @Test
    fun decliningShowsTheNoticeThatLeadsBackToTheConsent() {
        val consent = Robolectric.buildActivity(PrivacyProtocolActivity::class.java).setup().get()
        idle()
        // Declining leaves the consent unrecorded and opens a notice tagged "this".
        click(alert(consent, "privacyDialogTag"), R.id.btnAlertDialogNegative)
        assertFalse(SettingsMenuBuilder.getInstance().isPrivacyProtocolAccepted)
        val notice = alert(consent, "this")
        assertEquals(consent.getString(R.string.privacy_protocol_des_agree_msg),
            notice.requireView().requireViewById<TextView>(R.id.tvAlertDialogMsg).text.toString())
        // Confirming the notice shows the consent dialog again rather than going on.
        click(notice, R.id.btnAlertDialogPositive)
        assertTrue(alert(consent, "privacyDialogTag").dialog!!.isShowing)
    }

    @Test
    fun laterStartSkipsConsentAndGuide() {
        consentAndGuideDone()
        launcher()
        // With consent and guide stored and no account, the start goes straight to login.
        assertEquals(LoginActivity::class.java.name, nextScreen())
    }

    @Test
    fun startWithAnAccountOpensTheInbox() {
        consentAndGuideDone()
        signIn()
        AccountAdStatus.saveAdLastTime(System.currentTimeMillis()) // no splash ad again so soon
        launcher()
        // An account plus a recent splash-ad time sends the start straight to the inbox.
        assertEquals(MessageListActivity2::class.java.name, nextScreen())
    }

    @Test
    fun returnAfterMoreThanAMinuteAwayOpensTheSplashAd() {
        signIn()
        val screen = Robolectric.buildActivity(BaseActivity::class.java).setup()
        // A stop followed by an immediate return is too short an absence, so nothing is started.
        screen.pause().stop().restart().resume()
        idle()
        assertNull(shadowOf(app).nextStartedActivity)

        screen.pause().stop()
        // Away for 61 s: the time the app took at the last screen's stop, moved back.
        ReflectionHelpers.setField(app, "lastTurnBackTime", ReflectionHelpers.getField<Long>(app, "lastTurnBackTime") - 61_000)
        // Restarting now counts as 61 s away, over the one-minute limit, so the splash ad opens.
        screen.restart()
        assertEquals(SplashAdActivity::class.java.name, nextScreen())
    }

    /** The launcher's [share] opens the inbox, whose dialog [tag] offers it once the inbox has read its account. */
    private fun offered(share: Intent, tag: String): ShareIntentDialog {
        // The share goes through the inbox first; the test builds the inbox from the intent the
        // launcher recorded.
        launcher(share)
        val toInbox = nextIntent()!!
        assertEquals(MessageListActivity2::class.java.name, toInbox.component?.className)
        val inbox = Robolectric.buildActivity(MessageListActivity2::class.java, toInbox).setup().get()
        var offer: ShareIntentDialog? = null
        // The inbox offers the share only after reading its account off the main thread, so the
        // tag is polled until the dialog appears.
        MailListJobsTest.idleUntil { offer = inbox.supportFragmentManager.findFragmentByTag(tag) as ShareIntentDialog?; offer != null }
        return offer!!
    }

    @Test
    fun sharedTextOrOneFileOpensComposeWithIt() {
        consentAndGuideDone()
        val email = signIn()
        AccountAdStatus.saveAdLastTime(System.currentTimeMillis()) // no splash ad again so soon
        // Text shared with ACTION_SEND opens the text offer; its new-mail button starts compose on
        // a draft that already holds the text under the signed-in account.
        val offer = offered(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "shared words"), "textDataDialog")
        offer.requireView().requireViewById<View>(R.id.btnNewMail).performClick()
        val compose = nextIntent()!!
        assertEquals(MessageComposeActivity::class.java.name, compose.component?.className)
        val draft = runBlocking(Dispatchers.IO) { MailCore.localDraftRepo.getDraft(compose.getStringExtra("draftUuid")!!) }!!
        assertEquals(email, draft.meta.account)
        assertTrue(draft.body.contains("shared words"))

        // One file shared is its row; compose moves a copy of it into the draft, and the sharing app keeps its file
        // (compose moved the file itself away, and a second share of it listed no row).
        val file = File(app.filesDir, "report.pdf").apply { writeText("report") }
        // A file shared by its file Uri gets the file offer, with one row for the one file.
        val fileOffer = offered(Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file)), "fileDataDialog")
        assertEquals(1, fileOffer.requireView().requireViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        fileOffer.requireView().requireViewById<View>(R.id.btnNewMail).performClick()
        val withFile = nextIntent()!!
        // Compose is built so it can copy the file into the draft's folder, which is polled until
        // the copy appears.
        Robolectric.buildActivity(MessageComposeActivity::class.java, withFile).setup()
        val attached = MessageCacheHelper.getDraftDir(withFile.getStringExtra("draftUuid")!!, false).resolve("report.pdf")
        MailListJobsTest.idleUntil { attached.exists() }
        assertTrue(file.exists())
    }

    @Test
    fun aMailtoLinkWithSeveralAddressesOpensComposeToEachOfThem() {
        consentAndGuideDone()
        signIn()
        AccountAdStatus.saveAdLastTime(System.currentTimeMillis()) // no splash ad again so soon
        // Two comma-separated addresses and a subject in one mailto link reach the launcher as
        // ACTION_SENDTO.
        launcher(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:ann@example.org,bob@example.org?subject=hello")))
        Robolectric.buildActivity(MessageListActivity2::class.java, nextIntent()!!).setup()
        val compose = nextIntent()!!
        assertEquals(MessageComposeActivity::class.java.name, compose.component?.className)
        val draft = runBlocking(Dispatchers.IO) { MailCore.localDraftRepo.getDraft(compose.getStringExtra("draftUuid")!!) }!!
        // Both addresses become To recipients, in the link's order.
        assertEquals(listOf("ann@example.org", "bob@example.org"), draft.meta.recipient.to.map { it.email })
    }
}
