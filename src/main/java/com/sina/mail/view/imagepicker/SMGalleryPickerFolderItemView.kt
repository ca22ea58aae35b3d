package com.sina.mail.view.imagepicker

import android.content.Context
import android.graphics.Color
import android.view.View
import com.ypx.imagepicker.views.wx.WXFolderItemView

/**
 * Colours are set after super.c so they override whatever the base class applied to these views.
 */
class SMGalleryPickerFolderItemView(context: Context) : WXFolderItemView(context) {

    override fun c(view: View?) {
        super.c(view)

        c.setTextColor(Color.WHITE)
        d.setTextColor(Color.GRAY)
        f.setBackgroundColor(Color.DKGRAY)
        setBackgroundColor(Color.parseColor("#1C1C1C"))
    }

}
