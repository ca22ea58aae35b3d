package app.netdisk

import com.sina.lib.common.util.SMLogger
import com.sina.mail.vdiskuploader.VDiskUploader

/**
 * Routes VDiskUploader log calls to SMLogger: errors are logged with their throwable, info goes to
 * the debug log, and debug calls produce no output.
 */
class UploaderLogger : VDiskUploader.Logger {
    override fun logError(tag: String, msg: String, t: Throwable?) {
        SMLogger.getInstance().logMessageWithThrowable(tag, msg, t)
    }

    override fun logInfo(tag: String, msg: String) {
        SMLogger.getInstance().logDebug(tag, msg)
    }

    override fun logDebug(tag: String, msg: String, t: Throwable?) {
    }
}
