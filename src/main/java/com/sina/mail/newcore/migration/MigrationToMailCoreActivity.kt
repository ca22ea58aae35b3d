/*
 * Runs a one-time move of old account data and files behind a page the user cannot back out of. On
 * creation a lifecycle coroutine reads the old accounts and file paths, passes the accounts to the
 * view model's migrate on the IO dispatcher, migrates the files, then sorts the per-account
 * results into three outcomes: every account already logged in, some failed, or success. The first
 * and last outcomes delete the old cache and close the page. A read error or partial failure shows
 * two buttons, close or clear-and-skip, and the shared migrating flag makes the clear button do
 * nothing while the coroutine runs.
 */
package com.sina.mail.newcore.migration

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.sina.lib.common.BaseActivity
import com.sina.mail.common.log.SMLog
import com.sina.mail.core.DuplicateAuthException
import com.sina.mail.core.MailAccount
import com.sina.mail.databinding.ActivityMigrationToMailCoreBinding
import com.sina.mail.free.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

class MigrationToMailCoreActivity : BaseActivity() {

    private val logger: SMLog by lazy { SMLog("MigrateToMailCore") }

    /**
     * Inflated lazily on first use, which is the setContentView call in onCreate.
     */
    private val binding: ActivityMigrationToMailCoreBinding by lazy { ActivityMigrationToMailCoreBinding.inflate(layoutInflater) }
    private val viewModel: MigrationViewModel by viewModels()

    /**
     * Set by the migration coroutine for the length of its run and read by launchIfNotMigrating,
     * so the clear button cannot delete the cache mid-migration.
     */
    private val migrating = AtomicBoolean(false)

    companion object {

        // Drops the old cache and closes the page, unless a migration is still running
        fun launchIfNotMigrating(activity: MigrationToMailCoreActivity) {
            if (!activity.migrating.get()) {
                // The deletion is launched on the activity's lifecycle scope, so it is tied to
                // this page rather than to the click.
                activity.lifecycleScope.launchWhenCreated {
                    activity.viewModel.deleteOldCache()
                    activity.finish()
                }
            }
        }
    }


