/*
 * Adapts the uploader's logging callbacks so that only errors are recorded, through HttpLogger;
 * debug and info messages are dropped.
 */
package com.sina.mail.controller.netdisk.upload

import com.sina.lib.common.util.HttpLogger
import com.sina.mail.vdiskuploader.VDiskUploader

class NetDiskUploadLogger : VDiskUploader.Logger {

    override fun logDebug(tag: String, msg: String, t: Throwable?) {
    }

    override fun logInfo(tag: String, msg: String) {
        // info messages are ignored
    }

    override fun logError(tag: String, msg: String, t: Throwable?) {
        // The incoming tag is replaced with a fixed one, so every uploader error shares one tag.
        HttpLogger.getInstance().logError("VDiskUploader", msg, t)
    }
}
