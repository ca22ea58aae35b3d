package com.sina.mail.core.repo

import androidx.annotation.WorkerThread
import com.sina.mail.core.MailAccount
import kotlinx.coroutines.flow.Flow

/**
 * Account
 */
interface AccountRepo {

    /**
     * Returns a Flow of the account list.
     */
    fun observeAccounts(): Flow<List<MailAccount>>

    /**
     * Loads all accounts.
     */
    @WorkerThread
    fun loadAll(): ArrayList<MailAccount>

    /**
     * Saves the order.
     */
    @WorkerThread
    fun saveOrder(order: LinkedHashMap<String, Long>)

    /**
     * The annotation sits on the getter, so even reading this property is worker-thread work and
     * must stay off the main thread.
     */
    @get:WorkerThread
    val lastSyncTime: Long

    /**
     * Finds the account for [email], or `null` if there is none.
     */
    @WorkerThread
    fun findAccount(email: String): MailAccount?
}
