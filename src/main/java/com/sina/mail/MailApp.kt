/*
 * MailApp is the application object: it keeps process-wide paths, flags and the screens in front,
 * and prepares the app at launch. onCreate sets the log level, copies the web templates out of the
 * assets and, in the main process only, sets up file and logcat logging. In that process it then
 * fetches the database key, opens the greenDAO session, binds the tokenizer service and fills
 * MailCore's repositories. Last, it runs the launch command and registers the network and
 * screen-off receivers. Static callers reach the object through getInstance, which casts
 * BaseApp.instance, so it must run inside a MailApp process.
 */
package com.sina.mail

import org.apache.commons.validator.routines.DomainValidator
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.util.Log
import android.widget.Toast
import androidx.annotation.NonNull
import app.task.AccountGetter
import app.task.TaskManager
import app.core.AppInitializer
import appinit.AppHandle
import appinit.DebugConfig
import ch.qos.logback.classic.LoggerContext
import ch.qos.logback.classic.android.LogcatAppender
import ch.qos.logback.classic.encoder.PatternLayoutEncoder
import ch.qos.logback.classic.spi.ILoggingEvent
import ch.qos.logback.core.rolling.RollingFileAppender
import ch.qos.logback.core.CoreConstants
import ch.qos.logback.core.rolling.SizeAndTimeBasedRollingPolicy
import ch.qos.logback.core.rolling.SizeBasedTriggeringPolicy
import ch.qos.logback.core.util.FileSize
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.sina.lib.common.BaseApp
import com.sina.lib.common.async.ATManager
import com.sina.lib.common.util.ProcessUtil
import com.sina.lib.common.util.WebViewCrashHelper
import com.sina.mail.command.AppLaunchedCmd
import com.sina.mail.common.log.SMLog
import com.sina.mail.common.utils.LogUtils
import com.sina.mail.controller.EntryActivity
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.applocker.AppLockerExt
import com.sina.mail.controller.login.JMAuthenticatorFactoryImpl
import com.sina.mail.controller.readmail.MessageDayNightHelper
import com.sina.mail.core.MailCore
import com.sina.mail.core.SMEntity
import com.sina.mail.core.repo.DaoHolder
import com.sina.mail.core.repo.EmailSourceBus
import com.sina.mail.core.repo.SMAccountRepoImpl
import com.sina.mail.core.repo.SMAttachmentRepoImpl
import com.sina.mail.core.repo.SMContactRepoTotalImpl
import com.sina.mail.core.repo.SMFolderRepoImpl
import com.sina.mail.core.repo.SMICalendarRepoImpl
import com.sina.mail.core.repo.SMLocalDraftRepoImpl
import com.sina.mail.core.repo.SMMessageRepoImpl
import com.sina.mail.core.repo.SMSignatureRepoImpl
import com.sina.mail.fmcore.FMCore
import com.sina.mail.fmcore.rest.FMApiManager
import com.sina.mail.free.R
import com.sina.mail.jmcore.JMAuthorizer
import com.sina.mail.jmcore.JMCore
import com.sina.mail.lib.texttokenizer.TextTokenizerHelper
import com.sina.mail.lib.texttokenizer.TextTokenizerService
import com.sina.mail.model.dao.gen.DaoMaster
import com.sina.mail.model.dao.gen.DaoSession
import com.sina.mail.model.proxy.PushSettingsManager
import com.sina.mail.newcore.fmApiErrorInterceptorHandler
import com.sina.mail.newcore.fmApiErrorMsgParser
import com.sina.mail.util.DbKeyManager
import com.sina.mail.util.OaidUtil
import java.io.File
import java.security.GeneralSecurityException
import mail.db.MigrationOpenHelper
import org.slf4j.Logger
import org.slf4j.LoggerFactory

open class MailApp : BaseApp() {

    /**
     * Built during construction, before onCreate runs; onCreate passes its app to AppInitializer.
     */
    val handle = AppHandle(this)

    var currentActivity: SMBaseActivity? = null

    var entryActivity: EntryActivity? = null

    /** The entry screen while it routes; SMBaseActivity finishes it once another screen resumes. */
    @JvmField
    var resumedActivity: Activity? = null

    /** The screen that asks for a second back press before the app exits. */
    @JvmField
    var pausedActivity: Activity? = null

    /**
     * Holds the exception from the database key fetch; when it is set, onCreate has returned
     * before any database, MailCore or receiver setup.
     */
    var dbKeyError: Throwable? = null

    /**
     * Guards the MailCore assignments in onCreate so that a second pass on the same object does
     * not rebuild the repositories.
     */
    private var mailCoreReady = false

