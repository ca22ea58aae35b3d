/*
 * Singleton no-argument factory that builds a new DownloadOptionsHelper on each call rather than
 * sharing one instance.
 */
package com.sina.mail.controller.transfer.download

import app.mail.client.controller.transfer.download.helper.DownloadOptionsHelper

/**
 * DownloadOptionsHelper 工厂
 */
object DownloadOptionsHelperFactory : () -> DownloadOptionsHelper {
    override fun invoke(): DownloadOptionsHelper {
        return DownloadOptionsHelper()
    }
}
