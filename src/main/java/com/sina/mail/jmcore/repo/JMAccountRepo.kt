/*
 * Adapts the account DAO from the shared core database to the core AccountRepo interface, wrapping
 * each stored row in JMAccount for lookups, flows and full loads. Account ordering is persisted as
 * per-email sort values.
 */
package com.sina.mail.jmcore.repo

import com.sina.mail.core.MailAccount
import com.sina.mail.core.repo.AccountRepo
import com.sina.mail.core.utils.normalizeAddress
import com.sina.mail.jmcore.JMAccount
import com.sina.mail.jmcore.database.JMCoreDb
import com.sina.mail.jmcore.utils.ConfigHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class JMAccountRepo : AccountRepo {

    private val accountDao = JMCoreDb.getInstance().getAccountDao()

    /**
     * Reports the largest stored sort value, falling back to -1 when the DAO yields null, for
     * example when no account rows exist.
     */
    override val lastSyncTime: Long
        get() = accountDao.getMaxSort() ?: -1L

    override fun findAccount(email: String): MailAccount? {
        return accountDao.findByEmail(email)?.let(::JMAccount)
    }

    override fun observeAccounts(): Flow<List<MailAccount>> {
        return accountDao.observeAll().map { list -> list.map(::JMAccount) }
    }

    override fun saveOrder(map: LinkedHashMap<String, Long>) {
        // Only accounts that have a known server config are kept.
        val map2 = map.filter { e -> ConfigHelper.serverConfigs[e.key.normalizeAddress()] != null }
        // Returning early skips opening a database transaction when nothing survives the filter.
        if (map2.isEmpty()) return
        JMCoreDb.getInstance().runInTransaction {
            // The filter looked the key up in normalized form, but the update is keyed by the
            // email exactly as passed in.
            map2.forEach { email, sort -> accountDao.updateSort(sort, email) }
        }
    }

    override fun loadAll(): ArrayList<MailAccount> {
        val list = arrayListOf<MailAccount>()
        list.addAll(accountDao.getAll().map(::JMAccount))
        return list
    }

}
