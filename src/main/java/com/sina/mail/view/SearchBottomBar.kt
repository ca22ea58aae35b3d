/*
 * A bottom bar for search results that slides in and out and shows a date label for the list it
 * follows. setOriginTimes turns result timestamps into year or month starts and picks the mode.
 * onMeasure derives the hidden and shown offsets once a height is known, and show and hide do
 * nothing until then. SearchBottomBarScrollListener drives show, hide, lastScrollOffset and the
 * picker text from scroll events.
 */
package com.sina.mail.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import androidx.recyclerview.widget.RecyclerView
import com.sina.mail.databinding.BarSearchLayoutBinding
import com.sina.mail.free.R
import java.util.Calendar

class SearchBottomBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(
    context,
    attrs
) {
    /**
     * Inflating with this as parent attaches the layout's views to the bar itself, on first
     * access, which happens in init.
     */
    internal val binding: BarSearchLayoutBinding by lazy {
        BarSearchLayoutBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.bar_search_layout, this)
        )
    }
    internal var yearMode = true

    init {
        binding.timePicker.setOnClickListener { yearMode = !yearMode }
        binding.goTop.setOnClickListener { recyclerView?.scrollToPosition(0) }
    }

    fun hide() {
        if (hiddenTranslationY != NO_VALUE.toFloat() && visible) {
            this.animate()
                .setInterpolator(hideInterpolator)
                .translationY(hiddenTranslationY)
                .alpha(0f)
            visible = false
            lastScrollOffset = 0
        }
    }

    fun show() {
        val duration = resources.getInteger(R.integer.anim_duration)

        if (shownTranslationY != NO_VALUE.toFloat() && !visible) {
            this.animate()
                .setDuration(duration.toLong())
                .setInterpolator(showInterpolator)
                .translationY(shownTranslationY)
                .alpha(1f)
            visible = true
        }
    }

    private var hiddenTranslationY = NO_VALUE.toFloat()
    private var shownTranslationY = NO_VALUE.toFloat()
    private var visible = false
    private val showInterpolator = LinearOutSlowInInterpolator()
    private val hideInterpolator = FastOutLinearInInterpolator()
    var recyclerView: RecyclerView? = null
    var lastScrollOffset = 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val measuredHeight = measuredHeight
        // Runs only for the first nonzero height, so later layout passes keep the offsets.
        // Example: a height of 90 gives a hidden offset of 100, just past its own bottom edge, and
        // a shown offset of -20, which lifts the bar 20 pixels above its laid out spot.
        if (measuredHeight > NO_VALUE && hiddenTranslationY == NO_VALUE.toFloat()) {
            hiddenTranslationY = (measuredHeight + 10).toFloat()
            shownTranslationY = -(hiddenTranslationY) / 5
            translationY = hiddenTranslationY
            // Starts off screen with alpha 0 and visible still false, so the first show call
            // animates it in.
            visibility = VISIBLE
            alpha = 0f
        }
    }

    interface CallBack

    fun setCallBack(callBack: CallBack) {
        // The call back is not kept.
    }

    companion object {

        const val NO_VALUE = 0

    }

    internal var originTimes: List<Long> = arrayListOf()
    var labelTimes: List<Long> = arrayListOf()

    @SuppressLint("SetTextI18n")
    fun setOriginTimes(originTimes: List<Long>) {
        this.originTimes = originTimes
        val originTimeList = ArrayList<Long>()
        // With no results the bar hides, and the current time is used as the one timestamp, so one
        // month label is still built.
        if (originTimes.isEmpty()) {
            hide()
            originTimeList.add(System.currentTimeMillis())
        } else {
            originTimeList.addAll(originTimes)
        }
        val recommendTimeList = ArrayList<Long>()
        val yearList = ArrayList<Long>()
        val monthList = ArrayList<Long>()
        val yearRecord = HashSet<Int>()
        val monthRecord = HashSet<Int>()
        // Each timestamp is truncated to midnight on the first of its year and of its month; a
        // year or month number seen before adds nothing, so each list keeps the first time met per
        // number.
        originTimeList.forEach { time ->
            val calendar = Calendar.getInstance().apply { timeInMillis = time }
            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH)
            if (!yearRecord.contains(year)) {
                yearRecord.add(year)
                yearList.add(calendar.apply {
                    timeInMillis = time
                    set(this.get(Calendar.YEAR), Calendar.JANUARY, 1, 0, 0, 0)
                    set(Calendar.MILLISECOND, 0)
                }.timeInMillis)
            }
            if (!monthRecord.contains(month)) {
                monthRecord.add(month)
                monthList.add(calendar.apply {
                    timeInMillis = time
                    set(this.get(Calendar.YEAR), this.get(Calendar.MONTH), 1, 0, 0, 0)
                    set(Calendar.MILLISECOND, 0)
                }.timeInMillis)
            }
        }
        // More than one distinct year selects year mode with labels newest first; otherwise month
        // starts are used. Example: times in 2023 and 2024 give two January 1 labels in year mode,
        // while times all in one year give one label per month.
        if (yearList.size > 1) {
            yearMode = true
            yearList.sortByDescending { it }
            recommendTimeList.addAll(yearList)
        } else {
            yearMode = false
            monthList.sortByDescending { it }
            recommendTimeList.addAll(monthList)
        }
        labelTimes = recommendTimeList.toList()
    }

    var visibleTime = System.currentTimeMillis()

}
