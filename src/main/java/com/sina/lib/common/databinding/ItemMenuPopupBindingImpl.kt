/*
 * Binds one menu popup row. Setters for item, position, visible flag and click listener each mark
 * a bit in a shared dirty mask and request a rebind. executeBindings then takes and clears that
 * mask under a lock and refreshes only the views whose inputs changed: item changes drive the
 * count text, icon and title, while position and visible changes drive colors. Container clicks
 * reach onIndex, which passes the current item to the listener.
 */
package com.sina.lib.common.databinding

import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.binding.BindingAdapters
import com.sina.lib.common.generated.callback.ViewConsumer
import com.sina.lib.common.popup.MenuPopupModel

class ItemMenuPopupBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    objects: Array<Any>,
) : ItemMenuPopupBinding(
    bindingComponent,
    view,
    objects[3] as AppCompatTextView,
    objects[2] as AppCompatImageView,
    objects[1] as RelativeLayout,
    objects[4] as AppCompatTextView
),
    ViewConsumer.Impl {
    /**
     * Bit mask of pending inputs: 0x1 item, 0x2 position, 0x4 click listener, 0x8 visible, 0x10
     * full refresh; higher bits are set only on the local copy inside executeBindings to pick
     * branches. It starts with every bit set until init replaces it.
     */
    private var mDirtyFlags: Long = -1

    private val container: RelativeLayout

    private val viewConsumer: ViewConsumer

    /**
     * Maps the layout's five views; indexes 0 to 4 are container, rootLayout, iconView, titleView
     * and bindingView, matching the casts above and in init.
     */
    constructor(view: View, bindingComponent: DataBindingComponent?) : this(
        bindingComponent,
        view,
        ViewDataBinding.mapBindings(bindingComponent, view, 5, null, null)
    )

    init {
        titleView.setTag(null)
        iconView.setTag(null)
        rootLayout.setTag(null)
        container = objects[0] as RelativeLayout
        container.setTag(null)
        bindingView.setTag(null)
        setRootTag(view)
        viewConsumer = ViewConsumer(this)
        invalidateAll()
    }

    /**
     * Dispatches a binding variable ID to its setter: 46 item, 62 position, 12 click listener, 63
     * visible; any other ID returns false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (46 == variableId) {
            setItem(variable as MenuPopupModel.MenuItem2?)
        } else if (62 == variableId) {
            setPosition(variable as Int?)
        } else if (12 == variableId) {
            setClickListener(
                variable as ((item: MenuPopupModel.MenuItem2?) -> Unit)?
            )
        } else if (63 == variableId) {
            setVisible(variable as Boolean?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * Each setter stores its value, sets its own bit under the lock, then requests a rebind, so
     * several setter calls before the next pass are handled by one executeBindings run.
     */
    override fun setItem(Item: MenuPopupModel.MenuItem2?) {
        mItem = Item
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(46)
        super.requestRebind()
    }

    override fun setPosition(Position: Int?) {
        mPosition = Position
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(62)
        super.requestRebind()
    }

    override fun setClickListener(ClickListener: ((item: MenuPopupModel.MenuItem2?) -> Unit)?) {
        this.mClickListener = ClickListener
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        notifyPropertyChanged(12)
        super.requestRebind()
    }

    override fun setVisible(Visible: Boolean?) {
        mVisible = Visible
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x8L
        }
        notifyPropertyChanged(63)
        super.requestRebind()
    }

    protected override fun executeBindings() {
        var dirtyFlags: Long
        // Reading and clearing the mask together under the lock means a setter that runs during
        // binding leaves its bit for a later pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val item = mItem
        val position = mPosition
        val visible = mVisible
        // True when the item changed or on a full refresh (0x1 or 0x10); only then are the item's
        // text, icon and count read.
        val hasBadge = (dirtyFlags and 0x11L) != 0L
        val showBadge: Boolean
        val iconResId: Int
        val hasIcon: Boolean
        val badgeOverflow: Boolean
        var badgeCount: Long = 0
        var item_getItem: Any? = null
        if (hasBadge) {
            var item_getIconRes: Int? = null
            if (item != null) {
                item_getItem = item.text
                item_getIconRes = item.iconRes
                badgeCount = item.count
            }

            hasIcon = item_getIconRes != null

            // java_lang_Integer_unboxed
            iconResId = ViewDataBinding.safeUnbox(item_getIconRes)
            // Example: count 150 overflows and shows 99+, count 5 shows 5, and count 0 hides
            // titleView.
            badgeOverflow = badgeCount > 99L
            showBadge = (badgeCount > 0)
            if (hasBadge) {
                dirtyFlags = if (hasIcon) {
                    dirtyFlags or 0x40L
                } else {
                    dirtyFlags or 0x20L
                }
            }
            if ((dirtyFlags and 0x11L) != 0L) {
                dirtyFlags = if (badgeOverflow) {
                    dirtyFlags or 0x100L
                } else {
                    dirtyFlags or 0x80L
                }
            }
        } else {
            showBadge = false
            iconResId = 0
            hasIcon = false
            badgeOverflow = false
        }
        val isVisible: Boolean
        // 0x1a covers position, visible and full refresh, the inputs that decide colors; a null
        // visible unboxes to false.
        if ((dirtyFlags and 0x1aL) != 0L) {
            isVisible = ViewDataBinding.safeUnbox(visible)
            dirtyFlags = if (isVisible) {
                dirtyFlags or 0x400L or 0x1000L
            } else {
                dirtyFlags or 0x200L or 0x800L
            }
        } else {
            isVisible = false
        }
        // The container is shown when there is an icon or a badge
        val showContainer = if ((dirtyFlags and 0x11L) != 0L) hasIcon || showBadge else false
        // The plain count becomes the text only when 0x80 was set, meaning item data was read and
        // the count is at most 99.
        var text: String? = if ((dirtyFlags and 0x80L) != 0L) ("" + badgeCount) else null
        if ((dirtyFlags and 0x11L) != 0L) {
            // Counts above 99 are capped in the badge
            if (badgeOverflow) {
                text = "99+"
            }
        } else {
            text = null
        }
        var bindingVisibleTextColor: Int? = null
        var bindingVisibleBgColor: Int? = null
        if ((dirtyFlags and 0x1aL) != 0L) {
            // Hidden state uses white text and no tint; visible state uses position as both the
            // icon tint and the text color resource, so it requires a non-null position.
            if (!isVisible) {
                bindingVisibleTextColor = android.R.color.white
                bindingVisibleBgColor = null
            } else {
                bindingVisibleBgColor = position
                bindingVisibleTextColor = position!!
            }
        }
        if ((dirtyFlags and 0x11L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, text)
            BindingAdapters.ViewBindingAdapters.setVisibleOrGone(this.titleView, showBadge)
            this.iconView.setImageResource(iconResId)
            BindingAdapters.ViewBindingAdapters.setVisibleOrGone(iconView, hasIcon)
            BindingAdapters.ViewBindingAdapters.setVisibleOrGone(rootLayout, showContainer)
            val descriptor = bindingView.text
            // The text is replaced only when it differs from the item's text; a value that is
            // neither an Int nor a CharSequence, including the null from a missing item, clears
            // it.
            if (descriptor != item_getItem) {
                if (item_getItem is Int) {
                    bindingView.setText(item_getItem)
                } else if (item_getItem is CharSequence) {
                    bindingView.setText(item_getItem)
                } else {
                    bindingView.setText("")
                }
            }
        }
        if ((dirtyFlags and 0x1aL) != 0L) {
            BindingAdapters.ViewBindingAdapters.setTintColorRes(
                iconView,
                bindingVisibleBgColor
            )
            BindingAdapters.ViewBindingAdapters.setTextColorRes(
                bindingView,
                bindingVisibleTextColor
            )
        }
        // The click consumer is attached only on a full refresh, because onIndex reads the
        // listener and item at click time.
        if ((dirtyFlags and 0x10L) != 0L) {
            BindingAdapters.ViewBindingAdapters.setClickConsumerThrottled(container, viewConsumer, null)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    /**
     * Sets only the full-refresh bit, which every branch test in executeBindings includes, so all
     * views are rebound.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x10L
        }
        requestRebind()
    }

    protected override fun onFieldChange(
        localFieldId: Int,
        `object`: Any?,
        fieldId: Int,
    ): Boolean {
        return false
    }

    /**
     * Callback for viewConsumer, which is attached to container; it does nothing without a
     * listener and may pass a null item.
     */
    override fun onIndex(index: Int) {
        val clickListener = this.mClickListener
        val positionItem = mItem
        if (clickListener != null) {
            clickListener.invoke(positionItem)
        }
    }
}
