/*
 * A zero-argument factory that returns a newly built ExperienceCardShowHelper on every invoke
 * call.
 */
package com.sina.mail.controller.maillist

import com.sina.mail.controller.experience.ExperienceCardShowHelper

object ExperienceCardShowHelperProvider : () -> ExperienceCardShowHelper {
	override fun invoke() = ExperienceCardShowHelper()
}
