/*
 * Decides whether an address belongs to a fixed list of own domains or is a phone number matched
 * by a regex.
 */
package com.sina.mail.fmcore.utils

import java.util.Locale
import java.util.regex.Pattern

object MailDomainChecker {

    val OWN_DOMAINS = listOf("vip.mailhost.example", "vip.mailhost-cn.example", "mailhost.example", "mailhost-cn.example", "2008.mailhost.example", "altmail.example", "mailhost-com-cn.example")

    val VIP_DOMAINS = listOf("vip.mailhost.example", "vip.mailhost-cn.example")

    /**
     * 检查邮箱是否属于本服务的域名，或为手机号码
     */
    fun isOwnDomainEmail(email: String): Boolean {
        val mail = email.substringAfter("@", "")
        // The domain is lowercased, while the regex is matched against the whole input. For
        // example, 13800000000 and +8613800000000 both pass: an optional plus sign with digits,
        // then 1, then ten digits.
        return mail.lowercase(Locale.getDefault()).let {
            OWN_DOMAINS.contains(it)
        } || Pattern.matches("(\\+\\d+)?1\\d{10}\$", email)
    }
}
