/*
 * Fills one plan page from the RegisterVipComboModel passed under "k_model": current price, a
 * struck-through original price when one is set, mailbox and disk capacity, recipient and SMS
 * limits, tips, heading and image. All of it happens in onViewCreated, so without arguments the
 * page keeps the layout's inflated contents.
 */
package com.sina.mail.controller.register

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment

import com.sina.mail.free.R
import com.sina.mail.model.dvo.RegisterVipComboModel

import com.sina.mail.newcore.setting.formatSpace

class RegisterVipComboTypeFragment : Fragment() {

    /**
     * Assigned only inside the arguments block; the !! there throws if the arguments lack
     * "k_model".
     */
    private lateinit var model : RegisterVipComboModel

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let { params ->

            model = params.getParcelable<RegisterVipComboModel>("k_model")!!

            view.findViewById<TextView>(R.id.registerVipCombo_price)!!.let {
                it.text = "${model.fee}元/月"
            }

            // An originalFee of 0 means no earlier price, so that view is hidden; otherwise, for
            // 68, "68元/月" is shown with a strikethrough over its whole length.
            if (model.originalFee != 0) {
                view.findViewById<AppCompatTextView>(R.id.registerVipCombo_OriginalPrice)!!.visibility = View.VISIBLE
                val price =  SpannableStringBuilder("${model.originalFee}元/月").apply {
                    setSpan(StrikethroughSpan(), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//中间水平划线
                }
                view.findViewById<AppCompatTextView>(R.id.registerVipCombo_OriginalPrice)!!.let {
                    it.text = price
                }
            } else {
                view.findViewById<AppCompatTextView>(R.id.registerVipCombo_OriginalPrice)!!.visibility = View.GONE
            }

            // A userspace of -1 marks unlimited capacity: the numeric view is hidden and the
            // unlimited view is shown; any other value is formatted by formatSpace with one
            // decimal place and thousands grouping.
            if (model.userspace == -1L) {
                view.findViewById<AppCompatTextView>(R.id.registerVipCombo_emailCapacity)!!.visibility = View.GONE
                view.findViewById<AppCompatTextView>(R.id.registerVipCombo_emailCapacityUnlimited)!!.visibility = View.VISIBLE
            } else {
                view.findViewById<AppCompatTextView>(R.id.registerVipCombo_emailCapacity)!!.visibility = View.VISIBLE
                view.findViewById<AppCompatTextView>(R.id.registerVipCombo_emailCapacityUnlimited)!!.visibility = View.GONE

                view.findViewById<TextView>(R.id.registerVipCombo_emailCapacity)!!.let {
                    it.text = StringBuilder().also {
                        it.append("邮箱容量：")
                        it.append(formatSpace(model.userspace, "###,##0.0"))
                    }.toString()
                }
            }

            // Disk capacity has no -1 check and is always formatted as a number.
            view.findViewById<TextView>(R.id.registerVipCombo_networkDiskCapacity)!!.let {
                it.text = StringBuilder().also {
                    it.append("网盘容量：")
                    it.append(formatSpace(model.diskspace, "###,##0.0"))
                }.toString()
            }

            view.findViewById<TextView>(R.id.registerVipCombo_massMessage)!!.let {
                it.text = "群发数：${model.maxRecipientNumber}封"
            }

            view.findViewById<TextView>(R.id.registerVipCombo_messageAlert)!!.let {
                it.text = "短信提醒：${model.maxSmsNumber}条/月"
            }

            view.findViewById<TextView>(R.id.registerVipCombo_deleteRecover)!!.let {
                it.text = model.tips
            }

            view.findViewById<TextView>(R.id.registerVipCombo_contentTitle)!!.let {
                it.text = model.contentTitle
            }

            // imageId is a drawable resource set by the choosing fragment, not read from the JSON.
            view.findViewById<AppCompatImageView>(R.id.registerVipCombo_typeImage)!!.let {
                it.setImageResource(model.imageId)
            }
        }
    }

    /**
     * Inflates the page layout whose ids onViewCreated looks up.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_register_vip_combo_type, container, false)
    }
}
