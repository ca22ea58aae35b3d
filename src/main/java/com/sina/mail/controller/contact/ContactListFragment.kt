/*
 * Shows one tab of contacts as a sorted list with sticky section headers, a letter sidebar and
 * feed ad rows mixed in. onCreate works out the contact type from the tab position and the
 * enterprise flag. onViewCreated builds the adapter and decorations, then calls loadContacts.
 * loadContacts picks a source: an empty list in mode 2, the phone's contacts once the permission
 * is granted for type 3, or the MailCore repository filtered by accountEmail. Each path ends in
 * showContacts, which sorts, merges ads, submits and scrolls to targetUid. EventBus is registered
 * from onStart to onStop, so sticky ContactListEvent posts reload the list.
 */
package com.sina.mail.controller.contact

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sina.lib.common.widget.SwipeLayout
import com.sina.mail.MailApp
import com.sina.mail.adapter.expand.StickyRecyclerHeadersDecoration
import com.sina.mail.controller.maillist.ad.FeedAdHelper
import com.sina.mail.core.MailCore
import com.sina.mail.free.R
import com.sina.mail.layout.maillist.MessageCell
import com.sina.mail.model.dao.GDContact
import com.sina.mail.model.dvo.ContactListModel
import com.sina.mail.util.EmptyRVAdapterIndicator
import com.sina.mail.widget.ZSideBar
import app.contact.ui.ContactsPermission
import app.core.ui.sticky.StickyHeaderViewCache
import app.event.ContactListEvent
import app.maillist.item.PositionedListItem
import permissions.dispatcher.PermissionUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator

class ContactListFragment : Fragment(), RecyclerView.OnChildAttachStateChangeListener {
    private var contactType: Int = 0 // 1, 2 or 3; 3 is local phone contacts

    private var position: Int = 0 // tab index; 2 is the phone contacts tab

    /**
     * Read from the "isSearchImageShow" argument; when it is false in mode 2, onStart hides the
     * empty indicator view.
     */
    private var searchImageShow: Boolean = false

    var listener: ContactFragmentListener? = null

    private lateinit var recyclerView: RecyclerView
    private var emptyIndicator: EmptyRVAdapterIndicator? = null
    private lateinit var sideBar: ZSideBar

    lateinit var adapter: ContactAdapter

    /**
     * Built in onCreate and used for every sort except contact type 2, which uses
     * SectionComparator.
     */
    @JvmField var itemComparator: ItemComparator? = null

    private var rootView: View? = null

    /**
     * A value of -1 means no target; otherwise showContacts scrolls to the first contact row whose
     * uid matches. It is not cleared here, so every later showContacts call scrolls again.
     */
    @JvmField var targetUid: Long = -1
    /**
     * An index into the merged list, ads included, so it can differ from the contact's index in
     * the model.
     */
    private var scrollTargetPosition: Int = 0
    /**
     * Set when the target lay below the last visible row; ScrollPositionRestorer then aligns it on
     * the next scroll callback.
     */
    private var pendingScroll = false

    /**
     * Read from arguments: 0 builds the ad feed, 1 is passed to ContactAdapter as mode == 1, and 2
     * shows an empty list and hides the sidebar.
     */
    private var mode = INITIAL_MODE
    val feedAdHelper = FeedAdHelper()
    /**
     * Passed with the sorted contacts to mergeAdItems on each showContacts call.
     */
    var filters: List<PositionedListItem>? = null
    /** The contact rows last shown; the ads' observer merges into these, as the adapter takes a new list later. */
    var contactItems: List<ContactListModel.Item> = emptyList()

    private var clickListener: ((ContactListModel.Item) -> Unit)? = { it ->
        listener?.onItemClicked(it)
    }

    /**
     * Reports the item's current isSelected flag to the host, but only while the adapter is in
     * pickupMode; other taps are ignored here.
     */
    private val cellTapListener = { swipeLayout: SwipeLayout, item: ContactListModel.Item ->
        if (adapter.pickupMode) {
            listener?.onItemSelectionChanged(item, item.isSelected)
        }
    }

    /**
     * The host activity must implement this; onAttach throws otherwise.
     */
    interface ContactFragmentListener {
        fun onItemClicked(item: ContactListModel.Item)
        fun onItemSelectionChanged(item: ContactListModel.Item, newValue: Boolean)
        fun onContactsReload()
    }

