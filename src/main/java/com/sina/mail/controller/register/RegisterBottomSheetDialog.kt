/*
 * Shows a bottom sheet with registration choices and reports the choice over EventBus. Each of the
 * first three options posts a PlainResultEvent whose string key names the choice; the second and
 * third also open a registration activity, and all four options close the sheet. The view binding
 * exists only between onCreateView and onDestroyView, and the click handlers are wired in
 * onViewCreated within that window. The nested helper reuses a fragment already registered under
 * the builder's tag, or creates a new one, applies the builder to it, then shows it.
 */
package com.sina.mail.controller.register

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import com.sina.lib.common.dialog.BaseDialogFragment
import app.common.dialog.DialogHelper
import com.sina.lib.common.ext.ShapeStyle
import com.sina.lib.common.ext.applyShape
import com.sina.mail.databinding.LayoutRegisterBottomDialogBinding
import com.sina.mail.free.R
import app.event.PlainResultEvent
import org.greenrobot.eventbus.EventBus

class RegisterBottomSheetDialog :
    BaseDialogFragment() {

    /**
     * Non-null only while the view exists; onViewCreated relies on this with !!.
     */
    private var binding: LayoutRegisterBottomDialogBinding? = null

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Returning a BottomSheetDialog here makes the fragment appear as a bottom sheet, styled
        // by the fragment's theme.
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the dialog attaches the returned root view itself.
        return LayoutRegisterBottomDialogBinding.inflate(
            inflater,
            container,
            false
        ).also { binding = it }.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding views that have been destroyed.
        binding = null
    }

    override fun onStart() {
        setDimAmount(0.6f)
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val cornerRadius = requireContext().resources.getDimension(R.dimen.dialogCornerRadius)
        // Only the top corners are rounded, since the sheet sits against the bottom edge of the
        // screen.
        ShapeAppearanceModel.Builder()
            .setTopLeftCorner(CornerFamily.ROUNDED, cornerRadius)
            .setTopRightCorner(CornerFamily.ROUNDED, cornerRadius)
            .build()
            .apply {
                view.applyShape(
                    ShapeStyle(
                        this,
                        R.color.common_dialog_bg,
                        elevation = requireContext().resources.getDimension(R.dimen.elevation_medium)
                    ),
                )
            }

        binding!!.let {
            // Subscribers tell the options apart only by the event's string key; here the sheet
            // just reports and closes.
            it.optionOne.setOnClickListener {
                //注册结果
                EventBus.getDefault().post(PlainResultEvent("registerResult", false, null))
                dismiss()
            }
            it.optionTwo.setOnClickListener {
                //去注册手机邮箱
                EventBus.getDefault().post(PlainResultEvent("registerGoToPhone", false, null))
                // The activity is started before dismiss() so that requireContext() still has an
                // attached context.
                startActivity(Intent(requireContext(), RegisterPhoneNumberEmailActivity::class.java))
                dismiss()
            }
            it.optionThree.setOnClickListener {
                //去注册VIP邮箱
                EventBus.getDefault().post(PlainResultEvent("registerGoToVipEmail", false, null))
                startActivity(Intent(requireContext(), RegisterVipEmailActivity::class.java))
                dismiss()
            }

            // Closes the sheet without posting any event.
            it.optionFour.setOnClickListener {
                dismiss()
            }
        }


    }

    class RegisterBottomSheetArgs(tag:String):BaseDialogFragment.DialogBuilder<RegisterBottomSheetDialog>(tag){

    }

    class RegisterBottomSheetTag:DialogHelper(){
        fun show(context: FragmentActivity,args: RegisterBottomSheetArgs){
            val tag = args.fragmentTag
            // A fragment found under the same tag is reused; otherwise a new one gets an empty
            // arguments bundle.
            var fragment = getFragmentByTag(tag) as? RegisterBottomSheetDialog
            if(fragment==null){
                val argsBundle = Bundle().apply {

                }
                fragment = RegisterBottomSheetDialog().apply {
                    arguments = argsBundle
                }
            }
            // Builder settings are applied to the fragment before it is shown.
            args.buildTo(context,fragment)
            showFragment(fragment,context.supportFragmentManager,tag)
        }
    }

}
