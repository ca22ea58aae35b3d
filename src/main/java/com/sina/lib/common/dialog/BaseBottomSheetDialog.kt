/*
 * Shows a bottom sheet whose body is an optionally titled list of menu entries, either as
 * full-width rows or as an icon grid of at most four columns, and reports which entry was tapped.
 * Callers fill a Builder and pass it to DialogLauncher.show. That method either reuses the dialog
 * found under the builder's tag or creates one, and stores the title, a layout code (1 rows, 2
 * grid) and the parcelled items in the fragment arguments. onViewCreated reads those arguments
 * back to pick the layout manager, padding and adapter. The click listener is not parcelled; it
 * lives only in a field that each row copies when it is bound.
 */
package com.sina.lib.common.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import com.sina.lib.common.R
import com.sina.lib.common.adapter.SimpleDataBindingListAdapter
import com.sina.lib.common.databinding.ItemBottomMenuDialogGridBinding
import com.sina.lib.common.databinding.ItemBottomMenuDialogLinearBinding
import app.common.dialog.DialogHelper
import androidx.databinding.ViewDataBinding
import app.shape.ShapeModel
import app.shape.applyShape
import app.shape.setCornerRadius
import app.util.common.CommonUtils

/**
 *
 * 底部弹框
 *
 */
class BaseBottomSheetDialog : BaseDialogFragment() {
    /**
     * Common shape of both item kinds. The adapter's list is typed on it so one adapter serves
     * rows and grid cells, and the click listener receives the tapped entry as this type, so the
     * key is what tells entries apart there.
     */
    interface KeyedItem {
        val key: String
    }

