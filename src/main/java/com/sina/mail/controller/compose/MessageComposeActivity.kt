package com.sina.mail.controller.compose

import android.graphics.Rect
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.webkit.WebViewAssetLoader
import app.contact.addresstag.AddressTagCallback
import com.sina.mail.R
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.attachment.AttCardAdapter
import com.sina.mail.controller.compose.addresstag.AddressTagLayout
import com.sina.mail.controller.netdisk.helper.NetDiskMemberHelper
import com.sina.mail.controller.readmail.NestedWebView
import com.sina.mail.core.Contact
import com.sina.mail.core.LocalDraft
import com.sina.mail.core.TransferAttachment
import kotlin.Pair

/**
 * Compose screen; it is itself the callback for address tags, attachment cards and address
 * suggestions.
 */
class MessageComposeActivity : SMBaseActivity(), AddressTagCallback, AttCardAdapter.AttCardClickListener, AddressSuggestionAdapter.OnSuggestionClickListener {
    companion object{
        const val requestCode = 0
    }

    private var webView: NestedWebView? = null
    private val scrollView: NestedScrollView by bindView(R.id.scrollView)

    private val rlCc: View by bindView(R.id.rlCc)
    private val rlBcc: View by bindView(R.id.rlBcc)
    private val etSubject: EditText by bindView(R.id.etSubject)
    private val attCardRecyclerView: RecyclerView? by bindView(R.id.rv_att_card)
    private val rlAtt: View by bindView(R.id.rlAtt)
    private val btnSend: View by bindView(R.id.btnSend)
    private val btnCancel: View by bindView(R.id.btnCancel)
    private val btnTimeSend: View by bindView(R.id.btnTimeSend)
    private val attNumLL : LinearLayout by bindView(R.id.ll_num_add)
    private val attCount : TextView by bindView(R.id.attCount)
    private val toolBar: View by bindView(R.id.rlToolbar)
    private val tvFrom: TextView by bindView(R.id.tvFrom)
    private val ivFromArrow : ImageView by bindView(R.id.iv_arrow_from)
    /**
     * Same view id as attCardRecyclerView, but this keeps the delegate object itself rather than a
     * delegated property.
     */
    private val attListLazy = bindView<RecyclerView>(R.id.rv_att_card)
    private val webContainer: WebView by bindView(R.id.webContainer)
    private val ivAiCard: View by bindView(R.id.ai_card)
    private val oneKeyConvertDiskFile: View by bindView(R.id.one_key_disk)
    private val addressSuggestionView by bindView<RecyclerView>(R.id.address_suggestion_view)
    private val mRlFrom by bindView<View>(R.id.rl_from)

    private val aiDialogHelper by lazy { AIDialogHelper(this) }
    private var draftAttachments: List<TransferAttachment> = emptyList()
    /**
     * Has no starting value, so observers get nothing until a pair is posted.
     */
    private val dialogLiveData = MutableLiveData<Pair<Int, Any>>()
    private val addressSuggestionViewScrollListener = object : RecyclerView.OnScrollListener() {}
    private val androidJsInterface: AndroidJsInterface = AndroidJsInterface()
    /**
     * Serves files from the app's assets folder under "/assets/"; requests outside that path get
     * no response from this loader.
     */
    private val assetLoader = WebViewAssetLoader.Builder()
        .addPathHandler("/assets/", WebViewAssetLoader.AssetsPathHandler(this)).build()

    private val filePicker: FilePickerHelper by bind { FilePickerHelper.getInstanse(this) }

    private val bottomAttPicker = AttPickerHelper(this)
    private val addressSuggestionAdapter by lazy { AddressSuggestionAdapter(this) }
    private val visibleRect = Rect()

    //region layout
    private val activityHelper by bind { ComposeLayoutListener(this@MessageComposeActivity) }
    private var encryptEnabled = false
    private var pendingRequestCode = -1
    private var scheduledSendTime: Long = 0
    private var isSendTimeInvalid = false
    private var lastDraftTime: Long = 0
    private var draftUuid: String = ""
    private var draft: LocalDraft? = null
    private var draftSaved = false
    private var isRemoteDraftSaved = false
    private var actionHandled = false
    private var isNotificationOn = false

    private val bapCallback = object : BapCallback {}

    private val tvRecipientTagLayoutName by bindView<TextView>(R.id.tvRecipientAddressTagLayout)
    private val tagLayoutRecipient by bindView<AddressTagLayout>(R.id.tagLayoutRecipient)
    private val tagLayoutCc by bindView<AddressTagLayout>(R.id.tagLayoutCc)
    private val tagLayoutBcc by bindView<AddressTagLayout>(R.id.tagLayoutBcc)

    private val ivRecipientAdd by bindView<ImageView>(R.id.ivAddRecipient)
    private val ivCcAdd by bindView<ImageView>(R.id.ivAddCc)
    private val ivBccAdd by bindView<ImageView>(R.id.ivAddBcc)
    private var addressTagLayout: AddressTagLayout? = null
    private var ccAddresses: List<Contact>? = null
    private var bccAddresses: List<Contact>? = null
    private var ccTextWatcher: AddressInputWatcher? = null
    private var bccTextWatcher: AddressInputWatcher? = null
    private var bridge: AddressInputWatcher? = null
    /**
     * Resolved on first read; reading it before the activity is attached to its application
     * throws.
     */
    private val settingsViewModel by viewModels<SettingsViewModel>()
    private val signatureViewModel by viewModels<AddressViewModel>()
    /**
     * Receives the same activityHelper instance that this class holds.
     */
    private val messageComposeHelper: MessageComposeHelper by bind {MessageComposeHelper(this, activityHelper, this)}
    private val netDiskHelper = NetDiskMemberHelper(this)
    val messageComposeViewModel by viewModels<MessageComposeViewModel>()
    //endregion

    private val accountViewModel by viewModels<AccountViewModel>()
    /**
     * Same type and default key as signatureViewModel, so both resolve to one AddressViewModel
     * instance.
     */
    private val addressViewModelLazy by viewModels<AddressViewModel>()
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var mailContent: String

}
