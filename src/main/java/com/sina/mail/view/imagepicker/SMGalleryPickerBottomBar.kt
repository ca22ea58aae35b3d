/*
 * Bottom controller view for the image picker. It keeps the picker's current selection, shows how
 * many files are selected, enables the done button only when something is chosen, and manages the
 * compress toggle. Both selection changes and taps on the toggle lead to updateBottomBar, which
 * also turns compression off when the summed file sizes come back invalid.
 */
package com.sina.mail.view.imagepicker

import android.content.Context
import android.view.View
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.sina.mail.free.R
import com.sina.mail.newcore.editor.sumFileSizes
import com.ypx.imagepicker.bean.ImageItem
import com.ypx.imagepicker.bean.ImageSet
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig
import com.ypx.imagepicker.bean.selectconfig.MultiSelectConfig
import com.ypx.imagepicker.views.base.PickerControllerView
import fontscale.FontScaleHelper
import picker.PickerPreferences

class SMGalleryPickerBottomBar(context: Context) : PickerControllerView(context) {

    private lateinit var cbCompress: MaterialButton
    private lateinit var tvFileSize: TextView
    private lateinit var btnDone: View

    /**
     * The last selection reported by the picker, kept so the compress toggle listener can refresh
     * the bar without a new picker callback.
     */
    var selectedItems: List<ImageItem> = emptyList()

    override fun getCanClickToCompleteView(): View = btnDone

    override fun getLayoutId(): Int = R.layout.layout_media_picker_bottom_bar

    override fun getViewHeight(): Int = resources.getDimensionPixelSize(R.dimen.bottom_att_picker_img_bottom_bar_height)

    override fun initView(view: View) {
        // Apply the app's font scale to the text of this bar
        val metrics = view.context.resources.displayMetrics
        val density = resources.displayMetrics.density
        // scaledDensity becomes the display density times the app font scale, for example 3.0 ×
        // 1.2 = 3.6, so sp-sized text follows the app's own scale.
        metrics.scaledDensity = density * FontScaleHelper.getFontScale()

        // Find views manually by ID.
        cbCompress = view.findViewById(R.id.btnMediaPickerCompress)
        tvFileSize = view.findViewById(R.id.tvMediaPickerFileCount)
        btnDone = view.findViewById(R.id.btnMediaPickerDone)

        // Existing listeners are cleared first so a repeated initView does not stack extra refresh
        // listeners.
        cbCompress.clearOnCheckedChangeListeners()
        cbCompress.addOnCheckedChangeListener { _, _ ->
            updateBottomBar(selectedItems)
        }
    }

    // PickerControllerView callbacks this bottom bar has no use for.
    override fun setTitle(s: String?) {}
    override fun getCanClickToToggleFolderListView(): View? = null
    override fun getCanClickToIntentPreviewView(): View? = null
    override fun onImageSetSelected(imageSet: ImageSet) {}
    override fun onFolderListToggled(shown: Boolean) {}

    override fun onSelectedListChanged(
        selectList: ArrayList<ImageItem>?,
        selectConfig: BaseSelectConfig
    ) {
        val items: List<ImageItem> = selectList ?: emptyList()
        selectedItems = items

        if (selectConfig is MultiSelectConfig) {
            if (selectConfig.isShowOriginalCheckBox) {
                cbCompress.visibility = VISIBLE
                // The toggle's saved state comes from PickerPreferences each time the selection
                // changes.
                cbCompress.isChecked = PickerPreferences.compressChecked
            } else {
                cbCompress.visibility = GONE
            }
        }

        updateBottomBar(items)
    }

    fun updateBottomBar(items: List<ImageItem>) {
        val hasItems = items.isNotEmpty()
        val isCompressed = cbCompress.isChecked

        btnDone.isEnabled = hasItems

        // Only the first flag of the sumFileSizes pair is used, and compression is passed in so
        // the sizes reflect the toggle. Setting isChecked false here can fire the listener and
        // rerun this method once more; that second pass finds the toggle already unchecked and
        // changes nothing.
        val (validSize, _) = items.sumFileSizes(isCompressed)
        if (validSize) {
            cbCompress.isEnabled = true
        } else {
            cbCompress.isChecked = false
            cbCompress.isEnabled = false
        }

        if (hasItems) {
            // With three items the text reads "已选择3个文件", and an empty selection clears it and
            // hides the toggle.
            tvFileSize.text = "已选择${items.size}个文件"
            cbCompress.visibility = VISIBLE
        } else {
            tvFileSize.text = ""
            cbCompress.visibility = GONE
        }
    }
}
