/*
 * Passes template choices back through the shared MailTemplateHolder instead of intent extras.
 * Selecting stores the template and finishes the host activity with RESULT_OK. Previewing stores
 * the template and opens the preview screen through the fragment's launcher.
 */
package com.sina.mail.controller.compose

import android.app.Activity.RESULT_OK
import android.content.Intent
import com.sina.mail.fmcore.rest.pojo.VipCategoryPojo

class MailTemplateSelectionListener(val fragment: MailTemplateFragment)
  : MailTemplateAdapter.MailTemplateListener {

  override fun onTemplateSelected(template: VipCategoryPojo) {
    // The template is stored before the activity finishes, so the receiver reads it from the
    // holder.
    MailTemplateHolder.lastSelectedTemplate = template
    fragment.activity?.setResult(RESULT_OK)
    fragment.activity?.finish()
  }

  override fun onTemplatePreview(template: VipCategoryPojo) {
    // The template is stored even if the preview cannot start below.
    MailTemplateHolder.lastPreviewTemplate = template
    val ctx = fragment.context
    // A detached fragment has no context, and then the preview is skipped.
    if (ctx != null) {
      // If resultLauncher is null, nothing launches.
      fragment.resultLauncher?.launch(
        Intent(ctx, MailTemplatePreviewActivity::class.java)
      )
    }
  }
}
