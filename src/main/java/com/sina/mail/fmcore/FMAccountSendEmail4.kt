package com.sina.mail.fmcore

import com.sina.mail.core.Contact

/**
 * Same mapping: an address is sent as its email only.
 */
internal val sendAddressEmail4: (Contact) -> CharSequence = { it.email }
