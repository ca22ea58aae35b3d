/*
 * Companion factory that returns a new ExperienceBannerClickHelper on each call.
 */
package com.sina.mail.controller.maillist

import com.sina.mail.controller.experience.ExperienceBannerClickHelper

fun MessageListActivity2.Companion.ExperienceBannerClickHelperFactory() = ExperienceBannerClickHelper()
