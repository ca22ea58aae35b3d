package com.sina.mail.controller.maillist

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.core.view.children
import androidx.core.view.isVisible
import com.sina.mail.databinding.MessageReminderCellBinding
import com.sina.mail.fmcore.FMAccountSetting
import org.robolectric.shadows.ShadowToast
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.sina.lib.common.dialog.BaseBottomSheetDialog
import com.sina.mail.controller.compose.MessageComposeActivity
import com.sina.mail.controller.paidservices.fpluscenter.FPlusCenterActivity
import com.sina.mail.controller.paidservices.vipcenter.VipCenterActivity
import com.sina.mail.controller.fplus.FPlusDeleteRecoveryActivity
import com.sina.mail.controller.readmail.MessageTagLayout
import com.sina.mail.controller.readmail.ReadMailActivity
import com.sina.mail.newcore.message.MessageTagActivity
import com.sina.mail.newcore.setting.CategoryItem
import com.sina.mail.newcore.setting.CategoryManagerActivity
import com.sina.mail.newcore.setting.CategoryManagerAdapter
import com.sina.mail.newcore.setting.SettingsScreens
import com.sina.scanner.ScanCodeActivity
import com.sina.lib.common.widget.BottomMenuBar
import com.sina.lib.common.adapter.ListItem
import app.account.AccountManager
import app.account.SettingsMenuBuilder
import app.account.ads.AccountAdStatus
import com.sina.mail.controller.FreeEntryActivity
import com.sina.mail.controller.login.LoginActivity
import com.sina.mail.controller.register.RegisterBottomSheetDialog
import com.sina.mail.controller.register.RegisterPhoneNumberEmailActivity
import com.sina.mail.core.MailCore
import com.sina.mail.databinding.ItemMessageBinding
import com.sina.mail.core.PasswordCredential
import com.sina.mail.fmcore.FMAuthorizer
import com.sina.mail.fmcore.database.FMCoreDb
import com.sina.mail.jmcore.database.JMCoreDb
import com.sina.mail.fmcore.rest.FMApiManager
import com.sina.mail.fmcore.rest.RequestKeyTag
import com.sina.mail.fmcore.rest.RestServerRule
import com.sina.mail.free.R
import com.sina.mail.newcore.account.AccountModel
import com.sina.mail.newcore.account.CommonPureWebActivity
import com.sina.mail.model.proxy.FreePromotionProxy
import com.sina.mail.newcore.account.FolderModel
import com.sina.mail.newcore.message.MessageEnvelopeModel
import com.sina.mail.newcore.message.MessageListCondition
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import mailserver.RestMailServer
import okhttp3.MediaType.Companion.toMediaType
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.HandlerPoster
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import java.text.SimpleDateFormat
import java.time.Duration
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.util.Date
import java.util.TimeZone
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

/** The inbox as the app's start opens it for an account of the replacement REST server signed in. */
@RunWith(RobolectricTestRunner::class)
class MailListJobsTest {

    @Before
    fun freshSingletons() = fresh()

