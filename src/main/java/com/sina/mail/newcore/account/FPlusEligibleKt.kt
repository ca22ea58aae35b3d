package com.sina.mail.newcore.account

import com.sina.mail.fmcore.FMAccount

/** F+ (the ad-free service) is sold to the free mailboxes of this service, not to VIP-domain ones. */
fun FMAccount.isFPlusEligible(): Boolean = !isVipDomainAccount
