package com.sina.mail.fmcore.repo

import com.sina.mail.fmcore.utils.KeyedLockManager

/**
 * a KeyedLockManager
 */
val utils: KeyedLockManager = KeyedLockManager()
