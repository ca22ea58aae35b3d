package com.sina.mail.controller.compose

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import app.contact.addresstag.AddressTagCallback
import com.sina.mail.common.entity.MediaFile
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.attachment.AttCardAdapter
import com.sina.mail.controller.attachment.AttPreviewFragment
import com.sina.mail.controller.compose.addresstag.AddressTagLayout
import com.sina.mail.controller.contact.ContactListActivity
import com.sina.mail.controller.readmail.NestedWebView
import com.sina.mail.core.SMEntityUuid
import com.sina.mail.dialog.SMBottomSheetDialogHelper
import com.sina.mail.free.R
import com.sina.mail.model.proxy.ContactProxy
import com.sina.mail.newcore.compose.MessageComposeViewModel
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.launch
import org.json.JSONObject

class MessageComposeActivity : SMBaseActivity(), AddressTagCallback, AttCardAdapter.OnItemDeleteListener, AddressSuggestionAdapter.OnSuggestionClickListener {

    var bridge: AddressInputWatcher? = null
    var ccTextWatcher: AddressInputWatcher? = null
    var bccTextWatcher: AddressInputWatcher? = null
    var webView : NestedWebView? = null

    lateinit var draftUuid: String



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1003 -> {
                data?: return
                val contactUuids = data.getStringArrayListExtra("contactUuids")
                val triggerId = data.getIntExtra("triggerId", -1)
                if(triggerId == -1 || contactUuids.isNullOrEmpty()) return
                val uuids = contactUuids

                val addressTagLayout: AddressTagLayout = when(triggerId) {
                    R.id.iv_compose_recipient_add -> tagLayoutRecipient
                    R.id.iv_compose_cc_add -> tagLayoutCc
                    R.id.iv_compose_bcc_add -> tagLayoutBcc
                    else -> return
                }

                uuids.forEach {
                    addressTagLayout.addAddress(ContactProxy.instance.findContact(it))
                }

                addressTagLayout.editText.setText(null)
                updateSendButtons()
            }

            1002 -> {
                val selectedAttUuids = data?.getParcelableArrayListExtra<SMEntityUuid>("selectedUuids")
                if(selectedAttUuids == null) return

                if(selectedAttUuids.isNotEmpty()) {
                    lifecycleScope.launchWhenCreated {
                        val result = messageComposeViewModel.appendAttFromRef(draftUuid, selectedAttUuids)
                        if (result.isSuccess) {
                            refreshAttCardLayout()
                            addDraftAttachments(result.getOrThrow())
                        } else {
                            showToast("附件添加失败")
                        }
                    }
                }
            }

            1005 -> {

                val dataResult = data?.getParcelableArrayListExtra<Parcelable>("dataResult")
                if(dataResult == null) return
                if(dataResult.isNotEmpty()) {
                    lifecycleScope.launchWhenCreated { createNetDiskAtt(dataResult as List<NetFile>) }

                }

            }

            1010 -> {
                // 预览返回后，将对应的草稿附件转为云附件
                val key1 = data?.getParcelableExtra<AttPreviewFragment.Key>("key")
                if(key1 is AttPreviewFragment.PathKey) {
                    // 从 attCardAdapter 中查找匹配的 draftAtt
                    val att = mAttCardAdapter.all.find { it.draftAtt.file.absolutePath == key1.path }?.draftAtt
                    att ?: return

                    val account = tvFrom.text.toString()
                    if(netDiskMemberHelper.showNetDiskMemberDialog(this, account)) return

                    lifecycleScope.launchWhenCreated {
                        messageComposeViewModel.convertDraftAttToCloud(account, att)
                    }
                }
            }

            1011 ->{
                if(resultCode== Activity.RESULT_OK){
                    val template = ToggleHolder.lastSelectedTemplate
                    ToggleHolder.lastSelectedTemplate = null
                    template?.let {
                        webView?.evaluateJavascript("appendContent(${JSONObject.quote(it.content)})",null)
                    }
                }
            }

            1012 -> {
                val media = data?.getParcelableExtra<MediaFile.Image>("media")
                media?.let {
                    messageComposeHelper.value.doPickMedia(draftUuid, arrayListOf(it),false)
                }
            }

            1013 -> {
                // 返回后重新加载流量查询额度
                val account = tvFrom.text.toString()
                pendingRequestCode = -1
                lifecycleScope.launch {
                    refreshTraceQuota(account)
                }
            }

