/*
 * On each global layout, while the compose web view has focus, this asks the page script for the
 * selection coordinates.
 */
package com.sina.mail.controller.compose

import android.view.ViewTreeObserver
import com.sina.mail.free.R

class ComposeLayoutListener(val activity: MessageComposeActivity)
  : ViewTreeObserver.OnGlobalLayoutListener {

  override fun onGlobalLayout() {
    if (activity.currentFocus?.id == R.id.web_view_compose) {
      // If webView is null, the call is skipped.
      activity.webView?.loadUrl("javascript:getSelectionCoords()")
    }
  }
}
