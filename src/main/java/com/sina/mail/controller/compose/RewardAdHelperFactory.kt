/*
 * Function object that returns a fresh AdNodeHolder on every call.
 */
package com.sina.mail.controller.compose

import com.sina.mail.controller.maillist.ad.AdNodeHolder

object RewardAdHelperFactory : () -> AdNodeHolder {
    override fun invoke(): AdNodeHolder {
         return AdNodeHolder()
    }
}
