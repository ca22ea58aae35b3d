/*
 * Singleton holding one CoroutineKeyLocker that callers share process-wide.
 */
package com.sina.mail.core.uidmail

import com.sina.mail.common.utils.CoroutineKeyLocker

object UidFolderHolder {
    val helper = CoroutineKeyLocker()
}
