/*
 * Shows a list of menu entries in a popup positioned relative to an anchor, toward its start and
 * bottom. The init block sets up the window, finds the RecyclerView in the popup layout, gives it
 * a linear layout manager and a one-pixel divider with 20dp insets, and builds a data-binding
 * adapter that binds each entry and forwards clicks to onItemClick. The item list is submitted
 * once, at construction. The show and dismiss animations scale and fade the content about a pivot
 * at its right edge and top over 200 ms.
 */
package app.ui.menupopup

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.ScaleAnimation
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sina.lib.common.R
import com.sina.lib.common.adapter.SimpleDataBindingListAdapter
import com.sina.lib.common.databinding.ItemMenuPopupBinding
import com.sina.lib.common.widget.recyclerview.divider.HorizontalDividerItemDecoration
import razerdp.basepopup.BasePopupWindow

class MenuPopup(
    context: Context,
    private var items: List<MenuItem2>,
    private val anchorId: Int? = null,
    private val onItemClick: (item: Any) -> Unit
) : BasePopupWindow(context) {

    /**
     * Assigned inside the RecyclerView setup in init and read right after, so it is ready once
     * construction returns.
     */
    private lateinit var adapter: SimpleDataBindingListAdapter<MenuItem2, ItemMenuPopupBinding>

    private var selectedIndex = -1

    init {
        setContentView(R.layout.layout_menu_popup)
        setAutoShowKeyboard(false)
        setBackgroundColor(Color.TRANSPARENT)
        setBackground(ColorDrawable(android.R.color.transparent))
        setPopupGravity(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, Gravity.START or Gravity.BOTTOM)

        // Look the list up in the popup's content view
        val rvMenuPopup = R.id.rvMenuPopup
        // If the content view is null or the id is 0, null reaches the cast to RecyclerView below
        // and throws, so the layout must contain rvMenuPopup.
        val contentView = this.contentView
        (if (contentView != null && rvMenuPopup != 0) contentView.findViewById<View>(rvMenuPopup) else null)
            .let { it as RecyclerView }
            .apply {
                setHasFixedSize(true)

                layoutManager = LinearLayoutManager(this@MenuPopup.context)

                HorizontalDividerItemDecoration.Builder(this@MenuPopup.context)
                    .also {
                        // One-pixel divider line in a dark grey.
                        it.size(1)
                        it.color(Color.parseColor("#4C4C4C"))
                        // 20dp rounded to whole pixels, never zero
                        val dp = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            20f,
                            this@MenuPopup.context.resources.displayMetrics
                        )
                        // Rounds half away from zero, for example density 2.625 gives 52.5 px,
                        // plus 0.5 is 53.0, so 53; density 0.75 gives exactly 15.
                        val rounded = (if (dp >= 0f) dp + 0.5f else dp - 0.5f).toInt()
                        val px = if (rounded != 0) rounded else 1
                        // The same pixel inset is used at both ends of each divider.
                        it.margin(px, px)
                    }
                    .let { addItemDecoration(HorizontalDividerItemDecoration(it)) }

                // Each row inflates item_menu_popup, and the !! throws if that view has no data
                // binding. The row's click listener passes whatever object the layout hands back
                // straight to onItemClick.
                this@MenuPopup.adapter = SimpleDataBindingListAdapter(
                    typedLayoutId = { R.layout.item_menu_popup },
                    onCreateBinding = { view, _ -> DataBindingUtil.bind<ItemMenuPopupBinding>(view)!! },
                    onBind = { binding, item, _, _ ->
                        binding.setItem(item)
                        binding.setItemClickListener { clicked ->
                            onItemClick(clicked)
                        }
                    },
                    callback = object : DiffUtil.ItemCallback<MenuItem2>() {
                        // Identity check, so only the very same MenuItem2 instance counts as the
                        // same row; an equal-looking new object is treated as a removal plus an
                        // insertion.
                        override fun areItemsTheSame(oldItem: MenuItem2, newItem: MenuItem2): Boolean =
                            oldItem === newItem

                        // Only text is compared, so changes to iconRes or unreadCount alone trigger
                        // no rebind.
                        override fun areContentsTheSame(oldItem: MenuItem2, newItem: MenuItem2): Boolean =
                            oldItem.text == newItem.text
                    },
                )

                setAdapter(this@MenuPopup.adapter)

                this@MenuPopup.adapter.submitList(items)
            }
    }

    /**
     * Shrinks from full size to nothing toward the pivot at x 1.0, y 0 of the view itself, while
     * fading out. The true argument makes both children share the set's decelerate interpolator.
     */
    override fun onCreateDismissAnimation(): Animation {
        return AnimationSet(true)
            .apply {
                interpolator = DecelerateInterpolator()
                duration = 200

                addAnimation(
                    ScaleAnimation(
                        1.0f,
                        0.0f,
                        1.0f,
                        0.0F,
                        Animation.RELATIVE_TO_SELF,
                        1.0f,
                        Animation.RELATIVE_TO_SELF,
                        0f
                    )
                )
                addAnimation(
                    AlphaAnimation(1f, 0f)
                )
            }
    }

    /**
     * Mirror of the dismiss animation: grows from zero size out of the same right-edge, top pivot
     * while fading in, so the popup seems to unfold from that corner.
     */
    override fun onCreateShowAnimation(): Animation {
        return AnimationSet(true)
            .apply {
                interpolator = DecelerateInterpolator()
                // Set-wide duration: AnimationSet pushes these 200 ms onto every child, like the
                // set above.
                duration = 200

                addAnimation(
                    ScaleAnimation(
                        0.0f,
                        1.0f,
                        0.0f,
                        1.0F,
                        Animation.RELATIVE_TO_SELF,
                        1.0f,
                        Animation.RELATIVE_TO_SELF,
                        0f
                    )
                )
                addAnimation(
                    AlphaAnimation(0f, 1f)
                )
            }
    }

    /**
     * text is typed Any so it can hold either a literal String or an Int string resource id.
     */
    class MenuItem2(
        val text: Any,
        val iconRes: Int? = null,
        val unreadCount: Long = 0L,
        withInner: Boolean = false
    ) {

        init {
            // Anything other than a String or an Int fails here with IllegalArgumentException when
            // the item is constructed, not later at bind time.
            require(text is String || text is Int) {
                "Text must be string or stringRes"
            }
        }

    }

}
