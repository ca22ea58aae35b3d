/*
 * Provides a function that reduces a Contact to its email field.
 */
package com.sina.mail.fmcore

import com.sina.mail.core.Contact

internal val sendAddressEmail: (Contact) -> CharSequence = { it.email }
