/*
 * Base for the library's dialog fragments. Settings live in an arguments Bundle that requireArgs
 * creates on first use, and a DialogBuilder's apply writes the tag and copies the dismiss and
 * cancel listeners onto a fragment. onCancel and onDismiss run the framework behavior first, then
 * those listeners. The other helpers adjust the Dialog once it exists: bottom-sheet state, dim
 * amount and a rounded surface background.
 */
package com.sina.lib.common.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.sina.lib.common.R
import com.sina.lib.common.ext.resolveAttrResId

private const val KEY_FTAG = "fTag"

abstract class BaseDialogFragment: AppCompatDialogFragment() {

    abstract class DialogBuilder<T: BaseDialogFragment>(
        val fTag: String) {

        init {
            // An empty tag makes the constructor throw IllegalArgumentException.
            require(fTag.isNotEmpty()) { "fTag cannot be empty" }
        }

        val fragmentTag: String
            get() = fTag

        var dismissListener: ((BaseDialogFragment)->Unit)? = null
        var cancelListener: ((BaseDialogFragment)->Unit)? = null
        var onDismiss by ::dismissListener
        var dismissCallback by ::dismissListener

        /**
         * 将一些常用属性添入
         */
        fun buildTo(context: Context, dialog: T) = apply(context, dialog)

        /**
         * Listeners are copied by reference when this runs, so later changes on the builder do not
         * reach the fragment.
         */
        open fun apply(context: Context, dialog: T) {
            val args = dialog.requireArgs()
            args.putString(KEY_FTAG, fTag)
            dialog.dismissListener = this.dismissListener
            dialog.cancelListener = this.cancelListener
        }
    }

    /**
     * "" until a builder's apply has stored the tag.
     */
    val fTag: String
        get() = requireArgs().getString(KEY_FTAG, "")

    /**
     * Plain fields, not kept in the arguments, so a fragment the framework recreates starts
     * without them.
     */
    var dismissListener: ((BaseDialogFragment)->Unit)? = null
    var cancelListener: ((BaseDialogFragment)->Unit)? = null

    fun requestArgs(): Bundle = requireArgs()

    /** The arguments, under the property name some screens read. */
    val requestArgs: Bundle get() = requireArgs()

    fun ensureArguments(): Bundle = requireArgs()

    /** Opens a bottom-sheet dialog fully, not at its peek height. */
    fun expandBottomSheet() {
        (dialog as? com.google.android.material.bottomsheet.BottomSheetDialog)?.behavior?.state =
            com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * The first call attaches a new empty Bundle as the arguments; later calls return that same
     * Bundle, so values put into it stay.
     */
    fun requireArgs(): Bundle {
        return arguments ?: Bundle().also {
            arguments = it
        }
    }

    /**
     * Opens a bottom-sheet dialog expanded and keeps it there: [ForbidBehaviorCallback] snaps a
     * collapse ([expandOnCollapse]) or a drag ([expandOnDrag]) back to expanded. Other dialogs are
     * left alone.
     */
    fun forbidBehavior(expandOnCollapse: Boolean, expandOnDrag: Boolean) {
        // Only a BottomSheetDialog has a behavior; any other dialog, or no dialog yet, returns
        // here.
        val sheetDialog = dialog as? BottomSheetDialog ?: return
        val behavior = sheetDialog.behavior
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // Each call registers one more callback on the behavior.
        behavior.addBottomSheetCallback(ForbidBehaviorCallback(expandOnCollapse, behavior, expandOnDrag, this))
    }

    fun setDimAmount(dimAmount: Float){
        // Before the Dialog or its window exists the block is skipped; assigning attributes back
        // makes the window apply the new dim. Exceptions are printed, not rethrown.
        try {
            dialog?.window?.run {
                val layoutParams = attributes
                layoutParams.dimAmount = dimAmount
                attributes = layoutParams
            }
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        // The framework handling runs first, then the listener, which receives this fragment.
        super.onCancel(dialog)
        cancelListener?.invoke(this)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.invoke(this)
    }

    /**
     * Needs an attached fragment because requireContext throws otherwise. The corner radius comes
     * from dialogCornerRadius and the fill from the theme's colorSurface, and the elevation
     * overlay is initialized before the elevation is set.
     */
    fun applyRoundedBackground(dialog: Dialog) {
        val background = MaterialShapeDrawable().apply {
            val radius = requireContext().resources.getDimension(R.dimen.dialogCornerRadius)
            shapeAppearanceModel = ShapeAppearanceModel.Builder()
                .setAllCorners(CornerFamily.ROUNDED, radius)
                .build()
            fillColor = ContextCompat.getColorStateList(requireContext(),
                requireContext().theme.resolveAttrResId(R.attr.colorSurface))
            initializeElevationOverlay(context)
            elevation = requireContext().resources.getDimension(R.dimen.elevation_large)
        }
        dialog.window?.setBackgroundDrawable(background)
    }
}
