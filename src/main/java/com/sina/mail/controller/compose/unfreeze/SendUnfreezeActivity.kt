/*
 * Fetches the freeze status of an account's sending ability and, depending on it, shows a blocking
 * notice, an entry page or the completion page. The fetched status is kept in unfreezeStatus, and
 * its token goes into every verification call, so these only work after loadData has succeeded.
 * From the entry page, goToNextStep either pushes the mobile code input page or, when no mobile is
 * bound, opens a web binding page followed by a dialog that asks the server to verify without a
 * code. showCompletePage clears the back stack and puts the completion page in the container.
 */
package com.sina.mail.controller.compose.unfreeze

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import common.CoroutineResults
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.lib.common.util.SecurityUtils
import com.sina.mail.controller.login.NetSafeCheckWebActivity
import com.sina.mail.controller.mobileverify.BaseMobileVerifyActivity
import com.sina.mail.controller.mobileverify.MobileVerifyInputFragment
import com.sina.mail.controller.setting.FeedbackActivity
import com.sina.mail.fmcore.ApiException
import com.sina.mail.fmcore.rest.pojo.UnfreezeStatus2
import com.sina.mail.free.R
import com.sina.mail.newcore.account.AccountModel
import com.sina.mail.newcore.account.FMAccountVM
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Screen for lifting the freeze on sending mail from an account.
 */
class SendUnfreezeActivity : BaseMobileVerifyActivity(), SendUnfreezeEntryFragment.Host {

    /**
     * viewModels() scopes the FMAccountVM to this activity, so it outlives configuration changes.
     */
    private val viewModel: FMAccountVM by viewModels()

    /**
     * A missing extra yields an empty address, which is still passed unchanged to every view-model
     * call.
     */
    private val email by lazy {
        intent.getStringExtra(EXTRA_EMAIL) ?: ""
    }

