/*
 * Shows a modal progress dialog that plays a Lottie animation in one of three modes (loading,
 * upload or download), picked by the "type" argument, with an optional tips line below it.
 * Launcher finds an existing dialog by tag or creates one, applies the Builder settings and shows
 * it. The fragment arguments hold "type", "tips" and "progressTips", so these values are stored
 * even before the view exists and are applied once onViewCreated runs. setResult records a pending
 * outcome and drives the animation, and onAnimationEnd then dismisses the dialog and runs the
 * stored callback.
 */
package com.sina.lib.common.dialog

import android.animation.Animator
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import app.common.dialog.DialogHelper
import app.widget.anim.LottieController
import app.widget.anim.LottieStateMachine
import app.widget.anim.LottieTint
import com.sina.lib.common.ext.resolveAttrResId
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback
import com.sina.lib.common.R
import com.sina.lib.common.widget.lottie.SimpleDownloadStateLottieHelper
import com.sina.lib.common.widget.lottie.SimpleLoadingStateLottieHelper
import com.sina.lib.common.widget.lottie.SimpleUploadStateLottieHelper

class LottieProgressDialog : BaseDialogFragment(), Animator.AnimatorListener {

    /**
     * Assigned in onViewCreated and null before then, so callers reach it through safe casts.
     */
    var helper: LottieStateMachine? = null

    // 0: no pending result, 1: success pending, 2: failure pending
    var resultState = 0
    /**
     * Stored by setResult and run at most once per result, after dismissal, from onAnimationEnd.
     */
    var successCallback: ((LottieProgressDialog) -> Unit)? = null
    var failCallback: ((LottieProgressDialog) -> Unit)? = null

