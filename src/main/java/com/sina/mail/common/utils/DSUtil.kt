/*
 * Keeps named Jetpack DataStore preference files and offers read, write and remove helpers over
 * them. Each helper gets its store from getPrefDataStore, which builds one DataStore per name on
 * first use and caches it for reuse. The suspend functions do the work. The Sync variants wrap
 * them in runBlocking for worker-thread and Java callers. The NoThrow variants return a Result
 * instead of throwing.
 */
package com.sina.mail.common.utils

import android.app.Application
import androidx.annotation.WorkerThread
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

object DSUtil {

    /**
     * SupervisorJob keeps a failure in one store's work from cancelling the other stores that
     * share this IO scope.
     */
    private val coroutineScope by lazy {
        CoroutineScope(Dispatchers.IO + SupervisorJob())
    }

    /**
     * DataStore allows only one active instance per file, so each name must map to a single cached
     * instance for the whole process.
     */
    private val prefDataStoreCache = ConcurrentHashMap<String, DataStore<Preferences>>()

    /** Returns the preferences DataStore for [dsName], creating and caching it on first use. */
    @JvmStatic
    fun getPrefDataStore(application: Application, dsName: String): DataStore<Preferences> {
        return prefDataStoreCache.getOrPut(dsName) {
            PreferenceDataStoreFactory.create(
                scope = coroutineScope,
                produceFile = {
                    application.preferencesDataStoreFile(dsName)
                }
            )
        }
    }

    /**
     * Blocks the calling thread until the current snapshot is read, and gives null when the key is
     * absent.
     */
    @WorkerThread
    @JvmStatic
    @Throws(InterruptedException::class)
    fun <T> getSync(
        application: Application,
        dsName: String,
        key: Preferences.Key<T>
    ) = runBlocking { get(application, dsName, key) }

    /**
     * Wraps the value, or any failure, in a Result instead of throwing.
     */
    @WorkerThread
    @JvmStatic
    fun <T> getSyncNoThrow(application: Application, dsName: String, key: Preferences.Key<T>) =
        runBlocking { getNoThrow(application, dsName, key) }

    @WorkerThread
    @JvmStatic
    fun <T> removeSync(
        application: Application, dsName: String, key: Preferences.Key<T>
    ) {
        // edit suspends until the change is written, so this call returns only after the change is
        // persisted.
        runBlocking<Unit> {
            getPrefDataStore(application, dsName).edit { it.remove(key) }
        }
    }

    @WorkerThread
    @JvmStatic
    fun <T> removeSyncNoThrow(application: Application, dsName: String, key: Preferences.Key<T>) =
        runBlocking { removeNoThrow(application, dsName, key) }

    @WorkerThread
    @JvmStatic
    @Throws(InterruptedException::class)
    fun <T> setSync(
        application: Application,
        dsName: String,
        key: Preferences.Key<T>,
        value: T
    ) {
        runBlocking<Unit> {
            getPrefDataStore(application, dsName).edit { it.set(key, value) }
        }
    }

    @WorkerThread
    @JvmStatic
    fun <T> setSyncNoThrow(
        application: Application, dsName: String, key: Preferences.Key<T>, value: T
    ) = runBlocking { setNoThrow(application, dsName, key, value) }

    /**
     * first() takes only the current snapshot, so later changes are not seen.
     */
    suspend fun <T> get(
        application: Application,
        dsName: String,
        key: Preferences.Key<T>
    ): T? = getPrefDataStore(application, dsName).data.first()[key]

    suspend fun <T> getNoThrow(
        application: Application, dsName: String, key: Preferences.Key<T>
    ) = kotlin.runCatching { get(application, dsName, key) }

    suspend fun <T> removeNoThrow(
        application: Application, dsName: String, key: Preferences.Key<T>
    ) = kotlin.runCatching {
        getPrefDataStore(application, dsName).edit { it.remove(key) }
        // Yields null so the Result does not carry the edited Preferences.
        null
    }

    suspend fun <T> setNoThrow(
        application: Application,
        dsName: String,
        key: Preferences.Key<T>,
        value: T
    ) = kotlin.runCatching {
        getPrefDataStore(application, dsName).edit {
            it.set(key, value)
        }
        null
    }

    // The names the screens give the writes above.
    suspend fun <T> put(application: Application, dsName: String, key: Preferences.Key<T>, value: T) =
        setNoThrow(application, dsName, key, value)

    /**
     * Same as put; both return the Result from setNoThrow, so write failures are never thrown to
     * the caller.
     */
    suspend fun <T> putValue(application: Application, dsName: String, key: Preferences.Key<T>, value: T) =
        setNoThrow(application, dsName, key, value)

    /**
     * Failures are captured in the returned Result, as with removeNoThrow.
     */
    suspend fun <T> remove(application: Application, dsName: String, key: Preferences.Key<T>) =
        removeNoThrow(application, dsName, key)
}
