/*
 * Shows a list of menu choices in a popup and passes the chosen row's text to a callback. The
 * constructor runs the base-class calls and then initRv, which finds the RecyclerView in the popup
 * layout and gives it a data-binding list adapter fed with items. Each row binding carries its
 * MenuItem, the fixed selectedValue and a click handler that invokes onItemClick with the item's
 * text and then calls b(). k() and m() return the two animation sets, and m() alone fixes a 200 ms
 * duration.
 */
package com.sina.lib.common.popup

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sina.lib.common.R
import com.sina.lib.common.adapter.SimpleDataBindingListAdapter
import com.sina.lib.common.adapter.submitItems
import com.sina.lib.common.databinding.ItemMenuPopupBinding
import com.sina.lib.common.util.DisplayUtil
import com.sina.lib.common.widget.recyclerview.divider.DividerDecoration
import razerdp.basepopup.BasePopupWindow

class MenuPopup constructor(
    context: Context,
    private var items: List<MenuItem>,
    private val selectedValue: Int? = null,
    private val onItemClick: (value: Any) -> Unit
) :
    BasePopupWindow(context) {

    /**
     * text must be a String or an Int; any other type makes require throw IllegalArgumentException
     * before the object exists.
     */
    class MenuItem(
        val text: Any,
        val tag: Int? = null,
        val itemId: Long = 0,
        enabled: Boolean = true
    ) {
        init {
            require(text is String || text is Int) {
                "Text must be string or stringRes"
            }
        }

    }

    class ItemDiffCallback : DiffUtil.ItemCallback<MenuItem>() {
        /**
         * MenuItem does not override equals, so this is an identity check: two separately built
         * MenuItem("A") values are different items.
         */
        override fun areItemsTheSame(oldItem: MenuItem, newItem: MenuItem): Boolean {
            return oldItem == newItem
        }

        /**
         * text is typed Any, so == falls back to its equals, which compares values for String and
         * Int.
         */
        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: MenuItem, newItem: MenuItem): Boolean {
            // Contents match only when tag, text and itemId all agree, so changing just itemId on
            // the same instance would still be caught.
            return oldItem.tag == newItem.tag
                    && oldItem.text == newItem.text
                    && oldItem.itemId == newItem.itemId
        }

    }

    /**
     * Assigned inside initRv during construction.
     */
    private lateinit var adapter: SimpleDataBindingListAdapter<MenuItem, ItemMenuPopupBinding>
    private var selectedPosition = RecyclerView.NO_POSITION

    /**
     * Runs after the property initializers above, so selectedPosition already holds NO_POSITION
     * when the bind lambda can first read it.
     */
    init {
        c(false)
        c(android.R.color.transparent)
        g(Gravity.START or Gravity.BOTTOM)
        initRv()
    }

    /**
     * The layout must contain rvMenuPopup, which initRv casts to RecyclerView.
     */
    override fun a(): View {
        return createPopupById(R.layout.layout_menu_popup)
    }

    override fun k(): Animation {
        return AnimationSet(true).apply {
            interpolator = DecelerateInterpolator()
            addAnimation(
                a(
                    1.0f,
                    0f,
                    1.0f,
                    0f,
                    Animation.RELATIVE_TO_SELF,
                    1.0f,
                    Animation.RELATIVE_TO_SELF,
                    0f
                )
            )
            addAnimation(
                b(
                    false
                )
            )
        }
    }

    override fun m(): Animation {
        return AnimationSet(true).apply {
            interpolator = DecelerateInterpolator()
            // Setting duration on the set applies it to every child animation.
            duration = 200
            addAnimation(
                a(
                    0f,
                    1.0f,
                    0f,
                    1.0f,
                    Animation.RELATIVE_TO_SELF,
                    1.0f,
                    Animation.RELATIVE_TO_SELF,
                    0f
                )
            )
            addAnimation(f())
        }
    }

    fun getSelectedValue() = selectedValue

    fun getSelectedPosition() = selectedPosition

    private fun initRv() {
        (b(R.id.rvMenuPopup) as RecyclerView).run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@MenuPopup.context)
            DividerDecoration.DividerBuilder(this@MenuPopup.context).apply {
                size(1)
                color(Color.parseColor("#4C4C4C"))
                // The 20 dp margin is converted to pixels for the current screen.
                margin(DisplayUtil.dpToPx(this@MenuPopup.context, 20f))
            }.build().also {
                addItemDecoration(it)
            }

            // Inside run, a bare adapter would mean RecyclerView.adapter, so the popup's field is
            // qualified explicitly.
            this@MenuPopup.adapter = SimpleDataBindingListAdapter(
                layoutProvider = { _ ->
                    R.layout.item_menu_popup
                },
                createBinding = { view, _ ->
                    ItemMenuPopupBinding.bind(view).apply {
                        // Every row receives the same selectedValue, set once when its binding is
                        // created.
                        value = getSelectedValue()
                        // The callback receives text, meaning either the string or the Int
                        // resource id, never tag or itemId.
                        onItemClick = { item ->
                            this@MenuPopup.onItemClick.invoke(item.text)
                            this@MenuPopup.b()
                        }
                    }
                },
                bind = { binding, item, position, payload ->
                    binding.item = item
                    binding.selected = position == selectedPosition

                    binding.executePendingBindings()
                },
                diffCallback = ItemDiffCallback()
            )

            adapter = this@MenuPopup.adapter

            // The list is diffed through ItemDiffCallback.
            this@MenuPopup.adapter.submitItems(items)
        }
    }

    /**
     * Takes the clicked row's view and adapter position.
     */
    fun onItemClick(v: View, position: Int) {
        e(position)
        a(v)
    }
}
