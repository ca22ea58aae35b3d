package com.sina.mail.controller.push

import app.task.TaskManager
import android.app.Activity
import android.app.Notification
import android.app.Service
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import app.push.log.RomInfo
import android.content.ComponentName
import android.net.ConnectivityManager
import android.net.NetworkInfo
import app.push.client.NetLogger
import app.push.client.PushDatabase
import app.push.client.PushPrefs
import app.push.dispatch.EventDispatcher
import com.sina.mail.fmcore.rest.poll
import push.core.PushManager
import push.task.ConnectionMode
import push.task.PushStoreHolder
import pushserver.PushServer
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowNetworkInfo
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.os.Looper
import android.provider.Settings
import app.account.AccountManager
import app.account.SettingsMenuBuilder
import app.core.AppInitializer
import app.mail.net.FreeMailService
import com.sina.mail.controller.HWPushMessageReceiver
import com.sina.mail.controller.ImportActivity
import com.sina.mail.MailApp
import com.sina.mail.controller.readmail.ReadMailActivity
import com.sina.mail.controller.maillist.MailListJobsTest
import mailserver.RestMailServer
import com.sina.mail.fmcore.rest.RestServerRule
import com.sina.mail.free.R
import com.sina.mail.newcore.setting.AccountSettingActivity
import com.sina.mail.newcore.setting.SettingsScreens
import com.sina.mail.lib.push.service.HonorPushService
import com.sina.mail.lib.texttokenizer.TextTokenizerHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.util.ReflectionHelpers

/**
 * The vendor's token goes to the server, and each account's reminder switches; a new-mail push
 * shows a notification that opens the mail.
 */
@RunWith(RobolectricTestRunner::class)
class PushJobsTest {

    private val app get() = RuntimeEnvironment.getApplication()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The app's singletons and the once-a-process start of the SDKs outlive a test's app. */
    @Before
    fun freshSingletons() {
        AccountManager.instance = null
        SettingsMenuBuilder.instance = null
        FreeMailService.instance = null
        RestServerRule.server
        // The task queues outlive a test's app: a task an earlier test left running holds its queue.
        com.sina.lib.common.async.ATManager.instance = null
        TaskManager.instance = null
        TaskManager.getInstance().currentAccountGetter = MailApp.AccountGetterImpl() // as the app's start sets it
        ReflectionHelpers.setStaticField(AppInitializer::class.java, "coreSdksInitialized", false)
        // The push client's singletons hold the app they were made with, as a process would.
        for (c in listOf(PushPrefs::class, PushManager::class, PushDatabase::class, NetLogger::class, EventDispatcher::class,
                PushStoreHolder::class, ConnectionMode::class)) ReflectionHelpers.setStaticField(c.java, "instance", null)
    }

    /**
     * A mail stored here binds the tokenizer, which gets the binder the started services registered as the binding
     * default; the helper would keep it for later tests.
     */
    @After
    fun forgetTokenizer() {
        TextTokenizerHelper.binderConnection = null
    }

    /** The consent accepted, the push SDK starts as the app starts it (AppInitializer.initCoreSdks). */
    private fun startPush() {
        SettingsMenuBuilder.getInstance().putPref("commonCategory", "privacyProtocolVersion", "PP20231115")
        AppInitializer.initCoreSdks(app)
        idle()
    }

    /** The services the app started, run as the system runs them (one each, bound through its binder), on Wi-Fi. */
    private val services = mutableMapOf<String, ServiceController<out Service>>()

