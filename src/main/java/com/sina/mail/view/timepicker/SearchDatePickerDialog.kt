/*
 * A bottom-sheet dialog fragment shows a picker view loaded with candidate timestamps: the
 * supplied selectedDates, or only the current time when none are given. The "filterYear" argument
 * sets yearOnly, and the "currentDate" argument sets the initial selection when dates are
 * supplied. Cancel and dismiss both notify the listener before the base class handles them. The
 * confirm and cancel buttons get click listeners carrying codes 7 and 6.
 */
package com.sina.mail.view.timepicker

import android.annotation.SuppressLint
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
import app.common.dialog.DialogHelper
import com.sina.lib.common.ext.ShapeStyle
import com.sina.lib.common.ext.applyShape
import com.sina.mail.databinding.DialogSearchTimePickerBinding
import com.sina.mail.free.R
import app.listeners.DialogClickListener
import app.listeners.DismissClickListener
import java.util.Calendar

class SearchDatePickerDialog : BaseDialogFragment() {

    class PickerDialogState : DialogHelper()

    /**
     * Receives dismiss() from both the cancel and the dismiss paths.
     */
    var listener: SelectionListener? = null
    /**
     * When this is null or empty, the picker is filled with the current time only.
     */
    var selectedDates: List<Long>? = null
    /**
     * Assigned in onCreateView; later code dereferences it with !!, so it must not be read before
     * the view exists.
     */
    var binding: DialogSearchTimePickerBinding? = null

    override fun onCancel(dialog: DialogInterface) {
        listener?.dismiss()
        super.onCancel(dialog)
    }

    override fun dismiss() {
        listener?.dismiss()
        super.dismiss()
    }

    override fun onStart() {
        setDimAmount(0.50f)
        super.onStart()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Returns a bottom sheet instead of a plain dialog, built with this fragment's theme.
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = DialogSearchTimePickerBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the top corners are rounded, because the sheet sits against the bottom edge of the
        // screen.
        val corner = requireContext().resources.getDimension(R.dimen.dialogCornerRadius)
        view.applyShape(
            ShapeStyle(
                ShapeAppearanceModel.Builder()
                    .setTopLeftCorner(CornerFamily.ROUNDED, corner)
                    .setTopRightCorner(CornerFamily.ROUNDED, corner)
                    .build(),
                fillColorRes = R.color.time_picker_dialog_bg,
                elevation = requireContext().resources.getDimension(R.dimen.elevation_medium)
            )
        )
        expandBottomSheet()
        if (selectedDates.isNullOrEmpty()) {
            // Without preset dates only today is offered
            val pickerBinding = binding!!
            val dates = listOf(System.currentTimeMillis())
            val filterYear = requireArgs().getBoolean("filterYear")
            val pickView = pickerBinding.pickView
            // Clearing before addAll replaces the view's timestamp list instead of appending to
            // entries it already holds.
            pickView.timestamps.clear()
            pickView.timestamps.addAll(dates)
            pickView.yearOnly = filterYear
            // The refresh runs after both the timestamps and yearOnly are set, so it sees the new
            // values.
            pickView.refreshSelection()
            binding!!.pickView.selectTime = System.currentTimeMillis()
        } else {
            val pickerBinding = binding!!
            val dates = selectedDates!!
            val filterYear = requireArgs().getBoolean("filterYear")
            val pickView = pickerBinding.pickView
            pickView.timestamps.clear()
            pickView.timestamps.addAll(dates)
            pickView.yearOnly = filterYear
            pickView.refreshSelection()
            // If "currentDate" is absent, Bundle.getLong returns 0, which selects the epoch.
            binding!!.pickView.selectTime = requireArgs().getLong("currentDate")
        }
        val currentDate = requireArgs().getLong("currentDate")
        Calendar.getInstance().timeInMillis = currentDate
        // The confirm button goes through DialogClickListener and the cancel button through
        // DismissClickListener, each given this fragment and its own code.
        binding!!.confirm.setOnClickListener(DialogClickListener(this, 7))
        binding!!.cancel.setOnClickListener(DismissClickListener(this, 6))
    }


    companion object {
        const val DEFAULT_POSITION = 0

    }


    /**
     * Callback for the dialog's outcome: onSelected carries three Long values and a date string,
     * and dismiss is invoked whenever the dialog is cancelled or dismissed.
     */
    interface SelectionListener {

        fun onSelected(
            position: Long,
            minutesFromMidnight: Long,
            year: Long,
            dateString: String
        )

        fun dismiss()

    }

}
