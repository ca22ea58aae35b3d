package com.sina.mail.fmcore

import com.sina.mail.core.MailAddress

/**
 * Also yields just the email field of each address.
 */
internal val sendAddressEmail5: (MailAddress) -> CharSequence = { it.email }
