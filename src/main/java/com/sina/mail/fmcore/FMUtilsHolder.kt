/*
 * Holds one CoroutineKeyLocker, created once and shared by every caller.
 */
package com.sina.mail.fmcore

import com.sina.mail.common.utils.CoroutineKeyLocker

object FMUtilsHolder {
    val helper = CoroutineKeyLocker()
}
