package com.sina.mail.controller.compose

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.binding.BindingAdapters
import com.sina.lib.common.ext.applySquareCorner
import com.sina.lib.common.widget.recyclerview.divider.VerticalDividerItemDecoration
import com.sina.mail.common.log.SMLog
import com.sina.mail.common.utils.LogUtils
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.attachment.AttCardAdapter
import com.sina.mail.controller.compose.addresstag.AddressTagLayout
import com.sina.mail.free.R
import com.sina.mail.newcore.compose.MessageComposeViewModel
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.collect
import app.contact.addresstag.AddressTagCallback

class MessageComposeActivity :
        SMBaseActivity(),
        AddressTagCallback,
        AttCardAdapter.OnItemDeleteListener,
        AddressSuggestionAdapter.OnSuggestionClickListener {
    private val mRlRecipient: RelativeLayout by lazy { findViewById<RelativeLayout>(R.id.rlRecipient) }
    private val tvRecipientTagLayoutName: TextView by lazy { findViewById<TextView>(R.id.tvRecipientTagLayoutName) }
    private val mRlSubject: RelativeLayout by lazy { findViewById<RelativeLayout>(R.id.rlSubject) }
    private val mIvRecipientAdd: ImageView by lazy { findViewById<ImageView>(R.id.ivRecipientAdd) }
    private val mIvCcAdd: ImageView by lazy { findViewById<ImageView>(R.id.ivCcAdd) }
    private val mIvBccAdd: ImageView by lazy { findViewById<ImageView>(R.id.ivBccAdd) }
    private val mRlFrom: LinearLayout by lazy { findViewById<LinearLayout>(R.id.rlFrom) }
    private val btnCancel: View by lazy { findViewById<View>(R.id.btnCancel) }
    private val oneKeyConvertDiskFile by lazy { findViewById<AppCompatTextView>(R.id.oneKeyConvertDiskFile) }

    val bapCallback =
        object : BottomAttPicker.Callback {
            val activity = this@MessageComposeActivity
            val addAttachment = { file: Att -> activity.attCardAdapter.addAttachment(file) }

            override fun openSystemAttPicker() {
                activity.filePicker.startPick(activity, "*/*")
            }

            override fun onAttachmentSelected(att: Att) {
                addAttachment(att)
            }
        }

    var bridge: AddressInputWatcher? = null
    var ccTextWatcher: AddressInputWatcher? = null
    var bccTextWatcher: AddressInputWatcher? = null

    lateinit var draftUuid: String

    var draftSaved = false

    var addressTagLayout: AddressTagLayout? = null

    override fun onPause() {

        super.onPause()

        // A save that already happened elsewhere sets draftSaved, so this pause skips one local
        // save; the flag is cleared so the next pause saves again.
        if (draftSaved) {
            draftSaved = false
            return
        }

        // The save runs in the lifecycle scope only while the activity is at least created, and
        // any failure is logged instead of crashing the pause.
        lifecycleScope.launchWhenCreated {
            runCatching {
                val localDraft = collectDraft(false)
                messageComposeViewModel.saveDraft(localDraft, MessageComposeViewModel.DraftSaveAction.JUST_LOCAL_SAVE).collect()
            }.onFailure { t -> SMLog.wtf("SaveDraft", t) }
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // Without a draft uuid the screen has nothing to edit, so creation is aborted through
        // InterceptOnCreateException.
        draftUuid = intent.getStringExtra("draftUuid")
            ?: throw SMBaseActivity.InterceptOnCreateException("草稿不存在", true)

        ViewCompat.setOnApplyWindowInsetsListener(window.decorView, ComposeInsetsListener(this))

        bridge = AddressInputWatcher(mRlRecipient)
        tagLayoutRecipient.editText.addTextChangedListener(bridge)
        tagLayoutRecipient.delegate = this

        ccTextWatcher = AddressInputWatcher(rlCc)
        tagLayoutCc.editText.addTextChangedListener(ccTextWatcher)

        bccTextWatcher = AddressInputWatcher(rlBcc)
        tagLayoutBcc.editText.addTextChangedListener(bccTextWatcher)

        // Resolve the lazily bound header views.
        tvRecipientTagLayoutName
        ivCcTagLayoutHint
        mRlSubject
        mIvRecipientAdd
        mIvCcAdd
        mIvBccAdd
        mRlFrom
        oneKeyConvertDiskFile
        ivAiCard

        btnCancel.applySquareCorner()
        btnSend.applySquareCorner()
        btnTimeSend.applySquareCorner()

        filePicker.f = InitAttachment1(this)
        filePicker.g = InitAttachment2(this)
        filePicker.h = InitAttachment3(this)
        filePicker.i = InitAttachment4(this)

        (rvAttCard.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        rvAttCard.setHasFixedSize(true)
        // The attachment strip does not pass its scrolling on to an enclosing scroll parent.
        rvAttCard.isNestedScrollingEnabled = false
        rvAttCard.layoutManager = LinearLayoutManager(this@MessageComposeActivity, LinearLayoutManager.HORIZONTAL, false)
        rvAttCard.addItemDecoration(
            VerticalDividerItemDecoration(
                VerticalDividerItemDecoration.Builder(this@MessageComposeActivity).apply {
                    colorResId(android.R.color.transparent)
                    size(resources.getDimensionPixelSize(R.dimen.dp_2))
                }
            ))
        // The adapter holds the activity only weakly, so it does not keep a finished activity
        // alive.
        attCardAdapter.deleteListenerRef = WeakReference(this)
        rvAttCard.adapter = attCardAdapter
        attCardAdapter.onItemClickListener = ComposeAttachmentListener(this)

        // A WebView that fails to initialise also aborts creation, showing the web crash message
        // instead of leaving a broken editor.
        try {
            initWebView()
        } catch (t: Throwable) {
            LogUtils.wtf("catch init WebView crash", t)
            throw SMBaseActivity.InterceptOnCreateException(getString(R.string.web_crash_toast), true)
        }

        addressSuggestionView.layoutManager = LinearLayoutManager(this@MessageComposeActivity)

        bottomAttPicker.setCallback(bapCallback)

        // Taps on the convert button are throttled with a 1000 ms window.
        BindingAdapters.setClickConsumerThrottled(oneKeyConvertDiskFile, ComposeOneKeyConvertConsumer(this), 1000L)
        // Night mode comes from the uiMode night bits, so the AI card image follows the current
        // configuration.
        val nightMode = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        if (nightMode) {
            BindingAdapters.loadImageDefaults(ivAiCard, R.drawable.ic_ai_card_night)
        } else {
            BindingAdapters.loadImageDefaults(ivAiCard, R.drawable.ic_ai_card)
        }
    }

}
