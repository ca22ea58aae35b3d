/*
 * Supplies a new PromotionAdLoader on every call, as a no-argument function.
 */
package com.sina.mail.controller.attachment

import com.sina.mail.controller.maillist.ad.PromotionAdLoader

private object AdHelperFactory : kotlin.jvm.functions.Function0<PromotionAdLoader> {
    override operator fun invoke(): PromotionAdLoader = PromotionAdLoader()
}
