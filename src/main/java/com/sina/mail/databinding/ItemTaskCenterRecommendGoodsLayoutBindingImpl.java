/*
 * Binds one recommended goods item in a data-binding layout: a picture, a name, a discounted score
 * and a struck-through original score, and a click on the whole row hands the current goods to a
 * listener. Each setter stores its variable, sets one dirty bit (0x1 click listener, 0x2 image
 * options, 0x4 goods, 0x8 full invalidation) and requests a rebind. executeBindings later takes
 * and clears those bits under the lock and updates only the views whose inputs changed. The click
 * listener is read when a click arrives, so changing it updates no view.
 */
package com.sina.mail.databinding;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;

import app.binding.adapter.BindingAdapters;
import com.bumptech.glide.request.RequestOptions;

public class ItemTaskCenterRecommendGoodsLayoutBindingImpl extends ItemTaskCenterRecommendGoodsLayoutBinding implements com.sina.mail.generated.callback.ViewConsumer.ViewClickHandler {
    
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView originalPriceView;
    @androidx.annotation.Nullable
    public final com.sina.lib.common.util.ViewConsumer clickConsumer;
    public long mDirtyFlags = -1L;
    
    public ItemTaskCenterRecommendGoodsLayoutBindingImpl(@androidx.annotation.Nullable()
    androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull()
    android.view.View root) {
        // The layout has five tagged views and no includes or id-only views: slot 0 is the root, 1
        // the image, 2 the title, 3 the price and 4 the original price.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }
    private ItemTaskCenterRecommendGoodsLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.rootLayout =  (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to locate each bound view.
        this.rootLayout.setTag(null);
        this.originalPriceView = (androidx.appcompat.widget.AppCompatTextView) bindings[4];
        this.originalPriceView.setTag(null);
        this.image.setTag(null);
        this.title.setTag(null);
        this.price.setTag(null);
        setRootTag(root);
        // listeners
        clickConsumer = new com.sina.mail.generated.callback.ViewConsumer(this, 1);
        // Replaces the initial all-ones flags with 0x8 alone, which every view condition in
        // executeBindings includes, so the first pass fills every view.
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        // True while a setter or invalidation has left a bit that executeBindings has not yet
        // consumed.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable java.lang.Object variable)  {
        // Ids 51, 26 and 25 select click listener, image options and goods. Any other id returns
        // false so the caller knows this layout lacks that variable, and an object of the wrong
        // class fails its cast.
        boolean variableSet = true;
        if (51 == variableId) {
            setClickListener((androidx.core.util.Consumer<com.sina.mail.model.dvo.gson.Goods>) variable);
        }
        else if (26 == variableId) {
            setHandler((RequestOptions) variable);
        }
        else if (25 == variableId) {
            setGoods((com.sina.mail.model.dvo.gson.Goods) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    
    @Override
    public void setClickListener(@androidx.annotation.Nullable androidx.core.util.Consumer<com.sina.mail.model.dvo.gson.Goods> ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property observers are notified at once, but the views change only when the scheduled
        // executeBindings runs.
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    @Override
    public void setHandler(@androidx.annotation.Nullable RequestOptions Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setGoods(@androidx.annotation.Nullable com.sina.mail.model.dvo.gson.Goods Goods) {
        this.mGoods = Goods;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    
    @Override
    public boolean onFieldChange(int localFieldId, java.lang.Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so no field change ever marks
        // this binding dirty.
        return false;
    }
    
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and zeroed under the lock, so a setter called while binding runs
            // sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RequestOptions handler = this.mHandler;
        java.lang.String titleTextValue = null;
        com.sina.mail.model.dvo.gson.Goods goods = this.mGoods;
        java.lang.String goodsDiscountString = null;
        java.lang.String goodsInitString = null;
        double goodsDiscount = 0.0;
        double goodsInit = 0.0;
        java.lang.String goodsDiscountText = null;
        java.lang.String imageUrl = null;
        java.lang.String goodsInitText = null;

        // 0xe means image options, goods or full invalidation changed; the picture URL is needed
        // for any of these. With goods null the URL stays null.
        if ((dirtyFlags & 0xeL) != 0) {
            // read goods != null
            if (goods != null) {
                // read goods.small_pic
                imageUrl = goods.getSmall_pic();
            }
        // 0xc means goods or full invalidation. With goods null both scores stay 0.0, so the texts
        // become "0.0" and "0.0积分" and the title is null.
        if ((dirtyFlags & 0xcL) != 0) {
            // read goods != null
            if (goods != null) {
                // read goods.name
                titleTextValue = goods.getName();
                // read goods.discount_score
                goodsDiscount = goods.getDiscount_score();
                // read goods.init_score
                goodsInit = goods.getInit_score();
            }


                // read String.format("%.1f", goods.discount_score)
                goodsDiscountText = java.lang.String.format("%.1f", goodsDiscount);
                // read String.format("%.1f", goods.init_score)
                goodsInitText = java.lang.String.format("%.1f", goodsInit);


                // Scores are formatted to one decimal in the default locale before the suffix is
                // added, so a discount score of 80 gives "80.0积分". The original score gets no
                // suffix here because the span below must cover only the number.
                goodsDiscountString = goodsDiscountText + "积分";
                goodsInitString = goodsInitText;
        }
        }
        // The row's click binding is set only on full invalidation; a new click listener needs no
        // rebinding because handleClick reads the field at click time.
        if ((dirtyFlags & 0x8L) != 0) {
            BindingAdapters.bindOnClick(this.rootLayout, clickConsumer, null);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // original score, shown struck through
            SpannableString originalPriceText = new SpannableString(goodsInitString + "积分");
            // Only the number is struck through, not the suffix. For example, for "120.0积分"
            // characters 0–4 are struck.
            originalPriceText.setSpan(new StrikethroughSpan(), 0, goodsInitString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // This block runs only when goods changed or on full invalidation, the same condition
            // under which goodsInitString was set above, so its length is always available here.
            this.originalPriceView.setText(originalPriceText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, titleTextValue);
            this.price.setText(goodsDiscountString);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // The image is requested again when the options change even if goods did not, using
            // the URL read above.
            BindingAdapters.bindImageRequest(this.image, imageUrl, handler, null, null);
        }
    }

    @Override
    public final void handleClick(int sourceId, android.view.View view) {
        // Both values are read at click time; a null goods is still passed to the listener, and
        // without a listener the click does nothing.
        com.sina.mail.model.dvo.gson.Goods goods = this.mGoods;
        androidx.core.util.Consumer<com.sina.mail.model.dvo.gson.Goods> clickListener1 = this.mClickListener;

        if (clickListener1 != null) {
            clickListener1.accept(goods);
        }
    }
}
