/*
 * Acts as a zero-argument factory that returns a new AdDialogHelper on every call.
 */
package com.sina.mail.controller.maillist

import app.ad.loader.AdDialogHelper

object AdCloseHelperProvider : () -> AdDialogHelper {
	override fun invoke(): AdDialogHelper = AdDialogHelper()
}
