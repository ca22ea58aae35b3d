/*
 * A FrameLayout that owns a TbsReaderView built with NoopReaderCallback.instance and hands itself
 * to an AddViewRunnable.
 */
package com.sina.lib.common.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.widget.AddViewRunnable
import app.widget.NoopReaderCallback
import com.tencent.smtt.sdk.TbsReaderView

class DocumentReader : FrameLayout {
    companion object {
        const val INITIAL_STATE = 0
    }
    /**
     * This initializer runs right after the FrameLayout constructor, so context is already set.
     * post defers the AddViewRunnable to the view's message queue instead of running it during
     * construction.
     */
    val readerView = TbsReaderView(context, NoopReaderCallback.instance).apply {
        this@DocumentReader.post(AddViewRunnable(this@DocumentReader))
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttrs: Int) : super(context, attrs, defStyleAttrs)
}
