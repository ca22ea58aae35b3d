/*
 * Binds FileItem rows into a swipeable layout, loads thumbnails with Glide and adjusts the
 * controls for select mode. createViewHolder binds the views by hand and gives each holder a
 * SwipeCallback. Swipe events then change that row's checked state in selectedIds and switch
 * select mode. Selection is keyed by item title, which equals the file path, and each change
 * recounts selectedCountLiveData.
 */
package com.sina.mail.newcore.migration

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.imageview.ShapeableImageView
import com.sina.lib.common.adapter.BaseViewBindingAdapter
import com.sina.lib.common.adapter.BaseViewBindingVH
import com.sina.lib.common.widget.SwipeLayout
import com.sina.mail.MailApp
import com.sina.mail.databinding.ItemFileBinding
import com.sina.mail.free.R
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class FileListAdapter(
    private val itemClickListener: (FileItem, Int, View) -> Unit
) : BaseViewBindingAdapter<FileItem, ItemFileBinding>() {
    /**
     * Always true; bindItem copies it onto every row's SwipeLayout.
     */
    val swipeable: Boolean = true

    override fun getItemClickListener() = itemClickListener

    /**
     * Clicks on both the row container and the more button go to itemClickListener.
     */
    override fun getClickableViews(binding: ItemFileBinding): List<View> {
        return listOf(binding.containerFileItem, binding.btnFileItemMore)
    }

    override fun bindItem(holder: BaseViewBindingVH<ItemFileBinding>, item: FileItem) {
        val binding = holder.binding

        // A null thumbnailOptions means the item loads an icon resource, so default options are
        // enough.
        Glide.with(binding.ivFileItemThumb).load(item.thumbnail).apply(item.thumbnailOptions ?: RequestOptions()).into(binding.ivFileItemThumb)

        val isMedia = item.isMedia
        binding.ivFileItemVideoIcon.isVisible = isMedia
        binding.ivFileItemVideoMask.isVisible = isMedia
        val nameView = binding.tvFileItemName
        nameView.text = item.name
        binding.tvAttStoreItemFileSize.text = item.displaySize
        binding.lineFileItem0.visibility = View.GONE
        binding.tvFileItemTime.visibility = View.GONE

        binding.swipeContent.apply {
            swipeable = this@FileListAdapter.swipeable
            // Each bind restores the check state from selectedIds by title, because row views are
            // recycled.
            setChecked(selectedIds.contains(item.title))
            switchCheckMode(selectMode)
        }

        binding.btnFileItemMore.visibility = if (selectMode) View.INVISIBLE else View.VISIBLE

        // 选择模式下名称右侧留出 40dp，否则 15dp（四舍五入，至少 1px）
        val px = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            if (selectMode) 40f else 15f,
            MailApp.getInstance().resources.displayMetrics
        )
        // Rounds half away from zero. For example, 15dp at density 2.625 gives 39.375px; adding
        // 0.5 gives 39.875, which truncates to 39.
        val rounded = (if (px >= 0f) px + 0.5f else px - 0.5f).toInt()
        // A rounded value of 0 becomes 1, so a small non-zero dp margin never collapses to
        // nothing.
        val margin = if (rounded != 0) rounded else 1

        (nameView.layoutParams as ViewGroup.MarginLayoutParams).apply {
            setMarginEnd(margin)
            // Setting the params back makes the view lay out again, so the new margin takes
            // effect.
            nameView.layoutParams = this
        }
    }

    /**
     * Inflates item_file and looks up each child in turn. missingId is set before each lookup, so
     * a failed lookup leaves the run block with that view's ID.
     */
    override fun createViewHolder(parent: ViewGroup): BaseViewBindingVH<ItemFileBinding> {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_file, parent, false)
        // 逐个查找子视图，缺失时报告对应的资源 ID
        var missingId = R.id.btnFileItemMore
        run {
            val btnFileItemMore = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.btnFileItemMore)
                ?: return@run
            missingId = R.id.containerFileItem
            val containerFileItem = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.containerFileItem)
                ?: return@run
            missingId = R.id.ivFileItemThumb
            val ivFileItemThumb = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.ivFileItemThumb)
                ?: return@run
            missingId = R.id.ivFileItemVideoIcon
            val ivFileItemVideoIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivFileItemVideoIcon)
                ?: return@run
            missingId = R.id.ivFileItemVideoMask
            val ivFileItemVideoMask = ViewBindings.findChildViewById<View>(view, R.id.ivFileItemVideoMask)
                ?: return@run
            missingId = R.id.lineFileItem0
            val lineFileItem0 = ViewBindings.findChildViewById<View>(view, R.id.lineFileItem0)
                ?: return@run
            // The inflated root is itself the SwipeLayout, so it is passed to the binding twice.
            val swipeContent = view as SwipeLayout
            missingId = R.id.tvAttStoreItemFileSize
            val tvAttStoreItemFileSize = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvAttStoreItemFileSize)
                ?: return@run
            missingId = R.id.tvFileItemName
            val tvFileItemName = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvFileItemName)
                ?: return@run
            missingId = R.id.tvFileItemTime
            val tvFileItemTime = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvFileItemTime)
                ?: return@run
            val binding = ItemFileBinding(
                swipeContent, btnFileItemMore, containerFileItem, ivFileItemThumb,
                ivFileItemVideoIcon, ivFileItemVideoMask, lineFileItem0, swipeContent,
                tvAttStoreItemFileSize, tvFileItemName, tvFileItemTime
            )
            val vh = BaseViewBindingVH(binding)
            swipeContent.callback = SwipeCallback(vh)
            // Returning from inside run leaves the whole method, so the throw below runs only
            // after a failed lookup.
            return vh
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Links one row's SwipeLayout to the adapter's selection state. It reads the holder's position
     * when an event fires, not when the row was bound.
     */
    private inner class SwipeCallback(
        private val holder: BaseViewBindingVH<ItemFileBinding>
    ) : SwipeLayout.SwipeCallback {
        /**
         * Opening the row checks it and closing the row unchecks it.
         */
        override fun onSwipeToggled(layout: SwipeLayout, opened: Boolean) {
            updateSelection(opened)
        }

        override fun onSwipeStateChanged(layout: SwipeLayout, oldState: Int, newState: Int, fromUser: Boolean) {
            // Only the check-box state (2) counts as opened. Every other state clears select mode.
            val opened = newState == 2
            // Only a user-driven move into state 2 checks the row. Leaving state 2 turns select
            // mode off but leaves the row checked.
            if (opened && fromUser) updateSelection(true)
            setSelectMode(opened)
        }

        override fun onButtonClicked(layout: SwipeLayout, config: SwipeLayout.SwipeButtonConfig) {}

        private fun updateSelection(checked: Boolean) {
            val pos = holder.bindingAdapterPosition
            // A holder with no adapter position has its event dropped.
            if (pos == RecyclerView.NO_POSITION) return
            val item = items.getOrNull(pos) ?: return
            // If the row is already in the wanted state, nothing changes and no LiveData update
            // fires.
            if (selectedIds.contains(item.title) != checked) {
                if (checked) selectedIds.add(item.title) else selectedIds.remove(item.title)
                // Recounts every item with selectedCounter instead of adding or subtracting one.
                selectedCountLiveData.value = items.count { selectedCounter(it) }
            }
        }
    }
}
