/*
 * Shows a bottom sheet with grids of tappable icons for attachment actions: a share row that
 * appears only when matching apps are installed, plus fixed rows for adding to mail or net disk
 * and for saving or opening elsewhere. Each grid has its own ShareFuncAdapter, whose view holders
 * pass clicks through one Consumer to the adapter's itemClickListener. The dialog sets that
 * listener to hand the chosen ShareFuncItem to shareFuncListener and then dismiss. The host tells
 * actions apart by the item's type string, and if shareFuncListener is null a tap only closes the
 * sheet.
 */
package com.sina.mail.controller.attachment

import android.app.Dialog
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.core.util.Consumer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import com.sina.lib.common.dialog.BaseDialogFragment
import app.common.dialog.DialogHelper
import com.sina.lib.common.ext.ShapeStyle
import com.sina.lib.common.ext.applyShape
import com.sina.mail.databinding.DialogAttEditShareBinding
import com.sina.mail.databinding.ItemAttShareFuncBinding
import com.sina.mail.free.R
import kotlinx.parcelize.Parcelize

class AttEditShareDialog: BaseDialogFragment() {

    interface ShareFuncListener {

        fun onShareFuncSelected(item: ShareFuncItem)

    }

    /**
     * Read at click time, not at setup, so the host may assign it any time before the user taps.
     */
    var shareFuncListener: ShareFuncListener? = null

    /**
     * Non-null only between onCreateView and onDestroyView, so the fragment does not keep the old
     * view hierarchy after its view is destroyed.
     */
    private var binding: DialogAttEditShareBinding? = null

    /**
     * Builds share targets from the apps installed on the device and returns an empty list when
     * the fragment has no context. The first package adds one item and the second adds three, so
     * the list has zero, one, three or four items; an empty list hides the whole share section.
     */
    private fun getShareFuncs(): ArrayList<ShareFuncItem> {
        val list = ArrayList<ShareFuncItem>()
        val context = context ?: return list

        // getApplicationInfo throws NameNotFoundException for a package that is not installed, and
        // that exception becomes false here.
        fun checkAppInstalled(packageName: String): Boolean {
            return try {
                context.packageManager.getApplicationInfo(packageName, PackageManager.GET_ACTIVITIES)
                true
            } catch (unused: PackageManager.NameNotFoundException) {
                false
            }
        }

        if (checkAppInstalled("com.sina.weibo")) {
            list.add(ShareFuncItem("shareWeiBo", R.drawable.ic_share_wei_bo, "微博"))
        }

        if (checkAppInstalled("com.tencent.mm")) {
            list.add(ShareFuncItem("shareWeiXin", R.drawable.ic_share_wechat, "微信"))
            list.add(ShareFuncItem("shareWeiXinFriend", R.drawable.ic_share_wx_discover, "朋友圈"))
            list.add(ShareFuncItem("shareWeiXinCollect", R.drawable.ic_share_wx_favorites, "微信收藏"))
        }
        return list
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses a BottomSheetDialog instead of the default dialog and keeps the fragment's theme,
        // so the content slides up from the bottom.
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogAttEditShareBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        setDimAmount(0.5f)
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the two top corners are rounded, because the bottom edge of the sheet meets the
        // bottom of the screen.
        val cornerRadius = requireContext().resources.getDimension(R.dimen.dialogCornerRadius)
        val shapeAppearanceModel =
            ShapeAppearanceModel.Builder().setTopLeftCorner(CornerFamily.ROUNDED, cornerRadius)
                .setTopRightCorner(CornerFamily.ROUNDED, cornerRadius).build()
        view.applyShape(
            ShapeStyle(shapeModel = shapeAppearanceModel,
                fillColorRes = R.color.time_picker_dialog_bg,
                elevation = requireContext().resources.getDimension(R.dimen.elevation_medium)))

        binding?.apply {

            // Each grid needs its own five-column GridLayoutManager, because RecyclerView does not
            // allow one layout manager to be attached to two views.
            val layoutManager1 = GridLayoutManager(context, 5)
            shareGridView.layoutManager = layoutManager1

            val layoutManager2 = GridLayoutManager(context, 5)
            addGridView.layoutManager = layoutManager2

            val layoutManager3 = GridLayoutManager(context, 5)
            otherFucGridView.layoutManager = layoutManager3

            // With no share apps installed, the title and its grid are both removed from the
            // layout, so no empty gap is left.
            if (getShareFuncs().isEmpty()) {
                tvShareTo.visibility = View.GONE
                shareGridView.visibility = View.GONE
            } else {
                tvShareTo.visibility = View.VISIBLE
                shareGridView.visibility = View.VISIBLE
                val shareAdapter = ShareFuncAdapter(getShareFuncs())
                // Forwards the selection first and then closes the sheet; the other two grids use
                // the same handler.
                shareAdapter.itemClickListener = { shareFuncListener?.onShareFuncSelected(it); dismiss() }
                shareGridView.adapter = shareAdapter
            }

            // These items are always shown, whatever apps are installed, and their type strings
            // are what the host gets back.
            val addFuncs = ArrayList<ShareFuncItem>().apply {
                add(ShareFuncItem("addToWrite", R.drawable.ic_share_mail, "邮件"))
                add(ShareFuncItem("addToNetDisk", R.drawable.ic_share_net_disk, "网盘"))
            }
            ShareFuncAdapter(addFuncs).also { adapter ->
                adapter.itemClickListener = { shareFuncListener?.onShareFuncSelected(it); dismiss() }
            }.also { addGridView.adapter = it }

            val otherFuncs = ArrayList<ShareFuncItem>().apply {
                add(ShareFuncItem("save", R.drawable.ic_share_save, "保存图片"))
                add(ShareFuncItem("openByOther", R.drawable.ic_share_more, "其他"))
            }
            ShareFuncAdapter(otherFuncs).also { adapter ->
                adapter.itemClickListener = { shareFuncListener?.onShareFuncSelected(it); dismiss() }
            }.also { otherFucGridView.adapter = it }
        }
    }

    /**
     * Parcelable so an item can be put into a Bundle; type names the action, and iconRes and text
     * only drive the cell's display.
     */
    @Parcelize
    data class ShareFuncItem(val type: String, @DrawableRes val iconRes: Int, val text: String
        ) : Parcelable

    class ShareFuncAdapter(items: ArrayList<ShareFuncItem>): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        class ShareFuncViewHolder(
            val binding: ItemAttShareFuncBinding,
            val onItemClick: Consumer<ShareFuncItem>
        ) : RecyclerView.ViewHolder(binding.root) {
            companion object {
                internal const val VIEW_TYPE = 0
            }
        }

        val items: List<ShareFuncItem> = items
        /**
         * Read through clickHandler at click time, so setting it after view holders exist still
         * takes effect.
         */
        var itemClickListener: ((ShareFuncItem) -> Unit)? = null
        // Forwards item clicks from the view holders to the current listener
        val clickHandler = Consumer<ShareFuncItem> { itemClickListener?.invoke(it) }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding = ItemAttShareFuncBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ShareFuncViewHolder(binding, clickHandler)


        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
            // The cast holds because onCreateViewHolder only ever creates ShareFuncViewHolder.
            val holder2 = holder as ShareFuncViewHolder
            val item = items[pos]
            holder2.binding.apply {
                ivIcon.setImageResource(item.iconRes)
                tvTitle.text = item.text
                // Set again on every bind, so a recycled holder reports the item at its new
                // position and not the one it showed before.
                root.setOnClickListener { holder2.onItemClick.accept(item) }
            }
        }

    }

    class EmptyShareDialog: DialogHelper()
}
