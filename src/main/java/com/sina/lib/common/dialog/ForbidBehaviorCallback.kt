/*
 * Bottom-sheet callback registered by forbidBehavior. Depending on its two flags, it pushes a
 * collapsed or dragging sheet back to expanded. A hidden sheet cancels the fragment's Dialog.
 */
package com.sina.lib.common.dialog

import android.app.Dialog
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

class ForbidBehaviorCallback(
    val expandOnCollapse: Boolean,
    val behavior: BottomSheetBehavior<FrameLayout>,
    val expandOnDrag: Boolean,
    val fragment: BaseDialogFragment
): BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (expandOnCollapse && newState == BottomSheetBehavior.STATE_COLLAPSED) {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        if (expandOnDrag && newState == BottomSheetBehavior.STATE_DRAGGING) {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        // Cancel rather than dismiss, so BaseDialogFragment.onCancel and its cancelListener run as
        // well as the dismiss handling.
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            val dialog: Dialog? = fragment.dialog
            dialog?.cancel()
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {

    }
}
