/*
 * Companion factory that returns a fresh PromotionAdLoader each time it is called.
 */
package com.sina.mail.controller.maillist

import com.sina.mail.controller.maillist.ad.PromotionAdLoader

fun MessageListActivity2.Companion.AdHelperFactory() = PromotionAdLoader()
