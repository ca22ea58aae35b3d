/*
 * Shows the final unfreeze screen. It raises activeFlag in the shared view model, so
 * UnfreezeActivity then finishes on back. It fills in the user's email and a message saying the
 * review takes about three working days and its result goes by SMS to the view model's phone
 * number.
 */
package com.sina.mail.controller.unfreeze

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.sina.mail.free.R

class UnfreezeResultFragment : Fragment() {

    lateinit var viewModel: UnfreezeViewModel

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(requireActivity() as UnfreezeActivity).get(
            UnfreezeViewModel::class.java)
        // UnfreezeActivity observes this flag and sets finishOnBack from it.
        viewModel.activeFlag.value  = true
        // onCreateView has already run, so view holds the inflated layout these lookups search.
        view?.findViewById<AppCompatTextView>(R.id.unFreezeTopEmail)!!.text = viewModel.userEmail
        view?.findViewById<AppCompatTextView>(R.id.unfreezeResultContent)!!.text = StringBuilder()
            .append("审核将在三个工作日左右完成，\n")
            .append(" 审核结果将通过短信发至：")
            .append(viewModel.phoneNumber)
            .append("，\n")
            .append(" 请注意查收。")
            .toString()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.unfreeze_result_fragment, container, false)
    }
}
