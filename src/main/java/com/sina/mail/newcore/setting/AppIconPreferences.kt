package com.sina.mail.newcore.setting

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Which launcher icon the user chose: the VIP entry or the normal one (the default). Kept in
 * EntryIcon's store ("appEntry"), which the settings' app-icon row reads too.
 */
object AppIconPreferences {

    @Volatile
    private var pendingSave: Job? = null

    /** Waits for a save still under way, so a read just after it sees the new choice. */
    suspend fun isVipEntryIcon(): Boolean {
        pendingSave?.join()
        return getEntryIconState()
    }

    @JvmStatic
    fun saveAppEntry(vip: Boolean) {
        pendingSave = entryIconScope.launch { com.sina.mail.newcore.setting.saveAppEntry(vip) }
    }
}
