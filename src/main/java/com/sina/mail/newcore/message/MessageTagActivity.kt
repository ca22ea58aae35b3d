/*
 * Lets the user choose which categories to apply to one message, which the load key identifies,
 * and create new categories. The account's subscribed, selectable folders appear as tags in two
 * layouts: tagLayout holds the tags to apply and secondTagLayout holds the rest. Deleting a tag in
 * one layout moves it to the other, and each layout is hidden while it is empty. confirm sends the
 * current contents of tagLayout to the view model and finishes the screen once the move succeeds.
 */
package com.sina.mail.newcore.message

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.readmail.MessageLoadKey
import com.sina.mail.controller.readmail.MessageTagLayout
import com.sina.mail.controller.readmail.MessageTagListener
import com.sina.mail.databinding.ActivityMessageTagBinding
import com.sina.mail.fmcore.ApiException
import com.sina.mail.core.MailCore
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.fmcore.FMFolder
import com.sina.mail.fmcore.rest.pojo.TagModelPojo
import com.sina.mail.free.R
import com.sina.mail.newcore.account.AccountViewModel
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import loadstate.MoveLoading
import loadstate.MoveSucceeded

class MessageTagActivity : SMBaseActivity() {
    /**
     * Set in initData before any use. Both the create-category callback and confirm do nothing
     * while it is null.
     */
    var loadKey: MessageLoadKey? = null
    /**
     * False until the first folder list is collected. That first emission fills secondTagLayout,
     * and every later one adds its new tags to tagLayout.
     */
    private var hasLoadedTags = false
    private var tagModels = listOf<MessageTagModel>()
    private val binding by lazy { ActivityMessageTagBinding.inflate(layoutInflater) }
    private val messageViewModel by lazy { ViewModelProvider(this).get(MessageViewModel::class.java) }
    private val accountViewModel by lazy { ViewModelProvider(this).get(AccountViewModel::class.java) }
    
