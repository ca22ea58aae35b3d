/*
 * Shares a boolean preferences key named "isVipEntry" and a named coroutine scope on the IO
 * dispatcher. Nothing here ever cancels that scope.
 */
package com.sina.mail.newcore.setting

import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

val VIP_ENTRY_KEY = booleanPreferencesKey("isVipEntry")

val entryIconScope = CoroutineScope(Dispatchers.IO + CoroutineName("EntryIconScope"))

