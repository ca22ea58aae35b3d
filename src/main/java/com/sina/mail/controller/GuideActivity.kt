/*
 * Shows three full-screen guide images in a ViewPager, with a depth-style page transition and a
 * row of gray dots over which a highlight dot slides as the pages scroll. The next button is shown
 * while the pager is on the last page, and tapping it leaves through onBackPressed. The click and
 * page listeners are attached only between onResumePost and onPausePost.
 */
package com.sina.mail.controller

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Space
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.sina.mail.free.R
import kotlin.math.abs

/**
 * 引导页
 */
class GuideActivity : SMBaseActivity(), ViewPager.OnPageChangeListener {

    /**
     * One ImageView per entry in guideImageIds, created in bindViews; the adapter looks up views
     * and images by the same index.
     */
    private val pageViews = ArrayList<ImageView>()
    private val guideImageIds = intArrayOf(R.drawable.guide_one, R.drawable.guide_two, R.drawable.guide_three)
    /**
     * Pixel gap between dots; together with dotWidth it gives the distance the highlight dot moves
     * per page.
     */
    private var dotSpacing: Int = 0
    private var dotWidth: Int = 0
    /**
     * Lazy lookups that throw if the layout lacks the id.
     */
    private val viewpager by lazy { findViewById<ViewPager>(R.id.viewpager)!! }
    private val in_ll by lazy { findViewById<LinearLayout>(R.id.in_ll)!! }
    private val light_dot by lazy { findViewById<ImageView>(R.id.light_dot)!! }
    private val bt_next by lazy { findViewById<View>(R.id.bt_next)!! }


    override fun getLayoutId(): Int {
        return R.layout.activity_guide
    }

    override fun bindViews(savedInstanceState: Bundle?) {
        super.bindViews(savedInstanceState)
        dotSpacing = resources.getDimensionPixelSize(R.dimen.guide_dot_space)

        // The views start out empty; instantiateItem sets each one's image when the pager asks for
        // that page.
        for (guideImageId in guideImageIds) {
            val iv = ImageView(this)
            pageViews.add(iv)
        }
        viewpager.adapter = GuideAdapter()
        viewpager.setPageTransformer(true, DepthPageTransformer())

        // Three dots with a Space after each of the first two, so dot i starts at i * (dotWidth +
        // dotSpacing) from the left of the row.
        for (i in 0..2) {
            val dotIv = ImageView(this)
            dotIv.setImageResource(R.drawable.gray_dot)
            val drawable = dotIv.drawable
            // Every dot uses the same drawable, so the width from the last iteration is the one
            // used.
            dotWidth = drawable.intrinsicWidth
            dotIv.tag = i
            in_ll.addView(dotIv)
            if (i < 2) {
                val space = Space(this)
                space.layoutParams = LinearLayout.LayoutParams(dotSpacing, ViewGroup.LayoutParams.WRAP_CONTENT)
                in_ll.addView(space)
            }
        }
    }

    override fun initActivity(savedInstanceState: Bundle?) {
        finishEntryOnResume = false
    }

    /**
     * The page listener is removed while paused, so the dot does not move then.
     */
    override fun onPausePost() {
        bt_next.setOnClickListener(null)
        viewpager.removeOnPageChangeListener(this)
    }

    override fun onResumePost() {
        bt_next.setOnClickListener(this)
        viewpager.addOnPageChangeListener(this)
    }

    /**
     * The only view given this listener is bt_next.
     */
    override fun onClick(v: View) {
        onBackPressed()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // The highlight dot's left margin follows the scroll. For example, with dotWidth 20 and
        // dotSpacing 10, sp is 30, and position 1 with offset 0.5 gives 30 + 15 = 45 px, halfway
        // between dots 1 and 2.
        val sp = dotWidth + dotSpacing
        val light_dot_layoutParams = light_dot.layoutParams as RelativeLayout.LayoutParams
        light_dot_layoutParams.leftMargin = (position * sp + sp * positionOffset).toInt()
        light_dot.layoutParams = light_dot_layoutParams

        // position is the left page of the pair being scrolled, so when dragging back from the
        // last page it becomes 1 and the button is hidden again.
        if (position == 2) {
            bt_next.visibility = View.VISIBLE
        }
        if (position != 2 && bt_next.visibility == View.VISIBLE) {
            bt_next.visibility = View.GONE
        }
    }

    override fun onPageSelected(position: Int) {
        if (position == 2) {
            light_dot.visibility = View.VISIBLE
        }
        if (position != 2 && bt_next.visibility == View.VISIBLE) {
            bt_next.visibility = View.GONE
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }


    inner class GuideAdapter : PagerAdapter() {

        override fun getCount(): Int {
            return pageViews.size
        }

        override fun isViewFromObject(view: View, any: Any): Boolean {
            return view == any
        }

        /**
         * The same view is returned as the page key, so isViewFromObject can compare by equality.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val iv = pageViews[position]
            iv.setImageResource(guideImageIds[position])
            iv.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            iv.scaleType = ImageView.ScaleType.CENTER_CROP
            container.addView(iv)
            return iv
        }

        /**
         * Removes the view kept for this position; the view stays in pageViews for reuse.
         */
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(pageViews[position])
        }
    }

    inner class DepthPageTransformer : ViewPager.PageTransformer {

        /**
         * Scale reached by a page at position 1, fully to the right of the current page.
         */
        private val minScale = 0.75f

        /**
         * position 0 is the page in view, -1 the page to its left and 1 the page to its right. A
         * page at or left of centre is drawn normally. A page to the right is shifted back by
         * position * width so it stays in place, then fades and shrinks. For example, at 0.5 it
         * has alpha 0.5 and scale 0.75 + 0.25 * 0.5 = 0.875. Pages beyond ±1 are hidden.
         */
        override fun transformPage(page: View, position: Float) {
            val pageWidth = page.width
            if (position < -1) {
                page.alpha = 0f
            } else if (position <= 0) {
                page.alpha = 1f
                page.translationX = 0f
                page.scaleX = 1f
                page.scaleY = 1f
            } else if (position <= 1) {
                page.alpha = 1 - position
                page.translationX = (-position * pageWidth)
                val scaleFactor = (minScale + (1 - minScale) * (1 - abs(position)))
                page.scaleX = scaleFactor
                page.scaleY = scaleFactor
            } else {
                page.alpha = 0f
            }
        }
    }
}
