/*
 * WeChat-style picker title bar that swaps in layout_picker_titlebar. After the base setup in
 * initView it hides the right-hand button and hands taps on the left-hand button to a
 * WXTitleBarBackClickListener built around this title bar.
 */
package com.sina.mail.lib.filepicker.style

import android.content.Context
import android.view.View
import android.widget.TextView
import app.filepicker.style.listener.WXTitleBarBackClickListener
import com.sina.mail.lib.filepicker.R
import com.ypx.imagepicker.views.wx.WXTitleBar

class CustomWXTitleBar(context: Context) : WXTitleBar(context) {

    override fun getLayoutId() = R.layout.layout_picker_titlebar

    /**
     * super.initView runs first, so these changes apply after the base setup.
     */
    override fun initView(view: View?) {
        super.initView(view)
        // The right button stays hidden from this point on, because initView runs once during the
        // base view's setup.
        findViewById<TextView>(R.id.tv_rightBtn).visibility = View.GONE
        val tvLeftBtn = findViewById<TextView>(R.id.tv_leftBtn)
        tvLeftBtn.setOnClickListener(WXTitleBarBackClickListener(this))
    }

    companion object{
        const val DEFAULT = 0
    }
}
