/*
 * Implements two callbacks. As a Function it reports whether a SupportSQLiteDatabase is read-only.
 * As an OAID listener it stores a changed OAID in OaidUtil and writes it to OaidUtil's cache file.
 */
package androidx.appcompat.widget

import android.net.Uri
import androidx.arch.core.util.Function
import androidx.sqlite.db.SupportSQLiteDatabase
import com.sina.mail.common.log.SMLog
import com.sina.mail.core.utils.writeText
import com.sina.mail.util.OaidUtil
import com.umeng.commonsdk.listener.OnGetOaidListener

class OaidRefreshListener : Function<Any?, Any?>, OnGetOaidListener {
    override fun apply(input: Any?): Any? {
        return (input as SupportSQLiteDatabase).isReadOnly
    }
    override fun onGetOaid(result: String?) {
        SMLog.i("OaidUtil", "refresh result:$result")
        // A null or unchanged result is ignored, so the file is rewritten only on change.
        if (result == null || OaidUtil.oaid == result) {
            return
        }
        // Memory is updated before the write, so a failed write leaves memory and file out of
        // step.
        OaidUtil.oaid = result
        try {
            result.writeText(OaidUtil.oaidCacheFile, overwrite = true)
        } catch (e: Exception) {
            SMLog.e("OaidUtil", "save file fail", e)
        }
    }

    companion object {
        @JvmStatic
        fun appendUri(prefix: String, uri: Uri): String {
            return StringBuilder(prefix).append(uri).toString()
        }
    }
}
