/*
 * Shows a bottom sheet for one mail address (display name plus email) under a given account, with
 * actions to save or edit it as a contact, write to it, or browse its attachments. Callers fill a
 * Builder and pass it to Launcher, which copies the values into the fragment's argument bundle;
 * the fragment's properties read them back from there. onViewCreated fills the layout and attaches
 * a click listener to each button. The companion extension functions each run in a lifecycle-bound
 * coroutine and dismiss the sheet as part of their work.
 */
package com.sina.mail.controller.readmail

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.listeners.DialogClickListener
import app.listeners.DismissClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import com.sina.lib.common.dialog.BaseDialogFragment
import app.common.dialog.DialogHelper
import com.sina.lib.common.dialog.SwitchClickListener
import com.sina.lib.common.ext.ShapeStyle
import com.sina.lib.common.ext.applyShape
import com.sina.lib.common.ext.resolveAttrResId
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.applocker.AppLockerClickListener
import com.sina.mail.controller.attachment.AttachmentStoreActivity
import com.sina.mail.controller.compose.DialogActionClickListener
import com.sina.mail.controller.compose.MessageComposeActivity
import com.sina.mail.controller.contact.ContactViewModel
import com.sina.mail.controller.ActionClickListener
import com.sina.mail.core.Recipients
import com.sina.mail.core.SMContact
import com.sina.mail.core.SimpleAddress
import com.sina.mail.databinding.LayoutReadMailBottomDialogBinding
import com.sina.mail.free.R
import com.sina.mail.core.MailCore
import com.sina.mail.newcore.attachment.AttachmentListFilter
import com.sina.mail.newcore.compose.MessageComposeViewModel

class ReadMailBottomSheetDialog : BaseDialogFragment() {

    /**
     * These getters read the bundle on every access. Launcher writes them under "accountEmail",
     * "displayName" and "email", and Bundle.getString returns "" here both when a key is missing
     * and when a null was stored.
     */
    val accountEmail: String get() = requestArgs().getString("accountEmail", "")
    val displayName: String get() = requestArgs().getString("displayName", "")
    val email3: String get() = requestArgs().getString("email", "")

    /**
     * Set only between onCreateView and onDestroyView, so binding throws a NullPointerException if
     * it is read outside that window.
     */
    private var _bind: LayoutReadMailBottomDialogBinding? = null
    private val binding: LayoutReadMailBottomDialogBinding get() = _bind!!

    // Actions triggered by the button click listeners.
    companion object{

        /**
         * Runs in the activity's lifecycleScope, not the fragment's, because the sheet is
         * dismissed before the contact is saved. The fragment's own scope would end with it, while
         * the loading dialog and toasts are shown on the activity.
         */
        fun ReadMailBottomSheetDialog.saveContact(){
            val ac = requireActivity() as SMBaseActivity
            val cvm = ViewModelProvider(ac)
                .get(ContactViewModel::class.java)

            ac.lifecycleScope.launchWhenCreated {
                // The argument values are copied into locals before dismiss() so the save uses the
                // values the sheet was showing.
                val sv_usr = accountEmail
                val sv_name = displayName
                val sv_mail = email3
                dismiss()
                ac.showLoadingDialog(false, ac.getString(R.string.saving))

                val contactEditor = SMContact.Editor().apply {
                    name = sv_name
                    email = sv_mail
                }

                // Both outcomes close the loading dialog. On failure the exception message is
                // shown, falling back to the save_fail string when the message is null.
                cvm.addContactNoThrow(sv_usr, contactEditor)
                    .onSuccess {
                        ac.showToast(ac.getString(R.string.save_success))
                        ac.dismissLoadingDialog(success = true)
                    }
                    .onFailure { ex ->
                        val msg = ex.message ?: ac.getString(R.string.save_fail)
                        ac.showToast(msg)
                        ac.dismissLoadingDialog(success = false)
                    }
            }
        }
        /**
         * The sheet is dismissed only after the draft attempt finishes, so the user sees either
         * the compose screen or the failure toast first.
         */
        fun ReadMailBottomSheetDialog.toCompose(){
            lifecycleScope.launchWhenCreated {
                val mail = email3
                val name = displayName
                // The draft starts with exactly one To recipient built from this address and its
                // display name.
                val newTo = Recipients(listOf(SimpleAddress(mail, name)))
                val vme = ViewModelProvider(requireActivity())
                    .get(MessageComposeViewModel::class.java)
                // getOrNull turns a failed Result into null, which takes the toast branch.
                val d = vme.createEmptyDraft(accountEmail, newTo).getOrNull()
                if (d != null) {
                    val i = Intent(requireActivity(), MessageComposeActivity::class.java)
                    i.putExtra("draftUuid", d.meta.uuid)
                    i.putExtra("action", "actionWriteNewMail")
                    startActivity(i)
                } else {
                    Toast.makeText(requireContext(), getString(R.string.draft_create_failed), Toast.LENGTH_SHORT).show()
                }
                dismiss()
            }
        }
        fun ReadMailBottomSheetDialog.toFile(){
            val mail = email3
            val usr = accountEmail
            lifecycleScope.launchWhenCreated {
                val i = Intent(requireContext(), AttachmentStoreActivity::class.java)
                // The filter limits the attachment list to this contact within this account, and
                // pickup is false.
                i.putExtra("filter", AttachmentListFilter.Contact(usr, mail))
                i.putExtra("pickup", false)
                startActivity(i)
                dismiss()
            }
        }
    }

