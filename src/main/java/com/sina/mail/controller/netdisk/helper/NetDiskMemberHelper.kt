/*
 * Shows an F+ membership prompt to a mailbox that is neither a member nor holding a pending
 * membership request, and opens the payment screen if the user accepts. showNetDiskMemberDialog
 * finds the signed-in account with the given address and hands it to tryShowMemberDialog.
 * tryShowMemberDialog checks three membership sources and a stored request flag with an expiry
 * time before building the dialog. The Boolean result is true only when a dialog was given to the
 * activity's dialog manager.
 */
package com.sina.mail.controller.netdisk.helper

import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.controller.SMBaseActivity
import app.account.ads.AccountAdStatus
import com.sina.mail.controller.pay.FPlusPayActivity
import com.sina.mail.model.dao.GDAccount
import app.account.AccountManager
import app.account.SettingsMenuBuilder
import com.sina.mail.core.MailCore
import com.sina.mail.newcore.account.hasServiceStatus

/**
 *  尝试显示 F+会员对话框
 */
class NetDiskMemberHelper {

    /**
     * tryShowMemberDialog for the signed-in mailbox of the address account (MailCore's); false when none is signed in.
     */
    fun showNetDiskMemberDialog(activity: SMBaseActivity, account: String): Boolean =
        AccountManager.getInstance().signedInAccounts.find { it.email == account }?.let { tryShowMemberDialog(it, activity) } ?: false

    /**
     * An account counts as a member if any one of the three sources says so. The pending-request
     * check runs only for non-members: it needs the stored flag to be true and the current time to
     * be before the stored end time, which defaults to 0, so a missing end time counts as expired.
     */
    fun tryShowMemberDialog(account : GDAccount, activity : SMBaseActivity) : Boolean{
        // F+ as the older store's settings fetch noted it, or as MailCore's fetched settings hold it.
        val isFPlusUser = AccountManager.getInstance().isVipEmail(account.email) || AccountAdStatus.isFPlusRequested(account)
                || MailCore.accountRepo.getAccountSettingByEmail(account.email).hasServiceStatus("fplus")
        /*账号是否已经请求过F+会员, 且尚未过期*/
        val isRequested: Boolean = !isFPlusUser
                && SettingsMenuBuilder.getInstance().getBooleanPref(account.email, "requestAccountNetDisk")
                && System.currentTimeMillis() < SettingsMenuBuilder.getInstance().getLongPref(account.email, "requestAccountNetDiskEndTime", 0L)

        // Returns false without showing anything, so the caller knows no prompt appeared.
        if (isFPlusUser || isRequested) return false

        BaseAlertDialog.AlertDialogBuilder().apply {

            setTitle("邮箱F+会员")
            setMessage("亲，您还不是邮箱F+会员，现在开通立享超大网盘、纯净邮箱（去广告）等7重权益！还不马上试试?")
            setPositiveText("马上开通")
            setNegativeText("我再想想")

            positiveListener = {
                val link = AccountManager.getInstance().getMemberLink(account.email)
                var linkNew = link
                // 链接缺少协议头时补上 https://
                if (link?.startsWith("https://") == false && link.startsWith("http://") == false) linkNew = "https://$link"
                val intent = FPlusPayActivity.createIntent(activity, account.email, linkNew, "fPlusTotal", true, true)
                activity.startActivity(intent)
            }
        }.also { activity.dialogManager.appoint(BaseAlertDialog.AlertDialogShower::class.java).show(activity,it) }

        // True means only that the dialog was shown; it does not depend on the button the user
        // later taps.
        return true
    }
}
