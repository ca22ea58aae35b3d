/*
 * Holds a single lazily created CoroutineKeyLocker as a top-level value.
 */
package com.sina.mail.controller.login

import com.sina.mail.common.utils.CoroutineKeyLocker

val mutexCache by lazy { CoroutineKeyLocker() }
