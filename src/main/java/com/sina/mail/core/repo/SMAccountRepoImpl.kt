package com.sina.mail.core.repo

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.sina.mail.core.AccountSetting
import com.sina.mail.core.MailAccount
import com.sina.mail.core.MailCore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * The accounts of every mail core (FMCore, JMCore) as one repository: each call goes to the
 * account repositories of the registered authorizers; lists come in the saved order
 * (AccountComparator).
 */
class SMAccountRepoImpl(private val registry: MailCore.AuthorizerRegistry) : AccountRepo {

    private val repos: List<AccountRepo>
        get() = registry.authorizers.map { it.contactSyncRepo }

    override fun observeAccounts(): Flow<List<MailAccount>> =
        combine(repos.map { it.observeAccounts() }) { lists -> lists.flatMap { it }.sortedWith(AccountComparator()) }

    /**
     * This and the forms the screens call answer on any thread: Room refuses the main thread, so there
     * they read on the IO threads and wait. The flag is taken and every stored account is listed.
     */
    override fun loadAll(): ArrayList<MailAccount> =
        anyThread { repos.flatMapTo(ArrayList()) { it.loadAll() }.apply { sortWith(AccountComparator()) } }

    private fun <T> anyThread(read: () -> T): T =
        if (Looper.myLooper() == Looper.getMainLooper()) runBlocking(Dispatchers.IO) { read() } else read()

    fun listAccounts(@Suppress("UNUSED_PARAMETER") flag: Boolean): List<MailAccount> = loadAll()

    fun getAccounts(@Suppress("UNUSED_PARAMETER") flag: Boolean): List<MailAccount> = loadAll()

    fun getAccount(email: String, @Suppress("UNUSED_PARAMETER") flag: Boolean): MailAccount? = anyThread { findAccount(email) }

    fun getSetting(account: MailAccount): AccountSetting? = account.loadSetting().getOrNull()

    fun getAccountSetting(account: MailAccount): AccountSetting? = getSetting(account)

    fun getAccountSetting(email: String): AccountSetting? = getAccountSettingByEmail(email)

    fun getAccountSettingByEmail(email: String): AccountSetting? = getAccount(email, false)?.let(::getSetting)

    /** The account the screens show, once one has been picked (setCurrentAccount). */
    @JvmField
    val currentAccount = MutableLiveData<MailAccount?>()

    /** Looks the account up off the main thread (the screens call this on it) and posts it. */
    fun setCurrentAccount(email: String) {
        MailCore.scope.launch { currentAccount.postValue(findAccount(email)) }
    }

    /** The picked account, else the first account in the saved order, or null when there is none. */
    fun getCurrentAccount(): MailAccount? = currentAccount.value ?: loadAll().firstOrNull()

    override fun saveOrder(order: LinkedHashMap<String, Long>) {
        repos.forEach { it.saveOrder(order) }
    }

    /** A newly signed-in account goes to the end of the saved order. */
    fun addAccount(email: String) {
        val last = loadAll().filter { it.email != email }.maxOfOrNull { it.lastUpdateTime } ?: -1L
        saveOrder(linkedMapOf(email to last + 1))
    }

    override val lastSyncTime: Long
        get() = repos.maxOfOrNull { it.lastSyncTime } ?: 0L

    override fun findAccount(email: String): MailAccount? =
        anyThread { registry.findAuthorizer(email)?.contactSyncRepo?.findAccount(email) }
}
