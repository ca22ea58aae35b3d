package com.sina.mail.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.webview2.IndexedItemProvider

/**
 * The letter index beside the contact list: A to Z and "#". Touching a letter scrolls the list set
 * up with [setupWithRecycler] to its first item whose index is that letter.
 */
class ZSideBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val letters = ('A'..'Z').map { it.toString() } + "#"
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = 11 * resources.displayMetrics.scaledDensity
        color = 0xFF666666.toInt()
    }
    private var recyclerView: RecyclerView? = null

    fun setupWithRecycler(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onDraw(canvas: Canvas) {
        val cell = height.toFloat() / letters.size
        letters.forEachIndexed { i, letter ->
            canvas.drawText(letter, width / 2f, cell * i + (cell + paint.textSize) / 2, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                val i = (event.y / height * letters.size).toInt().coerceIn(0, letters.size - 1)
                scrollTo(letters[i])
            }
        }
        return true
    }

    /** Scrolls to the first item indexed under letter; does nothing if none is. */
    fun scrollTo(letter: String) {
        val rv = recyclerView ?: return
        val adapter = rv.adapter ?: return
        val provider = adapter as? IndexedItemProvider ?: return
        for (pos in 0 until adapter.itemCount) {
            if (provider.getItem2(pos)?.index == letter) {
                (rv.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(pos, 0)
                    ?: rv.scrollToPosition(pos)
                return
            }
        }
    }
}
