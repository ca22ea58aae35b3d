/*
 * Turns a ConstraintLayout Layer into a single-choice group over its referenced MaterialButtons.
 * After each layout pass, the referenced ids are resolved into cached views. Each button gets this
 * helper as its click listener and is synced to checkedId. Clicking an unchecked button updates
 * every cached button and then notifies onCheckedChangeListener, while setCheckedId updates
 * without notifying. checkedId survives recreation through SaveState.
 */
package com.sina.lib.common.widget

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.helper.widget.Layer
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import com.google.android.material.button.MaterialButton
import com.sina.lib.common.ext.setCheckedSilently

/**
 * A [Layer] whose referenced [MaterialButton]s behave like a radio group: only the button whose id
 * equals the checked id is checked.
 */
class RadioGroupConstraintHelper : Layer, View.OnClickListener {

    /**
     * Views resolved from the helper's referenced ids, in the same order. An entry is null when
     * the parent has no view with that id.
     */
    var views: Array<View?>? = null
    /**
     * Stays -1 until a selection is made. The private setter routes changes through
     * updateCheckedState.
     */
    var checkedId = -1
        private set
    var onCheckedChangeListener: ((checkedId: Int) -> Unit)? = null
    var parentLayout: ConstraintLayout? = null
    /**
     * Style resource ids are applied only when both of these differ from -1.
     */
    var uncheckedTextAppearance = -1
    var checkedTextAppearance = -1

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )


    override fun init(attrs: AttributeSet?) {
        super.init(attrs)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The cast throws if the parent is not a ConstraintLayout. reCacheViews returns early
        // until this is set.
        parentLayout = parent as ConstraintLayout
    }

    /**
     * A click on an already checked button does nothing, so it cannot be unchecked. The listener
     * runs after all button states are updated.
     */
    override fun onClick(v: View?) {
        if (v is MaterialButton) {
            if (!v.isChecked) {
                updateCheckedState(v.id)
                onCheckedChangeListener?.invoke(v.id)
            }
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is SaveState) {
            super.onRestoreInstanceState(state.superState)
            // If views are not cached yet, only the id is stored. reCacheViews applies it to the
            // buttons later.
            setCheckedId(state.checkedId)
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        return SaveState(checkedId, superState)
    }

    /**
     * Returns early while detached or with no references. Rebuilds only when the cache is missing
     * or its size differs from mCount. Other buttons keep their earlier listener and state.
     */
    fun reCacheViews() {
        val parentLayout = parentLayout ?: return
        val count = mCount
        if (count == 0) return

        if (views == null || views!!.size != count) {
            val views = arrayOfNulls<View>(count)
            for (i in 0 until count) {
                val view = parentLayout.getViewById(mIds[i])
                if (view is MaterialButton) {
                    view.setOnClickListener(this)
                    updateButtonState(view, view.id == checkedId)
                }
                views[i] = view
            }
            this.views = views
        }
    }


    /**
     * Programmatic selection: the buttons are updated but onCheckedChangeListener is not called.
     */
    fun setCheckedId(checkedId: Int) {
        updateCheckedState(checkedId)
    }

    /**
     * Only cached views are touched. Passing an id that no button has leaves every button
     * unchecked.
     */
    private fun updateCheckedState(checkedId: Int) {
        this.checkedId = checkedId
        views?.forEach { view ->
            val checked = view?.id == checkedId
            if (view is MaterialButton) {
                updateButtonState(view, checked)
            }
        }
    }

    private fun updateButtonState(button: MaterialButton, checked: Boolean) {
        // Returns early when the button is already in the wanted state, so the text appearance is
        // applied only on a change.
        if (button.isChecked == checked) return
        if (checked) {
            button.setCheckedSilently(true)
        } else {
            button.setCheckedSilently(false)
        }
        if (uncheckedTextAppearance != -1 && checkedTextAppearance != -1) {
            TextViewCompat.setTextAppearance(button, if (checked) checkedTextAppearance else uncheckedTextAppearance)
        }
    }

    /**
     * ConstraintLayout calls this after layout, when referenced ids can be resolved into views.
     */
    override fun updatePostLayout(container: ConstraintLayout?) {
        super.updatePostLayout(container)
        reCacheViews()
    }

    /**
     * Stores checkedId after the superclass state. The parcel constructor reads in the same order,
     * super first and then the int.
     */
    class SaveState : BaseSavedState {
        val checkedId: Int

        constructor(checkedId: Int, superState: Parcelable?) : super(superState) {
            this.checkedId = checkedId
        }

        constructor(source: Parcel) : super(source) {
            checkedId = source.readInt()
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            dest.writeInt(checkedId)
        }

        companion object {
            /**
             * JvmField exposes CREATOR as a static field, which Parcelable lookup requires.
             */
            @JvmField
            val CREATOR = SaveStateCreator()
        }

        class SaveStateCreator : Parcelable.Creator<SaveState> {
            override fun createFromParcel(source: Parcel): SaveState {
                return SaveState(source)
            }

            override fun newArray(size: Int): Array<SaveState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
