/*
 * Shows a non-cancelable sign-in result dialog whose content comes from a SignResultDialogBean
 * stored in the fragment arguments under "k_data_bean". onViewCreated attaches click listener
 * objects to the close icon, buttons, a title and the error image area, then calls update(), which
 * shows either the success layout or the error layout and fills it from the bean. SignInShower
 * either refreshes the dialog it already remembers or creates a new one, copies the builder's
 * callbacks onto it and shows it. It keeps a weak reference and tag that the dialog's dismiss
 * listener clears.
 */
package com.sina.mail.controller.taskcenter.helper

import android.app.Dialog
import android.os.Bundle
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.taskcenter.dialog.DialogHelper
import app.taskcenter.dialog.DismissClickListener
import app.taskcenter.dialog.ErrorButtonOneListener
import app.taskcenter.dialog.ErrorButtonTwoListener
import app.taskcenter.dialog.ErrorImgTitleListener
import app.taskcenter.dialog.SuccessButtonOneListener
import app.taskcenter.dialog.SuccessButtonTwoListener
import app.taskcenter.dialog.SuccessTitleThreeListener
import com.sina.lib.common.dialog.BaseDialogFragment
import com.sina.mail.free.R
import java.lang.ref.WeakReference

class SignInDialog : BaseDialogFragment() {

    /**
     * The four callbacks are exposed as plain Java fields and are assigned from the builder by
     * SignInShower.show; they stay null when the builder sets none.
     */
    @JvmField var onSuccessBtnOneListener: ((String, String, String, SignResultDialogBean) -> Unit)? = null
    @JvmField var onSuccessBtnTwoListener: ((String, String, String, SignResultDialogBean) -> Unit)? = null
    @JvmField var onErrorBtnOneListener: ((String, String, String, SignResultDialogBean) -> Unit)? = null
    @JvmField var onErrorBtnTwoListener: ((String, String, String, SignResultDialogBean) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AppCompatDialog(context, R.style.AppThemeOverlay_Dialog_Alert)
        applyRoundedBackground(dialog)
        return dialog
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.layout_sign_in_dialog, container, false)

