/*
 * Lays out a real RecyclerView of three fixed-height rows with the decoration and reads the
 * offsets it asks for each row. A shown divider adds its size under each row but the last, or
 * above the row when the list is reversed. A row the visibility provider hides, and the last row,
 * get an empty Rect.
 */
package com.sina.lib.common.widget.recyclerview.divider

import android.app.Application
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The list divider the screens build: one under each item but the last, unless a provider hides it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HorizontalDividerItemDecorationTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Three rows 100 px high fit the 1000 px list, so measure and layout bind all of them and each
     * has a view holder; without the layout findViewHolderForAdapterPosition would return null.
     */
    private fun bottomOffsets(decoration: RecyclerView.ItemDecoration, reverse: Boolean = false): List<Rect> {
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, reverse)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(parent.context).apply {
                    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100)
                }) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
            override fun getItemCount() = 3
        }
        list.addItemDecoration(decoration)
        list.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 500, 1000)
        return (0 until 3).map { position ->
            Rect().also { decoration.getItemOffsets(it, list.findViewHolderForAdapterPosition(position)!!.itemView, list, RecyclerView.State()) }
        }
    }

    @Test
    fun dividerOfTheGivenSizeUnderEachItemButTheLast() {
        // The 15 px left margin only moves where the line is drawn: the offset is just the size, 3
        // px at the bottom.
        val decoration = HorizontalDividerItemDecoration.Builder(context).color(Color.GRAY).size(3).margin(15, 0).build()
        assertEquals(listOf(Rect(0, 0, 0, 3), Rect(0, 0, 0, 3), Rect()), bottomOffsets(decoration))
        // In a reversed list the divider stands above its item.
        assertEquals(Rect(0, 3, 0, 0), bottomOffsets(decoration, reverse = true)[0])
    }

    @Test
    fun hiddenDividerTakesNoRoom() {
        val builder = HorizontalDividerItemDecoration.Builder(context).color(Color.GRAY).size(3)
        // Returning true hides the divider, here only at position 0.
        builder.visibilityProvider = FlexibleDividerDecoration.VisibilityProvider { position, _ -> position == 0 }
        assertEquals(listOf(Rect(), Rect(0, 0, 0, 3), Rect()), bottomOffsets(HorizontalDividerItemDecoration(builder)))
    }
}
