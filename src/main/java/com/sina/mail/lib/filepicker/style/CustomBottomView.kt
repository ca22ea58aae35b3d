/*
 * Bottom bar for the image picker, inflated from layout_picker_list_bottom. The picker calls
 * onSelectedListChanged as the selection changes, and the bar then relabels the complete button
 * with the count and recolours both buttons. The complete and preview views are returned to the
 * picker as click targets, and no view toggles the folder list.
 */
package com.sina.mail.lib.filepicker.style

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.sina.mail.lib.filepicker.R
import com.ypx.imagepicker.bean.ImageItem
import com.ypx.imagepicker.bean.ImageSet
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig
import com.ypx.imagepicker.bean.selectconfig.MultiSelectConfig
import com.ypx.imagepicker.views.base.PickerControllerView

/**
 * 自定义底部View
 */
class CustomBottomView(context: Context) : PickerControllerView(context) {

    override fun getLayoutId() = R.layout.layout_picker_list_bottom

    override fun onSelectedListChanged(list: ArrayList<ImageItem>?, config: BaseSelectConfig?) {
        // The complete button is made visible on every call, whatever the selection.
        val bottomCompleteView: TextView = findViewById(R.id.bottomComplete)
        bottomCompleteView.visibility = View.VISIBLE
        // The preview button is hidden only for multi-select configs with preview turned off, and
        // nothing here shows it again, so it stays hidden for the life of the view.
        if (config is MultiSelectConfig && !config.isPreview) {
            (findViewById<TextView>(R.id.bottomPreviews)).visibility = View.GONE
        }

        // A null list throws NullPointerException here, while an empty list takes the else branch.
        if (list!!.size > 0) {
            // The label carries the count in parentheses, so three selected items read 完成(3), and
            // both buttons take the primary text colour.
            bottomCompleteView.text = String.format("%s(%d)", "完成", (list.size))
            bottomCompleteView.setTextColor(
                ContextCompat.getColor(context, R.color.textColorPrimary)
            )
            (findViewById<TextView>(R.id.bottomPreviews)).setTextColor(
                ContextCompat.getColor(context, R.color.textColorPrimary)
            )
        } else {
            // With nothing selected the label has no count and both buttons fall back to the
            // caption colour.
            bottomCompleteView.text = String.format("%s", "完成")
            bottomCompleteView.setTextColor(
                ContextCompat.getColor(context, R.color.textColorCaption)
            )
            (findViewById<TextView>(R.id.bottomPreviews)).setTextColor(
                ContextCompat.getColor(context, R.color.textColorCaption)
            )
        }
    }

    override fun getViewHeight() = dp(80f)

    override fun initView(view: View?) {

    }

    /**
     * The picker treats taps on this view as finishing the selection.
     */
    override fun getCanClickToCompleteView(): View? {
        return findViewById(R.id.bottomComplete)
    }

    override fun getCanClickToIntentPreviewView(): View {
        return findViewById(R.id.bottomPreviews)
    }

    /**
     * Returning null means no view in this bar opens or closes the folder list.
     */
    override fun getCanClickToToggleFolderListView(): View? {
        return null
    }

    override fun onImageSetSelected(set: ImageSet?) {

    }

    override fun onFolderListToggled(shown: Boolean) {}
    override fun setTitle(title: String?) {}
}
