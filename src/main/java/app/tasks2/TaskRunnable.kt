/*
 * Runs one of several tasks chosen by kind, casting target to the type that kind expects. Pairing
 * a kind with the wrong target throws ClassCastException. The tasks cover ad cleanup, clearing a
 * sign-in tag, scrolling the attachment list while composing, deleting stored message options and
 * updating the camera's flash button. Any kind from 5 up, or below 0, expects an
 * SMCustomerCameraActivity.
 */
package app.tasks2

import android.view.View

import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Flash
import com.sina.mail.command.SignInDialogCommand
import com.sina.mail.controller.ad.TTSplashAdLoader
import com.sina.mail.controller.compose.MessageComposeActivity
import com.sina.mail.core.MessageOperation
import com.sina.mail.fmcore.database.FMCoreDb
import com.sina.mail.free.R
import com.sina.mail.view.imagepicker.SMCustomerCameraActivity

import app.binding.BindingAdapters

import cn.evvitra.ad.inland.base.r5_2

import kotlin.math.max

/** Task for a known [target] receiver, chosen by [kind]. */
class TaskRunnable(
    val target: Any,
    val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            // target is passed as the argument to r5_2.b.
            0 -> r5_2.b(target as r5_2)
            1 -> SignInDialogCommand.clearSignInTag(target as SignInDialogCommand)
            2 -> (target as TTSplashAdLoader).destroyAll()
            3 -> (target as MessageComposeActivity).let {
                // Scrolling is throttled to once per 300 ms. For example, with lastDraftTime at
                // 1000 and the clock at 1200, the gap of 200 skips the scroll; at 1300 it scrolls
                // and the time is reset.
                if (System.currentTimeMillis() - it.lastDraftTime >= 300) {
                    // max keeps the position at 0 when the adapter is empty, since itemCount - 1
                    // would be -1.
                    it.rvAttCard.smoothScrollToPosition(
                        max(0, it.attCardAdapter.itemCount - 1)
                    )
                    it.lastDraftTime = System.currentTimeMillis()
                }
            }
            // Each key's messageUuid deletes its own entry, one DAO call per key, so an empty list
            // deletes nothing.
            4 -> (target as List<MessageOperation.MessageKey>).forEach {
                FMCoreDb.instance.messageOptionDao.delete(it.messageUuid)
            }
            else -> (target as SMCustomerCameraActivity).let { activity ->
                if (activity.binding.cameraView.facing == Facing.FRONT) {
                    // The front camera gets no flash control, so the button is hidden but keeps
                    // its space.
                    activity.binding.btnFlash.visibility = View.INVISIBLE
                } else {
                    activity.binding.btnFlash.visibility = View.VISIBLE
                    // The back camera always switches to automatic flash, and the button icon is
                    // set to match.
                    activity.binding.cameraView.flash = Flash.AUTO
                    BindingAdapters.loadImage(activity.binding.btnFlash, R.drawable.ic_auto_flash)
                }
            }
        }
    }
}