    /** The greenDAO session of the app's older tables (sinamail.db), opened in onCreate. */
    lateinit var daoSession: DaoSession

    /**
     * True only in the subclass whose runtime simple name is ENTMailApp; see isEntMailApp.
     */
    val isEnterpriseVersion: Boolean
        get() = isEntMailApp()

    /** The screen in front, as SMBaseActivity records it. */
    val topActivity: SMBaseActivity?
        get() = currentActivity

    /** The app's client id, signing key and sign-in return address at its own service. */
    val appId: String = "freemail-android"
    val appKey: String = "freemail-android-key"
    val callbackUrl: String
        get() = if (isEntMailApp()) "http://mail.corp.example/callback"
        else "https://mail.portal.example/client/mobile/callback.php"

    /**
     * Delegates to the static getStorageDir: the cache folder when useCache is true, otherwise the
     * files folder.
     */
    fun getStoragePath(useCache: Boolean): String = getStorageDir(useCache)

    /** Whether an account that buys off the ads is signed in (hasAdFreeAccount). */
    fun isAdFree(): Boolean = app.account.hasAdFreeAccount()

    /**
     * Looks the status bar height up by name among the platform's own dimensions; an id of 0 means
     * the platform lacks it, and the method then returns 0 instead of throwing.
     */
    fun getStatusBarHeight(): Int {
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    companion object {
        /**
         * Nullable, but starts as false, so a caller reading it before any assignment gets false,
         * not null.
         */
        var isDebug: Boolean? = false

        /** Set once the user accepts the privacy protocol. */
        var privacyAgreed: Boolean = false

        @JvmStatic
        fun getClientId(): String = if (isEntMailApp()) "" else ""

        @JvmStatic
        fun getClientSecret(): String = if (isEntMailApp()) "" else ""

        /**
         * Set in onCreate to the files folder plus a separator; the log folder path is built from
         * it.
         */
        var storagePath : String? = null

        /** The folder of the app's log files, set in onCreate. */
        @JvmField
        var logPath: String? = null

        /** The web page templates (the assets' webbase/ folder, copied out in onCreate) and the URL their pages resolve against. */
        @JvmField
        var webBasePath: String? = null

        @JvmField
        var webBaseUrl: String = "file:///android_asset/webbase/"

        /**
         * Needs getInstance, so it is usable only after the application object exists.
         */
        @JvmStatic
        fun getStorageDir(useCache:Boolean):String = if(useCache) getInstance().cacheDir.absolutePath else getInstance().filesDir.absolutePath

        /**
         * The cast throws ClassCastException when BaseApp.instance holds an object that is not a
         * MailApp.
         */
        @NonNull
        @JvmStatic
        fun getInstance() = BaseApp.instance as MailApp

        /**
         * Aliases that return the same object as getInstance.
         */
        @JvmStatic
        fun getInstance2() = getInstance()

        @JvmStatic
        fun getInstance3() = getInstance()

        /**
         * The JvmName keeps this getter's JVM name apart from the static getInstance method, whose
         * signature it would otherwise share.
         */
        val instance: MailApp
            @JvmName("instanceValue") get() = getInstance()

        @JvmStatic
        fun isEntMailApp(): Boolean {
            // Compares the runtime class's simple name, so only an object of a class named exactly
            // ENTMailApp counts; MailApp itself and any other subclass return false.
            return getInstance()::class.java.simpleName == "ENTMailApp"
        }

        @JvmStatic
        fun getScreenSize(activity: Activity): IntArray {
            val dm = activity.resources.displayMetrics
            return intArrayOf(dm.widthPixels, dm.heightPixels)
        }

        /**
         * Runs once, when the companion class is first loaded, so every SmartRefreshLayout built
         * later gets these defaults; each lambda ignores its context arguments and builds the
         * header or footer on the application context.
         */
        init {
            SmartRefreshLayout.setDefaultRefreshHeaderCreator { _, _ ->
                ClassicsHeader(getInstance())
            }
            SmartRefreshLayout.setDefaultRefreshFooterCreator { _, _->
                ClassicsFooter(getInstance())
            }
        }
    }

    /**
     * An empty SMEntity implementation handed to MailCore as its callbacks.
     */
    class MailCoreCallbacks : SMEntity

    /** The account getter that ATManager and TaskManager wait for; the current account comes from the account repository. */
    class AccountGetterImpl : AccountGetter

    /**
     * Runs in every process the app starts; the work before the process-name check applies to all
     * of them.
     */
    override fun onCreate() {
        super.onCreate()

        // Set first, so code that logs through LogUtils during the rest of startup writes warnings
        // and above only.
        LogUtils.debug = false
        LogUtils.level = Log.WARN
        // The service's own domains (MailDomainChecker) end in .example, a name the address
        // validator's TLD list lacks; the list takes additions once a process, before its first use.
        runCatching { DomainValidator.updateTLDOverride(DomainValidator.ArrayType.GENERIC_PLUS, arrayOf("example")) }

        // filesDir, not cacheDir, so the storage and log folders are not cleared as cache.
        val storageDir = getStorageDir(false)
        MailApp.storagePath = storageDir + File.separator + ""
        // Every launch copies each entry listed under the webbase asset folder into
        // filesDir/webbase, overwriting earlier copies; a null listing skips the copy and leaves
        // an empty folder.
        webBasePath = File(filesDir, "webbase").apply {
            mkdirs()
            assets.list("webbase")?.forEach { name ->
                assets.open("webbase/$name").use { input -> File(this, name).outputStream().use { input.copyTo(it) } }
            }
        }.absolutePath

        // Installed only once the privacy protocol is accepted, and in every process, since this
        // check comes before the process-name test.
        if (PushSettingsManager.isPrivacyProtocolAccepted()) {
            //webview crash
            WebViewCrashHelper.install(this)
        }

        // only init in main process
        if (packageName == ProcessUtil.getProcessName(this)) {
            // The process name equals the package name only in the main process; services in other
            // processes skip all of the setup below.
            OaidUtil.loadOaid()

            AppInitializer.init(handle.app)

            // ATManager and TaskManager each get their own AccountGetterImpl instance.
            with(ATManager.getInstance()) {
                accountGetter = AccountGetterImpl()
            }
            TaskManager.getInstance().currentAccountGetter = AccountGetterImpl()

            val logcatEnable = DebugConfig.logcatEnabled

            val logDirPath = storagePath + File.separator
            // Published in the companion so other code can find the log files.
            logPath = logDirPath
            // init log
            val loggerFactory = LoggerFactory.getILoggerFactory() as LoggerContext
            // reset
            loggerFactory.stop()
            // create PatternLayoutEncoder
            val ple = PatternLayoutEncoder().apply {
                setContext(loggerFactory)
                pattern = ""
                start()
            }
            // create rollingFileAppender
            val rollingFileAppender = RollingFileAppender<ILoggingEvent>().apply appender@{
                setContext(loggerFactory)
                encoder = ple
                file = logDirPath + "mailapp.log"
                // One policy serves as both rolling and triggering policy: the file rolls when the
                // day changes or when it passes the size limit, and the %i index counts the files
                // within a day, as in mailapp-<day>.0.log, then mailapp-<day>.1.log.
                val smallSizePolicy = SizeAndTimeBasedRollingPolicy<ILoggingEvent>().apply {
                    // Rolling policy configuration
                    fileNamePattern = logDirPath + "mailapp-%d{yyyy-MM-dd}.%i.log"

                    // Keeps eight periods, here days, of rolled files; older ones are deleted when
                    // the file rolls.
                    maxHistory = 8

                    // Trigger policy configuration: the sizes are blank here, and FileSize.valueOf("")
                    // throws, so the library's own defaults stand in (10 MB a file, no total cap)
                    setMaxFileSize(FileSize(SizeBasedTriggeringPolicy.DEFAULT_MAX_FILE_SIZE))

                    setTotalSizeCap(FileSize(CoreConstants.UNBOUNDED_TOTAL_SIZE_CAP))

                    // The policy reads the active file name from its parent appender, so the
                    // parent and context must be set before start().
                    setParent(this@appender)

                    setContext(loggerFactory)

                    // start
                    start()
                }

                // small file rolling policy
                rollingPolicy = smallSizePolicy

                // trigger policy
                triggeringPolicy = smallSizePolicy

                // start
                start()
            }

            // create consoleAppender
            val consoleAppender = PatternLayoutEncoder().apply {
                setContext(loggerFactory)
                pattern = ""
                start()
            }

            // consoleAppender2
            val consoleAppender2 = LogcatAppender().apply {
                setContext(loggerFactory)
                encoder = consoleAppender
                start()
            }

            // add to logger
            val rootLogger = LoggerFactory.getLogger(Logger.ROOT_LOGGER_NAME) as ch.qos.logback.classic.Logger
            rootLogger.addAppender(rollingFileAppender)
            if (logcatEnable) rootLogger.addAppender(consoleAppender2)


            // A key failure records the error, logs it and returns from onCreate, so daoSession
            // stays uninitialized and any later access to it throws
            // UninitializedPropertyAccessException.
            val dbRawKey = try {
                DbKeyManager.getDbKey(this)
            } catch (e: GeneralSecurityException) {
                dbKeyError = e
                SMLog.instance.errorWithTagAndThrowable("", "getDbRawKey error 1", e)
                return
            }

            // Getting the writable database opens or creates sinamail.db on the calling thread,
            // here the main thread during launch.
            daoSession = DaoMaster(MigrationOpenHelper(this, "sinamail.db").writableDb).newSession()

            // 初始化分词服务
            with(TextTokenizerHelper) {
                appContext = this@MailApp
                // Binds only when there is no binder yet; BIND_AUTO_CREATE starts the service if
                // it is not running.
                if (binderConnection?.binder == null) {
                    binderConnection =
                        TextTokenizerHelper.BinderConnection(null, null)
                    bindService(
                        Intent(this@MailApp, TextTokenizerService::class.java),
                        binderConnection!!,
                        BIND_AUTO_CREATE
                    )
                }
            }

            // The core classes that MailCore's AuthorizerRegistry is built from.
            val dependsCore = setOf(
                    FMCore::class.java,
                    JMCore::class.java
            )

            // MailCore 只初始化一次
            if (!mailCoreReady) {
                mailCoreReady = true
                MailCore.application = this
                MailCore.callbacks = MailCoreCallbacks()
                MailCore.mDbEncrypted = dbRawKey
                // injectorHelper must be assigned before the repositories below, since most of
                // them are built from it.
                MailCore.injectorHelper = MailCore.AuthorizerRegistry(dependsCore)
                MailCore.accountRepo = SMAccountRepoImpl(MailCore.injectorHelper)
                MailCore.accountEventRepo = EmailSourceBus()
                MailCore.folderRepo = SMFolderRepoImpl(MailCore.injectorHelper)
                MailCore.addressRepo = DaoHolder()
                MailCore.messageRepo = SMMessageRepoImpl(MailCore.injectorHelper)
                MailCore.localDraftRepo = SMLocalDraftRepoImpl(MailCore.injectorHelper)
                MailCore.attachmentRepo = SMAttachmentRepoImpl(MailCore.injectorHelper)
                MailCore.calendarRepo = SMICalendarRepoImpl()
                MailCore.contactRepo = SMContactRepoTotalImpl(MailCore.injectorHelper)
                MailCore.signatureRepo = SMSignatureRepoImpl(MailCore.injectorHelper)
            }

            // Assigned after the MailCore setup and before the launch command runs.
            JMAuthorizer.authenticatorFactory = JMAuthenticatorFactoryImpl()

            // The REST error handlers are in place before AppLaunchedCmd runs.
            with(FMApiManager) {
                errorInterceptor = fmApiErrorInterceptorHandler
                errorMsgParser = fmApiErrorMsgParser
            }

            // 启动命令执行
            AppLaunchedCmd().execute()

            AppInitializer.init(handle.app)

            // The connectivity broadcast is registered at runtime and reaches NetworkReceiver only
            // while this process lives.
            getInstance().registerReceiver(NetworkReceiver(), IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
            // Screen-off broadcasts reach only receivers registered at runtime, so this one is not
            // declared in the manifest.
            getInstance().registerReceiver(ScreenOffReceiver(), IntentFilter().apply {
                addAction(Intent.ACTION_SCREEN_OFF)
            })

            MessageDayNightHelper().observeMessageDetail()

        }
    }

    inner class NetworkReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Shows the error only when no network is connected and activityCount is above zero;
            // otherwise the broadcast is ignored.
            if (getNetworkType() == -1 && activityCount > 0) {
                val appContext = getInstance()
                Toast.makeText(appContext, appContext.getString(R.string.NETWORK_ERROR), Toast.LENGTH_SHORT).show()
            }
        }
    }

    inner class ScreenOffReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Checks the action again, so any other intent delivered here is ignored.
            if (Intent.ACTION_SCREEN_OFF == intent.action) {
                AppLockerExt.checkListener()
            }
        }
    }

    fun getNetworkType(): Int {
        val mConnectivityManager = getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager
        val mNetworkInfo = mConnectivityManager.activeNetworkInfo
        // Gives the active network's type when it is connected; no active network, or one that is
        // still connecting, gives -1, the value NetworkReceiver tests.
        return mNetworkInfo?.takeIf { it.isConnected }?.type ?: -1
    }

    /** Brings the app's task to the front, as a tap on the foreground-service notification does. */
    fun bringToFront() {
        (getSystemService(Context.ACTIVITY_SERVICE) as android.app.ActivityManager).appTasks.firstOrNull()?.moveToFront()
    }

}
