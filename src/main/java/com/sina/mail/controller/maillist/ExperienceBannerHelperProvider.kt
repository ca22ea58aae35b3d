/*
 * A zero-argument factory that creates a new ExperienceCardPayLauncher each time it is invoked.
 */
package com.sina.mail.controller.maillist

import app.pay.experience.ExperienceCardPayLauncher

internal object ExperienceBannerHelperProvider : () -> ExperienceCardPayLauncher {
	override fun invoke() = ExperienceCardPayLauncher()
}
