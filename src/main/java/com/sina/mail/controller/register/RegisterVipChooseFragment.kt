/*
 * Shows three membership plans as swipeable pages with a sliding highlight dot, and on "next"
 * either runs the account-creation command on the incoming model or opens the email-name step with
 * a new RegisterModel that carries the chosen plan. onViewCreated reads the RegisterModel
 * argument, parses three JSON strings into RegisterVipComboModel objects, wraps each in a
 * RegisterVipComboTypeFragment and fills two parallel lists. The pager adapter reads one list and
 * the click handler reads the other. The page listener keeps currentPosition in step with the
 * visible page, and onClick uses it to index the plan list. A registerType of 6 changes what the
 * back button does, hides the bottom bar and relabels the next button.
 */
package com.sina.mail.controller.register

import app.ui.register.listeners.RegisterVipNetworkProtocolSpan
import app.ui.register.listeners.RegisterPrivacyPolicySpan
import app.ui.register.listeners.RegisterVipTosSpan
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.Toast

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.navigation.Navigation
import androidx.viewpager.widget.ViewPager

import com.google.gson.Gson
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.MailApp
import com.sina.mail.command.WeiboAuthCreateAccountCommand
import com.sina.mail.free.R
import com.sina.mail.model.dvo.RegisterModel
import com.sina.mail.model.dvo.RegisterVipComboModel
import app.event.PlainResultEvent
import com.umeng.umcrash.UMCrash

import com.google.android.material.button.MaterialButton

import org.greenrobot.eventbus.EventBus

class RegisterVipChooseFragment : Fragment(), View.OnClickListener, ViewPager.OnPageChangeListener {

    // The layout's views, looked up by id as the other screens do.
    private val btnBack: AppCompatImageView get() = requireView().findViewById(R.id.btnBack)!!
    /**
     * Each getter repeats the lookup on every access and goes through requireView(), so reading
     * one before onCreateView returns or after the view is destroyed throws, as does a missing id
     * through the !!.
     */
    private val in_ll: LinearLayout get() = requireView().findViewById(R.id.in_ll)!!
    private val registerVipSelect_bottom: View get() = requireView().findViewById(R.id.registerVipSelect_bottom)!!
    private val registerVipSelect_register_characterEmail: AppCompatTextView get() = requireView().findViewById(R.id.registerVipSelect_register_characterEmail)!!
    private val registerVipSelect_register_phoneEmail: AppCompatTextView get() = requireView().findViewById(R.id.registerVipSelect_register_phoneEmail)!!
    private val vipChooseCombo_next: MaterialButton get() = requireView().findViewById(R.id.vipChooseCombo_next)!!


    /**
     * Filled from the "k_register" argument in onViewCreated; when there is no argument it stays
     * null, every registerType == 6 check is then false, and the non-6 branches run.
     */
    var registerModel: RegisterModel? = null

