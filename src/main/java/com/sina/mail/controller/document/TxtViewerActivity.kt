/*
 * Shows a local text file in a paged reader, with a pull-up menu for reading progress, brightness,
 * text size, bold text and five color schemes, plus opening the file in another app and uploading
 * the mail attachment through UploadAttachmentHelper. initViews stores the file, schedules the
 * open after a 300 ms delay and then wires every listener. On success, FileLoadCallback calls
 * onFileLoaded, which applies the text size, file name and color scheme. A color type from 0 to 4,
 * taken from the reader's saved light or night choice, indexes parallel arrays of menu colors,
 * reader colors and seek bar drawables. hasExisted is set once in onDestroy and tells the callback
 * to stop touching views after the reader is released.
 */
package com.sina.mail.controller.document

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.SeekBar

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import app.binding.adapter.BindingAdapters

import com.bifan.txtreaderlib.bean.TxtChar
import com.bifan.txtreaderlib.interfaces.ICenterAreaClickListener
import com.bifan.txtreaderlib.interfaces.IPageEdgeListener
import com.bifan.txtreaderlib.interfaces.ITextSelectListener
import com.bifan.txtreaderlib.main.TxtReaderBaseView
import com.sina.lib.common.dialog.BaseBottomSheetDialog
import com.sina.mail.common.log.SMLog
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.ad.ViewClickListener
import com.sina.mail.controller.attachment.AttachmentActionClickListener
import com.sina.mail.controller.attachment.AttachmentClickListener
import com.sina.mail.controller.attachment.AttachmentMoreClickListener
import app.ad.loader.AdLoaderManager
import com.sina.mail.controller.transfer.upload.helper.UploadAttachmentHelper
import com.sina.mail.core.MailCore
import com.sina.mail.core.SMUuidWithAccount
import com.sina.mail.databinding.ActivityTxtViewerBinding
import com.sina.mail.free.R
import com.sina.mail.model.proxy.FreePromotionProxy
import com.sina.mail.newcore.account.AccountViewModel
import com.lormeno.priory.splash.ActionClickListener
import com.umeng.analytics.MobclickAgent

import app.util.common.CommonUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import mime.MimeTypes

import java.io.File

class TxtViewerActivity : SMBaseActivity() {

    companion object {
        private const val TAG = "TXT_VIEWER_TAG"
        /**
         * Intent extra key for the file path. A null or empty value makes initViews show a toast
         * and finish at once.
         */
        private const val K_PATH = "path"
        private const val REQ_CODE_BOOK_MARK = 1000
        /**
         * Intent extra key for the optional SMUuidWithAccount. forwardNetDisk only logs its event
         * when this extra is absent.
         */
        private const val K_ATT_ID = "k_att_id"

        /**
         * Color types index the five-entry color and drawable arrays below. The value -1 matches
         * the unset value that getColorType replaces with a default.
         */
        private const val COLOR_TYPE_DEFAULT = -1
        private const val COLOR_TYPE_ONE = 0
        private const val COLOR_TYPE_TWO = 1
        private const val COLOR_TYPE_THREE = 2
        private const val COLOR_TYPE_FOUR = 3
        private const val COLOR_TYPE_NIGHT = 4

        /**
         * Builds the launch intent. smUuidWithAccount may be null; in the shown code that only
         * affects the net-disk upload path.
         */
        fun createIntent(context: Context, txtPath: String, smUuidWithAccount: SMUuidWithAccount?): Intent {
            return Intent(context, TxtViewerActivity::class.java).apply {
                putExtra(K_PATH, txtPath)
                putExtra(K_ATT_ID, smUuidWithAccount)
            }
        }
    }

    /**
     * Lazy, so the helper is built only when an upload is first started.
     */
    private val mUploadAttachmentHelper: UploadAttachmentHelper by lazy { UploadAttachmentHelper() }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // Hides the navigation bar so the reader fills the screen.
        WindowInsetsControllerCompat(window, window.decorView).hide(WindowInsetsCompat.Type.navigationBars())
        val path = intent.getStringExtra(K_PATH)

