package com.sina.mail.fmcore

import com.sina.mail.core.MailAddress

/**
 * Same mapping: an address is sent as its email only.
 */
internal val sendAddressEmail4: (MailAddress) -> CharSequence = { it.email }
