/*
 * A bottom-sheet dialog fragment whose top corners are rounded and whose three controls all close
 * it. The binding is inflated in onCreateView and kept until onDestroyView. onViewCreated styles
 * the root view and wires the clicks. Only the confirm button runs the host-supplied callback, and
 * it does so before dismissing.
 */
package com.sina.mail.controller.compose

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import com.sina.lib.common.dialog.BaseDialogFragment
import com.sina.lib.common.ext.ShapeStyle
import com.sina.lib.common.ext.applyShape
import com.sina.mail.databinding.DialogReadTraceNotVipBinding
import com.sina.mail.free.R

class ReadTraceNotVipDialog() : BaseDialogFragment() {

    companion object {
        const val INITIAL_STATE = 0
    }

    /**
     * Non-null only between onCreateView and onDestroyView, so clicks are wired only while a view
     * exists.
     */
    var rootBinding: DialogReadTraceNotVipBinding? = null

    /**
     * Set by the host before the dialog is shown; when null, confirm only dismisses.
     */
    var callback: (()-> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Passing the fragment's theme lets the returned BottomSheetDialog host the inflated view
        // as a sheet.
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return DialogReadTraceNotVipBinding.inflate(inflater, container, false).also {
            rootBinding = it
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        rootBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the top corners get this radius, so the sheet's bottom edge stays square.
        val dimen = requireContext().resources.getDimension(R.dimen.dialogCornerRadius)

        val shapeAppearanceModel = ShapeAppearanceModel.Builder()
            .setTopLeftCorner(CornerFamily.ROUNDED, dimen)
            .setTopRightCorner(CornerFamily.ROUNDED, dimen)
            .build()

        view.applyShape(ShapeStyle(
            shapeAppearanceModel,
            fillColorRes = R.color.time_picker_dialog_bg,
            elevation = requireContext().resources.getDimension(R.dimen.elevation_medium)
        ))

        rootBinding?.run {

            // A tap has already toggled the switch on, so it is forced back to unchecked before
            // closing.
            this.readTraceSwitch.setOnClickListener {
                // 非会员无法开启，恢复开关状态
                readTraceSwitch.isChecked = false
                dismiss()
            }

            this.cancelButton.setOnClickListener {
                dismiss()
            }

            this.confirmButton.setOnClickListener {
                callback?.invoke()
                dismiss()
            }
        }
    }
}
