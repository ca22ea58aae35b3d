/*
 * Shows a local file inside a TBS reader view, with the file name as the toolbar title and an
 * options menu. onCreate takes the path and MIME type from the intent and tries to open the file.
 * When the file opens, ads are loaded; otherwise the reader view is hidden. If the intent has a
 * body part id, the menu gains a forward-to-net-disk item, which loads that part on an IO
 * coroutine and passes it to the upload helper on the main thread. The more item opens a bottom
 * sheet tagged "DOCUMENT_TAG", and its one entry opens the file in another app.
 */
package com.sina.mail.controller.document

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.MenuItemCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import app.ad.loader.AdLoaderManager
import app.util.common.CommonUtils
import com.sina.lib.common.BaseApp
import com.sina.lib.common.dialog.BaseBottomSheetDialog
import com.sina.lib.common.util.SMLogger
import com.sina.lib.common.widget.DocumentReader
import com.sina.mail.MailApp
import com.sina.mail.free.R
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.core.SMUuidWithAccount
import com.sina.mail.controller.transfer.upload.helper.UploadBodyPartHelper
import com.sina.mail.databinding.ActivityDocumentViewBinding
import com.tencent.smtt.sdk.TbsReaderView
import com.umeng.analytics.MobclickAgent
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Suppress("PropertyName")
class DocumentViewActivity : SMBaseActivity() {

    /**
     * Used only for ads: loadAds runs once the document has opened, and its head is destroyed in
     * onDestroy.
     */
    private val eventLogger = AdLoaderManager()

    /**
     * These public fields are set once in onCreate; filePath and mimeType later feed the
     * open-with-another-app action.
     */
    @JvmField var filePath: String? = null
    @JvmField var fileName: String? = null
    @JvmField var mimeType: String? = null

    /**
     * Built on the first tap of the more item and reused for every later dialog.
     */
    private var moreMenuItems: ArrayList<BaseBottomSheetDialog.LinearItem>? = null

    /**
     * Lazy, so the helper is only created when the forward-to-net-disk item is used.
     */
    private val uploadBodyPartHelper by lazy { UploadBodyPartHelper() }


    override fun onCreate(savedInstanceState: Bundle?) {
        // The content view is set before super.onCreate, so the layout already exists while the
        // base class is being created.
        val binding: ActivityDocumentViewBinding = DataBindingUtil.setContentView(this, R.layout.activity_document_view)
        super.onCreate(savedInstanceState)

        binding.activity = this

        // A missing path becomes "", and the resulting File does not exist, so the reader stays
        // hidden.
        val path = intent.getStringExtra("k_path") ?: ""
        val file = File(path)
        this.filePath = file.absolutePath
        this.fileName = file.name
        // May be null; the open-with action then passes "" as the MIME type.
        this.mimeType = intent.getStringExtra("k_mime")

        // Stays false if the file is missing, preOpen refuses the extension, or opening throws;
        // all three cases hide the reader view.
        var isViewEnable = false
        findViewById<DocumentReader>(com.sina.mail.R.id.viewer).apply {
            if (file.exists()) {
                try {
                    // Only the extension is checked here, for example "report.pdf" gives "pdf".
                    if (readerView.preOpen(file.extension, false)) {
                        val bundle = Bundle()
                        bundle.putString("filePath", file.absolutePath)
                        // The reader's temp files go in a TbsViewCache folder under the app's
                        // external cache directory.
                        bundle.putString("tempPath", "${BaseApp.instance.externalCacheDir?.absolutePath}${File.separator}TbsViewCache")
                        readerView.openFile(bundle)
                        isViewEnable = true
                    }
                } catch (e: Exception) {
                    // The error is logged and swallowed, leaving isViewEnable false.
                    SMLogger.getInstance().logThrowable("DocumentReader", e)
                }
            }
        }

        if (isViewEnable) {
            this.eventLogger.loadAds(this, "002002", null, true)
        } else {
            findViewById<DocumentReader>(com.sina.mail.R.id.viewer).visibility = View.GONE
        }

        /**
         * 设置toolbar
         */
        toolbar?.let {
            it.title = fileName
            setSupportActionBar(it)

            supportActionBar?.let { ab ->
                ab.setDisplayHomeAsUpEnabled(true)
            }
        }
    }

