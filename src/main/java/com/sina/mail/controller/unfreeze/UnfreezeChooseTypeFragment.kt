/*
 * Lets the user pick an unfreeze method on a two-page ViewPager2 with two tabs above it.
 * onCreateView inflates the root and both page layouts by hand, builds bindings from the looked-up
 * views, and gives the prebuilt page bindings to a fixed adapter. Selecting a page restyles the
 * tabs, and clicking a tab switches the page. Button clicks go through onClick: the free option
 * navigates to phone verification, and the two paid options start UnfreezePayActivity with the
 * email and token from the shared view model.
 */
package com.sina.mail.controller.unfreeze

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.sina.lib.common.BaseFragment
import com.sina.mail.controller.pay.UnfreezePayActivity
import com.sina.mail.databinding.UnfreezeChooseTypeFragmentBinding
import com.sina.mail.databinding.UnfreezeChooseTypeFreeBinding
import com.sina.mail.databinding.UnfreezeChooseTypeQuicklyBinding
import com.sina.mail.databinding.UnfreezeTabItemBinding
import com.sina.mail.free.R

class UnfreezeChooseTypeFragment : BaseFragment(), View.OnClickListener {

    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * Non-null only between onCreateView and onDestroyView; every `!!` below relies on that
     * window.
     */
    var rootBinding : UnfreezeChooseTypeFragmentBinding? = null
    var quicklyBinding : UnfreezeChooseTypeQuicklyBinding? = null
    var freeBinding : UnfreezeChooseTypeFreeBinding? = null

    lateinit var viewModel: UnfreezeViewModel

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the activity so this is the same instance UnfreezeActivity filled with email
        // and token; the cast throws if the fragment is hosted by another activity.
        viewModel = ViewModelProvider(requireActivity() as UnfreezeActivity).get(UnfreezeViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.unfreeze_choose_type_fragment, container, false)
        // A lookup that finds no view throws a NullPointerException naming the missing resource.
        val pager = rootView.findViewById<ViewPager2>(R.id.pagerUnfreeze)
            ?: throw missingViewException(rootView, R.id.pagerUnfreeze)
        val tabItemView0 = rootView.findViewById<View>(R.id.tabItemUnfreeze0)!!
            ?: throw missingViewException(rootView, R.id.tabItemUnfreeze0)
        val tabItem0 = UnfreezeTabItemBinding.bind(tabItemView0)
        val tabItemView1 = rootView.findViewById<View>(R.id.tabItemUnfreeze1)!!
            ?: throw missingViewException(rootView, R.id.tabItemUnfreeze1)
        val tabItem1 = UnfreezeTabItemBinding.bind(tabItemView1)
        rootBinding = UnfreezeChooseTypeFragmentBinding(rootView as LinearLayout, pager, tabItem0, tabItem1)

        // The pager is passed only so layout params are generated; attachToRoot is false because
        // the adapter attaches the page.
        val quicklyView = inflater.inflate(R.layout.unfreeze_choose_type_quickly, rootBinding!!.viewPager, false)
        val fPlusStart = quicklyView.findViewById<AppCompatImageView>(R.id.btnUnfreezeFPlusStart)!!
            ?: throw missingViewException(quicklyView, R.id.btnUnfreezeFPlusStart)
        val fPlusStartBadge = quicklyView.findViewById<AppCompatImageView>(R.id.btnUnfreezeFPlusStartBadge)!!
            ?: throw missingViewException(quicklyView, R.id.btnUnfreezeFPlusStartBadge)
        val quicklyStart = quicklyView.findViewById<AppCompatImageView>(R.id.btnUnfreezeQuicklyStart)!!
            ?: throw missingViewException(quicklyView, R.id.btnUnfreezeQuicklyStart)
        val fPlusImage = quicklyView.findViewById<AppCompatImageView>(R.id.ivUnfreezeFPlus)!!
            ?: throw missingViewException(quicklyView, R.id.ivUnfreezeFPlus)
        val quicklyImage = quicklyView.findViewById<AppCompatImageView>(R.id.ivUnfreezeQuickly)!!
            ?: throw missingViewException(quicklyView, R.id.ivUnfreezeQuickly)
        quicklyBinding = UnfreezeChooseTypeQuicklyBinding(quicklyView as ConstraintLayout, fPlusStart,
            fPlusStartBadge, quicklyStart, fPlusImage, quicklyImage)