    /**
     * Routes each click by view id: back, the two alternative registration links, and next; the
     * links and the non-6 back action only post PlainResultEvent keys on the default EventBus and
     * leave the handling to its subscribers.
     */
    override fun onClick(v: View?) {

        when (v?.id) {

            R.id.btnBack -> {

                // With registerType 6 the screen was reached through navigation, so back pops the
                // nav stack; otherwise it posts "registerFinish".
                if (registerModel?.registerType == 6){
                    Navigation.findNavController(btnBack).navigateUp()
                } else {
                    EventBus.getDefault().post(PlainResultEvent("registerFinish", true, null))
                }

            }
            R.id.registerVipSelect_register_phoneEmail ->
                EventBus.getDefault().post(PlainResultEvent("registerGoToPhone", true, null))

            R.id.registerVipSelect_register_characterEmail ->
                EventBus.getDefault().post(PlainResultEvent("registerGoToCharacter", true, null))

            R.id.vipChooseCombo_next ->
                //点击下一步 显示服务协议弹窗或 跳转到下一步
                try {

                    // currentPosition must be a valid index into comboModelList; empty lists mean
                    // onViewCreated has not filled them, so a toast is shown and nothing else
                    // happens.
                    if (comboTypeList.size <= 0 || comboModelList.size <= 0 || comboModelList.size <= currentPosition){
                        Toast.makeText(context, "数据加载在异常，请返回重试", Toast.LENGTH_SHORT).show()
                        return
                    }

                    // The terms checkbox must be ticked first; if it is not, an alert with the
                    // agreement prompt is shown through the current activity's dialog manager and
                    // the click ends there, and when there is no current activity the click still
                    // ends without a dialog.
                    val cb: AppCompatCheckBox? = view?.findViewById(R.id.cbRegTos)
                    if (!cb!!.isChecked) {
                        val message = getString(R.string.register_vip_agree_protocol)

                        MailApp.getInstance().currentActivity?.let { bac ->

                            val config = BaseAlertDialog.AlertDialogBuilder().let {
                                it.setMessage(message)
                                it.positiveRes = R.string.confirm
                                it
                            }
                            bac.dialogManager.appoint(BaseAlertDialog.AlertDialogShower::class.java)
                                .show(bac, config)
                        }
                        return
                    }

                    // currentPosition follows onPageSelected, so this is the plan on the visible
                    // page; with the three plans built below, position 1 is the second plan,
                    // mailtype 4.
                    val model = comboModelList[currentPosition]

                    // Type 6 reuses the incoming model, sets only the mail type and executes the
                    // command without navigating; every other type starts a fresh RegisterModel(2)
                    // carrying mail type, title and fee and passes it under "k_register" to the
                    // email-name destination.
                    if (registerModel?.registerType == 6) {
                        registerModel?.vipMailType = model.mailtype
                        WeiboAuthCreateAccountCommand(registerModel!!).execute()
                    } else {
                        val emailRegister = RegisterModel(2)
                        emailRegister.vipMailType = model.mailtype
                        emailRegister.vipComboName = model.title
                        emailRegister.vipComboFee = model.fee
                        val param = Bundle()
                        param.putParcelable("k_register", emailRegister)
                        Navigation.findNavController(view!!.findViewById(R.id.vipChooseCombo_next)).navigate(R.id.vipChooseToEmailName, param)
                    }
                }catch (e: Exception){
                    // Any exception in the next-button path is swallowed after being logged to
                    // UMCrash, and the inner catch keeps a logging failure from escaping the click
                    // handler.
                    try {
                        UMCrash.generateCustomLog(e, "RegisterVipChooseFragment -> vipChooseCombo_next");
                    }catch (e1: Throwable){}
                }
        }
    }

    //region ========================ViewPager========================

    override fun onPageScrollStateChanged(state: Int) {

    }

    /**
     * Moves light_dot along the row of gray dots in proportion to the swipe, at (dotWidth +
     * dotSpacing) * (position + positionOffset). For example, with dotWidth 20, dotSpacing 10,
     * position 0 and offset 0.5 the margin is 30 * 0.5 = 15 px. Writing the layout params back is
     * what makes the RelativeLayout lay the dot out again.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        val leftMargin = (dotWidth + dotSpacing) * positionOffset + position * (dotWidth + dotSpacing)
        val layoutParamsRight = view!!.findViewById<AppCompatImageView>(R.id.light_dot)!!.layoutParams as RelativeLayout.LayoutParams
        layoutParamsRight.leftMargin = leftMargin.toInt()
        view!!.findViewById<AppCompatImageView>(R.id.light_dot)!!.layoutParams = layoutParamsRight
    }

    /**
     * Only the index is kept here; the next button reads it when clicked.
     */
    override fun onPageSelected(p0: Int) {
       
           currentPosition = p0
    }

    //endregion

    //region ========================数据========================

