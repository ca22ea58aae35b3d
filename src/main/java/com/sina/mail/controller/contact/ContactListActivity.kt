/*
 * Hosts the contact list screen: a ViewPager of ContactListFragment pages, a slide-up contact
 * detail panel inside a pull-to-refresh container, and a multi-select toolbar that returns chosen
 * contact IDs to the caller. The integer "mode" extra read in initData decides which toolbars,
 * tabs, menu items and page count appear, and it is passed to every fragment the adapter creates.
 * Fragments report back through the ContactFragmentListener callbacks; selections build up in
 * selectedContacts until the select button packs their UUIDs into the result intent. The detail
 * panel's slide animations call back into this activity, which shows or hides the panel and starts
 * any pending intent once the slide-out ends.
 */
package com.sina.mail.controller.contact

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.MenuItemCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.legacy.widget.Space
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import butterknife.OnClick
import com.google.android.material.tabs.TabLayout
import app.util.Dimens
import com.sina.mail.MailApp
import com.sina.mail.command.DispatchClickListener
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.attachment.AttachmentClickListener
import com.sina.mail.controller.search.SearchActivity
import com.sina.mail.core.MailAccount
import com.sina.mail.core.MailCore
import com.sina.mail.core.SMContact
import com.sina.mail.free.R
import com.sina.mail.model.dvo.ContactListModel
import com.sina.mail.model.proxy.ContactProxy
import com.sina.mail.util.TextHelper
import com.umeng.analytics.MobclickAgent
import `in`.srain.cube.views.ptr.PtrFrameLayout
import java.io.Serializable

