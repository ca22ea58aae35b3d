/*
 * Shows a one-time notice when any of the given attachments is a failed net-disk file. The
 * "already shown" flag lives under a shared category rather than an email address, so it applies
 * to all accounts. It is written only when the user taps the confirm button.
 */
package com.sina.mail.controller.netdisk.helper

import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.model.dao.GDBodyPart
import app.account.SettingsMenuBuilder

/**
 * 接收附件 提示窗口 帮助类
 *
 * 附件中有网盘文件失败时, 首次给出提示
 */
class NetFileFailDialogHelper {

    fun showNetFileFailDialog(activity: SMBaseActivity, attachments : List<GDBodyPart>, msg : String) {
        val netFileFailList = ArrayList<GDBodyPart>()
        // The list is used only to test whether any failed file exists.
        attachments.forEach { bp -> if (bp.isNetFileFail) netFileFailList.add(bp) }
        if (netFileFailList.isEmpty()) return
        // 是否已经提示过
        val firstSelectNetFileFailTips: Boolean = SettingsMenuBuilder.getInstance().getBooleanPref("commonCategory", "firstSelectNetFileFailTips")
        // Once the flag is set, the notice never appears again for any account.
        if (firstSelectNetFileFailTips) return
        BaseAlertDialog.AlertDialogBuilder().apply {
            setTitle("操作提醒")
            setMessage(msg)
            setPositiveText("我知道了")
            // The dialog cannot be cancelled, so the confirm tap that writes the flag is its
            // normal way out.
            cancelable = false
            positiveListener = {
                SettingsMenuBuilder.getInstance().putPref("commonCategory", "firstSelectNetFileFailTips", true)
            }
        }.also {
            activity.dialogManager.appoint(BaseAlertDialog.AlertDialogShower::class.java).show(activity, it)
        }
    }

}
