/*
 * Bundles a Weibo token with an email, an optional nickname and an optional source type as an
 * identity.
 */
package com.sina.mail.fmcore

import com.sina.mail.core.EmailIdentity

class WeiboCredentials(
    val weiboToken: String,
    override val email: String,
    val nickname: String?,
    val sourceType: Int?
) : EmailIdentity