    private fun runStartedServices() {
        val wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI") // as a phone's Wi-Fi names itself
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(wifi)
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: return
            val name = app.packageManager.resolveService(intent, 0)!!.serviceInfo.name
            @Suppress("UNCHECKED_CAST")
            val service = services.getOrPut(name) {
                Robolectric.buildService(Class.forName(name) as Class<Service>, intent).create().also { created ->
                    created.get().onBind(intent)?.let { shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, name), it) }
                }
            }
            service.get().onStartCommand(intent, 0, 1)
        }
    }

    @Test
    fun theVendorTokenGoesToTheServerWithTheSignedInAccountsSettingsAndEachReminderChangeAgain() {
        ShadowBuild.setBrand("oppo")
        Settings.System.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "9f3a61c2e0b4d857") // the device's id
        SettingsMenuBuilder.getInstance().putPref("commonCategory", "deviceIdKey", "dev-installed") // registered before
        val mailbox = RestServerRule.newAccount().apply { clientSettings()["user_notice"] = false }
        SettingsScreens.signIn(mailbox.email)
        SettingsScreens.waitFor { mailbox.clientSettings()["user_notice"] == true }
        // The device's id was dropped (as SignOutInvalidDeviceCmd drops it): the token's report registers it anew.
        SettingsMenuBuilder.getInstance().putPref("commonCategory", "deviceIdKey", "")

        startPush()
        val token = app.getSharedPreferences("sm_push", Context.MODE_PRIVATE).getString("token", null)!!
        assertTrue(token.startsWith("oppo-"))
        // The account's reminders go to the new device, which holds the token.
        val server = RestServerRule.server
        SettingsScreens.waitFor {
            mailbox.noticeDevice != "dev-installed" && server.deviceSettings[mailbox.noticeDevice]?.contains("\"oppo_token\":\"$token\"") == true
        }

        val settings = SettingsScreens.start(AccountSettingActivity::class.java,
            Intent(app, AccountSettingActivity::class.java).putExtra("email", mailbox.email))
        SettingsScreens.tapRow(settings.findViewById(R.id.setting_list), settings.getString(R.string.settings_alert_account_enable))
        SettingsScreens.next().findViewById<View>(R.id.reminderSwitch).performClick()
        SettingsScreens.waitFor { mailbox.clientSettings()["user_notice"] == false }
    }

    /**
     * On a Huawei phone (HMS Core installed) the HMS token goes to the server as the OPPO token does: the device that
     * is registered anew keeps it, with both signed-in mailboxes.
     */
    @Test
    fun onAHuaweiPhoneTheHmsTokenGoesToTheServerWithBothMailboxes() {
        ShadowBuild.setManufacturer("HUAWEI")
        // The push factory reads the maker once a process (RomInfo); this JVM's earlier tests read another.
        val maker = RomInfo.manufacturer
        ReflectionHelpers.setStaticField(RomInfo::class.java, "manufacturer", "huawei")
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.huawei.hwid"; longVersionCode = 30000000 })
        Settings.System.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "9f3a61c2e0b4d857")
        SettingsMenuBuilder.getInstance().putPref("commonCategory", "deviceIdKey", "dev-installed")
        val mailboxes = List(2) { RestServerRule.newAccount() }
        mailboxes.forEach { SettingsScreens.signIn(it.email) }
        SettingsScreens.waitFor { mailboxes.all { it.noticeDevice == "dev-installed" } }
        SettingsMenuBuilder.getInstance().putPref("commonCategory", "deviceIdKey", "")

        startPush()
        val prefs = app.getSharedPreferences("sm_push", Context.MODE_PRIVATE)
        SettingsScreens.waitFor {
            val device = mailboxes[0].noticeDevice
            val token = prefs.getString("token", null)
            device != "dev-installed" && mailboxes.all { it.noticeDevice == device } && token != null
                && RestServerRule.server.deviceSettings[device]?.contains("\"hw_token\":\"$token\"") == true
        }
        assertTrue(prefs.getString("token", null)!!.startsWith("hms-"))
        ReflectionHelpers.setStaticField(RomInfo::class.java, "manufacturer", maker)
    }

    /** A new-mail push through each channel shows a notification whose tap opens the mail. */
    @Test
    fun newMailPushShowsANotificationWhoseTapOpensTheMail() {
        // The app's own client, its app id and gateway set to the push server, connects from the app's start (handshake,
        // connect, auth, login); the server pushes the mail, and the app shows the notification, whose tap goes
        // through the app's push hub.
        val gateway = PushServer(0)
        System.setProperty(PushManager2.SPNS_APP_ID_PROPERTY, "6042")
        app.getSharedPreferences("sina_push_spns_pref", Context.MODE_PRIVATE).edit()
            .putString("key.gateway.host", "127.0.0.1").putInt("key.gateway.port", gateway.port()).commit()
        // The tap shows the pushed new mail of the mailbox that the inbox, in the foreground, shows.
        // With a second mail's notification shown too, the first one's tap still opens its own mail.
        val mailbox = MailListJobsTest.signedIn()
        MailListJobsTest.start() // its start starts the push client
        for (subject in listOf("pushed", "later")) MailListJobsTest.send(RestServerRule.newAccount(), mailbox.email, subject)
        // The push service starts below Android 13 too (made at level 30), with the permissions the
        // app requests granted, as the system grants an app its own.
        shadowOf(app).grantPermissions(*app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!)
        val level = Build.VERSION.SDK_INT
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 30)
        try { runStartedServices() } finally { ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", level) }
        val aid = poll { runStartedServices(); gateway.online.keys.firstOrNull() }!!
        val (act, later) = mailbox.folder(RestMailServer.INBOX).messages().sortedBy { it.subject != "pushed" }.map { "open_message,INBOX,${it.uid},${mailbox.email}" }
        for ((id, text, acts) in listOf(Triple("m1", "Hello", act), Triple("m2", "Later", later)))
            assertTrue(gateway.push(aid, id, """{"appid":6042,"extra":{"handle_by_app":"1","title":"New mail","content":"$text","sm_acts":["$acts"]}}"""))
        val manager = app.getSystemService(NotificationManager::class.java)
        poll { runStartedServices(); shadowOf(manager).allNotifications.takeIf { it.size == 2 } }
        tapOpensTheMail(shadowOf(manager).allNotifications.single { it.extras.getString(Notification.EXTRA_TEXT) == "Hello" })
        manager.cancelAll()
        services.values.forEach { it.destroy() }
        gateway.close()
        System.clearProperty(PushManager2.SPNS_APP_ID_PROPERTY)
        // Huawei (the older HMS receiver) and Honor show a notification message themselves; its tap opens the
        // app's link (ImportActivity) with the message's acts.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("sinamail://com.sina.mail/open?action=" + Uri.encode("""{"_acts":["$act"]}""")))
            .setClass(app, ImportActivity::class.java).toUri(Intent.URI_INTENT_SCHEME)
        val message = Intent().putExtra("notification", "New mail").putExtra("intent", link)
        HWPushMessageReceiver().onReceive(app, message)
        tapOpensTheMail(shownNotification())
        Robolectric.buildService(HonorPushService::class.java, message).create().startCommand(0, 1)
        tapOpensTheMail(shownNotification())
        MailListJobsTest.fresh()
    }

    /** The one notification shown, which is then cleared. */
    private fun shownNotification(): Notification {
        val manager = app.getSystemService(NotificationManager::class.java)
        return shadowOf(manager).allNotifications.single().also { manager.cancelAll() }
    }

    private fun tapOpensTheMail(shown: Notification) {
        assertEquals("New mail", shown.extras.getString(Notification.EXTRA_TITLE))
        val tap = shadowOf(shown.contentIntent).savedIntent
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildActivity(Class.forName(tap.component!!.className) as Class<Activity>, tap).setup().destroy()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(ReadMailActivity::class.java.name, opened.component?.className)
        val reader = Robolectric.buildActivity(ReadMailActivity::class.java, opened).setup()
        SettingsScreens.waitFor { reader.get().binding.subjectInput.text.toString() == "pushed" }
        reader.destroy()
    }
}
