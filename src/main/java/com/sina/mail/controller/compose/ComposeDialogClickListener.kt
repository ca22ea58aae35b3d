/*
 * Handles clicks from several compose, contact, search and settings screens, picking the action by
 * kind and casting target to the matching type. Kind 0 returns the AI text as an activity result
 * and plays the dialog's slide-out animation. Kind 1 opens an account picker. Kinds 2 to 4 dismiss
 * a share dialog, switch a search tab or start a photo capture. Any other kind reports a category
 * row as checked.
 */
package com.sina.mail.controller.compose

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.view.WindowInsetsCompat
import com.sina.mail.controller.contact.PersonalContactEditActivity
import com.sina.mail.controller.contact.ContactEditAction
import com.sina.mail.controller.maillist.ShareIntentDialog
import com.sina.mail.controller.search.AllSearchFragment
import com.sina.mail.dialog.SMBottomSheetDialogHelper
import com.sina.mail.free.R
import com.sina.mail.model.proxy.AccountProxy
import com.sina.mail.newcore.editor.BottomAttPicker
import com.sina.mail.newcore.setting.CategoryMangerItemHolder
import com.sina.mail.newcore.setting.CategoryManagerAdapter

class ComposeDialogClickListener(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(p0: View?) {
        when(kind) {
            0 -> {
                val dialog = target as ComposeAiCardDialog

                val text = dialog.binding.tvAiContent.text.toString()
                val intent = Intent().apply { putExtra("aiContent", text) }
                // The generated text goes back under the "aiContent" key.
                dialog.setResult(Activity.RESULT_OK, intent)

                // When slideOutAnimation is null, the result is still set but no animation starts
                // here.
                dialog.slideOutAnimation?.let {
                    dialog.binding.mainView.startAnimation(it)
                }
            }

            1 -> {
                val activity = this@ComposeDialogClickListener.target as PersonalContactEditActivity
                activity.windowInsetsController.hide(WindowInsetsCompat.Type.ime())

                val allAccounts = AccountProxy.getAllAccounts()
                // The email now shown in the owner field goes to the picker along with every
                // account.
                val accountText: String = activity.binding.tvAddPersonalContactBelongEmail.text.toString()
                // The account the user picks is passed to a ContactEditAction built for this
                // activity with kind 0.
                activity.dialogHelper.getHelper(SMBottomSheetDialogHelper::class.java).showAccountPicker(
                    activity,
                    R.string.please_select_account_number,
                    allAccounts,
                    accountText,
                    { account -> ContactEditAction(activity, 0).invoke(account) }
                )
            }

            2 -> {
                val fragment = target as ShareIntentDialog
                fragment.dismiss()
            }

            3 -> (target as AllSearchFragment).selectTab(1)
            4 -> BottomAttPicker.MediaAdapter.onTakePhotoClickOf(target as BottomAttPicker)
            else -> {
                val holder = this@ComposeDialogClickListener.target as CategoryMangerItemHolder
                val adapter = holder.bindingAdapter as CategoryManagerAdapter
                // getOrNull gives null when the position is out of range, such as RecyclerView's
                // NO_POSITION (-1) during removal, and then nothing is reported.
                val item = adapter.items.getOrNull(holder.bindingAdapterPosition)
                if (item != null) {
                    // The item is always reported with true; this path never reports false.
                    adapter.onItemChecked?.invoke(item, true)
                }
            }
        }
    }
}
