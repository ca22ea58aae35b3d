package com.sina.mail.controller.compose

import com.sina.mail.controller.maillist.ad.AdNodeHolder

/**
 * Every call creates a fresh AdNodeHolder (the reward ad helper); no instance is cached.
 */
internal object RewardAdHelperProvider: () -> AdNodeHolder {
    override fun invoke(): AdNodeHolder {
        return AdNodeHolder()
    }
}