    /**
     * Defaults to 0 (loading); any value outside 0..2 makes onViewCreated throw.
     */
    val type: Int
        get() = requestArgs().getInt("type", 0)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AppCompatDialog(context, R.style.AppThemeOverlay_Dialog_Loading)
        applyRoundedBackground(dialog)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.layout_lottie_progress_dialog, container, false)
    }

    override fun onDestroyView() {
        // Removes the listener added in onViewCreated, so animation events stop reaching this
        // fragment once its view is torn down.
        view?.findViewById<LottieAnimationView>(R.id.lavLottiePdBar)?.removeAnimatorListener(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The three helpers share the same LottieAnimationView; type decides which state animation
        // it plays.
        helper = when (type) {
            0 -> SimpleLoadingStateLottieHelper(requireView().findViewById(R.id.lavLottiePdBar)!!)
            1 -> SimpleUploadStateLottieHelper(requireView().findViewById(R.id.lavLottiePdBar)!!)
            2 -> SimpleDownloadStateLottieHelper(requireView().findViewById(R.id.lavLottiePdBar)!!)
            else -> throw IllegalArgumentException("Wrong type")
        }
        // For example, at density 2.75 this gives 2.75 + 0.5 = 3.25, which truncates to 3 px.
        val padding = 1.dpToPx(view.context)
        requireView().findViewById<LottieAnimationView>(R.id.lavLottiePdBar)!!.setPaddingRelative(padding, padding, padding, padding)
        requireView().findViewById<LottieAnimationView>(R.id.lavLottiePdBar)!!.addAnimatorListener(this)

        // Tint the animation layers with the theme's colours
        val context = requireContext()
        val lottie = LottieTint.LottieDelegate(requireView().findViewById<LottieAnimationView>(R.id.lavLottiePdBar)!!)
        val primaryColor = ContextCompat.getColor(context, context.theme.resolveAttrResId(R.attr.colorPrimary))
        val surfaceColor = ContextCompat.getColor(context, context.theme.resolveAttrResId(R.attr.colorSurface))
        val errorColor = ContextCompat.getColor(context, context.theme.resolveAttrResId(R.attr.colorError))
        val primaryCallback = LottieValueCallback<Int>(primaryColor)
        val surfaceCallback = LottieValueCallback<Int>(surfaceColor)
        val errorCallback = LottieValueCallback<Int>(errorColor)
        // Foreground takes primary on both fill and stroke, Background takes surface on fill only,
        // and Foreground_Error takes the error colour on fill and stroke.
        lottie.addValueCallback(KeyPath("Foreground", "**"), LottieProperty.COLOR, primaryCallback)
        lottie.addValueCallback(KeyPath("Foreground", "**"), LottieProperty.STROKE_COLOR, primaryCallback)
        lottie.addValueCallback(KeyPath("Background", "**"), LottieProperty.COLOR, surfaceCallback)
        lottie.addValueCallback(KeyPath("Foreground_Error", "**"), LottieProperty.COLOR, errorCallback)
        lottie.addValueCallback(KeyPath("Foreground_Error", "**"), LottieProperty.STROKE_COLOR, errorCallback)
        // Tips set before the view existed were only written to the arguments, so they are applied
        // here.
        refreshTips()
    }

    /**
     * Lazy because a context is only available once attached: 82dp when there are no tips, 112dp
     * when there are.
     */
    private val noTipsMinSize by lazy { 82.dpToPx(requireContext()) }
    private val withTipsMinSize by lazy { 112.dpToPx(requireContext()) }

    fun setTips(value: String) {
        requestArgs().putString("tips", value)
        refreshTips()
    }

    /**
     * Chooses the text in priority order: a non-empty "tips" argument, then the "progressTips"
     * string resource formatted with the helper's progress (only when the helper is a
     * LottieController), then empty. Empty text hides the label and shrinks the container.
     */
    fun refreshTips() {
        val helper = helper
        val tips = if (requestArgs().getString("tips", "").isNotEmpty()) {
            requestArgs().getString("tips", "")
        } else if (requestArgs().getInt("progressTips", 0) != 0 && helper is LottieController) {
            // Falls back to empty while the fragment is detached and has no context.
            context?.getString(requestArgs().getInt("progressTips", 0), helper.progress) ?: ""
        } else ""
        view?.findViewById<AppCompatTextView>(R.id.tvLottiePdTips)?.apply {
            visibility = if (tips.isNotEmpty()) View.VISIBLE else View.GONE
            text = tips
        }
        view?.findViewById<LinearLayout>(R.id.lottiePbContainer)?.apply {
            val minSize = if (tips.isEmpty()) noTipsMinSize else withTipsMinSize
            // Only width is compared, but height is always set alongside it, so the two stay
            // equal.
            if (minimumWidth != minSize) {
                minimumWidth = minSize
                minimumHeight = minSize
            }
        }
    }

    @JvmOverloads
    fun setResult(isSuccess: Boolean, tips: String? = null, callback: ((LottieProgressDialog) -> Unit)? = null) {
        tips?.let { setTips(it) }
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            if (isSuccess) {
                resultState = 1
                successCallback = callback
                (helper as? LottieController)?.setPlaying(true)
            } else {
                resultState = 2
                failCallback = callback
                (helper as? LottieController)?.setReversed(true)
            }
        } else {
            dismissAllowingStateLoss()
            callback?.invoke(this)
        }
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        // With resultState 0 nothing happens, so ordinary animation ends do not close the dialog.
        when (resultState) {
            1 -> {
                // Reset before dismissing, so a later end event cannot invoke the callback a
                // second time.
                resultState = 0
                dismissAllowingStateLoss()
                successCallback?.invoke(this)
            }
            2 -> {
                resultState = 0
                dismissAllowingStateLoss()
                failCallback?.invoke(this)
            }
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }

    class Launcher : DialogHelper() {
        fun show(context: AppCompatActivity, builder: Builder): LottieProgressDialog {
            val type = builder.type
            // A reused dialog keeps its original type, because "type" is written only for a new
            // instance. Its refreshTips call has no view yet and only reads the arguments.
            val dialog = findDialog(builder.fTag) as? LottieProgressDialog ?: LottieProgressDialog().apply {
                requestArgs().putInt("type", type)
                refreshTips()
            }
            builder.apply(context, dialog)
            // A literal tips string beats tipsRes, and tipsRes 0 leaves the text empty.
            val text = when {
                builder.tips.isNotEmpty() -> builder.tips
                builder.tipsRes > 0 -> context.getString(builder.tipsRes)
                else -> ""
            }
            dialog.setTips(text)
            // Clears any progress-format tips left over from an earlier show.
            dialog.requestArgs().putInt("progressTips", 0)
            dialog.isCancelable = builder.cancelable
            showDialog(dialog, context.supportFragmentManager, builder.fTag)
            return dialog
        }
    }

    /**
     * Holds the settings Launcher.show reads. Tips only need one of tips or tipsRes to be set.
     */
    class Builder(fTag: String) : BaseDialogFragment.DialogBuilder<LottieProgressDialog>(fTag) {
        var type: Int = 0
        @StringRes var tipsRes = 0
        var tips: String = ""
        var cancelable: Boolean = true
    }
}

// Converts dp to px, rounding away from zero and never yielding 0 for a non-zero value
private fun Int.dpToPx(context: Context): Int {
    val dp = toFloat()
    if (dp == 0f) return 0
    val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
    // Adds or subtracts 0.5 before truncating, so -1.2 px becomes -1.7, which truncates to -1.
    val rounded = (if (px >= 0f) px + 0.5f else px - 0.5f).toInt()
    // For example, 0.2 px rounds to 0 and is then raised to 1 because dp is positive.
    return if (rounded != 0) rounded else if (dp > 0f) 1 else -1
}
