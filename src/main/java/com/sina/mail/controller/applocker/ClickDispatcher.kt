package com.sina.mail.controller.applocker

import android.view.View
import com.sina.mail.controller.login.BindMailVerifyPhoneActivity
import com.sina.mail.controller.paidservices.vipcenter.VipRegisterCenterActivity
import com.sina.mail.controller.search.SearchActivity
import com.sina.mail.newcore.setting.NewEmailReminderActivity
import com.sina.mail.view.timepicker.DatePickerDialog
import com.ypx.imagepicker.activity.edit.ImagePickerEditActivity
import com.ypx.imagepicker.activity.preview.MultiImagePreviewActivity
import com.ypx.imagepicker.utils.PickerFileProvider
import android.content.Intent
import java.io.File

/**
 * Shared click listener; [type] selects the action performed on [target].
 */
class ClickDispatcher(
    val target: Any,
    val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Each type assumes a specific target class, and a mismatched pair throws
        // ClassCastException on click.
        when (type) {
            0 -> (target as AppLockerActivity).let { it.onFingerprintToggle(it) }
            1 -> (target as BindMailVerifyPhoneActivity).finish()
            2 -> (target as VipRegisterCenterActivity).onBackPressed()
            3 -> (target as SearchActivity).showClearHistoryDialog()
            // The reminder's current state is passed on as the next step's input.
            4 -> (target as NewEmailReminderActivity).doNext(target.getReminderState().current)
            5 -> {
                with(target as DatePickerDialog) {
                    // The cancel callback runs before the dialog closes; with no callback the
                    // dialog only closes.
                    callback?.onCancel()
                    dismiss()
                }
            }
            else -> {
                (target as MultiImagePreviewActivity).apply {
                    if (j.g()) {
                        val uri = PickerFileProvider.a(this,
                            File(c[d].path)
                        )
                        val moveScale: Float? = j.scale

                        val intent = Intent(
                            this@MultiImagePreviewActivity,
                            ImagePickerEditActivity::class.java
                        )
                        // The "IMAGE_URI" and "scale" keys are literals that the edit screen has
                        // to read under the same names.
                        intent.putExtra(
                            "IMAGE_URI",
                            uri
                        )
                        intent.putExtra(
                            "scale",
                            moveScale
                        )
                        // The result returns to this preview activity.
                        com.ypx.imagepicker.helper.launcher.a_2(this@MultiImagePreviewActivity)
                            .startActivityForResult(intent, com.ypx.imagepicker.activity.preview.b_2(this))
                    } else {
                        j.h()
                    }
                }
            }
        }
    }
}
