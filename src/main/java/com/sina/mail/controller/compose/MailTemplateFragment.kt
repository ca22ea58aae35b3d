/*
 * Shows the mail templates of one catalog in a two-column grid inside the compose flow. Once the
 * view exists, it reads an email and a catalog id from the fragment arguments and asks the
 * activity-scoped compose view model for that catalog. When items come back, it builds the grid
 * adapter with a selection listener bound to this fragment. The result launcher for starting other
 * activities is registered in onCreate, because the activity result API needs registration before
 * the fragment is started.
 */
package com.sina.mail.controller.compose

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.sina.lib.common.BaseFragment
import com.sina.lib.common.widget.recyclerview.divider.HorizontalDividerItemDecoration
import com.sina.mail.databinding.FragmentMailTemplateBinding
import com.sina.mail.fmcore.rest.pojo.VipCategoryPojo
import com.sina.mail.free.R
import com.sina.mail.newcore.compose.MessageComposeViewModel
import app.util.Dimens
import kotlinx.coroutines.launch

class MailTemplateFragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, so the !! uses below depend on running
     * inside that window.
     */
    private var binding: FragmentMailTemplateBinding? = null

    private val viewModel: MessageComposeViewModel by activityViewModels()

    private var email: String? = null

    var resultLauncher: ActivityResultLauncher<Intent>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
            ComposeActivityResultCallback(this, 0))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMailTemplateBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without arguments nothing is loaded and the grid stays empty.
        val args = arguments ?: return
        email = args.getString("email")
        val catalogId = args.getString("catalogId")

        if (email != null && catalogId != null) {
            // The view lifecycle scope cancels this load when the view is destroyed, so
            // initAdapter never runs after binding is cleared. Nothing is shown if either argument
            // is missing, the call fails, or the catalog has no items.
            viewLifecycleOwner.lifecycleScope.launch {
                val catalog = viewModel.getMailTemplateByCatalogId(catalogId).getOrNull()
                if (catalog != null) {
                    catalog.items?.let { items ->
                        initAdapter(items)
                    }
                }
            }
        }
    }

    private fun initAdapter(items: List<VipCategoryPojo>) {
        // Two spans, so templates fill rows of two.
        val layoutManager = GridLayoutManager(context, 2)

        val itemDecoration = HorizontalDividerItemDecoration.Builder(context)
            .color(Dimens.dpToPx(requireContext(), 10f))
            .drawable(R.color.colorBackgroundNew)
            .build()
        binding!!.recyclerview.addItemDecoration(itemDecoration)

        binding!!.recyclerview.layoutManager = layoutManager
        val adapter = MailTemplateAdapter(items)
        adapter.listener = MailTemplateSelectionListener(this)
        binding!!.recyclerview.adapter = adapter

    }

}
