/*
 * Shows read-trace settings in a bottom sheet with rounded top corners, filled from the fragment's
 * arguments and reported back on dismiss. The arguments "open", "traceNum", "netDiskOpen" and
 * "notification" set the three switches and the quota tip. When "open" is false, only the first
 * group is shown. The binding exists only between onCreateView and onDestroyView. If the dialog is
 * dismissed while the view exists, onDismissCallback receives the three switch states.
 */
package com.sina.mail.controller.compose

import android.app.Dialog
import android.content.DialogInterface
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
import com.sina.mail.databinding.DialogReadTraceVipBinding
import com.sina.mail.free.R
import app.binding.DispatchClickListener

class ReadTraceVipDialog : BaseDialogFragment() {

    /**
     * onCreateView sets this and onDestroyView clears it, so other code reads it with ?. or after
     * the view is created.
     */
    private var binding: DialogReadTraceVipBinding? = null

    /**
     * Called with the states of switchOne, switchTwo and switchThree, in
     * that order.
     */
    var onDismissCallback: ((open: Boolean,netDiskOpen: Boolean, notification: Boolean) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Returning a BottomSheetDialog makes this fragment appear as a bottom sheet that uses the
        // fragment's theme.
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogReadTraceVipBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Both the callback and super.onDismiss run only while binding is non-null.
        binding?.let {
            this@ReadTraceVipDialog.onDismissCallback?.invoke(
                it.switchOne.isChecked,
                it.switchTwo.isChecked,
                it.switchThree.isChecked
            )
            super.onDismiss(dialog)
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val radius = resources.getDimension(R.dimen.dialogCornerRadius)

        // Only the two top corners are rounded, each by the dialogCornerRadius dimension.
        val shapeAppearanceModel = ShapeAppearanceModel.Builder()
            .setTopLeftCorner(CornerFamily.ROUNDED, radius)
            .setTopRightCorner(CornerFamily.ROUNDED, radius)
            .build()

        view.applyShape(
            ShapeStyle(
                shapeAppearanceModel,
                R.color.time_picker_dialog_bg,
                elevation = resources.getDimension(R.dimen.elevation_medium)
            )
        )

        binding?.run {


            val open = requestArgs().getBoolean("open", false)
            switchOne.isChecked = open

            // When "traceNum" is absent it defaults to 30, so the tip is formatted with 30.
            descriptionText.text = requireContext().getString(R.string.trace_quota_num_tip, requestArgs().getInt("traceNum", 30))


            // This reads "open" with the same default used for switchOne, so the visible group
            // matches switchOne's starting state. True hides groupFirst, shows groupSecond and
            // restores switchTwo and switchThree.
            if (requestArgs().getBoolean("open",false)){
                groupFirst.visibility = View.GONE
                groupSecond.visibility = View.VISIBLE

                val netDiskOpen = requestArgs().getBoolean("netDiskOpen", false)
                switchTwo.isChecked = netDiskOpen

                val notification = requestArgs().getBoolean("notification", false)
                switchThree.isChecked = notification

            }else{
                // On this path the "netDiskOpen" and "notification" arguments are not read, so
                // switchTwo and switchThree keep their layout defaults.
                groupFirst.visibility = View.VISIBLE
                groupSecond.visibility = View.GONE
            }

            // The listener gets this dialog, the binding and kind 1.
            switchOne.setOnClickListener(DispatchClickListener(this@ReadTraceVipDialog, this, 1))
        }
    }
}
