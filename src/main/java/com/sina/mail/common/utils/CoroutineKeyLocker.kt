/*
 * Provides one coroutine Mutex per string key, created on demand and reference-counted so an entry
 * is dropped once no caller holds or waits on it. Every lock attempt raises the count under this
 * object's monitor. A failed tryLock2 or an unlock lowers it, removing the entry at zero, so each
 * successful lock needs exactly one matching unlock.
 */
package com.sina.mail.common.utils

import java.util.HashMap
import kotlinx.coroutines.sync.Mutex

class CoroutineKeyLocker {

    class MutexEntry {
        var count = 0L
        val mutex = Mutex()
    }

    private val mutexes = HashMap<Any, MutexEntry>()
    private fun getMutex(key: String): Mutex = synchronized(this) {
        mutexes.getOrPut(key, ::MutexEntry).apply {
            count += 1
        }.run { mutex }
    }

    /**
     * The count rises before suspending, so a waiting caller keeps the entry alive.
     */
    suspend fun lock2(key: String) = getMutex(key).lock()

    fun tryLock2(key: String): Boolean {
        val result = getMutex(key).run { tryLock() }
        // A failed attempt undoes its own increment, leaving the entry as it was before.
        if (!result) synchronized(this) {
            mutexes[key]?.apply {
                count -= 1
                if (count <= 0L) mutexes.remove(key)
            } ?: throw IllegalStateException("Not invoked getLock() by key:$key")
        }
        return result
    }

    fun unlock(key: String) {
        synchronized(this) {
            mutexes[key]?.apply {
                mutex.unlock()
                count -= 1
                if (count <= 0L) mutexes.remove(key)
            } ?: throw IllegalStateException("Not invoked lock()/tryLock() by key:$key")
        }
    }

}
