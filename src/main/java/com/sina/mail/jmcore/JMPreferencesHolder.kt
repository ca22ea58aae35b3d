/*
 * Holds a single CoroutineKeyLocker, created when the object is first accessed.
 */
package com.sina.mail.jmcore

import com.sina.mail.common.utils.CoroutineKeyLocker

internal object JMPreferencesHolder {
    val INSTANCE = CoroutineKeyLocker()
}
