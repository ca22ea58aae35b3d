/*
 * Hosts a DateTimePickerView in a bottom sheet and shows the picked time, formatted as "yyyy-MM-dd
 * HH:mm", above it. onCreateView inflates the layout and keeps its binding. onViewCreated reads
 * the arguments, sets up the picker and wires the buttons. onDestroyView drops the binding.
 */
package com.sina.mail.view.timepicker

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.navigation.DispatchingClickListener
import app.common.dialog.DialogHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.sina.lib.common.dialog.BaseDialogFragment
import com.sina.mail.controller.applocker.ClickDispatcher
import com.sina.mail.controller.compose.ComposeConfirmClickListener
import com.sina.mail.databinding.LayoutDatePickerDialogBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Bottom-sheet picker of the time a mail is sent at. The arguments hold "currentDate" (the time
 * shown first) and "sendTimeExists" (a time is set already, so cancelling clears it).
 */
class DatePickerDialog : BaseDialogFragment() {

    class Helper : DialogHelper()

    /**
     * Implementers need only onDateSelected and onDateCleared, because onConfirm and onCancel
     * forward to them by default.
     */
    interface ConfirmCallback {
        fun onDateSelected(calendar: Calendar)

        fun onDateCleared()

        fun onConfirm(calendar: Calendar) = onDateSelected(calendar)

        fun onCancel() = onDateCleared()
    }

    var callback: ConfirmCallback? = null
    /**
     * Both callbacks are delegated to the base class's listener properties, so reading or setting
     * them goes straight to those properties.
     */
    var dismissCallback by ::dismissListener
    var cancelCallback by ::cancelListener
    /**
     * This is non-null only between onCreateView and onDestroyView.
     */
    var binding: LayoutDatePickerDialogBinding? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = BottomSheetDialog(requireContext(), theme)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = LayoutDatePickerDialogBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This relies on onCreateView having set the binding, which the fragment lifecycle runs
        // first.
        val binding = binding!!
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        binding.pickView.setOnSelectedDateChangedListener { binding.selectedText.text = format.format(it.time) }
        // No time earlier than now can be picked.
        binding.pickView.setStartDate(Calendar.getInstance())
        // "currentDate" is read as epoch milliseconds; an absent key reads as 0.
        binding.pickView.setSelectedDate(Calendar.getInstance().apply { timeInMillis = requireArgs().getLong("currentDate") })
        val sendTimeExists = requireArgs().getBoolean("sendTimeExists")
        binding.titleText.text = "定时发送"
        binding.confirmText.text = "确定"
        binding.cancelText.text = if (sendTimeExists) "取消定时" else "取消"
        binding.selectedText.isVisible = true
        binding.confirmText.setOnClickListener(ComposeConfirmClickListener(this, 7))
        // Cancelling uses a different handler when a send time is already set, matching the label
        // chosen above.
        binding.cancelText.setOnClickListener(if (sendTimeExists) ClickDispatcher(this, 5) else DispatchingClickListener(this, 8))
    }

    override fun onDestroyView() {
        // The binding is cleared so the fragment holds no views after they are destroyed.
        binding = null
        super.onDestroyView()
    }
}
