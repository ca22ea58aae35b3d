package com.sina.mail.newcore.setting

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.core.MailCore
import com.sina.mail.core.PasswordCredential
import com.sina.mail.free.R
import com.sina.mail.newcore.account.AccountViewModel
import kotlinx.coroutines.async
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Starting the settings screens as the app does, and tapping their rows, for the settings tests. */
object SettingsScreens {

    /** Lets the main looper and the screens' background work settle. */
    fun settle() {
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    fun <T : Activity> start(cls: Class<T>, intent: Intent = Intent(RuntimeEnvironment.getApplication(), cls)): T =
        Robolectric.buildActivity(cls, intent).setup().visible().get().also { settle() }

    /** The activity the last tap started, as the app would show it. */
    fun next(): Activity {
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        return start(Class.forName(intent.component!!.className) as Class<Activity>, intent)
    }

    /** Taps the row of [list] that shows [title]. */
    fun tapRow(list: RecyclerView, title: String) {
        for (position in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(position)
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            val row = list.findViewHolderForAdapterPosition(position)?.itemView ?: continue
            if (texts(row).contains(title)) {
                row.performClick()
                settle()
                return
            }
        }
        throw AssertionError("no row \"$title\"")
    }

    /** Taps the confirming (or the other) button of the alert [activity] shows. */
    fun tapAlert(activity: FragmentActivity, positive: Boolean) {
        alert(activity).findViewById<View>(if (positive) R.id.btnAlertDialogPositive else R.id.btnAlertDialogNegative).performClick()
        settle()
    }

    /** The view of the alert [activity] shows last. */
    fun alert(activity: FragmentActivity): View {
        settle()
        val alert = activity.supportFragmentManager.fragments.filterIsInstance<BaseAlertDialog>().last()
        return alert.dialog?.window?.decorView ?: alert.requireView()
    }

    /** Waits (the app's tasks run on their own threads) until [done] holds. */
    fun waitFor(done: () -> Boolean) {
        repeat(300) { if (!done()) settle() }
        if (!done()) throw AssertionError("timed out")
    }

    /** Signs [email] in as the login screen does (MailCore, then the account's set-up), and waits until it is stored. */
    fun signIn(email: String, password: String = "secret") {
        val done = MailCore.globalScope.async { AccountViewModel().authNoThrow(PasswordCredential(email, password)) }
        waitFor { done.isCompleted }
        done.getCompleted().getOrThrow()
    }

    /** Removes [email] from the app again, as its account settings do. */
    fun signOut(email: String) {
        val done = MailCore.globalScope.async { AccountViewModel().logout(email) }
        waitFor { done.isCompleted }
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
