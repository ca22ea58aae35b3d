/*
 * Hosts data binding adapters that Android layouts call to set visibility, end margin, text, text
 * colour, image tint, click handling and Glide image loading on views. The working adapters live
 * in the nested ViewBindingAdapters object. The top-level object keeps a deprecated image adapter
 * and JVM-static forwarders into the nested object, so callers can reach those adapters on the
 * outer object. Click adapters wrap a consumer in a listener that hands it the bound view, then
 * wrap that in ClickThrottleListener.
 */
package app.binding

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.databinding.BindingAdapter
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.sina.lib.common.util.ViewConsumer
import com.sina.lib.common.widget.ClickThrottleListener

/**
 * The BindingMethods entries let layouts bind android:enabled through setEnabled and srcCompat
 * through setImageResource without a custom adapter method.
 */
@Suppress("DEPRECATION")
@BindingMethods(
    BindingMethod(type = View::class, attribute = "android:enabled", method = "setEnabled"),
    BindingMethod(type = AppCompatImageView::class, attribute = "srcCompat", method = "setImageResource")
)
object BindingAdapters {

    /**
     * INVISIBLE keeps the image's space in the layout when hidden, unlike bind_view_visible_or_g
     * further down.
     */
    @BindingAdapter("bind_view_visible_or_i")
    @JvmStatic
    fun AppCompatImageView.setVisibleOrInvisible(isVisible: Boolean) {
        visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    @BindingAdapter("bindingMarginEnd")
    @JvmStatic
    fun View.applyMarginEnd(marginEnd: Int) {
        // Requires the view's layout params to be MarginLayoutParams, which depends on the parent;
        // otherwise the cast throws.
        val lp = layoutParams as ViewGroup.MarginLayoutParams
        lp.marginEnd = marginEnd
        // Reassigning layoutParams makes the view pick up the changed margin, because
        // setLayoutParams requests a new layout.
        layoutParams = lp
    }

    @BindingAdapter("bindImage")
    @JvmStatic
    @Deprecated("使用参数更多的 bindImage 方法替代", replaceWith = ReplaceWith("ViewBinding.bindImage2()", imports = []))
    fun loadImage(view: AppCompatImageView, path: Any?) {
        // Null, resource ids and drawables load as given, while anything else, such as a URL
        // string, gets centerCrop applied.
        if (path == null || path is Int || path is Drawable) {
            Glide.with(view.context)
                .load(path)
                .into(view)
        }else {
            val options = RequestOptions().centerCrop()

            Glide.with(view.context)
                .load(path)
                .apply(options)
                .into(view)
        }
    }

    // The nested adapters as the screens call them, on this object.
    @JvmStatic
    fun loadImage(view: AppCompatImageView, path: Any?, options: RequestOptions?) =
        ViewBindingAdapters.loadImageDefaults(view, path, options)

    @JvmStatic
    fun loadImageDefaults(view: AppCompatImageView, path: Any?, options: RequestOptions? = null) =
        ViewBindingAdapters.loadImageDefaults(view, path, options)

    @JvmStatic
    fun load(view: AppCompatImageView, path: Any?, options: RequestOptions?) =
        ViewBindingAdapters.loadImageDefaults(view, path, options)

    /**
     * with(ViewBindingAdapters) is needed because the target is an extension declared inside that
     * object, which can only be called with the object in scope.
     */
    @JvmStatic
    fun setClickConsumerThrottled(view: View, consumer: ViewConsumer?, throttleFirst: Long?) =
        with(ViewBindingAdapters) { view.setClickConsumerThrottled(consumer, throttleFirst) }

    @JvmStatic
    fun setTextColorRes(view: AppCompatTextView, @ColorRes colorRes: Int?) =
        with(ViewBindingAdapters) { view.setTextColorRes(colorRes) }

    @JvmStatic
    fun setTintColorRes(view: AppCompatImageView, @ColorRes colorRes: Int?) =
        with(ViewBindingAdapters) { view.setTintColorRes(colorRes) }

    /**
     * Holds the adapters that do the work; every forwarder on the outer object ends up here.
     */
    object ViewBindingAdapters {

        @JvmStatic
        @BindingAdapter("android:text")
        fun TextView.setTextValue(value: Any?) {
            // Skips work when the shown text already equals the value. An Int never equals the
            // current text, so a resource id is always applied, and null never equals it either,
            // so null clears the text through the else branch.
            if (this.text == value) return

            when (value) {
                is Int -> this.setText(value)
                is CharSequence -> this.text = value
                else -> this.setText("")
            }
        }

        /**
         * Not registered as an adapter; it goes through DispatchClickListener with kind 0, which
         * passes this view to the consumer.
         */
        fun View.setClickConsumer(consumer: ViewConsumer) {
            this.setOnClickListener(ClickThrottleListener(DispatchClickListener(consumer, this, 0)))
        }

        @JvmStatic
        @BindingAdapter("bind_view_onClick", "bind_view_throttleFirst", requireAll = false)
        fun View.setClickConsumerThrottled(consumer: ViewConsumer?, throttleFirst: Long?) {
            // With no consumer, the existing click listener stays in place.
            if (consumer == null) return

            // A null, zero or negative throttleFirst uses ClickThrottleListener's own default. A
            // positive value such as 500 is passed on to it unchanged.
            val onClickListener = if (throttleFirst == null || throttleFirst <= 0) {
                ClickThrottleListener(ClickListener(this, consumer))
            }else {
                ClickThrottleListener(ThrottledClickListener(this, consumer), throttleFirst)
            }
            this.setOnClickListener(onClickListener)
        }

        @JvmStatic
        @SuppressLint("ResourceType")
        @BindingAdapter("bindTextColor")
        fun AppCompatTextView.setTextColorRes(@ColorRes colorRes: Int?) {
            // Null or non-positive ids are ignored, so the current text colour stays as it is.
            if (colorRes != null && colorRes > 0) {
                this.setTextColor(ContextCompat.getColorStateList(context, colorRes))
            }
        }

        @JvmStatic
        @SuppressLint("ResourceType")
        @BindingAdapter("bindTint")
        fun AppCompatImageView.setTintColorRes(@ColorRes colorRes: Int?) {
            if (colorRes != null && colorRes > 0) {
                ImageViewCompat.setImageTintList(this, ContextCompat.getColorStateList(context, colorRes))
            }
        }

        @JvmStatic
        @BindingAdapter("bindImage2", "bindRequestOptions", "bindRequestOverride", "bindRequestPlaceHolder",
            requireAll = false)
        /**
         * All four attributes are optional because requireAll is false, so any attribute missing
         * from the layout arrives as null.
         */
        fun loadImageWithOptions(view: AppCompatImageView, path: Any?, options: RequestOptions?,
                                 overrideReq: Float?, placeholder: Drawable?) {
            var requestBuilder = Glide.with(view.context).load(path)
            // A RequestOptions object takes priority: when it is present, override and placeholder
            // are ignored entirely.
            if (options != null) {
                requestBuilder = requestBuilder.apply(options)
            } else {
                // The float is truncated, so 120.7 becomes a 120-pixel override applied to both
                // width and height.
                if (overrideReq != null) requestBuilder = requestBuilder.override(overrideReq.toInt())
                if (placeholder != null) requestBuilder = requestBuilder.placeholder(placeholder)
            }
            requestBuilder.into(view)
        }

        @JvmStatic
        fun loadImageDefaults(view: AppCompatImageView, path: Any?, options: RequestOptions? = null) {
            loadImageWithOptions(view, path, options, null, null)
        }

        @JvmStatic
        @BindingAdapter("bind_view_visible_or_g")
        fun View.setVisibleOrGone(isVisible: Boolean) {
            visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }
}
