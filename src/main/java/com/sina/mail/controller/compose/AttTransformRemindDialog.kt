/*
 * The dialog's views live in a binding that exists only between onCreateView and onDestroyView.
 * onViewCreated fills the name list from the arguments and wires each button to a listener or
 * consumer that receives the dialog itself. The list's visibility is taken from expanded once,
 * when the view is created.
 */
package com.sina.mail.controller.compose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sina.lib.common.dialog.BaseDialogFragment
import com.sina.mail.databinding.DialogAttTransformRemindBinding

/**
 * Asks, before sending, whether the attachments still converting to net disk attachments
 * ("srcContent": their names) may finish first. Confirm and cancel run [confirmCallback] and
 * [cancelCallback]; the arrow shows or hides the list of names.
 */
class AttTransformRemindDialog : BaseDialogFragment() {

    var confirmCallback: (() -> Unit)? = null
    var cancelCallback: (() -> Unit)? = null

    /** Whether the list of names is shown. */
    var expanded = false

    /**
     * This is null outside the view's lifetime. onDestroyView clears it so the dialog does not
     * keep the old views.
     */
    var binding: DialogAttTransformRemindBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogAttTransformRemindBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onCreateView has already set the binding by this point. The early return only guards
        // against a missing view.
        val binding = binding ?: return
        // A missing "srcContent" list shows an empty list instead of failing.
        val names = requireArgs().getStringArrayList("srcContent") ?: arrayListOf()
        binding.itemList.layoutManager = LinearLayoutManager(requireContext())
        binding.itemList.adapter = NameAdapter(names)
        // Only the value of expanded at this moment is applied. A view recreated after a toggle
        // opens the way expanded was left.
        binding.itemList.visibility = if (expanded) View.VISIBLE else View.GONE
        // Each click builds a fresh consumer around this dialog. Nothing is kept between clicks.
        binding.confirmText.setOnClickListener { AttTransformConfirmConsumer(this).accept(it) }
        binding.cancelText.setOnClickListener { AttTransformCancelConsumer(this).accept(it) }
        binding.arrowImageView.setOnClickListener(ComposeMultiClickListener(this, 0))
    }

    /**
     * Each name gets a plain TextView row. The list is fixed when the adapter is built, so there
     * is no update path.
     */
    private class NameAdapter(private val names: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(TextView(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = names[position]
        }

        override fun getItemCount(): Int = names.size
    }
}
