/*
 * Binds one grid cell of the gallery picker. initView looks up the thumbnail, selection button,
 * video-duration label and a mask overlay from the layout given by getLayoutId, and the later bind
 * calls update those views. bindData loads the thumbnail through the presenter. bindSelectState
 * shows the duration for videos and ties the button and mask to the selection. disableItem can
 * also raise the mask.
 */
package com.sina.mail.view.imagepicker

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.sina.lib.common.ext.setCheckedSilently
import com.sina.mail.free.R
import com.ypx.imagepicker.bean.ImageItem
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig
import com.ypx.imagepicker.presenter.IPickerPresenter
import com.ypx.imagepicker.views.base.PickerItemView

/**
 * 图片选择页 Gallery picker item view
 */
class SMGalleryPickerItemView(context: Context) : PickerItemView(context) {

    override fun initView(view: View) {
        imageView = view.findViewById(R.id.ivGalleryItemImage)
        checkbox = view.findViewById<MaterialButton>(R.id.cbGalleryItemSelected).apply {
            isCheckable = false
        }
        tvVideoDuration = view.findViewById(R.id.tvGalleryItemDuration)
        disableMask = view.findViewById(R.id.vGalleryItemDisableMask)
    }

    /**
     * Any code other than 2 shows the mask; code 2 returns and leaves the mask as it was.
     */
    override fun disableItem(item: ImageItem, disableCode: Int) {
        if (disableCode == 2) {
            return
        }
        disableMask.visibility = View.VISIBLE
    }

    override fun bindSelectState(item: ImageItem, selected: Boolean, index: Int) {
        if (item.isVideo()) {
            tvVideoDuration.visibility = View.VISIBLE
            tvVideoDuration.text = item.durationFormat
        } else {
            tvVideoDuration.visibility = View.GONE
        }
        checkbox.setCheckedSilently(selected)
        // Here the mask follows selection alone, so this can also hide a mask that disableItem
        // showed; whichever of the two runs last decides.
        disableMask.visibility = if (selected) View.VISIBLE else View.GONE
    }

    override fun getCameraView(selectConfig: BaseSelectConfig?): View = TODO()

    override fun getCheckBoxView(): View = checkbox

    override fun getLayoutId(): Int = R.layout.layout_gallery_picker_gird_item

    override fun bindData(
        item: ImageItem,
        presenter: IPickerPresenter,
        selectConfig: BaseSelectConfig
    ) {
        // Asks the presenter for RGB_565 decoding and passes the image view's current width as the
        // size.
        presenter.displayImage(imageView, item, imageView.width, true)
    }

    private lateinit var imageView: ImageView
    private lateinit var checkbox: MaterialButton
    private lateinit var tvVideoDuration: TextView
    private lateinit var disableMask: View

}
