/*
 * Package-wide logger tagged "HttpDownloader", shared by the downloaders here.
 */
package com.sina.mail.core.transfer.download.impl

import com.sina.mail.common.log.SMLog

internal val LOG = SMLog("HttpDownloader")
