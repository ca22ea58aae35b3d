/*
 * Maps each key to a ReentrantLock with a reference count, and changes the map only while holding
 * this object's monitor. Unlocking a key releases its lock and lowers its count, removes the entry
 * once the count reaches zero, and throws IllegalStateException for a key with no entry.
 */
package com.sina.mail.fmcore.utils

import java.util.HashMap
import java.util.concurrent.locks.ReentrantLock

/**
 * 根据 Key 加锁
 */
class KeyedLockManager {

    val locks: HashMap<Any, LockEntry> = HashMap()

    fun unlock(key: Any) {
        synchronized(lock = this) {
            locks[key]?.apply {
                lock.unlock()
                refCount += -1L
                if (refCount <= 0L) locks.remove(key)
            } ?: throw IllegalStateException("Not invoked lock()/tryLock() by key:$key")
        }
    }

    class LockEntry {
        var refCount : Long = 0
        val lock = ReentrantLock()
    }

}
