/*
 * Recycler adapter that shows one coupon per row through data binding. Each row gets the coupon,
 * the shared click consumer and one shared set of Glide options: center crop, rounded corners and
 * an empty-goods image on error. The binding is attached when the holder is created and fetched
 * again in convert.
 */
package com.sina.mail.adapter

import android.util.TypedValue
import androidx.core.util.Consumer
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sina.mail.databinding.ItemTaskRequestCouponLayoutBinding
import com.sina.mail.free.R
import com.sina.mail.model.dvo.gson.CouponInfo

class CouponAdapter(val clickEvent: Consumer<CouponInfo>) :
    BaseQuickAdapter<CouponInfo, BaseViewHolder>(R.layout.item_task_request_coupon_layout) {

    /**
     * Built once on first use and then shared by every row; it reads context only at that moment.
     * Example: at density 2.0, 6 dp gives 12.0 px, 12.5 and then radius 12.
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
        // Center crop runs before the corners are rounded, so the corners fall on the cropped
        // image. The error drawable is shown when the load fails.
        RequestOptions().transform(centerCrop, roundedCorners).error(R.drawable.ic_task_center_goods_empty)
    }

    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        // Creating the binding here lets convert look it up. If no binding is attached, getBinding
        // returns null and the row is left unbound.
        DataBindingUtil.bind<ItemTaskRequestCouponLayoutBinding>(viewHolder.itemView)
    }

    override fun convert(holder: BaseViewHolder, item: CouponInfo) {
        item.let { couponInfo ->
            DataBindingUtil.getBinding<ItemTaskRequestCouponLayoutBinding>(holder.itemView)?.run {
                this.setCouponInfo(couponInfo)
                this.setClickHandler(clickEvent)
                this.setImgOptions(couponImgOptions.value)
                // Applies the new values now, so a recycled row does not keep the previous coupon
                // until the next frame.
                executePendingBindings()
            }
        }
    }

}