    /**
     * Entry for the grid layout; both color fields default to 0.
     */
    data class GridItem(
        override val key: String,
        @DrawableRes var iconRes: Int,
        var titleText: String,
        @ColorRes var iconColorRes: Int = 0,
        @ColorRes var titleColorRes: Int = 0
    ) : Parcelable,
        KeyedItem {

        /**
         * Resolves titleTextRes to text through CommonUtils.getStringOrDefault with the given
         * context, so the stored item holds a String and needs no Context after parcelling.
         */
        @JvmOverloads
        constructor(
            key: String,
            context: Context,
            @DrawableRes iconRes: Int,
            @StringRes titleTextRes: Int = 0,
            @ColorRes iconColorRes: Int = 0,
            @ColorRes titleColorRes: Int = 0
        ) : this(
            key, iconRes, CommonUtils.getStringOrDefault(context, titleTextRes),
            iconColorRes, titleColorRes
        )

        /**
         * Field order here must match the read order in createFromParcel: key, iconRes, titleText,
         * iconColorRes, titleColorRes. A new field has to be added at the same position in both.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(key)
            parcel.writeInt(iconRes)
            parcel.writeString(titleText)
            parcel.writeInt(iconColorRes)
            parcel.writeInt(titleColorRes)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<GridItem> {
            override fun createFromParcel(parcel: Parcel): GridItem {
                // A null string read back becomes an empty string, so key and titleText are never
                // null after unparcelling.
                return GridItem(
                    parcel.readString() ?: "",
                    parcel.readInt(),
                    parcel.readString() ?: "",
                    parcel.readInt(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<GridItem?> {
                return arrayOfNulls(size)
            }
        }
    }


    /**
     * Entry for the row layout; only key and titleText are required, and every icon, subtitle and
     * color defaults to 0 or an empty string.
     */
    data class LinearItem @JvmOverloads constructor(
        override val key: String,
        val titleText: String,
        @DrawableRes val iconStartRes: Int = 0,
        val subTitleText: String = "",
        @DrawableRes val iconEndRes: Int = 0,
        @ColorRes var titleColorRes: Int = 0,
        @ColorRes var iconStartColorRes: Int = 0,
        @ColorRes var subTitleColorRes: Int = 0,
        @ColorRes var iconEndColorRes: Int = 0
    ) : Parcelable,
        KeyedItem {

        /**
         * Both text resources pass through CommonUtils.getStringOrDefault, including
         * subTitleTextRes whose default is 0.
         */
        @JvmOverloads
        constructor(
            key: String,
            context: Context,
            @StringRes titleTextRes: Int,
            @DrawableRes iconStartRes: Int = 0,
            @StringRes subTitleTextRes: Int = 0,
            @DrawableRes iconEndRes: Int = 0,
            @ColorRes titleColorRes: Int = 0,
            @ColorRes iconStartColorRes: Int = 0,
            @ColorRes subTitleColorRes: Int = 0,
            @ColorRes iconEndColorRes: Int = 0
        ) : this(
            key, CommonUtils.getStringOrDefault(context, titleTextRes),
            iconStartRes, CommonUtils.getStringOrDefault(context, subTitleTextRes),
            iconEndRes, titleColorRes, iconStartColorRes, subTitleColorRes, iconEndColorRes
        )

        /**
         * Writes nine values in declaration order; createFromParcel reads them back in that same
         * order, turning null strings into empty ones.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(key)
            parcel.writeString(titleText)
            parcel.writeInt(iconStartRes)
            parcel.writeString(subTitleText)
            parcel.writeInt(iconEndRes)
            parcel.writeInt(titleColorRes)
            parcel.writeInt(iconStartColorRes)
            parcel.writeInt(subTitleColorRes)
            parcel.writeInt(iconEndColorRes)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<LinearItem> {
            override fun createFromParcel(parcel: Parcel): LinearItem {
                return LinearItem(
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readInt(),
                    parcel.readString() ?: "",
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<LinearItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Fully qualified because the nested BottomSheetDialog class declared below hides the
        // imported Material name inside this class; the dialog takes the fragment's theme.
        return com.google.android.material.bottomsheet.BottomSheetDialog(requireContext(), theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The list, the title container and the footer looked up in onViewCreated all come from
        // this layout.
        return inflater.inflate(R.layout.popup_bottom, container, false)
    }

    override fun onStart() {
        // Sets the dim behind the sheet to 0.3 before the base class's onStart runs.
        setDimAmount(0.3f)
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the top two corners are rounded, with the dialogCornerRadius dimension; the bottom
        // corners stay square.
        val cornerRadius = requireContext().resources.getDimension(R.dimen.dialogCornerRadius)
        val shapeAppearanceModel = ShapeAppearanceModel.Builder()
            .setTopLeftCorner(CornerFamily.ROUNDED, cornerRadius)
            .setTopRightCorner(CornerFamily.ROUNDED, cornerRadius)
            .build()
        // The fill is resolved from the theme's colorSurface attribute, so the sheet follows the
        // current theme.
        applyShape(
            view,
            ShapeModel(
                shapeAppearanceModel = shapeAppearanceModel,
                fillColorRes = CommonUtils.resolveAttrResourceId(
                    requireContext().theme,
                    R.attr.colorSurface
                ),
                elevation = requireContext().resources.getDimension(R.dimen.elevation_medium)
            )
        )
        // Without arguments the method stops here: the title container keeps the visibility its
        // layout gives it and the list gets no adapter.
        val arg = arguments ?: return
        val title = arg.getString("popupTitle", "")
        // An empty or missing title hides the whole title container instead of showing an empty
        // text view.
        if (title.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.ppbPopupTitleContainer)!!.visibility =
                View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ppbPopupTitleContainer)!!.visibility =
                View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.ppbPopupTitle)!!.text = title
        }

        val layoutRV: RecyclerView.LayoutManager
        val items: List<KeyedItem>
        // Layout code 1 selects rows; any other value, including a missing key read as 0, takes
        // the grid branch. A missing item list for the chosen layout ends the method with no
        // adapter.
        if (arg.getInt("layout", 0) == 1) {
            items = arg.getParcelableArrayList<LinearItem>("linearItems") ?: return
            layoutRV = LinearLayoutManager(view.context)

            val listRV = requireView().findViewById<RecyclerView>(R.id.ppbListRV)!!
            val start = listRV.paddingStart
            val top = listRV.paddingTop
            val end = listRV.paddingEnd
            var bottom = listRV.paddingBottom
            // Adds commonMargin to the bottom padding the layout declares; the view is freshly
            // inflated for each onViewCreated, so the padding does not build up.
            bottom += view.context.resources.getDimensionPixelSize(R.dimen.commonMargin)
            listRV.setPadding(start, top, end, bottom)
        } else {
            items = arg.getParcelableArrayList<GridItem>("gridItems") ?: return
            // Columns equal the item count capped at 4: 3 items give 3 columns, 6 items give 4
            // columns over two rows.
            layoutRV = GridLayoutManager(view.context, minOf(items.size, 4))
            // Fewer than 4 items get the wider commonMarginXL on each side, 4 or more the narrow
            // commonMarginS, added to the declared horizontal padding.
            var paddingH = if (items.size < 4) {
                view.context.resources.getDimensionPixelSize(R.dimen.commonMarginXL)
            } else view.context.resources.getDimensionPixelSize(R.dimen.commonMarginS)

            val listRV = requireView().findViewById<RecyclerView>(R.id.ppbListRV)!!
            listRV.setPadding(
                listRV.paddingStart + paddingH,
                listRV.paddingTop,
                listRV.paddingEnd + paddingH,
                listRV.paddingBottom
            )

            // In the grid layout the footer gets a minimum height of commonMargin; in the row
            // layout the bottom spacing comes from the list's padding instead.
            requireView().findViewById<FrameLayout>(R.id.ppbListFooterContainer)!!.minimumHeight =
                view.context.resources.getDimensionPixelSize(R.dimen.commonMargin)
        }

        // View type 1 means a LinearItem and 2 anything else; the same code chooses the item
        // layout and the binding class, so the three lambdas must agree on it.
        val adapter = SimpleDataBindingListAdapter<KeyedItem, ViewDataBinding>(
            onGetViewType = { _, item ->
                if (item is LinearItem) 1 else 2
            },
            typedLayoutId = {
                if (it == 1) R.layout.item_bottom_menu_dialog_linear else R.layout.item_bottom_menu_dialog_grid
            },
            onCreateBinding = { root, type ->
                if (type == 1) {
                    ItemBottomMenuDialogLinearBinding.bind(root)
                } else {
                    // Grid icons get squareBtnCornerRadius corners and a stroke of width 1f in
                    // textColorSecondary, set once when the binding is created rather than on
                    // every bind.
                    val itemIconRadius = root.context.resources.getDimension(R.dimen.squareBtnCornerRadius)
                    ItemBottomMenuDialogGridBinding.bind(root).apply {
                        setCornerRadius(
                            iconView,
                            cornerSize = itemIconRadius,
                            strokeWidth = 1f,
                            strokeColorRes = CommonUtils.resolveAttrResourceId(
                                root.context.theme,
                                android.R.attr.textColorSecondary
                            )
                        )
                    }
                }
            }, onBind = { binding, item, _, _ ->
            if (binding is ItemBottomMenuDialogLinearBinding) {
                // Each bind copies the current itemClickListener value into the binding, so a
                // listener changed later reaches a row only when that row is bound again.
                binding.setItem(item as LinearItem)
                binding.setItemClickListener(itemClickListener)
            } else if (binding is ItemBottomMenuDialogGridBinding) {
                binding.setItem(item as GridItem)
                binding.setItemClickListener(itemClickListener)
            }
        })

        requireView().findViewById<RecyclerView>(R.id.ppbListRV)!!.apply {
            layoutManager = layoutRV
            // Tells RecyclerView that changes in its content do not change its own size.
            setHasFixedSize(true)
            this.adapter = adapter
        }
        // Submitted after the adapter is attached; DialogLauncher.show later feeds new lists to
        // this same adapter through the RecyclerView.
        adapter.submitList(items)
    }

    companion object {}

    open class DialogLauncher : DialogHelper() {
        fun show(
            context: FragmentActivity,
            builder: Builder
        ): BaseBottomSheetDialog {
            // Ends up as either a dialog found under the builder's tag or a new one. The row
            // branch runs whenever linearItems is non-null, so it wins over gridItems, and the
            // grid branch throws IllegalArgumentException when both are null.
            var result: BaseBottomSheetDialog? = null
            val title = CommonUtils.getStringOrDefault(context, builder.titleRes, builder.title)
            builder.linearItems?.let { items ->
                (findDialog(builder.fTag) as? BaseBottomSheetDialog)?.let {
                    // A reused dialog gets the new listener. Its arguments and, if its view
                    // exists, its adapter receive the new list, but only when its stored layout
                    // code matches this branch.
                    it.setOnItemClickListener(builder.itemClickListener)
                    if (null == it.arguments) {
                        it.arguments = Bundle()
                    }
                    if (it.arguments?.getInt("layout") == 1) {
                        it.arguments?.putParcelableArrayList("linearItems", ArrayList(items))
                        ((it.view?.findViewById<RecyclerView>(R.id.ppbListRV)?.adapter) as? SimpleDataBindingListAdapter<KeyedItem, *>)?.submitList(
                            items
                        )
                    }
                    result = it
                }
                if (null == result) {
                    // Arguments are assigned before setOnItemClickListener because that method
                    // reads autoDismiss through requireArgs().
                    result = BaseBottomSheetDialog().apply {
                        arguments = Bundle().apply {
                            putString("popupTitle", title)
                            putInt("layout", 1)
                            putParcelableArrayList("linearItems", ArrayList(items))
                        }
                        setOnItemClickListener(builder.itemClickListener)
                    }
                }
            } ?: run {
                val items = builder.gridItems ?: throw IllegalArgumentException("null items")
                (findDialog(builder.fTag) as? BaseBottomSheetDialog)?.let {
                    it.setOnItemClickListener(builder.itemClickListener)
                    if (null == it.arguments) {
                        it.arguments = Bundle()
                    }
                    // A reused grid also sets its column count to the new item count capped at 4,
                    // matching what onViewCreated would choose.
                    if (it.arguments?.getInt("layout") == 2) {
                        it.arguments?.putParcelableArrayList("gridItems", ArrayList(items))
                        (it.view?.findViewById<RecyclerView>(R.id.ppbListRV)?.layoutManager as? GridLayoutManager)?.setSpanCount(
                            minOf(items.size, 4)
                        )
                        ((it.view?.findViewById<RecyclerView>(R.id.ppbListRV)?.adapter) as? SimpleDataBindingListAdapter<KeyedItem, *>)?.submitList(
                            items
                        )
                    }
                    result = it
                }
                if (null == result) {
                    result = BaseBottomSheetDialog().apply {
                        arguments = Bundle().apply {
                            putString("popupTitle", title)
                            putInt("layout", 2)
                            putParcelableArrayList("gridItems", ArrayList(items))
                        }
                        setOnItemClickListener(builder.itemClickListener)
                    }
                }
            }
            val dialog = result!!
            builder.apply(context, dialog)
            // autoDismiss is written only once the dialog is settled, so the listener set during
            // lookup or creation was wrapped according to the default true or an earlier value.
            dialog.requireArgs().putBoolean("autoDismiss", builder.autoDismiss)
            // Set again now that autoDismiss is stored, so the choice to wrap the listener with a
            // dismiss follows this builder's value.
            dialog.setOnItemClickListener(builder.itemClickListener)
            // Shown under the same fTag that findDialog receives on a later call, which is how
            // that call finds this dialog to reuse.
            show(dialog, context.supportFragmentManager, builder.fTag)

            return dialog
        }

    }

    // The launcher under the other names the screens give it.
    class DialogShower : DialogLauncher()
    class Helper : DialogLauncher()
    class BottomSheetType : DialogLauncher()
    class BottomSheetShower : DialogLauncher()
    /**
     * Inside the outer class this name hides Material's BottomSheetDialog, which is why
     * onCreateDialog writes that one out in full.
     */
    class BottomSheetDialog : DialogLauncher()
    class BottomSheetHelper : DialogLauncher()
    class DialogLauncher2 : DialogLauncher()
    class Type : DialogLauncher()

    /**
     * Holds the launcher's inputs; fTag is passed both to findDialog and to show.
     */
    class Builder(fTag: String) : BaseDialogFragment.DialogBuilder<BaseBottomSheetDialog>(fTag = fTag) {
        /**
         * 设置弹框标题
         */
        @StringRes
        var titleRes = 0

        /**
         * When set, this takes precedence over gridItems in DialogLauncher.show.
         */
        var linearItems: List<LinearItem>? = null

        /**
         * 设置弹框条目
         */
        var gridItems: List<GridItem>? = null

        /**
         * 设置弹框条目点击监听器
         */
        var itemClickListener: ((item: KeyedItem) -> Unit)? = null

        /**
         * Passed to CommonUtils.getStringOrDefault together with titleRes; an empty result hides
         * the title container.
         */
        var title = ""

        /**
         * 设置弹窗按钮点击后关闭弹窗
         */
        internal var autoDismiss = true
    }

    fun setOnItemClickListener(listener: ((item: KeyedItem) -> Unit)?) {
        // With autoDismiss true, or absent from the arguments, a tap first dismisses the dialog
        // allowing state loss and then calls the listener, so a null listener still dismisses.
        // With false the listener is stored as is.
        itemClickListener = if (requireArgs().getBoolean("autoDismiss", true)) {
            fun(item: KeyedItem) {
                dismissAllowingStateLoss()
                listener?.invoke(item)
            }
        } else listener
    }

    /**
     * Read by the adapter's onBind each time a row is bound.
     */
    private var itemClickListener: ((item: KeyedItem) -> Unit)? = null
}
