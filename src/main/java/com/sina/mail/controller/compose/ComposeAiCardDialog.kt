/*
 * Hosts a bottom card where the user picks an AI writing action for a mail, waits for the server
 * to produce text, and then hands that text back to the composing screen or copies it. The
 * intent's aiType decides which button groups show first. Every action becomes a numeric scene
 * passed to createAiContent, which checks quota, sends the matching request through
 * MessageComposeViewModel and then calls pollAiResult until a result, an error or the attempt
 * limit. The text to work on and the mail id are read from static fields on ReadMailStrings. All
 * close paths end in slideOutAnimation, whose end handler clears those fields and finishes the
 * activity.
 */
package com.sina.mail.controller.compose

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.sina.lib.common.adapter.ListAdapter
import com.sina.lib.common.dialog.BaseAlertDialog
import app.util.Dimens
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.readmail.ReadMailStrings
import com.sina.mail.core.NetworkException
import com.sina.mail.databinding.LayoutComposeAiCardDialogBinding
import com.sina.mail.fmcore.ApiException
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.fmcore.rest.pojo.PollingTask
import com.sina.mail.free.R
import com.sina.mail.newcore.account.AccountViewModel
import org.apache.commons.validator.routines.EmailValidator
import com.sina.mail.newcore.compose.MessageComposeViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * This is a card-style activity for AI mail writing. Text and mail id come in through
 * ReadMailStrings.pendingTag and pendingUuid. The result goes back through setResult with
 * "aiContent", plus "needClear" (the body is replaced) or, for selected text, "replaceSelected"
 * (compose reads these two; "isReplace" false marks an append).
 */
class ComposeAiCardDialog : SMBaseActivity() {

    companion object {

        /**
         * Builds the launch intent. subject and scene are only added when non-null, so the readers
         * fall back to their defaults: no subject, and scene -1, which gives the generic title.
         * aiType is always written; when read it defaults to 1, the custom-writing layout.
         */
        fun createIntent(context: Context, aiType: Int, accountEmail: String?, subject: String? = null, scene: Int? = null, needAppendBtn: Boolean? = false): Intent {
            return Intent(context, ComposeAiCardDialog::class.java).apply {
                putExtra("accountEmail", accountEmail)
                subject?.let { putExtra("subject", it) }
                scene?.let { putExtra("scene", it) }
                needAppendBtn?.let { putExtra("needAppendBtn", it) }
                putExtra("aiType", aiType)
            }
        }
    }

    /**
     * The view binding is inflated lazily the first time it is used. createContentView returns its
     * root, so every later binding access reuses the same views.
     */
    val binding by lazy { LayoutComposeAiCardDialogBinding.inflate(layoutInflater) }
    val accountViewModel: AccountViewModel by viewModels()
    private val messageComposeViewModel: MessageComposeViewModel by viewModels()
    val aiDialogHelper by lazy { AiDialogHelper() }
    /**
     * Loaded in initData. Each close path plays this animation instead of calling finish directly,
     * so that its end handler can clear the shared ReadMailStrings fields.
     */
    var slideOutAnimation: Animation? = null

    /**
     * True from the moment a generation starts until its text is appended or replaced. While it is
     * true, a close request asks for confirmation first.
     */
    private var aiContentShown = false
    var pendingClose = false
    /**
     * The scene of the last createAiContent call. btnReCreate reruns it, so it is null until the
     * first generation.
     */
    var currentScene: Int? = null

    /**
     * The selected text for aiType 6. The length checks use it, the adjust editor starts from it,
     * and confirming an adjustment overwrites it.
     */
    var originalText = ""
    /**
     * Limit on the selected or adjusted text, counted after all whitespace is removed, so "a b\nc"
     * counts as 3.
     */
    private val maxLength = 4000
    /**
     * Set to false while the adjust editor is open and back to true by showEditLayout.
     * handleCloseRequest uses it to ask whether to keep the edits.
     */
    private var canAdjust = true
    /**
     * After a successful poll this holds the finished task's id, not a prompt.
     */
    var lastPrompt = ""
    var retryCount = 0
    /**
     * Each popup is created on its first show and then reused; its list and selection handler are
     * set again on every show.
     */
    internal var mailTranslatePopWindow: ComposeAiAssistantPopWindow? = null
    internal var toneShiftPopWindow: ComposeAiAssistantPopWindow? = null

