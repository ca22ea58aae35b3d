/*
 * Data Binding adapters that let layout XML load images through Glide, tint images, color text,
 * attach wrapped click listeners, set an end margin and toggle visibility. The BindingMethods
 * entries map android:enabled on any View to setEnabled and srcCompat on AppCompatImageView to
 * setImageResource, with no adapter code of their own. Every adapter is a @JvmStatic companion
 * function, so the generated binding classes can call it as a static method. With requireAll =
 * false any subset of an adapter's attributes may be set, and the unset nullable ones arrive as
 * null.
 */
package app.binding.adapter

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.databinding.BindingAdapter
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import app.widget.DebouncedClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.sina.lib.common.util.ViewConsumer

/**
 * example:
 * '@BindingMethods(
 * BindingMethod(attribute = "android:text", method = "setText", type = TestT.class)
 * )'
 * '@BindingAdapter(value = {"bindingBgUrl", "bindingRadius"}, requireAll = true)'
 * 以上等同
 * '@BindingMethods(value = {
 * '@BindingMethod(attribute = "android:text", method = "setText", type = TestT.class),
 * '@BindingMethod(attribute = "android:height", method = "setHeight", type = TestT.class),
 * '})'
 */
@BindingMethods(
    BindingMethod(type = View::class, attribute = "android:enabled", method = "setEnabled"),
    BindingMethod(type = AppCompatImageView::class, attribute = "srcCompat", method = "setImageResource"),
)
class BindingAdapters {
    companion object {
        @JvmStatic
        @BindingAdapter(
            value = [
                "bindImage", "bindImageHolder", "bindImageError"
            ],
            requireAll = false
        )
        fun bindImage(
            imageView: ImageView, model: Any?,
            holder: Int? = null, error: Int? = null
        ) {
            // Null, resource ids and Drawables load with no options, so they get no centerCrop,
            // placeholder or error image; only other models, such as URLs or files, get the
            // options built below.
            if (model == null || model is Int || model is Drawable) {
                Glide.with(imageView.context).asDrawable().load(model).into(imageView)
            } else {
                val options = RequestOptions().centerCrop().apply {
                    if (holder != null) {
                        placeholder(holder)
                    }
                    if (error != null) {
                        // The this. prefix is required because the Int parameter named error
                        // shadows the RequestOptions method inside the apply block.
                        this.error(error)
                    }
                }
                Glide.with(imageView.context).asDrawable().load(model).apply(options).into(imageView)
            }
        }

        @JvmStatic
        @BindingAdapter("bindTextColor")
        @SuppressLint("ResourceType")
        fun bindTextColor(tv: AppCompatTextView, @ColorRes id: Int?) {
            // The check skips both null and 0, so an unset or zero id leaves the current text
            // color unchanged.
            if (id != null && id > 0) {
                tv.setTextColor(ContextCompat.getColorStateList(tv.context, id))
            }
        }

        @JvmStatic
        @BindingAdapter(
            value = [
                "bindImage2",
                "bindRequestOptions",
                "bindRequestOverride",
                "bindRequestPlaceHolder"
            ],
            requireAll = false
        )
        fun bindImageRequest(
            imageView: ImageView, model: Any?, options: RequestOptions?,
            override: Float?, place: Drawable?
        ) {
            // Options are applied first, so the separate override and placeholder attributes win
            // over the same settings inside bindRequestOptions.
            var requestBuilder = Glide.with(imageView.context).asDrawable().load(model)
            if (options != null) {
                requestBuilder = requestBuilder.apply(options)
            }
            if (override != null) {
                // The float is truncated and used for both width and height; for example, 48.7
                // becomes a 48 by 48 request.
                requestBuilder = requestBuilder.override(override.toInt())
            }
            if (place != null) {
                requestBuilder = requestBuilder.placeholder(place)
            }
            requestBuilder.into(imageView)
        }

        @JvmStatic
        @BindingAdapter("bindTint")
        @SuppressLint("ResourceType")
        fun bindTint(imageView: ImageView, @ColorRes id: Int?) {
            if (id != null && id > 0) {
                ImageViewCompat.setImageTintList(imageView, ContextCompat.getColorStateList(imageView.context, id))
            }
        }

        @JvmStatic
        @BindingAdapter(
            value = [
                "bind_view_onClick", "bind_view_throttleFirst"
            ],
            requireAll = false
        )
        fun bindOnClick(view: View, action: ViewConsumer?, throttleFirst: Long?) {
            // With a null action the view's existing click listener is neither replaced nor
            // cleared.
            action?.run {
                view.setOnClickListener(DebouncedClickListener { action.accept(view) })
            }
        }

        @JvmStatic
        @BindingAdapter("bindingMarginEnd")
        fun bindMarginEnd(view: View, marginEnd: Int) {
            // The cast requires layout params of type MarginLayoutParams; a view whose params are
            // another type or absent fails here.
            val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.marginEnd = marginEnd
            // Assigning the params back makes the view request a new layout with the changed
            // margin.
            view.layoutParams = layoutParams
        }

        @JvmStatic
        @BindingAdapter("bind_view_visible_or_g")
        fun bindVisibleOrGone(view: View, isVisible: Boolean) {
            // GONE frees the view's space in layout, while the INVISIBLE variant below keeps it.
            view.visibility = if (isVisible) View.VISIBLE else View.GONE
        }

        @JvmStatic
        @BindingAdapter("bind_view_visible_or_i")
        fun bindVisibleOrInvisible(view: View, isVisible: Boolean) {
            view.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
        }

        /**
         * A plain helper for code, not bound to any attribute, that installs the same wrapped
         * listener as bindOnClick.
         */
        fun setOnClick(view: View, consumer: ViewConsumer) {
            view.setOnClickListener(DebouncedClickListener { consumer.accept(view) })
        }
    }
}
