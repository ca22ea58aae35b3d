/*
 * Validates phone input on the unfreeze screen. Each text change updates the error on the input
 * layout, and afterwards the next button is enabled only for exactly 11 characters.
 */
package app.unfreeze

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.button.MaterialButton
import com.sina.lib.common.widget.CleanableTextInputLayout
import com.sina.mail.R
import com.sina.mail.controller.unfreeze.UnfreezeVerifyPhoneFragment

class UnfreezePhoneWatcher(private val fragment: UnfreezeVerifyPhoneFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val phone = s?.toString()
        // only input longer than 11 digits is reported; shorter input just keeps the button disabled
        val error = if (phone != null && phone.isNotEmpty() && phone.length > 11) "请输入正确的手机号" else null
        // Views are looked up through fragment.view!!, so the watcher must only receive events
        // while the fragment's view exists.
        with(fragment) { view!!.findViewById<CleanableTextInputLayout>(R.id.unfreezeVerifyPhoneLayout)!!.setError(error) }

    }

    override fun afterTextChanged(s: Editable?) {
        with(fragment) { view!!.findViewById<MaterialButton>(R.id.unfreezeVerifyPhoneNext)!!.setEnabled(s != null && s.length == 11) }
    }

}
