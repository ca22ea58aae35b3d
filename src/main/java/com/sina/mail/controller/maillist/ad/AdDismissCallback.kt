/*
 * Callback for a feed ad being dismissed or clicked by the user.
 */
package com.sina.mail.controller.maillist.ad

interface AdDismissCallback {
  fun onAdDismiss()
  fun onAdClick()
}
