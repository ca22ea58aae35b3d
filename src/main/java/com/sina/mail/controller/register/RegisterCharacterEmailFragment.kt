/*
 * Drives one step of mailbox sign-up in which the user types a mailbox prefix, picks a domain and,
 * for some flows, enters a password. The behaviour depends on `registerModel.registerType`, which
 * comes from the host activity's LiveData, the fragment arguments or a fresh `RegisterModel`, and
 * which the domain popup and the suggestion dialog can change while the screen is showing.
 * `setupRegisterTypeLayout` shapes the views for that type, and `updateNextButtonState` re-checks
 * the input on every edit to enable or disable the next button. Pressing next checks the length,
 * appends the domain and sends an asynchronous availability check through `MailSyncManager`. The
 * answer comes back as a `PlainResultEvent` on the EventBus, and `onEvent` then navigates, creates
 * the account, shows a dialog or hands the error to `RegisterErrorTask`.
 */
package com.sina.mail.controller.register

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.Navigation

import com.google.android.material.button.MaterialButton
import com.sina.lib.common.BaseActivity
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.lib.common.widget.CleanableTextInputEditText
import com.sina.lib.common.widget.CleanableTextInputLayout
import com.sina.mail.MailApp
import com.sina.mail.free.R
import com.sina.mail.command.WeiboAuthCreateAccountCommand
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.login.LoginActivity
import com.sina.mail.controller.webview.DetailPreviewsWebViewActivity
import com.sina.mail.model.asyncTransaction.http.CheckCharacterEmailFMAT
import com.sina.mail.model.dvo.RegisterModel
import com.sina.mail.model.dvo.SMException
import com.sina.mail.model.dvo.gson.FMCheckCharacterEmail

import app.task.TaskKey
import account.task.RegisterErrorTask
import app.event.PlainResultEvent
import app.account.AsyncTransactionHandler
import app.account.MailSyncManager
import app.account.RegisterCheckProxy
import app.util.common.CommonUtils
import app.util.common.hideKeyboard

import java.util.regex.Pattern

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import razerdp.basepopup.BasePopupWindow

/**
 * One `onClick` serves every clickable view, and the view id selects the branch. Because that
 * handler and `onEvent` both read `registerModel?.registerType` when they run, a type change made
 * by the popup or the dialog takes effect on the next click or result.
 */
class RegisterCharacterEmailFragment : Fragment(), View.OnClickListener {

    /**
     * Replaces `registerModel` with each value the activity's LiveData emits, so a value from the
     * activity can override the one taken from the arguments.
     */
    private val observer = Observer<RegisterModel> { registerModel = it }
    /**
     * Set only when the next button is pressed: first to the typed prefix, then to the prefix plus
     * domain. `onEvent` reads it to fill the model, so it relies on the click that started the
     * check.
     */
    private lateinit var email: String
    private lateinit var domainSelectPopupHelper: DomainSelectPopupHelper
    var registerModel: RegisterModel? = null
    private lateinit var domain: String
    /**
     * Created lazily by `scheduleDelayedUpdate`. It stays null until the first delayed focus
     * request.
     */
    private var handler: Handler? = null

