/*
 * A grid cell for the picker list. initView looks up the child views, and bindData stores the
 * select config and loads the thumbnail. bindSelectState uses that stored config to show the video
 * duration, the selection index badge and the pressed overlay. Because selectConfig and the views
 * are lateinit, initView and bindData must run before bindSelectState, or an access throws.
 * getCameraView inflates a separate camera tile whose icon follows the night-mode setting.
 * disableItem covers the cell with a translucent white mask.
 */
package com.sina.mail.lib.filepicker.style

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.media.RoundedBackground
import com.sina.mail.lib.filepicker.R
import com.ypx.imagepicker.bean.ImageItem
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig
import com.ypx.imagepicker.presenter.IPickerPresenter
import com.ypx.imagepicker.views.base.PickerItemView

open class CustomPickerItem(context: Context) : PickerItemView(context) {
    private lateinit var durationView: TextView
    private lateinit var maskView: View
    private lateinit var selectView: View
    private lateinit var indexView: TextView
    private lateinit var imageView: ImageView

    override fun getLayoutId(): Int {
        return R.layout.layout_custom_item
    }

    override fun bindData(item: ImageItem, presenter: IPickerPresenter, config: BaseSelectConfig) {
        selectConfig = config
        presenter.displayImage(imageView, item, imageView.width, true)
    }

    override fun getCheckBoxView(): View? {
        return selectView
    }

    override fun getCameraView(config: BaseSelectConfig): View? {
        val cameraView = LayoutInflater.from(context).inflate(R.layout.layout_picker_camera, null)
        val cameraIV = cameraView.findViewById<ImageView>(R.id.tv_camera)
        // The context must be an Activity, or this cast throws.
        val uiMode = (cameraIV.context as Activity).resources.configuration.uiMode
        // Only the night bits are compared. UI_MODE_NIGHT_YES picks the night icon, while NIGHT_NO
        // and NIGHT_UNDEFINED both fall through to the day icon.
        if (uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
            cameraIV.setBackgroundResource(R.mipmap.picker_camera_night)
        } else {
            cameraIV.setBackgroundResource(R.mipmap.picker_camera)
        }
        return cameraView
    }

    protected lateinit var selectConfig: BaseSelectConfig
    @SuppressLint("DefaultLocale")
    override fun bindSelectState(item: ImageItem, isCameraItem: Boolean, position: Int) {
        if (item.isVideo) {
            durationView.visibility = VISIBLE
            durationView.text = item.durationFormat
        } else {
            durationView.visibility = GONE
        }

        //该模式下只显示蒙层的录制效果
        if (item.isVideo && selectConfig.isVideoSinglePickAndAutoComplete() || (selectConfig.isSinglePickAutoComplete() && (selectConfig.maxCount <= 1))) {
            indexView.visibility = GONE
            selectView.visibility = GONE
        } else {
            indexView.visibility = VISIBLE
            selectView.visibility = VISIBLE
            // A negative position means the item is unselected; position 0 shows the badge text
            // "1".
            if (position >= 0) {
                indexView.text = String.format("%d", position + 1)
                indexView.background = RoundedBackground.create(
                    ContextCompat.getColor(context, R.color.colorPrimary),
                    dp(12f).toFloat(),
                    dp(1f).toFloat(),
                    Color.WHITE
                )
            } else {
                indexView.background = resources.getDrawable(R.mipmap.picker_un_select)
                indexView.text = ""
            }
        }
        if (item.isPress) {
            maskView.visibility = VISIBLE
            // The fill is red at alpha 100 of 255, so the thumbnail shows through beneath a solid
            // red border.
            maskView.background = RoundedBackground.create(
                Color.argb(100, Color.red(Color.RED), Color.green(Color.RED), Color.blue(Color.RED)),
                0F,
                dp(2f).toFloat(),
                Color.RED
            )
        } else {
            maskView.visibility = GONE
        }
    }

    override fun disableItem(item: ImageItem, selectLimit: Int) {
        // Every limit type except 2 greys out the item and hides its selection views
        if (selectLimit == 2) return
        maskView.visibility = VISIBLE
        // 0x80 alpha gives white at about half opacity over the thumbnail.
        maskView.setBackgroundColor(Color.parseColor("#80FFFFFF"))
        indexView.visibility = GONE
        selectView.visibility = GONE
    }

    override fun initView(view: View?) {
        // A null view throws here, so callers must pass the inflated layout.
        imageView = view!!.findViewById<ImageView>(R.id.iv_image)
        durationView = view.findViewById<TextView>(R.id.mTvDuration)
        maskView = view.findViewById<View>(R.id.v_mask)
        selectView = view.findViewById<View>(R.id.v_select)
        indexView = view.findViewById<TextView>(R.id.mTvIndex)
    }
}
