/*
 * Drives a RecyclerView from BaseQuickAdapter with several item layouts, each registered by view
 * type in a SparseIntArray. resolveItemType picks each item's type. onCreateDefViewHolder inflates
 * the layout registered for that type. Binding goes to convertItem for registered types and to
 * convertOther for every other type, such as header rows. Data enters through setList,
 * setNewInstance or submitList, and each of these copies the incoming list. A layout must be
 * registered with addItemType2 before the first holder of its type is created.
 */
package com.sina.lib.common.adapter

import android.os.Looper
import android.util.SparseIntArray
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.umeng.umcrash.UMCrash
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.module.LoadMoreModule
import kotlin.LazyThreadSafetyMode

open class BaseMultiQuickAdapter<T, VH : BaseViewHolder>(@LayoutRes layoutId: Int = 0, list: List<T>? = null) :
    BaseQuickAdapter<T, VH>(0, null), LoadMoreModule {

    /**
     * Created on first use without locking, so it is meant for access from the main thread only.
     */
    private val layoutIds: Lazy<SparseIntArray> = lazy(LazyThreadSafetyMode.NONE) { SparseIntArray() }
    private val keySet: Lazy<MutableSet<Any>> = lazy { mutableSetOf<Any>() }
    /**
     * Default view type. A MultiItemEntity supplies its itemType, and every other item maps to 0.
     */
    private var pickItemType: (item: T, position: Int) -> Int = { item, _ ->
        if (item is MultiItemEntity) {
            item.itemType
        } else {
            0
        }
    }
    /**
     * These hooks default to no-ops, so subclasses do the real work by overriding initHolder and
     * convertItem.
     */
    private var holderCreated: (holder: VH, viewType: Int) -> Unit = { _, _ -> }
    private var convert: (holder: VH, item: T, position: Int) -> Unit = { _, _, _ -> }
    private var convertWithPayloads: (holder: VH, item: T, position: Int, payloads: List<Any>) -> Unit =
        { _, _, _, _ -> }

    private var convertOther: (holder: VH, viewType: Int) -> Unit = { _, _ -> }

    private var convertOtherWithPayloads: (holder: VH, viewType: Int, payloads: List<Any>) -> Unit =
        { _, _, _ -> }

    init {
        if (layoutId != 0) {
            // A single layout registered as type 0 also replaces pickItemType, so every item
            // resolves to 0 whether or not it is a MultiItemEntity.
            addItemType2(0, layoutId)
            pickItemType = { _: T, _: Int -> 0 }
        }
    }

    override fun setList(list: Collection<T>?) {
        // Copying keeps the adapter from sharing, and later mutating, the caller's collection.
        super.setList(list?.toMutableList())
    }

    override fun setNewInstance(list: MutableList<T>?) {
        super.setNewInstance(list?.toMutableList())
    }

    /**
     * Left empty because binding is routed through convertItem in onBindViewHolder.
     */
    override fun convert(holder: VH, item: T) {
        // nothing to do here
    }

    fun addItemType2(type: Int, @LayoutRes layoutResId: Int) {
        getLayoutIds().put(type, layoutResId)
    }

    fun getLayoutIds() = layoutIds.value

    open fun resolveItemType(item: T, position: Int): Int {
        return pickItemType.invoke(item, position)
    }

    open fun initHolder(holder: VH, viewType: Int) {
        holderCreated.invoke(holder, viewType)
    }

    open fun convertItem(holder: VH, item: T, position: Int) {
        convert.invoke(holder, item, position)
    }

    open fun setItem(position: Int, item: T) {
        // Positions at or past the end are ignored. The notify adds the header count, so data
        // position 2 with one header refreshes adapter row 3.
        if (position < data.size) {
            data[position] = item
            notifyItemChanged(position + headerLayoutCount)
        }
    }

    fun submitList(list: List<T>) {
        // calls off the main thread are reported, not rejected
        if (Looper.getMainLooper() != Looper.myLooper()) {
            val e = RuntimeException("call in ${Thread.currentThread()}")
            // Any failure while logging is swallowed so that the update still goes ahead.
            try {
                UMCrash.generateCustomLog(e, "")
            } catch (ignored: Throwable) {
            }
        }
        val safeList = list.toMutableList()
        // While an empty view is shown, the list is installed directly instead of being diffed.
        if (hasEmptyView()) {
            setNewInstance(safeList)
            return
        }
        setDiffNewData(safeList)
    }


    override fun getDefItemViewType(position: Int): Int {
        // Indexes data directly, so position must already be a data index, not an adapter
        // position.
        return resolveItemType(data[position], position)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        super.onBindViewHolder(holder, position)
        // Registered types are data rows, so adapter position 4 with one header binds data item 3.
        // All other types go to convertOther.
        if (getLayoutIds().indexOfKey(holder.itemViewType) >= 0) {
            convertItem(holder, getItem(position - headerLayoutCount), position - headerLayoutCount)
        } else {
            convertOther.invoke(holder, position)
        }
    }


    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        // With an empty payload list, only super runs, so convertWithPayloads only ever receives
        // payloads.
        if (payloads.isEmpty()) {
            return
        }
        if (getLayoutIds().indexOfKey(holder.itemViewType) >= 0) {
            convertWithPayloads(
                holder,
                getItem(position - headerLayoutCount),
                position - headerLayoutCount,
                payloads
            )
        } else {
            convertOtherWithPayloads.invoke(holder, position, payloads)
        }
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): VH {
        // SparseIntArray returns 0 for an unregistered type, so an unknown type fails the require
        // with IllegalArgumentException before anything is inflated.
        val layoutResId = getLayoutIds()[viewType]
        require(layoutResId != 0) {
            "ViewType: $viewType found layoutResId\uff0cplease use addItemType() first!"
        }
        val holder = createBaseViewHolder(parent, layoutResId)
        // initHolder runs once for each newly created holder, before any bind.
        initHolder(holder, viewType)
        return holder
    }


}