    /** The account whose contacts are shown; empty for every account. */
    private var accountEmail = ""

    fun getAccountEmail() = accountEmail

    /** Shows the contacts of [email], or of every account when it is empty. */
    fun filterContacts(email: String) {
        // Stored before loading, so later reloads from loadContacts or contact events keep the
        // same account filter.
        accountEmail = email
        val repo = MailCore.contactRepo
        showContacts(ContactListModel.generateListModelByContacts(if (email.isEmpty()) repo.getCurrentContacts() else repo.getContactsForAccount(email)))
    }

    /**
     * Orders rows by index letter, with "@" first and "#" last. Within the same index it compares
     * displayNamePinyin, then email. For example, "@" vs "A" gives -1, "B" vs "#" gives -1 because
     * o2 is "#", and "#" vs "@" gives 1 through the second check. It is open so SectionComparator
     * can extend it.
     */
    open inner class ItemComparator : Comparator<ContactListModel.Item> {
        override fun compare(o1: ContactListModel.Item, o2: ContactListModel.Item): Int {
            if (o1.index == o2.index) {
                var c: Int
                c = o1.displayNamePinyin.compareTo(o2.displayNamePinyin)
                if (c != 0) {
                    return c
                }

                return o1.email.compareTo(o2.email)
            }

            if (o1.index == "@" || o2.index == "#") {
                return -1
            }

            if (o1.index == "#" || o2.index == "@") {
                return 1
            }

            return o1.index.compareTo(o2.index)
        }
    }

    /**
     * 普通列表按照显示字母比较，但key位置必须在前，就算前面是"#"
     */
    inner class SectionComparator : ItemComparator() {
        override fun compare(o1: ContactListModel.Item, o2: ContactListModel.Item): Int {
            val itemCompare = super.compare(o1, o2)
            // sectionIndex decides first, and the letter order only breaks ties. So a row with
            // sectionIndex 0 sorts before one with sectionIndex 1 even when its index is "#".
            val itemType = o1.sectionIndex.compareTo(o2.sectionIndex)
            return if (itemType != 0) itemType else itemCompare
        }
    }

    /**
     * Builds a list model from raw contacts, tagged with this fragment's contactType.
     */
    private fun showContacts(contacts: List<GDContact>) =
        showContacts(ContactListModel.generateListModelByContactList(contacts, contactType))

    private fun showContacts(model: ContactListModel) {
        if (contactType == 2) {
            // Collections.sort sorts the list returned by getAllItems in place, so contactItems
            // and the merge below see the sorted order.
            Collections.sort(model.getAllItems(), SectionComparator())
        } else {
            Collections.sort(model.getAllItems(), itemComparator)
        }

        contactItems = model.getAllItems()
        // The merged list holds ad rows between contacts, so scroll positions must be looked up in
        // merged, not in the model.
        val merged = feedAdHelper.mergeAdItems(model.getAllItems(), filters)
        adapter.submitList(merged)

        if (targetUid > -1) {
            model.getAllItems().lastIndex.let { max ->
                for (i in 0..max) {
                    val item = model.getAllItems()[i]
                    val data = item.data
                    if (data is GDContact) {
                        val uid = data.uid
                        if (uid != null && targetUid == uid) {
                            scrollTargetPosition = merged.indexOf(item)
                            val lm = recyclerView.layoutManager as LinearLayoutManager
                            val firstVisible = lm.findFirstVisibleItemPosition()
                            val lastVisible = lm.findLastVisibleItemPosition()
                            // There are three cases. Take firstVisible 5 and lastVisible 12. A
                            // target of 3 is above, and scrollToPosition brings it to the top. A
                            // target of 8 is on screen as child 3, and scrolling by that child's
                            // top aligns it. A target of 20 is below, and scrollToPosition only
                            // makes it visible, so pendingScroll finishes the alignment.
                            if (scrollTargetPosition <= firstVisible) {
                                recyclerView.scrollToPosition(scrollTargetPosition)
                            } else if (scrollTargetPosition <= lastVisible) {
                                // The child index is relative to the first visible row, so
                                // scrollTargetPosition - firstVisible picks the target's view;
                                // scrolling by its top offset aligns it to the top.
                                val top = recyclerView.getChildAt(scrollTargetPosition - firstVisible).top
                                recyclerView.scrollBy(0, top)
                            } else {
                                recyclerView.scrollToPosition(scrollTargetPosition)
                                pendingScroll = true
                            }
                            // Stops at the first matching uid, so only one row is ever targeted.
                            return
                        }
                    }
                }
            }
        }
    }

