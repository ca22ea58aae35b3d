package com.sina.lib.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sina.lib.common.R

class MaxHeightRecyclerView : RecyclerView {
    var maxHeight = -1

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int)
            : super(context, attrs, defStyle) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView)
        maxHeight = typedArray.getDimensionPixelSize(R.styleable.MaxHeightRecyclerView_mhrvMaxHeight, -1)
        typedArray.recycle()
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // The parent's height spec is capped at maxHeight pixels when one is set, so the list fits
        // its content and the parent but never exceeds maxHeight pixels.
        if (maxHeight < 0) {
            super.onMeasure(widthSpec, heightSpec)
            return
        }
        val mode = View.MeasureSpec.getMode(heightSpec)
        val spec = if (mode == View.MeasureSpec.UNSPECIFIED) {
            View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST)
        } else {
            View.MeasureSpec.makeMeasureSpec(minOf(View.MeasureSpec.getSize(heightSpec), maxHeight), mode)
        }
        super.onMeasure(widthSpec, spec)
    }
}
