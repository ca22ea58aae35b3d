/*
 * Supplies the gallery picker's behaviour and look: Glide image loading, a dark UI config, click
 * hooks, and tips and progress shown as toasts. getUiConfig installs ViewFactory as the UI
 * provider. The picker then builds its bars, cells, folder rows and preview controls from this
 * package's classes, and takes its crop controls from the library's WX view. Each getUiConfig call
 * also writes the theme's primary colour into PickerPreferences. Progress is shown only as a
 * toast, and showProgressDialog never returns a dialog.
 */
package com.sina.mail.view.imagepicker

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.sina.mail.free.R
import com.sina.lib.common.ext.getThemeColor
import com.sina.mail.MailApp
import com.ypx.imagepicker.adapter.PickerItemAdapter
import com.ypx.imagepicker.bean.ImageItem
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig
import com.ypx.imagepicker.data.ProgressSceneEnum
import com.ypx.imagepicker.presenter.IPickerPresenter
import com.ypx.imagepicker.views.PickerUiConfig
import com.ypx.imagepicker.views.PickerUiProvider
import com.ypx.imagepicker.views.base.PickerControllerView
import com.ypx.imagepicker.views.base.PickerFolderItemView
import com.ypx.imagepicker.views.base.PickerItemView
import com.ypx.imagepicker.views.base.PreviewControllerView
import com.ypx.imagepicker.views.base.SingleCropControllerView
import com.ypx.imagepicker.views.wx.WXSingleCropControllerView
import com.ypx.imagepicker.data.ReloadExecutor
import com.ypx.imagepicker.data.TakePhotoExecutor
import picker.PickerPreferences
import app.util.Dimens

class SMGalleryPickerPresenter : IPickerPresenter {

    /**
     * Loads the item's uri when it has one, otherwise its path. The view must be an ImageView or
     * the cast throws. preferRgb565 picks 16-bit RGB_565 decoding over 32-bit ARGB_8888, which
     * halves the bitmap's memory.
     */
    override fun displayImage(view: View, item: ImageItem, width: Int, preferRgb565: Boolean) {
        val options = RequestOptions().format(
            if (preferRgb565) DecodeFormat.PREFER_RGB_565 else DecodeFormat.PREFER_ARGB_8888
        )

        if (item.uri != null) {
            Glide.with(view.context)
                .asBitmap()
                .load(item.uri)
                .apply(options)
                .into(view as ImageView)
        } else {
            Glide.with(view.context)
                .asBitmap()
                .load(item.path)
                .apply(options)
                .into(view as ImageView)
        }
    }

    override fun getUiConfig(context: Context?): PickerUiConfig {
        val uiConfig = PickerUiConfig()

        // A null context falls back to the application instance for reading the theme colour. The
        // margin set below still uses only a context that was passed in.
        val ctx = context ?: MailApp.getInstance()
        val colorPrimary = ctx.getThemeColor(R.attr.colorPrimary)
        PickerPreferences.primaryColor = colorPrimary

        // Dark picker: black backgrounds throughout
        uiConfig.showStatusBar = true
        uiConfig.statusBarColor = Color.BLACK

        uiConfig.pickerBackgroundColor = Color.BLACK
        uiConfig.previewBackgroundColor = Color.BLACK
        uiConfig.singleCropBackgroundColor = Color.BLACK
        uiConfig.folderListOpenDirection = 1

        // The margin starts at 0 and becomes 100 dp only when a context was passed; the
        // application fallback above is not used for it.
        uiConfig.folderListOpenMaxMargin = 0
        uiConfig.folderListBackgroundColor = Color.BLACK

        if (context != null) {
            uiConfig.folderListOpenMaxMargin = Dimens.dpToPx(context, 100f)
        }

        uiConfig.videoPauseIconRes = com.sina.mail.free.R.drawable.ic_media_preview_play
        uiConfig.pickerUiProvider = ViewFactory()

        return uiConfig
    }

    override fun interceptItemClick(
        context: Activity?,
        imageItem: ImageItem,
        selectImageList: ArrayList<ImageItem>,
        allSetImageList: ArrayList<ImageItem>,
        selectConfig: BaseSelectConfig,
        adapter: PickerItemAdapter,
        isClickCheckBox: Boolean,
        reloadExecutor: ReloadExecutor?
    ): Boolean {
        // Returns false for every item click, so no item click is intercepted here.
        return false
    }

    override fun interceptCameraClick(context: Activity?, takePhoto: TakePhotoExecutor): Boolean {
        // Returns true for every camera click, and takePhoto is never called here.
        return true
    }

    override fun interceptPickerCompleteClick(
        context: Activity?,
        selectedList: ArrayList<ImageItem>,
        selectConfig: BaseSelectConfig
    ): Boolean {
        return false
    }

    override fun overMaxCountTip(context: Context?, maxCount: Int) {
        tip(context, "最多选择${maxCount}个文件")
    }

    override fun tip(context: Context?, msg: String) {
        // With no context, no tip is shown. The toast is made with the application context rather
        // than the caller's context.
        if (context == null) {
            return
        }
        Toast.makeText(context.applicationContext, msg, Toast.LENGTH_SHORT).show()
    }

    override fun interceptPickerCancel(context: Activity?, selectedList: ArrayList<ImageItem>): Boolean {
        return false
    }

    override fun showProgressDialog(
        context: Activity?,
        progressSceneEnum: ProgressSceneEnum
    ): DialogInterface? {
        // Shows a cropping message for ProgressSceneEnum.crop and a loading message for every
        // other scene, then returns null, so the caller gets no dialog to dismiss. A null activity
        // returns null and shows no toast.
        val activity = context ?: return null
        Toast.makeText(
            activity,
            if (progressSceneEnum == ProgressSceneEnum.crop) "正在剪裁..." else "正在加载...",
            Toast.LENGTH_SHORT
        ).show()
        return null
    }

    /**
     * Five of the six views are this package's classes; the single-crop controller is the
     * library's WX view.
     */
    class ViewFactory : PickerUiProvider() {

        override fun getBottomBar(context: Activity): PickerControllerView = SMGalleryPickerBottomBar(context)

        override fun getFolderItemView(context: Context): PickerFolderItemView = SMGalleryPickerFolderItemView(context)

        override fun getItemView(context: Context): PickerItemView = SMGalleryPickerItemView(context)

        override fun getPreviewControllerView(context: Context): PreviewControllerView = SMGalleryPickerPreviewControllerView(context)

        override fun getSingleCropControllerView(context: Context): SingleCropControllerView = WXSingleCropControllerView(context)

        override fun getTitleBar(context: Context): PickerControllerView = SMGalleryPickerTitleBar(context)
    }
}
