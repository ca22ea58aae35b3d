package com.sina.mail.controller.privacy

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.account.SettingsMenuBuilder
import app.privacy.ui.InitPrivacyAdapterTask
import app.privacy.ui.PrivacyAgreeClickListener
import app.privacy.ui.PrivacyDialogHelper
import app.privacy.ui.PrivacyNextStepClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sina.lib.common.util.IntentUtils
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.free.R

/**
 * The consent screen of the first start. The privacy dialog shows over a list of the permissions
 * the app asks for: accepting it stores the protocol version (PrivacyProtocolAcceptListener),
 * declining leads through PrivacyProtocolDisagreeAction back to it. The agree button then asks for
 * the checked permissions, and the screen closes, so the entry screen routes on (guide, login or
 * inbox).
 */
class PrivacyProtocolActivity : SMBaseActivity() {

    companion object {
        /** Set while the checked permissions are asked for, so a second tap does nothing. */
        @JvmField
        var isPermissionRequest = false

        private const val REQ_PERMISSIONS = 1
    }

    @JvmField
    val privacyList = arrayListOf(
        PrivacyData("获取设备信息", "用于广告展示、客户端统计分析等", privacyOriginal = Manifest.permission.READ_PHONE_STATE),
        PrivacyData("读取/写入存储", "用于收取邮件、读取和保存附件、选取文件附件、附件分享等", privacyOriginal = Manifest.permission.WRITE_EXTERNAL_STORAGE),
        PrivacyData("摄像头", "用于扫一扫、上传附件、意见反馈", privacyOriginal = Manifest.permission.CAMERA),
        PrivacyData("通讯录", "用于从本地导入通讯录、将通讯录保存至本地", privacyOriginal = Manifest.permission.READ_CONTACTS),
    )

    /** The permission rows: a tap on a row checks or unchecks it. */
    class PrivacyAdapter : BaseQuickAdapter<PrivacyData, BaseViewHolder>(R.layout.item_privacy_permission) {
        override fun convert(holder: BaseViewHolder, item: PrivacyData) {
            holder.setText(R.id.itemPrivacyTitle, item.privacyTitle)
            holder.setText(R.id.itemPrivacyDes, item.permissionDes)
            holder.setImageResource(
                R.id.itemPrivacyImage,
                if (item.checked) android.R.drawable.checkbox_on_background else android.R.drawable.checkbox_off_background
            )
        }
    }

    override fun getLayoutId() = R.layout.activity_privacy_protocol

    override fun initActivity(savedInstanceState: Bundle?) {
        // The entry screen stays, so it routes on once this screen closes.
        finishEntryOnResume = false
        isPermissionRequest = false
        InitPrivacyAdapterTask(this).run()
        findViewById<View>(R.id.personalPrivacyAgree)!!.setOnClickListener(PrivacyAgreeClickListener(this))
        findViewById<View>(R.id.personalPrivacyNotAgree)!!.setOnClickListener(PrivacyNextStepClickListener(this))
        if (!SettingsMenuBuilder.getInstance().isPrivacyProtocolAccepted) {
            PrivacyDialogHelper().showPrivacyDialog(this)
        }
    }

    /** Asks for the checked permissions not yet granted; the screen closes once they are answered. */
    fun requestCheckedPermissions() {
        val permissions = privacyList.filter {
            it.checked && ContextCompat.checkSelfPermission(this, it.privacyOriginal) != PackageManager.PERMISSION_GRANTED
        }.map { it.privacyOriginal }
        if (permissions.isEmpty()) {
            onPermissionsAnswered()
        } else {
            ActivityCompat.requestPermissions(this, permissions.toTypedArray(), REQ_PERMISSIONS)
        }
    }

    /** Opens this app's page of the system settings, where granted permissions are turned off. */
    fun goToSettings() {
        isPermissionRequest = false
        startActivity(IntentUtils.appSettingsIntent(this))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQ_PERMISSIONS) {
            onPermissionsAnswered()
        }
    }

    private fun onPermissionsAnswered() {
        isPermissionRequest = false
        finish()
    }
}
