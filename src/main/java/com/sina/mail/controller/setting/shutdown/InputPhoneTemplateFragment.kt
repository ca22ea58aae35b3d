/*
 * Gives a reusable phone-entry screen whose hint, button text and submit handling come from
 * subclasses, while the layout and listener wiring stay here. onCreateView inflates the layout.
 * onViewCreated then finds the field, its layout and the button, applies the subclass texts, and
 * attaches a text watcher and a click listener that both get this fragment.
 */
package com.sina.mail.controller.setting.shutdown

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.button.MaterialButton
import com.sina.lib.common.widget.CleanableTextInputEditText
import com.sina.lib.common.widget.CleanableTextInputLayout
import com.sina.mail.free.R
import app.shutdown.listener.InputPhoneClickListener
import app.shutdown.listener.PhoneInputTextWatcher

abstract class InputPhoneTemplateFragment : BaseShutdownFragment() {


    abstract fun getHintText(): String
    abstract fun getButtonText(): String
    /**
     * Subclasses decide what happens with the entered number, such as requesting an SMS code or
     * verifying it.
     */
    abstract fun submitPhone(phone : String)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.binding_input_phone_fragment, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireView() is valid here because onCreateView has already returned the inflated view.
        val phoneEdittext = requireView().findViewById<CleanableTextInputEditText>(R.id.etRegEmailPrefix)
        val phoneLayout = requireView().findViewById<CleanableTextInputLayout>(R.id.tilRegMobile)
        val nextBtn = requireView().findViewById<MaterialButton>(R.id.inputPhoneNext)
        nextBtn.setText(getButtonText())
        phoneLayout.setHint(getHintText())
        phoneEdittext.addTextChangedListener(PhoneInputTextWatcher(this,phoneLayout,nextBtn))
        nextBtn.setOnClickListener(InputPhoneClickListener(this))

    }

}