class ContactListActivity : SMBaseActivity(), ContactListFragment.ContactFragmentListener,
        Animation.AnimationListener {

    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * Changes the title and list filter to match an account selection. When every account is
         * selected (selected count at least the total), it shows the triangle icon, clears the
         * subtitle and filters the first page with an empty string. With exactly one selected, it
         * shows that account's email as subtitle and filters by it. Any other count, such as 0 or
         * 2 of 3, changes nothing. The first-page fragment can be null if the pager has not
         * created it yet, and then no filtering happens.
         */
        @JvmStatic
        fun updateSubtitle(
            activity: ContactListActivity,
            items: List<MailAccount>,
            selectedItems: List<MailAccount>
        ) {
            if (selectedItems.size >= items.size) {
                activity.updateTitle(true)
                activity.toolbar.subtitle = ""
                val adapter = activity.mViewPager.adapter as ContactPagerAdapter
                val fragment = adapter.getFragmentAt(0) as ContactListFragment?
                if (fragment != null) {
                    fragment.filterContacts("")
                }
            } else if (selectedItems.size == 1) {
                activity.updateTitle(false)
                val email = selectedItems[0].email
                activity.toolbar.subtitle = email
                val adapter = activity.mViewPager.adapter as ContactPagerAdapter
                val fragment = adapter.getFragmentAt(0) as ContactListFragment?
                if (fragment != null) {
                    fragment.filterContacts(email)
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_contanct_list
    }

    @BindView(R.id.tabLayout)
    lateinit var mTabLayout: TabLayout

    @BindView(R.id.viewPager)
    lateinit var mViewPager: ViewPager

    @BindView(R.id.ptr)
    lateinit var mDetailContainer: PtrFrameLayout

    @BindView(R.id.contact_detail_recycler_view)
    lateinit var mDetailRecyclerView: RecyclerView

    @BindView(R.id.status_bar_space)
    lateinit var mStatusBarSpace: View

    @BindView(R.id.multi_edit_toolbar)
    lateinit var mPickupModeToolBar: ViewGroup

    @BindView(R.id.background_view)
    lateinit var mBackgroundView: View

    @BindView(R.id.btn_contact_detail_edit)
    lateinit var btnContactDetailEdit: TextView


    @BindView(R.id.tv_contact_detail_name)
    lateinit var tvContactDetailName: TextView

    /**
     * Loaded in initViews and tied to this activity as listener in onAfterResume; onAnimationStart
     * and onAnimationEnd identify them by reference.
     */
    lateinit var slideInAnimation: Animation
    lateinit var slideOutAnimation: Animation
    lateinit var fadeOutAnimation: Animation

    /**
     * Intent to launch once the detail panel's slide-out animation finishes; it is cleared after
     * launching.
     */
    var pendingIntent: Intent? = null

    lateinit var popupWindow: PopupWindow
    /**
     * Copied from the "mode" intent extra; 0 (DEFAULT_FLAG), 1 and 3 are the values this class
     * checks.
     */
    var mode = 0
    var currentAccount: String? = ""

    var optionsMenu: Menu? = null

    /**
     * Sets up the detail panel: tapping the container closes it, tapping its toolbar is handled by
     * an EmptyClickListener, and a 100-pixel-high Space becomes the pull-to-refresh header.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_up)
        slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out_down)
        AnimationUtils.loadAnimation(this, R.anim.fade_in)
        fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out)

        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL

        mDetailContainer.setOnClickListener(ContactDetailCancelClickListener(this))
        findViewById<View>(R.id.contact_detail_tool_bar).setOnClickListener(EmptyClickListener())
        val headerView = Space(this)
        headerView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100)
        mDetailContainer.setHeaderView(headerView)
        mDetailContainer.setPtrHandler(ContactDetailRefreshHandler(this))
        mDetailContainer.a(ContactPtrUiListener(this))
    }

    /**
     * Reads the launch mode and account and shows the matching chrome: the toolbar in modes 0 and
     * 3, the pickup toolbar only in mode 1, and tabs in every mode but 3. Tabs are also hidden
     * when the app is not the enterprise variant, as that variant alone gets a second page. The
     * adapter is attached before setupWithViewPager so the tabs are built from its pages.
     */
    override fun initData(savedInstanceState: Bundle?) {
        setSupportActionBar(toolbar)
        toolbar.setOnClickListener(AttachmentClickListener(this, 2))
        updateTitle(true)

        mode = intent.getIntExtra("mode", DEFAULT_FLAG)
        currentAccount = intent.getStringExtra("currentAccount")
        toolbar.visibility = if (mode == DEFAULT_FLAG || mode == 3) View.VISIBLE else View.GONE
        mPickupModeToolBar.visibility = if (mode == 1) View.VISIBLE else View.GONE
        mTabLayout.visibility = if (mode == 3) View.GONE else View.VISIBLE

        val pagerAdapter = ContactPagerAdapter(supportFragmentManager)
        mViewPager.addOnPageChangeListener(EmptyPageChangeListener())
        mViewPager.adapter = pagerAdapter
        mViewPager.addOnPageChangeListener(ContactPageAnalyticsListener(this))

        mTabLayout = findViewById(R.id.tabLayout)
        MailApp.getInstance()
        val isEntMailApp = MailApp.isEntMailApp()
        if (!isEntMailApp) {
            mTabLayout.visibility = View.GONE
        }
        mTabLayout.setupWithViewPager(mViewPager)

    }

    /**
     * Animation listeners are attached here after the animations were loaded in initViews, so both
     * slide animations report to this activity.
     */
    override fun onAfterResume() {
        slideOutAnimation.setAnimationListener(this)
        slideInAnimation.setAnimationListener(this)
    }

    /**
     * Builds the "contact" title with an icon: the triangle arrow when showTriangle is true,
     * otherwise the rotated up arrow.
     */
    fun updateTitle(showTriangle: Boolean) {
        val iconRes =
            if (showTriangle) R.drawable.ic_arrow_title else R.drawable.arrow_up_rotate
        val title = TextHelper.buildIconText(
            this,
            getString(R.string.contact),
            iconRes,
            R.color.textColorPrimary
        )
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.title = title
        }
    }


    /**
     * Always returns true, so the menu built in onCreateOptionsMenu is shown unchanged.
     */
    override fun onPrepareOptionsMenu(menu: Menu) = true


    override fun onResume() {
        super.onResume()
        MobclickAgent.onEvent(this, "contact", "通讯录打开数")
    }

    override fun onStart() {
        super.onStart()
        // Asks the contact repository to refresh on every start, including returns from other
        // screens.
        MailCore.contactRepo().refresh()
    }


    /**
     * The panel and its dimmed background become visible as the slide-in starts, so the motion can
     * be seen.
     */
    override fun onAnimationStart(animation: Animation) {
        if (animation === slideInAnimation) {
            mBackgroundView.visibility = View.VISIBLE
            mDetailContainer.visibility = View.VISIBLE
        }
    }

    /**
     * After the slide-out the panel and background are hidden, and any stored pendingIntent is
     * launched for a result and then cleared.
     */
    override fun onAnimationEnd(animation: Animation) {
        if (animation === slideOutAnimation) {
            mDetailContainer.e()
            mBackgroundView.visibility = View.GONE
            mDetailContainer.visibility = View.GONE
            val intent = pendingIntent
            if (intent != null) {
                launchActivityForResult(intent, 0)
                pendingIntent = null
            }
        }
    }

    override fun onAnimationRepeat(animation: Animation) {}

    /**
     * Time in milliseconds of the last accepted tap on the detail close targets.
     */
    var lastClickTime: Long = 0

    val selectedContacts = HashMap<String, SMContact>() //保存选中的联系人

    /**
     * Closes the detail panel, ignoring taps that come within 500 ms of the last accepted one:
     * taps at 1000 ms and 1300 ms close it once. The fade-out on the background runs alongside the
     * slide-out, and the slide-out's end handler hides both views.
     */
    @OnClick(R.id.contact_detail_tool_bar, R.id.background_view)
    fun contactDetailCancelBtnClick(view: View) {
        val curClickTime = System.currentTimeMillis()
        if (curClickTime - lastClickTime < 500) {
            return
        }
        lastClickTime = curClickTime

        mDetailContainer.startAnimation(slideOutAnimation)
        mBackgroundView.startAnimation(fadeOutAnimation)
    }



    @OnClick(R.id.multi_edit_cancel)
    fun onCancelBtnClicked(view: View) {
        onBackPressed()
    }

    /**
     * Returns the UUID keys of every selected contact in the result intent with RESULT_OK, then
     * leaves the screen.
     */
    @OnClick(R.id.multi_edit_right_btn)
    fun onSelectBtnClicked(view: View) {
        val intent = intent
        val idList = ArrayList<String>()
        for (uuid in selectedContacts.keys) {
            idList.add(uuid)
        }
        intent.putStringArrayListExtra("", idList)
        setResult(Activity.RESULT_OK, intent)
        onBackPressed()
    }



    /**
     * Mode 3 returns true with nothing inflated, other modes except 0 return false so no menu
     * appears, and only mode 0 gets the contacts menu with tinted add and search icons, kept in
     * optionsMenu.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (mode == 3) {
            return true
        }
        if (mode != 0) {
            return false
        }
        menuInflater.inflate(R.menu.contacts_menu, menu)

        MenuItemCompat.setIconTintList(
            menu.findItem(R.id.action_add_new_contact),
            ContextCompat.getColorStateList(this, R.color.menu_primary_or_disable)
        )
        MenuItemCompat.setIconTintList(
            menu.findItem(R.id.menuSearch),
            ContextCompat.getColorStateList(this, R.color.menu_primary_or_disable)
        )
        optionsMenu = menu
        return true
    }
    /**
     * Opens the detail screen for a tapped contact. Null items, items tagged 2 and items whose
     * data is not an SMContact are ignored. The account email and contact UUID are passed as
     * extras.
     */
    override fun onContactClick(item: ContactListModel.Item?) {
        if (item == null) {
            return
        }
        if (item.tag == 2) {
            return
        }
        val data = item.data
        if (data !is SMContact) {
            return
        }
        val contact = data
        MobclickAgent.onEvent(this, "contact_detail", "")
        val email = contact.account
        val uuid = contact.uuid
        val intent = Intent(this, ContactDetailActivity::class.java)
        intent.putExtra("accountEmail", email)
        intent.putExtra("contactUuid", uuid)
        pendingIntent = intent
        launchActivityForResult(intent, 0)
        pendingIntent = null
    }

    /**
     * Adds or removes the contact in selectedContacts by UUID, so selecting the same contact twice
     * keeps one entry. Items whose key finds no contact are ignored. The pickup title then shows
     * the count (for example "3" with three selected) or the prompt string when it is zero. The
     * confirm button is enabled only while at least one contact is selected.
     */
    override fun onContactSelected(item: ContactListModel.Item?, isSelected: Boolean) {
        if (item == null) {
            return
        }

        val uuid = item.key
        ContactProxy.getInstance()
        val contact = ContactProxy.findContact(uuid)
        if (contact == null) {
            return
        }
        if (isSelected) {
            selectedContacts[contact.uuid] = contact
        } else {
            selectedContacts.remove(contact.uuid)
        }
        val size = selectedContacts.size
        val title: String = if (size > 0) {
            "" + size + ""
        } else {
            "请选择联系人"
        }
        val titleTextView = findViewById<TextView>(R.id.multi_edit_title)
        titleTextView.text = title
        val isEnabled = selectedContacts.size > 0
        val okTextView = findViewById<TextView>(R.id.multi_edit_right_btn)
        okTextView.isEnabled = isEnabled
    }

    /**
     * Called when the list reloads: the selection is emptied, the prompt title is shown and the
     * confirm button is disabled.
     */
    override fun onContactsReload() {
        selectedContacts.clear()
        val title = "请选择联系人"
        val titleTextView = findViewById<TextView>(R.id.multi_edit_title)
        titleTextView.text = title
        val isEnabled = selectedContacts.size > 0
        val okTextView = findViewById<TextView>(R.id.multi_edit_right_btn)
        okTextView.isEnabled = isEnabled
    }

    /**
     * The add-contact item shows a popup with "add" and "import" entries, placed below the menu
     * item shifted 10 dp right and 18 dp up. Either entry view missing from the inflated layout
     * throws NullPointerException naming that resource.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.action_add_new_contact) { //点击联系人菜单
            val anchorView: View = findViewById(R.id.action_add_new_contact)
            val layoutInflater = layoutInflater
            val popContentView =
                layoutInflater.inflate(R.layout.layout_contact_menu_pop, null, false)
            // Starts as the first required ID and is moved on as each view is found, so the
            // exception names the first one missing.
            var missingId = R.id.addNewContact
            val addNewContact = ViewBindings.findChildViewById<AppCompatTextView>(
                popContentView,
                R.id.addNewContact
            )
            if (addNewContact != null) {
                missingId = R.id.importContact
                val importContact = ViewBindings.findChildViewById<AppCompatTextView>(
                    popContentView,
                    R.id.importContact
                )
                if (importContact != null) {
                    val layout = popContentView as RelativeLayout
                    // The popup window is created only on first use, with wrap-content size; it is
                    // then focusable and closes on outside touches.
                    if (!::popupWindow.isInitialized) {
                        popupWindow = PopupWindow(layout, -2, -2)
                        popupWindow.isOutsideTouchable = true
                        popupWindow.isFocusable = true
                    }

                    addNewContact.setOnClickListener(
                        ContactActionClickListener(
                            this,
                            0
                        )
                    )

                    importContact.setOnClickListener(
                        DispatchClickListener(
                            this,
                            2
                        )
                    )
                    popupWindow.showAsDropDown(
                        anchorView, Dimens.dpToPx(this, 10f),
                        -Dimens.dpToPx(this, 18f)
                    )
                    return super.onOptionsItemSelected(item)
                }
            }
            val resourceName = popContentView.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        } else if (id == R.id.menuSearch) {
            // boxed so that the extra is stored as a Serializable
            val flag: Serializable = 3
            val v = Intent(this, SearchActivity::class.java)
            v.apply {
                putExtra("pageParams", flag)
            }
            startActivity(v)

        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * A new intent with contactType 1 (also the default when the extra is absent) switches to the
     * last page: index 1 in the enterprise variant, else 0. If that page's fragment exists and
     * changedUuid is non-empty, the value is stored as the fragment's currentEmail and its
     * contacts are requested again.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val uuid = intent.getStringExtra("changedUuid")
        val type = intent.getIntExtra("contactType", 1)
        if (type == 1) {
            MailApp.getInstance()
            val index = if (MailApp.isEntMailApp()) 1 else 0
            mViewPager.currentItem = index
            val adapter =
                mViewPager.adapter as ContactPagerAdapter
            val fragment = adapter.getFragmentAt(index) as ContactListFragment?
            if (fragment != null && !TextUtils.isEmpty(uuid)) {
                fragment.currentEmail = uuid!!
                fragment.requestContacts()
            }
        }
    }


    inner class ContactPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm) {

        /**
         * Finds an already created page by the tag that FragmentPagerAdapter gives its fragments,
         * "android:switcher:" plus the pager's view ID and the item ID. It returns null for a page
         * not yet created.
         */
        fun getFragmentAt(position: Int): Fragment? {
            val name = "android:switcher:" + R.id.viewPager + ":" + getItemId(position)
            return supportFragmentManager.findFragmentByTag(name)
        }


        /**
         * Mode 3 always has one page; otherwise the enterprise variant has two and the other
         * variant one.
         */
        override fun getCount(): Int {
            if (mode == 3) {
                return 1
            }
            MailApp.getInstance()
            val isEntMailApp = MailApp.isEntMailApp()
            return if (isEntMailApp) 2 else 1
        }

        /**
         * Each page is a new fragment given its position, the activity's mode and the current
         * account.
         */
        override fun getItem(position: Int): Fragment {
            return ContactListFragment.newInstance(position, mode, currentAccount)
        }

        override fun getPageTitle(position: Int): CharSequence {
            MailApp.getInstance()
            val isEntMail = MailApp.isEntMailApp()
            return when (position) {
                0 -> if (isEntMail) "" else ""
                1 -> if (isEntMail) "" else ""
                else -> ""
            }
        }
    }

}
