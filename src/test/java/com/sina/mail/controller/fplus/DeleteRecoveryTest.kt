/*
 * A mailbox signed in through the REST test server mails itself, and the mail is then deleted
 * through the API from the inbox and again from the trash. The account settings open the
 * delete-recovery screen, which should list that single mail, dated at the minute of the delete.
 * The first restore, without F+, only shows the F+ tip. After a paid order and the VIP centre's
 * bridge call, F+ is requested for the mailbox, and a second restore brings the mail back to the
 * inbox and empties the list. A second account, whose order was paid before it signed in, gets F+
 * requested by the sign-in alone.
 */
package com.sina.mail.controller.fplus

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.account.ads.AccountAdStatus
import com.sina.mail.controller.maillist.MailListJobsTest
import com.sina.mail.controller.paidservices.AuthKey
import com.sina.mail.controller.paidservices.vipcenter.VipCenterActivity
import com.sina.mail.fmcore.FMAuthorizer
import com.sina.mail.fmcore.rest.FMApiManager
import com.sina.mail.fmcore.rest.RequestKeyTag
import com.sina.mail.fmcore.rest.RestServerRule
import com.sina.mail.free.R
import com.sina.mail.layout.maillist.MessageCell
import com.sina.mail.model.dao.GDAccount
import com.sina.mail.newcore.setting.AccountSettingActivity
import com.sina.mail.newcore.setting.SettingsScreens.alert
import com.sina.mail.newcore.setting.SettingsScreens.next
import com.sina.mail.newcore.setting.SettingsScreens.signIn
import com.sina.mail.newcore.setting.SettingsScreens.signOut
import com.sina.mail.newcore.setting.SettingsScreens.start
import com.sina.mail.newcore.setting.SettingsScreens.tapAlert
import com.sina.mail.newcore.setting.SettingsScreens.tapRow
import com.sina.mail.newcore.setting.SettingsScreens.waitFor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import mailserver.RestMailServer.INBOX
import mailserver.RestMailServer.TRASH
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date

/** A mail deleted from the trash is listed by the account's recovery screen and restored to the inbox. */
@RunWith(RobolectricTestRunner::class)
class DeleteRecoveryTest {

    @Test
    fun aMailDeletedForGoodIsListedAndRestored() {
        val mailbox = RestServerRule.newAccount()
        RestServerRule.freshOldApi() // the older store's settings fetch goes through the old API
        signIn(mailbox.email)
        MailListJobsTest.send(mailbox, mailbox.email, "lost")
        // single() also asserts that exactly one mail arrived; its mid is what recovery must bring
        // back.
        val mid = mailbox.folder(INBOX).messages().single().mid
        // The pattern yields 16 characters, matching the substring(0, 16) taken from the cell
        // below.
        val minute = SimpleDateFormat("yyyy.MM.dd HH:mm")
        // Taken before the delete, so the cell's minute must equal this or the minute at the
        // check.
        val before = minute.format(Date())
        runBlocking(Dispatchers.IO) {
            val k = FMAuthorizer.instance.authorize(mailbox.email)
            // The same mid is deleted from INBOX first and then from TRASH, and the second call is
            // the final delete.
            for (fid in listOf(INBOX, TRASH)) FMApiManager.api.deleteMessages(k, RequestKeyTag.UrlTag(mailbox.email), fid, listOf(mid))
        }

        val app = RuntimeEnvironment.getApplication()
        val settings = start(AccountSettingActivity::class.java, Intent(app, AccountSettingActivity::class.java).putExtra("email", mailbox.email))
        tapRow(settings.findViewById(R.id.setting_list), app.getString(R.string.settings_delete_recovery))
        val recovery = next() as FPlusDeleteRecoveryActivity
        val list = recovery.findViewById<RecyclerView>(R.id.swipe_target)
        waitFor { list.adapter!!.itemCount == 1 }
        // Laying the list out creates its view holders; without layout,
        // findViewHolderForAdapterPosition has no holder to return.
        list.layout(0, 0, 1080, 1920)
        val cell = list.findViewHolderForAdapterPosition(0)!!.itemView as MessageCell
        // Dated at the delete (the minute it began or the one it ended in).
        val dated = cell.findViewById<TextView>(R.id.sketchTextView).text.substring(0, 16)
        assertTrue(dated, dated == before || dated == minute.format(Date()))
        // Sliding the cell reveals its side actions, and the click goes to the first view whose
        // text is the "恢复邮件" label.
        val restore = { cell.slideTo(MessageCell.ForeViewSide.LeftSide, false); ArrayList<View>().also { cell.findViewsWithText(it, "恢复邮件", View.FIND_VIEWS_WITH_TEXT) }.first().performClick() }
        // Without F+ the mailbox gets the F+ tip.
        restore()
        // The restore is refused, and the alert carries the F+ tips text.
        assertTrue(ArrayList<View>().also { alert(recovery).findViewsWithText(it, app.getString(R.string.delete_recovery_show_f_plus_tips), View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty())
        // The alert is dismissed with its negative choice, so the recovery screen stays open for
        // the second restore.
        tapAlert(recovery, false)
        // F+ bought in the app: the order paid on the server, the VIP centre's page reports it (only a restart did).
        RestServerRule.server.paid.placeOrder(mailbox.email, "fplus", "F+会员", "98", 1, 3).paid = true
        val centre = start(VipCenterActivity::class.java, VipCenterActivity.createIntent(app, AuthKey.Auto(mailbox.email)))
        // The subtitle shows the VIP centre has loaded for this mailbox, which is needed before
        // its bridge is called.
        waitFor { centre.toolbar?.subtitle == mailbox.email }
        (shadowOf(centre.webView).getJavascriptInterface("android") as VipCenterActivity.JsBridge).onMailOrderSuccess()
        waitFor { AccountAdStatus.isFPlusRequested(GDAccount().apply { email = mailbox.email }) }
        restore()
        // The same mid must be back in the server's INBOX and gone from the recovery list.
        waitFor { mailbox.folder(INBOX).messages().any { it.mid == mid } && list.adapter!!.itemCount == 0 }
        signOut(mailbox.email)
        // F+ bought before the sign-in: the sign-in asks for the services (only a restart did).
        val member = RestServerRule.newAccount()
        // This order is paid before the account signs in, so no VIP centre step is involved.
        RestServerRule.server.paid.placeOrder(member.email, "fplus", "F+会员", "98", 1, 3).paid = true
        signIn(member.email)
        // F+ is requested as a result of the sign-in alone.
        waitFor { AccountAdStatus.isFPlusRequested(GDAccount().apply { email = member.email }) }
        signOut(member.email)
    }
}
