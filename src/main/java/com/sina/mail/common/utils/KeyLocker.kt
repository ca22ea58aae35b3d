/*
 * Releases per-key ReentrantLock entries: each unlock frees one hold, lowers the entry's count and
 * drops it at zero, while an unknown key throws.
 */
package com.sina.mail.common.utils

import java.util.HashMap
import java.util.concurrent.locks.ReentrantLock

class KeyLocker {

    class LockEntry {
        var count = 0L
        val lock = ReentrantLock()
    }

    private val locks = HashMap<Any, LockEntry>()

    fun unlock(key: String) {
        synchronized(this) {
            locks[key]?.apply {
                lock.unlock()
                count -= 1
                if (count <= 0L) locks.remove(key)
            } ?: throw IllegalStateException("Not invoked lock()/tryLock() by key:$key")
        }
    }
}
