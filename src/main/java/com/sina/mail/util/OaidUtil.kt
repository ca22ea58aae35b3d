/*
 * Returns the oaid value from the in-memory field first, then from a UTF-8 cache file under
 * filesDir. A value read from the file is stored in the field, so later calls skip disk.
 */
package com.sina.mail.util

import com.sina.mail.MailApp
import com.sina.mail.common.log.SMLog
import com.sina.mail.common.utils.LogUtils
import com.sina.mail.core.utils.readTextUtf8
import java.io.File
import java.io.FileInputStream

object OaidUtil {

    internal var oaid: String? = null

    /**
     * The path is built on first access, which needs MailApp's instance to be available by then.
     */
    internal val oaidCacheFile: File by lazy { File(MailApp.getInstance().filesDir, "sm_oaid_cache") }

    fun loadOaid(): String? {
        var oaidLocal = oaid
        return if(oaidLocal!=null){
            LogUtils.logInfo("OaidUtil", "get oaid from mem")
            oaidLocal
        }else{
            if(oaidCacheFile.exists()){
                try {
                    oaidLocal = FileInputStream(oaidCacheFile).readTextUtf8()
                } catch (e: Exception) {
                    SMLog.instance.errorWithTagAndThrowable("OaidUtil", "get oaid from file fail", e)
                    // A read error returns null without caching anything, so the next call tries
                    // the file again.
                    return null
                }
            }
            // A missing file leaves oaidLocal null, and the field stays unset.
            if(oaidLocal!=null){
                LogUtils.logInfo("OaidUtil", "get oaid from file")
                oaid = oaidLocal
            } else LogUtils.logInfo("OaidUtil", "get oaid no cache")

            oaidLocal
        }
    }

}
