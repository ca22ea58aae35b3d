/*
 * Keeps account UI state in two preference DataStores. The display-tag store is exposed as raw
 * preferences, and read errors there are logged and replaced by empty preferences. The folders
 * store maps each key name to a boolean expanded or collapsed state. Each getter fetches the store
 * from DSUtil on every access and returns that store's data flow.
 */
package com.sina.mail.newcore.account

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences

import com.sina.mail.MailApp
import com.sina.mail.common.log.SMLog
import com.sina.mail.common.utils.DSUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

import kotlin.jvm.JvmStatic

object AccountDSUtil {

    private const val STORE_NAME_DISPLY_TAG = "display_tag"

    /**
     * 保存账户子文件夹展开/折叠状态
     */
    private const val STORE_NAME_FOLDERS_EXPEND = "sub_folders_expend"

    @JvmStatic
    val _accountFolderTagDisableFlow: Flow<Preferences>
        get() = DSUtil.getPrefDataStore(MailApp.getInstance(), STORE_NAME_DISPLY_TAG).data
            .catch { e ->
                SMLog.instance.errorWithTagAndThrowable("accountFolderTagDisableFlow", "", e)
                // After the error, collectors receive one empty set of preferences and the flow
                // ends, instead of the exception reaching them.
                emit(emptyPreferences())
            }

    val accountFoldersExpendFlow: Flow<Map<String, Boolean>>
        get() = DSUtil.getPrefDataStore(MailApp.getInstance(), STORE_NAME_FOLDERS_EXPEND).data
            .map { prefs ->
                val map = LinkedHashMap<String, Boolean>()
                // Entries whose value is not a Boolean are dropped. The LinkedHashMap keeps the
                // order that asMap gives.
                for ((key, value) in prefs.asMap()) {
                    if (value is Boolean) {
                        map[key.name] = value
                    }
                }
                map
            }

    suspend fun setMultiAccountFoldersExpend(emailExpendMap: Map<String, Boolean>) {
        // The write runs on the IO dispatcher as one edit transaction. Any failure is logged and
        // swallowed, so callers cannot tell whether it was saved.
        withContext(Dispatchers.IO) {
            try {
                val store = DSUtil.getPrefDataStore(MailApp.getInstance(), STORE_NAME_FOLDERS_EXPEND)
                store.edit { prefs ->
                    emailExpendMap.forEach { (timeStr, tag) ->
                        prefs.putAll()
                        // Each map key becomes a boolean key, overwriting any stored value. Keys
                        // not in the map keep their stored values.
                        prefs[booleanPreferencesKey(timeStr)] = tag
                    }
                }
            } catch (e: Throwable) {
                SMLog.instance.errorThrowable(e)
            }
        }
    }


}
