/*
 * Pairs a file and an optional fallback file with a shared atomic running flag.
 */
package com.sina.mail.controller

import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

class FileHolder(val file: File, val fallbackFile: File?) {
    val running = AtomicBoolean(false)
}
