package com.sina.mail.controller.netdisk.upload

import com.sina.lib.common.util.HttpLogger
import com.sina.mail.vdiskuploader.VDiskUploader

/**
 * Only errors reach HttpLogger, tagged "VDiskUploader".
 */
class NetDiskUploadLogger : VDiskUploader.Logger2 {

    override fun info(msg: String) {
        // info messages are ignored
    }

    override fun error(msg: String, throwable: Throwable?) {
        HttpLogger.getInstance().logError("VDiskUploader", msg, throwable)
    }
}