            1014 ->{
                data?:return
                try {
                    val aiContent = data.getStringExtra("aiContent")?.replace("\\", "\\\\")?.replace("\n","<br>")?.replace("`","\\`")?.replace("\${", "\\\${")
                    val needClear = data.getBooleanExtra("needClear",false)
                    val replaceSelected = data.getBooleanExtra("replaceSelected",false)
                    getInsetsController().hide(WindowInsetsCompat.Type.ime())
                    if (replaceSelected) {
                        webView?.evaluateJavascript("replaceSelectedText(`${aiContent}`)", null)
                    } else {
                        webView?.evaluateJavascript("appendContent(`${aiContent}`,${needClear})", null)
                    }

                }catch (ex:Throwable){}
            }




            else -> {
                filePicker.onActivityResult(requestCode, resultCode, data)
                bottomAttPicker.onActivityResult(requestCode, resultCode, data)
            }
        }
    }


    override fun onBackPressed() {
        showCloseActivityOptionDialog()
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.cancel_btn -> showCloseActivityOptionDialog()
            R.id.rl_compose_recipient,  R.id.rl_compose_cc, R.id.rl_compose_bcc, R.id.rl_compose_subject ->{
                when(v.id){
                    R.id.rl_compose_recipient -> tagLayoutRecipient.requestInputFocus()

                    R.id.rl_compose_bcc -> {
                        MobclickAgent.onEvent(this, "write_secret","写信页-密送" )
                        tagLayoutBcc.requestInputFocus()
                    }

                    R.id.rl_compose_cc -> {
                        MobclickAgent.onEvent(this, "write_CC","写信页-抄送" )
                        tagLayoutCc.requestInputFocus()
                    }

                    R.id.rl_compose_subject -> {
                        etSubject.requestFocus()
                        getInsetsController().show(WindowInsetsCompat.Type.ime())
                    }
                }
            }
            R.id.rl_compose_from -> {
                val accounts = accountViewModel.accounts
                if(accounts.size > 1) {
                    getDialogHelpers().getHelper(SMBottomSheetDialogHelper::class.java).showAccountPicker(this, R.string.pick_sender_dialog_title, accounts, tvFrom.text?.toString()) { account -> fromClick(account) }
                }
            }
            R.id.tool_bar_send_btn -> { lifecycleScope.launchWhenCreated { onSubmitBtnClick() }  }
            R.id.tool_bar_time_send_btn -> {  //存草稿
                saveDraftAndFinish(MessageComposeViewModel.DraftSaveAction.REMOTE_SAVE, true, true)
            }

            R.id.iv_compose_recipient_add, R.id.iv_compose_cc_add, R.id.iv_compose_bcc_add -> {
                MobclickAgent.onEvent(this, "write_addresser", "写信页-选择发件人")
                val i = Intent(this, ContactListActivity::class.java)
                i.putExtra("mode", 1)
                i.putExtra("currentAccount", tvFrom.text.toString())
                i.putExtra("triggerId", v.id)
                launchForResult(i, 1003)
            }

            R.id.ivRecipientTagLayoutArrow ,R.id.tvRecipientTagLayoutName -> {
                if(isAddressSeparatelyChecked()) return
                setCcBccVisible(rlCc.visibility != View.VISIBLE)
            }

            R.id.ivAiCard -> {
                webView?.evaluateJavascript("getContentText()",null)

            }



        }
    }

    override fun onDestroy() {
        tagLayoutRecipient.editText.removeTextChangedListener(bridge)
        tagLayoutCc.editText.removeTextChangedListener(ccTextWatcher)
        tagLayoutBcc.editText.removeTextChangedListener(bccTextWatcher)
        mWebContainer.removeAllViews()
        webView?.clearCache(true)
        webView?.loadUrl("about:blank")
        webView?.onPause()
        webView?.destroy()
        webView = null
        filePicker.callbacks.clear()
        System.gc()
        super.onDestroy()
    }

    inner class ComposeWebChromeClient : WebChromeClient() {
        override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
            return true
        }

        override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
            //web请求地理位置，强制同意
            callback?.invoke(origin, true, false)
            super.onGeolocationPermissionsShowPrompt(origin, callback)
        }
    }
}