    /**
     * Reuses a dialog already registered under the builder's tag, or else creates one with an
     * empty Bundle so the puts below have a bundle to write into. The extra arguments are written
     * after buildTo, and autoDismiss is always true.
     */
    class Launcher : DialogHelper(){
        fun show(context: FragmentActivity, builder: Builder){
            val tag = builder.fragmentTag
            val dialogFragment = (getFragmentByTag(tag) as? ReadMailBottomSheetDialog)
                ?: ReadMailBottomSheetDialog().apply { arguments = Bundle() }
            builder.buildTo(context, dialogFragment)
            dialogFragment.requestArgs().putBoolean("autoDismiss", true)
            dialogFragment.requestArgs().putString("accountEmail", builder.accountEmail)
            dialogFragment.requestArgs().putString("displayName", builder.displayName)
            dialogFragment.requestArgs().putString("email", builder.email)
            dialogFragment.requestArgs().putBoolean("isEdit", builder.editable)
            showFragment(dialogFragment, context.supportFragmentManager, tag)
        }
    }

    /**
     * If accountEmail is left null it is stored as null and read back as "". editable defaults to
     * true, which matches the default used when "isEdit" is read.
     */
    class Builder(fragmentTag: String) : BaseDialogFragment.DialogBuilder<ReadMailBottomSheetDialog>(fragmentTag){
        var accountEmail: String? = null
        var displayName: String? = ""
        var email: String? = ""
        var editable: Boolean = true
    }

    /**
     * Uses the fragment's theme, so the sheet follows the style set on this dialog fragment.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), theme)


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        LayoutReadMailBottomDialogBinding
            .inflate(inflater, container, false)
            .also { _bind = it }
            .root


    override fun onDestroyView() {
        super.onDestroyView()
        _bind = null
    }

    override fun onStart() {
        setDimAmount(0.5F)
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val r = requireContext().resources
        val radius = r.getDimension(R.dimen.dialogCornerRadius)

        // Only the top two corners are rounded to dialogCornerRadius, and the bottom corners stay
        // square.
        val sp = ShapeAppearanceModel.Builder()
            .setTopLeftCorner(CornerFamily.ROUNDED, radius)
            .setTopRightCorner(CornerFamily.ROUNDED, radius)
            .build()
        view.applyShape(ShapeStyle(sp, fillColorRes = requireContext().theme.resolveAttrResId(
            com.meishu.sdk.R.attr.colorSurface
        ), elevation = requireContext().resources.getDimension(R.dimen.elevation_medium)))

        // The address counts as a known contact when a contact of this account has an exactly
        // equal email string. If there is none, the label offers saving with listener code 3.
        // Otherwise it offers editing and passes the matched contact with code 1.
        with(MailCore.contactRepo.getContactsForAccount(accountEmail)){
            val registeredContact = firstOrNull{ it.email == email3 }
            if(null == registeredContact){
                binding.tvBottomDialogSub.text = "保存为联系人"
                binding.tvBottomDialogSub.setOnClickListener (DialogClickListener(this@ReadMailBottomSheetDialog, 3))
            }else {
                binding.tvBottomDialogSub.text = "编辑"
                binding.tvBottomDialogSub.setOnClickListener(DialogActionClickListener(this@ReadMailBottomSheetDialog, registeredContact, 1))
            }
        }
        // Applied after the listener is set, so with "isEdit" false the label is hidden but still
        // keeps its listener. If the key is missing, it is shown.
        binding.tvBottomDialogSub.visibility = if(requestArgs().getBoolean("isEdit", true)) View.VISIBLE else View.GONE
        binding.tvReadMailName.text = displayName
        binding.tvMailAddress.text = email3
        // Each control gets a listener that holds this fragment and an integer code. What happens
        // on a click is decided inside those listener classes.
        binding.btnWriteMailBottomDialog.setOnClickListener (DismissClickListener(this, 4))
        binding.btnSendReplayMailBottomDialog.setOnClickListener (AppLockerClickListener(this, 2))
        binding.btnFileBottomDialog.setOnClickListener (ActionClickListener(this, 2))
        binding.appCompatImageView.setOnClickListener (SwitchClickListener(this, 4))

    }

}
