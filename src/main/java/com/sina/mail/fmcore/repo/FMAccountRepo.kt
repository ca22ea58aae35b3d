/*
 * Adapts the account DAO to the AccountRepo interface and converts each stored Account row with
 * toAccount, both for one-shot reads and inside the observed Flow. saveOrder keeps only the
 * email-to-order pairs that pass MailDomainChecker and hands them to SupportedMapUpdater, which
 * runs inside an FMCoreDb transaction.
 */
package com.sina.mail.fmcore.repo

import com.sina.mail.core.MailAccount
import com.sina.mail.core.repo.AccountRepo
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.fmcore.database.FMCoreDb
import com.sina.mail.fmcore.database.entity.Account
import com.sina.mail.fmcore.database.entity.toAccount
import com.sina.mail.fmcore.utils.MailDomainChecker
import mail.message.dao.AccountDao
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class FMAccountRepo : AccountRepo {

    @JvmField
    val accountDao: AccountDao = FMCoreDb.instance.accountDao

    /**
     * Taken from the DAO's largest sort value; a null result becomes -1.
     */
    override val lastSyncTime: Long
        get() = accountDao.getMaxSort() ?: -1

    override fun findAccount(email: String): MailAccount? =
        accountDao.getByEmail(email)?.toAccount()

    override fun observeAccounts(): Flow<List<FMAccount>> =
        accountDao.observeAll().map { list -> list.map { it.toAccount() } }

    override fun saveOrder(map: LinkedHashMap<String, Long>) {
        // Only entries whose email passes the domain check are written
        val filtered: LinkedHashMap<String, Number> = LinkedHashMap()
        // Iterating a LinkedHashMap into another LinkedHashMap keeps the caller's insertion order
        // for the pairs that remain.
        for ((email, order) in map) {
            if (MailDomainChecker.isOwnDomainEmail(email)) {
                filtered.set(email, order)
            }
        }
        // No transaction is opened when nothing passed the filter; for example, {x: 3} where x
        // fails isOwnDomainEmail returns here.
        if (filtered.isEmpty()) {
            return
        }

        val orderUpdater = SupportedMapUpdater(filtered, this)
        FMCoreDb.instance.runInTransaction(orderUpdater)
    }

    override fun loadAll(): java.util.ArrayList<MailAccount> {
        val all: List<Account> = accountDao.getAll()
        return all.mapTo(java.util.ArrayList<MailAccount>(all.size), Account::toAccount)
    }
}