    override fun createContentView(): View {
        return binding.root
    }

    override fun onBackPressed() {
        // 禁用系统返回
    }

    /**
     * Refreshes the remaining quota count each time the card returns to the foreground, provided
     * an account email was passed.
     */
    override fun onResume() {
        super.onResume()
        getAccountEmail()?.also {
            setAiQuotaUI(it)
        }
    }

    /**
     * Quota is loaded asynchronously on the lifecycle scope, so the label updates after the
     * request returns.
     */
    private fun setAiQuotaUI(accountEmail: String) {
        lifecycleScope.launch {
            // A failed call or a missing quota leaves the label as it was and does not show an
            // error.
            val quota = composeViewModel().getAiQuota(accountEmail).getOrNull()?.quota() ?: return@launch
            binding.tvAiNum.text = quota.toString()
        }
    }

    /**
     * Sets up the card's first state from the intent before any listeners are attached. Click and
     * text handlers are wired later, in onAfterResume.
     */
    override fun initData(bundle: Bundle?) {
        // A missing or malformed account email stops setup by throwing, because every AI request
        // and quota call needs that address.
        if (getAccountEmail() == null || !EmailValidator.getInstance().isValid(getAccountEmail()!!)) {
            throw SMBaseActivity.InterceptOnCreateException("参数错误", true)
        }
        // Picks the night or day header background from the current UI mode's night bits.
        if ((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            binding.topBg.background = ContextCompat.getDrawable(this, R.drawable.ic_ai_top_bg_night)
        } else {
            binding.topBg.background = ContextCompat.getDrawable(this, R.drawable.ic_ai_top_bg)
        }

        slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out_down)
        // fillAfter keeps the card in its final off-screen position until finish takes effect, so
        // it does not snap back for one frame.
        slideOutAnimation?.fillAfter = true
        slideOutAnimation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            // The pending text, mail id and account are cleared before finishing, so the next card
            // does not pick up stale input.
            override fun onAnimationEnd(animation: Animation?) {
                ReadMailStrings.pendingTag = ""
                ReadMailStrings.pendingUuid = ""
                ReadMailStrings.pendingAccount = ""
                finish()
            }
        })

        // All optional groups start hidden; each aiType branch below then shows only its own
        // groups.
        binding.groupAiReply.visibility = View.GONE
        binding.groupAiEdit.visibility = View.GONE
        binding.tvAiAssistantLabel.visibility = View.GONE
        binding.groupAiAssistant.visibility = View.GONE
        // aiType 1 shows the free-prompt editor with the keyboard; 2 shows the assistant actions;
        // 3 shows the reply actions; 4 shows both; 5 starts generating at once; 6 shows the
        // selected text with reply actions.
        when (intent.getIntExtra("aiType", 1)) {
            1 -> {
                // 自定义
                binding.groupAiEdit.visibility = View.VISIBLE
                binding.aiInput.requestFocus()
                windowInsetsController.show(WindowInsetsCompat.Type.ime())
            }
            2 -> {
                binding.tvAiAssistantLabel.visibility = View.GONE
                binding.groupAiAssistant.visibility = View.VISIBLE
            }
            3 -> {
                binding.tvSelectedText.visibility = View.GONE
                binding.groupAiReply.visibility = View.VISIBLE
                binding.tvAiAssistantLabel.visibility = View.VISIBLE
            }
            4 -> {
                binding.tvAiAssistantLabel.visibility = View.VISIBLE
                binding.groupAiAssistant.visibility = View.VISIBLE
                binding.tvSelectedText.visibility = View.GONE
                binding.groupAiReply.visibility = View.VISIBLE
            }
            5 -> {
                // For aiType 5, generation starts immediately only when a scene extra was
                // supplied. Otherwise the card keeps every group hidden.
                if (intent.getIntExtra("scene", -1) != -1) {
                    createAiContent(intent.getIntExtra("scene", -1))
                }
            }
            6 -> {
                // Selected text above the limit hides the actions and shows the error and Adjust
                // button. For example, 4,100 non-whitespace characters is over 4,000, so the user
                // must shorten it first.
                originalText = ReadMailStrings.pendingTag
                binding.tvSelectedText.visibility = View.VISIBLE
                binding.tvSelectedText.setText(originalText)
                binding.tvAiAssistantLabel.visibility = View.VISIBLE
                if (originalText.replace("\\s".toRegex(), "").length > maxLength) {
                    binding.tvSelectedError.visibility = View.VISIBLE
                    binding.btnAdjust.visibility = View.VISIBLE
                    binding.groupAiReply.visibility = View.GONE
                } else {
                    binding.groupAiReply.visibility = View.VISIBLE
                }
            }
        }

        // With no scene extra the value is -1, which getAiTitle maps to the generic title.
        binding.aiTitle.text = getAiTitle(intent.getIntExtra("scene", -1))
        window.statusBarColor = Color.TRANSPARENT
        // The window draws behind the system bars, and the status bar is made transparent, so the
        // dimmed backdrop fills the whole screen.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        binding.mainView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_up))
    }

    override fun onAfterResume() {
        // Both the close icon and a tap on the dim backdrop go through the same close checks.
        binding.ivClose.setOnClickListener {
            handleCloseRequest()
        }
        binding.rootLayout.setOnClickListener {
            handleCloseRequest()
        }
        // 拦截卡片内的点击，避免触发外层的关闭
        binding.mainView.setOnClickListener {
        }
        binding.line.setOnClickListener {
        }

        // Both text editors grow with their content up to 300dp, converted here to pixels for the
        // current density.
        val maxHeightPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300f, resources.displayMetrics).toInt()
        binding.aiInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                val lineCount = binding.aiInput.lineCount
                val lineHeight = binding.aiInput.lineHeight
                // Example: 3 lines of 50px with 10px top and bottom padding gives 150 + 20 + 30 =
                // 200px. At density 2 the cap is 600px, so 200px is used.
                val desiredHeight = lineCount * lineHeight + binding.aiInput.compoundPaddingTop + binding.aiInput.compoundPaddingBottom + 30
                binding.aiInput.height = if (desiredHeight > maxHeightPx) {
                    maxHeightPx
                } else {
                    desiredHeight
                }
                // Generation is only allowed once the prompt has some non-blank text.
                binding.btnCreateAi.isEnabled = binding.aiInput.text.toString().trim().isNotEmpty()
            }
        })
        binding.btnToneShift.setOnClickListener {
            showToneShiftPop()
        }
        binding.btnMailTranslate.setOnClickListener {
            showMailTranslatePop()
        }
        // Switches from the reply actions to the free-prompt editor and opens the keyboard, so the
        // custom reply can be typed.
        binding.btnCustomReply.setOnClickListener {
            binding.groupAiReply.visibility = View.GONE
            binding.groupAiEdit.visibility = View.VISIBLE
            binding.aiInput.requestFocus()
            windowInsetsController.show(WindowInsetsCompat.Type.ime())
        }
        binding.btnCreateAi.setOnClickListener {
            // One button serves two flows. In aiType 1 the prompt writes a new mail (scene 2); in
            // every other type it becomes a custom reply to the pending mail (scene 15).
            createAiContent(if (intent.getIntExtra("aiType", 1) == 1) 2 else 15)
        }
        // Opens the adjust editor, just as btnAdjust does.
        binding.btnUpdateOrOpen.setOnClickListener {
            canAdjust = false
            adjustText()
        }
        binding.btnReWriteMail.setOnClickListener {
            createAiContent(3)
        }
        binding.btnContentPolish.setOnClickListener {
            createAiContent(5)
        }
        binding.btnStreamlineMail.setOnClickListener {
            createAiContent(4)
        }
        binding.btnExtendMail.setOnClickListener {
            createAiContent(6)
        }
        binding.btnExpressGratitude.setOnClickListener {
            createAiContent(13)
        }
        binding.btnExpressRefusal.setOnClickListener {
            createAiContent(14)
        }
        binding.btnAppendContent.setOnClickListener {
            // The result is set before the slide-out animation, so it is delivered when the end
            // handler calls finish. Clearing aiContentShown first keeps the close checks from
            // prompting again.
            setResult(RESULT_OK, Intent().putExtra("aiContent", binding.tvAiContent.text.toString()).putExtra("isReplace", false))
            aiContentShown = false
            slideOutAnimation?.let { binding.mainView.startAnimation(it) }
        }
        binding.btnReCreate.setOnClickListener {
            currentScene?.let { createAiContent(it) }
        }
        binding.btnCopyContent.setOnClickListener {
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Copies the generated text with no clip label. The card stays open.
            clipboard.setPrimaryClip(ClipData.newPlainText(null, binding.tvAiContent.text))
        }
        binding.btnReplaceContent.setOnClickListener {
            // replaceSelected is true only for aiType 6, so that the receiver replaces just the
            // selection rather than the whole body.
            setResult(RESULT_OK, Intent().putExtra("aiContent", binding.tvAiContent.text.toString()).putExtra("needClear", true)
                .putExtra("replaceSelected", intent.getIntExtra("aiType", 1) == 6))
            aiContentShown = false
            slideOutAnimation?.let { binding.mainView.startAnimation(it) }
        }
        binding.btnAdjust.setOnClickListener {
            canAdjust = false
            adjustText()
        }
        // Cancel leaves the stored text unchanged; confirm commits the editor's text. See
        // showEditLayout.
        binding.btnAfterAdjust.setOnClickListener {
            showEditLayout(false)
        }
        binding.btnConfirmAdjust.setOnClickListener {
            showEditLayout(true)
        }

        binding.edtAdjust.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val currentText = s.toString()
                // Whitespace is removed before counting, the same way the limit is checked
                // elsewhere.
                val currentLength = currentText.replace("\\s".toRegex(), "").length
                val indicatorText = "$currentLength/$maxLength"
                val spannable = SpannableString(indicatorText)
                // Example: "4012/4000" colours only "4012" red; the span runs from 0 to the index
                // of the slash.
                if (currentLength > maxLength) {
                    spannable.setSpan(ForegroundColorSpan(Color.RED), 0, spannable.indexOf("/"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else {
                    spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(this@ComposeAiCardDialog, R.color.textColorSecondaryNew)), 0, spannable.indexOf("/"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                binding.tvNumIndicator.text = spannable

                // The height is recomputed in a posted runnable so that lineCount reflects the
                // text after relayout.
                binding.edtAdjust.post {
                    val desiredHeight = binding.edtAdjust.lineCount * binding.edtAdjust.lineHeight + binding.edtAdjust.compoundPaddingTop + binding.edtAdjust.compoundPaddingBottom + 30
                    binding.edtAdjust.height = if (desiredHeight > maxHeightPx) {
                        maxHeightPx
                    } else {
                        desiredHeight
                    }
                }
                // Confirm is enabled only for 1 to 4,000 counted characters, so the adjusted text
                // can be neither empty nor over the limit.
                binding.btnConfirmAdjust.setEnabled(currentLength in 1..maxLength)
            }
        })

        binding.reportBtn.setOnClickListener {
            binding.reportBtn.isEnabled = false
        }
    }

    /**
     * Shows the tone list above its button and turns the chosen row into a tone scene.
     */
    internal fun showToneShiftPop() {
        if (toneShiftPopWindow == null) {
            toneShiftPopWindow = ComposeAiAssistantPopWindow(this)
        }
        val location = IntArray(2)
        binding.btnToneShift.getLocationOnScreen(location)
        toneShiftPopWindow?.let { popWindow ->
            val tones = arrayListOf(
                getString(R.string.tone_business),
                getString(R.string.tone_colloquial),
                getString(R.string.tone_friendly),
                getString(R.string.tone_strict)
            )
            // The tone labels are listed in the same order as scenes 7 to 10.
            popWindow.adapter?.submitList(tones)
        }
        // 语气场景从 7 开始，顺序与列表一致
        toneShiftPopWindow?.onItemSelected = { position -> createAiContent(7 + position) }
        // With gravity 0 the offsets are screen coordinates. The popup is placed 90dp left of the
        // button's right edge and 200dp above its top.
        toneShiftPopWindow?.showAtLocation(
            binding.btnToneShift,
            0,
            binding.btnToneShift.width + location[0] - Dimens.dpToPx(this, 90f),
            location[1] - Dimens.dpToPx(this, 200f)
        )
    }

    /**
     * Works like showToneShiftPop, but with two language rows. For example, picking English at
     * position 1 gives scene 12, and the popup is raised 100dp.
     */
    internal fun showMailTranslatePop() {
        if (mailTranslatePopWindow == null) {
            mailTranslatePopWindow = ComposeAiAssistantPopWindow(this)
        }
        val location = IntArray(2)
        binding.btnMailTranslate.getLocationOnScreen(location)
        mailTranslatePopWindow?.let { popWindow ->
            val languages = arrayListOf(
                getString(R.string.chinese),
                getString(R.string.english)
            )
            popWindow.adapter?.submitList(languages)
        }
        // 翻译场景从 11 开始，顺序与列表一致
        mailTranslatePopWindow?.onItemSelected = { position -> createAiContent(11 + position) }
        mailTranslatePopWindow?.showAtLocation(
            binding.btnMailTranslate,
            0,
            binding.btnMailTranslate.width + location[0] - Dimens.dpToPx(this, 90f),
            location[1] - Dimens.dpToPx(this, 100f)
        )
    }

    /**
     * Swaps the selected-text view for an editable copy with a counter and a confirm button.
     * Setting the text also fires the watcher, so the counter and height are right at once.
     */
    internal fun adjustText() {
        lifecycleScope.launch {
            binding.tvTitleAdjust.visibility = View.VISIBLE
            binding.edtAdjust.visibility = View.VISIBLE
            binding.tvNumIndicator.visibility = View.VISIBLE
            binding.btnConfirmAdjust.visibility = View.VISIBLE
            binding.tvSelectedText.visibility = View.GONE
            binding.tvSelectedError.visibility = View.GONE
            binding.btnAdjust.visibility = View.GONE
            binding.btnUpdateOrOpen.visibility = View.GONE
            binding.groupAiReply.visibility = View.GONE
            binding.edtAdjust.setText(originalText)
            binding.edtAdjust.requestFocus()
            windowInsetsController.show(WindowInsetsCompat.Type.ime())
        }
    }

    /**
     * 展示“调整后的文本”布局
     */
    fun showEditLayout(isAdjust: Boolean) {
        // With isAdjust true, the edited text replaces originalText and the trimmed text is stored
        // in ReadMailStrings.pendingTag, so later scenes send the adjusted text. With false, the
        // previous originalText is shown again. In both cases the length limit is checked again to
        // decide between the error state and the reply actions.
        canAdjust = true
        binding.tvAiAssistantLabel.visibility = View.VISIBLE
        binding.ivAiIcon.visibility = View.VISIBLE
        binding.aiTitle.visibility = View.VISIBLE
        binding.tvTitleAdjust.visibility = View.GONE
        binding.tvSelectedText.visibility = View.VISIBLE
        binding.tvAiNumLabel.visibility = View.VISIBLE
        binding.tvAiNum.visibility = View.VISIBLE
        binding.tvLabelNum.visibility = View.VISIBLE
        binding.btnUpdateOrOpen.visibility = View.VISIBLE
        binding.edtAdjust.visibility = View.GONE
        binding.tvNumIndicator.visibility = View.GONE
        if (isAdjust) {
            originalText = binding.edtAdjust.text.toString()
            ReadMailStrings.pendingTag = originalText.trim()
            binding.tvSelectedText.setText(originalText)
        }
        binding.btnConfirmAdjust.visibility = View.GONE
        // The limit is checked again because a cancelled edit may still leave the old, overlong
        // text.
        if (originalText.replace("\\s".toRegex(), "").length > maxLength) {
            binding.tvSelectedError.visibility = View.VISIBLE
            binding.btnAdjust.visibility = View.VISIBLE
        } else {
            binding.tvSelectedError.visibility = View.GONE
            binding.btnAdjust.visibility = View.GONE
            binding.groupAiReply.visibility = View.VISIBLE
        }
        windowInsetsController.hide(WindowInsetsCompat.Type.ime())
    }

    /**
     * Decides how a close request is handled, in order: confirm if AI text was produced, ask about
     * keeping edits if the adjust editor is open, otherwise slide out.
     */
    fun handleCloseRequest() {
        val aiType = intent.getIntExtra("aiType", 1)
        // This check comes first, so unused generated text is protected even while adjusting.
        if (aiContentShown) {
            showCloseRemindDialog()
            return
        }
        // Only aiType 6 has the adjust editor, and canAdjust is false exactly while it is open.
        if (aiType == 6 && !canAdjust) {
            showCloseSelectedTextDialog()
            return
        }
        slideOutAnimation?.let { binding.mainView.startAnimation(it) }
    }

    /**
     * On confirm the card slides out without a setResult call, so the caller gets the default
     * cancelled result. Cancel keeps the card open.
     */
    private fun showCloseRemindDialog() {
        lifecycleScope.launch {
            val builder = BaseAlertDialog.Builder()
            builder.messageRes = R.string.ai_close_remind_tip
            builder.positiveTextRes = R.string.confirm
            builder.negativeTextRes = R.string.cancel
            builder.positiveCallback = {
                slideOutAnimation?.let { animation -> binding.mainView.startAnimation(animation) }
            }
            dialogHelper.get(BaseAlertDialog.Manager::class.java).show(this@ComposeAiCardDialog, builder)
        }
    }

    /**
     * Both answers close the adjust editor. Keep commits the edited text, and Not keep restores
     * the previous one.
     */
    private fun showCloseSelectedTextDialog() {
        lifecycleScope.launch {
            val builder = BaseAlertDialog.Builder()
            builder.messageRes = R.string.ai_keep_adjusted_text
            builder.positiveTextRes = R.string.keep
            builder.negativeTextRes = R.string.not_keep
            builder.positiveCallback = {
                showEditLayout(true)
            }
            builder.negativeCallback = {
                showEditLayout(false)
            }
            dialogHelper.get(BaseAlertDialog.Manager::class.java).show(this@ComposeAiCardDialog, builder)
        }
    }

    /**
     * Maps a scene to its request and shows the loading state. Actions stay disabled until
     * pollAiResult fills in text. Scenes: 1 subject, 2 write, 3 rewrite, 4 to 12 content
     * processing (streamline, polish, extend, four tones, two languages), 13 and 14 quick replies,
     * 15 custom reply.
     */
    fun createAiContent(scene: Int) {
        lifecycleScope.launch {
            // Without a known account email or account the coroutine ends quietly and the card is
            // left unchanged.
            val accountEmail = getAccountEmail() ?: return@launch
            val currAccount = AccountViewModel.getAccount(accountEmail, false) as? FMAccount ?: return@launch
            windowInsetsController.hide(WindowInsetsCompat.Type.ime())
            // Quota is checked before the UI switches, so running out shows the quota dialog over
            // the card as it was.
            val hasQuota = checkQuota(accountEmail)
            if (!hasQuota) {
                aiDialogHelper.showAiQuotaDialog(this@ComposeAiCardDialog, currAccount)
                return@launch
            }
            // From here the card is in result mode. aiContentShown makes closing ask for
            // confirmation even if the request fails.
            binding.aiTitle.text = getAiTitle(scene)
            aiContentShown = true
            binding.groupAiReply.visibility = View.GONE
            binding.groupAiEdit.visibility = View.GONE
            binding.tvAiAssistantLabel.visibility = View.GONE
            binding.groupAiAssistant.visibility = View.GONE
            binding.groupAiContent.visibility = View.VISIBLE
            binding.tvSelectedText.visibility = View.GONE
            binding.tvAiContent.text = ""
            // Append and Replace share the needAppendBtn flag; without it only Copy and Re-create
            // are offered.
            binding.btnAppendContent.visibility = if (intent.getBooleanExtra("needAppendBtn", false)) View.VISIBLE else View.GONE
            binding.btnReplaceContent.visibility = if (intent.getBooleanExtra("needAppendBtn", false)) View.VISIBLE else View.GONE
            // The Replace label depends on whether a selection (aiType 6) or the whole body is
            // targeted.
            binding.btnReplaceContent.text = if (intent.getIntExtra("aiType", 1) == 6) "替换选中内容" else "替换正文"
            binding.loadingView.visibility = View.VISIBLE
            binding.btnAppendContent.isEnabled = false
            binding.btnReplaceContent.isEnabled = false
            binding.btnCopyContent.isEnabled = false
            binding.btnReCreate.isEnabled = false
            // Stored before the request so that Re-create can repeat this scene even after a
            // failure.
            currentScene = scene
            // The prompt text is read for every scene but only used by scenes 2 and 15.
            val topic = binding.aiInput.text.toString()
            val result = when (scene) {
                1 -> {
                    val fromAccountEmail = intent.getStringExtra("fromAccountEmail")
                    val originalContent = ReadMailStrings.pendingTag
                    // Scene 1 needs the fromAccountEmail extra. Without it the result is null,
                    // which leads to the generic failure text below.
                    if (fromAccountEmail != null) {
                        composeViewModel().aiGenerateSubject(accountEmail, originalContent, fromAccountEmail, accountEmail)
                    } else {
                        null
                    }
                }
                2 -> {
                    val subject = intent.getStringExtra("subject")
                    // An empty subject is sent as null, so the request carries no subject at all.
                    if (subject.isNullOrEmpty()) {
                        composeViewModel().aiWriteMail(accountEmail, topic, null)
                    } else {
                        composeViewModel().aiWriteMail(accountEmail, topic, subject)
                    }
                }
                3 -> composeViewModel().aiRewriteMail(accountEmail, ReadMailStrings.pendingTag, intent.getStringExtra("subject"))
                in 4..12 -> composeViewModel().aiProcessContent(accountEmail, ReadMailStrings.pendingTag, scene)
                13 -> composeViewModel().aiQuickReply(accountEmail, ReadMailStrings.pendingUuid, true)
                14 -> composeViewModel().aiQuickReply(accountEmail, ReadMailStrings.pendingUuid, false)
                15 -> composeViewModel().aiCustomReply(accountEmail, ReadMailStrings.pendingUuid, topic)
                else -> null
            }
            // A successful start only means a task was created; the text itself comes from
            // pollAiResult. A success with no task or an empty task id starts no polling.
            if (result != null) {
                if (result.isSuccess) {
                    val task = result.getOrNull()
                    if (task != null && task.taskId.isNotEmpty()) {
                        pollAiResult(accountEmail, task)
                    }
                } else {
                    // Only API and network errors put a message in the content area. Other
                    // exceptions just stop the loading view and allow a retry.
                    binding.loadingView.visibility = View.GONE
                    when (val e = result.exceptionOrNull()) {
                        is ApiException -> binding.tvAiContent.text = e.message
                        is NetworkException -> binding.tvAiContent.text = "网络连接出现问题，请稍后再试。"
                    }
                    binding.btnReCreate.isEnabled = true
                }
            } else {
                // A scene with no matching request, or scene 1 without a sender, shows the generic
                // failure text.
                binding.loadingView.visibility = View.GONE
                binding.tvAiContent.text = getString(R.string.ai_fail)
                binding.btnReCreate.isEnabled = true
            }
        }
    }

    /**
     * Runs the quota lookup on the IO dispatcher. A failed lookup or missing quota counts as 0,
     * which reads as no quota.
     */
    private suspend fun checkQuota(accountEmail: String): Boolean = withContext(Dispatchers.IO) {
        (composeViewModel().getAiQuota(accountEmail).getOrNull()?.quota() ?: 0) > 0
    }

    /** 轮询获取 AI 结果 */
    private suspend fun pollAiResult(accountEmail: String, task: PollingTask) {
        // Makes at most pollingTimes requests. Only an ApiException with code AI_RESULT_POLLING
        // waits pollingInterval and tries again; any other error ends polling with Re-create
        // enabled. Non-empty content fills the card, enables every action and refreshes the quota.
        // If every attempt is used up, the busy dialog is shown.
        repeat(task.pollingTimes) {
            // Each attempt asks for the same task id, so a repeated attempt reads the same server
            // task and does not create a new one.
            val pollResult = composeViewModel().pollAiTask(accountEmail, task.taskId)
            when {
                pollResult.isSuccess -> {
                    binding.loadingView.visibility = View.GONE
                    val mailContent = pollResult.getOrNull()
                    if (mailContent != null && mailContent.content.isNotEmpty()) {
                        binding.tvAiContent.setText(mailContent.content)
                        // Keeps the finished task id in lastPrompt.
                        lastPrompt = task.taskId
                        binding.reportBtn.visibility = View.VISIBLE
                        binding.btnAppendContent.isEnabled = true
                        binding.btnReplaceContent.isEnabled = true
                        binding.btnCopyContent.isEnabled = true
                        binding.btnReCreate.isEnabled = true
                        // The quota label is refreshed after a result, because a finished
                        // generation may have used quota.
                        getAccountEmail()?.let {
                            setAiQuotaUI(it)
                        }
                        return
                    }
                    binding.tvAiContent.setText(getString(R.string.ai_fail))
                }
                else -> {
                    // A failure with no exception ends polling with the loading view hidden and
                    // Re-create enabled.
                    val ex = pollResult.exceptionOrNull()
                    if (ex == null) {
                        binding.loadingView.visibility = View.GONE
                        binding.btnReCreate.isEnabled = true
                        return
                    }
                    when (ex) {
                        is ApiException -> {
                            // Any API error code other than the polling code is final, and the
                            // server's message is shown as the content.
                            if (ex.code != ApiException.AI_RESULT_POLLING) {
                                binding.loadingView.visibility = View.GONE
                                binding.tvAiContent.setText(ex.message)
                                binding.btnReCreate.isEnabled = true
                                return
                            } else {
                                // 结果尚未生成，等待后继续轮询
                                delay(task.pollingInterval)
                            }
                        }
                        is NetworkException -> {
                            binding.loadingView.visibility = View.GONE
                            binding.tvAiContent.setText("网络连接出现问题，请稍后再试。")
                            binding.btnReCreate.isEnabled = true
                            return
                        }
                        else -> {
                            binding.loadingView.visibility = View.GONE
                            binding.btnReCreate.isEnabled = true
                            return
                        }
                    }
                }
            }
        }
        // Reached only when every attempt was used up without a final outcome. The loading view
        // stays until the user acknowledges the dialog.
        showAiTimeOutDialog()
    }

    /** 显示 AI 忙提示 */
    private fun showAiTimeOutDialog() {
        // Tells the user the AI is busy. Acknowledging it hides the loading view and enables
        // Re-create.
        val builder = BaseAlertDialog.Builder()
        builder.titleRes = R.string.ai_busy
        builder.messageRes = R.string.ai_busy_tip
        builder.positiveTextRes = R.string.know
        builder.positiveCallback = {
            binding.loadingView.visibility = View.GONE
            binding.btnReCreate.isEnabled = true
        }
        dialogHelper.get(BaseAlertDialog.Manager::class.java).show(this, builder)
    }

    /** 获取当前账户的邮箱地址（从 Intent 参数中取得） */
    private fun getAccountEmail(): String? {
        // Read from the intent on every call, so it always matches the extra set by createIntent.
        return intent.getStringExtra("accountEmail")
    }

    /** 获取视图模型，用于数据及业务逻辑操作 */
    fun composeViewModel(): MessageComposeViewModel = messageComposeViewModel

    /**
     * Turns a scene into the card title. Unknown values, including -1 for a missing scene extra,
     * fall back to the generic AI title.
     */
    private fun getAiTitle(scene: Int): String {
        return when (scene) {
            1 -> getString(R.string.ai_title_subject)
            2, 16 -> getString(R.string.ai_title_ai_write)
            3, 17 -> getString(R.string.ai_title_rewrite_mail)
            4 -> getString(R.string.ai_title_streamline_mail)
            5 -> getString(R.string.ai_title_content_polish)
            6 -> getString(R.string.ai_title_extend_mail)
            7 -> getString(R.string.ai_title_business)
            8 -> getString(R.string.ai_title_colloquial)
            9 -> getString(R.string.ai_title_friendly)
            10 -> getString(R.string.ai_title_strict)
            11 -> getString(R.string.ai_title_chinese)
            12 -> getString(R.string.ai_title_english)
            13 -> getString(R.string.ai_title_thanks)
            14 -> getString(R.string.ai_title_refuse)
            15 -> getString(R.string.ai_title_custom_reply)
            else -> getString(R.string.aigc)
        }
    }
}
