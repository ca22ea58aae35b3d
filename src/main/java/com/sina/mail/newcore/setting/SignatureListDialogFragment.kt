/*
 * Shows a bottom-sheet dialog that lets the user pick, manage, edit and create mail signatures for
 * one account. Signatures are loaded through the view model, and the content area is then sized to
 * the screen. The signature list is placed in that area first, and the detail page replaces it on
 * the back stack. Callbacks from the child list and detail fragments drive navigation, the
 * title-bar button label and the selection reported to the caller. accountEmail must be set before
 * the view is created, or nothing loads.
 */
package com.sina.mail.newcore.setting

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.sina.lib.common.dialog.BaseDialogFragment
import com.sina.lib.common.ext.setHeight
import com.sina.lib.common.widget.ClickThrottleListener
import com.sina.mail.core.Signature
import com.sina.mail.databinding.DialogSignatureListBinding
import com.sina.mail.free.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SignatureListDialogFragment : BaseDialogFragment(),
    View.OnClickListener,
    SignatureListFragment.SignatureListCallback,
    SignatureDetailFragment.Callback {

    companion object {
        const val DEFAULT_ID = 0
    }

    /**
     * Held from onCreateView onward; code that runs later reads it through safe calls so a missing
     * view is skipped.
     */
    private var binding: DialogSignatureListBinding? = null

    /**
     * 签名选择回调。
     */
    var signatureSelectListener: ((Signature) -> Unit)? = null
    var onCloseListener: (() -> Unit)? = null

    /**
     * 账号邮箱。
     */
    var accountEmail: String? = null

    private val viewModel: SignatureViewModel by viewModels()

    /**
     * End-button clicks reach onClick through this wrapper, while the start button uses the
     * fragment directly.
     */
    private val endClickListener = ClickThrottleListener(this)

    /**
     * 当前账号是否已有签名；没有时加载后直接进入新建页，新建成功后自动选中。
     */
    private var hasSignatures: Boolean = true

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onStart() {
        setDimAmount(0.5f)
        super.onStart()
    }

    @SuppressLint("MissingSuperCall")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        expandBottomSheet()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_signature_list, container, false)
        binding = DialogSignatureListBinding.bind(view)


        // Without an account email, the bare layout is returned: no load, no title-bar setup and
        // no list.
        val email = accountEmail ?: return binding!!.root

        lifecycleScope.launch {
            val signatures = viewModel.getSignatures(email)
            hasSignatures = signatures.isNotEmpty()

            // 容器高度设为屏幕高度的 66%
            (requireContext().getSystemService(Context.WINDOW_SERVICE) as? WindowManager)?.also {
                // On API 30 and above the height comes from the current window bounds; older
                // versions read the default display metrics. For example, a height of 2400 px
                // gives a container of (2400 * 0.66).toInt() = 1584 px.
                val height = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {  //Android 11 以上
                    it.currentWindowMetrics.bounds.height()
                } else {
                    val displayMetrics = DisplayMetrics()
                    @Suppress("DEPRECATION")
                    it.defaultDisplay.getMetrics(displayMetrics)
                    displayMetrics.heightPixels
                }
                binding?.contentFrame?.let { container ->
                    container.setHeight((height * 0.66f).toInt())
                }
            }

            //初始化标题栏
            binding?.titleBar?.let {
                it.btnStart.background = ContextCompat.getDrawable(requireContext(), R.drawable.shape_round_new)
                it.btnEnd.background = ContextCompat.getDrawable(requireContext(), R.drawable.shape_round_new)

                it.btnStart.setText(R.string.cancel)
                it.btnStart.setOnClickListener(this@SignatureListDialogFragment)

                it.tvTitle.setText(R.string.my_mail_signature)

                it.btnEnd.setOnClickListener(endClickListener)
            }


            // 默认展示签名列表
            if (childFragmentManager.findFragmentById(R.id.contentFrame) == null) {
                val listFragment = SignatureListFragment().apply {
                    arguments = Bundle().apply {
                        putBoolean("showNoSigHeader", true)
                        putString("accountEmail", email)
                    }
                }
                // The synchronous commit attaches the list at once, so findFragmentById returns it
                // to later callbacks.
                childFragmentManager.beginTransaction()
                    .replace(
                        R.id.contentFrame,
                        listFragment,
                        "list"
                    )
                    .commitNowAllowingStateLoss()
            }
        }


        return binding!!.root
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnITBStart -> {
                dismissAllowingStateLoss()
            }

            // Manage mode only toggles on the list page; on the detail page this button does
            // nothing.
            R.id.btnITBEnd -> {
                val current = childFragmentManager.findFragmentById(R.id.contentFrame)
                if (current is SignatureListFragment) {
                    current.editMode = (!current.editMode)
                    updateTitleBarButton()
                }
            }
        }
    }

    // ─── Callbacks ────────────────────────────────────────────────────────────

    /**
     * 弹出所选签名的详情页。
     */
    override fun onEditRequested(signature: Signature) {
        showSignatureDetail(signature)
    }

    /**
     * 把选中的签名通知调用方。
     */
    override fun onSelectRequested(signature: Signature) {
        signatureSelectListener?.invoke(signature)
    }

    /**
     * 签名数量未达上限时弹出新建详情页（sigUuid=null）。
     */
    override fun onAddRequested() {
        val email = accountEmail ?: return
        // The count is read again on the IO dispatcher when the user taps Add, not taken from the
        // startup load. With 10 signatures the limit toast shows; with 9 the creation page opens.
        lifecycleScope.launch {
            val signatures = withContext(Dispatchers.IO) { viewModel.getSignatures(email) }
            if (signatures.size > 9) {
                Toast.makeText(requireContext(), "签名数量已达上限", Toast.LENGTH_SHORT).show()
            } else {
                showSignatureDetail(null)
            }
        }
    }

    /**
     * 更新标题栏按钮。
     */
    override fun onPageLoaded() {
        updateTitleBarButton()
    }

    /**
     * 保存签名结果：成功时提示并返回上一页，失败时提示。
     */
    override fun onSignatureUpdated(result: Result<Signature>) {
        // The pop returns to the list because showSignatureDetail puts each detail page on the
        // back stack.
        if (result.isSuccess) {
            Toast.makeText(context, getString(R.string.save_success), Toast.LENGTH_SHORT).show()
            childFragmentManager.popBackStack()
        } else {
            Toast.makeText(context, getString(R.string.save_fail), Toast.LENGTH_SHORT).show()
        }
    }
    override fun onSignatureCreated(result: Result<Signature>) {
        result.onSuccess {
            // The old value must be captured before hasSignatures flips to true. The flip keeps a
            // later onLoadRequested from reopening the creation page.
            val wasEmpty = !hasSignatures
            hasSignatures = true
            childFragmentManager.popBackStack()
            // A signature created from an empty list is passed straight to the caller as the
            // selection.
            if (wasEmpty) {
                signatureSelectListener?.invoke(it)
            }

            Toast.makeText(
                context,
                getString(R.string.tag_create_success),
                Toast.LENGTH_SHORT
            ).show()
        }.onFailure {
            Toast.makeText(
                context,
                it.message ?: getString(R.string.create_category_fail),
                Toast.LENGTH_SHORT
            ).show()
        }

    }

    override fun onUndoRequested() {
        // Only the listener is notified; this dialog does not dismiss itself here.
        onCloseListener?.invoke()
    }

    /**
     * 更新标题栏按钮状态。
     */
    override fun onLoadRequested() {
        updateTitleBarButton()
        // 无签名时直接跳转到创建页
        if (!hasSignatures) {
            showSignatureDetail(null)
        }
    }

    // ─── Helpers ──────────────────────────────────────────────────────────────

    /**
     * 弹出签名详情/编辑页；[signature] 为 null 时创建新签名。
     */
    private fun showSignatureDetail(signature: Signature?) {
        val email = accountEmail ?: return
        // The signature's subtitle is passed as the "sigUuid" argument; a null signature leaves it
        // null, which opens a blank creation page.
        val sigUuid = signature?.subtitle //可以为null
        val fragment = SignatureDetailFragment().apply {
            arguments = Bundle().apply {
                putString("account", email)
                putString("sigUuid", sigUuid)
            }
        }
        // The detail page goes on the back stack, so Back or a successful save pops to the list.
        // The commit is asynchronous, unlike the initial list commit.
        childFragmentManager.beginTransaction()
            .replace(
                R.id.contentFrame, fragment,
                "detail"
            )
            .addToBackStack(null)
            .commit()
    }

    private fun updateTitleBarButton() {
        val binding = binding ?: return
        val current = childFragmentManager.findFragmentById(R.id.contentFrame)
        // The list shows "manage" outside edit mode and "done" inside it. The detail page blanks
        // the label, and any other content leaves it unchanged.
        when (current) {
            is SignatureListFragment -> {
                binding.titleBar.btnEnd.setText(
                    if (!current.editMode) R.string.manage else R.string.done
                )
            }

            is SignatureDetailFragment -> {
                binding.titleBar.btnEnd.text = ("")
            }
        }
    }

}
