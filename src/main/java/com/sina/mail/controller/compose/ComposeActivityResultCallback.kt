/*
 * Sends an activity result to one of two handlers, picked by the action code, which also fixes
 * what type the target must be. If the pair does not match, the cast throws when the result
 * arrives. Code 0 handles a mail template fragment: on RESULT_OK it finishes the fragment's host
 * activity with RESULT_OK. Any other code handles the custom camera activity and passes the picked
 * image on.
 */
package com.sina.mail.controller.compose

import android.app.Activity.RESULT_OK
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.sina.mail.common.entity.MediaFile
import com.sina.mail.view.imagepicker.SMCustomerCameraActivity

// Shared result callback; [action] selects which handler runs for [target].
class ComposeActivityResultCallback(val target: Any, val action: Int) : ActivityResultCallback<ActivityResult> {

  override fun onActivityResult(result: ActivityResult) {
    when (action) {
      0 -> {
        val fragment = target as MailTemplateFragment
        if (result.resultCode == RESULT_OK) {
          fragment.activity?.setResult(RESULT_OK)
          fragment.activity?.finish()
        }
      }
      else -> {
        val activity = target as SMCustomerCameraActivity
        if (result.resultCode == RESULT_OK) {
          val resultMedia = result.data?.getParcelableExtra<MediaFile.Image>("resultMedia")
          // When the returned intent carries no "resultMedia" image, nothing is set and the camera
          // screen stays open.
          if (resultMedia != null) {
            val data = Intent()
            // The image goes back to the caller under a different key, "media".
            data.putExtra("media", resultMedia)
            activity.setResult(RESULT_OK, data)
            activity.finish()
          }
        }
      }
    }
  }
}
