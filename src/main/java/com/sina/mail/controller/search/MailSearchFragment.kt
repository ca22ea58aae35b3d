/*
 * Builds the mail search screen: it reads the menu action from the launch arguments, fills the
 * region filter dropdown with options derived from that action plus the user's accounts, sets up
 * the message list and its scroll listeners, and then starts the search flow. The region setup
 * runs in a coroutine that loads accounts on the IO dispatcher. The search coroutine joins that
 * coroutine first, so the search never starts before the filter has its options and selection. The
 * view binding exists only between onCreateView and onDestroyView, and every use of it goes
 * through a null check.
 */
package com.sina.mail.controller.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.sina.lib.common.BaseFragment
import com.sina.lib.common.ext.getThemeColor
import com.sina.lib.common.widget.SwipeLayout
import com.sina.lib.common.widget.recyclerview.divider.HorizontalDividerItemDecoration
import com.sina.mail.controller.contact.ContactViewModel
import com.sina.mail.core.MailMessage
import com.sina.mail.databinding.FragmentMailSearchBinding
import com.sina.mail.free.R
import com.sina.mail.model.dvo.MessageCellButtonParam
import com.sina.mail.newcore.account.AccountViewModel
import com.sina.mail.newcore.compose.MessageComposeViewModel
import com.sina.mail.newcore.message.LeftMenuAction
import com.sina.mail.newcore.message.LeftMenuActionLocalDraft
import com.sina.mail.newcore.message.LeftMenuActionLocalSending
import com.sina.mail.newcore.message.MessageListCondition
import com.sina.mail.newcore.message.MessageViewModel
import com.sina.mail.view.SearchBottomBarScrollListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MailSearchFragment : BaseFragment() {
    companion object {
        const val DEFAULT_SELECTION = 0
    }

    /**
     * Set in onCreateView and cleared in onDestroyView so the fragment holds no view reference
     * once its view is gone; callers reach it through safe calls.
     */
    var binding: FragmentMailSearchBinding? = null

    /**
     * Holds the running search coroutine, so a repeated onViewCreated can cancel the old search
     * before starting a new one.
     */
    private var searchJob: Job? = null

    val searchViewModel: SearchViewModel by activityViewModels()
    val messageViewModel: MessageViewModel by activityViewModels()
    val composeViewModel: MessageComposeViewModel by activityViewModels()
    val contactViewModel: ContactViewModel by activityViewModels()
    val accountViewModel: AccountViewModel by activityViewModels()

    // 来自启动参数
    var leftMenuAction: LeftMenuAction? = null


    /**
     * Each button set is built lazily because it needs requireContext(), which only works once the
     * fragment is attached.
     */
    private val commonSwipeButtons by lazy { MessageCellButtonParam.run { MessageCellButtonParam.generateCommonButtonParams(requireContext()).convert() } }
    val localDraftSwipeButtons by lazy { MessageCellButtonParam.run { MessageCellButtonParam.generateLocalFolderButtonParams(requireContext(),LeftMenuActionLocalDraft).convert() } }
    val localSendSwipeButtons by lazy { MessageCellButtonParam.run { MessageCellButtonParam.generateLocalFolderButtonParams(requireContext(),LeftMenuActionLocalSending).convert() } }
    private val remoteDraftSwipeButtons by lazy { MessageCellButtonParam.run { MessageCellButtonParam.generateDraftButtonParams(requireContext()).convert() } }
    private val trashSwipeButtons by lazy { MessageCellButtonParam.run { MessageCellButtonParam.generateTrashOrJunkFolderButtonParams(requireContext()).convert() } }
    val swipeButtonProvider: (MailMessage)-> List<SwipeLayout.SwipeButton> = { msg -> when(msg.subject){
        "drafts"-> remoteDraftSwipeButtons
        "trash","junk"-> trashSwipeButtons
        else -> commonSwipeButtons
    } }

    /**
     * Loads the accounts on the IO dispatcher, then appends one AccountItem per account on the
     * caller's context, using the email as the value. The label gets a suffix only when the email
     * equals the given current email: for current "a@x" and accounts a@x and b@x, the labels are
     * "a@x(当前邮箱)" and "b@x".
     */
    suspend fun addAccountOptions(
        CurrentAccountEmail: String?,
        optionList: ArrayList<SearchFolderItem>
    ) =
        withContext(Dispatchers.IO) { AccountViewModel.getAccounts(accountViewModel) }.forEach {
            val item = if (it.email == CurrentAccountEmail) {
                SearchFolderItem.AccountItem("${it.email}(当前邮箱)", it.email)
            } else {
                SearchFolderItem.AccountItem(it.email, it.email)
            }
            optionList.add(item)
        }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Null when the argument is absent; the region setup then falls into its else branch,
        // leaving no options and no selection.
        leftMenuAction = arguments?.getParcelable("LeftMenuAction")
        return FragmentMailSearchBinding.bind(
            inflater.inflate(R.layout.fragment_mail_search, container, false)
        ).also {
            binding = it
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /* 1.设置分区模块 */
        // The accounts are read off the main thread; the search below starts once the region is set.
        val regionJob = lifecycleScope.launch { binding?.apply {
            shadowView.also {
                filterButton.anchorView = it
            }

            val options = arrayListOf<SearchFolderItem>()
            // The when returns the item to preselect and also fills options in display order. For
            // a folder condition the order is the all-mailbox entry, the current folder, then one
            // entry per account, with the folder's account marked; for an all-inbox condition it
            // is the all-mailbox entry followed by the accounts.
            val selectedItem =when(val action = leftMenuAction){
                is MessageListCondition.AllInbox -> SearchFolderItem.AllFolderItem("全部邮箱").also {
                    options.add(it)
                    addAccountOptions(null, options)

                }
                is MessageListCondition.AllStar -> SearchFolderItem.AllStarItem(
                    getString(R.string.star_folder)
                ).also {
                    options.add(it)
                }
                is MessageListCondition.Folder ->  {
                    options.add(SearchFolderItem.AllFolderItem("全部邮箱"))
                    SearchFolderItem.AccountFolderItem(
                        "当前邮件夹(${action.folderName})",        //显示文字
                        action.folderUuid,
                        action.folderStandardType,
                        action.folderAccount
                    ).also {
                        options.add(it)
                        addAccountOptions(action.folderAccount, options)
                    }
                }
                is LeftMenuActionLocalDraft -> SearchFolderItem.LocalDraftFolderItem().also { options.add(it) }
                is LeftMenuActionLocalSending -> SearchFolderItem.LocalSendFolderItem().also { options.add(it) }
                else -> null
            }

            // Reached only after every option, including the accounts loaded off the main thread,
            // has been added.
            filterButton.setData(options)
            filterButton.selectItem = selectedItem
        } }



        /* 3.设置邮件列表 */
        binding?.apply {
            val context = root.context
            messageList.rv.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_transparent))
            messageList.setItemDecoration (
                HorizontalDividerItemDecoration(
                    HorizontalDividerItemDecoration.Builder(context).apply {
                        color(context.getThemeColor(com.meishu.sdk.R.attr.divider))
                        size(1)

                    }
                )
            )
            // Search results show no top button, have swiping turned off and cannot be pulled to
            // refresh.
            messageList.adapter.showTopButton = false
            messageList.adapter.onRemoteSearchClick = FooterItemCallback(this@MailSearchFragment)
            messageList.adapter.swipeable = false
            messageList.setEnableRefresh(false)

            messageList.rv.also { rv ->
                bottomBar.recyclerView = rv
                val layoutManager = rv.layoutManager as LinearLayoutManager
                // Seeds the bottom bar with the list's current vertical offset before the scroll
                // listener starts reporting movement.
                bottomBar.lastScrollOffset = rv.computeVerticalScrollOffset()

                rv.addOnScrollListener(SearchBottomBarScrollListener(bottomBar, layoutManager))

                // 本Fragment滑动逻辑
                rv.addOnScrollListener(HistoryScrollListener(this@MailSearchFragment))
            }
        }


        /* 4.输入框设置 */
        searchJob?.apply { if (!isCancelled) cancel() }
        binding?.also { binding ->
            val themeColor = binding.root.context.getThemeColor(com.meishu.sdk.R.attr.colorPrimary)
            // Tied to the view lifecycle, so it ends when the view is destroyed. Joining regionJob
            // first means obSearchFlow starts only after the filter has its options and selection.
            searchJob = viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                regionJob.join()
                obSearchFlow(
                    binding, themeColor
                )
            }
        }


    }

}
