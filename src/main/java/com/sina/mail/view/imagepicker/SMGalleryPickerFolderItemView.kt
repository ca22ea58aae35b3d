package com.sina.mail.view.imagepicker

import android.content.Context
import android.graphics.Color
import android.view.View
import com.ypx.imagepicker.views.wx.WXFolderItemView

/**
 * Colours are set after super.initView so they override whatever the base class applied to these views.
 */
class SMGalleryPickerFolderItemView(context: Context) : WXFolderItemView(context) {

    override fun initView(view: View?) {
        super.initView(view)

        nameView.setTextColor(Color.WHITE)
        countView.setTextColor(Color.GRAY)
        divider.setBackgroundColor(Color.DKGRAY)
        setBackgroundColor(Color.parseColor("#1C1C1C"))
    }

}
