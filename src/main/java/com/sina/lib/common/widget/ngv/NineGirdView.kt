/*
 * Displays images as a RecyclerView that never handles touches itself and, when the parent does
 * not fix its height, works out its own height from its width and the size of images. onMeasure
 * reads the bigWhileOnlyOne flag of the attached NGVAdapter to choose between one row and several
 * rows. Setting callback passes the listener into that adapter, and each NGVViewHolder reports
 * clicks and long clicks to it by adapter position.
 */
package com.sina.lib.common.widget.ngv

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.widget.DebouncedClickListener
import com.sina.lib.common.R

class NineGirdView : RecyclerView {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Focus is turned off and nested scrolling is disabled, so this list takes no focus and sends
     * no nested scroll events to an enclosing scrolling parent.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        setHasFixedSize(true)
        isFocusable = false
        isFocusableInTouchMode = false
        isNestedScrollingEnabled = false
    }

    var bigWhileOnlyOne: Boolean = false
    /**
     * Only the size of this list is read here, and it decides whether anything is measured and how
     * many rows there are.
     */
    val images: MutableList<String> = mutableListOf()
    private val spanCount = 5
    /**
     * Pixel gap: it is taken four times out of the width between five cells and added once for
     * each row to the height.
     */
    var dividerSize: Int = 5
    var cornerRadius: Float = 12f

    /**
     * Returning false means the list itself never consumes a touch, so it does not scroll by drag;
     * item views still get their own clicks through normal dispatch.
     */
    override fun onTouchEvent(e: MotionEvent?): Boolean = false

    /**
     * 默认大小
     */
    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        val adapter = (adapter) as? NGVAdapter
        val widthSize = View.MeasureSpec.getSize(widthSpec)
        // Falls back to RecyclerView's own measuring when no NGVAdapter is attached, when the
        // width is still 0, or when the parent gave an exact height.
        if (adapter == null || widthSize == 0 || View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.EXACTLY) {
            super.onMeasure(widthSpec, heightSpec)
            return
        }

        var heightSize = paddingTop + paddingBottom
        val size = images.size
        if (size > 0) {
            // 没有设置高度，需要按照特性设定
            // 默认每张图片占五分之一，同一行的需要加上分隔线的尺寸
            val imgSize = (widthSize - paddingStart - paddingEnd - dividerSize * 4) / 5
            // 行数

            val spaceSize = dividerSize

            // The flag is read from the adapter, not from this view. Only then do more than
            // spanCount images add rows: 7 images give (7 + 4) / 5 = 2 lines.
            val lines = if (adapter.bigWhileOnlyOne && size > spanCount) {
                (size + spanCount - 1) / spanCount
            } else {
                1
            }

            // Example: width 500, no padding, dividerSize 5 gives imgSize (500 - 20) / 5 = 96, so
            // one row is 96 + 5 = 101 px; with 7 images and the adapter flag set, there are 2 rows
            // and 202 px.
            heightSize += imgSize * lines + spaceSize * lines
        }
        val heightSpecEx = View.MeasureSpec.makeMeasureSpec(heightSize, View.MeasureSpec.EXACTLY)
        // Making an EXACTLY spec and reading its size back just yields heightSize.
        setMeasuredDimension(widthSize, View.MeasureSpec.getSize(heightSpecEx))
    }

    /**
     * The setter casts adapter to NGVAdapter, so an NGVAdapter must be attached before this is
     * assigned.
     */
    var callback: OnImageClickListener? = null
        set(value) {
            (adapter as NGVAdapter).listener = value
            field = value
        }


    class NGVAdapter : Adapter<ViewHolder>() {

        var listener: OnImageClickListener? = null
        var bigWhileOnlyOne: Boolean = false
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder as NGVViewHolder
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.ngv_image_view, parent, false)
            // Each holder gets a corner radius of 0f and a back-reference to this adapter, which
            // is how its clicks reach listener.
            return NGVViewHolder(v, 0f).also { it.adapter = this }
        }

        override fun getItemCount(): Int {
            return 0
        }

        override fun getItemViewType(position: Int): Int {
            return 0
        }
    }

    /**
     * 图片点击监听器
     */
    interface OnImageClickListener {
        /**
         * 图片被点击
         */
        fun onItemClick(position: Int)

        fun onItemLongClick(position: Int)
    }

    class NGVViewHolder(v: View, cornerRadius: Float) : ViewHolder(v), View.OnClickListener,
        View.OnLongClickListener {

        lateinit var adapter: NGVAdapter
        val imageView: NGVImageView = v.findViewById(R.id.ngvImageView)

        init {
            imageView.setCornerRadius(cornerRadius)
            itemView.setOnClickListener(DebouncedClickListener(this))
            itemView.setOnLongClickListener(this)
        }

        override fun onClick(v: View) {
            // adapterPosition can be RecyclerView.NO_POSITION (-1) once the holder is unbound, and
            // it is passed on as is.
            val position = adapterPosition
            adapter.listener?.onItemClick(position)
        }

        override fun onLongClick(v: View): Boolean {
            val position = adapterPosition
            adapter.listener?.onItemLongClick(position)
            // Returning true consumes the long press, so a normal click is not also delivered for
            // the same gesture.
            return true
        }

    }

}
