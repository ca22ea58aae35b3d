/*
 * Shows an alert and a progress dialog on a plain BaseActivity through the calls the screens use,
 * and checks the views each dialog fills. It then checks that the confirm button and
 * updateProgressResult each remove their dialog from the fragment manager.
 */
package com.sina.lib.common

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.lib.common.dialog.LottieProgressDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The shared shell in the app (FreeMailApp): an activity's alert dialog and its progress dialog, as the screens call them. */
@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own resumed activity.
     */
    private val activity = Robolectric.buildActivity(BaseActivity::class.java).setup().get()

    /**
     * Dialogs are fragments committed through the main looper; running its queue makes them
     * findable by tag, with their views in place.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun alertShowsTextsAndConfirmRunsListenerAndCloses() {
        var confirmed = false
        // The builder's tag "ask" is the fragment tag looked up below.
        activity.dialogHelper.getHelper(BaseAlertDialog.Helper::class.java).show(activity,
            BaseAlertDialog.AlertDialogBuilder("ask").apply {
                title = "删除"
                message = "删除这封邮件？"
                positiveRes = R.string.confirm
                positiveListener = { confirmed = true }
            })
        idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("ask") as BaseAlertDialog
        val root = dialog.requireView()
        assertEquals("删除这封邮件？", root.requireViewById<TextView>(R.id.tvAlertDialogMsg).text.toString())
        assertEquals("确定", root.requireViewById<TextView>(R.id.btnAlertDialogPositive).text.toString())
        // No negative text was set, so that button is hidden.
        assertEquals(View.GONE, root.requireViewById<View>(R.id.btnAlertDialogNegative).visibility)
        root.requireViewById<View>(R.id.btnAlertDialogPositive).performClick()
        idle()
        assertTrue(confirmed)
        // Confirming runs the listener and removes the dialog, so the tag no longer finds it.
        assertNull(activity.supportFragmentManager.findFragmentByTag("ask"))
    }

    @Test
    fun progressShowsTipsAndIsDismissedByItsTag() {
        activity.showLottieProgress("正在加载", cancelable = false)
        idle()
        val dialog = activity.supportFragmentManager
            .findFragmentByTag(BaseActivity.FTAG_DEFAULT_PROGRESS) as LottieProgressDialog
        assertEquals("正在加载", dialog.requireView().requireViewById<TextView>(R.id.tvLottiePdTips).text.toString())
        assertFalse(dialog.isCancelable)
        // updateProgressResult closes the dialog kept under FTAG_DEFAULT_PROGRESS; after idle the
        // tag finds nothing.
        activity.updateProgressResult()
        idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag(BaseActivity.FTAG_DEFAULT_PROGRESS))
    }
}
