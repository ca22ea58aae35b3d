/*
 * Shows the screen where a frozen account picks how to unfreeze. Two paid buttons open
 * FPlusCenterActivity at checkout and wait for a payment result, while the free button asks the
 * shared UnfreezeViewModel to verify the email and then navigates according to its answer. The two
 * option pages sit in a ViewPager2 whose fixed two-item adapter hands out bindings inflated ahead
 * of time. The tab rows switch pages, and a page-change callback restyles the tabs. The bindings
 * exist only between onCreateView and onDestroyView, and the !! helpers depend on that window.
 */
package com.sina.mail.controller.paidservices.unfreeze

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.sina.lib.common.BaseFragment
import com.sina.lib.common.dialog.BaseAlertDialog
import app.common.dialog.DialogHelper
import com.sina.mail.controller.paidservices.AuthKey
import com.sina.mail.controller.paidservices.fpluscenter.FPlusCenterActivity
import com.sina.mail.core.NetworkException
import com.sina.mail.databinding.UnfreezeChooseTypeFragmentBinding
import com.sina.mail.databinding.UnfreezeChooseTypeFreeBinding
import com.sina.mail.databinding.UnfreezeChooseTypeQuicklyBinding
import com.sina.mail.databinding.UnfreezeTabItemBinding
import com.sina.mail.fmcore.ApiException
import com.sina.mail.free.R
import kotlinx.coroutines.launch

/**
 * Acts as click listener for its own page icons and dispatches in onClick by view id.
 */
class UnfreezeChooseTypeFragment : BaseFragment(), View.OnClickListener {

    /**
     * Each binding is set in onCreateView and nulled in onDestroyView, so it is non-null only
     * while the view exists.
     */
    private var _rootBinding: UnfreezeChooseTypeFragmentBinding? = null
    private var _quickPageBinding: UnfreezeChooseTypeQuicklyBinding? = null
    private var _freePageBinding: UnfreezeChooseTypeFreeBinding? = null

    /**
     * Assigned in onActivityCreated from the activity-scoped provider, so this fragment reads the
     * same email, password and contentCode as the other unfreeze screens.
     */
    private lateinit var viewModel: UnfreezeViewModel

    companion object{
        /**
         * Matched in onActivityResult to recognise the checkout result started from onClick.
         */
        private const val REQ_CODE_PAY = 1
    }



    /**
     * Position 0 is the quick page because the adapter maps view type 0 to the quick binding;
     * changing currentItem fires onPageSelected, which restyles the tabs.
     */
    fun selectQuicklyTab() {
        _rootBinding!!.viewPager.currentItem = 0
    }

    fun selectFreeTab() {
        _rootBinding!!.viewPager.currentItem = 1
    }

    /**
     * Swaps the label text appearance and hides the indicator with isInvisible, which keeps its
     * layout space so the tab row does not shift.
     */
    private fun updateTabStyle(binding: UnfreezeTabItemBinding, selected: Boolean) {
        TextViewCompat.setTextAppearance(
            binding.label,
            if (selected) R.style.UnfreezeTabSelected else R.style.UnfreezeTabUnselected
        )
        binding.indicator.isInvisible = !selected
    }

    /**
     * Throws if called before onCreateView or after onDestroyView.
     */
    private fun getQuickPageBinding(): UnfreezeChooseTypeQuicklyBinding = _quickPageBinding!!

    private fun getFreePageBinding(): UnfreezeChooseTypeFreeBinding = _freePageBinding!!



