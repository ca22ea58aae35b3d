package app.base.mail.controller.experience

/** Made once, off the main thread, before the experience card is looked up; its callers read no member. */
class ExperienceDataHelper