    private val comboTypeList = ArrayList<Fragment>()
    /**
     * The two lists are parallel: index i in each refers to the same plan, and both are cleared at
     * the start of onViewCreated so a recreated view does not append a second set.
     */
    private val comboModelList = ArrayList<RegisterVipComboModel>()

    //endregion

    inner class ComboPagerAdapter(fm : FragmentManager)  : FragmentStatePagerAdapter(fm){
        // Returns the prebuilt fragment from comboTypeList instead of creating one, and the page
        // count is that list's size.
        override fun getItem(position: Int): Fragment {
            return comboTypeList[position]
        }

        override fun getCount(): Int {
            return comboTypeList.size
        }
    }

    /**
     * Pixel gap between dots, from the guide_dot_space dimension; used both for the Space views
     * and for the highlight offset.
     */
    private var dotSpacing = 0

    /**
     * Intrinsic width of the gray_dot drawable, taken while the dots are built; before that it is
     * 0.
     */
    private var dotWidth = 0

    private var currentPosition = 0

    /**
     * The argument is read first because the registerType checks below depend on it; listeners are
     * attached before the lists are rebuilt, and the pager, dots and terms text are set up only
     * once all three plans exist.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        registerModel = arguments?.getParcelable<RegisterModel>("k_register")

        if (registerModel?.registerType == 6) {
            registerVipSelect_bottom.visibility = View.GONE
        }

        dotSpacing = resources.getDimensionPixelSize(R.dimen.guide_dot_space)

        if (registerModel?.registerType == 6) {
            vipChooseCombo_next.text = getString(R.string.register_weibo_create_account)
        }

        vipChooseCombo_next.setOnClickListener(this)
        registerVipSelect_register_phoneEmail.setOnClickListener(this)
        registerVipSelect_register_characterEmail.setOnClickListener(this)
        btnBack.setOnClickListener(this)

        comboTypeList.clear()
        comboModelList.clear()

        // Each string is parsed with Gson into a RegisterVipComboModel; the third has an
        // originalFee of 68 and a userspace of -1, which the page fragment shows as a
        // struck-through old price and as unlimited mailbox capacity.
        val strList = arrayOf(
            "{\n" +
                    "        \"mailtype\":2,\n" +
                    "        \"title\":\"商易\",\n" +
                    "        \"fee\":15,\n" +
                    "        \"originalFee\":0,\n" +
                    "        \"userspace\":10737418240,\n" +
                    "        \"diskspace\":10737418240,\n" +
                    "        \"maxRecipientNumber\":200,\n" +
                    "        \"maxSmsNumber\":100,\n" +
                    "        \"tips\":\"误删恢复/7*24小时客服\"\n" +
                    "    }",
            "{\n" +
                "        \"mailtype\":4,\n" +
                "        \"title\":\"畅享\",\n" +
                "        \"fee\":30,\n" +
                "        \"originalFee\":0,\n" +
                "        \"userspace\":21474836480,\n" +
                "        \"diskspace\":32212254720,\n" +
                "        \"maxRecipientNumber\":400,\n" +
                "        \"maxSmsNumber\":200,\n" +
                "        \"tips\":\"误删恢复/7*24小时客服\"\n" +
                "    }",

                 "{\n" +
                "        \"mailtype\":5,\n" +
                "        \"title\":\"至尊\",\n" +
                "        \"fee\":49,\n" +
                "        \"originalFee\":68,\n" +
                "        \"userspace\":\n" +
                "-1,        \"diskspace\":161061273600,\n" +
                "        \"maxRecipientNumber\":500,\n" +
                "        \"maxSmsNumber\":400,\n" +
                "        \"tips\":\"误删恢复/7*24小时客服\"\n" +
                "    }")

        // Each i from 1 to 3 matches one branch, so the default model is always replaced by the
        // parsed strList[i - 1], plus a heading and an image that are not in the JSON.
        for (i in 1..3) {
            var model: RegisterVipComboModel = RegisterVipComboModel()

            when(i) {
                1 -> {
                    model = Gson().fromJson(strList[0], RegisterVipComboModel::class.java)
                    model.contentTitle = "白领商务首选专业型邮箱"
                    model.imageId = R.drawable.ic_vip_type_easy
                }
                2 -> {
                    model = Gson().fromJson(strList[1], RegisterVipComboModel::class.java)
                    model.contentTitle = "中层管理者首选加强型邮箱"
                    model.imageId = R.drawable.ic_vip_type_imaginationlife
                }
                3 -> {
                    model = Gson().fromJson(strList[2], RegisterVipComboModel::class.java)
                    model.contentTitle = "高管和行业精英首选高端型邮箱"
                    model.imageId = R.drawable.ic_vip_type_honour
                }
            }

            // Each plan goes to its own page fragment under "k_model"; the fragment and the model
            // are appended together so their indices match.
            val fragment = RegisterVipComboTypeFragment()
            val param = Bundle()
            param.putParcelable("k_model", model)
            fragment.arguments = param
            comboTypeList.add(fragment)
            comboModelList.add(model)

            // Runs once, after the third plan is added, so the adapter sees the full list from the
            // start.
            if (i == 3) {
                val vpAdapter = ComboPagerAdapter(childFragmentManager)

                view.findViewById<ViewPager>(R.id.registerVipSelect_viewPager)!!.adapter = vpAdapter
                view.findViewById<ViewPager>(R.id.registerVipSelect_viewPager)!!.addOnPageChangeListener(this)

                (0 until comboTypeList.size).forEach {
                    val imageView = ImageView(context)
                    imageView.setImageResource(R.drawable.gray_dot)
                    dotWidth = imageView.drawable.intrinsicWidth
                    imageView.tag = it
                    in_ll.addView(imageView)

                    if (it < comboTypeList.size - 1) {
                        val space = Space(context)
                        space.layoutParams = LinearLayout.LayoutParams(dotSpacing, ViewGroup.LayoutParams.WRAP_CONTENT)
                        in_ll.addView(space)

                        // At the second dot the highlight is offset by one dot plus one gap, the
                        // same value onPageScrolled gives for position 1 with no offset, which
                        // matches the pager opening on page 1.
                        if (it == 1) {
                            val layoutParamsRight = view.findViewById<AppCompatImageView>(R.id.light_dot)!!.layoutParams as RelativeLayout.LayoutParams
                            layoutParamsRight.leftMargin = dotWidth + dotSpacing
                            view.findViewById<AppCompatImageView>(R.id.light_dot)!!.layoutParams = layoutParamsRight
                        }
                    }
                }

                // The three link spans use fixed character offsets 7–19, 20–33 and 34 to the end
                // of register_vip_tos, so they depend on that string's exact text. Changing the
                // string or a translation means updating the offsets, and setSpan throws if the
                // text is shorter than 34 characters.
                val spanString = SpannableStringBuilder().also {
                    it.append(getString(R.string.register_vip_tos))
                    it.setSpan(RegisterVipNetworkProtocolSpan(this), 7,19 , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    it.setSpan(RegisterVipTosSpan(this),20,33 , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    it.setSpan(RegisterPrivacyPolicySpan(this),34,it.length , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                view.findViewById<AppCompatTextView>(R.id.tvRegTos)!!.text = spanString
                // LinkMovementMethod is what makes the spans react to taps.
                view.findViewById<AppCompatTextView>(R.id.tvRegTos)!!.movementMethod = LinkMovementMethod.getInstance()

                // Opens on the middle plan without animation.
                view.findViewById<ViewPager>(R.id.registerVipSelect_viewPager)!!.setCurrentItem(1, false)
            }
        }
    }

    /**
     * Inflates the layout that the view getters and onViewCreated look up by id.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_register_vip_select, container, false)
    }
}