    /**
     * Set only by loadData on success and null until then, in which case the verification
     * overrides throw and goToNextStep returns without doing anything.
     */
    var unfreezeStatus: UnfreezeStatus2? = null
        private set

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        setupToolbar(binding.toolbarLayout.toolbar, "解除外发冻结")
        binding.toolbarLayout.toolbar.subtitle = email
        // On a restore, the FragmentManager brings back the fragments itself and loadData() reuses
        // the entry page, so only the status is fetched again.
        lifecycleScope.launch {
            loadData()
        }
    }

    /**
     * Verifies the code typed by the user together with the ticket from the input page, using the
     * token from the last fetched status.
     */
    override suspend fun verifyCode(code: String, ticket: String): Result<Unit> {
        val state = unfreezeStatus ?: throw RuntimeException("state null")
        return viewModel.verifyCode(email, state.token, code, ticket)
    }

    override fun showCompletePage() {
        // Popping with a null name and INCLUSIVE removes every back stack entry, so the input page
        // pushed by goToNextStep is gone and Back leaves the activity instead of returning to it.
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        val transaction = supportFragmentManager.beginTransaction()
        val fragment = SendUnfreezeCompleteFragment()
        fragment.arguments = Bundle()
        transaction.replace(binding.fragmentContainer.id, fragment, "complete")
        // commitAllowingStateLoss lets this run from coroutine or dialog callbacks even after
        // state has been saved, at the cost of the transaction being lost if the activity is then
        // recreated.
        transaction.commitAllowingStateLoss()
    }

    override suspend fun reqCode(mobile: String): Result<MobileVerifyInputFragment.VerifyParam> {
        val state = unfreezeStatus ?: throw RuntimeException("state null")
        // map converts only a success and passes a failure through unchanged; the upload fields
        // from the response are handed to the input page for its upstream SMS option.
        return viewModel.requestMobileCode(email, mobile, state.token).map {
            MobileVerifyInputFragment.VerifyParam(mobile, it.uploadSms, it.uploadMsg, it.uploadNumber)
        }
    }

    override suspend fun verifyUpSms(code: String): Result<Unit> {
        val state = unfreezeStatus ?: throw RuntimeException("state null")
        // Same server call as verifyCode, but without a ticket, for the upstream SMS path.
        return viewModel.verifyCode(email, state.token, code, null)
    }

    override fun goToNextStep() {

        val info = unfreezeStatus ?: return

        // With a bound mobile the input page is added on top of the entry page and recorded on the
        // back stack, so Back returns to the entry page.
        if (info.mobileBound) {
            val transaction = supportFragmentManager.beginTransaction()
            val fragment = MobileVerifyInputFragment()
            fragment.arguments = Bundle().apply {
                putBoolean("bound", true)
            }
            transaction.add(binding.fragmentContainer.id, fragment, "input")
            transaction.addToBackStack(null)
            transaction.commitAllowingStateLoss()
        } else {
            // 未绑定手机， 跳去绑定页面

            routeToBindMobile()

        }

    }

    private suspend fun loadData() {

        // Only the fetch runs on the IO dispatcher; the rest of this method resumes on
        // lifecycleScope's main thread, where fragment and dialog work is done.
        val result = kotlinx.coroutines.withContext(Dispatchers.IO) {
            viewModel.fetchUnfreezeStatus(email)
        }
        if (result.isSuccess) {
            val status = result.getOrThrow()
            unfreezeStatus = status
            // unfreezeAllowed is compared with false, so a null value is treated as allowed and
            // falls through to the next branch.
            if (status.frozen && status.unfreezeAllowed == false) {
                // 已冻结，且不允许解冻

                val builder = BaseAlertDialog.Builder().apply {
                    cancelable = false
                    title = getString(R.string.tips)
                    message =
                        "您的邮箱因多次发送未经请求或授权的广告或垃圾邮件且情节严重。\n根据示例服务条款，已冻结您邮箱账号的发信功能。"
                    positiveButtonTextRes = R.string.got_it
                    // The dialog cannot be cancelled, so this button, which closes the screen, is
                    // the only way out.
                    onPositiveClick = {
                        finish()
                    }
                }
                dialogHelper.get(BaseAlertDialog.Helper::class.java).show(this, builder)

            } else if (status.frozen) {

                // 已冻结，可解冻

                val fragment = supportFragmentManager.findFragmentByTag("entry")
                // After a restore the entry page already exists, so only its bound state is
                // refreshed instead of adding a second copy.
                if (fragment != null) {
                    (fragment as? SendUnfreezeEntryFragment)?.updateBound(status.mobileBound)
                } else {
                    val transaction = supportFragmentManager.beginTransaction()
                    val entryFragment = SendUnfreezeEntryFragment()
                    entryFragment.arguments = Bundle().apply {
                        putBoolean("bound", status.mobileBound)
                    }
                    transaction.add(fragmentContainerId, entryFragment, "entry")
                    transaction.commitAllowingStateLoss()
                }

            } else {

                // 未冻结，进入完成页面

                showCompletePage()

            }
        } else {
            // On failure only an error is shown: no page is added, and unfreezeStatus keeps
            // whatever value it had before.
            CoroutineResults.showError(this, result.exceptionOrNull(), getString(R.string.load_fail_please_retry))
        }
    }


    private fun routeToBindMobile() {

        // Each call starts a new coroutine; the not-bound prompt below calls this method again, so
        // the binding flow can repeat any number of times.
        lifecycleScope.launch {

            // 如果这里有问题， 就不显示后续弹窗了
            val builder = try {
                // Any exception from here up to the end of the builder, such as a failed token
                // fetch, is caught below, and then no dialog is shown.
                val token = AccountModel.fetchToken(email)
                // The account token is passed through SecurityUtils.unwrap and wrap with the
                // embedded string, and the result fills the %s in the query.
                val url = String.format(
                    "https://security.weibo.com/mobile/index?entry=freemail&token=%s",
                    SecurityUtils.wrap(
                        SecurityUtils.unwrap("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCwUiNEhSE1xG+hlQn+JNUSSpu4q/aIkdFPu9RtIFXZUAT+YFZxzDqNlh6bNg/LBA/KlLay8SNv0ce04oxqLSky9IW7F7aHiECDDdOPCNeDio6a3fzrbsw0aw4EQoIocmPhzYsoEzMuJQEi/c6fRirif3jcQf96BdyBdAGcywAKAwIDAQAB"),
                        token
                    )
                )
                // The web page is opened first and the dialog built below is shown on this
                // activity, so it is waiting when the user comes back.
                openActivity(
                    NetSafeCheckWebActivity.newIntent(this@SendUnfreezeActivity, url, getString(R.string.settings_bind_mobile)),
                    null
                )

                BaseAlertDialog.Builder().apply {

                    title = "是否完成手机绑定？"

                    message = "请在绑定手机页面完成安全手机绑定，绑定操作完成前请不要关闭窗口。"

                    positiveButtonText = "已完成绑定"

                    negativeButtonText = "绑定遇到问题"

                    // Confirming calls verifyCode with neither code nor ticket, leaving it to the
                    // server to check that a mobile is now bound.
                    onPositiveClick = {

                        val state = unfreezeStatus ?: throw RuntimeException("state null")
                        lifecycleScope.launch {
                            val result = kotlinx.coroutines.withContext(Dispatchers.IO) {
                                viewModel.verifyCode(email, state.token, null, null)
                            }
                            if (result.isSuccess) {
                                showCompletePage()
                            } else {
                                val err = result.exceptionOrNull()
                                // Only this error code opens the prompt that offers to restart
                                // binding; any other failure shows a generic error.
                                if (err is ApiException && err.code == 11626) {
                                    val notBoundBuilder = BaseAlertDialog.Builder().apply {
                                        title = "尚未绑定安全手机"
                                        message = "我们检测到您尚未绑定安全手机，请您立即前往绑定！"
                                        positiveButtonText = "前往绑定"
                                        negativeButtonText = "以后再说"
                                        onPositiveClick = {
                                            routeToBindMobile()
                                        }
                                    }
                                    dialogHelper.get(BaseAlertDialog.Helper::class.java)
                                        .show(this@SendUnfreezeActivity, notBoundBuilder)
                                } else {
                                    CoroutineResults.showError(this@SendUnfreezeActivity, err, "解冻失败")
                                }
                            }
                        }

                    }

                    // Sends the user to the feedback screen with the account address under the
                    // "email" extra.
                    onNegativeClick = {
                        val intent = Intent(this@SendUnfreezeActivity, FeedbackActivity::class.java)
                        intent.putExtra("email", email)
                        openActivity(intent, null)
                    }

                }
            } catch (e: Throwable) {
                CoroutineResults.showError(this@SendUnfreezeActivity, e, "解冻失败")
                // Returning here skips showing the dialog, because builder was never assigned.
                return@launch
            }

            try {
                val dialog = BaseAlertDialog()
                // configure applies the builder's title, texts and callbacks to the new dialog,
                // which is then shown under the tag "bindMobile".
                builder.configure(this@SendUnfreezeActivity, dialog)
                dialog.show(supportFragmentManager, "bindMobile")
            } catch (e: Throwable) {
                // A failure to show the dialog is ignored
            }

        }
    }

    companion object {

        /**
         * Intent extra key read by the email property; callers must put the account address under
         * it.
         */
        const val EXTRA_EMAIL = "email"
    }
}
