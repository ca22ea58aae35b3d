/*
 * A title bar that inflates its own layout, fills the start button, end button, title and subtitle
 * texts from styled attributes, and registers a pre-draw listener given the bar and two
 * guidelines. Its child views are looked up lazily by id, and init reads them only after
 * inflation. Callers reach the views through the public properties, and the Layer groups the title
 * views.
 */
package com.sina.mail.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.helper.widget.Layer
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.sina.mail.free.R

class IOSTitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * The !! throws if the inflated layout lacks this id, and a first read before inflation would
     * also fail.
     */
    val btnStart: AppCompatTextView by lazy { findViewById<AppCompatTextView>(R.id.btnITBStart)!! }
    val btnEnd: AppCompatTextView by lazy { findViewById<AppCompatTextView>(R.id.btnITBEnd)!! }
    val tvTitle: AppCompatTextView by lazy { findViewById<AppCompatTextView>(R.id.tvITBTitle)!! }
    val tvSubtitle: AppCompatTextView by lazy { findViewById<AppCompatTextView>(R.id.tvITBSubtitle)!! }
    val layerTitle: Layer by lazy { findViewById<Layer>(R.id.layerITBTitle)!! }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_ios_title_bar, this, true)

        // getString returns null for an attribute that is not set, which leaves that text empty.
        context.obtainStyledAttributes(attrs, com.sina.mail.R.styleable.IOSTitleBar).apply {
            btnStart.text = getString(1)
            btnEnd.text = getString(0)
            tvTitle.text = getString(3)
            tvSubtitle.text = getString(2)
            recycle()
        }

        // 找到两个“占位”用的 Guideline
        val guideStart: Guideline = findViewById<Guideline>(R.id.guidelineITBStartBtn)!!
        val guideEnd: Guideline = findViewById<Guideline>(R.id.guidelineITBEndBtn)!!
        // GuidelineAlignListener is called before every draw pass while it stays registered on the
        // view tree observer.
        viewTreeObserver.addOnPreDrawListener(
            GuidelineAlignListener(
                this@IOSTitleBar, guideStart, guideEnd
            )
        )

    }
}