        val freeView = inflater.inflate(R.layout.unfreeze_choose_type_free, rootBinding!!.viewPager, false)
        val freeStart = freeView.findViewById<AppCompatImageView>(R.id.btnUnfreezeFreeStart)!!
            ?: throw missingViewException(freeView, R.id.btnUnfreezeFreeStart)
        val freeImage = freeView.findViewById<AppCompatImageView>(R.id.ivUnfreezeFree)!!
            ?: throw missingViewException(freeView, R.id.ivUnfreezeFree)
        freeBinding = UnfreezeChooseTypeFreeBinding(freeView as ConstraintLayout, freeStart, freeImage)

        // onClick dispatches on view id, so these views react only if their ids match one of its
        // cases.
        quicklyBinding!!.iconOne.setOnClickListener(this)
        quicklyBinding!!.iconTwo.setOnClickListener(this)
        freeBinding!!.icon.setOnClickListener(this)

        rootBinding!!.viewPager.run {
            run {
                // Each page is a single prebuilt binding: view type equals position, so type 0
                // gets the quick page and type 1 the free page. onBindViewHolder is empty because
                // the content is static.
                adapter = object : RecyclerView.Adapter<BindingViewHolder>() {
                    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
                        return if (viewType == 0) BindingViewHolder(
                            quicklyBinding!!
                        ) else BindingViewHolder(
                            freeBinding!!
                        )
                    }

                    override fun getItemCount(): Int  = 2
                    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {}
                    override fun getItemViewType(position: Int): Int  = position
                }
            }
        }
        val tabOne = rootBinding!!.tabOne
        tabOne.label.setText(R.string.unfreeze_quickly)
        // Setting currentItem fires onPageSelected, which restyles both tabs.
        tabOne.root.setOnClickListener { rootBinding?.viewPager?.currentItem = 0 }
        val tabTwo = rootBinding!!.tabTwo
        tabTwo.label.setText(R.string.unfreeze_free)
        tabTwo.root.setOnClickListener { rootBinding?.viewPager?.currentItem = 1 }

        rootBinding!!.viewPager.run {
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Position 0 highlights the first tab; any other position highlights the second.
                override fun onPageSelected(position: Int) {
                    if (position == 0) {
                        setTabStyle(tabOne, true)
                        setTabStyle(tabTwo, false)
                    } else {
                        setTabStyle(tabOne, false)
                        setTabStyle(tabTwo, true)
                    }
                }
            })
        }
        return rootBinding!!.rootView
    }

    // Same error the generated view binding raises when a required view is absent
    private fun missingViewException(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    /**
     * An unselected tab uses INVISIBLE rather than GONE, so the indicator keeps its space and the
     * tab height stays the same.
     */
    private fun setTabStyle(binding : UnfreezeTabItemBinding, selected : Boolean) {
        TextViewCompat.setTextAppearance(binding.label, if (selected) R.style.UnfreezeTabSelected else R.style.UnfreezeTabUnselected)
        binding.indicator.visibility = if (selected) View.VISIBLE else View.INVISIBLE
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The free start button navigates within the nav graph, staying in this activity.
            R.id.btnUnfreezeFreeStart -> NavHostFragment.findNavController(this).navigate(R.id.unfreezeChooseTypeToVerifyPhone)
            // The two paid buttons pass the same email and token and differ only in the last
            // argument: 1 here, 0 for the other button.
            R.id.btnUnfreezeQuicklyStart -> UnfreezePayActivity.newIntent(requireContext(), viewModel.userEmail, viewModel.token, 1)
                .let { requireActivity().startActivity(it) }
            R.id.btnUnfreezeFPlusStart -> UnfreezePayActivity.newIntent(requireContext(), viewModel.userEmail, viewModel.token, 0)
                .let { requireActivity().startActivity(it) }
        }
    }

    /**
     * Drops view references while the fragment instance may outlive its view; the tab lambdas use
     * safe calls, so they are harmless after this.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        rootBinding = null
        quicklyBinding = null
        freeBinding = null
    }

    /**
     * Wraps any ViewBinding so a holder can be built around an already-inflated root.
     */
    class BindingViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

}