        // The handler is created before the path check, so onDestroy has something to clear even
        // when finish() runs just below.
        mHandler = Handler(Looper.getMainLooper())
        if (path.isNullOrEmpty()) {
            showToast("无法找到该文件")
            finish()
        } else {
            try {
                // The loading indicator stays up until FileLoadCallback, onFileLoaded or the catch
                // block below dismisses it.
                showLoading(false, "文档加载中")
                val file = File(path)
                txtFile = file
                // The open is posted on the reader view with a 300 ms delay, so it runs after
                // initListeners below has returned. txtFile is kept for shareFile.
                binding.hwTxtPlayReaderView.postDelayed(DocumentOpenRunnable(this, file, 0), 300L)
                initListeners()
            } catch (e: Throwable) {
                // On failure the error is logged, the loader is hidden and a toast is shown, but
                // the activity stays open.
                SMLog.instance.errorWithTagAndThrowable("TxtViewerActivity", "fail load $path", e)
                dismissLoading()
                showToast("无法加载该文件")
            }
        }
    }

    /**
     * Ads are loaded in onFileLoaded and torn down in onDestroy.
     */
    private val interstitialHelper = AdLoaderManager()
    private val accountViewModel: AccountViewModel by viewModels()
    override fun onDestroy() {
        super.onDestroy()
        // hasExisted guards the teardown so the reader is released and its context cleared at most
        // once. It is set before the release so callbacks that check it afterwards skip their UI
        // work.
        if (!hasExisted) {
            hasExisted = true
            mHandler?.run {
                // Drops every pending runnable and message on the handler before the reference is
                // cleared.
                this.removeCallbacksAndMessages(null)
                mHandler = null
            }
            // 销毁所有资源
            binding.hwTxtPlayReaderView.release()
            binding.hwTxtPlayReaderView.txtReaderContext.clear()
        }
        // Runs on every destroy, outside the guard. The safe call skips it when head is null.
        interstitialHelper.head?.onDestroy()
    }

    override fun createContentView(): View {
        return binding.root
    }

    /**
     * The first access inflates the layout. createContentView returns its root, so the binding
     * exists before initViews uses it.
     */
    val binding: ActivityTxtViewerBinding by lazy { ActivityTxtViewerBinding.inflate(layoutInflater) }
    /**
     * Handles taps in the More sheet. It first closes the sheet by TAG. Key "0", the only item
     * showMoreDialog adds, then opens the file in another app. Any other key or a null item only
     * closes the sheet.
     */
    private val moreDialogAction: ((BaseBottomSheetDialog.KeyedItem?) -> Unit)? = {
        dialogHelper.dismissByTag(TAG)

        when (it?.key) {
            "0" -> {
                shareFile()
            }
            else -> {

            }
        }
    }


    /**
     * Last selected text, read by onCopyText.
     */
    private var currentSelectedText: String? = null
    /**
     * Formats select_char_num with the selection length, so "hello" shows 5. It also remembers the
     * text for copying; passing "" resets the count to 0.
     */
    fun showSelectedCharCount(currentSelectedText: String?) {
        val countText = getString(R.string.select_char_num)
        binding.hwTxtPlaySelectedText.text = String.format(
            countText, ("" + currentSelectedText).length
        )
        this.currentSelectedText = currentSelectedText
    }
    private var txtFile: File? = null
    /**
     * Set to true once in onDestroy and settable only by this class. FileLoadCallback reads it to
     * skip UI work after destruction.
     */
    internal var hasExisted: Boolean = false
        private set
    private var mHandler: Handler? = null

    // 0 1 2 3 4
    fun getColorType(): Int{
        // In night mode, the reader's saved night type is used, falling back to 4 when it is -1.
        // Otherwise the light type is used, falling back to 2. For example, light mode with
        // nothing saved gives 2, which selects the third entry of every color array.
        return if (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
            var nightColorType = binding.hwTxtPlayReaderView.nightCustomerType
            if (nightColorType == -1) {
                nightColorType = COLOR_TYPE_NIGHT
            }
            nightColorType
        } else {
            var lightColorType = binding.hwTxtPlayReaderView.lightCustomerType
            if (lightColorType == -1) {
                lightColorType = COLOR_TYPE_THREE
            }
            lightColorType
        }
    }


    /**
     * Menu, toolbar and status bar backgrounds for color types 0 to 4. They must stay in step with
     * readerViewBgColors and both drawable arrays, since all are indexed by the same type.
     */
    private val settingBgColors = intArrayOf(
        Color.parseColor("#E6EFE5"),  Color.parseColor("#E0EBF7"),  Color.parseColor("#FEFEFE"), Color.parseColor("#FFFCF8"), Color.parseColor("#222222")
    )

    /**
     * Marks the bold toggle. When bold is on, its tint takes the reader background of the current
     * type; when off, it matches the menu background. applyColorScheme repeats the same rule.
     */
    fun applyBoldTint(isBold: Boolean){
        val colorType = getColorType()
        binding.hwTxtPlayMenuSettingBottom.tvTextFont.backgroundTintList = if(isBold) ColorStateList.valueOf(readerViewBgColors[colorType]) else ColorStateList.valueOf(settingBgColors[colorType])
    }

    /**
     * Reader page backgrounds for each color type. These also tint the text size buttons and the
     * active bold toggle.
     */
    private val readerViewBgColors = intArrayOf(
        Color.parseColor("#D5E3D3"), Color.parseColor("#CED8E2"), Color.parseColor("#F6F6F6"), Color.parseColor("#F7F0E6"), Color.parseColor("#111111"),
        )


    /**
     * Wires the toolbar, menu and reader callbacks and sets up the brightness bar. It is called
     * once from initViews.
     */
    fun initListeners() {

        binding.back.setOnClickListener {
            finish()
        }

        binding.ivNetDisk.setOnClickListener {
            forwardNetDisk()
        }

        binding.ivMore.setOnClickListener {
            showMoreDialog()
        }

        binding.hwTxtPlayCover.setOnClickListener(AttachmentActionClickListener(this, 2))

        binding.hwTxtPlayMenuSettingBottom.seekBarReaderProgress.setOnTouchListener(TxtViewerTouchListener(this))

        class SeekBarChangeListener : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(
                p0: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                // Only user drags update the label here; the page change listener sets the label
                // itself when the page moves.
                if(!fromUser){
                    return
                }
                binding.hwTxtPlayMenuSettingBottom.tvProgress.text = "$progress%"
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {
            }

            override fun onStopTrackingTouch(p0: SeekBar?) {
            }
        }
        val listener = SeekBarChangeListener()
        binding.hwTxtPlayMenuSettingBottom.seekBarReaderProgress.setOnSeekBarChangeListener(listener)


        /**
         * 页面变化回调
         */
        binding.hwTxtPlayReaderView.setPageChangeListener { progress ->
            val percent = (progress * 100).toInt()
            // The page progress is a fraction that is scaled and truncated: 0.376 becomes 37,
            // which is shown as "37%" and pushed to the seek bar.
            binding.hwTxtPlayMenuSettingBottom.tvProgress.text = "$percent%"
            binding.hwTxtPlayMenuSettingBottom.seekBarReaderProgress.progress = percent
        }
        /**
         * 边缘回调
         */
        binding.hwTxtPlayReaderView.setOnPageEdgeListener(object : IPageEdgeListener {
            override fun onCurrentFirstPage() {
                // At the first page the progress is pinned to exactly 0%.
                binding.hwTxtPlayMenuSettingBottom.tvProgress.text = "0%"
                binding.hwTxtPlayMenuSettingBottom.seekBarReaderProgress.progress = 0
            }

            override fun onCurrentLastPage() {
                // At the last page it is pinned to 100%, even when the page fraction would
                // truncate lower.
                binding.hwTxtPlayMenuSettingBottom.tvProgress.text = "100%"
                binding.hwTxtPlayMenuSettingBottom.seekBarReaderProgress.progress = 100
            }
        })

        binding.hwTxtPlayReaderView.setOnCenterAreaClickListener(object : ICenterAreaClickListener {
            override fun onCenterClick() {
                // A tap in the center reveals the toolbar, settings menu and cover together.
                for (view in arrayOf<View>(
                    binding.toolbarGp,
                    binding.hwTxtPlayMenuSettingBottom.root,
                    binding.hwTxtPlayCover,
                )) {
                    view.visibility = View.VISIBLE
                }
                // The net-disk icon is shown only when hasFmAccount(false) is true, and this is
                // rechecked on every center tap.
                binding.ivNetDisk.isVisible = AccountViewModel.hasFmAccount(false)
            }

            override fun onOutSideCenterClick(): Boolean {
                return false
            }
        })

        /**
         * 文字选中
         */
        binding.hwTxtPlayReaderView.setOnTextSelectListener(object : ITextSelectListener {
            override fun onTextChanging(selectText: String) {
                // Both the in-progress selection and the final selection refresh the count and the
                // stored text, so onCopyText copies the latest selection.
                showSelectedCharCount(selectText)
            }

            override fun onTextSelected(selectText: String) {
                showSelectedCharCount(selectText)
            }

            override fun onTextCursor(firstSelectedChar: TxtChar, lastSelectedChar: TxtChar) {

            }

        })


        // One listener instance is shared by all five color swatches.
        val fontColorClick = ActionClickListener(this, 2)

        binding.hwTxtPlayMenuSettingBottom.txtReaderMenuStyle1.setOnClickListener(fontColorClick)
        binding.hwTxtPlayMenuSettingBottom.txtReaderMenuStyle2.setOnClickListener(fontColorClick)
        binding.hwTxtPlayMenuSettingBottom.txtReadMenuStyle3.setOnClickListener(fontColorClick)
        binding.hwTxtPlayMenuSettingBottom.txtReaderMenuStyle4.setOnClickListener(fontColorClick)
        binding.hwTxtPlayMenuSettingBottom.txtReaderMenuStyle5.setOnClickListener(fontColorClick)

        binding.hwTxtPlayMenuSettingBottom.txtReadMenuTextSizeAdd.setOnClickListener(AttachmentClickListener(this, 3))

        binding.hwTxtPlayMenuSettingBottom.txtReadMenuTextsizeDel.setOnClickListener(ViewClickListener(this, 3))

        binding.hwTxtPlayMenuSettingBottom.tvTextFont.setOnClickListener(AttachmentMoreClickListener(this, 2))

        binding.hwTxtPlayReaderView.refreshView()

        // The color type computed here picks the initial brightness bar drawables.
        // applyColorScheme restyles both bars after the file loads.
        val colorType = getColorType()

        class ProgressChanged : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                val attributes = window.attributes
                // Maps 0–100 to the window's 0.0–1.0 brightness, so 50 becomes 0.5 and 0 gives
                // 0.0.
                attributes.screenBrightness = progress.toFloat() / 100
                window.attributes = attributes
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }

        }

        binding.hwTxtPlayMenuSettingBottom.seekBarMBrightness.apply {
            // max is set before progress so that 50 lands in the middle. The listener is attached
            // last, so this starting value does not change window brightness until the user moves
            // the bar.
            max = 100
            progress = 50
            progressDrawable = ContextCompat.getDrawable(this@TxtViewerActivity, seekBarProcessDrawable[colorType])
            thumb = ContextCompat.getDrawable(this@TxtViewerActivity, seekBarThumb[colorType])
            setOnSeekBarChangeListener(ProgressChanged())
        }

    }

    private val seekBarProcessDrawable = intArrayOf(
        R.drawable.txt_reader_progress_style_one,
        R.drawable.txt_reader_progress_style_two,
        R.drawable.txt_reader_progress_style_three,
        R.drawable.txt_reader_progress_style_four,
        R.drawable.txt_reader_progress_style_five
    )

    private val seekBarThumb = intArrayOf(
        R.drawable.ic_thumb_one,
        R.drawable.ic_thumb_two,
        R.drawable.ic_thumb_three,
        R.drawable.ic_thumb_four,
        R.drawable.ic_thumb_five
    )

    /**
     * Restyles the menu, toolbar, status bar and reader for a color type from 0 to 4; any other
     * value fails on the array lookups. Every swatch outline is cleared first, so only the chosen
     * one keeps a stroke.
     */
    fun applyColorScheme(colorType: Int) {
        binding.hwTxtPlayMenuSettingBottom.txtReaderMenuStyle1.setStrokeColor(Color.TRANSPARENT)
        binding.hwTxtPlayMenuSettingBottom.txtReaderMenuStyle2.setStrokeColor(Color.TRANSPARENT)
        binding.hwTxtPlayMenuSettingBottom.txtReadMenuStyle3.setStrokeColor(Color.TRANSPARENT)
        binding.hwTxtPlayMenuSettingBottom.txtReaderMenuStyle4.setStrokeColor(Color.TRANSPARENT)
        binding.hwTxtPlayMenuSettingBottom.txtReaderMenuStyle5.setStrokeColor(Color.TRANSPARENT)
        when(colorType){
            0 ->{
                binding.hwTxtPlayMenuSettingBottom.txtReaderMenuStyle1.setStrokeColor(Color.BLACK)
            }
            1 ->{
                binding.hwTxtPlayMenuSettingBottom.txtReaderMenuStyle2.setStrokeColor(Color.BLACK)
            }
            2 ->{
                binding.hwTxtPlayMenuSettingBottom.txtReadMenuStyle3.setStrokeColor(Color.BLACK)
            }
            3 ->{
                binding.hwTxtPlayMenuSettingBottom.txtReaderMenuStyle4.setStrokeColor(Color.BLACK)
            }
            4 ->{
                // The dark swatch gets a white outline, while the light swatches get black.
                binding.hwTxtPlayMenuSettingBottom.txtReaderMenuStyle5.setStrokeColor(Color.WHITE)
            }

        }

        //设置字体颜色
        if (colorType == 4) {
            // Type 4 is the dark scheme, so menu labels switch to white; all other types use
            // black.
            binding.hwTxtPlayMenuSettingBottom.apply {
                tvReaderProgress.setTextColor(ContextCompat.getColor(this@TxtViewerActivity, R.color.text_color_white))
                tvProgress.setTextColor(ContextCompat.getColor(this@TxtViewerActivity, R.color.text_color_white))
                tvBrightness.setTextColor(ContextCompat.getColor(this@TxtViewerActivity, R.color.text_color_white))
                tvTextSize.setTextColor(ContextCompat.getColor(this@TxtViewerActivity, R.color.text_color_white))
                txtReadMenuTextSize.setTextColor(ContextCompat.getColor(this@TxtViewerActivity, R.color.text_color_white))
                txtReadMenuTextSizeAdd.setTextColor(ContextCompat.getColor(this@TxtViewerActivity, R.color.text_color_white))
                txtReadMenuTextsizeDel.setTextColor(ContextCompat.getColor(this@TxtViewerActivity, R.color.text_color_white))
                tvTextFont.setTextColor(ContextCompat.getColor(this@TxtViewerActivity, R.color.text_color_white))
                tvBackground.setTextColor(ContextCompat.getColor(this@TxtViewerActivity, R.color.text_color_white))
            }

        } else {
            binding.hwTxtPlayMenuSettingBottom.apply {
                tvReaderProgress.setTextColor(ContextCompat.getColor(this@TxtViewerActivity, R.color.text_color_black))
                tvProgress.setTextColor(ContextCompat.getColor(this@TxtViewerActivity, R.color.text_color_black))
                tvBrightness.setTextColor(ContextCompat.getColor(this@TxtViewerActivity, R.color.text_color_black))
                tvTextSize.setTextColor(ContextCompat.getColor(this@TxtViewerActivity, R.color.text_color_black))
                txtReadMenuTextSize.setTextColor(ContextCompat.getColor(this@TxtViewerActivity, R.color.text_color_black))
                txtReadMenuTextSizeAdd.setTextColor(ContextCompat.getColor(this@TxtViewerActivity, R.color.text_color_black))
                txtReadMenuTextsizeDel.setTextColor(ContextCompat.getColor(this@TxtViewerActivity, R.color.text_color_black))
                tvTextFont.setTextColor(ContextCompat.getColor(this@TxtViewerActivity, R.color.text_color_black))
                tvBackground.setTextColor(ContextCompat.getColor(this@TxtViewerActivity, R.color.text_color_black))
            }

        }


        // All background colors are looked up by the same index, so type 3 gives a menu of #FFFCF8
        // and a reader of #F7F0E6.
        binding.hwTxtPlayMenuSettingBottom.hwTxtPlayMenuSettingBottom.setBackgroundColor(settingBgColors[colorType])
        window.statusBarColor = settingBgColors[colorType]
        // Sets the reader's page background and text color, using white text only for type 4.
        binding.hwTxtPlayReaderView.setStyle(
            readerViewBgColors[colorType],
            if(colorType == 4) ContextCompat.getColor(this, R.color.text_color_white) else ContextCompat.getColor(this, R.color.text_color_black)
        )


        binding.toolbarBg.setBackgroundColor(settingBgColors[colorType])

        BindingAdapters.bindTint(binding.back, if(colorType == 4)
            R.color.white else R.color.color_light_black)

        BindingAdapters.bindTint(binding.ivMore, if(colorType == 4)
            R.color.white else R.color.color_light_black)

        BindingAdapters.bindTint(binding.ivNetDisk, if(colorType != 4)
            R.color.color_light_black else R.color.white)

        binding.tvFileName.setTextColor(if(colorType == 4)
            ContextCompat.getColor(this@TxtViewerActivity, R.color.text_color_white) else ContextCompat.getColor(this@TxtViewerActivity, R.color.text_color_black))

        // Light schemes get dark status bar icons; type 4 gets light icons.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = colorType != 4

        // The bold tint is reapplied here because it depends on the color type.
        val isBold = binding.hwTxtPlayReaderView.txtReaderContext.txtConfig.Bold
        binding.hwTxtPlayMenuSettingBottom.tvTextFont.backgroundTintList = if(isBold) ColorStateList.valueOf(readerViewBgColors[colorType]) else ColorStateList.valueOf(settingBgColors[colorType])

        binding.hwTxtPlayMenuSettingBottom.txtReadMenuTextSizeAdd.backgroundTintList = ColorStateList.valueOf(readerViewBgColors[colorType])
        binding.hwTxtPlayMenuSettingBottom.txtReadMenuTextsizeDel.backgroundTintList = ColorStateList.valueOf(readerViewBgColors[colorType])

        val brightnessBar = binding.hwTxtPlayMenuSettingBottom.seekBarMBrightness
        val readerProgressBar = binding.hwTxtPlayMenuSettingBottom.seekBarReaderProgress
        // Swaps the progress and thumb drawables of both seek bars to match the scheme.
        brightnessBar.progressDrawable = ContextCompat.getDrawable(this@TxtViewerActivity, seekBarProcessDrawable[colorType])
        readerProgressBar.progressDrawable = ContextCompat.getDrawable(this@TxtViewerActivity, seekBarProcessDrawable[colorType])
        brightnessBar.thumb = ContextCompat.getDrawable(this@TxtViewerActivity, seekBarThumb[colorType])
        readerProgressBar.thumb = ContextCompat.getDrawable(this@TxtViewerActivity, seekBarThumb[colorType])
    }

    /**
     * Copies the remembered selection to the clipboard only when it is non-empty. It then always
     * clears the count, returns the reader to Normal mode, redraws it and hides the copy panel.
     */
    fun onCopyText(view: View) {
        if (!TextUtils.isEmpty(currentSelectedText)) {
            showToast("已经复制到粘贴板")
            val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("", currentSelectedText)
            cm.setPrimaryClip(clip)
        }
        showSelectedCharCount("")
        val readerView = binding.hwTxtPlayReaderView
        readerView.mode = TxtReaderBaseView.Mode.Normal
        readerView.postInvalidate()
        binding.hwTxtPlayClipBoar.isVisible = false
    }


    /**
     * Called from FileLoadCallback.onSuccess once the reader has the text. It shows the text size
     * and file name, applies the bold tint and color scheme, and then makes the reader visible.
     */
    internal fun onFileLoaded() {
        dismissLoading()
        val readerView = binding.hwTxtPlayReaderView
        val colorType = getColorType()
        binding.hwTxtPlayMenuSettingBottom.txtReadMenuTextSize.text = readerView.textSize.toString()
        binding.tvFileName.text = binding.hwTxtPlayReaderView.txtReaderContext.fileName
        val isBoldText = readerView.txtReaderContext.txtConfig.Bold
        applyBoldTint(isBoldText)
        readerView.refreshView()
        applyColorScheme(colorType)
        binding.hwTxtPlayReaderView.visibility = View.VISIBLE

        // The interstitial ad loads only when isBizOpen() returns exactly false.
        if(FreePromotionProxy.isBizOpen() == false)
            interstitialHelper.loadAds(this, "002018", null, true)
    }

    /**
     * Hands the file to another app with a MIME type derived from the file. Nothing happens if
     * txtFile was never set.
     */
    private fun shareFile() {
        txtFile?.let {
            CommonUtils.openWithExternalApp(this, it.absolutePath, MimeTypes.getMimeType(it))
        }
    }


    /**
     * Builds a sheet tagged TAG, so moreDialogAction can dismiss it by that tag. It holds a single
     * item keyed "0".
     */
    private fun showMoreDialog() {
        BaseBottomSheetDialog.Builder(TAG).let {
            it.title = ""
            val dataList: ArrayList<BaseBottomSheetDialog.LinearItem> = arrayListOf(
            )
            dataList.add(
                BaseBottomSheetDialog.LinearItem(
                    "0",
                    getString(R.string.open_app_by_another),
                    R.drawable.ic_explore_vector
                )
            )
            it.linearItems = dataList
            it.itemClickListener = moreDialogAction

            dialogHelper.getHelper(BaseBottomSheetDialog.BottomSheetShower::class.java)
                .show(this, it)
        }
    }



    /**
     * Logs the click event, looks up the attachment on the IO dispatcher, then switches to Main to
     * start the upload or show a load-failure toast. The coroutine runs in lifecycleScope, so it
     * is cancelled if the activity is destroyed.
     */
    private fun forwardNetDisk() {
        MobclickAgent.onEvent(this, "attachread_vdisk_btn_click", "附件打开阅读页_转存至网盘btn_点击次数")
        intent.getParcelableExtra<SMUuidWithAccount>(K_ATT_ID)?.let { uuidWithAccount ->
            lifecycleScope.launch(Dispatchers.IO) {
                val att = MailCore.attachmentRepo.findMail(uuidWithAccount.accountEmail, uuidWithAccount.uuid)
                withContext(Dispatchers.Main){
                    if(att != null) mUploadAttachmentHelper.uploadAttachments(this@TxtViewerActivity, listOf(att), null) else
                        showToast(getString(R.string.data_load_fail))
                }
            }
        }
    }

}