    fun loadContacts() {
        // Mode 2 submits an empty list but still refreshes ads, so only ad rows can appear.
        if (mode == 2) {
            showContacts(ArrayList())
            feedAdHelper.refreshAds()
            return
        }

        // local phone contacts need the contacts permission first
        if (contactType == 3) {
            if (PermissionUtils.hasSelfPermissions(requireActivity(), *ContactsPermission.permissions)) {
                fetchLocalContacts()
            } else {
                // Request code 4 must match the check in onRequestPermissionsResult. Until the
                // permission is granted, nothing is submitted for this type.
                requestPermissions(ContactsPermission.permissions, 4)
            }
            return

        }

        // The contacts stand in MailCore, which keeps them in memory.
        showContacts(ContactListModel.generateListModelByContacts(if (accountEmail.isEmpty()) MailCore.contactRepo.getCurrentContacts() else MailCore.contactRepo.getContactsForAccount(accountEmail)))
        // Ads are refreshed on the repository path but not on the phone-contacts path above.
        feedAdHelper.refreshAds()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context !is ContactFragmentListener) {
            throw RuntimeException(context.toString() + " must implement ContactListFragment.ContactFragmentListener")
        }
        this.listener = context
    }

    /**
     * Marks a MessageCell's pendingFlag true while it is attached to the window, and false again
     * on detach.
     */
    override fun onChildViewAttachedToWindow(view: View) {
        if (view is MessageCell) {
            view.pendingFlag = true
        }
    }

    override fun onChildViewDetachedFromWindow(view: View) {
        if (view is MessageCell) {
            view.pendingFlag = false
        }
    }

    /**
     * Because the subscription is sticky, registering in onStart delivers the last posted event,
     * so a change made while the fragment was stopped is applied when it restarts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onContactEvent(event: ContactListEvent) {
        if (!event.success) {
            return
        }
        when (event.eventName) {
            "ContactsChangedEvent" -> {
                val type = event.data as Int
                // Only events whose data equals this tab's contactType are handled. Phone contacts
                // come with the event's contacts attached, which avoids the permission path; other
                // types reload from the repository using the current accountEmail.
                if (type == contactType) {
                    if (type == 3) {
                        showContacts(event.contacts)
                    } else {
                        loadContacts()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val args = arguments
        if (args != null) {
            position = args.getInt("position")
            mode = args.getInt("mode")
            searchImageShow = args.getBoolean("isSearchImageShow")
            val isEnterprise = MailApp.getInstance2().isEnterpriseVersion
            // Position 0 maps to type 2 on enterprise and 1 otherwise. Position 1 maps to 1 on
            // enterprise and 3 otherwise, and position 2 is always 3. Without arguments
            // contactType stays 0.
            when (position) {
                0 -> contactType = if (isEnterprise) 2 else 1
                1 -> contactType = if (isEnterprise) 1 else 3
                2 -> contactType = 3
            }
        }
        itemComparator = ItemComparator()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_contact_list, container, false)
    }

    override fun onDestroy() {
        // The fragment unregisters in onStop, onDetach and onDestroy; the isRegistered guard makes
        // each repeat a no-op.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        feedAdHelper.release()
        super.onDestroy()
    }

    override fun onDetach() {
        this.listener = null

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDetach()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == 4) {
            // PermissionUtils.verifyPermissions is true only when every result is granted; on
            // denial the list stays as it was.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                fetchLocalContacts()
            }
        }
    }

    override fun onStart() {
        super.onStart()

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // The double bang relies on onViewCreated having created the indicator, which the fragment
        // lifecycle runs before onStart.
        emptyIndicator!!.register()

        if (!searchImageShow && 2 == mode) {
            rootView!!.findViewById<View>(R.id.empty_indicator).visibility = View.GONE
        }
    }

    override fun onStop() {
        super.onStop()

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        emptyIndicator!!.unregister()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        sideBar = view.findViewById<ZSideBar>(R.id.contact_sidebar)
        recyclerView = view.findViewById<RecyclerView>(R.id.contact_recycler_view)

        // The layout manager must be a LinearLayoutManager, because showContacts and
        // ScrollPositionRestorer cast to it to read visible positions.
        recyclerView.layoutManager = LinearLayoutManager(context)
            .apply { orientation = RecyclerView.VERTICAL }
        recyclerView.addOnScrollListener(ScrollPositionRestorer())
        val activity = requireActivity()

        val isNewMail = 2 == mode
        adapter = ContactAdapter(activity, mode == 1)
        adapter.adHelper = feedAdHelper
        recyclerView.adapter = adapter
        adapter.itemClickListener = this.clickListener
        adapter.swipeListener = this.cellTapListener

        val emptyIndicatorView = view.findViewById<View>(R.id.empty_indicator)
        this.emptyIndicator = EmptyRVAdapterIndicator(adapter, emptyIndicatorView) {
            adapter.data.isEmpty()
        }

        val stickyHeader = StickyRecyclerHeadersDecoration(adapter)
        recyclerView.addItemDecoration(stickyHeader)
        // On a full data change, the cached header views and their rectangles are dropped, so
        // stale sticky headers are not drawn over the new rows.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                (stickyHeader.headerProvider as StickyHeaderViewCache).viewCache.clear()
                stickyHeader.headerRects.clear()
            }
        })

        // The sidebar is visible unless in mode 2 or showing contact type 2. It is still wired to
        // the recycler whenever not in mode 2.
        if (!isNewMail && contactType != 2) {
            sideBar.visibility = View.VISIBLE
        } else {
            sideBar.visibility = View.INVISIBLE
        }


        if (!isNewMail) {
            sideBar.setupWithRecycler(recyclerView)
        }
        // Kept so onStart can find the empty indicator view.
        rootView = view

        if (mode == 0) {
            val isNightMode: Boolean =
                (activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
            // Ads are built only in mode 0. The observer is bound to viewLifecycleOwner, so it
            // stops when the view is destroyed.
            feedAdHelper.buildAdLiveData(activity, isNightMode, "002007")
                .observe(viewLifecycleOwner, ContactListObserver(this))
        }

        // Runs last, because showContacts needs the adapter and the recycler view set up above.
        loadContacts()
    }

    private fun fetchLocalContacts() {
        // The phone's contacts are read off the main thread; each row carries its editor.
        lifecycleScope.launch {
            // The ViewModel is scoped to this fragment. The coroutine belongs to the fragment's
            // lifecycleScope and is cancelled when that lifecycle is destroyed, so no list is
            // submitted afterwards.
            showContacts(ViewModelProvider(this@ContactListFragment).get(ContactViewModel::class.java).fetchSystemContacts())
        }
    }

    companion object {
        const val INITIAL_MODE = 0

        @JvmStatic
        fun newInstance(position: Int, mode: Int, searchImageShow: Boolean): ContactListFragment {
            val contactsFragment = ContactListFragment()
            // Supply index input as an argument.
            val args = Bundle()
            args.putInt("position", position)
            args.putInt("mode", mode)
            args.putBoolean("isSearchImageShow", searchImageShow)
            contactsFragment.arguments = args
            return contactsFragment
        }
    }

    inner class ScrollPositionRestorer: RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // The flag is cleared before scrollBy, so the scroll callback that scrollBy triggers
            // does not align again. For example, with a target of 20 and first visible row 13,
            // child 7's top is scrolled away so row 20 sits at the top. If the offset falls
            // outside the attached children, the flag is still cleared and no alignment happens.
            if (pendingScroll) {
                pendingScroll = false
                val targetPosition = scrollTargetPosition
                val lm = recyclerView.layoutManager as LinearLayoutManager
                val offset = targetPosition - lm.findFirstVisibleItemPosition()
                if (offset in 0 until recyclerView.childCount) {
                    val top = recyclerView.getChildAt(offset).top
                    recyclerView.scrollBy(0, top)
                }
            }
        }
    }
}
