package com.sina.mail.fmcore

import com.sina.mail.core.Contact

/**
 * Also yields just the email field of each address.
 */
internal val sendAddressEmail5: (Contact) -> CharSequence = { it.email }
