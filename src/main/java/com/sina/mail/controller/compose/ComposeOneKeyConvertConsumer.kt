/*
 * Reads the sender address and runs the one-key net disk conversion for it, unless the membership
 * dialog helper reports that it handled the click.
 */
package com.sina.mail.controller.compose

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.sina.lib.common.util.ViewConsumer

class ComposeOneKeyConvertConsumer(val activity: MessageComposeActivity) : ViewConsumer {
  override fun accept(v: View?) {
    val address = activity.tvFrom.text.toString()
    // A true result stops here. Only false lets the conversion run.
    if (!activity.netDiskHelper.showNetDiskMemberDialog(activity, address)) {
      // launchWhenCreated holds the suspend call until the lifecycle is at least CREATED.
      activity.lifecycleScope.launchWhenCreated {
        activity.oneKeyConvertDiskFile(address)
      }
    }
  }
}
