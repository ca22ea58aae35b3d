package com.sina.mail.controller.compose

import com.sina.mail.controller.maillist.ad.RewardAdHelper

/**
 * Every call creates a fresh RewardAdHelper; no instance is cached.
 */
internal object RewardAdHelperProvider: () -> RewardAdHelper {
    override fun invoke(): RewardAdHelper {
        return RewardAdHelper()
    }
}
