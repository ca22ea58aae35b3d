/*
 * Screen for adding or editing one personal contact. initData reads the account email, the contact
 * uuid and an optional prefilled editor from the intent, and it chooses edit mode when a uuid is
 * present and add mode otherwise. Saving from the menu validates the form in order and stops at
 * the first failure with a toast. It then builds an SMContact.Editor and hands it to
 * ContactViewModel to update or add the contact. On success the screen shows a toast and finishes;
 * on failure it stays open without a message.
 */
package com.sina.mail.controller.contact

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.compose.ComposeDialogClickListener
import com.sina.mail.core.SMContact
import com.sina.mail.databinding.ActivityPersonalContactEditBinding
import com.sina.mail.free.R
import java.util.regex.Pattern

class PersonalContactEditActivity : SMBaseActivity()  {
    companion object{
        /**
         * The extra keys here must match the ones initData reads; any argument may be null, and a
         * null or empty uuid opens the screen in add mode.
         */
        fun createIntent(context: Context, accountEmail: String?, contactUuid: String?, editor: SMContact.Editor?) : Intent{
            return Intent(context, PersonalContactEditActivity::class.java).apply {
                putExtra("accountEmail", accountEmail)
                putExtra("contactUuid", contactUuid)
                putExtra("contactEditor", editor)
            }
        }
    }
    lateinit var binding : ActivityPersonalContactEditBinding
    private var accountEmail : String? = null
    private var contactUuid: String? = null
    private val contactEditDelegate = ContactEditDelegate()

