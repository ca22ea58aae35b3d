/*
 * Keeps a private list of ListItem rows for a RecyclerView and changes it only through setNewList.
 * setNewList runs one call at a time under a mutex. When both the old and new lists are non-empty,
 * it computes a DiffUtil diff on Dispatchers.Default, then swaps the data and dispatches the
 * changes. Subclasses bind rows and create holders. Click listeners are set once per holder and
 * look up the item from the holder's position at click time. Selection state lives in selectedIds
 * and two LiveData fields, and leaving select mode clears it.
 */
package com.sina.lib.common.adapter

import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.sina.lib.common.lifecycle.NNMutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

abstract class BaseViewBindingAdapter<T : ListItem, B : ViewBinding> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
	/**
	 * Set only while the adapter is attached, and used to post the full refresh in setSelectMode.
	 */
	private var rv: RecyclerView? = null
	var selectMode = false
		private set
	private val mutex = Mutex()
	private val dataList = ArrayList<T>() // 不要直接操作此对象，要确保每次修改data同时调用adapterListUpdateCallback更新view
	private val adapterListUpdateCallback = object : ListUpdateCallback {
		override fun onInserted(position: Int, count: Int) = notifyItemRangeInserted(position, count)

		override fun onRemoved(position: Int, count: Int) = notifyItemRangeRemoved(position, count)

		override fun onMoved(fromPosition: Int, toPosition: Int) = notifyItemMoved(fromPosition, toPosition)

		override fun onChanged(position: Int, count: Int, payload: Any?) = notifyItemRangeChanged(position, count, payload)
	}
	/**
	 * selectedCounter matches this set against the titles of Labeled items, so it holds titles.
	 */
	val selectedIds: LinkedHashSet<Any> = LinkedHashSet()
	/** The shown items, read-only; change them through setNewList. */
	val items: List<T> get() = dataList
	val selectedCountLiveData = NNMutableLiveData(0)
	val selectModeLiveData = NNMutableLiveData(false)
	/**
	 * An item counts as selected only if it is Labeled and its title is in selectedIds; other
	 * items are never counted.
	 */
	val selectedCounter: (ListItem) -> Boolean =
		{
			(it is Labeled) &&
					selectedIds.contains(it.title)
		}
	val selectableCounter: (ListItem) -> Boolean =
		{
			it is Labeled
		}

	abstract fun bindItem(holder: BaseViewBindingVH<B>, item: T)

	abstract fun getItemClickListener(): ((item: T, i: Int, v: View) -> Unit)?

	abstract fun getClickableViews(binding: B): List<View>?

	abstract fun createViewHolder(parent: ViewGroup): BaseViewBindingVH<B>

	final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		// A position past the end of dataList is logged and skipped instead of throwing.
		val item = dataList.getOrNull(position)
		if (item == null) {
			Log.w("BVBA", "ignore IndexOutOfBoundsException on bind. index:$position curDataSize:${dataList.size}")
			return
		}
		bindItem(holder as BaseViewBindingVH<B>, item)
	}

	final override fun onCreateViewHolder(
		parent: ViewGroup,
		viewType: Int,
	): RecyclerView.ViewHolder {
		val holder = createViewHolder(parent)
		// 单个元素点击事件
		if (getItemClickListener() != null) {
			getClickableViews(holder.binding)?.forEach {
				it.setOnClickListener { v ->
					val pos = holder.bindingAdapterPosition
					val item = dataList.getOrNull(pos) ?: return@setOnClickListener
					getItemClickListener()?.invoke(item, pos, v)
				}
			}
		}
		return holder
	}

	final override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
		super.onAttachedToRecyclerView(recyclerView)
		rv = recyclerView
	}

	final override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
		super.onDetachedFromRecyclerView(recyclerView)
		rv = null
	}

	final override fun getItemCount(): Int = dataList.size

	suspend fun setNewList(newList: List<T>) {
		val uiThreadFlag = Looper.getMainLooper() == Looper.myLooper()
		mutex.withLock {
			// Copies the input so later changes to the caller's list cannot reach dataList.
			val list = newList.toList()
			val oldDataPreSize = dataList.size
			val newDataPreSize = list.size
			// Empty-to-empty returns at once. An empty side skips the diff: old size 0 and new
			// size 3 gives notifyItemRangeInserted(0, 3).
			when {
				oldDataPreSize == 0 && newDataPreSize == 0 -> {
					return
				}

				oldDataPreSize == 0 -> {
					dataList.addAll(list)
					notifyItemRangeInserted(0, list.size)
				}

				newDataPreSize == 0 -> {
					dataList.clear()
					notifyItemRangeRemoved(0, oldDataPreSize)
				}

				else -> {
					// The diff runs off the main thread while dataList still holds the old rows.
					// The data is swapped before dispatching, so getItemCount already matches the
					// new list when RecyclerView reacts.
					val result = withContext(Dispatchers.Default) {
						// With detectMoves false, moved rows are reported as removals plus
						// insertions.
						DiffUtil.calculateDiff(DiffCallback(dataList, list), false)
					}
					dataList.clear()
					dataList.addAll(list)
					result.dispatchUpdatesTo(adapterListUpdateCallback)
				}
			}
		}
	}

	fun setSelectMode(selectMode: Boolean) {
		// Setting the same mode again is a no-op, so the LiveData does not re-emit.
		if (this.selectMode == selectMode) return
		this.selectMode = selectMode
		if (!selectMode) {
			selectedIds.clear()
			selectedCountLiveData.value = 0
		}
		// The full refresh is posted to the RecyclerView, so nothing is redrawn while the adapter
		// is detached.
		rv?.post { notifyDataSetChanged() }
		selectModeLiveData.value = selectMode
	}

	fun getSelectedItems(): ArrayList<T> {
		// Returns a new list of the selected rows in display order.
		return ArrayList(dataList.filter { selectedCounter.invoke(it) })
	}

	/**
	 * Delegates both checks to the old item's ListItem methods, with the new item as the argument.
	 */
	class DiffCallback<T : ListItem>(private val oldList: ArrayList<T>, private val newList: List<T>) :
		DiffUtil.Callback() {
		override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
			return oldList[oldItemPosition].isItemTheSame(newList[newItemPosition])
		}

		override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
			return oldList[oldItemPosition].isContentTheSame(newList[newItemPosition])
		}

		override fun getNewListSize(): Int = newList.size

		override fun getOldListSize(): Int = oldList.size
	}
}
