/*
 * Routes clicks from many screens through one View.OnClickListener, choosing the action by the
 * integer kind given at construction. The target is cast to the type that kind expects, so pairing
 * a kind with a different target type throws ClassCastException at click time. Some kinds act on
 * the target directly, such as closing, dismissing or reading its fields. Others hand the target
 * to a static handler on its own class. Any kind outside 0 to 7 falls through to
 * CustomImageEditView.
 */
package com.sina.mail.command

import android.view.View
import com.sina.lib.common.BaseApp
import com.sina.lib.common.R
import com.sina.lib.common.async.TaskCategory
import com.sina.mail.controller.compose.ComposeAiCardDialog
import com.sina.mail.controller.contact.ContactListActivity
import com.sina.mail.controller.contact.ContactPermissionCallback
import com.sina.mail.controller.document.TxtViewerActivity
import com.sina.mail.controller.setting.shutdown.SMSCodeTemplateFragment
import com.sina.mail.dialog.NetDiskDownLoadDialog
import com.sina.mail.lib.permission.MultiPermissionsRequest
import com.sina.mail.model.asyncTransaction.http.ShutdownVerifySMSCodeAt
import com.sina.mail.model.proxy.ProxyProvider
import com.sina.mail.newcore.editor.BottomAttPicker
import com.sina.mail.newcore.setting.SettingsAdapter
import com.sina.mail.newcore.setting.SettingsViewHolder
import com.umeng.analytics.MobclickAgent
import com.ypx.imagepicker.views.CustomImageEditView
import permission.PermissionRequester

/**

代理逻辑

 */
class DispatchClickListener(
    private val target: Any,
    private val kind: Int
): View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            // The clicked view is passed along with the command, unlike the other kinds, which
            // ignore it.
            0 -> AccountAuthErrorHandleCommand.onOfflineSubmitClick(target as AccountAuthErrorHandleCommand, view)
            1 -> (target as ComposeAiCardDialog).close()
            2 -> {
                val activity = target as ContactListActivity
                // The add popup is dismissed first so it is not left open behind the permission
                // prompt.
                activity.addPopup.dismiss()
                MobclickAgent.onEvent(activity, "contact_add_phone",
                    "\u901a\u8baf\u5f55-\u65b0\u5efa-\u5bfc\u5165\u8054\u7cfb\u4eba")
                // Requests READ_CONTACTS with the contact title and content strings from the app
                // instance; the outcome is delivered to ContactPermissionCallback for this
                // activity.
                val requester = PermissionRequester(activity)
                val title = BaseApp.instance.getString(R.string.permission_contact_title)
                val content = BaseApp.instance.getString(R.string.permission_contact_content)
                requester.request(MultiPermissionsRequest(arrayOf("android.permission.READ_CONTACTS"), 0, title, content))
                    .execute(ContactPermissionCallback(activity))
            }
            3 -> TxtViewerActivity.onShowMoreClick(target as TxtViewerActivity)
            4 -> {
                val fragment = target as SMSCodeTemplateFragment
                // Loading is shown before the asynchronous request starts and is not hidden here.
                fragment.showLoading(true)
                val code = fragment.verifyCodeHelper.getCode()
                val account = fragment.viewModel.account
                val phoneNumber = fragment.viewModel.phoneNumber
                val verifyKey = fragment.viewModel.verifyKey
                // The entered code is stored on the view model before the request, so it is
                // available once the task finishes.
                fragment.viewModel.smsCode = code
                val proxy = ProxyProvider.accountProxy()
                // The task category pairs a fixed name with the account's email.
                val category = TaskCategory("shutdownVerifySMSCode", account.email)
                proxy.execute(ShutdownVerifySMSCodeAt(phoneNumber, code, verifyKey, account, category, proxy))
            }
            5 -> {
                val dialog = target as NetDiskDownLoadDialog
                // onClose is optional and runs before the dialog is dismissed.
                dialog.onClose?.invoke()
                dialog.dismiss()
            }
            6 -> BottomAttPicker.onOpenAlbumClick(target as BottomAttPicker)
            7 -> {
                // The adapter is cast to SettingsAdapter, and the holder's current binding
                // position identifies the clicked row.
                val holder = target as SettingsViewHolder
                (holder.bindingAdapter as SettingsAdapter).onItemClick(holder, holder.bindingAdapterPosition)
            }
            else ->  CustomImageEditView.a(target as CustomImageEditView)
        }
    }

}