    /**
     * Builds a one-button alert; pressing the positive button sets viewModel.verifyPhoneErrorShow
     * to an empty string.
     */
    private fun showErrorDialog(message: String) {
        val activity = requireActivity()
        val dialogBuilder = BaseAlertDialog.AlertDialogBuilder()

        dialogBuilder.title = "提示"
        dialogBuilder.message = message
        dialogBuilder.positiveText = "知道了"
        dialogBuilder.positiveListener = {
            viewModel.verifyPhoneErrorShow.value = ""
        }

        DialogHelper().getHelper(BaseAlertDialog.AlertDialogShower::class.java)
            .show(activity, dialogBuilder)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The cast throws if the host is not UnfreezeActivity; scoping to the activity is what
        // lets state survive navigation between unfreeze fragments.
        viewModel = ViewModelProvider(requireActivity() as UnfreezeActivity)[UnfreezeViewModel::class.java]
        // When the view model already asks for the result page, this screen is skipped with
        // succeedType 2, the same value the free path sends after a submitted request.
        if (viewModel.needResultPage){
            findNavController().navigate(R.id.unfreezeChooseTypeToResult, bundleOf(
                "succeedType" to 2
            ))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK reply that carries data and a non-empty paySucceedSid moves on; a
        // cancel or an empty sid leaves the user on this screen.
        if(requestCode == REQ_CODE_PAY && resultCode == Activity.RESULT_OK && data != null){
            val paySucceedSid = data.getStringExtra("paySucceedSid")
            if(!paySucceedSid.isNullOrEmpty()){
                // Navigates by destination id with succeedType 1, whereas the other paths use
                // actions from this screen and send succeedType 2.
                findNavController().navigate(R.id.unfreezeResult, bundleOf(
                    "succeedType" to 1
                ))
            }
        }
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.btnUnfreezeQuicklyStart -> {
                // Connect-code auth is chosen only when email and password are both empty and
                // contentCode is not; in every other case password auth is used, even with empty
                // credentials.
                val intent = if (viewModel.email.isEmpty() && viewModel.password.isEmpty() && viewModel.contentCode.isNotEmpty()){
                    // Opens checkout with "mailGuard" preselected, allows both sids, blocks
                    // account switching and asks for a pay-succeed result so onActivityResult can
                    // react.
                    FPlusCenterActivity.IntentFactory.createIntent(
                        requireContext(),
                        AuthKey.TempTokenByConnectCode(
                            viewModel.contentCode,
                            prefix = "/checkout",
                            suffix = FPlusCenterActivity.IntentFactory.buildSidParams(
                                "mailGuard",
                                allowedSids = listOf("fplus", "mailGuard")
                            )
                        ),
                        allowSwitchAccount = false,
                        needResultPaySucceed = true
                    )
                }else{
                    FPlusCenterActivity.IntentFactory.createIntent(
                        requireContext(),
                        AuthKey.TempTokenByPwd(
                            viewModel.email, viewModel.password,
                            prefix = "/checkout",
                            suffix = FPlusCenterActivity.IntentFactory.buildSidParams(
                                "mailGuard",
                                allowedSids = listOf("fplus", "mailGuard")
                            )
                        ),
                        allowSwitchAccount = false,
                        needResultPaySucceed = true
                    )
                }
                startActivityForResult(intent, REQ_CODE_PAY)
            }
            // Same flow as the quick button, differing only in preselecting the "fplus" sid.
            R.id.btnUnfreezeFPlusStart -> {
                val intent = if (viewModel.email.isEmpty() && viewModel.password.isEmpty() && viewModel.contentCode.isNotEmpty()){
                    FPlusCenterActivity.IntentFactory.createIntent(
                        requireContext(),
                        AuthKey.TempTokenByConnectCode(
                            viewModel.contentCode,
                            prefix = "/checkout",
                            suffix = FPlusCenterActivity.IntentFactory.buildSidParams(
                                "fplus",
                                allowedSids = listOf("fplus", "mailGuard")
                            )
                        ),
                        allowSwitchAccount = false,
                        needResultPaySucceed = true
                    )
                }else{
                    FPlusCenterActivity.IntentFactory.createIntent(
                        requireContext(),
                        AuthKey.TempTokenByPwd(
                            viewModel.email, viewModel.password,
                            prefix = "/checkout",
                            suffix = FPlusCenterActivity.IntentFactory.buildSidParams(
                                "fplus",
                                allowedSids = listOf("fplus", "mailGuard")
                            )
                        ),
                        allowSwitchAccount = false,
                        needResultPaySucceed = true
                    )
                }
                startActivityForResult(intent, REQ_CODE_PAY)
            }
            R.id.btnUnfreezeFreeStart -> {
                // The coroutine runs in the fragment's lifecycleScope, so the verify request is
                // cancelled when the fragment is destroyed.
                lifecycleScope.launch {
                    viewModel.verifyUnfreezeEmail()
                        .onSuccess {
                            // navigation failures are ignored
                            it?.runCatching {
                                // Branch order matters: submitted wins over binding. With
                                // submitted=false and binding=true the phone step opens with
                                // verifyPhoneType 1; with both false it opens with 0.
                                if(submitted){
                                    findNavController().navigate(R.id.unfreezeChooseTypeToResult, bundleOf(
                                        "succeedType" to 2
                                    ))
                                }else if(binding){
                                    findNavController().navigate(R.id.unfreezeChooseTypeToVerifyPhone, bundleOf(
                                        "verifyPhoneType" to 1
                                    ))
                                }else{
                                    findNavController().navigate(R.id.unfreezeChooseTypeToVerifyPhone, bundleOf(
                                        "verifyPhoneType" to 0
                                    ))
                                }
                            }
                        }
                        .onFailure {
                            // Failures that are neither ApiException nor NetworkException are
                            // dropped without any message.
                            when(it){
                                is ApiException -> {
                                    // Falls back to a fixed text when the server error has no
                                    // message.
                                    showErrorDialog(it.message ?: "自助申请失败")
                                }
                                is NetworkException -> {
                                    showErrorDialog("网络连接出现问题，请稍后再试。")
                                }
                            }
                        }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _rootBinding = UnfreezeChooseTypeFragmentBinding.inflate(inflater, container, false)
        //quick page
        _quickPageBinding = UnfreezeChooseTypeQuicklyBinding.inflate(inflater, _rootBinding!!.viewPager, false)
        //free page
        _freePageBinding = UnfreezeChooseTypeFreeBinding.inflate(inflater, _rootBinding!!.viewPager, false)

        // These clicks reach onClick, which acts only on the three button ids it lists.
        getQuickPageBinding().iconOne.setOnClickListener(this)
        getQuickPageBinding().iconTwo.setOnClickListener(this)
        getFreePageBinding().icon.setOnClickListener(this)

        _rootBinding!!.viewPager.adapter = object : RecyclerView.Adapter<PageHolder>(){

            // Using the position as the view type gives each page its own type, so RecyclerView
            // does not reuse the quick page holder for the free page or the reverse.
            override fun getItemViewType(position: Int): Int {
                return position
            }

            // Returns the pre-inflated binding instead of inflating, so the listeners and text set
            // in onCreateView stay on the shown views.
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
                return PageHolder(
                    if (viewType == 0) getQuickPageBinding() else getFreePageBinding()
                )
            }

            // Nothing to bind, because each page's content is fixed when the fragment builds it.
            override fun onBindViewHolder(holder: PageHolder, position: Int) {
                //no impl
            }

            // Must stay in step with the two tab rows and the 0/1 indices used by selectQuicklyTab
            // and selectFreeTab.
            override fun getItemCount(): Int = 2
        }


        val tabItem0 = _rootBinding!!.tabOne
        tabItem0.run {
            label.setText(R.string.unfreeze_quickly)
            root.setOnClickListener { selectQuicklyTab() }
        }

        val tabItem1 = _rootBinding!!.tabTwo
        tabItem1.run {
            label.setText(R.string.unfreeze_free)
            root.setOnClickListener { selectFreeTab() }
        }

        // This callback is the only place tab styles change, so tab taps and swipes both restyle
        // through it.
        _rootBinding!!.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                if (position == 0){
                    updateTabStyle(tabItem0, true)
                    updateTabStyle(tabItem1, false)
                }else{
                    updateTabStyle(tabItem0, false)
                    updateTabStyle(tabItem1, true)
                }
            }
        })

        val builder = SpannableStringBuilder()
        builder.append("1、")
        builder.append("已冻结邮箱账号无法登录及使用，但是进信不会受到影响。")
        // The span covers the last 26 characters, exactly the second appended sentence, so "1、"
        // stays regular. With SPAN_EXCLUSIVE_EXCLUSIVE the sentence appended next is not bolded.
        builder.setSpan(StyleSpan(Typeface.BOLD), builder.length - 26, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append("您可通过登录邮箱网页版或示例信箱APP根据页面提示进行解冻。")

        // Both pages look up the same layoutTvInfo id inside their own roots and receive the same
        // builder instance.
        getQuickPageBinding().root.findViewById<TextView>(R.id.layoutTvInfo).text = builder
        getFreePageBinding().root.findViewById<TextView>(R.id.layoutTvInfo).text = builder

        return _rootBinding!!.root
    }

    /**
     * Dropping the bindings avoids holding views after the view is gone; after this, the page
     * getters and tab selectors throw until onCreateView runs again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _rootBinding = null
        _quickPageBinding = null
        _freePageBinding = null
    }

    /**
     * Keeps the binding only so the holder can wrap its root view.
     */
    class PageHolder(private val binding: ViewBinding): RecyclerView.ViewHolder(binding.root)

}
