/*
 * Shows a local PDF file in a bundled web viewer page and hands it to another document screen if
 * loading fails. initViews attaches a PdfView, serves the file's parent directory through an
 * asset-loader path handler, and loads the viewer with the file's encoded URL as its parameter. A
 * background account check decides which options menu is inflated, and the menu is rebuilt once
 * the answer arrives. The first loaded page may request an interstitial ad, and menu actions
 * either open the file externally or look up the attachment and pass it to the upload helper.
 */
package com.sina.mail.controller.document

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.MenuItemCompat
import androidx.lifecycle.lifecycleScope
import androidx.webkit.WebViewAssetLoader
import com.sina.lib.common.dialog.BaseBottomSheetDialog
import com.sina.mail.common.log.SMLog
import com.sina.mail.controller.SMBaseActivity
import app.ad.loader.AdLoaderManager
import app.util.common.CommonUtils
import com.sina.mail.controller.transfer.upload.helper.UploadAttachmentHelper
import com.sina.mail.core.MailCore
import com.sina.mail.core.SMUuidWithAccount
import com.sina.mail.databinding.ActivityPdfViewerBinding
import com.sina.mail.free.R
import com.sina.mail.lib.reader.PdfView
import com.sina.mail.model.proxy.FreePromotionProxy
import com.sina.mail.newcore.account.AccountViewModel
import com.umeng.analytics.MobclickAgent
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * PDF 阅读界面
 *
 * - 具备广告条件绑定广告
 */

class PdfViewerActivity : SMBaseActivity() {

  companion object {

    private const val TAG = "PDF_VIEWER_TAG"
    private const val K_PATH = "path"
    private const val K_ATT_ID = "k_att_id"

    /**
     * - path: pdf file path
     * - k_att_id: [SMUuidWithAccount]
     */
    fun createIntent(context: Context, pdfPath: String, attUuid: SMUuidWithAccount?): Intent {
      // The path is read back in initViews and by the external-open action; the attachment id is
      // used by the fallback screen and the upload action, and a null id makes the upload action
      // do nothing.
      return Intent(context, PdfViewerActivity::class.java)
              .putExtra(K_PATH, pdfPath)
              .putExtra(K_ATT_ID, attUuid)
    }
  }

  private var pdfView: PdfView? = null

  /** Whether an account of the app's own service is signed in (read off the main thread; the menu is rebuilt then). */
  private var hasFmAccount = false

  private val interstitialHelper = AdLoaderManager()

  private val accountViewModel by viewModels<AccountViewModel>()

  private val uploadAttachmentHelper by lazy { UploadAttachmentHelper() }

  private val binding: ActivityPdfViewerBinding by lazy {
    ActivityPdfViewerBinding.inflate(layoutInflater)
  }

  override fun createContentView(): View {
    return binding.root
  }

  override fun initViews(savedInstanceState: Bundle?) {
    super.initViews(savedInstanceState)

    val pdfView = PdfView(this, null)
    this.pdfView = pdfView
    binding.flPdfView.addView(pdfView, FrameLayout.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.MATCH_PARENT))

    // These flags are captured by the load callback: loadFailThen keeps the fallback from being
    // started twice if onError repeats, and cbFiredAdShow limits the ad request to the first
    // onPageLoaded call.
    var loadSuccess = true
    var loadFailThen = false
    var cbFiredAdShow = false

    lifecycleScope.launch {
      // Until this finishes, hasFmAccount stays false and the plain more menu is shown;
      // invalidateOptionsMenu makes onCreateOptionsMenu run again with the result.
      hasFmAccount = withContext(Dispatchers.IO) { AccountViewModel.hasFmAccount(false) }
      invalidateOptionsMenu()
    }