    init {
        // Runs at construction, before any view exists, so the default domain comes from the
        // application's resources and not from the fragment's context.
        domain = MailApp.getInstance().getString(R.string.domain_sina_com)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val activity = activity
        // The LiveData is observed only when the host is `RegisterWeiboCharacterEmailActivity`,
        // with this fragment as lifecycle owner, so updates stop when the fragment is destroyed.
        // Under any other host, `registerModel` comes from `onViewCreated`.
        if (activity is RegisterWeiboCharacterEmailActivity) {
            activity.registerModel?.observe(this, observer)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.character_domain_select -> {
                val anchor = requireView().findViewById<View>(R.id.ivRegDomainSelectArrow)
                val popup: BasePopupWindow = domainSelectPopupHelper.domainPopup
                // Size the popup to the anchor's width, then show it at the anchor
                popup.width = anchor.width
                popup.showPopupWindow(anchor)
            }

            R.id.character_next -> {
                // The prefix is read again on every press, so a previously appended domain is
                // never carried over into a new check.
                email = requireView().findViewById<CleanableTextInputEditText>(R.id.etRegEmailPrefix)!!.text.toString()

                when (registerModel?.registerType) {
                    // Types 0 and 5 accept prefixes of 4 to 16 characters; every other type,
                    // including null, needs 6 to 16. Below the minimum the input field shows an
                    // inline error, and above the maximum an alert dialog is shown instead.
                    0, 5 -> {
                        if (email.length !in 4..16) {
                            if (requireView().findViewById<CleanableTextInputEditText>(R.id.etRegEmailPrefix)!!.text.toString().length < 4) {
                                requireView().findViewById<CleanableTextInputLayout>(R.id.tilRegEmail)!!.error = "邮箱名太短"
                            } else {
                                showAlertDialog("", "长度应为4-16个字符")
                            }
                        } else {
                            // The domain is the label's current text, so whatever the popup last
                            // chose is used. For example, the prefix "abcd" plus the label text
                            // gives the full address that is both checked and used as the task
                            // key.
                            domain = requireView().findViewById<AppCompatTextView>(R.id.character_domain_select)!!.text.toString()
                            email += domain
                            (activity as? BaseActivity)?.showProgressDialogDefault(false)
                            // `MailSyncManager.getInstance()` is cast to `RegisterCheckProxy`,
                            // which only works while that singleton implements the interface. The
                            // `TaskKey` includes the full address, so each distinct address gets
                            // its own key. The progress dialog shown just above is cleared by
                            // `setProgressResultDefault` in `onEvent`.
                            val proxy = MailSyncManager.getInstance() as RegisterCheckProxy
                            proxy.execute2(CheckCharacterEmailFMAT(email, TaskKey("checkCharacterEmail", email), proxy))
                        }
                    } else -> {
                    // This is the same flow as the type 0/5 branch, but with a minimum of 6
                    // characters.
                    if (email.length !in 6..16) {
                        if (requireView().findViewById<CleanableTextInputEditText>(R.id.etRegEmailPrefix)!!.text.toString().length < 6) {
                            requireView().findViewById<CleanableTextInputLayout>(R.id.tilRegEmail)!!.error = "邮箱名太短"
                        } else {
                            showAlertDialog("", "长度应为6-16个字符")
                        }
                    } else {
                        domain = requireView().findViewById<AppCompatTextView>(R.id.character_domain_select)!!.text.toString()
                        email += domain
                        (activity as? BaseActivity)?.showProgressDialogDefault(false)
                        val proxy = MailSyncManager.getInstance() as RegisterCheckProxy
                        proxy.execute2(CheckCharacterEmailFMAT(email, TaskKey("checkCharacterEmail", email), proxy))
                    }
                }
                }

                // The keyboard is hidden after every press of next, whether or not validation
                // passed.
                requireView().findViewById<View>(R.id.etRegEmailPrefix)!!.hideKeyboard()
            }

            R.id.character_register_phoneEmail -> EventBus.getDefault().post(PlainResultEvent(
                        "registerGoToPhone", true, null))

            R.id.character_register_vipEmail -> EventBus.getDefault().post(PlainResultEvent(
                        "registerGoToVipEmail", true, null))

            // Type 2 is reached through a navigation graph, so back returns to the previous
            // destination. Every other type posts an event asking the host to finish.
            R.id.btnBack -> if (registerModel?.registerType == 2) {
                requireView().findViewById<View>(R.id.character_next)!!.hideKeyboard()
                Navigation.findNavController(requireView().findViewById<View>(R.id.character_next)!!).navigateUp()
            } else {
                EventBus.getDefault().post(PlainResultEvent("registerFinish", true, null))
            }

            R.id.registerWeibo_tv_changeAccount -> {
                if (registerModel?.shouldJumpLoginActivity == true) {
                    // If there is no current activity, the `return` leaves `onClick` before the
                    // finish event below is posted.
                    val activity = MailApp.getInstance().currentActivity
                            ?: return
                    activity.startActivity(Intent(requireActivity(), LoginActivity::class.java))
                }
                EventBus.getDefault().post(PlainResultEvent("registerWeiboCharacterFinish", true, null))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_register_character_email, container, false)
    }

    /**
     * Drops any pending delayed focus request so it cannot run after the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (handler != null) {
            handler!!.removeCallbacksAndMessages(null)
        }
    }

    /**
     * Receives every `PlainResultEvent` on the main thread but acts only on the availability-check
     * result. A successful result that is not an `FMCheckCharacterEmail` falls through to the
     * exception handling at the end.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PlainResultEvent) {
        if ("registerCheckCharacterEmail" == event.eventName) {
            (activity as? BaseActivity)?.setProgressResultDefault()

            if (event.success) {
                val checkResult = event.data
                if (checkResult is FMCheckCharacterEmail) {
                    // `isRegister` true means the address can be taken. Each type then leaves by
                    // its own path, and the `return` after the `when` skips the taken-name
                    // handling.
                    if (checkResult.isRegister) {
                        val bundle = Bundle()

                        when (registerModel?.registerType) {
                            // VIP flow: stores the full address and the server's `access_id` in
                            // the shared model, then passes the model to the password screen under
                            // the key "k_register".
                            2 -> {
                                registerModel?.email = email
                                registerModel?.access_id = checkResult.access_id
                                bundle.putParcelable("k_register", registerModel)
                                Navigation.findNavController(requireView().findViewById<View>(R.id.character_next)!!)
                                        .navigate(R.id.vipNextToPassword, bundle)
                            }

                            6 -> {
                                registerModel?.email = email
                                // When a password is required but invalid, the method returns
                                // after a toast without navigating. The email has already been
                                // written into the model at this point.
                                if (!validateAndSavePassword()) return
                                bundle.putParcelable("k_register", registerModel)
                                Navigation.findNavController(requireView().findViewById<View>(R.id.character_next)!!)
                                        .navigate(R.id.character_to_vipChooseCombo, bundle)
                            }

                            5 -> {
                                registerModel?.email = email
                                if (!validateAndSavePassword()) return
                                // Type 5 creates the account directly instead of navigating. The
                                // `!!` relies on the model being non-null, which `onViewCreated`
                                // sets up.
                                WeiboAuthCreateAccountCommand(registerModel!!).execute()
                            }

                            else -> {
                                // Every other type starts from a fresh `RegisterModel` holding
                                // only the email and `access_id`, so fields of the shared model
                                // are not passed on. This local shadows the property within this
                                // branch.
                                val registerModel = RegisterModel()
                                registerModel.email = email
                                registerModel.access_id = checkResult.access_id
                                bundle.putParcelable("k_register", registerModel)
                                Navigation.findNavController(requireView().findViewById<View>(R.id.character_next)!!)
                                        .navigate(R.id.action_to_password, bundle)
                            }
                        }
                        return
                    }

                    // The address is taken. In the Weibo flow (type 5), if the server's
                    // alternatives include the given domain string, a two-button dialog offers the
                    // same prefix on the VIP domain. Otherwise a single-button alert is shown.
                    if (registerModel?.registerType == 5 && checkResult.others.contains("vip.mail.example")) {
                        val message = StringBuilder()
                                .append("邮箱名已存在，请换一个再试试。\n")
                                .append("推荐注册：")
                                .append(requireView().findViewById<CleanableTextInputEditText>(R.id.etRegEmailPrefix)!!.text)
                                .append(getString(R.string.domain_vip_sina_com))
                                .toString()

                        val activity = requireActivity() as? SMBaseActivity
                        if (activity != null) {
                            val builder = BaseAlertDialog.AlertDialogBuilder()
                            builder.setTitle("提示")
                            builder.setMessage(message)
                            builder.setPositiveText("注册VIP邮箱")
                            builder.setNegativeText("知道了")
                            // Switch to the VIP mailbox domain when the user accepts the suggestion
                            builder.positiveListener = { _: BaseAlertDialog ->
                                registerModel?.registerType = 6
                                requireView().findViewById<AppCompatTextView>(R.id.character_domain_select)!!.text = getString(R.string.domain_vip_sina_com)
                                requireView().findViewById<AppCompatTextView>(R.id.character_title_describe)!!.text = getString(R.string.reg_hint_vip_email_limit)
                                setupTosSpans()
                                requireView().findViewById<MaterialButton>(R.id.character_next)!!.text =
                                    getString(R.string.next_step)
                                updateNextButtonState(requireView().findViewById<CleanableTextInputEditText>(R.id.etRegEmailPrefix)!!.text)
                                scheduleDelayedUpdate()
                            }
                            // If the host is not an `SMBaseActivity`, no dialog appears at all.
                            activity.dialogManager.get(BaseAlertDialog.Factory::class.java).show(requireActivity(), builder)
                        }

                    } else {
                        showAlertDialog("", "邮箱名已存在，请换一个再试试。")
                    }
                    return
                }
            }

            // Reached on failure, or on success with a different payload type. Only an
            // `SMException` payload is reported, and any other payload is ignored.
            val exception = event.data
            if (exception is SMException) {
                RegisterErrorTask(exception, registerModel?.registerType).execute()
            }
        }
    }

    /**
     * Registration follows start and stop, so results that arrive while the fragment is stopped
     * are not handled here. The `isRegistered` checks prevent registering twice, which EventBus
     * rejects.
     */
    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A model already delivered by the activity observer in `onAttach` takes precedence. Only
        // when there is none is the "k_register" argument used, and failing that an empty model.
        if (this.registerModel == null) {
            var registerModel = arguments?.getParcelable<RegisterModel>("k_register")
            if (registerModel == null) registerModel = RegisterModel()
            this.registerModel = registerModel
        }

        // This must run before the listeners below are attached, because it creates
        // `domainSelectPopupHelper`, which the domain click handler uses.
        setupRegisterTypeLayout()

        requireView().findViewById<AppCompatTextView>(R.id.character_domain_select)!!.setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.character_next)!!.setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.btnBack)!!.setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.character_register_phoneEmail)!!.setOnClickListener(this)
        // Re-validates on every keystroke, so the prefix error and the button state always match
        // the current text.
        requireView().findViewById<CleanableTextInputEditText>(R.id.etRegEmailPrefix)!!.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    updateNextButtonState(s)
                }

                override fun afterTextChanged(s: Editable?) {}
            })
        requireView().findViewById<AppCompatTextView>(R.id.character_register_vipEmail)!!.setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.registerWeibo_tv_changeAccount)!!.setOnClickListener(this)
        CommonUtils.showKeyboardDelayed(requireView().findViewById<EditText>(R.id.etRegEmailPrefix)!!)
    }

    /**
     * Sets visibility, texts and the domain popup for the current type. Type 2 fixes the VIP
     * domain; types 5 and 6 show the Weibo title, the terms and an optional password field; every
     * other type uses the plain layout with the first entry of `SINA_DOMAINS`.
     */
    fun setupRegisterTypeLayout() {
        // Type 2 registers a VIP mailbox; types 5 and 6 create a mailbox for a Weibo account
        when {
            registerModel?.registerType == 2 -> {
                requireView().findViewById<LinearLayout>(R.id.character_bottom)!!.visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.llRegisterWeiboAuthTitle)!!.visibility = View.GONE
                requireView().findViewById<AppCompatTextView>(R.id.registerWeibo_tv_changeAccount)!!.visibility = View.GONE
                requireView().findViewById<AppCompatTextView>(R.id.character_title)!!.visibility = View.VISIBLE
                requireView().findViewById<AppCompatTextView>(R.id.character_title)!!.text = "请输入您的VIP邮箱名称"

                requireView().findViewById<AppCompatTextView>(R.id.character_domain_select)!!.text =
                    getString(R.string.domain_vip_sina_com)
                // The domain label is disabled in the VIP branch, and this branch never creates
                // `domainSelectPopupHelper`, so the domain click handler relies on this label not
                // firing clicks.
                requireView().findViewById<AppCompatTextView>(R.id.character_domain_select)!!.isEnabled = false

                requireView().findViewById<AppCompatImageView>(R.id.ivRegDomainSelectArrow)!!.visibility = View.GONE
                requireView().findViewById<AppCompatTextView>(R.id.character_title_describe)!!.text = getString(R.string.reg_hint_vip_email_limit)

            }
            registerModel?.registerType == 5 ||
                    registerModel?.registerType == 6 -> {
                setupTosSpans()
                // The password field is shown only when the Weibo account needs one. Both focus
                // and text changes re-run the full button check, because the button state depends
                // on the password too.
                if (registerModel!!.weiboNeedPassword) {
                    requireView().findViewById<CleanableTextInputLayout>(R.id.character_tilPwd)!!.visibility = View.VISIBLE
                    requireView().findViewById<CleanableTextInputEditText>(R.id.character_pwd)!!.setOnFocusChangeListener { _, _ ->
                        updateNextButtonState(requireView().findViewById<CleanableTextInputEditText>(R.id.etRegEmailPrefix)!!.text)
                    }
                    requireView().findViewById<CleanableTextInputEditText>(R.id.character_pwd)!!.addTextChangedListener(
                        object : TextWatcher {
                            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                                updateNextButtonState(requireView().findViewById<CleanableTextInputEditText>(R.id.etRegEmailPrefix)!!.text)
                            }

                            override fun afterTextChanged(s: Editable?) {}
                        })
                } else {
                    requireView().findViewById<CleanableTextInputLayout>(R.id.character_tilPwd)!!.visibility = View.GONE
                }
                requireView().findViewById<LinearLayout>(R.id.character_bottom)!!.visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.llRegisterWeiboAuthTitle)!!.visibility = View.VISIBLE
                requireView().findViewById<AppCompatTextView>(R.id.character_title)!!.visibility = View.GONE
                requireView().findViewById<AppCompatTextView>(R.id.registerWeibo_tv_changeAccount)!!.visibility = View.VISIBLE
                requireView().findViewById<MaterialButton>(R.id.character_next)!!.text =
                    getString(R.string.register_weibo_create_account)

                // Choosing a domain changes the type: the two standard domains select type 5 and
                // the VIP domain selects type 6. The terms text, hint and button label are then
                // rebuilt to match. Any other value only updates the label.
                domainSelectPopupHelper = DomainSelectPopupHelper(requireContext(), 1) { selected ->
                    requireView().findViewById<AppCompatTextView>(R.id.character_domain_select)!!.text = selected
                    scheduleDelayedUpdate()
                    if (selected == getString(R.string.domain_sina_com) || selected == getString(R.string.domain_sina_cn)) {
                        registerModel?.registerType = 5
                        setupTosSpans()
                        requireView().findViewById<AppCompatTextView>(R.id.character_title_describe)!!.text = getString(R.string.reg_hint_letter_email_limit)
                        updateNextButtonState(requireView().findViewById<CleanableTextInputEditText>(R.id.etRegEmailPrefix)!!.text)
                        requireView().findViewById<MaterialButton>(R.id.character_next)!!.text =
                            getString(R.string.register_weibo_create_account)
                    } else if (selected == getString(R.string.domain_vip_sina_com)) {
                        registerModel?.registerType = 6
                        setupTosSpans()
                        requireView().findViewById<AppCompatTextView>(R.id.character_title_describe)!!.text = getString(R.string.reg_hint_vip_email_limit)
                        requireView().findViewById<MaterialButton>(R.id.character_next)!!.text =
                            getString(R.string.next_step)
                        updateNextButtonState(requireView().findViewById<CleanableTextInputEditText>(R.id.etRegEmailPrefix)!!.text)
                    }
                }
            }
            else -> {
                // The plain flow hides the Weibo views and uses a popup whose callback only
                // updates the label, so the type never changes here.
                requireView().findViewById<LinearLayout>(R.id.llRegisterWeiboAuthTitle)!!.visibility = View.GONE
                requireView().findViewById<AppCompatTextView>(R.id.character_title)!!.visibility = View.VISIBLE
                requireView().findViewById<AppCompatTextView>(R.id.registerWeibo_tv_changeAccount)!!.visibility = View.GONE
                requireView().findViewById<AppCompatTextView>(R.id.character_domain_select)!!.text =
                    DomainSelectPopupHelper.SINA_DOMAINS[0]
                requireView().findViewById<AppCompatTextView>(R.id.character_title_describe)!!.text = getString(R.string.reg_hint_letter_email_limit)

                domainSelectPopupHelper = DomainSelectPopupHelper(requireContext(), 0) { domain ->
                    requireView().findViewById<AppCompatTextView>(R.id.character_domain_select)!!.text = domain
                }
            }
        }

        // A model that arrives already set to type 6 overrides the defaults of the 5/6 branch,
        // which set the create-account label and left the domain unchanged.
        if (registerModel?.registerType == 6) {
            requireView().findViewById<AppCompatTextView>(R.id.character_domain_select)!!.text = getString(R.string.domain_vip_sina_com)
            requireView().findViewById<MaterialButton>(R.id.character_next)!!.text =
                getString(R.string.next_step)
        }

        // Makes the initial button state match any text already in the field, such as after the
        // view is recreated.
        updateNextButtonState(requireView().findViewById<CleanableTextInputEditText>(R.id.etRegEmailPrefix)!!.text)
    }

    /**
     * Builds the terms text with three tappable ranges, each opening an in-app web view. Type 5
     * uses the standard terms resource, and every other type uses the VIP terms.
     */
    private fun setupTosSpans() {
        requireView().findViewById<LinearLayout>(R.id.llRegTos)!!.visibility = View.VISIBLE
        val sb = SpannableStringBuilder()

        if (registerModel?.registerType == 5) {
            sb.clear()
            sb.append(getString(R.string.register_tos))
            // The span boundaries are fixed character offsets into the string resource, so editing
            // that text requires moving them. The last span always runs to the end of the text.
            sb.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    activity?.startActivity(
                            DetailPreviewsWebViewActivity.createIntent(requireActivity(),
                                    getString(R.string.register_network_protocol_url),
                                    getString(R.string.register_network_protocol_title)))
                }
            }, 7, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            sb.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    activity?.startActivity(
                            DetailPreviewsWebViewActivity.createIntent(requireActivity(),
                                    getString(R.string.protocol_tos_filename),
                                    getString(R.string.protocol_tos_title)))
                }
            }, 20, 32, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            sb.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    activity?.startActivity(
                            DetailPreviewsWebViewActivity.createIntent(requireActivity(),
                                    getString(R.string.assets_path, getString(R.string.protocol_privacy_policy_filename)),
                                    getString(R.string.protocol_privacy_policy_title)))
                }
            }, 33, sb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else {
            sb.clear()
            sb.append(getString(R.string.register_vip_tos))
            sb.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    activity?.startActivity(
                            DetailPreviewsWebViewActivity.createIntent(requireActivity(),
                                    getString(R.string.register_network_protocol_url),
                                    getString(R.string.register_network_protocol_title)))
                }
            }, 7, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            sb.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    activity?.startActivity(
                            DetailPreviewsWebViewActivity.createIntent(requireActivity(),
                                    getString(R.string.protocol_vip_tos_url),
                                    getString(R.string.protocol_vip_tos_title)))
                }
            }, 20, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            sb.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    activity?.startActivity(
                            DetailPreviewsWebViewActivity.createIntent(requireActivity(),
                                    getString(R.string.assets_path, getString(R.string.protocol_privacy_policy_filename)),
                                    getString(R.string.protocol_privacy_policy_title)))
                }
            }, 34, sb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        requireView().findViewById<AppCompatTextView>(R.id.tvRegTos)!!.text = sb
        requireView().findViewById<AppCompatTextView>(R.id.tvRegTos)!!.movementMethod = LinkMovementMethod.getInstance()
        // Ticking or unticking the terms box re-runs the full check, since types 5 and 6 require
        // it to be ticked.
        requireView().findViewById<AppCompatCheckBox>(R.id.cbRegTos)!!.setOnCheckedChangeListener { _, _ ->
            updateNextButtonState(requireView().findViewById<CleanableTextInputEditText>(R.id.etRegEmailPrefix)!!.text)
        }
    }

    /**
     * Computes the prefix error and the next-button state from the given text and the current
     * type. The button is enabled only when the prefix is non-empty and has no error, plus,
     * depending on the flow, a valid non-empty password and the ticked terms box.
     */
    fun updateNextButtonState(text: CharSequence?) {
        var passwordError: String? = null

        // A null error means no complaint, so empty text clears the error but still leaves the
        // button disabled. For example, under type 6 "abcde" (5 characters) gets a non-null error
        // and the button stays off, while under type 0 "abcd" passes. Text that is too short gets
        // an error with no message, and text that is too long gets a message.
        var emailError = when (registerModel?.registerType) {
            2, 6 -> when {
                    text.isNullOrEmpty() -> null
                    text.length < 6 -> ""
                    text.length > 16 -> "邮箱名太长"
                    else -> null
                }

            else -> when {
                    text.isNullOrEmpty() -> null
                    text.length < 4 -> ""
                    text.length > 16 -> "邮箱名太长"
                    else -> null
                }
        }

        requireView().findViewById<CleanableTextInputLayout>(R.id.tilRegEmail)!!.error = emailError

        // The password is checked only when the Weibo account needs one. Otherwise `passwordError`
        // stays null.
        if (registerModel?.weiboNeedPassword == true) {
            val passwordText = requireView().findViewById<CleanableTextInputEditText>(R.id.character_pwd)?.text?.toString()
            passwordError = validatePassword(passwordText)
        }

        if (registerModel?.weiboNeedPassword == true) {
            requireView().findViewById<CleanableTextInputLayout>(R.id.character_tilPwd)!!.error = passwordError
            // The Elvis operator binds tighter than `&&`, so a missing password view counts as
            // false and the whole expression is a single conjunction.
            requireView().findViewById<MaterialButton>(R.id.character_next)!!.isEnabled =
                text != null && text.isNotEmpty() && emailError == null
                    && requireView().findViewById<CleanableTextInputEditText>(R.id.character_pwd)?.text?.toString()?.isNotEmpty() ?: false
                    && passwordError == null && requireView().findViewById<AppCompatCheckBox>(R.id.cbRegTos)!!.isChecked
        } else if (registerModel?.registerType == 5 || registerModel?.registerType == 6) {
            requireView().findViewById<MaterialButton>(R.id.character_next)!!.isEnabled =
                text != null && text.isNotEmpty() && emailError == null && requireView().findViewById<AppCompatCheckBox>(R.id.cbRegTos)!!.isChecked
        } else {
            requireView().findViewById<MaterialButton>(R.id.character_next)!!.isEnabled =
                text != null && text.isNotEmpty() && emailError == null
        }
    }

    /**
     * Returns null for "no error" and non-null for any problem. Empty input returns null, so
     * callers must check emptiness on their own, as `updateNextButtonState` does.
     */
    fun validatePassword(passwordText: String?): String? {
        if (passwordText.isNullOrEmpty()) return null
        return when {
            passwordText.length < 6 -> ""
            passwordText.length > 16 -> "密码太长"
            // The lookaheads reject a password made only of digits, only lowercase letters, only
            // uppercase letters, or only characters outside letters, digits and parentheses. The
            // character class allows word characters and the listed symbols, 6 to 16 in total. For
            // example, "abcdef" fails and "abc123" passes.
            !Pattern.matches("^(?![0-9]+\$)(?![a-z]+\$)(?![A-Z]+\$)(?!([^(0-9a-zA-Z)])+\$)[\\w~!@#\$%^&*()+`\\-=\\[\\]\\\\{}|;':\",./<>?]{6,16}\$", passwordText) ->
                getString(R.string.reg_password_illegal_character)
            else -> null
        }

    }

    /**
     * Returns false, after a toast when a current activity exists, if the required password fails
     * validation. Otherwise it copies the password into the model for account creation. When no
     * password is needed, it returns true without changes.
     */
    private fun validateAndSavePassword(): Boolean {
        if (registerModel?.weiboNeedPassword == true) {
            val pwdError = validatePassword(requireView().findViewById<CleanableTextInputEditText>(R.id.character_pwd)?.text?.toString())
            if (pwdError != null) {
                val activity = MailApp.getInstance().currentActivity ?: return false
                activity.showToast(getString(R.string.register_weibo_please_enter_current_password))
                return false
            }
            registerModel?.password = requireView().findViewById<CleanableTextInputEditText>(R.id.character_pwd)!!.text.toString()
        }
        return true
    }

    private fun showAlertDialog(title: String, message: String) {
        // If the host is not an `SMBaseActivity`, the method returns without showing anything.
        val activity = requireActivity() as? SMBaseActivity ?: return
        val builder = BaseAlertDialog.AlertDialogBuilder()
        builder.setTitle(title)
        builder.setMessage(message)
        builder.positiveRes = R.string.confirm
        activity.dialogManager.get(BaseAlertDialog.Factory::class.java).show(requireActivity(), builder)
    }

    /**
     * The 50 ms delay lets the view changes made just before take effect before focus returns to
     * the prefix field.
     */
    fun scheduleDelayedUpdate() {
        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
        }
        handler?.postDelayed({
            // If the view is gone by the time the callback runs, it does nothing.
            val prefix = view?.findViewById<EditText>(R.id.etRegEmailPrefix) ?: return@postDelayed
            prefix.requestFocus()
        }, 50)
    }

    companion object {
        const val defaultValue = 0
    }
}
