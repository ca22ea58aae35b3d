/*
 * Shows an indeterminate circular progress bar with the please_wait_for_loading string in a dialog
 * using the plain dialog theme overlay. showContent decides whether that text is shown.
 */
package com.sina.lib.common.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatTextView
import com.sina.lib.common.R
import com.sina.lib.common.widget.CircleProgressBar

class BaseProgressDialog : BaseDialogFragment() {
    /**
     * Read only in onViewCreated, so it must be set before the view is created; false hides the
     * text.
     */
    var showContent = true

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AppCompatDialog(context, R.style.AppThemeOverlay_Dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.layout_page_progress_bar, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<AppCompatTextView>(R.id.tvPageProgressContent)?.visibility =
            if (showContent) View.VISIBLE else View.GONE
        view.findViewById<AppCompatTextView>(R.id.tvPageProgressContent)?.setText(R.string.please_wait_for_loading)
        view.findViewById<CircleProgressBar>(R.id.pbPageProgress)?.isIndeterminate = true
    }
}
