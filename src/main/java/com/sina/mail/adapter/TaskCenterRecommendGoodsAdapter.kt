/*
 * Recycler adapter for recommended goods rows. Each row's binding gets the goods item, the click
 * consumer and shared Glide options with 4 dp rounded corners, center crop and an empty-goods
 * error image. Items are typed as Any, but convert treats every item as Goods.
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
import com.sina.mail.databinding.ItemTaskCenterRecommendGoodsLayoutBinding
import com.sina.mail.free.R
import com.sina.mail.model.dvo.gson.Goods

class TaskCenterRecommendGoodsAdapter(val onGoodsClickEvent: Consumer<Goods>) :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_task_center_recommend_goods_layout) {

    /**
     * Built once on first use, reading the display density then. Example: at density 3.0, 4 dp
     * gives 12.0 px, 12.5 and then radius 12. At density 0.1 it gives 0.4, 0.9 and then 0, which
     * is raised to 1.
     */
    private val recommendGoodsImgOptions: Lazy<RequestOptions> = lazy {
        val dp = 4f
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

    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        // Attaches the binding that convert fetches; if it is missing, the row is left unbound.
        DataBindingUtil.bind<ItemTaskCenterRecommendGoodsLayoutBinding>(viewHolder.itemView)
    }

    override fun convert(holder: BaseViewHolder, item: Any) {
        (item as Goods).let { goods ->
            DataBindingUtil.getBinding<ItemTaskCenterRecommendGoodsLayoutBinding>(holder.itemView)?.run {
                this.setGoods(goods)
                this.setClickListener(onGoodsClickEvent)
                // The image options are passed through the binding's handler variable. No
                // executePendingBindings is called, so the values reach the views on the binding's
                // next scheduled pass.
                this.setHandler(recommendGoodsImgOptions.value)
            }
        }
    }

}
