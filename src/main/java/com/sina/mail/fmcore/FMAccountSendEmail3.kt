package com.sina.mail.fmcore

import com.sina.mail.core.MailAddress

/**
 * The send form of an address is its email field alone.
 */
internal val sendAddressEmail3: (MailAddress) -> CharSequence = { it.email }
