package com.sina.mail.newcore.editor

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.navigation.DispatchingClickListener
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.sina.mail.common.entity.MediaFile
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.attachment.FPlusVipDialogHelper
import com.sina.mail.controller.compose.ComposeConfirmClickListener
import com.sina.mail.controller.compose.ComposeSwitchClickListener
import com.sina.mail.databinding.ItemMediaPreviewImageBinding
import com.sina.mail.databinding.LayoutMediaPickerBottomBarBinding
import com.sina.mail.databinding.LayoutMediaPreviewBinding
import com.sina.mail.free.R

/**
 * Shows the picked photos and videos one page each, to check or uncheck before they are added to
 * the mail. Extras: "medias" (all), "selectedMedias" (the checked ones), "curUri" (the page to
 * open at) and "isCompress"; the result carries "selectedMedias" and "isCompress" back.
 */
class MediaPreviewActivity : SMBaseActivity() {

    lateinit var binding: LayoutMediaPreviewBinding

    lateinit var vpMediaPreviewImage: ViewPager2

    /** Every media of the preview, in page order. */
    val medias = MutableLiveData<ArrayList<MediaFile>>()

    val selectedMediaSet = LinkedHashSet<MediaFile>()

    val vipDialogHelper = lazy { FPlusVipDialogHelper() }

    private var isCompress = false

    fun mediaPager(): ViewPager2 = vpMediaPreviewImage

    override fun createContentView(): View {
        val root = LayoutInflater.from(this).inflate(R.layout.layout_media_preview, null) as ConstraintLayout
        val bar = root.findViewById<ConstraintLayout>(R.id.bottomBar)
        binding = LayoutMediaPreviewBinding(
            root, root.findViewById(R.id.backButton), root.findViewById(R.id.sendButton),
            LayoutMediaPickerBottomBarBinding(
                bar, bar.findViewById(R.id.confirmButton), bar.findViewById(R.id.previewButton),
                bar.findViewById<AppCompatButton>(R.id.cancelButton)
            ),
            root.findViewById(R.id.contentView), root.findViewById(R.id.overlayView),
            root.findViewById(R.id.topBarView), root.findViewById(R.id.stubView)
        )
        // The pager takes the stub's place.
        vpMediaPreviewImage = ViewPager2(this)
        val parent = binding.stubView.parent as ViewGroup
        parent.addView(vpMediaPreviewImage, parent.indexOfChild(binding.stubView), binding.stubView.layoutParams)
        parent.removeView(binding.stubView)
        return root
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        val all = intent.getParcelableArrayListExtra<MediaFile>("medias") ?: arrayListOf()
        intent.getParcelableArrayListExtra<MediaFile>("selectedMedias")?.let { selectedMediaSet.addAll(it) }
        isCompress = intent.getBooleanExtra("isCompress", false)
        medias.value = all
        vpMediaPreviewImage.adapter = PreviewAdapter(all, this)

        binding.backButton.setOnClickListener(ComposeSwitchClickListener(this, 6))
        binding.sendButton.setOnClickListener(ComposeConfirmClickListener(this, 5))
        binding.bottomBar.cancelButton.setOnClickListener(DispatchingClickListener(this, 7))
        binding.bottomBar.previewButton.isCheckable = true
        binding.bottomBar.previewButton.addOnCheckedChangeListener(PreviewCurrentItemCheckListener(all, this))
        binding.bottomBar.confirmButton.addOnCheckedChangeListener(PreviewSelectionRefreshListener(this))
        vpMediaPreviewImage.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                binding.bottomBar.previewButton.isChecked = all.getOrNull(position) in selectedMediaSet
            }
        })
        // Turned to the tapped page once the callback above is there, so that 选中 shows that page's check.
        val current = intent.getParcelableExtra<Uri>("curUri")
        all.indexOfFirst { it.uri == current }.takeIf { it >= 0 }?.let { vpMediaPreviewImage.setCurrentItem(it, false) }
        refreshSelectionUi(selectedMediaSet)
    }

    /**
     * 编辑's editor (request 1014) hands back the edited photo as "IMAGE_URI": it takes the shown
     * photo's place, checked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.getParcelableExtra<Uri>("IMAGE_URI")
        val all = medias.value
        if (requestCode != 1014 || resultCode != Activity.RESULT_OK || uri == null || all == null) return
        val position = vpMediaPreviewImage.currentItem
        val shown = all[position] as? MediaFile.Image ?: return
        all[position] = shown.copy(uri = uri)
        selectedMediaSet.remove(shown)
        selectedMediaSet.add(all[position])
        vpMediaPreviewImage.adapter?.notifyItemChanged(position)
        binding.bottomBar.previewButton.isChecked = true
        refreshSelectionUi(selectedMediaSet)
    }

    /** The send button counts the checked media and works only while there are some. */
    fun refreshSelectionUi(selected: Set<MediaFile>) {
        binding.sendButton.isEnabled = selected.isNotEmpty()
        binding.sendButton.text = getString(R.string.done) + "(" + selected.size + ")"
    }

    /**
     * Closes the preview. [picked] hands the checked media (or [selected] when given) back to be
     * added; otherwise only the checks made here go back, to be kept in the picker.
     */
    fun setMediaPicked(picked: Boolean, selected: ArrayList<MediaFile>?) {
        val data = Intent()
            .putParcelableArrayListExtra("selectedMedias", selected ?: ArrayList(selectedMediaSet))
            .putExtra("isCompress", isCompress)
            .putExtra("picked", picked)
        setResult(if (picked) Activity.RESULT_OK else Activity.RESULT_CANCELED, data)
        finish()
    }

    /** One page: the photo, zoomable, or a video's first frame that opens the video when tapped. */
    class PreviewViewHolder(val binding: ItemMediaPreviewImageBinding) : RecyclerView.ViewHolder(binding.root)

    private class PreviewAdapter(
        private val items: ArrayList<MediaFile>,
        private val activity: MediaPreviewActivity
    ) : RecyclerView.Adapter<PreviewViewHolder>() {

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewViewHolder {
            val root = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_media_preview_image, parent, false) as FrameLayout
            root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            val holder = PreviewViewHolder(
                ItemMediaPreviewImageBinding(
                    root, root.findViewById<AppCompatImageView>(R.id.placeholder), root.findViewById(R.id.photoView)
                )
            )
            holder.binding.placeholder.setOnClickListener(VideoOpenClickListener(items, holder, activity))
            return holder
        }

        override fun onBindViewHolder(holder: PreviewViewHolder, position: Int) {
            val media = items[position]
            holder.binding.placeholder.visibility = if (media is MediaFile.Video) View.VISIBLE else View.GONE
            Glide.with(holder.binding.photoView).load(media.uri).into(holder.binding.photoView)
        }
    }
}
