/*
 * A shared click listener: code 0 finishes the draft timed-send screen, code 1 forwards to the
 * contact info holder's click callback, and any other code hands the target to
 * CustomImageEditView.d.
 */
package com.sina.mail.controller.compose

import android.view.View
import com.sina.mail.controller.contact.ContactDetailAdapter
import com.ypx.imagepicker.views.CustomImageEditView

// Shared click listener; [action] selects which handler runs for [target].
class ComposeFinishClickListener(val target: Any, val action: Int) : View.OnClickListener {

  override fun onClick(v: View?) {
    when (action) {
      0 -> {
        (target as DraftTimeSendActivity).finish()
      }
      1 -> {
        val holder = target as ContactDetailAdapter.InfoHolder
        holder.INFO_CLICK.onInfoClick()
      }
      else -> {
        CustomImageEditView.d(target as CustomImageEditView)
      }
    }
  }
}
