/*
 * Text helpers: an HMAC-SHA1 signature rendered as lowercase hex, and a spannable string that
 * appends an optionally tinted icon after a text.
 */
package com.sina.mail.util

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.sina.mail.view.OffsetImageSpan
import kotlin.jvm.JvmStatic
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object TextHelper {

    @Throws(NoSuchAlgorithmException::class, InvalidKeyException::class)
    fun hmacSha1Hex(base: String, key: String) : String {
        val codingKey = key.toByteArray(Charsets.UTF_8)
        val keySpec = SecretKeySpec(codingKey, "HmacSHA1")
        val mac = Mac.getInstance("HmacSHA1")
        mac.init(keySpec)
        mac.update(base.toByteArray(Charsets.UTF_8))
        val signBytes = mac.doFinal()

        // Each byte becomes two hex digits, negative bytes included, so the 20-byte SHA1 MAC
        // always yields 40 characters.
        var signature = ""
        for (i in signBytes.indices) {
            signature += String.format("%02x", signBytes[i])
        }
        return signature
    }

    /**
     * @param context
     * @param text Prefix text to be displayed
     * @param iconRes Drawable resource
     * @param iconTintRes Android color resource, null if no tint color needs applying
     */
    @JvmStatic
    fun buildIconText(context: Context, text: String, @DrawableRes iconRes: Int, @ColorRes iconTintRes: Int?): SpannableStringBuilder {
        val builder = SpannableStringBuilder(text)
        // Two spaces are appended: the first stays as a gap, and the second is covered by the icon
        // span.
        builder.append("  ")
        // icon
        val drawableUnwrapped = AppCompatResources.getDrawable(context, iconRes)
        // mutate() keeps the tint and bounds from changing other users of the same drawable
        // resource; the bounds use the drawable's minimum size.
        val drawable = drawableUnwrapped?.mutate()?.also {
            it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
            if (iconTintRes != null) {
                val csl = ContextCompat.getColorStateList(context, iconTintRes)
                DrawableCompat.setTintList(it, csl)
            }
        }
        // For the text "Hi", the builder is "Hi  " with length 4, and the span covers index 3 to
        // 4, which is just the second space.
        builder.setSpan(if (drawable == null) null else OffsetImageSpan(drawable), text.length + 1, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return builder
    }
}
