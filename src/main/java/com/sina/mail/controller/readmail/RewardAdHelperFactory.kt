/*
 * Stateless factory that builds a new AdNodeHolder on every call.
 */
package com.sina.mail.controller.readmail

import com.sina.mail.controller.maillist.ad.AdNodeHolder

object RewardAdHelperFactory : () -> AdNodeHolder {
    override fun invoke(): AdNodeHolder = AdNodeHolder()
}