    override fun createContentView() = binding.root
    
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.tag_menu, menu)
        return true
    }
    
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_tag) {
            val builder = BaseAlertDialog.Builder().apply {
                cancelable = false
                titleRes = R.string.create_category_title
                showInput = true
                hintText = getString(R.string.create_category_hint)
                positiveRes = R.string.confirm
                negativeRes = R.string.cancel
                
                // Runs only when the load key exists, the input is non-empty and the account is an
                // FMAccount. With any other account the loading dialog shown below is never
                // dismissed here.
                positiveCallback = {
                    val name = it.getInputText()
                    val loadKey = loadKey
                    if (loadKey != null && name.isNotEmpty()) {
                        showLoadingDialog(false)
                        val account = AccountViewModel.getAccount(loadKey.email, false)
                        if (account is FMAccount) {
                            lifecycleScope.launchWhenCreated {
                                val result = messageViewModel.createFolder(loadKey.email, name)
                                if (result.isSuccess) {
                                    dismissLoadingDialog(success = true)
                                    // Refreshing folders makes the folder flow in initData emit
                                    // again. Because hasLoadedTags is already true by then, the
                                    // new category lands in tagLayout.
                                    accountViewModel.refreshFolder(account)
                                } else {
                                    dismissLoadingDialog(success = false)
                                    val e = result.exceptionOrNull()
                                    // A failure dialog appears only for an ApiException whose code
                                    // is 11511. Every other failure just dismisses the loading
                                    // dialog as failed.
                                    if (e != null && e is ApiException && e.code == 11511) {
                                        val msgBuilder = BaseAlertDialog.Builder().apply {
                                            titleRes = R.string.create_category_fail
                                            messageRes = R.string.create_category_fail_tip
                                            positiveRes = R.string.confirm
                                        }
                                        
                                        dialogHelper.getHelper(BaseAlertDialog.AlertDialogShower::class.java).show(this@MessageTagActivity, msgBuilder)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            
            dialogHelper.getHelper(BaseAlertDialog.AlertDialogShower::class.java).show(this, builder)
            return true
        }
        return super.onOptionsItemSelected(item)
    }
    
    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        setSupportActionBar(toolbar)
        
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.category)
        }
        
        binding.tagLayout.apply {
            setDelegate(object : MessageTagListener {
                // The removed tag moves to the other layout, using that layout's argument (2, as
                // in initData). Both visibilities are then recomputed because either list may now
                // be empty.
                override fun onTagDelete(tag: MessageTagModel, selected: MessageTagLayout) {
                    binding.secondTagLayout.addTag(tag, 2)
                    binding.tagLayout.visibility = if (binding.tagLayout.currentMessageTagList.isEmpty()) View.GONE else View.VISIBLE
                    binding.secondTagLayout.visibility = if (binding.secondTagLayout.currentMessageTagList.isEmpty()) View.GONE else View.VISIBLE
                }
            })
        }
        
        binding.secondTagLayout.apply {
            setDelegate(object : MessageTagListener {
                // Mirror of the listener above. The tag goes back to tagLayout with argument 3,
                // and visibility is updated the same way.
                override fun onTagDelete(tag: MessageTagModel, selected: MessageTagLayout) {
                    binding.tagLayout.addTag(tag, 3)
                    binding.tagLayout.visibility = if (binding.tagLayout.currentMessageTagList.isEmpty()) View.GONE else View.VISIBLE
                    binding.secondTagLayout.visibility = if (binding.secondTagLayout.currentMessageTagList.isEmpty()) View.GONE else View.VISIBLE
                }
            })
        }
        
        binding.addButton.setOnClickListener { confirm() }
    }
    
    override fun initData(savedInstanceState: Bundle?) {
        // Saved state is checked first, then the intent extra. If neither holds a key, the screen
        // is aborted through InterceptOnCreateException.
        val loadKey = savedInstanceState?.getParcelable<MessageLoadKey.Uuid>("loadKey")
                ?: intent.getParcelableExtra<MessageLoadKey>("loadKey")
                ?: throw SMBaseActivity.InterceptOnCreateException("参数错误", true)
        this.loadKey = loadKey
        
        val account = AccountViewModel.getAccount(loadKey.email, false)
        // Tags and folders load only for FMAccount. Other accounts see empty layouts, and confirm
        // still works on an empty selection.
        if (account !is FMAccount) {
            return
        }
        
        lifecycleScope.launchWhenCreated {
            launch {
                // The message's current tags go into tagLayout before the folder flow is
                // collected. This ordering is what lets the duplicate filter below skip them.
                tagModels = messageViewModel.getTagModels(loadKey)
                tagModels.forEach { binding.tagLayout.addTag(it, 3) }
                MailCore.folderRepo.observeFolders().map { it[account.email].orEmpty().filterIsInstance<FMFolder>() }.map { list ->
                    list.mapNotNull {
                        // Only folders that are both subscribed and selectable become tags. All
                        // others are dropped by mapNotNull.
                        if (it.subscribed && it.selectable) {
                            val tag = it.localizedName
                            // Twelve hex digits: first six are the text color, last six the background color
                            val (backgroundColor, textColor) = if (!tag.isNullOrEmpty() && tag.length == 12) {
                                // For example, "112233445566" yields textColor "#112233" and
                                // backgroundColor "#445566". Any other length, null or empty value
                                // gives two empty strings.
                                Pair("#" + tag.substring(6, 12), "#" + tag.substring(0, 6))
                            } else {
                                Pair("", "")
                            }
                            MessageTagModel(it.accountId, it.name, backgroundColor, textColor, it.localizedName, it.selectable)
                        } else {
                            null
                        }
                    }
                }.collect { data ->
                    val currentAdded = binding.tagLayout.currentMessageTagList
                    val currentMoved = binding.secondTagLayout.currentMessageTagList
                    
                    // The filter uses MessageTagModel equality against both layouts. Re-emissions
                    // therefore never add a tag that is already shown in either one.
                    val newData = data.filterNot { currentAdded.contains(it) || currentMoved.contains(it) }
                    if (hasLoadedTags) {
                        newData.forEach { binding.tagLayout.addTag(it, 3) }
                    } else {
                        hasLoadedTags = true
                        newData.forEach { binding.secondTagLayout.addTag(it, 2) }
                    }
                    
                    binding.tagLayout.visibility = if (binding.tagLayout.currentMessageTagList.isEmpty()) View.GONE else View.VISIBLE
                    binding.secondTagLayout.visibility = if (binding.secondTagLayout.currentMessageTagList.isEmpty()) View.GONE else View.VISIBLE
                }
            }
            
            // Runs concurrently with the tag loading above. Any exception from disconnect is
            // swallowed by runCatching.
            launch {
                runCatching {
                    account.disconnect()
                }
            }
        }
    }
    
    /**
     * Sends every tag currently in tagLayout, so an empty layout sends an empty list.
     */
    fun confirm() {
        val loadKey = loadKey ?: return
        
        lifecycleScope.launchWhenCreated {
            val selectedTags = binding.tagLayout.currentMessageTagList.map {
                TagModelPojo(it.tagName, it.tag, it.enable, it.tagColor)
            }
            
            // The flow's states drive the loading dialog, which is tagged "tagMessage" so it can
            // be dismissed by name. Any state other than loading or success counts as failure and
            // leaves the screen open.
            messageViewModel.tag(loadKey, selectedTags).collect {
                when (it) {
                    is MoveLoading<*> -> showLoadingDialog(false, tag = "tagMessage")
                    is MoveSucceeded<*> -> {
                        dismissLoadingDialog("tagMessage", true)
                        // The 300 ms delay gives the success dismissal time to show before the
                        // activity closes.
                        binding.addButton.postDelayed({ finish() }, 300)
                    }
                    else -> {
                        dismissLoadingDialog("tagMessage", false)
                    }
                }
            }
        }
    }
}