    override fun initActivity(savedInstanceState: Bundle?) { }

    /**
     * 创建菜单
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // -1 marks a missing body part id; in that case the plain more menu is used, which has no
        // forward item.
        if (intent.getLongExtra("k_bodyPart_id", -1) != -1L) {
            menuInflater.inflate(R.menu.document_more_menu, menu)
            MenuItemCompat.setIconTintList(
                menu!!.findItem(R.id.action_forward_net_disk),
                ContextCompat.getColorStateList(this, R.color.text_primary_or_disable)
            )
        } else {
            menuInflater.inflate(R.menu.more_menu, menu)
        }

        // The more item gets the same tint list whichever menu was inflated.
        MenuItemCompat.setIconTintList(
            menu!!.findItem(R.id.action_more),
            ContextCompat.getColorStateList(this, R.color.text_primary_or_disable)
        )
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the reader after the base class has handled destruction.
        findViewById<DocumentReader>(com.sina.mail.R.id.viewer).readerView.onStop()
        this.eventLogger.head?.onDestroy()
    }

    /**
     * 更多点击事件
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            R.id.action_more -> {

                // This tag must match the one dismissByTag uses in moreDialogAction.
                BaseBottomSheetDialog.Builder("DOCUMENT_TAG")
                    .apply {
                        setTitle("")
                        if (moreMenuItems == null) {
                            moreMenuItems = ArrayList<BaseBottomSheetDialog.LinearItem>().apply {
                                // The key "0" is the one moreDialogAction matches to open the file
                                // externally.
                                add(BaseBottomSheetDialog.LinearItem("0", getString(R.string.open_app_by_another), R.drawable.ic_explore_vector))
                            }
                        }
                        linearItems = moreMenuItems
                        itemClickListener = moreDialogAction
                    }
                    .also { dialogManager.getHelper(BaseBottomSheetDialog.BottomSheetShower::class.java).show(this@DocumentViewActivity, it) }

            }

            R.id.action_forward_net_disk -> {
                val partId = intent.getLongExtra("k_bodyPart_id", -1)
                if (partId != -1L) {
                    // The database load runs on IO, then switches to Main for the upload or the
                    // toast.
                    lifecycleScope.launch(Dispatchers.IO) {
                        // If no row has this id, bodyPart is null and a load-failure toast is
                        // shown.
                        val bodyPart = MailApp.getInstance2().daoSession.gdBodyPartDao.load(partId)
                        withContext(Dispatchers.Main) {
                            if (bodyPart != null) {
                                uploadBodyPartHelper.uploadBodyParts(this@DocumentViewActivity, listOf(bodyPart))
                            } else {
                                showToast(getString(R.string.data_load_fail))
                            }
                        }
                    }
                }
                // This analytics event is recorded on every tap of the item, even when no id is
                // present.
                MobclickAgent.onEvent(this, "attachread_vdisk_btn_click", "附件打开阅读页_转存至网盘btn_点击次数")
            }
        }

        // Both branches fall through to the superclass, and its result is returned.
        return super.onOptionsItemSelected(item)
    }


    /**
     * 处理更多点击事件
     */
    private val moreDialogAction: (item: BaseBottomSheetDialog.KeyedItem?) -> Unit = { item ->
        dialogManager.dismissByTag("DOCUMENT_TAG")

        when (item?.key) {
            "0" -> filePath?.let { CommonUtils.openWithExternalApp(this, it, mimeType ?: "") }
        }
    }

    companion object {
        /** Opens the document at path; attId names the attachment it came from, or null. */
        @JvmStatic
        fun start(context: Context, path: String, attId: SMUuidWithAccount?) {
            // Only k_path and k_att_id are set, so an activity started here has a null mime type
            // and shows the plain more menu.
            context.startActivity(Intent(context, DocumentViewActivity::class.java)
                .putExtra("k_path", path)
                .putExtra("k_att_id", attId))
        }

        @JvmStatic
        fun isSupportedDocument(context: Context, path: String): Boolean {
            // The extension is the text after the last dot, or "" if there is no dot; for example
            // "a.tar.gz" gives "gz".
            val filePath = path.substringAfterLast('.', "")
            return TbsReaderView.isSupportExt(context, filePath)
        }
    }
}
