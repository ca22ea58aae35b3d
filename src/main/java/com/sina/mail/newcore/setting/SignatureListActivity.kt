/*
 * Hosts a signature list and a signature detail editor that take turns in a single container for
 * one account. The account email is read from the intent, and a list fragment is committed first.
 * The activity serves as the callback target for both fragments: list callbacks push a detail
 * fragment onto the back stack, and detail callbacks report save results and then leave through
 * onBackPressed. The menu item label and the toolbar title are recomputed by updateMenuAndTitle
 * from whichever fragment currently fills the container. The fragments trigger this through their
 * load callbacks.
 */
package com.sina.mail.newcore.setting

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updateMarginsRelative
import androidx.fragment.app.commit
import androidx.fragment.app.commitNow
import androidx.lifecycle.lifecycleScope
import com.sina.lib.common.widget.WindowInsetsHelper
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.core.Signature
import com.sina.mail.databinding.ActivitySignatureListBinding
import com.sina.mail.free.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SignatureListActivity : SMBaseActivity(), SignatureListFragment.SignatureListCallback,
        SignatureDetailFragment.Callback {

    /**
     * Inflated lazily on first access, which happens when the base class calls createContentView,
     * so later references reuse the same binding.
     */
    val bindingLazy by lazy { ActivitySignatureListBinding.inflate(layoutInflater) }
    override fun createContentView(): View = bindingLazy.root

    private val windowInsetsHelper = WindowInsetsHelper()
    private val viewModelLazy by viewModels<SignatureViewModel>()
    var email : String? = null
    var signatureMenuItem: MenuItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without an account email the activity cannot open, so a missing extra aborts onCreate
        // through the base class exception.
        email = intent.getStringExtra("accountEmail")
                ?: throw SMBaseActivity.InterceptOnCreateException("未找到当前邮箱", true)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.mail_signature)
        }
        bindingLazy.apply {
            // Keep the fragment container above the soft keyboard
            val onImeAnim: (Int, Boolean, WindowInsetsCompat, WindowInsetsHelper.ImeState) -> Unit =
                    { bottomInset, _, _, _ ->
                        listContainer.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                            updateMarginsRelative(bottom = bottomInset)
                        }
                    }
            // The IME bottom inset is applied as the container's bottom margin on each keyboard
            // animation step, so the fragment content stays above the keyboard.
            windowInsetsHelper.obImeHeight(rootLayout, onImeAnim)
        }
        // On recreation the restored fragment, list or detail, is kept as is; a new list is added
        // only when the container is empty.
        if (supportFragmentManager.findFragmentById(R.id.listContainer) == null) {
            val targetFragment = SignatureListFragment().apply {
                arguments = bundleOf(
                        "showNoSigHeader" to false,
                    "accountEmail" to email
                )
            }
            // commitNow attaches the list synchronously, so findFragmentById already returns it
            // when the menu is built and updateMenuAndTitle runs.
            supportFragmentManager.commitNow(true) {
                replace(R.id.listContainer, targetFragment, "list")
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.signature_list_menu, menu)
        // Kept so titles can be changed later; a null menu leaves it null, and later title updates
        // are then skipped.
        signatureMenuItem = menu?.findItem(R.id.action_signature)
        updateMenuAndTitle()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val activeFm = supportFragmentManager.findFragmentById(R.id.listContainer)
        when (activeFm) {
            is SignatureListFragment -> {
                activeFm.setEditMode(!activeFm.editMode)
                updateMenuAndTitle()
            }
            is SignatureDetailFragment -> {

            }
        }
        // Delegating to super lets the base class handle items such as home/up.
        return super.onOptionsItemSelected(item)
    }

    override fun onAddRequested() {
        val account = email ?: return
        lifecycleScope.launch {
                // The signature count is read on the IO dispatcher, and the result resumes on the
                // main thread, where the fragment transaction can run.
                val existing = withContext(Dispatchers.IO) {
                    viewModelLazy.getSignatures(account)
                }
                // The cap is ten: with 9 existing signatures the editor opens, but with 10 or more
                // only the limit message is shown.
                if (existing.size > 9) {
                    showMessage("签名数量已达上限")
                } else {
                    openSignatureDetail(null)
                }
        }
    }

    override fun onSelectRequested(item: Signature) {
        openSignatureDetail(item)
    }

    override fun onEditRequested(item: Signature) {
        openSignatureDetail(item)
    }

    override fun onUndoRequested() {

    }
    /**
     * A null item means a new signature, so sigUuid is null; otherwise the item's subtitle is
     * passed as the id.
     */
    fun openSignatureDetail(item: Signature?) {
        val account = email ?: return
        val target = SignatureDetailFragment()
        target.arguments = bundleOf(
            "account" to account,
            "sigUuid" to item?.subtitle
        )
        supportFragmentManager.commit {
            replace(R.id.listContainer, target, "detail")
            // The back stack entry lets back navigation restore the list after editing.
            addToBackStack(null)
        }
    }

    /**
     * The labels depend on the active fragment: the list shows manage or done based on its edit
     * mode, while the detail fragment gets the new_signature title and a blank menu item.
     */
    fun updateMenuAndTitle() {
        val activeFm = supportFragmentManager.findFragmentById(R.id.listContainer)
        when (activeFm) {
            is SignatureListFragment -> {
                signatureMenuItem?.title = if (!activeFm.editMode) getString(R.string.manage) else getString(R.string.done)
                supportActionBar?.title = getString(R.string.mail_signature)
            }
            is SignatureDetailFragment -> {
                supportActionBar?.title = getString(R.string.new_signature)
                signatureMenuItem?.title = ""
            }
        }
    }
    override fun onLoadRequested() {
        updateMenuAndTitle()
    }

    override fun onPageLoaded() {
        updateMenuAndTitle()
    }

    /**
     * On success the activity shows a message and leaves the editor; on failure it stays, showing
     * the exception message or the fallback string.
     */
    override fun onSignatureUpdated(result: Result<Signature>) {
        if (result.isSuccess) {
            showMessage(getString(R.string.save_success))
            onBackPressed()
        } else {
            showMessage(result.exceptionOrNull()?.message ?: getString(R.string.save_fail))
        }
    }

    override fun onSignatureCreated(result: Result<Signature>) {
        if (result.isSuccess) {
            showMessage(getString(R.string.tag_create_success))
            onBackPressed()
        } else {
            showMessage(result.exceptionOrNull()?.message ?: getString(R.string.tag_create_fail))
        }
    }
}
