/*
 * Lists the contacts that match the shared search keyword and lets the user narrow them to one
 * account through a spinner. onViewCreated wires the adapter and spinner, loads the accounts into
 * the spinner options off the main thread, then starts the search for all accounts.
 * filterByAccount stores the chosen account and restarts a single collector on the keyword flow;
 * for each keyword it filters the contacts, replaces the adapter's items and schedules or hides
 * the empty view. The binding exists only between onCreateView and onDestroyView, and every use
 * checks for it.
 */
package com.sina.mail.controller.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.sina.lib.common.BaseFragment
import com.sina.mail.controller.contact.ContactViewModel
import com.sina.mail.databinding.FragmentContactSearchBinding
import com.sina.mail.free.R
import com.sina.mail.newcore.account.AccountViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The search screen's contact tab: the contacts whose name, address or notes hold the keyword, of
 * every account or of the one chosen in the spinner. A tap opens the contact's detail.
 */
class ContactSearchFragment : BaseFragment() {

    /**
     * All three view models are scoped to the activity, so the keyword and contact data are the
     * ones the other search tabs share.
     */
    private val searchViewModel: SearchViewModel by activityViewModels()
    private val contactViewModel: ContactViewModel by activityViewModels()
    private val accountViewModel: AccountViewModel by activityViewModels()

    private var binding: FragmentContactSearchBinding? = null
    private val adapter = SearchContactAdapter()
    /**
     * Read inside the collector rather than captured, so the value in force when a keyword arrives
     * decides the source list.
     */
    private var accountEmail: String? = null
    private var searchJob: Job? = null
    /**
     * The pending empty-view runnable, kept so the next result can cancel it before it runs.
     */
    private var emptyShower: Runnable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentContactSearchBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        adapter.clickListener = ContactSearchContactClickListener(this)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        // The first option is the "all" entry, labelled with the contact string; one account entry
        // per account follows.
        val options = arrayListOf<SearchFolderItem>(SearchFolderItem.AllFolderItem(getString(R.string.contact)))
        viewLifecycleOwner.lifecycleScope.launch {
            // Accounts are loaded on the IO dispatcher; the options and spinner are then updated
            // back on the lifecycle scope's thread.
            withContext(Dispatchers.IO) { AccountViewModel.getAccounts(accountViewModel) }
                .forEach { options.add(SearchFolderItem.AccountItem(it.email, it.email)) }
            binding.spinner.setData(options)
            binding.spinner.selectItem = options.first() // the spinner shows its choice, all accounts to start with
        }
        binding.spinner.anchorView = binding.root.findViewById(R.id.shadowView) // its list drops down under the spinner; the drop-down's close hides this view
        binding.spinner.setSelectCallBack(ContactSearchFilterListener(this))
        // The first search covers every account (null email).
        filterByAccount(null)
    }

    /** Searches the contacts of [email] only, or of every account when it is null. */
    fun filterByAccount(email: String?) {
        // Stored before the binding check, so the choice is kept even when no view exists, though
        // no search starts then.
        accountEmail = email
        val binding = binding ?: return
        // Cancelling the previous collector keeps a single job writing to the adapter; otherwise
        // an old account filter could overwrite newer results.
        searchJob?.cancel()
        searchJob = viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest drops work on an older keyword once a newer one is emitted.
            searchViewModel.keywordFlow.collectLatest { keyword ->
                val contacts = if (keyword.isEmpty()) emptyList() else {
                    val all = accountEmail?.let { contactViewModel.getContactsByAccount(it) } ?: contactViewModel.getContacts()
                    all.filter {
                        // Matching is case-insensitive over five fields: keyword "ANN" matches the
                        // name "Joanna", and "mail" matches an address in any letter case.
                        it.name.contains(keyword, true) || it.email.contains(keyword, true) || it.email2.contains(keyword, true) ||
                            it.mobile.contains(keyword, true) || it.description.contains(keyword, true)
                    }.map { SearchContactAdapter.SearchContactModel.SearchContactModelFactory.create(it, keyword, false) }
                }
                // The whole list is replaced and redrawn rather than diffed.
                adapter.items.clear()
                adapter.items.addAll(contacts)
                adapter.notifyDataSetChanged()
                // A runnable still pending from the previous result is removed so it can't act on
                // the new list.
                emptyShower?.let { binding.emptyView.removeCallbacks(it) }
                if (contacts.isEmpty()) {
                    // The runnable is posted with a 100 ms delay and remembered in emptyShower; a
                    // result arriving within that time cancels it above.
                    binding.emptyView.postDelayed(ContactSearchShower(binding).also { emptyShower = it }, 100)
                } else {
                    binding.emptyView.visibility = View.GONE
                }
            }
        }
    }
}
