/*
 * Binds one recommended-goods tile to a Goods value. It loads the small picture with
 * caller-supplied Glide options, shows the name, shows the original score struck through and the
 * discounted score with a points suffix, and forwards clicks to a consumer. Setters set dirty bits
 * under the instance lock and request a rebind, and executeBindings applies only the groups those
 * bits cover. The picture depends on both the goods and the request options, so either one
 * triggers a reload, while the texts depend on the goods alone.
 */
package com.sina.mail.databinding

import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.util.Consumer
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import app.binding.ViewBindingAdapters
import com.bumptech.glide.request.RequestOptions
import com.sina.mail.generated.callback.ViewConsumer
import com.sina.mail.generated.callback.ViewConsumer.ClickListener
import com.sina.mail.model.dvo.gson.Goods

class ItemTaskCenterRecommendGoodsLayoutBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : ItemTaskCenterRecommendGoodsLayoutBinding(
    bindingComponent,
    root,
    bindings[1] as AppCompatImageView,
    bindings[2] as AppCompatTextView,
    bindings[3] as AppCompatTextView
), ClickListener {

    /**
     * Bit 0x1 marks the click consumer, 0x2 the request options, 0x4 the goods and 0x8 a full
     * refresh set by invalidateAll.
     */
    @JvmField
    var mDirtyFlags: Long = -0x1L

    /**
     * The root layout, which is also the click target.
     */
    @JvmField
    val containerLayout: ConstraintLayout

    /**
     * Receives the struck-through original score.
     */
    @JvmField
    val titleView: AppCompatTextView

    constructor(root: View, bindingComponent: DataBindingComponent?) :
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null))

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    @JvmField
    val mCallback12: ViewConsumer

    /**
     * The root and the fourth text view are not base-class fields, so they are taken from the
     * mapped array here. The callback is created before invalidateAll so that the first pass can
     * attach it.
     */
    init {
        containerLayout = bindings[0] as ConstraintLayout
        containerLayout.setTag(null)
        titleView = bindings[4] as AppCompatTextView
        titleView.setTag(null)
        this.picture.setTag(null)
        this.nameText.setTag(null)
        this.priceText.setTag(null)
        setRootTag(root)
        mCallback12 = ViewConsumer(this, 1)
        invalidateAll()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        when (variableId) {
            57 -> setOnClick(variable as Consumer<Goods>?)
            30 -> setRequestOptions(variable as RequestOptions?)
            29 -> setGoods(variable as Goods?)
            else -> variableSet = false
        }
        return variableSet
    }

    /**
     * Bit 0x1 is in no mask that executeBindings tests, so setting a consumer repaints nothing;
     * onClick reads the consumer when a click arrives.
     */
    override fun setOnClick(onClick: Consumer<Goods>?) {
        this.mOnClick = onClick
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(57)
        super.requestRebind()
    }

    override fun setRequestOptions(RequestOptions: RequestOptions?) {
        this.mRequestOptions = RequestOptions
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(30)
        super.requestRebind()
    }

    override fun setGoods(goods: Goods?) {
        this.mGoods = goods
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        notifyPropertyChanged(29)
        super.requestRebind()
    }

    /**
     * Takes and clears the dirty bits, then builds strings only for the groups that need them.
     */
    public override fun executeBindings() {
        var dirtyFlags = 0L
        var goodsScore: Double = 0.0
        var goodsDiscount_score: Double = 0.0
        var goodsName: String? = null
        var goodsScoreString: String? = null
        var goodsDiscount_scoreJavaLangObjectObject: String? = null
        var goodsDiscount_scoreJavaLangObjectObjectAndroidStringScore: String? = null
        var goodsSmall_pic: String? = null
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }

        val requestOptions = mRequestOptions
        val goods = mGoods
        // Mask 0xe covers options, goods or a full refresh, and the picture URL is needed in each
        // of those cases.
        if (dirtyFlags and 0xeL != 0x0L) {
            goodsSmall_pic = if (goods != null) goods.small_pic else null
            // Mask 0xc covers goods or a full refresh. A null goods leaves both scores at 0.0, so
            // both texts read 0.0 followed by the suffix.
            if (dirtyFlags and 0xcL != 0x0L) {
                if (goods != null) {
                    goodsName = goods.name
                    goodsDiscount_score = goods.discount_score
                    goodsScore = goods.init_score
                }
                // Formats to one decimal place in the default locale; for example, a
                // discount_score of 15.0 becomes "15.0", and the price text becomes "15.0积分".
                goodsDiscount_scoreJavaLangObjectObject = String.format("%.1f", goodsDiscount_score)
                goodsScoreString = String.format("%.1f", goodsScore)
                goodsDiscount_scoreJavaLangObjectObjectAndroidStringScore = goodsDiscount_scoreJavaLangObjectObject + "积分"
            }
        }
        // Attached only on a full refresh, because the callback object never changes.
        if (dirtyFlags and 0x8L != 0x0L) {
            ViewBindingAdapters.setClickConsumerThrottled(this.containerLayout, mCallback12, null)
        }
        if (dirtyFlags and 0xcL != 0x0L) {
            val textView_priceText = this.priceText

            // Original score, struck through up to the unit
            val strikeThroughContent: String = goodsScoreString!!
            val string = SpannableString(strikeThroughContent + "积分")
            // The span ends at the length of the number, so in "20.0积分" only "20.0" is struck
            // through. 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
            string.setSpan(StrikethroughSpan(), 0, strikeThroughContent.length, 33)
            this.titleView.setText(string)
            TextViewBindingAdapter.setText(this.nameText, goodsName)
            textView_priceText.setText(goodsDiscount_scoreJavaLangObjectObjectAndroidStringScore)
        }
        if (dirtyFlags and 0xeL != 0x0L) {
            ViewBindingAdapters.loadImageWithOptions(this.picture,
                goodsSmall_pic, requestOptions, null, null)
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L
        }
        super.requestRebind()
    }

    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    /**
     * Passes the current goods, possibly null, to the consumer read at click time. Without a
     * consumer nothing happens.
     */
    override fun onClick(sourceView: Int) {
        val onClick = mOnClick
        val goods = mGoods
        if (onClick != null) {
            onClick.accept(goods)
        }
    }
}
