/*
 * Shows a bottom sheet that previews content to share, either a list of existing files or a block
 * of text, chosen by the K_TYPE argument. The view binding lives from onCreateView to
 * onDestroyView. onViewCreated styles the sheet, reads the arguments and wires the buttons. Files
 * become FileItemData rows drawn by FileListAdapter.
 */
package com.sina.mail.controller.maillist

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.format.Formatter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import com.sina.lib.common.dialog.BaseDialogFragment
import com.sina.lib.common.ext.ShapeStyle
import com.sina.lib.common.ext.applyShape
import com.sina.mail.databinding.ItemFileDataLayoutBinding
import com.sina.mail.databinding.LayoutFileIntentDialogBinding
import com.sina.mail.free.R
import com.sina.mail.util.FileTypeIcons
import mime.MimeTypes
import java.io.File

class ShareIntentDialog : BaseDialogFragment() {

    /**
     * Invoked before dismiss when the close icon is tapped.
     */
    var onCloseAction: (() -> Unit)? = null
    /**
     * Receives the text view's content when the new-mail button is tapped. In file mode this class
     * never fills that view, so the callback gets whatever text the layout holds.
     */
    var onTextSelected: ((String) -> Unit)? = null

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: LayoutFileIntentDialogBinding? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses a BottomSheetDialog with the fragment's theme, so the content slides up from the
        // bottom.
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.layout_file_intent_dialog, container, false)
        binding = LayoutFileIntentDialogBinding.bind(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not hold views after they are destroyed.
        this.binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setup dialog background
        val radius = requireContext().resources.getDimension(R.dimen.dialogCornerRadius)
        // Only the top corners are rounded, since the sheet sits flush against the bottom edge.
        val shapeAppearanceModel = ShapeAppearanceModel.Builder()
            .setTopLeftCorner(CornerFamily.ROUNDED, radius)
            .setTopRightCorner(CornerFamily.ROUNDED, radius)
            .build()
        view.applyShape(
            ShapeStyle(
                shapeAppearanceModel,
                R.color.time_picker_dialog_bg,
                elevation = requireContext().resources.getDimension(R.dimen.elevation_medium)
            )
        )

        // If the binding is already gone, no listeners or content are set up.
        val binding = binding ?: return

        binding.ivClose.setOnClickListener {
            onCloseAction?.invoke()
            dismiss()
        }

        // setup RecyclerView
        val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.recyclerView.layoutManager = layoutManager
        // Type defaults to TYPE_FILE when absent. Any other value shows text instead of files.
        val type = requestArgs().getInt(K_TYPE, TYPE_FILE)
        if (type == TYPE_FILE) {
            binding.recyclerView.visibility = View.VISIBLE
            binding.tvShareText.visibility = View.GONE
            // A missing path list returns from onViewCreated, which also skips wiring the new-mail
            // button.
            val paths = requestArgs().getStringArrayList(K_PATHS) ?: return
            // Paths whose file does not exist are dropped: four paths with one missing give three
            // rows.
            var fileList = paths.map {
                val file = File(it)
                if (file.exists()) {
                    FileItemData(file.name, file.length(), MimeTypes.getMimeType(file))
                } else {
                    null
                }
            }.filterNotNullTo(ArrayList())
            if (fileList.isNotEmpty()) {
                // Minimum height is 70dp per row, capped at three rows: one file gives 70dp, two
                // give 140dp, three or more give 210dp. An empty list sets no adapter and leaves
                // the height unchanged.
                if (fileList.size < 3) {
                    binding.bgShare.minimumHeight = dpToPx(requireContext(), fileList.size * 70f)
                } else {
                    binding.bgShare.minimumHeight = dpToPx(requireContext(), 210f)
                }
                val adapter = FileListAdapter(fileList)
                binding.recyclerView.adapter = adapter
            }
        } else {
            binding.recyclerView.visibility = View.GONE
            binding.tvShareText.visibility = View.VISIBLE
            // A missing text argument shows an empty string.
            val textStr = requestArgs().getString(K_TEXT, "")
            binding.tvShareText.text = textStr
        }

        binding.btnNewMail.setOnClickListener {
            onTextSelected?.invoke(binding.tvShareText.text.toString())
        }
    }

    // Converts dp to px, rounding away from zero and never yielding 0 for a non-zero value
    private fun dpToPx(context: Context, dp: Float): Int {
        if (dp == 0f) {
            return 0
        }
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
        // Rounds half away from zero: 1.4px becomes 1 and -1.6px becomes -2.
        val rounded = (if (px >= 0f) px + 0.5f else px - 0.5f).toInt()
        if (rounded != 0) {
            return rounded
        }
        // A small non-zero value such as 0.3px would round to 0, so it becomes 1, or -1 for a
        // negative dp.
        return if (dp > 0f) 1 else -1
    }

    /**
     * One row of the file list. mimeType comes from MimeTypes.getMimeType and selects the icon.
     */
    data class FileItemData(
        val name: String,
        val fileSize: Long,
        val mimeType: String
    )

    /**
     * Adapter over a fixed list. It offers no way to change the items after creation.
     */
    class FileListAdapter(val items: ArrayList<FileItemData>) : RecyclerView.Adapter<FileListAdapter.FileViewHolder>() {

        class FileViewHolder(val binding: ItemFileDataLayoutBinding) : RecyclerView.ViewHolder(binding.root)

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_file_data_layout, parent, false)
            return FileViewHolder(ItemFileDataLayoutBinding.bind(view))
        }

        override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
            val item = items[position]
            holder.binding.run {
                tvFileName.text = item.name
                // Formatter.formatFileSize turns the byte count into a readable size for the
                // current locale.
                tvFileSize.text = Formatter.formatFileSize(tvFileSize.context, item.fileSize)
                ivFileIcon.setImageResource(FileTypeIcons.getIconForMimeType(item.mimeType))
            }
        }

    }

    /**
     * Argument keys and the type value that onViewCreated reads through requestArgs.
     */
    companion object {
        const val K_TYPE = "K_type"
        const val K_PATHS = "k_paths"
        const val K_TEXT = "k_text"
        const val TYPE_FILE = 1
    }

}
