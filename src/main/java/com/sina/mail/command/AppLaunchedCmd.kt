/*
 * Start-up work for a launched app, run in order. It runs one-time commands and migrates two news
 * display preferences. It runs the version check and message list command, then wires shared
 * download and upload singletons. It initialises accounts and mail managers. Singleton setup is
 * guarded so values already present are kept. Manager initialisation waits until the privacy
 * protocol is accepted.
 */
package com.sina.mail.command

import android.content.Context
import app.netdisk.NetDiskAuth
import app.netdisk.callback.DownloaderSetup
import com.sina.lib.common.BaseApp
import com.sina.lib.common.command.BaseCommand
import com.sina.mail.MailApp
import com.sina.mail.controller.maillist.MessageListCommand
import com.sina.mail.controller.netdisk.upload.NetDiskUploadLogger
import com.sina.mail.core.MailCore
import com.sina.mail.core.transfer.download.DownloadManager
import com.sina.mail.fmcore.rest.FMApiManager
import com.sina.mail.model.proxy.AccountProxy
import app.account.SettingsMenuBuilder
import com.sina.mail.util.FreeMailApiClient
import com.sina.mail.vdiskuploader.VDiskUploader
import com.sina.mail.vdiskuploader.core.Engine
import com.sina.mail.vdiskuploader.db.UploadDb
import downloader.DownloaderFactory
import vdisk.uploader.FileStore
import app.core.AppInitializer

open class AppLaunchedCmd : BaseCommand(false, null) {

    private fun executeOneTimeCommands() {
        FirstTimeLaunchCmd().execute()
    }

    /**
     * Runs while the marker pref is false. It sets the marker true, turns the financial news
     * client display off, and removes the old key from the commonCategory preferences. Later
     * launches see the marker and skip this.
     */
    private fun setFirstTimeFinancialShow() {
        if (!SettingsMenuBuilder.getInstance().getBooleanPref(
                "commonCategory",
                "settingDefaultFalseFinancialShowKey"
            )
        ) {
            SettingsMenuBuilder.getInstance().putPref(
                "commonCategory",
                "settingDefaultFalseFinancialShowKey",
                true
            )
            SettingsMenuBuilder.getInstance().putPref(
                "commonCategory",
                "showFinancialNewsClientKey",
                false
            )

            BaseApp.instance.getSharedPreferences("commonCategory", Context.MODE_PRIVATE)
                .edit().remove("settingDefaultFinancialShowKey").apply()
        }
    }

    /**
     * Same one-shot migration for the Sina news display, with its own marker and old key.
     */
    private fun setFirstTimeSinaNewsShow() {
        if (!SettingsMenuBuilder.getInstance().getBooleanPref(
                "commonCategory",
                "settingDefaultFalseSinaNewsShowKey"
            )
        ) {
            SettingsMenuBuilder.getInstance().putPref(
                "commonCategory",
                "settingDefaultFalseSinaNewsShowKey",
                true
            )
            SettingsMenuBuilder.getInstance().putPref(
                "commonCategory",
                "showSinaNewClientKey",
                false
            )

            BaseApp.instance.getSharedPreferences("commonCategory", Context.MODE_PRIVATE).edit()
                .remove("settingDefaultSinaNewsShowKey").apply()
        }
    }

    /**
     * Written on every launch, not only the first.
     */
    private fun setNotificationEnableLaunched() {
        SettingsMenuBuilder.getInstance().putPref(
            "commonCategory",
            "NotificationEnableLaunched",
            true
        )
    }

    override fun execute(): Boolean {
        // When the base command refuses, no start-up step runs and false is returned.
        if (!super.execute()) {
            return false
        }

        executeOneTimeCommands()

        setFirstTimeFinancialShow()
        setFirstTimeSinaNewsShow()
        setNotificationEnableLaunched()

        CheckVersionCodeCmd().execute()

        MessageListCommand().execute()

        val downloadExecutor = DownloaderFactory()
        // A failed read of the factory is taken as not yet set, so a factory that already exists
        // is kept.
        if (runCatching { DownloadManager.downloaderFactory }.isFailure) {
            DownloadManager.downloaderFactory = downloadExecutor
        }

        val app = MailApp.getInstance()
        val provider = NetDiskAuth()
        val normalClients = FreeMailApiClient.getInstance()
        // Fills the shared client only when empty, so repeated launches reuse one instance.
        if (normalClients.client == null) {
            normalClients.client = FMApiManager.normalOkHttpClient
        }
        val normalOkHttpClient = normalClients.client!!
        // getInstance is called again for the upload client, which is filled the same way as the
        // normal client.
        val uploadClients = FreeMailApiClient.getInstance()
        if (uploadClients.uploadClient == null) {
            uploadClients.uploadClient = FMApiManager.uploadOkHttpClient
        }
        val uploadOkHttpClient = uploadClients.uploadClient!!
        val uploadCallback = NetDiskUploadLogger()
        // The uploader is only set up once
        if (runCatching { VDiskUploader.appContext }.isFailure) {
            // All six uploader fields are set together inside the guard. The engine receives both
            // HTTP clients.
            VDiskUploader.appContext = app
            VDiskUploader.config = provider
            VDiskUploader.cacheHelper = FileStore(app)
            VDiskUploader.dao = UploadDb.INSTANCE.uploadDao()
            VDiskUploader.engine = Engine(normalOkHttpClient, uploadOkHttpClient)
            VDiskUploader.logger = uploadCallback
        }
        // The downloader (netdisk files and attachments) is set up by its setup object, once.
        DownloaderSetup

        // AccountProxy init runs on every launch. Everything in the following block runs only
        // after the privacy protocol has been accepted.
        AccountProxy.getInstance().init()
        if (SettingsMenuBuilder.getInstance().isPrivacyProtocolAccepted()) {
            AppInitializer.init(MailApp.getInstance())
            MailCore.contactManager().init()
            MailCore.messageManager().init()
            AccountProxy.getInstance().refreshAccounts()
            MailCore.folderManager().init()
            MailCore.attachmentManager().init()
        }

        // Returns true even when the privacy protocol is not accepted and the managers were
        // skipped.
        return true
    }
}
