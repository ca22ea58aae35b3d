/*
 * Drives the settings screens through SettingsScreens against RestServerRule's server. Each test
 * drops earlier sign-ins, creates a fresh server account and signs it in, then taps rows and alert
 * buttons. After that it polls with waitFor until the server or the app's stores change, because
 * the screens' work runs on other threads. The values on the server side, settings and signatures,
 * are read from the account object that RestServerRule returns.
 */
package com.sina.mail.newcore.setting

import android.content.Intent
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.account.SettingsMenuBuilder
import com.sina.mail.controller.login.LoginActivity
import com.sina.mail.core.MailCore
import com.sina.mail.fmcore.FMSignature
import com.sina.mail.fmcore.rest.RestServerRule
import com.sina.mail.free.R
import com.sina.mail.newcore.compose.MessageComposeViewModel
import com.sina.mail.newcore.setting.SettingsScreens.alert
import com.sina.mail.newcore.setting.SettingsScreens.next
import com.sina.mail.newcore.setting.SettingsScreens.settle
import com.sina.mail.newcore.setting.SettingsScreens.signIn
import com.sina.mail.newcore.setting.SettingsScreens.start
import com.sina.mail.newcore.setting.SettingsScreens.tapAlert
import com.sina.mail.newcore.setting.SettingsScreens.tapRow
import com.sina.mail.newcore.setting.SettingsScreens.waitFor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The screen shows the account's settings from the service (1/getsetting), its display name goes back to it
 * (1/updatesetting), and the account can be removed from the app.
 */
@RunWith(RobolectricTestRunner::class)
class AccountSettingsTest {

    @Test
    fun displayNameIsSavedAndTheAccountRemoved() {
        // Earlier tests' sign-ins are dropped first, so what the screens list and where removing
        // the last account leads depend only on this test.
        RestServerRule.forgetSignIns()
        // The row is found by this server-set text, so finding it also shows that the screen read
        // its settings from the service.
        val mailbox = RestServerRule.newAccount().apply { settings["nickname"] = "Server Name" }
        signIn(mailbox.email)
        val intent = Intent(RuntimeEnvironment.getApplication(), AccountSettingActivity::class.java).putExtra("email", mailbox.email)
        val screen = start(AccountSettingActivity::class.java, intent)
        val list = screen.findViewById<RecyclerView>(R.id.setting_list)

        tapRow(list, "Server Name")
        alert(screen).findViewById<EditText>(R.id.etAlertDialog).setText("Reader One")
        // The positive button saves; the server's copy is then polled, since the save completes
        // off the main thread.
        tapAlert(screen, positive = true)
        waitFor { mailbox.settings["nickname"] == "Reader One" }

        tapRow(list, screen.getString(R.string.settings_removeaccount))
        tapAlert(screen, positive = true)
        // Removal is checked in MailCore's account store, which is read on an IO thread.
        waitFor { runBlocking(Dispatchers.IO) { MailCore.accountRepo.loadAll().none { it.email == mailbox.email } } }
        // the last account gone, the login screen opens and stays
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var login: Intent? = null
        // Several activities may have been started. The sequence drains the queue up to the first
        // LoginActivity start, and login keeps that start across polls, since a later poll would
        // find the queue already drained.
        waitFor { login = login ?: generateSequence { app.nextStartedActivity }.firstOrNull { it.component?.className == LoginActivity::class.java.name }; login != null }
        // isFinishing false means the login screen, started on its own, does not close itself at
        // once.
        assertFalse(start(LoginActivity::class.java, login!!).isFinishing)
    }

    /** Rest 6.5: the settings screen fetches the client settings (1/client_setting); their daon sets the marketing-notice flag. */
    @Test
    fun settingsScreenTakesTheClientSettingsOfTheService() {
        RestServerRule.forgetSignIns()
        signIn(RestServerRule.newAccount().email)
        // The flag is cleared first, so only the service's client settings can turn it true.
        SettingsMenuBuilder.getInstance().putPref("commonCategory", "settingDisallowMarketNotice", false)
        start(SettingsActivity::class.java)
        waitFor { SettingsMenuBuilder.getInstance().getBooleanPref("commonCategory", "settingDisallowMarketNotice") }
    }

