/*
 * Runs deferred callbacks picked by the action code: tearing down a splash ad loader's chain,
 * closing a message list drawer, or showing the search bar's date picker. The picker branch copies
 * the bar's visible time, labelled times and year mode into the dialog's arguments and fields,
 * then shows it through a DialogHelper under a fixed tag.
 */
package app.listeners

import android.view.Gravity
import androidx.fragment.app.FragmentActivity
import app.common.dialog.DialogHelper
import com.sina.mail.controller.ad.BeiziSplashAdLoader
import com.sina.mail.controller.maillist.MessageListActivity2
import com.sina.mail.view.DatePickerResultListener
import com.sina.mail.view.SearchBottomBar
import com.sina.mail.view.timepicker.SearchDatePickerDialog

/**
 * Dispatch by action; every action other than 1 and 2 opens the date picker for SearchBottomBar.
 */
class CallbackRunnable(
    val target: Any,
    val action: Int
) : Runnable {
    override fun run() {
        when (action) {
            1 -> (target as BeiziSplashAdLoader).apply {
                destroyChain()
            }
            2 -> (target as MessageListActivity2).apply {
                // START is the left edge in left-to-right layouts and the right edge in
                // right-to-left ones.
                mDrawerLayout.closeDrawer(Gravity.START)
            }
            else -> (target as SearchBottomBar).apply {
                System.currentTimeMillis()
                val filterTime = visibleTime
                val filterTimeList = labelTimes
                val year = yearMode
                val listener = DatePickerResultListener(this)
                val helper = DialogHelper().getHelper(SearchDatePickerDialog.PickerDialogState::class.java)
                val activity = context as FragmentActivity
                val fTag = "datePickerDialog"
                // A picker already registered under this tag is reused; a new one is made only
                // when none is found or the found one is another type.
                val fragment = DialogHelper.getFragmentByTag(fTag) as? SearchDatePickerDialog ?: SearchDatePickerDialog()
                fragment.apply {
                    this.listener = listener
                    ensureArguments().putString("fTag", fTag)
                    // Clearing both listeners drops any left on a reused picker.
                    dismissListener = null
                    cancelListener = null
                    ensureArguments().putLong("currentDate", filterTime)
                    ensureArguments().putBoolean("sendTimeExists", false)
                    selectedDates = filterTimeList
                    ensureArguments().putBoolean("filterYear", year)
                }
                // The same tag is used for lookup and showing, so later runs find this picker
                // again.
                helper.showFragment(fragment, activity.supportFragmentManager, fTag)
            }
        }
    }
}