    val path = intent.getStringExtra(K_PATH)
    var fileDir: File? = null
    try {
      // A missing path or a file without a parent throws here, and the catch below logs it and
      // shows a toast while the screen stays open.
      val file = File(path!!)
      fileDir = file.parentFile!!
      pdfView.setChromeClient(object : PdfView.LoadCallBack {

        override fun onError() {
          loadSuccess = false
          if (!loadFailThen) {
            loadFailThen = true
            val attId = intent.getParcelableExtra<SMUuidWithAccount>(K_ATT_ID)
            DocumentViewActivity.start(this@PdfViewerActivity, path, attId)
            finish()
          }
        }

        override fun onPageLoaded() {
          // After any onError, loadSuccess stays false, so no ad is requested for a failed load.
          if (loadSuccess) {
            if (!cbFiredAdShow) {
              cbFiredAdShow = true
              // Only an explicit false result from the promotion check leads to an ad request.
              if (FreePromotionProxy.isBizOpen() == false) {
                interstitialHelper.loadAds(this@PdfViewerActivity, "002018", null, true)
              }
            }
          }
        }
      })

      // For a file such as …/files/pdf/a.pdf, the prefix "/pdf/" is mapped to the directory
      // …/files/pdf, so the URL built below resolves through this handler.
      pdfView.loadLocalPath(
        "/${fileDir.name}/",
        WebViewAssetLoader.InternalStoragePathHandler(this, fileDir))

      // Each path segment is encoded separately, so a name like "a b.pdf" becomes "a%20b.pdf"
      // while the slash between the segments is kept.
      val url = "https://appassets.androidplatform.net/${Uri.encode(fileDir.name)}/${Uri.encode(file.name)}"
      // the asset loader only serves https urls
      require(url.startsWith("https://")) { "only support https scheme" }
      // The viewer page opens the document named by its file parameter through the same asset
      // host; the names and the parameter are encoded, so + # & in a name reach it as they are.
      pdfView.loadUrl("https://appassets.androidplatform.net/assets/pdfjs-3.4.120-legacy-dist/web/viewer.html?file=${Uri.encode(url)}")

      val title = file.name
      setSupportActionBar(toolbar)
      supportActionBar?.run {
        setDisplayHomeAsUpEnabled(true)
        setTitle(title)
      }


    } catch (e: Throwable) {
      // Any Throwable is caught, including the null assertions above.
      SMLog.error("PdfViewerActivity", "fail load $path", e)
      showToast("无法加载该文件")
    }
  }

  override fun onCreateOptionsMenu(menu: Menu?): Boolean {

    // Signed-in users get the menu with the forward and more items, tinted with a state list so
    // disabled items look different; everyone else gets only the more menu.
    if (hasFmAccount) {
      menuInflater.inflate(R.menu.document_more_menu, menu)
      val nd = menu?.findItem(R.id.action_forward_net_disk)
      if (nd != null) {
        MenuItemCompat.setIconTintList(nd, ContextCompat.getColorStateList(this, R.color.menu_primary_or_disable))
      }
      val more = menu?.findItem(R.id.action_more)
      if (more != null) {
        MenuItemCompat.setIconTintList(more, ContextCompat.getColorStateList(this, R.color.menu_primary_or_disable))
      }
    } else {
      menuInflater.inflate(R.menu.more_menu, menu)
    }

    return super.onCreateOptionsMenu(menu)
  }

  override fun onDestroy() {
    super.onDestroy()
    // The view is detached from its parent before being destroyed.
    pdfView?.let {
      (it.parent as? ViewGroup)?.removeView(it)
      it.destroyDrawingCache()
      it.destroy()
    }
    // head may be null if no ad was loaded, so nothing is released then.
    interstitialHelper.head?.onDestroy()
  }

  /**
   * Key "0" matches the single item built in onOptionsItemSelected; any other key or a null item
   * only closes the dialog.
   */
  private val moreDialogAction: (BaseBottomSheetDialog.KeyedItem?) -> Unit = { p1 ->
    dialogHelper.dismissDialog(TAG)
    if (p1?.key == "0") {
      val path = intent.getStringExtra(K_PATH)
      if (path != null) CommonUtils.openWithExternalApp(this@PdfViewerActivity, path, "")
    }
  }

  /**
   * Built on the first tap of the more item and reused for later dialogs.
   */
  private var moreDialogButton: ArrayList<BaseBottomSheetDialog.LinearItem>? = null

  override fun onOptionsItemSelected(item: MenuItem): Boolean {

    if (item.itemId == R.id.action_more) {
      val builder = BaseBottomSheetDialog.Builder(TAG).apply {
        title = ""
        if (moreDialogButton == null) {
          moreDialogButton = ArrayList()
          moreDialogButton!!.add(BaseBottomSheetDialog.LinearItem(
            "0",
            getString(R.string.open_app_by_another),
            R.drawable.ic_explore_vector
          ))
        }
        linearItems = moreDialogButton
        itemClickListener = moreDialogAction
      }

      dialogHelper.getHelper(BaseBottomSheetDialog.BottomSheetShower::class.java).show(this, builder)
    }

    if (item.itemId == R.id.action_forward_net_disk) {

      // When this is null, nothing is uploaded, but the click event below is still reported.
      val pdfAttId = intent.getParcelableExtra<SMUuidWithAccount?>(K_ATT_ID)

      if (pdfAttId != null) {

        // The repository lookup runs on the IO dispatcher, and the result is handled on Main
        // because it shows UI.
        lifecycleScope.launch(Dispatchers.IO) {
          val attachment = MailCore.attachmentRepo.findMail(pdfAttId.accountEmail, pdfAttId.uuid)
          withContext(Dispatchers.Main) {
            if (attachment != null) {
              uploadAttachmentHelper.uploadAttachments(
                this@PdfViewerActivity,
                listOf(attachment),
                null
              )
            } else {
              showToast(getString(R.string.data_load_fail))
            }
          }
        }
      }

      val reportEventId = "attachread_vdisk_btn_click"
      val title = "附件打开阅读页_转存至网盘btn_点击次数"
      MobclickAgent.onEvent(this, reportEventId, title)
    }

    // Both handled actions still fall through to the superclass, whose result is returned.
    return super.onOptionsItemSelected(item)
  }
}
