/*
 * Renders the picker's title bar: a back button and a title button that shows the current folder
 * name and opens or closes the folder list. Folder choices and list toggles come back through
 * onImageSetSelected and onFolderListToggled, which set the title text and its selected state.
 * Selection changes are ignored, and the bar offers no complete or preview view.
 */
package com.sina.mail.view.imagepicker

import android.content.Context
import android.view.View
import android.widget.Button
import com.sina.mail.controller.compose.ComposeSwitchClickListener
import com.sina.mail.free.R
import com.ypx.imagepicker.bean.ImageItem
import com.ypx.imagepicker.bean.ImageSet
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig
import com.ypx.imagepicker.views.base.PickerControllerView

/**
 * Gallery picker - Title Bar
 */
class SMGalleryPickerTitleBar(context: Context) : PickerControllerView(context) {

    override fun initView(view: View) {
        btnBack = view.findViewById(R.id.btnGalleryPickerBack)
        btnTitle = view.findViewById(R.id.btnGalleryPickerTitle)

        btnBack.setOnClickListener(ComposeSwitchClickListener(this, 8))
    }

    override fun onImageSetSelected(imageSet: ImageSet) {
        btnTitle.text = imageSet.name
    }

    override fun onFolderListToggled(selected: Boolean) {
        // The selected state mirrors whether the folder list is shown.
        btnTitle.isSelected = selected
    }

    override fun getCanClickToCompleteView(): View? = null

    override fun getCanClickToIntentPreviewView(): View? = null

    override fun getCanClickToToggleFolderListView(): View = btnTitle

    override fun getLayoutId(): Int = R.layout.layout_gallery_picker_title_bar

    /**
     * The bar has a fixed 44 dp height, converted to pixels by dp().
     */
    override fun getViewHeight(): Int = dp(44f)

    override fun onSelectedListChanged(selectedList: ArrayList<ImageItem>?, selectConfig: BaseSelectConfig) = Unit

    override fun setTitle(title: String?) {
        btnTitle.text = title
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    private lateinit var btnBack: View
    private lateinit var btnTitle: Button

}
