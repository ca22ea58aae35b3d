/*
 * Acts as a zero-argument factory that returns a new FeedAdHelper on every call.
 */
package com.sina.mail.controller.maillist

import com.sina.mail.controller.maillist.ad.FeedAdHelper

object AdHelperProvider : () -> FeedAdHelper {
	override fun invoke(): FeedAdHelper = FeedAdHelper()
}