    /**
     * Listeners are attached before update() runs, so the clickable views are wired even when
     * update() later hides them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<AppCompatImageView>(R.id.signInClose)!!
            .setOnClickListener(DismissClickListener(this))

        requireView().findViewById<AppCompatButton>(R.id.signInSuccessBtnOne)!!
            .setOnClickListener(SuccessButtonOneListener(this))

        requireView().findViewById<AppCompatButton>(R.id.signInSuccessBtnTwo)!!
            .setOnClickListener(SuccessButtonTwoListener(this))

        requireView().findViewById<AppCompatTextView>(R.id.signInSuccessTitleThree)!!
            .setOnClickListener(SuccessTitleThreeListener(this))


        requireView().findViewById<AppCompatButton>(R.id.signInErrorBtnOne)!!
            .setOnClickListener(ErrorButtonOneListener(this))

        requireView().findViewById<AppCompatButton>(R.id.signInErrorBtnTwo)!!
            .setOnClickListener(ErrorButtonTwoListener(this))

        requireView().findViewById<FrameLayout>(R.id.signInErrorIMLayout)!!
            .setOnClickListener(ErrorImgTitleListener(this))

        update()
    }


    //data bean
    val dataBean: SignResultDialogBean
        get() {
            // The bean is read again from the arguments on every access, so a bean replaced
            // through setDataBean is used by the next update(). The cast throws if the argument is
            // missing or is not a SignResultDialogBean.
            return requireArgs().getSerializable("k_data_bean") as SignResultDialogBean
        }


    /**
     * The text size and backgrounds are reset first because a reused dialog may still carry the
     * size or purchase-style background from an earlier bean.
     */
    fun update() {
        requireView().findViewById<AppCompatButton>(R.id.signInSuccessBtnOne)!!.setTextSize(TypedValue.COMPLEX_UNIT_SP,15f)
        requireView().findViewById<AppCompatButton>(R.id.signInSuccessBtnOne)!!.setBackgroundResource(R.drawable.bg_btn_sign_in_normal_gradient)
        requireView().findViewById<AppCompatButton>(R.id.signInSuccessBtnTwo)!!.setBackgroundResource(R.drawable.bg_btn_sign_in_normal_gradient)

        if (dataBean.success) {
            val signInSuccess = dataBean.successWindowSignIn
            // A success bean with a null successWindowSignIn falls through to the else branch,
            // which hides both layouts and leaves an empty dialog.
            if (dataBean.success && signInSuccess != null) {
                requireView().findViewById<LinearLayout>(R.id.signInSuccessLayout)!!.visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.signInErrorLayout)!!.visibility = View.GONE

                // Each optional text follows the same rule: a non-empty value is shown and set,
                // and an empty value hides the view.
                if (signInSuccess.titleOne.isNotEmpty()) {
                    requireView().findViewById<AppCompatTextView>(R.id.signInSuccessTitleOne)!!.visibility = View.VISIBLE
                    requireView().findViewById<AppCompatTextView>(R.id.signInSuccessTitleOne)!!.text = signInSuccess.titleOne
                } else {
                    requireView().findViewById<AppCompatTextView>(R.id.signInSuccessTitleOne)!!.visibility = View.GONE
                }

                if (signInSuccess.titleTwo.isNotEmpty()) {
                    requireView().findViewById<AppCompatTextView>(R.id.signInSuccessTitleTwo)!!.visibility = View.VISIBLE
                    requireView().findViewById<AppCompatTextView>(R.id.signInSuccessTitleTwo)!!.text = signInSuccess.titleTwo
                } else {
                    requireView().findViewById<AppCompatTextView>(R.id.signInSuccessTitleTwo)!!.visibility = View.GONE
                }

                if (signInSuccess.titleThree.isNotEmpty()) {
                    requireView().findViewById<AppCompatTextView>(R.id.signInSuccessTitleThree)!!.visibility = View.VISIBLE
                    requireView().findViewById<AppCompatTextView>(R.id.signInSuccessTitleThree)!!.text = signInSuccess.titleThree

                    //连续签到有额外积分奖励
                    if (signInSuccess.titleThree == "连续签到有额外积分奖励") {
                        context?.let {
                            val blackSpan = ForegroundColorSpan(ContextCompat.getColor(it, R.color.text_primary_color))

                            val enableString = SpannableString("连续签到有额外积分奖励")
                            enableString.setSpan(blackSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            requireView().findViewById<AppCompatTextView>(R.id.signInSuccessTitleThree)!!.setText(enableString)
                        }
                    }

                    //看视频再多签一次
                    if (signInSuccess.titleThree == "看视频再多签一次") {
                        // The span range 0 to 8 covers the whole eight-character string, so all of
                        // it gets the primary text color.
                        context?.let {
                            val blackSpan = ForegroundColorSpan(ContextCompat.getColor(it, R.color.text_primary_color))

                            val enableString = SpannableString("看视频再多签一次")
                            enableString.setSpan(blackSpan, 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            requireView().findViewById<AppCompatTextView>(R.id.signInSuccessTitleThree)!!.setText(enableString)
                        }
                    }

                } else {
                    requireView().findViewById<AppCompatTextView>(R.id.signInSuccessTitleThree)!!.visibility = View.GONE
                }

                if (signInSuccess.buttonOne.isNotEmpty()) {
                    requireView().findViewById<AppCompatButton>(R.id.signInSuccessBtnOne)!!.visibility = View.VISIBLE
                    // A size of 0f means no size was given, and the button keeps the 15sp set at
                    // the top of update().
                    if (signInSuccess.buttonOneSize!=0f) {
                        requireView().findViewById<AppCompatButton>(R.id.signInSuccessBtnOne)!!.setTextSize(TypedValue.COMPLEX_UNIT_SP,signInSuccess.buttonOneSize)
                    }

                    requireView().findViewById<AppCompatButton>(R.id.signInSuccessBtnOne)!!.text = signInSuccess.buttonOne
                    // When action1 is one of these three values, the first button gets the
                    // purchase gradient instead of the normal one. The same rule applies to the
                    // second button through action2.
                    if (dataBean.action1 == "action_f_plus_purchase" || dataBean.action1 == "102" || dataBean.action1 == "103") {
                        requireView().findViewById<AppCompatButton>(R.id.signInSuccessBtnOne)!!.setBackgroundResource(R.drawable.bg_btn_privacy_protocol_gradient)
                    }

                } else {
                    requireView().findViewById<AppCompatButton>(R.id.signInSuccessBtnOne)!!.visibility = View.GONE
                }

                if (signInSuccess.buttonTwo.isNotEmpty()) {
                    requireView().findViewById<AppCompatButton>(R.id.signInSuccessBtnTwo)!!.visibility = View.VISIBLE
                    requireView().findViewById<AppCompatButton>(R.id.signInSuccessBtnTwo)!!.text = signInSuccess.buttonTwo

                    if (dataBean.action2 == "action_f_plus_purchase" || dataBean.action2 == "102" || dataBean.action2 == "103") {
                        requireView().findViewById<AppCompatButton>(R.id.signInSuccessBtnTwo)!!.setBackgroundResource(R.drawable.bg_btn_privacy_protocol_gradient)
                    }

                } else {
                    requireView().findViewById<AppCompatButton>(R.id.signInSuccessBtnTwo)!!.visibility = View.GONE
                }

            } else {
                requireView().findViewById<LinearLayout>(R.id.signInSuccessLayout)!!.visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.signInErrorLayout)!!.visibility = View.GONE
            }
        } else {
            val signInFailed = dataBean.signInShowErrorWindow
            // On the error branch a field changes its view only when it is non-empty; an empty
            // field leaves the view as the layout or an earlier update() left it.
            if (dataBean.success.not() && signInFailed != null) {
                requireView().findViewById<LinearLayout>(R.id.signInSuccessLayout)!!.visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.signInErrorLayout)!!.visibility = View.VISIBLE

                if (signInFailed.title.isNotEmpty()) {
                    requireView().findViewById<AppCompatTextView>(R.id.signInErrorTitle)!!.visibility = View.VISIBLE
                    requireView().findViewById<AppCompatTextView>(R.id.signInErrorTitle)!!.text = signInFailed.title
                }

                if (signInFailed.errorImgDescribe.isNotEmpty()) {
                    requireView().findViewById<AppCompatTextView>(R.id.signInErrorImgDescribe)!!.text =  signInFailed.errorImgDescribe
                }

                if (signInFailed.buttonOne.isNotEmpty()) {
                    requireView().findViewById<AppCompatButton>(R.id.signInErrorBtnOne)!!.visibility = View.VISIBLE
                    requireView().findViewById<AppCompatButton>(R.id.signInErrorBtnOne)!!.text = signInFailed.buttonOne
                }

                if (signInFailed.buttonTwo.isNotEmpty()) {
                    requireView().findViewById<AppCompatButton>(R.id.signInErrorBtnTwo)!!.visibility = View.VISIBLE
                    requireView().findViewById<AppCompatButton>(R.id.signInErrorBtnTwo)!!.text = signInFailed.buttonTwo
                }

            } else {
                requireView().findViewById<LinearLayout>(R.id.signInSuccessLayout)!!.visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.signInErrorLayout)!!.visibility = View.GONE
            }
        }
    }



    /**
     * The default tag matches the literal "F_SIGN_ING_TAG" that SignInShower uses for both the
     * reuse check and the show transaction. The four callbacks receive an action, a type, an id
     * and the bean.
     */
    internal class SignInDialogBuilder(val signResultDialogBean: SignResultDialogBean, fTag: String = "F_SIGN_ING_TAG") : BaseDialogFragment.DialogBuilder<SignInDialog>(fTag) {
        var onSuccessBtnOneListener: ((action: String, type: String, id:String, bean:SignResultDialogBean) -> Unit)? = null
        var onSuccessBtnTwoListener: ((action: String, type: String, id:String, bean:SignResultDialogBean) -> Unit)? = null
        var onErrorBtnOneListener: ((action: String, type: String, id:String, bean:SignResultDialogBean) -> Unit)? = null
        var onErrorBtnTwoListener: ((action: String, type: String, id:String, bean:SignResultDialogBean) -> Unit)? = null
    }

    internal class SignInShower : DialogHelper() {

        /**
         * Must be called on the main thread. The dialog and its arguments are prepared first, and
         * the thread check happens before any fragment transaction. It returns the dialog instance
         * that is showing or was just refreshed.
         */
        fun show(context: FragmentActivity, builder: SignInDialogBuilder): SignInDialog {
            //get new dialog or refresh old
            val signInDialog: SignInDialog = dialogRef?.get().takeIf { it?.fTag == "F_SIGN_ING_TAG" }?.let {
                dialog -> (dialog as? SignInDialog)?.also {
                    setDataBean(it, builder.signResultDialogBean)
                    if (it.view != null) it.update()
                }
            } ?: SignInDialog().also {
                it.requireArgs().putSerializable("k_data_bean", builder.signResultDialogBean)
            }

            //apply builder
            builder.apply(context, signInDialog)
            // The bean is written again after builder.apply, so the arguments hold the builder's
            // bean whatever apply did to them.
            signInDialog.requireArgs().putSerializable("k_data_bean", builder.signResultDialogBean)

            signInDialog.onSuccessBtnOneListener = builder.onSuccessBtnOneListener
            signInDialog.onSuccessBtnTwoListener = builder.onSuccessBtnTwoListener
            signInDialog.onErrorBtnOneListener = builder.onErrorBtnOneListener
            signInDialog.onErrorBtnTwoListener = builder.onErrorBtnTwoListener

            // Set after builder.apply so the builder cannot make the sign-in dialog cancelable.
            signInDialog.isCancelable = false
            //show new
            val fm = context.supportFragmentManager
            if (Looper.getMainLooper() != Looper.myLooper()) {
                throw IllegalAccessException("Only access on UI thread!")
            }
            val current = dialogRef?.get()
            // A new show happens when the remembered tag differs from the helper's tag, when the
            // remembered dialog is another instance, or when it is being removed. A reused dialog
            // that is still attached is only refreshed in place.
            if (current?.fTag != dialogTag || current != signInDialog || current?.isRemoving == true) {
                //close the dialog shown before
                dialogTag?.let { dismissDialog(it) }
                try {
                    // The old dialog's listener is cleared so its dismissal does not clear the
                    // reference and tag that are about to point at the new dialog.
                    val oldDialog = dialogRef?.get()
                    if (oldDialog?.dismissListener != null) {
                        oldDialog.dismissListener = null
                    }
                    // The listener set on the dialog before this point is kept and called first
                    // inside the wrapper, so earlier dismiss handling still runs.
                    val srcListener = signInDialog.dismissListener
                    //forget the remembered dialog once it is dismissed
                    signInDialog.dismissListener = { d ->
                        srcListener?.invoke(d)
                        val tag = dialogTag
                        if (tag != null && tag == d.fTag) {
                            dialogRef?.clear()
                            dialogRef = null
                            dialogTag = null
                        }
                    }
                    // The reference and tag are stored only after show() returns. If show throws,
                    // the catch block clears them, so no dialog stays remembered.
                    signInDialog.show(fm, "F_SIGN_ING_TAG")
                    dialogRef = WeakReference(signInDialog)
                    dialogTag = "F_SIGN_ING_TAG"
                } catch (e: Exception) {
                    Log.e("SignInDialogHelper", "SignInDialogHelper: error: " + e.message, e)
                    dialogRef?.clear()
                    dialogRef = null
                    dialogTag = null
                }
            }
            return signInDialog
        }
    }


    companion object{
        const val DEFAULT_FLAG = 0

        /**
         * Only the argument is replaced; a dialog that is already showing keeps its old content
         * until update() runs.
         */
        fun setDataBean(dialog: SignInDialog, bean: SignResultDialogBean){
            dialog.requireArgs().putSerializable("k_data_bean", bean)
        }
    }




} // SignInDialog
