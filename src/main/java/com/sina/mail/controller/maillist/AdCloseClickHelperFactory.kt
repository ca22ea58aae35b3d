/*
 * Companion factory that builds a new AdCloseClickHelper on every call.
 */
package com.sina.mail.controller.maillist

import com.sina.mail.controller.maillist.ad.AdCloseClickHelper

fun MessageListActivity2.Companion.AdCloseClickHelperFactory() = AdCloseClickHelper()
