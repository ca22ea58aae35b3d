/*
 * A bottom-anchored dialog fragment that shows a title and an undo button and closes itself after
 * five seconds. A Presenter, also exposed as Launcher, Type and Helper, reuses the fragment found
 * under the fixed tag or creates one, writes the builder's title into the arguments, copies its
 * callback and then shows it. onViewCreated reads that title and schedules the timed dismiss on
 * the handler, and onDismiss cancels that pending dismiss so it cannot fire later.
 */
package com.sina.mail.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity

import app.common.dialog.DialogHelper
import app.dialog.listener.DeleteUndoClickListener
import app.dialog.listener.DismissRunnable
import com.sina.lib.common.dialog.BaseDialogFragment
import com.sina.mail.MailApp
import com.sina.mail.R as MailR
import com.sina.mail.free.R

class DeleteUndoDialog : BaseDialogFragment() {

    companion object {
        const val DEFAULT_INT = 0
    }

    /**
     * Bound to the looper of the thread that creates the fragment; if that thread has none, the
     * handler is null and neither the timed dismiss nor its cancel happens.
     */
    private var handler = Looper.myLooper()?.let { Handler(it) }
    var callback: ((String) -> Unit)? = null // 回调函数
    private val dismissRunnable: Runnable = DismissRunnable(this)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog  = AppCompatDialog(context, R.style.AppThemeOverlay_Dialog)
        applyRoundedBackground(dialog)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_delete_undo_dialog, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Cancels the pending five-second dismiss so it does not run against a dialog that is
        // already closed or has been reused.
        handler?.removeCallbacks(dismissRunnable)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            val params = it.attributes
            params.x = 0
            // 62dp 转为像素，四舍五入，结果不为 0
            val context = MailApp.getInstance()
            var offset = 0
            if (62f != 0f) {
                val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 62f, context.resources.displayMetrics)
                // Rounds half away from zero: at density 2.0 the 124 px result stays 124, and at
                // density 0.75 the 46.5 px result becomes 47.
                offset = (if (px >= 0f) px + 0.5f else px - 0.5f).toInt()
                if (offset == 0) {
                    offset = if (62f > 0f) 1 else -1
                }
            }
            // With gravity set to BOTTOM below, this offset is measured up from the bottom edge of
            // the screen.
            params.y = offset
            it.attributes = params
            it.setGravity(Gravity.BOTTOM)
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing k_title shows an empty string.
        view.findViewById<AppCompatTextView>(MailR.id.deleteUndoDesc)!!.text = requestArgs().getString("k_title") ?: ""
        // 按钮点击事件
        view.findViewById<AppCompatButton>(MailR.id.deleteUndoBt)!!.setOnClickListener(
            DeleteUndoClickListener(this)
        )
        //5s消失
        (handler)?.postDelayed(dismissRunnable,5000)
    }

    // The presenter under the other names the screens give it.
    class Launcher : Presenter()
    class Type : Presenter()
    class Helper : Presenter()

    open class Presenter : DialogHelper() {

        fun show(context: FragmentActivity, builder: Builder) : DeleteUndoDialog {
            val dialog = findDialog("F_DELETE_UNDO_TAG") as? DeleteUndoDialog
                ?: DeleteUndoDialog()

            // The title is written both before and after builder.apply, so whatever apply does to
            // the arguments, the dialog ends up with the builder's title.
            dialog.requestArgs().putString("k_title", builder.title)
            builder.apply(context, dialog)

            dialog.requestArgs().putString("k_title", builder.title)
            dialog.callback = builder.callback

            // Uses the same tag as the lookup above, so a later show finds and reuses this
            // instance.
            showDialog(dialog, context.supportFragmentManager, "F_DELETE_UNDO_TAG")

            return dialog
        }
    }

    class Builder(fTag: String = "F_DELETE_UNDO_TAG") : BaseDialogFragment.DialogBuilder<DeleteUndoDialog>(fTag) {
        var title = ""
        var callback: ((String) -> Unit)? = null // 回调函数
    }
}