    /**
     * Back presses are ignored, so the page closes only through the buttons or the coroutine's own
     * finish calls.
     */
    override fun onBackPressed() {
        //just block back key
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Keeps the screen awake for as long as this window is shown, so the device does not sleep
        // during a long migration.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding.firstItem.button.setText(getString(R.string.done))
        binding.firstItem.button.setOnClickListener { finish() }
        binding.secondItem.button.setText("忽略并清除旧数据")
        // These listeners stay as set here; the failure states below change only the button texts
        // and visibility.
        binding.secondItem.button.setOnClickListener { launchIfNotMigrating(this) }

        lifecycleScope.launchWhenCreated { 
            try {
                if (!migrating.compareAndSet(false, true)) return@launchWhenCreated
                // A failure in either fetch, or in releaseOpenedDb, lands in the same catch;
                // releaseOpenedDb runs only after both reads succeed.
                val (oldAccounts, oldFilePaths) = try {
                    val accounts = viewModel.fetchOldAccountData()
                    val filePaths = fetchOldFilePaths()
                    releaseOpenedDb()
                    accounts to filePaths
                } catch (error: Throwable) {
                    binding.statusText.setText(
                        "账号缓存文件读取失败\n\n" +
                                "点击\"关闭\"按钮会退出迁移流程，下次重启时会再次尝试迁移账号登录状态；\n\n" +
                                "点击\"忽略并清除缓存\"按钮会在本机删除掉旧的缓存文件并跳过迁移流程，您可以重新登录账号从服务器同步数据"
                    )
                    binding.progressBar.visibility = View.GONE
                    binding.firstItem.button.visibility = View.VISIBLE
                    binding.secondItem.button.visibility = View.VISIBLE
                    binding.firstItem.button.text = "关闭"
                    binding.secondItem.button.text = "忽略并清除缓存"
                    return@launchWhenCreated
                }

                // With no old accounts there is nothing to migrate, so the collected file paths
                // are never passed to migrateOldFiles.
                if (oldAccounts.isEmpty()) {
                    logger.info("delete and finish for empty old")
                    viewModel.deleteOldCache()
                    finish()
                    return@launchWhenCreated
                }

                binding.statusText.setText("正在迁移，请不要退出该页面")
                binding.progressBar.visibility = View.VISIBLE
                binding.firstItem.button.visibility = View.GONE
                binding.secondItem.button.visibility = View.GONE

                // The stores are read and written off the main thread, where Room refuses them.
                val result = withContext(Dispatchers.IO) { viewModel.migrate(oldAccounts) }
                val duplicatedAuthAccountNames = LinkedHashSet<String>()
                val succeedMap = mutableMapOf<String, MailAccount>()

                // Each name lands in at most one bucket: successes go to succeedMap,
                // DuplicateAuthException goes to the duplicate set, and any other failure is only
                // logged.
                result.forEach { (name: String, res: Result<MailAccount>) ->
                    when {
                        res.isSuccess -> {
                            succeedMap[name] = res.getOrThrow()
                        }
                        res.exceptionOrNull() is DuplicateAuthException -> {
                            duplicatedAuthAccountNames.add(name)
                            res.exceptionOrNull()?.also {
                                logger.errorWithThrowable("$name mig failed", it)
                            }
                        }
                        else -> {
                            res.exceptionOrNull()?.also { logger.errorWithThrowable("$name mig failed", it) }
                        }
                    }
                }

                // Old files are migrated whatever the per-account results are, including when some
                // accounts failed; the files are moved or copied off the main thread.
                withContext(Dispatchers.IO) { migrateOldFiles(oldFilePaths) }

                when {
                    // Example with three accounts: all three duplicate, so 3 == 3 and this branch
                    // runs.
                    duplicatedAuthAccountNames.size == result.size -> {
                        logger.info("complete all duplicate auth ${duplicatedAuthAccountNames.size}")
                        viewModel.deleteOldCache()
                        binding.statusText.setText("旧缓存的账号已经全部登录了")
                        binding.progressBar.visibility = View.GONE
                        finish()
                    }
                    // Example: one success, one duplicate and one other failure give 1 + 1 = 2,
                    // not 3, so this branch runs and the failed name is logged.
                    succeedMap.size + duplicatedAuthAccountNames.size != result.size -> {
                        val leftAccounts = result.keys.toMutableSet()
                        leftAccounts.removeAll(succeedMap.keys)
                        leftAccounts.removeAll(duplicatedAuthAccountNames)
                        logger.info("failed ${leftAccounts.joinToString()}")
                        binding.statusText.setText(
                            "部分账号迁移失败\n" +
                                    "点击\"关闭\"按钮会退出迁移流程，下次重启时会再次尝试迁移这些账号的登录状态；\n" +
                                    "点击\"忽略并清除缓存\"按钮会在本机删除掉旧的缓存文件并跳过迁移流程，您可以重新登录账号从服务器同步数据"
                        )
                        binding.progressBar.visibility = View.GONE
                        binding.firstItem.button.visibility = View.VISIBLE
                        binding.secondItem.button.visibility = View.VISIBLE
                        binding.firstItem.button.text = "关闭"
                        binding.secondItem.button.text = "忽略并清除缓存"

                    }
                    else -> {
                        logger.info("complete succeed ${succeedMap.size}, duplicate auth ${duplicatedAuthAccountNames.size}")
                        viewModel.deleteOldCache()
                        binding.statusText.setText("迁移成功")
                        binding.progressBar.visibility = View.GONE
                        val infoList = succeedMap.values.toList()
                        withContext(Dispatchers.IO) { refreshAfterSucceed(infoList) }
                        // Waits 200 ms after the refresh before closing the page.
                        delay(200)
                        finish()
                    }
                }
            } finally {
                migrating.set(false)
            }
        }
    }

    override fun onDestroy() {
        // Launched on a new main-dispatcher scope rather than lifecycleScope, so the release is
        // not cancelled along with this activity's lifecycle.
        CoroutineScope(Dispatchers.Main).launch {
            releaseOpenedDb()
        }
        super.onDestroy()
    }
}
