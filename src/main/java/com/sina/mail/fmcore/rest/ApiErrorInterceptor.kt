/*
 * Holds the shared logger, tagged "RefreshToken" and created on first use.
 */
package com.sina.mail.fmcore.rest

import com.sina.mail.common.log.SMLog

val logger: SMLog by lazy { SMLog("RefreshToken") }
