package com.sina.mail.controller.readmail

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.common.CommonUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import com.sina.lib.common.dialog.BaseDialogFragment
import app.common.dialog.DialogHelper
import com.sina.lib.common.ext.ShapeStyle
import com.sina.lib.common.ext.applyShape
import com.sina.lib.common.widget.recyclerview.divider.HorizontalDividerItemDecoration
import com.sina.mail.controller.readmail.AttBottomDialogHepler.AttInfoItem
import com.sina.mail.controller.readmail.AttBottomDialogHepler.FunItem
import com.sina.mail.databinding.LayoutReadMailAttBottomDialogBinding
import com.sina.mail.free.R
import com.sina.mail.util.FileTypeIcons
import com.sina.mail.util.FileTypeUtils
import app.binding.BindingAdapters as ImageLoader

class AttBottomSheetDialog : BaseDialogFragment() {

    private lateinit var adapter: AttBottomDialogAdapter
    private var binding: LayoutReadMailAttBottomDialogBinding? = null


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutReadMailAttBottomDialogBinding.inflate(inflater, container)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is valid only between onCreateView and onDestroyView. Clearing it stops the
        // fragment from holding views after they are destroyed.
        binding = null
    }

    override fun onStart() {
        setDimAmount(0.5f)
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 圆角
        val radius = requireContext().resources.getDimension(R.dimen.dialogCornerRadius)
        val shapeAppearanceModel: ShapeAppearanceModel = ShapeAppearanceModel.Builder()
            .setTopLeftCorner(CornerFamily.ROUNDED, radius)
            .setTopRightCorner(CornerFamily.ROUNDED, radius)
            .build()
        view.applyShape(
            ShapeStyle(
                shapeModel = shapeAppearanceModel,
                fillColorRes = R.color.att_dialog_bg,
                elevation = requireContext().resources.getDimension(R.dimen.elevation_medium)
            )
        )

        // 设置顶部数据
        val attInfo = requireArgs().getParcelable<AttInfoItem>("attInfo")
        // Without attInfo the header views keep their layout defaults.
        attInfo?.let {
            // The thumbnail is used only when there is a non-empty URL. If loading fails, the icon
            // for the MIME type is shown instead.
            if (CommonUtils.isImageMime(it.mineType) && it.cacheFilePath.isNotEmpty()) {
                val px = TypedValue
                    .applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        4f,
                        requireContext().resources.displayMetrics
                    )
                // 四舍五入，且至少为 1px
                val rounded = (if (px >= 0f) px + 0.5f else px - 0.5f).toInt()
                val cornerSize = if (rounded == 0) 1 else rounded

                val requestOptions = RequestOptions()
                    .transform(CenterCrop(), RoundedCorners(cornerSize))
                    .error(FileTypeIcons.iconsByMimeType[it.mineType] ?: R.drawable.file_type_empty)
                Glide.with(binding!!.imageView).load(it.cacheFilePath).apply(requestOptions).into(binding!!.imageView)
            } else {
                binding!!.imageView.setImageResource(it.attIconRes)
            }
            binding!!.attName.text = it.attName
            val fileSize = it.attFileSize
            // With no file size, the header shows the type name and, if present, the time
            // remaining after a divider. With a size, it shows only the size.
            if (TextUtils.isEmpty(fileSize)) {
                binding!!.fileSize.visibility = View.GONE
                binding!!.typeName.visibility = View.VISIBLE
                binding!!.typeName.text = it.attType
                val timeRemaining = it.expiryDate
                if (TextUtils.isEmpty(timeRemaining)) {
                    binding!!.divider.visibility = View.GONE
                    binding!!.timeRemaining.visibility = View.GONE
                } else {
                    binding!!.divider.visibility = View.VISIBLE
                    binding!!.timeRemaining.visibility = View.VISIBLE
                    binding!!.timeRemaining.text = timeRemaining
                }
            } else {
                binding!!.fileSize.visibility = View.VISIBLE
                binding!!.fileSize.text = fileSize
                binding!!.divider.visibility = View.GONE
                binding!!.timeRemaining.visibility = View.GONE
                binding!!.typeName.visibility = View.GONE
            }
        }

        // 设置功能列表
        binding!!.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val decorationBuilder = HorizontalDividerItemDecoration.Builder(requireContext())
        decorationBuilder.size(1)
        decorationBuilder.marginResId(R.dimen.commonMargin, R.dimen.commonMargin)
        decorationBuilder.colorResId(R.color.colorDividerNew)
        val addItemDecoration = HorizontalDividerItemDecoration(decorationBuilder)
        binding!!.recyclerView.addItemDecoration(addItemDecoration)
        binding!!.recyclerView.setHasFixedSize(true)
        adapter = AttBottomDialogAdapter()
        // This property is set when the fragment is constructed, so it already has a value here.
        adapter.onFunItemSelected = onItemClicked
        binding!!.recyclerView.adapter = adapter

        // 初始化功能列表
        val attFuncList = requireArgs().getParcelableArrayList<FunItem>("attFuncList")
        // If no list was supplied, the adapter stays empty.
        if (attFuncList != null) {
            adapter.items.clear()
            adapter.items.addAll(attFuncList)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Dismiss runs before the listener is called, so the listener can open another dialog without
     * this sheet still showing.
     */
    private val onItemClicked: (FunItem) -> Unit = {
        dismiss()
        listener?.onItemSelected(it)
    }

    private var listener: OnItemSelectedListener? = null



    interface OnItemSelectedListener {
        fun onItemSelected(item: FunItem)
    }

    class Builder(tag: String) : BaseDialogFragment.DialogBuilder<AttBottomSheetDialog>(tag) {
        var listener: OnItemSelectedListener? = null
        var attInfo: AttInfoItem? = null
        var funList: ArrayList<FunItem>? = null
    }

    class Launcher : DialogHelper() {
        fun show(activity: FragmentActivity, builder: Builder) {
            val tag = builder.fTag
            // An existing dialog under the same tag is reused and updated, so showing again does
            // not stack a second copy.
            val dialog = DialogHelper.findDialog(tag) as? AttBottomSheetDialog ?: AttBottomSheetDialog()
            builder.apply(activity, dialog)
            // The listener is kept only in this field, not in the arguments bundle, so it holds
            // only what show() last set.
            builder.listener?.let {
                dialog.listener = it
            }
            builder.attInfo?.let {
                dialog.requireArgs().putParcelable("attInfo", it)
            }
            builder.funList?.let {
                dialog.requireArgs().putParcelableArrayList("attFuncList", it)
            }
            showDialog(dialog, activity.supportFragmentManager, tag)
        }
    }

    companion object {

        const val DEFAULT_INDEX = 0

    }

}
