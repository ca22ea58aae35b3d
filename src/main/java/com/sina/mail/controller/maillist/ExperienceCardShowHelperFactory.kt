/*
 * Companion factory that returns a new ExperienceCardShowHelper on each call.
 */
package com.sina.mail.controller.maillist

import com.sina.mail.controller.experience.ExperienceCardShowHelper

fun MessageListActivity2.Companion.ExperienceCardShowHelperFactory() = ExperienceCardShowHelper()