    /** Signatures added and edited from the account's settings reach the server and the list; a new mail holds the default. */
    @Test
    fun signaturesAreAddedAndEditedFromTheAccountSettings() {
        RestServerRule.forgetSignIns()
        val mailbox = RestServerRule.newAccount()
        signIn(mailbox.email)
        val settings = start(AccountSettingActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), AccountSettingActivity::class.java).putExtra("email", mailbox.email))
        tapRow(settings.findViewById(R.id.setting_list), settings.getString(R.string.settings_account_signature))
        // next starts the activity that the row tap asked for; the cast fails if it is another
        // screen.
        val screen = next() as SignatureListActivity
        // The pages call the app through their script interface "android", as their scripts do.
        fun page(tag: String) = shadowOf((screen.supportFragmentManager.findFragmentByTag(tag)!!.requireView() as ViewGroup).getChildAt(0) as WebView)
        fun list() = page("list").getJavascriptInterface("android") as SignatureListFragment.JsActionBridge
        fun submit(json: String) {
            // The submit waits for the detail fragment to be resumed. Afterwards it waits for that
            // fragment to be removed, which marks the save as done.
            waitFor { screen.supportFragmentManager.findFragmentByTag("detail")?.isResumed == true }
            (page("detail").getJavascriptInterface("android") as SignatureDetailFragment.JsBridge).onSubmitActionHandle(json)
            waitFor { screen.supportFragmentManager.findFragmentByTag("detail") == null }
        }

        list().onAddActionHandle()
        submit("""{"title":"work","text":"Regards from work","isDefault":true}""")
        list().onAddActionHandle()
        submit("""{"title":"home","text":"Cheers from home","isDefault":false}""")
        // Its subtitle is what onEditActionHandle takes to pick the signature to edit.
        val home = runBlocking { SignatureViewModel().getSignatures(mailbox.email) }.single { it.title == "home" }
        list().onReadyActionHandle()
        // Lets the work started by onReadyActionHandle finish before the edit.
        settle()
        list().onEditActionHandle(home.subtitle)
        submit("""{"title":"home","text":"Cheers again","isDefault":false}""")

        // The server holds both in the order they were made, with home's text replaced and no
        // third entry added.
        assertEquals(listOf("work" to "Regards from work", "home" to "Cheers again"), mailbox.signatures.map { it["name"] to it["content"] })
        // lastEvaluatedJavascript is the last script pushed to the list page, so both texts in it
        // show that the page was refreshed with the edited list.
        waitFor { page("list").lastEvaluatedJavascript.let { it.contains("Cheers again") && it.contains("Regards from work") } }
        // Saved again unchanged, the other signature stays the default.
        list().onEditActionHandle(home.subtitle)
        submit("""{"title":"home","text":"Cheers again","isDefault":false}""")
        // A new empty draft's body takes the default signature, so finding work's text here shows
        // that work is still the default.
        val draft = runBlocking(Dispatchers.IO) { MessageComposeViewModel().createEmptyDraft(mailbox.email).getOrThrow() }
        assertTrue(draft.body.contains("Regards from work"))
    }

    /** A signature opened by its uuid is the default of its own mailbox, not of the mailbox whose default was stored first. */
    @Test
    fun aSecondMailboxsDefaultSignatureReadsAsItsDefault() {
        RestServerRule.forgetSignIns()
        val first = RestServerRule.newAccount().also { signIn(it.email) }
        val second = RestServerRule.newAccount().also { signIn(it.email) }
        val sigs = SignatureViewModel()
        val opened = runBlocking {
            // Both saves ask to be the default, each for a different mailbox; only the second
            // mailbox's signature is opened.
            sigs.saveSignatureNoThrow(FMSignature.FMSignatureDraft("work", "Regards", first.email, null, true)).getOrThrow()
            val home = sigs.saveSignatureNoThrow(FMSignature.FMSignatureDraft("home", "Cheers", second.email, null, true)).getOrThrow()
            sigs.getSignature(second.email, home.subtitle!!)
        }
        // isEnabled is what the opened signature uses to report that it is its mailbox's default.
        assertTrue(opened!!.isEnabled)
    }
}
