/*
 * Recycler adapter for coupons that have been received, bound through data binding. Each row gets
 * the coupon, the click consumer, shared rounded-corner Glide options and two date strings. The
 * received date and the end date are both taken from full timestamps and cut down to the date
 * alone. Items are typed as Any, but convert treats every item as a ReceivedCoupon.
 */
package com.sina.mail.adapter

import android.util.TypedValue
import androidx.core.util.Consumer
import androidx.databinding.DataBindingUtil
import app.util.common.CommonUtils
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sina.mail.databinding.ItemTaskReceivedCouponLayoutBinding
import com.sina.mail.free.R
import com.sina.mail.model.dvo.gson.ReceivedCoupon

class ReceivedCouponAdapter(val onItemClickEvent: Consumer<ReceivedCoupon>) :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_task_received_coupon_layout) {

    /**
     * Same 6 dp corner options as the coupon list, built once and shared. Example: at density 1.5,
     * 6 dp gives 9.0 px, 9.5 and then radius 9.
     */
    private val couponImgOptions: Lazy<RequestOptions> = lazy {
        val dp = 6f
        // dp to px, rounded half away from zero; a non-zero dp never gives 0 px
        val radius = if (dp == 0f) {
            0
        } else {
            val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
            val rounded = (if (px >= 0f) px + 0.5f else px - 0.5f).toInt()
            if (rounded == 0) (if (dp > 0f) 1 else -1) else rounded
        }
        val roundedCorners = RoundedCorners(radius)
        val centerCrop = CenterCrop()
        RequestOptions().transform(centerCrop, roundedCorners).error(R.drawable.ic_task_center_goods_empty)
    }

    override fun convert(holder: BaseViewHolder, item: Any) {
        (item as ReceivedCoupon).let { coupon ->
            DataBindingUtil.getBinding<ItemTaskReceivedCouponLayoutBinding>(holder.itemView)?.run {
                this.setCoupon(coupon)
                this.setClickHandler(onItemClickEvent)
                this.setImgOptions(couponImgOptions.value)
                // get_date is parsed with the pattern "yyyy-MM-dd HH:mm:ss" and printed again as
                // "yyyy-MM-dd", which drops the time of day.
                this.setSubtitle(CommonUtils.formatDate(
                    CommonUtils.parseTimeWithPattern(coupon.get_date, "yyyy-MM-dd HH:mm:ss"),
                    "yyyy-MM-dd"
                ))
                // end_date is handled the same way and is shown as the end time.
                this.setEndTime(CommonUtils.formatDate(
                    CommonUtils.parseTimeWithPattern(coupon.end_date, "yyyy-MM-dd HH:mm:ss"),
                    "yyyy-MM-dd"
                ))
                executePendingBindings()
            }
        }
    }

    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        // Attaches the binding that convert later looks up with getBinding.
        DataBindingUtil.bind<ItemTaskReceivedCouponLayoutBinding>(viewHolder.itemView)
    }
}
