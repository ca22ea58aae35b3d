/*
 * The popup lists string labels in a RecyclerView backed by a ListAdapter. List diffs run on one
 * background thread that every popup shares. Each bound row gets its own click listener, which
 * carries the popup and the label shown in that row. Touches outside the popup dismiss it.
 */
package com.sina.mail.controller.compose

import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sina.lib.common.adapter.ListAdapter
import com.sina.mail.databinding.LayoutAiAssistantPopBinding
import com.sina.mail.free.R
import java.util.concurrent.Executors

/**
 * Popup of the AI card's choices (tones, languages): one row per label; a tap hands the row's
 * position to onItemSelected.
 */
class ComposeAiAssistantPopWindow(activity: ComposeAiCardDialog) : PopupWindow(activity) {

    var onItemSelected: ((Int) -> Unit)? = null

    private companion object {
        /**
         * All popups share this single thread, so diffs run off the main thread and one at a time.
         */
        val DIFF_EXECUTOR = Executors.newSingleThreadExecutor()
    }

    val adapter: ListAdapter<String, RecyclerView.ViewHolder>? = object : ListAdapter<String, RecyclerView.ViewHolder>(
        object : DiffUtil.ItemCallback<String>() {
            // A label serves as both its key and its content. A changed label therefore shows up
            // as a removal plus an insertion, not as an update.
            override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem
            override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
        },
        DIFF_EXECUTOR
    ) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = TextView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                val padding = resources.getDimensionPixelSize(R.dimen.commonMargin)
                setPadding(padding, padding, padding, padding)
                setTextColor(ContextCompat.getColor(parent.context, R.color.textColorPrimary))
            }
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The label is read when the row is bound. The listener therefore holds the text
            // actually shown, which a later submitted list rebinds.
            val label = getCurrentList()[position]
            (holder.itemView as TextView).text = label
            holder.itemView.setOnClickListener(AiAssistantItemClickListener(this@ComposeAiAssistantPopWindow, label, 0))
        }
    }

    init {
        val root = LayoutInflater.from(activity).inflate(R.layout.layout_ai_assistant_pop, null, false)
        // The binding is built by hand from the inflated root. The root must be a RelativeLayout,
        // or the cast throws.
        val binding = LayoutAiAssistantPopBinding(root as android.widget.RelativeLayout, root.findViewById(R.id.listView))
        contentView = binding.root
        binding.listView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        binding.listView.adapter = adapter
        // A non-null background lets a touch outside dismiss the popup.
        setBackgroundDrawable(BitmapDrawable(activity.resources))
        // The window sizes itself to the list's content in both directions.
        width = WindowManager.LayoutParams.WRAP_CONTENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = true
        // Being focusable lets the popup take touches and the back key ahead of the card beneath
        // it.
        isFocusable = true
    }
}