    /**
     * Besides returning the root view, this stores the binding, and every later binding access
     * relies on this having run first.
     */
    override fun createContentView(): View =  ActivityPersonalContactEditBinding.inflate(layoutInflater).also { binding = it }.root
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.save_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Hides the soft keyboard for any menu item, before the item is even checked.
        WindowInsetsControllerCompat(window, window.decorView).hide(WindowInsetsCompat.Type.ime())
        return when (item.itemId) {
            R.id.action_save -> {
                val name: String = binding.etAddPersonalContactName.text.toString()
                // Only the emptiness check trims the name, so a name of spaces is rejected but a
                // non-blank name is saved untrimmed.
                if (TextUtils.isEmpty(name.trim())) {
                    Toast.makeText(
                        this,
                        getString(R.string.empty_name_tips),
                        Toast.LENGTH_SHORT
                    ).show()
                    return true
                }
                val email: String = binding.etAddPersonalContactEmail.text.toString()
                // The primary email is required and must match the pattern; the backup email below
                // is optional and is checked against the same pattern only when non-empty.
                if (TextUtils.isEmpty(email) || !Pattern.matches("^[\\.\\w]([(\\/)(\\-)(\\+).\\w])*@([(\\-)\\w]{1,64}\\.){1,7}[(\\-)\\w]{1,64}$", email)) {
                    Toast.makeText(
                        this,
                        getString(R.string.wrong_email_tips),
                        Toast.LENGTH_SHORT
                    ).show()
                    return true
                }
                val email2: String = binding.etAddPersonalContactEmailBak.text.toString()
                if ((!TextUtils.isEmpty(email2)
                            && !Pattern.matches("^[\\.\\w]([(\\/)(\\-)(\\+).\\w])*@([(\\-)\\w]{1,64}\\.){1,7}[(\\-)\\w]{1,64}$", email2))
                ) {
                    Toast.makeText(
                        this,
                        getString(R.string.wrong_email_bak_tips),
                        Toast.LENGTH_SHORT
                    ).show()
                    return true
                }

                // The owning account is read from the on-screen label, which initData fills from
                // the intent extra; add mode saves the contact to this value.
                val accountEm: String = binding.tvAddPersonalContactBelongEmail.text.toString()

                if(TextUtils.isEmpty(accountEm)) {
                    Toast.makeText(this, getString(R.string.wrong_belong_account), Toast.LENGTH_SHORT).show()
                    return true
                }
                val mobile: String = binding.etAddPersonalContactMobile.text.toString()

                // The remarks field is stored as the editor's description.
                val phone2 = binding.etAddPersonalContactRemarks.text.toString()

                val editor = SMContact.Editor().apply {
                    this.email = email
                    this.name = name
                    this.email2 = email2
                    this.mobile = mobile
                    this.description = phone2
                }

                // Edit mode takes the account from the intent extra, not the label, so a null
                // accountEmail extra makes the assertion below throw.
                val isEditMode = !TextUtils.isEmpty(contactUuid)
                if (isEditMode) {
                    val accountEmail = this.accountEmail!!
                    val originContactUuid = contactUuid!!
                    val viewModel = ViewModelProvider(this).get(ContactViewModel::class.java)
                    // launchWhenCreated runs the save once the activity is at least created;
                    // failure is read from result.isSuccess, so a failed save shows no toast and
                    // keeps the screen open.
                    lifecycleScope.launchWhenCreated {
                        val toastTextCode : Int
                        val result = viewModel.updateContactNoThrow(accountEmail, originContactUuid, editor)
                        if (result.isSuccess) {
                            toastTextCode = R.string.edit_contact_complete
                            finish()
                        } else {
                            toastTextCode = 0
                        }
                        if(toastTextCode != 0) {
                            Toast.makeText(this@PersonalContactEditActivity, getString(toastTextCode), Toast.LENGTH_SHORT).show()
                        }
                    }
                } else {
                    val viewModel = ViewModelProvider(this).get(ContactViewModel::class.java)
                    lifecycleScope.launchWhenCreated {
                        val toastTextCode: Int
                        val result = viewModel.addContactNoThrow(accountEm, editor)
                        if (result.isSuccess) {
                            toastTextCode = R.string.add_contact_complete
                            finish()
                        } else {
                            toastTextCode = 0
                        }

                        if(toastTextCode != 0) {
                            Toast.makeText(this@PersonalContactEditActivity, getString(toastTextCode), Toast.LENGTH_SHORT).show()
                        }
                    }
                }
                // Returns true even though the save completes asynchronously.
                true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        intent.let {
            accountEmail = it.getStringExtra("accountEmail")
            contactUuid = it.getStringExtra("contactUuid")
        }
        // The editor extra is optional; when it is absent, the fields start empty.
        val editor = intent.getParcelableExtra<SMContact.Editor?>("contactEditor")

        toolbar.also { tb ->
            setSupportActionBar(tb)
            supportActionBar?.let { bar ->
                bar.setDisplayHomeAsUpEnabled(true)
                // This title is provisional, because the mode check below sets the final one.
                bar.setTitle(R.string.add_contact)
            }
        }

        binding.llAddPersonalContactToWhich.setOnClickListener(ComposeDialogClickListener(this, 1))
        val actionBar = supportActionBar

        // A null account email leaves the label empty, which the save check later rejects.
        binding.tvAddPersonalContactBelongEmail.text = accountEmail

        // In edit mode the account picker and the primary email field are locked, so the contact
        // keeps its account and address.
        if (!TextUtils.isEmpty(contactUuid)) {
            binding.ivBelongAccountRightArrow.visibility = View.GONE
            binding.llAddPersonalContactToWhich.isClickable = false
            binding.etAddPersonalContactEmail.isEnabled = false
            actionBar?.setTitle(R.string.edit_contact)
        } else {
            binding.ivBelongAccountRightArrow.visibility = View.VISIBLE
            binding.llAddPersonalContactToWhich.isClickable = true
            actionBar?.setTitle(R.string.add_contact)
        }

        if (editor != null) {
            binding.etAddPersonalContactName.setText(editor.name)
            binding.etAddPersonalContactEmail.setText(editor.email)
            binding.etAddPersonalContactEmailBak.setText(editor.email2)
            binding.etAddPersonalContactMobile.setText(editor.mobile)
            binding.etAddPersonalContactRemarks.setText(editor.description)
        }

        binding.etAddPersonalContactName.apply {
            // Focuses the name field and, 300 ms later, posts ShowImeRunnable for this activity.
            requestFocus()
            (300).also { postDelayed(ShowImeRunnable(this@PersonalContactEditActivity), it.toLong()) }
        }
    }
}
