package com.sina.mail.view

import android.content.Context
import android.util.AttributeSet
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * @desc 通用刷新Layout
 */
open class PullToFreshLayout : SmartRefreshLayout {

    /**
     * Passes null attrs; no constructor takes a defStyleAttr.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /** Whether pull to refresh is enabled (the kernel's protected mEnableRefresh). */
    val isEnableRefresh: Boolean get() = mEnableRefresh

}
