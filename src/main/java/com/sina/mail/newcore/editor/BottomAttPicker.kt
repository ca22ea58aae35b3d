package com.sina.mail.newcore.editor

import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.provider.MediaStore
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.lormeno.priory.splash.PreviewClickListener
import com.sina.lib.common.BaseActivity
import com.sina.mail.common.entity.MediaFile
import com.sina.mail.databinding.ItemBottomAttPickerGirdBtnBinding
import com.sina.mail.databinding.ItemBottomAttPickerThumbBinding
import com.sina.mail.databinding.ViewBottomAttPickerBinding
import com.sina.mail.free.R
import com.sina.mail.newcore.setting.SettingsItem

/**
 * The bar under the compose screen's editor. Its buttons are, in order: add an attachment, the
 * photo album, the camera, a mail template, scheduled sending and read tracing; above them a
 * strip shows the latest photos of the device to pick from, or the attachment sources to choose
 * when there are several. Each choice goes to [callback]; the compose screen does the work.
 */
class BottomAttPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** What the compose screen does for each button of the picker. */
    interface PickerCallback {
        fun onTimeSendClick()
        fun onAddAttachmentClick(btn: SettingsItem.Normal)
        fun onMediaSelected(medias: Set<MediaFile>, isOriginal: Boolean)
        fun onMailTemplateClick()
        fun onCameraClick()
        fun onAlbumClick()
        fun onReadTraceClick()
        fun onBtnAddressSeparatelyClick()
    }

    val binding: ViewBottomAttPickerBinding =
        ViewBottomAttPickerBinding.inflate(LayoutInflater.from(context), this, true)

    private var pickerCallback: PickerCallback? = null
    val callback: PickerCallback?
        get() = pickerCallback

    fun setCallback(callback: PickerCallback?) {
        pickerCallback = callback
    }

    /** The sources offered by the attachment button (see SettingsViewModel.getAttachmentOptions). */
    private var attachmentOptions: List<SettingsItem.Normal> = emptyList()

    private val mediaAdapter = MediaAdapter(this)

    internal val selectedMediaSet: Set<MediaFileItem>
        get() = mediaAdapter.selectedItems

    init {
        binding.itemsRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.itemsRecyclerView.adapter = mediaAdapter
        binding.folderRecyclerView.layoutManager = GridLayoutManager(context, 4)
        binding.folderRecyclerView.isVisible = false
        binding.firstButton.setOnClickListener { onAttachButtonClick() }
        binding.secondButton.setOnClickListener { onOpenAlbumClick(this) }
        binding.thirdButton.setOnClickListener { MediaAdapter.onTakePhotoClickOf(this) }
        binding.fourthButton.setOnClickListener { callback?.onMailTemplateClick() }
        binding.fifthButton.setOnClickListener { callback?.onTimeSendClick() }
        binding.sixthButton.setOnClickListener { callback?.onReadTraceClick() }
        // The switch shows what the compose screen sets: its own flip is undone, the screen decides.
        binding.addressSeparatelyToggle.setOnClickListener {
            binding.addressSeparatelyToggle.toggle()
            callback?.onBtnAddressSeparatelyClick()
        }
        binding.titleText.setOnClickListener { onDoneClick(this) }
        updateSelectionUi(selectedMediaSet)
    }

    /** One source is used at once; several are offered in the grid above the buttons. */
    fun onAttachButtonClick() {
        val options = attachmentOptions
        if (options.size == 1) {
            callback?.onAddAttachmentClick(options[0])
            return
        }
        binding.folderRecyclerView.adapter = GridBtnAdapter(this, options)
        binding.folderRecyclerView.isVisible = !binding.folderRecyclerView.isVisible
    }

    fun setAttachmentOptions(options: List<SettingsItem.Normal>) {
        attachmentOptions = options
    }

    /** 1: set (checked), 2: free to use, 3: blocked by the other of the two. */
    fun setSendTimeState(state: Int) = applyState(binding.fifthButton, state)

    fun setReadTraceState(state: Int) = applyState(binding.sixthButton, state)

    private fun applyState(button: MaterialButton, state: Int) {
        button.isCheckable = true
        button.isChecked = state == 1
        button.isEnabled = state != 3
    }

    fun setSendTimeBtnVisible(visible: Boolean) {
        binding.fifthButton.isVisible = visible
    }

    fun setReadTraceBtnVisible(visible: Boolean) {
        binding.sixthButton.isVisible = visible
    }

    fun setAddressSeparatelyVisibility(visibility: Int) {
        binding.addressSeparatelyToggle.visibility = visibility
    }

    fun setAddressSeparatelyChecked(checked: Boolean) {
        binding.addressSeparatelyToggle.isChecked = checked
    }

    /**
     * The strip's preview (request 1008, started by its PreviewClickListener) hands back the photos
     * checked there; sent, they go on as picked media, else they stay picked in the strip. Other
     * requests belong to the compose screen and its file picker.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST_CODE_PREVIEW || data == null) return
        val medias = data.getParcelableArrayListExtra<MediaFile>("selectedMedias").orEmpty()
        if (resultCode != Activity.RESULT_OK) {
            mediaAdapter.selectedItems.clear()
            mediaAdapter.items.filterIsInstance<MediaFileItem>().filterTo(mediaAdapter.selectedItems) { it.mediaFile in medias }
            mediaAdapter.updateSelectionUi(selectedMediaSet)
            return
        }
        if (medias.isEmpty()) return
        callback?.onMediaSelected(LinkedHashSet(medias), data.getBooleanExtra("isCompress", false))
        resetSelection()
    }

    /** The picker's height: over the keyboard while it shows, else over the navigation bar. */
    fun calcTargetHeight(ime: Insets, bars: Insets, isKeyboardVisible: Boolean): Int =
        if (isKeyboardVisible) ime.bottom else bars.bottom

    fun updateStateForHeight(targetHeight: Int, isKeyboardVisible: Boolean) {
        binding.spaceView.layoutParams = binding.spaceView.layoutParams.apply { height = targetHeight }
        binding.itemsRecyclerView.isVisible = !isKeyboardVisible
    }

    /** Closes the source grid, then runs [action] once it is gone. */
    fun animateHeight(action: Runnable) {
        binding.folderRecyclerView.animate().alpha(0f).withEndAction {
            binding.folderRecyclerView.isVisible = false
            binding.folderRecyclerView.alpha = 1f
            action.run()
        }.start()
    }

    /** Shows how many photos are picked; the title becomes the button that sends them on. */
    internal fun updateSelectionUi(selected: Set<MediaFileItem>) {
        binding.titleText.isVisible = selected.isNotEmpty()
        binding.titleText.text = context.getString(R.string.done) + "(" + selected.size + ")"
    }

    fun resetSelection() {
        mediaAdapter.selectedItems.clear()
        mediaAdapter.notifyDataSetChanged()
        updateSelectionUi(selectedMediaSet)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mediaAdapter.load(context)
    }

    /** A button of the attachment source grid. */
    class GridBtnViewHolder(val binding: ItemBottomAttPickerGirdBtnBinding) : RecyclerView.ViewHolder(binding.root)

    class GridBtnAdapter(
        private val picker: BottomAttPicker,
        val items: List<SettingsItem.Normal>
    ) : RecyclerView.Adapter<GridBtnViewHolder>() {

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridBtnViewHolder {
            val root = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_bottom_att_picker_gird_btn, parent, false) as LinearLayout
            val holder = GridBtnViewHolder(
                ItemBottomAttPickerGirdBtnBinding(
                    root, root.findViewById(R.id.button), root.findViewById<AppCompatTextView>(R.id.label)
                )
            )
            holder.binding.button.setOnClickListener(GridItemClickListener(this, holder, picker))
            return holder
        }

        override fun onBindViewHolder(holder: GridBtnViewHolder, position: Int) {
            val item = items[position]
            holder.binding.label.text = item.title
            item.iconLeftRes?.let { holder.binding.button.setIconResource(it) }
        }
    }

    /** A photo of the strip, with its pick button. */
    class ThumbViewHolder(val binding: ItemBottomAttPickerThumbBinding) : RecyclerView.ViewHolder(binding.root)

    /** The camera cell first, then the latest photos of the device, newest first. */
    internal class MediaAdapter(val picker: BottomAttPicker) : RecyclerView.Adapter<ThumbViewHolder>() {

        val items = ArrayList<MediaItem>().apply { add(PlaceholderCameraItem) }

        val selectedItems = LinkedHashSet<MediaFileItem>()

        /** Reads the latest photos; without the permission to read them the strip keeps its camera cell. */
        fun load(context: Context) {
            val photos = runCatching { queryLatestImages(context) }.getOrDefault(emptyList())
            items.clear()
            items.add(PlaceholderCameraItem)
            photos.mapTo(items) { MediaFileItem(it) }
            selectedItems.retainAll(items.toSet())
            notifyDataSetChanged()
        }

        fun updateSelectionUi(selected: Set<MediaFileItem>) {
            notifyDataSetChanged()
            picker.updateSelectionUi(selected)
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThumbViewHolder {
            val root = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_bottom_att_picker_thumb, parent, false) as ConstraintLayout
            val holder = ThumbViewHolder(
                ItemBottomAttPickerThumbBinding(
                    root,
                    root.findViewById<MaterialButton>(R.id.deleteButton),
                    root.findViewById<AppCompatImageView>(R.id.thumbnail),
                    root.findViewById<MaterialButton>(R.id.selectButton)
                )
            )
            holder.binding.selectButton.isCheckable = true
            holder.binding.selectButton.addOnCheckedChangeListener(SelectionCheckListener(holder, 0))
            // A photo opens in the preview (its pick button picks it); the camera cell takes one.
            val preview = PreviewClickListener(holder, 2)
            holder.binding.thumbnail.setOnClickListener {
                if (items.getOrNull(holder.bindingAdapterPosition) === PlaceholderCameraItem) onTakePhotoClickOf(picker)
                else preview.onClick(it)
            }
            return holder
        }

        override fun onBindViewHolder(holder: ThumbViewHolder, position: Int) {
            val item = items[position]
            holder.binding.deleteButton.visibility = View.GONE
            if (item is MediaFileItem) {
                holder.binding.selectButton.visibility = View.VISIBLE
                holder.binding.selectButton.isChecked = selectedItems.contains(item)
                Glide.with(holder.binding.thumbnail).load(item.mediaFile.uri).into(holder.binding.thumbnail)
            } else {
                holder.binding.selectButton.visibility = View.GONE
                holder.binding.thumbnail.setImageResource(android.R.drawable.ic_menu_camera)
            }
        }

        companion object {
            private const val MAX_PHOTOS = 50

            @JvmStatic
            fun onTakePhotoClickOf(picker: BottomAttPicker) {
                picker.callback?.onCameraClick()
            }

            private fun queryLatestImages(context: Context): List<MediaFile> {
                val projection = arrayOf(
                    MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.SIZE,
                    MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.MIME_TYPE
                )
                val list = ArrayList<MediaFile>()
                context.contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC"
                )?.use { c ->
                    while (c.moveToNext() && list.size < MAX_PHOTOS) {
                        val uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c.getLong(0))
                        list += MediaFile.Image(uri, c.getString(1).orEmpty(), c.getLong(2), c.getLong(3) * 1000, c.getString(4).orEmpty())
                    }
                }
                return list
            }
        }
    }

    companion object {

        /** The request code of the strip's preview (PreviewClickListener). */
        const val REQUEST_CODE_PREVIEW = 1008

        @JvmStatic
        fun getActivityOf(picker: BottomAttPicker): BaseActivity {
            var context = picker.context
            while (context is ContextWrapper && context !is BaseActivity) context = context.baseContext
            return context as BaseActivity
        }

        @JvmStatic
        fun onOpenAlbumClick(picker: BottomAttPicker) {
            picker.callback?.onAlbumClick()
        }

        /** The picked photos go to the compose screen, and the picks are cleared. */
        @JvmStatic
        fun onDoneClick(picker: BottomAttPicker) {
            val medias = picker.selectedMediaSet.mapTo(LinkedHashSet()) { it.mediaFile }
            if (medias.isEmpty()) return
            picker.callback?.onMediaSelected(medias, false)
            picker.resetSelection()
        }

        @JvmStatic
        fun onApplyInsets(picker: BottomAttPicker, view: View, insets: WindowInsetsCompat) {
            val ime = insets.getInsets(WindowInsetsCompat.Type.ime())
            val bars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            val keyboard = insets.isVisible(WindowInsetsCompat.Type.ime())
            picker.updateStateForHeight(picker.calcTargetHeight(ime, bars, keyboard), keyboard)
        }
    }
}
