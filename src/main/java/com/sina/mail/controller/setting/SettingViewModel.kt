/*
 * Totals the bytes of all stored mail body files off the main thread and posts the formatted size
 * into a LiveData supplied by the caller.
 */
package com.sina.mail.controller.setting

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util.common.CommonUtils
import com.sina.mail.MailApp
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SettingViewModel : ViewModel() {

    suspend fun obCacheSize(size: MutableLiveData<String>) {
        withContext(Dispatchers.IO) {
            var count: Long = 0
            // Sum the sizes of all stored mail body files
            val lite = MailApp.getInstance2().daoSession.gdMessageDao.loadAll()
            lite.forEach { message ->
                val f = File(message.absoluteBodyFilePath)
                // Messages whose body file is missing add nothing, so an empty table yields a
                // formatted zero.
                if (f.exists()) {
                    count += f.length()
                }
            }
            // LiveData.value may only be set on the main thread, hence the switch back before
            // posting.
            withContext(Dispatchers.Main) {
                size.value = CommonUtils.formatFileSizeDecimal(count.toDouble())
            }
        }
    }

}
