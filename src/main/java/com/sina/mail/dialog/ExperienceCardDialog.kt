/*
 * A non-cancelable card dialog with a transparent window background and two clickable images, a
 * background and a close button. Each image is wired to its own listener, which receives this
 * fragment. The two nullable callbacks are public JVM fields that are set from outside; nothing in
 * this class calls them.
 */
package com.sina.mail.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.app.AppCompatDialog

import app.dialog.listener.ExperienceCardFirstClickListener
import app.dialog.listener.ExperienceCardSecondClickListener
import com.sina.lib.common.dialog.BaseDialogFragment
import com.sina.mail.free.R

class ExperienceCardDialog : BaseDialogFragment(){

    // 两个回调函数
    @JvmField var bgClickCallback: (() -> Unit)? = null
    @JvmField var closeCallback: (() -> Unit)? = null

    companion object {
        const val DEFAULT_INT = 0
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog  = AppCompatDialog(context, R.style.AppThemeOverlay_Dialog_Alert)
        applyRoundedBackground(dialog)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) // 确保背景透明
        // The back press and outside touches do not close the dialog, so closing it depends on
        // code such as the click listeners.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)

        val view = inflater.inflate(R.layout.layout_experience_card_dailog, container, false)

        // 两个按钮的点击事件
        view.findViewById<ImageView>(R.id.experienceClose)!!.setOnClickListener(
            ExperienceCardSecondClickListener(this)
        )

        view.findViewById<ImageView>(R.id.experienceBg)!!.setOnClickListener(
            ExperienceCardFirstClickListener(this)
        )

        return view
    }
}
