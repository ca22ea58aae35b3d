/*
 * A custom dropdown. It inflates its binding layout into itself and builds a SearchFilterPopWindow
 * whose width comes from a styled dimension. Tapping the root shows or hides that popup below
 * anchorView. The selected item lives in the popup: the selectItem setter pushes an item there and
 * shows its label, and the getter reads it back. setData replaces the popup's options and refills
 * its adapter. Taps do nothing until a caller sets anchorView.
 */
package com.sina.mail.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.sina.mail.controller.search.SearchFolderItem
import com.sina.mail.databinding.LayoutCustomerSpinnerBinding
import com.sina.mail.free.R

class CustomerSpinner @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, 0) {


    /**
     * This inflates with this view as parent, so the layout's views become children on first
     * access, which happens in init when the click listener is set.
     */
    internal val binding by lazy {
        LayoutCustomerSpinnerBinding.inflate(LayoutInflater.from(context), this)
    }
    internal var popWindow: SearchFilterPopWindow? = null

    internal var anchorView: View? = null

    init {
        val array = context.obtainStyledAttributes(attrs, com.sina.mail.R.styleable.CustomerSpinner)
        // Default width is 16dp, rounded to whole pixels and at least 1px
        val defaultPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, context.resources.displayMetrics)
        // This rounds half away from zero. At density 1.5, 16dp gives 24px, and 24.5 truncates to
        // 24; a result of 0 is replaced by 1 below.
        val rounded = (if (defaultPx >= 0f) defaultPx + 0.5f else defaultPx - 0.5f).toInt()
        // The default applies only when attribute 0 of the styleable is absent.
        val width = array.getDimensionPixelSize(0, if (rounded != 0) rounded else 1)
        array.recycle()

        popWindow = SearchFilterPopWindow(context, width).also {
            it.setAnimationStyle(R.style.SpinnerAnimation)
            it.dismissListener = SpinnerPopupListener(this)
            it.selectListener = SpinnerFilterSelectListener(this)
        }


        // While anchorView is null, taps are ignored; otherwise each tap toggles the popup.
        binding.root.setOnClickListener {
            anchorView?.let { anchor ->
                if (popWindow?.isShowing == true)
                    popWindow?.dismiss()
                else
                    popWindow?.showAsDropDown(anchor)
            }
        }
    }

    private var mItemSelectedListener: OnItemSelectedListener? = null

    /**
     * The listener is exposed read-only; setSelectCallBack is the only way to change it.
     */
    internal val selectCallBack: OnItemSelectedListener? get() = mItemSelectedListener

    fun setSelectCallBack(listener: OnItemSelectedListener?) {
        mItemSelectedListener = listener
    }

    var selectItem: SearchFolderItem?
        get() = popWindow?.selectedOption
        set(value) {
            // A null value is ignored, so the previous selection and label remain.
            value?.let {
                popWindow?.selectedOption = it
                binding.valueText.text = it.label
            }
        }

    fun setData(data: List<SearchFolderItem>) {
        popWindow?.also {
            it.options = data

            val adapter = it.adapter
            adapter.let{ a ->
                val list = it.options
                a.items.clear()
                a.items.addAll(list)
                // An empty list leaves the adapter's previous selectedOption in place. setData
                // never updates valueText.
                if (list.isNotEmpty()) a.selectedOption = list.first()
                a.notifyDataSetChanged()
            }

        }
    }


    fun interface OnItemSelectedListener {
        fun onSelectedUpdate(item: SearchFolderItem)
    }

}