    companion object {
        /** The app's singletons and stores outlive a test's app: each test starts from empty ones. */
        fun fresh() {
            // An inbox left open would post the emptied stores to the main thread after the test (see ComposeJobsTest).
            if (this::inbox.isInitialized && inbox.get().application === RuntimeEnvironment.getApplication() && !inbox.get().isDestroyed) inbox.pause().stop().destroy()
            AccountManager.instance = null
            SettingsMenuBuilder.instance = null
            // FileProvider keeps each authority's roots for the JVM: they would name an earlier test's data folder.
            (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
            emptyMainThreadPoster()
            runBlocking(Dispatchers.IO) {
                FMCoreDb.instance.clearAllTables()
                JMCoreDb.getInstance().clearAllTables()
            }
        }

        /**
         * EventBus's main-thread poster outlives a test's main looper: an event it queued as a test ended went
         * with that looper's queue, and it would wait for it for good. Its queue and flag start empty.
         */
        fun emptyMainThreadPoster() {
            val poster = EventBus::class.java.getDeclaredField("mainThreadPoster").apply { isAccessible = true }.get(EventBus.getDefault())
            HandlerPoster::class.java.getDeclaredField("queue").apply { isAccessible = true }.get(poster).let { queue ->
                val poll = queue.javaClass.getDeclaredMethod("poll").apply { isAccessible = true }
                while (poll.invoke(queue) != null) Unit
            }
            HandlerPoster::class.java.getDeclaredField("handlerActive").apply { isAccessible = true }.setBoolean(poster, false)
        }

        fun idleUntil(condition: () -> Boolean) {
            val end = System.currentTimeMillis() + 10_000
            while (!condition()) {
                check(System.currentTimeMillis() < end) { "timed out" }
                // The main looper's clock goes on with the wall clock, so delayed posts run too.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                Thread.sleep(20)
            }
        }

        fun signedIn(account: RestMailServer.Account = RestServerRule.newAccount()): RestMailServer.Account = account.also {
            runBlocking(Dispatchers.IO) { MailCore.authorize(PasswordCredential(it.email, "secret")) }
        }

        /** [from] sends [subject] (with the [file] named by its key) to [to], and a copy to [cc], through the server, a second later than the last one. */
        fun send(from: RestMailServer.Account, to: String, subject: String, file: Pair<String, String>? = null, cc: String? = null) {
            Thread.sleep(1100)
            FMAuthorizer.instance.login(from.email, "secret")
            runBlocking(Dispatchers.IO) {
                val k = FMAuthorizer.instance.authorize(from.email)
                val att = file?.let { (name, text) ->
                    FMApiManager.fmUploadApi.uploadAttachment(k, from.email, MultipartBody.Part.createFormData("file", name,
                        text.toRequestBody((java.net.URLConnection.guessContentTypeFromName(name) ?: "text/plain").toMediaType()))).parseBiz().file!!.id
                }
                FMApiManager.api.sendMail(k, RequestKeyTag.UrlTag(from.email),
                    from.email, to, cc, null, false, subject, "<p>body of $subject</p>", att, null, true, null, null,
                    false, false, false)
            }
        }

        /** The inbox that [start] opened, to drive its life cycle. */
        lateinit var inbox: ActivityController<MessageListActivity2>

        private fun started(): Intent {
            var next: Intent? = null
            idleUntil { next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; next != null }
            return next!!
        }

        /** The app's start past consent and guide goes on to the inbox, or first to the login screen, where [login] signs in. */
        fun start(login: RestMailServer.Account? = null): MessageListActivity2 {
            appJobs = globalJobs()
            SettingsMenuBuilder.getInstance().putPref("commonCategory", "privacyProtocolVersion", "PP20231115")
            SettingsMenuBuilder.getInstance().putPref("commonCategory", "guide_shown_1", true)
            AccountAdStatus.saveAdLastTime(System.currentTimeMillis()) // no splash ad so soon after one
            Robolectric.buildActivity(FreeEntryActivity::class.java,
                Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup()
            var next = started()
            if (login != null) {
                assertEquals(LoginActivity::class.java.name, next.component!!.className)
                Robolectric.buildActivity(LoginActivity::class.java, next).setup().get().binding.run {
                    loginCheckBox.isChecked = true
                    etLoginEmail.setText(login.email)
                    etLoginPwd.setText("secret")
                    btnLoginSubmit.performClick()
                }
                next = started()
            }
            assertEquals(MessageListActivity2::class.java.name, next.component!!.className)
            inbox = Robolectric.buildActivity(MessageListActivity2::class.java, next).setup()
            return inbox.get()
        }

        /** What runs in MailCore.globalScope for as long as the app does (its repos' shared flows), as [start] begins. */
        private var appJobs = emptySet<Job>()

        private fun globalJobs() = MailCore.globalScope.coroutineContext.job.children.filter { it.isActive }.toSet()

        /**
         * Waits until the app's syncs are over: no call to the server runs and nothing but [appJobs] runs in
         * MailCore.globalScope (where each refresh launches the list sync that writes the flags it fetched),
         * for 5 looks in a row. A flag set while a sync runs is overwritten with the one it fetched before.
         */
        fun settled() {
            var quiet = 0
            idleUntil {
                val idle = FMApiManager.okHttpClient.dispatcher.runningCallsCount() == 0 && (globalJobs() - appJobs).isEmpty()
                quiet = if (idle) quiet + 1 else 0
                quiet >= 5
            }
        }

        /** Opens the drawer (its banner is refreshed from the accounts) and then the folder [name] of the first account. */
        fun openFolder(activity: MessageListActivity2, name: String): List<ListItem> {
            activity.mDrawerLayout.openDrawer(Gravity.START, false)
            assertTrue(activity.mDrawerLayout.isDrawerOpen(Gravity.START))
            val nav = activity.leftMenuFragment!!.accountNavAdapter!!
            if (nav.items.none { it is FolderModel }) nav.onItemClickListener!!.invoke(nav.items.first { it is AccountModel })
            idleUntil { nav.items.any { it is FolderModel && it.folder.displayName == name } }
            nav.select(nav.items.filterIsInstance<FolderModel>().first { it.folder.displayName == name }, true)
            idleUntil { (activity.currentAction as? MessageListCondition.Folder)?.folderStandardType == name }
            return nav.items
        }

        /** The rows of [account]'s mail: the app's store holds the accounts of earlier tests too. */
        fun rows(activity: MessageListActivity2, account: RestMailServer.Account) =
            activity.messageAdapter!!.messageItems.filterIsInstance<MessageEnvelopeModel>()
                .filter { it.accountEmail == account.email }
    }

    /** Expands [a]'s folders in the drawer (the accounts of earlier tests are gone) and gives its folder rows. */
    private fun drawerFolders(activity: MessageListActivity2, a: RestMailServer.Account): () -> List<FolderModel> {
        val nav = activity.leftMenuFragment!!.accountNavAdapter!!
        idleUntil { nav.items.any { it is AccountModel } }
        nav.onItemClickListener!!.invoke(nav.items.first { it is AccountModel })
        return { nav.items.filterIsInstance<FolderModel>().filter { it.accountEmail == a.email } }
    }

    @Test
    fun signedInOnTheLoginScreenTheInboxListsTheMailNewestFirstWithoutAPullAndAnotherFolderFetchesItsOwn() {
        val a = RestServerRule.newAccount()
        val b = RestServerRule.newAccount()
        send(b, a.email, "older")
        send(b, a.email, "newer")
        send(b, a.email, "deleted")
        val inbox = a.folder(RestMailServer.INBOX).messages()
        a.folder(RestMailServer.TRASH).messages().add(inbox.removeAt(inbox.indexOfFirst { it.subject == "deleted" }))
        val activity = start(login = a)
        idleUntil { rows(activity, a).size == 2 }
        val list = rows(activity, a)
        assertEquals(listOf("newer", "older"), list.map { it.displaySubject.toString() })
        assertTrue(list.all { !it.hasRead })
        val folders = drawerFolders(activity, a)
        idleUntil { folders().any { it.folder.displayName == "trash" } }
        activity.leftMenuFragment!!.accountNavAdapter!!.select(folders().first { it.folder.displayName == "trash" }, true)
        idleUntil { rows(activity, a).map { it.displaySubject.toString() } == listOf("deleted") }
    }

    @Test
    fun folderMadeOnTheFolderScreenIsOnTheServerAndInTheDrawerAndTakesAMail() {
        val a = signedIn()
        send(RestServerRule.newAccount(), a.email, "filed")
        val activity = start()
        idleUntil { rows(activity, a).size == 1 }
        val screen = Robolectric.buildActivity(CategoryManagerActivity::class.java,
            Intent(activity, CategoryManagerActivity::class.java).putExtra("k_account_email", a.email)).setup().get()
        shadowOf(screen).clickMenuItem(R.id.action_add_tag)
        SettingsScreens.alert(screen).findViewById<EditText>(R.id.etAlertDialog).setText("Work")
        SettingsScreens.tapAlert(screen, true)
        idleUntil { a.folder(100) != null } // the server's first folder of a user
        val folders = drawerFolders(activity, a)
        idleUntil { folders().any { it.name == "Work" } }
        tapOnSelected(activity, rows(activity, a).single().id, "4")
        var sheet: BaseBottomSheetDialog? = null
        idleUntil { sheet = activity.supportFragmentManager.findFragmentByTag("itemPicker") as? BaseBottomSheetDialog; sheet?.view != null }
        SettingsScreens.tapRow(sheet!!.requireView().findViewById(R.id.ppbListRV), "Work")
        idleUntil { a.folder(100).messages().size == 1 }
    }

    @Test
    fun leftMenuShowsTheFoldersWithUnreadCountsThatFollowAllReadAndAnEmptyFolderItsEmptyState() {
        val a = signedIn()
        val b = RestServerRule.newAccount()
        send(b, a.email, "one")
        send(b, a.email, "two")
        val activity = start()
        idleUntil { rows(activity, a).size == 2 }
        val folders = drawerFolders(activity, a)
        fun inboxUnread() = folders().firstOrNull { it.folder.displayName == "inbox" }?.unreadCount
        idleUntil { inboxUnread() == 2 }
        activity.markSelectedRead()
        idleUntil { a.folder(RestMailServer.INBOX).messages().all { it.read } }
        // Opening the drawer refreshes the folders.
        activity.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(Gravity.START, false)
        idleUntil { inboxUnread() == 0 }
        activity.leftMenuFragment!!.accountNavAdapter!!.select(folders().first { it.folder.displayName == "junk" }, true)
        idleUntil { (activity.currentAction as? MessageListCondition.Folder)?.folderStandardType == "junk" }
        idleUntil { activity.findViewById<View>(R.id.empty_indicator).visibility == View.VISIBLE }
        assertTrue(rows(activity, a).isEmpty())
    }

    /** The timed-send screen's link opens the inbox on the drafts folder, once: a later return to the inbox keeps the folder chosen. */
    @Test
    fun theTimedSendLinkOpensTheDraftsFolderOnce() {
        val a = signedIn()
        val activity = start()
        openFolder(activity, "inbox")
        val sent = Robolectric.buildActivity(com.sina.mail.controller.compose.DraftTimeSendActivity::class.java,
            Intent().putExtra("kAccountEmail", a.email)).setup().get()
        val info = sent.findViewById<TextView>(R.id.tvSuccessInfo)
        (info.text as android.text.Spanned).getSpans(0, info.text.length, android.text.style.ClickableSpan::class.java).single().onClick(info)
        inbox.newIntent(started())
        idleUntil { (activity.currentAction as? MessageListCondition.Folder)?.folderStandardType == "drafts" }
        openFolder(activity, "inbox")
        inbox.newIntent(MessageListActivity2.newIntent(activity))
        val end = System.currentTimeMillis() + 1500
        idleUntil { System.currentTimeMillis() > end }
        assertEquals("inbox", (activity.currentAction as MessageListCondition.Folder).folderStandardType)
    }

    /** The drawer's account sheet's 添加账号 opens the login screen to add a mailbox. */
    @Test
    fun drawerAccountSheetAddAccountOpensTheLoginScreen() {
        signedIn()
        val activity = start()
        activity.mDrawerLayout.openDrawer(Gravity.START, false)
        activity.leftMenuFragment!!.requireView().findViewById<View>(R.id.icon4).performClick()
        var sheet: BaseBottomSheetDialog? = null
        idleUntil { sheet = activity.supportFragmentManager.findFragmentByTag("LEFT_MENU_BOTTOM") as? BaseBottomSheetDialog; sheet?.view != null }
        SettingsScreens.tapRow(sheet!!.requireView().findViewById(R.id.ppbListRV), activity.getString(R.string.settings_addaccount))
        val login = started()
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertTrue(login.getBooleanExtra("fromSettingActivity", false))
        // 注册邮箱's sheet; its second row opens the phone register screen over the inbox.
        activity.leftMenuFragment!!.requireView().findViewById<View>(R.id.icon4).performClick()
        idleUntil { sheet = activity.supportFragmentManager.findFragmentByTag("LEFT_MENU_BOTTOM") as? BaseBottomSheetDialog; sheet?.view != null }
        SettingsScreens.tapRow(sheet!!.requireView().findViewById(R.id.ppbListRV), activity.getString(R.string.register_mail))
        var register: RegisterBottomSheetDialog? = null
        idleUntil { register = activity.supportFragmentManager.findFragmentByTag("REGISTER_MAIL_BOTTOM") as? RegisterBottomSheetDialog; register?.view != null }
        register!!.requireView().findViewById<View>(R.id.optionTwo).performClick()
        assertEquals(RegisterPhoneNumberEmailActivity::class.java.name, started().component!!.className)
        assertFalse(activity.isFinishing)
    }

    /** Picks the mail [id], enters select mode (its bottom bar follows the pick) and taps [key] there. */
    private fun tapOnSelected(activity: MessageListActivity2, id: String, key: String) {
        activity.messageAdapter!!.selectedKeys.add(id)
        activity.messageAdapter!!.setEditMode(true)
        val bar = bottomBar(activity.window.decorView)!!
        bar.clickListener!!.accept(bar.getData()!!.first { it.key == key })
    }

    private fun bottomBar(view: View): BottomMenuBar? = view as? BottomMenuBar
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { bottomBar(g.getChildAt(it)) } }

    /** Deleted for good from the trash, after the confirmation, the mail leaves the server and the list. */
    @Test
    fun selectedMailIsStarredThenDeletedToTheTrashAndThenForGood() {
        val a = signedIn()
        send(RestServerRule.newAccount(), a.email, "picked")
        val activity = start()
        idleUntil { rows(activity, a).size == 1 }
        tapOnSelected(activity, rows(activity, a).single().id, "3")
        idleUntil { a.folder(RestMailServer.INBOX).messages().single().star }
        tapOnSelected(activity, rows(activity, a).single().id, "5")
        idleUntil { a.folder(RestMailServer.TRASH).messages().size == 1 }
        assertTrue(a.folder(RestMailServer.INBOX).messages().isEmpty())
        idleUntil { rows(activity, a).isEmpty() }
        openFolder(activity, "trash")
        activity.onRefresh(activity.ptrFeed)
        idleUntil { rows(activity, a).size == 1 }
        tapOnSelected(activity, rows(activity, a).single().id, "5")
        SettingsScreens.tapAlert(activity, positive = true)
        idleUntil { a.folder(RestMailServer.TRASH).messages().isEmpty() && rows(activity, a).isEmpty() }
    }

    /** The trash's banner offers the recovery of mail deleted for good, on the F+ centre's page. */
    @Test
    fun theTrashBannerOpensTheRecoveryOffer() {
        val a = signedIn()
        send(RestServerRule.newAccount(), a.email, "deleted")
        a.folder(RestMailServer.TRASH).messages().add(a.folder(RestMailServer.INBOX).messages().removeAt(0))
        val activity = start()
        openFolder(activity, "trash")
        idleUntil { rows(activity, a).size == 1 }
        var button: View? = null
        idleUntil { button = laidOut(activity).findViewById(R.id.itemTrashDeleteRecovery); button != null }
        button!!.performClick()
        assertEquals(FPlusCenterActivity::class.java.name, started().component!!.className)
    }

    /** An F+ mailbox's trash banner opens the recovery screen on that mailbox (it closed, finding none). */
    @Test
    fun theTrashBannerOfAnFPlusMailboxOpensItsRecoveryScreen() {
        val a = RestServerRule.newAccount()
        RestServerRule.server.paid.placeOrder(a.email, "fplus", "F+会员", "98", 1, 3).paid = true
        SettingsScreens.signIn(a.email) // the sign-in fetches the mailbox's settings, which hold F+
        send(RestServerRule.newAccount(), a.email, "deleted")
        a.folder(RestMailServer.TRASH).messages().add(a.folder(RestMailServer.INBOX).messages().removeAt(0))
        val activity = start()
        openFolder(activity, "trash")
        var button: View? = null
        idleUntil { button = laidOut(activity).findViewById(R.id.itemTrashDeleteRecovery); button != null }
        button!!.performClick()
        val recovery = Robolectric.buildActivity(FPlusDeleteRecoveryActivity::class.java, started()).setup().get()
        idleUntil { recovery.toolbar.subtitle == a.email }
    }

    /** The row's swiped star button stars the mail and then takes its star off; the row shows its unread and star marks. */
    @Test
    fun swipedStarButtonStarsTheMailAndThenTakesTheStarOffAndTheRowShowsItsMarks() {
        val a = signedIn()
        send(RestServerRule.newAccount(), a.email, "swiped")
        val activity = start()
        idleUntil { rows(activity, a).size == 1 }
        settled()
        // The unread and the star mark of the row: each shown with its drawable.
        fun marks() = laidOut(activity).let { list -> (0 until list.childCount).firstNotNullOf { DataBindingUtil.getBinding<ViewDataBinding>(list.getChildAt(it)) as? ItemMessageBinding } }
            .let { row -> listOf(row.flagIcon, row.attachIcon).map { it.visibility == View.VISIBLE && it.drawable != null } }
        assertEquals(listOf(true, false), marks())
        fun swipeStar() = rows(activity, a).single().let { row -> activity.messageAdapter!!.onSwipeConfig!!(row, row.swipeActions.first { it.key == "important" }) }
        swipeStar()
        idleUntil { a.folder(RestMailServer.INBOX).messages().single().star && rows(activity, a).single().hasStar }
        assertEquals(listOf(true, true), marks())
        swipeStar()
        idleUntil { !a.folder(RestMailServer.INBOX).messages().single().star && !rows(activity, a).single().hasStar }
    }

    /** The inbox's list, laid out on a phone's screen so that its rows are bound. */
    private fun laidOut(activity: MessageListActivity2): RecyclerView = activity.findViewById<RecyclerView>(R.id.swipe_target).apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    /** Taps the view [id] of the list's top row (the filter button, or the filter's clear button). */
    private fun tapTopRow(activity: MessageListActivity2, id: Int) {
        laidOut(activity).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(id).performClick()
    }

    @Test
    fun eachFilterShowsOnlyItsMail() {
        val a = signedIn()
        val b = RestServerRule.newAccount()
        send(b, a.email, "unread")
        send(b, a.email, "starred")
        send(b, a.email, "attached", "a.txt" to "file")
        a.folder(RestMailServer.INBOX).messages().forEach { it.read = it.subject != "unread"; it.star = it.subject == "starred" }
        val activity = start()
        idleUntil { rows(activity, a).size == 3 }
        for ((filter, subject) in listOf(R.string.filter_unread to "unread", R.string.filter_star to "starred", R.string.filter_att to "attached")) {
            tapTopRow(activity, if (subject == "starred") R.id.searchIcon else R.id.btnMessageTopBtn) // ▼ opens it as 筛选 does
            SettingsScreens.tapRow(activity.filterPopWindow!!.contentView.findViewById(R.id.listView), activity.getString(filter))
            idleUntil { rows(activity, a).map { it.displaySubject.toString() } == listOf(subject) }
            tapTopRow(activity, R.id.btnFilter)
            idleUntil { rows(activity, a).size == 3 }
        }
    }

    @Test
    fun newMailButtonMarksAllReadComposesAndScans() {
        val a = signedIn()
        val b = RestServerRule.newAccount()
        send(b, a.email, "one")
        send(b, a.email, "two")
        val activity = start()
        idleUntil { rows(activity, a).size == 2 }
        settled()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        fun pick(title: Int) {
            activity.btnNewMail.performClick()
            var sheet: BaseBottomSheetDialog? = null
            idleUntil { sheet = activity.supportFragmentManager.findFragmentByTag("newmailOption") as? BaseBottomSheetDialog; sheet?.view != null }
            SettingsScreens.tapRow(sheet!!.requireView().findViewById(R.id.ppbListRV), activity.getString(title))
        }
        fun started(): String {
            var next: Intent? = null
            idleUntil { next = app.nextStartedActivity; next != null }
            return next!!.component!!.className
        }
        pick(R.string.all_read_flag)
        idleUntil { rows(activity, a).all { it.hasRead } && a.folder(RestMailServer.INBOX).messages().all { it.read } }
        pick(R.string.compose_message)
        assertEquals(MessageComposeActivity::class.java.name, started())
        // Scan asks for the camera first; granted, the scan screen opens.
        pick(R.string.scan_login)
        val asked = shadowOf(activity).lastRequestedPermission
        app.grantPermissions(*asked.requestedPermissions)
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(ScanCodeActivity::class.java.name, started())
    }

    /**
     * A banner set on the server is stored from the inbox's fetch of the promotions, shows at the drawer's head and opens its page.
     * So does the drawer's 活动 entry, from the server's position-5 display.
     */
    @Test
    fun aBannerSetOnTheServerShowsAtTheDrawersHeadAndOpensItsPage() {
        val url = "https://pages.example/spring.html"
        RestServerRule.server.banners.add(mapOf("id" to 1, "img_url" to "https://pages.example/spring.png", "url" to url, "rule" to 1))
        val event = "https://pages.example/event.html"
        // It ends in the 12 o'clock hour, an hour from now (in a zone where it is 11 now).
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(11 - OffsetDateTime.now(ZoneOffset.UTC).hour)))
        val ends = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(System.currentTimeMillis() + 3_600_000))
        RestServerRule.server.promotions.add(mapOf("id" to 5, "position" to 5, "offline_time" to ends, "image" to "https://pages.example/event.png", "link" to event, "label" to "活动"))
        try {
            RestServerRule.freshOldApi() // the promotions are fetched through the old API, by this install's device id
            val activity = start(login = RestServerRule.newAccount())
            val header = activity.findViewById<View>(R.id.drawerHeader)
            idleUntil { header.visibility == View.VISIBLE }
            val app = shadowOf(RuntimeEnvironment.getApplication())
            app.clearNextStartedActivities()
            header.performClick()
            val page = app.nextStartedActivity
            assertEquals(CommonPureWebActivity::class.java.name, page.component!!.className)
            assertEquals(url, page.getStringExtra("url"))
            activity.mDrawerLayout.openDrawer(Gravity.START, false)
            val drawer = activity.leftMenuFragment!!.requireView()
            assertTrue(drawer.findViewById<View>(R.id.frame2).isVisible)
            drawer.findViewById<View>(R.id.avatarImage).performClick()
            assertEquals(event, app.nextStartedActivity.getStringExtra("url"))
        } finally {
            RestServerRule.server.banners.clear()
            FreePromotionProxy.banners = null
            RestServerRule.server.promotions.clear()
            FreePromotionProxy.displays = null
            TimeZone.setDefault(zone)
        }
    }

    /**
     * [a], with the paid service [product] and an inbox keep limit of one, gets "kept" then "held" and shows its inbox
     * (opened from the drawer) with one mail; the reminder row joins the list as it is shown next: a pull.
     */
    private fun pastKeepLimit(a: RestMailServer.Account, product: String, name: String): MessageListActivity2 {
        RestServerRule.server.paid.placeOrder(a.email, product, name, "98", 1, 3).paid = true
        RestServerRule.server.extras.keepNum[a.email] = 1
        val b = RestServerRule.newAccount()
        send(b, a.email, "kept")
        send(b, a.email, "held")
        val activity = start(login = a)
        openFolder(activity, "inbox")
        idleUntil { rows(activity, a).size == 1 }
        idleUntil { activity.messageAdapter!!.showRenewalReminder }
        activity.onRefresh(activity.ptrFeed)
        idleUntil { reminderRow(activity) != null }
        return activity
    }

    private fun reminderRow(activity: MessageListActivity2) =
        laidOut(activity).children.firstNotNullOfOrNull { DataBindingUtil.getBinding<ViewDataBinding>(it) as? MessageReminderCellBinding }

    /** Mail held back past a VIP mailbox's inbox limit shows the inbox's reminder row; 取回邮件 brings it in and the row goes. */
    @Test
    fun heldBackMailIsBroughtInFromTheInboxsReminderRow() {
        val a = RestServerRule.server.addAccount("u${System.nanoTime()}@vip.mailhost.example", "secret")
        val activity = pastKeepLimit(a, "vip", "VIP")
        fun row() = reminderRow(activity)
        assertEquals(activity.getString(R.string.take_mail), row()!!.actionView.text.toString())
        row()!!.actionView.performClick()
        idleUntil { ShadowToast.showedToast(activity.getString(R.string.taking_mail)) }
        assertEquals(listOf("kept", "held"), a.folder(RestMailServer.INBOX).messages().map { it.subject })
        // The app fetches the mailbox's settings anew; the next pull brings the mail in, without the row.
        idleUntil { runBlocking(Dispatchers.IO) { (MailCore.accountRepo.findAccount(a.email)!!.requireSetting() as FMAccountSetting).keepNum == 0 } }
        activity.onRefresh(activity.ptrFeed)
        idleUntil { rows(activity, a).size == 2 && row() == null }
    }

    /** A VIP mailbox whose service has run out shows the inbox's 您的VIP服务已到期 row; its 续费 opens the VIP centre for it. */
    @Test
    fun anExpiredVipMailboxsRowRenewsInTheVipCentre() {
        val a = RestServerRule.server.addAccount("u${System.nanoTime()}@vip.mailhost.example", "secret")
        RestServerRule.server.paid.placeOrder(a.email, "vip", "VIP", "98", 0, 1).paid = true // a service of no days, over once bought
        val activity = start(login = a)
        openFolder(activity, "inbox")
        idleUntil { activity.messageAdapter!!.showRenewalReminder }
        activity.onRefresh(activity.ptrFeed)
        idleUntil { reminderRow(activity) != null }
        val app = shadowOf(RuntimeEnvironment.getApplication())
        app.clearNextStartedActivities()
        reminderRow(activity)!!.actionView.performClick()
        assertEquals(VipCenterActivity::class.java.name, app.nextStartedActivity.component!!.className)
    }

    /** An F+ mailbox (not of a VIP domain) past its inbox keep limit gets the F+ service's reminder, not the VIP one. */
    @Test
    fun anFPlusMailboxPastItsKeepLimitShowsNoVipRow() {
        val a = RestServerRule.newAccount()
        val activity = pastKeepLimit(a, "fplus", "F+会员")
        fun row() = reminderRow(activity)
        assertEquals(activity.getString(R.string.take_mail), row()!!.actionView.text.toString())
        assertFalse(row()!!.reminderTitle.text.contains("VIP"))
    }

    /** The drawer's dot shows while the mailbox has not signed in today; its 签到 signs it in and the dot goes. */
    @Test
    fun theDrawersSignInDotFollowsTodaysSignIn() {
        val a = signedIn()
        val activity = start()
        val drawer = activity.leftMenuFragment!!.requireView()
        idleUntil { drawer.findViewById<View>(R.id.icon1).isVisible }
        drawer.findViewById<View>(R.id.button3).performClick()
        idleUntil { !drawer.findViewById<View>(R.id.icon1).isVisible }
        assertEquals(5.0, RestServerRule.server.paid.score(a.email), 0.0)
    }

    /** 分类管理's 编辑 renames a folder (a used name is refused and offered again) and 删除 takes it and its mail away everywhere. */
    @Test
    fun aFolderIsRenamedOnTheFolderScreenAndDeletedFromTheServerTheScreenTheDrawerAndTheMovePicker() {
        val a = signedIn()
        send(RestServerRule.newAccount(), a.email, "filed")
        val activity = start()
        idleUntil { rows(activity, a).size == 1 }
        val screen = Robolectric.buildActivity(CategoryManagerActivity::class.java,
            Intent(activity, CategoryManagerActivity::class.java).putExtra("k_account_email", a.email)).setup().get()
        listOf("Work", "Home").forEachIndexed { i, name ->
            shadowOf(screen).clickMenuItem(R.id.action_add_tag)
            SettingsScreens.alert(screen).findViewById<EditText>(R.id.etAlertDialog).setText(name)
            SettingsScreens.tapAlert(screen, true)
            idleUntil { a.folder(100 + i) != null } // the server numbers the folders as they come
        }
        val list = screen.findViewById<RecyclerView>(R.id.rv)
        fun folderRows() = (list.adapter as CategoryManagerAdapter).items.filterIsInstance<CategoryItem.FolderEdit>().map { it.folder.name }.sorted()
        idleUntil { folderRows() == listOf("Home", "Work") }
        a.folder(100).messages().add(a.folder(RestMailServer.INBOX).messages().removeAt(0))
        fun tap(folder: String, button: Int) {
            val position = (list.adapter as CategoryManagerAdapter).items.indexOfFirst { (it as? CategoryItem.FolderEdit)?.folder?.name == folder }
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(button).performClick()
        }
        tap("Work", R.id.subtitleText)
        SettingsScreens.alert(screen).findViewById<EditText>(R.id.etAlertDialog).setText("home")
        SettingsScreens.tapAlert(screen, true)
        idleUntil { runCatching { SettingsScreens.alert(screen).findViewById<TextView>(R.id.btnAlertDialogPositive).text == "重新编辑" }.getOrDefault(false) }
        SettingsScreens.tapAlert(screen, true)
        SettingsScreens.alert(screen).findViewById<EditText>(R.id.etAlertDialog).setText("Projects")
        SettingsScreens.tapAlert(screen, true)
        idleUntil { folderRows() == listOf("Home", "Projects") }
        tap("Projects", R.id.actionText)
        SettingsScreens.tapAlert(screen, true)
        idleUntil { a.folder(100) == null && folderRows() == listOf("Home") }
        val folders = drawerFolders(activity, a)
        idleUntil { folders().any { it.name == "Home" } }
        assertTrue(folders().none { it.name == "Projects" })
        send(RestServerRule.newAccount(), a.email, "to move")
        activity.onRefresh(activity.ptrFeed)
        idleUntil { rows(activity, a).map { it.displaySubject.toString() } == listOf("to move") }
        tapOnSelected(activity, rows(activity, a).single().id, "4")
        var sheet: BaseBottomSheetDialog? = null
        idleUntil { sheet = activity.supportFragmentManager.findFragmentByTag("itemPicker") as? BaseBottomSheetDialog; sheet?.view != null }
        val picker = (sheet!!.requireView().findViewById<RecyclerView>(R.id.ppbListRV)).also { it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); it.layout(0, 0, 1080, 1920) }
        val names = (0 until picker.childCount).map { texts(picker.getChildAt(it)) }.flatten()
        assertTrue(names.contains("Home") && !names.contains("Projects"))
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** 更多's 标记 keeps the tags chosen (user folders) at the server, the read screen shows them, and one taken off goes. */
    @Test
    fun tagsChosenOnTheTagScreenAreKeptAtTheServerShownOnTheMailAndTakenOff() {
        val a = signedIn()
        send(RestServerRule.newAccount(), a.email, "tagged")
        val activity = start()
        idleUntil { rows(activity, a).size == 1 }
        fun tagScreen(): MessageTagActivity {
            val row = rows(activity, a).single()
            activity.messageAdapter!!.onSwipeConfig!!(row, row.swipeActions.first { it.key == "more" })
            var sheet: BaseBottomSheetDialog? = null
            idleUntil { sheet = activity.supportFragmentManager.findFragmentByTag("pickMailOption") as? BaseBottomSheetDialog; sheet?.view != null }
            SettingsScreens.tapRow(sheet!!.requireView().findViewById(R.id.ppbListRV), activity.getString(R.string.tag_mail))
            return Robolectric.buildActivity(MessageTagActivity::class.java, started()).setup().get()
        }
        fun chosen(screen: MessageTagActivity) = screen.findViewById<MessageTagLayout>(R.id.tagLayout).currentMessageTagList.map { it.tagName }
        // A folder made on the tag screen is chosen at once.
        var screen = tagScreen()
        shadowOf(screen).clickMenuItem(R.id.action_tag)
        SettingsScreens.alert(screen).findViewById<EditText>(R.id.etAlertDialog).setText("Work")
        SettingsScreens.tapAlert(screen, true)
        idleUntil { chosen(screen) == listOf("Work") }
        screen.findViewById<View>(R.id.addButton).performClick()
        idleUntil { screen.isFinishing }
        assertEquals(listOf(a.folder(100)), a.folder(RestMailServer.INBOX).messages().single().tags)
        inbox.pause().resume() // back on the inbox
        // The row of the tagged mail (no attachment) shows the tag's letter, without an attachment row.
        fun row() = laidOut(activity).children.firstNotNullOf { DataBindingUtil.getBinding<ViewDataBinding>(it) as? ItemMessageBinding }
        idleUntil { row().subjectView.isShown && row().subjectView.text.toString() == "W" }
        assertFalse(row().tagContainer.isShown)
        activity.messageAdapter!!.onItemClick!!.invoke(rows(activity, a).single())
        val reader = Robolectric.buildActivity(ReadMailActivity::class.java, started()).setup().get()
        idleUntil { reader.binding.messageTagLayout.currentMessageTagList.map { it.tagName } == listOf("Work") }
        inbox.pause().resume()
        // Taken off on the tag screen: the tag goes at the server.
        screen = tagScreen()
        idleUntil { chosen(screen) == listOf("Work") }
        (screen.findViewById<MessageTagLayout>(R.id.tagLayout).getChildAt(0) as ViewGroup).findViewById<View>(R.id.tagIcon).performClick()
        assertTrue(chosen(screen).isEmpty())
        screen.findViewById<View>(R.id.addButton).performClick()
        idleUntil { screen.isFinishing && a.folder(RestMailServer.INBOX).messages().single().tags.isEmpty() }
    }

    /** 已发送's 更多 → 撤回 takes back a mail that its recipient has not read, and refuses one already read. */
    @Test
    fun aSentMailNotYetReadIsRecalledAndOneAlreadyReadIsRefused() {
        val a = RestServerRule.newAccount()
        RestServerRule.server.paid.placeOrder(a.email, "fplus", "F+会员", "98", 1, 3).paid = true
        signedIn(a)
        val (unread, read) = RestServerRule.newAccount() to RestServerRule.newAccount()
        send(a, unread.email, "not read yet")
        send(a, read.email, "already read")
        read.folder(RestMailServer.INBOX).messages().single().read = true
        val activity = start()
        openFolder(activity, "sent")
        idleUntil { rows(activity, a).size == 2 }
        fun recall(subject: String) {
            val row = rows(activity, a).first { it.displaySubject.toString() == subject }
            activity.messageAdapter!!.onSwipeConfig!!(row, row.swipeActions.first { it.key == "more" })
            var sheet: BaseBottomSheetDialog? = null
            idleUntil { sheet = activity.supportFragmentManager.findFragmentByTag("pickMailOption") as? BaseBottomSheetDialog; sheet?.view != null }
            SettingsScreens.tapRow(sheet!!.requireView().findViewById(R.id.ppbListRV), activity.getString(R.string.message_withdrawn))
        }
        fun alertTitle() = runCatching { SettingsScreens.alert(activity).findViewById<TextView>(R.id.tvAlertDialogTitle).text.toString() }.getOrNull()
        recall("already read")
        idleUntil { alertTitle() == activity.getString(R.string.can_not_withdraw_message) }
        SettingsScreens.tapAlert(activity, true)
        recall("not read yet")
        idleUntil { alertTitle() == activity.getString(R.string.withdraw_message) }
        SettingsScreens.tapAlert(activity, true)
        idleUntil { unread.folder(RestMailServer.INBOX).messages().isEmpty() }
        assertEquals(1, read.folder(RestMailServer.INBOX).messages().size)
        // The reader's 撤回 on the read one: the failure dialog too.
        activity.messageAdapter!!.onItemClick!!.invoke(rows(activity, a).first { it.displaySubject.toString() == "already read" })
        var next: Intent? = null
        idleUntil { next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; next?.component?.className == ReadMailActivity::class.java.name }
        val reader = Robolectric.buildActivity(ReadMailActivity::class.java, next).setup().get()
        idleUntil { reader.binding.sentBar.visibility == View.VISIBLE }
        reader.binding.recallButton.performClick()
        idleUntil { reader.supportFragmentManager.fragments.any { it is com.sina.lib.common.dialog.BaseAlertDialog } }
        assertEquals(reader.getString(R.string.can_not_withdraw_message), SettingsScreens.alert(reader).findViewById<TextView>(R.id.tvAlertDialogTitle).text.toString())
    }
    /** 再次发送 on a sent mail, from the reader's sent bar and from 已发送's 更多, sends its copy again, attachment and all. */
    @Test
    fun sendAgainDeliversAnotherCopyWithItsAttachment() {
        val a = signedIn()
        val b = RestServerRule.newAccount()
        send(a, b.email, "once more", "notes.txt" to "the notes")
        val activity = start()
        openFolder(activity, "sent")
        idleUntil { rows(activity, a).size == 1 }
        activity.messageAdapter!!.onItemClick!!.invoke(rows(activity, a).single())
        var next: Intent? = null
        idleUntil { next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; next?.component?.className == ReadMailActivity::class.java.name }
        val reader = Robolectric.buildActivity(ReadMailActivity::class.java, next).setup()
        idleUntil { reader.get().binding.sentBar.visibility == View.VISIBLE }
        reader.get().binding.resendButton.performClick()
        val progress = Robolectric.buildActivity(com.sina.mail.controller.compose.ComposeProgressActivity::class.java, started()).setup().get()
        idleUntil { b.folder(RestMailServer.INBOX).messages().size == 2 }
        idleUntil { progress.findViewById<TextView>(R.id.composeProgressTips).text == progress.getString(R.string.send_success) }
        reader.pause().stop().destroy()
        b.folder(RestMailServer.INBOX).messages().forEach { m ->
            assertEquals("once more", m.subject)
            assertEquals(listOf("notes.txt" to "the notes"), m.attachments.map { it["name"] to String(java.util.Base64.getDecoder().decode(it["content"] as String)) })
        }
        val row = rows(activity, a).first()
        activity.messageAdapter!!.onSwipeConfig!!(row, row.swipeActions.first { it.key == "more" })
        var sheet: BaseBottomSheetDialog? = null
        idleUntil { sheet = activity.supportFragmentManager.findFragmentByTag("pickMailOption") as? BaseBottomSheetDialog; sheet?.view != null }
        SettingsScreens.tapRow(sheet!!.requireView().findViewById(R.id.ppbListRV), activity.getString(R.string.message_send_again))
        idleUntil { b.folder(RestMailServer.INBOX).messages().size == 3 }
    }
}
