/*
 * Drives the media preview controls: the selection toggle, the compress option, and the edit, back
 * and done buttons. initView must run first, because every control is a lateinit field that it
 * fills. initData stores the selected list and wires the listeners. onPageSelected records the
 * current item and refreshes the controls. refreshControls works out the Done, Compress and Edit
 * state from the selected list, the compress check and the current item, and the compress choice
 * is kept in PickerPreferences across pages. Editing needs a paid account; otherwise onEditDenied
 * shows a VIP or F+ dialog.
 */
package com.sina.mail.view.imagepicker

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.FragmentActivity
import com.google.android.material.button.MaterialButton
import android.content.Intent
import com.lormeno.priory.splash.ImageSelectClickListener
import com.lormeno.priory.splash.PreviewClickListener
import com.sina.lib.common.ext.setCheckedSilently
import com.sina.mail.controller.attachment.FPlusVipDialogHelper
import com.sina.mail.core.MailCore
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.free.R
import com.sina.mail.newcore.editor.sumFileSizes
import com.ypx.imagepicker.bean.ImageItem
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig
import com.ypx.imagepicker.bean.selectconfig.MultiSelectConfig
import com.ypx.imagepicker.presenter.IPickerPresenter
import com.ypx.imagepicker.views.PickerUiConfig
import com.ypx.imagepicker.views.base.PreviewControllerView
import app.account.hasPaidAccount
import picker.PickerPreferences
import fontscale.FontScaleHelper

class SMGalleryPickerPreviewControllerView(context: Context) : PreviewControllerView(context) {

    override fun initView(view: View) {
        cbSelected = view.findViewById<MaterialButton>(R.id.cbMediaPreviewSelected).apply { isCheckable = false }
        cbCompress = view.findViewById(R.id.btnMediaPickerCompress)
        btnEdit = view.findViewById(R.id.tvMediaPickerFileCount)
        btnBack = view.findViewById(R.id.btnMediaPreviewBack)
        btnDone = view.findViewById(R.id.btnMediaPickerDone)
    }

    override fun initData(
        selectConfig: MultiSelectConfig?,
        presenter: IPickerPresenter?,
        uiConfig: PickerUiConfig?,
        selectedList: ArrayList<ImageItem>?
    ) {
        this.selectConfig = selectConfig
        this.presenter = presenter
        this.selectedList = selectedList

        btnBack.setOnClickListener(PreviewClickListener(this, 3))

        cbSelected.setOnClickListener(ImageSelectClickListener(this, 3))

        // Clearing first stops repeated initData calls from stacking listeners, so each check
        // change writes the preference and refreshes only once.
        cbCompress.clearOnCheckedChangeListeners()
        cbCompress.addOnCheckedChangeListener { _, isChecked ->
            // Stored before the controls are refreshed so the refresh sees the new value.
            PickerPreferences.compressChecked = isChecked
            refreshControls(selectedList ?: emptyList())
        }
    }

    override fun canEdit(): Boolean {
        return hasPaidAccount()
    }

    override fun getCompleteView(): View = btnDone

    override fun getEditView(): View = btnEdit

    override fun getLayoutId(): Int = R.layout.layout_media_preview

    override fun getScale(): Float = FontScaleHelper.currentScale()

    override fun onEditDenied() {
        // 显示购买 F+ 弹窗

        val activity = context as? FragmentActivity ?: return
        // If no FMAccount is among the listed accounts, the static VIP dialog is shown; otherwise
        // the lazily created helper shows the F+ dialog.
        val hasAccount = MailCore.accountRepo.listAccounts(false).filterIsInstance<FMAccount>().isNotEmpty()
        if (!hasAccount) {
            FPlusVipDialogHelper.showVipDialog(activity)
        } else {
            vipDialogHelper.showFPlusDialog(activity)
        }
    }

    override fun onPageSelected(curPosition: Int, allCount: Int, imageItem: ImageItem?) {
        currentIndex = curPosition
        currentItem = imageItem

        // Checked only when the selected list exists and contains this item; a null list counts as
        // not selected.
        cbSelected.setCheckedSilently(selectedList?.contains(imageItem) == true)
        cbCompress.isChecked = PickerPreferences.compressChecked

        refreshControls(selectedList ?: emptyList())
    }

    override fun onEdit() {
        // The image shown opens in the editor; the context must be an Activity, otherwise the cast throws.
        val uri = currentItem?.uri ?: return
        (context as Activity).startActivity(Intent(context, SMCameraImageEditActivity::class.java).putExtra("IMAGE_URI", uri))
    }

    override fun onSingleTap() {
    }

    fun refreshControls(selectedList: List<ImageItem>) {
        val hasSelectedItem = selectedList.isNotEmpty()
        val compressEnabled = cbCompress.isChecked

        // Set the 'Complete' button
        btnDone.isEnabled = hasSelectedItem

        // Set the 'Compress Original Images' checkbox
        val simulateCompressedSize = selectedList.sumFileSizes(compressEnabled)
        // The first value from sumFileSizes, worked out with the current compress choice, decides
        // whether compression is offered. When it is false, the option is unchecked and disabled.
        if (simulateCompressedSize.first) {
            cbCompress.isEnabled = true
        } else {
            cbCompress.isChecked = false
            cbCompress.isEnabled = false
        }

        // Set the 'Edit' button
        btnEdit.setText("编辑")
        // Edit is hidden only for a known item that is not an image. With no current item, null ==
        // false is false, so Edit stays visible.
        if (this.currentItem?.isImage() == false) {
            btnEdit.visibility = View.GONE
        } else {
            btnEdit.visibility = View.VISIBLE
        }

        // Set visibility of other controls
        cbCompress.visibility = if (hasSelectedItem) View.VISIBLE else View.GONE
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    var selectConfig: BaseSelectConfig? = null
    var presenter: IPickerPresenter? = null
    var selectedList: ArrayList<ImageItem>? = null
    /**
     * Set by onPageSelected. refreshControls reads it for Edit visibility, and onEdit takes its
     * uri.
     */
    var currentItem: ImageItem? = null
    var currentIndex: Int? = null

    lateinit var cbSelected: MaterialButton
    private lateinit var cbCompress: MaterialButton
    private lateinit var btnEdit: AppCompatButton
    private lateinit var btnBack: View
    private lateinit var btnDone: View

    /**
     * Created on first use, which happens only when a user who has an FMAccount is denied editing.
     */
    private val vipDialogHelper by lazy { FPlusVipDialogHelper() }

}
