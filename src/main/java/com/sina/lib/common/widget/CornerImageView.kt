/*
 * Clips the image view to an oval or a rounded rectangle by turning on outline clipping and
 * installing one of two nested outline providers. The constructor reads both styled attributes
 * once, and the oval flag wins over the corner radius. Each provider builds its shape from the
 * view's current width and height whenever the outline is requested.
 */
package com.sina.lib.common.widget

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView
import com.sina.lib.common.R

open class CornerImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.CornerImageView, 0, 0)
        val oval = attributes.getBoolean(R.styleable.CornerImageView_civOval, false)
        // A missing civCornerAll gives 0f, so a non-oval view still goes through setRoundCorner(0)
        // and is clipped to its plain bounds.
        val radius = attributes.getDimension(R.styleable.CornerImageView_civCornerAll, 0f)
        if (oval) {
            clipToOutline = true
            if (outlineProvider !is OvalOutlineProvider) {
                outlineProvider = OvalOutlineProvider()
            }
        } else {
            setRoundCorner(radius)
        }
        attributes.recycle()
    }

    /**
     * A negative radius does nothing at all. Zero still turns clipping on, with square corners. An
     * existing rounded provider is kept and only its radius changes, while an oval provider is
     * replaced.
     */
    fun setRoundCorner(radius: Float) {
        if (radius >= 0f) {
            clipToOutline = true
            val provider = outlineProvider
            if (provider !is RoundCornerOutlineProvider) {
                outlineProvider = RoundCornerOutlineProvider(radius)
            } else {
                provider.radius = radius
            }
        }
    }

    class OvalOutlineProvider : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            view ?: return
            outline ?: return
            outline.setOval(0, 0, view.width, view.height)
        }
    }

    class RoundCornerOutlineProvider(var radius: Float) : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            view ?: return
            outline ?: return
            outline.setRoundRect(0, 0, view.width, view.height, radius)
        }
    }
}
