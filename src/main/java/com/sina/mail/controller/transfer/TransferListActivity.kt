/*
 * Shows a two-page ViewPager2 with the download list at position 0 and the upload list at position
 * 1. Swiping is turned off, so the pages change only through the click listeners on the two tab
 * layouts. When the upload page comes to rest, its data is requested once on the IO dispatcher,
 * and a refresh_upload_att event arms that request again. EventBus registration happens in
 * initActivity and is undone in onDestroy. Two LiveData flags from TransferStateViewModel feed the
 * point observers. On back, if needRefreshAttList is set, a refresh_mail_att_list event carrying
 * attachments is posted.
 */
package com.sina.mail.controller.transfer

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.core.app.ActivityCompat
import com.sina.mail.controller.transfer.upload.requestAllUploadData
import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.sina.mail.free.R
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.transfer.download.DownloadFragment
import com.sina.mail.controller.transfer.upload.UploadFragment
import com.sina.mail.model.dao.GDBodyPart
import app.taskcenter.item.DownloadPointObserver
import app.taskcenter.item.DownloadTabClickListener
import app.taskcenter.item.UploadPointObserver
import app.taskcenter.item.UploadTabClickListener
import app.event.UserInfoEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TransferListActivity : SMBaseActivity() {

    /**
     * Assigned in bindViews before it is handed to the pager, so nothing may touch it earlier.
     */
    lateinit var viewPagerAdapter: TransferAdapter

    /**
     * Set either by createFragment or by the fragment-manager lookup in bindViews; stays null
     * until one of those runs, so every use goes through a safe call.
     */
    var uploadFragment: UploadFragment? = null

    var downloadFragment: DownloadFragment? = null

    /**
     * Read only in onBackPressed, where true makes going back post refresh_mail_att_list; it
     * starts false.
     */
    var needRefreshAttList = false

    var downloadState: LiveData<Boolean>? = null

    var uploadState: LiveData<Boolean>? = null

    /**
     * Scoped to this activity, so the same instance outlives configuration changes; first created
     * when initActivity asks for the two flags.
     */
    private val _transferStateViewModel by lazy {
        ViewModelProvider(this).get(TransferStateViewModel::class.java)
    }

    /**
     * LinkedHashSet keeps insertion order; the set is sent as the payload of the back-press event.
     */
    var attachments: Set<GDBodyPart> = LinkedHashSet()

    inner class TransferAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

        override fun getItemCount(): Int {
            return TAB_COUNT
        }

        // Any position other than DOWNLOAD_PAGE gives an UploadFragment, so position 1 is the
        // upload page; each call overwrites the stored reference with the new fragment.
        override fun createFragment(position: Int): Fragment {
            when (position) {
                DOWNLOAD_PAGE -> {
                    downloadFragment = DownloadFragment()
                    return downloadFragment!!
                }
                else -> {
                    uploadFragment = UploadFragment()
                    return uploadFragment!!
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_net_disk_tranfer_list

    private val transferListViewPager: ViewPager2 by lazy { ActivityCompat.requireViewById(this, R.id.transferListViewPager) }
    private val transferListDownloadLayout: View by lazy { ActivityCompat.requireViewById(this, R.id.transferListDownloadLayout) }
    private val transferListUploadLayout: View by lazy { ActivityCompat.requireViewById(this, R.id.transferListUploadLayout) }

    override fun bindViews(bundle: Bundle?) {
        super.bindViews(bundle)

        toolbar?.run {
            title = "传输列表"
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        viewPagerAdapter = TransferAdapter(this)
        // When the activity is recreated, FragmentStateAdapter restores its saved fragments
        // itself, so the references are looked up here; firstOrNull leaves a field null when no
        // such fragment exists yet.
        uploadFragment = supportFragmentManager.fragments.filterIsInstance<UploadFragment>().firstOrNull()
        downloadFragment = supportFragmentManager.fragments.filterIsInstance<DownloadFragment>().firstOrNull()

        transferListViewPager
            .registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    // The request runs only while firstLoad is set, so settling on the page again
                    // does not reload unless a refresh_upload_att event has reset the flag.
                    if (transferListViewPager.currentItem == UPLOAD_PAGE &&
                        state == ViewPager2.SCROLL_STATE_IDLE
                    ) {
                        // Reload upload data once the upload page is shown and settled
                        uploadFragment?.run {
                            if (firstLoad) {
                                // Inside run, lifecycleScope is the fragment's own scope, so the
                                // request is cancelled with the fragment; firstLoad is cleared as
                                // soon as the job starts, not when it finishes.
                                lifecycleScope.launch(Dispatchers.IO) { viewModel.requestAllUploadData() }
                                firstLoad = false
                            }
                        }
                    }

                }
            })
        transferListViewPager.adapter = viewPagerAdapter
        // With input disabled the pager never scrolls from gestures, only from code such as the
        // tab listeners.
        transferListViewPager.isUserInputEnabled = false

        transferListDownloadLayout.setOnClickListener(DownloadTabClickListener(this))
        transferListUploadLayout.setOnClickListener(UploadTabClickListener(this))
    }

    override fun initActivity(bundle: Bundle?) {


        // EventBus throws when an object registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // Observing with the activity as owner stops updates after it is destroyed; the
        // ViewModel's asLiveData flows collect only while these observers are active.
        downloadState = _transferStateViewModel.obAllDownload()
        uploadState = _transferStateViewModel.obAllUpload()
        downloadState?.observe(this, downloadStateObserver)
        uploadState?.observe(this, uploadStateObserver)
    }


    override fun onBackPressed() {
        super.onBackPressed()
        if (needRefreshAttList) {
            EventBus.getDefault().post(
                UserInfoEvent("refresh_mail_att_list", true, attachments)
            )
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

    }

    /**
     * MAIN delivery keeps the firstLoad write on the same thread as the page callback that reads
     * it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserInfoEvent) {
        when (event.eventName) {
            "refresh_upload_att" -> {
                // Only re-arms the flag; the reload itself waits until the upload page next
                // settles idle.
                uploadFragment?.firstLoad = true
            }
        }
    }

    /**
     * Property initializers run during construction, so both observers exist before initActivity
     * attaches them.
     */
    val downloadStateObserver = DownloadPointObserver(this)
    val uploadStateObserver = UploadPointObserver(this)

    companion object {
        // These values must match the branch in createFragment and the check in the page callback.
        const val DOWNLOAD_PAGE = 0

        const val UPLOAD_PAGE = 1

        private const val TAB_COUNT = 2
    }

}
