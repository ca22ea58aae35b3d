/*
 * Lets the user long-press and drag account rows in any direction to reorder them, with swiping
 * turned off. Drag start, each move and drag end are forwarded to AccountOrderAdapter, and a
 * haptic pulse marks the start. The adapter owns the reordering; this callback only relays the
 * gestures.
 */
package com.sina.mail.newcore.account

import android.view.HapticFeedbackConstants
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView


class AccountItemTouchHelperCallback(
    orderAdapter: AccountOrderAdapter
) : ItemTouchHelper.Callback() {

    @JvmField
    val orderAdapter: AccountOrderAdapter = orderAdapter

    override fun isLongPressDragEnabled(): Boolean {
        return true//处理拖动事件
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return false//禁用侧滑删除
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // When the clear arrives during a layout pass, onItemClear is skipped outright rather than
        // deferred.
        if (!recyclerView.isComputingLayout) {
            orderAdapter.onItemClear(viewHolder)
        }
    }

    override fun onSelectedChanged(
        holder: RecyclerView.ViewHolder?,
        actionState: Int
    ) {
        super.onSelectedChanged(holder, actionState)
        // Drag end reports the idle state, often with a null holder, so only a drag start reaches
        // onItemSelected.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && holder != null) {
            orderAdapter.onItemSelected(holder)
            // The flag makes the pulse play even when the user has turned off haptic feedback in
            // settings.
            holder.itemView.performHapticFeedback(
                HapticFeedbackConstants.LONG_PRESS,
                HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
            )
        }
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        orderAdapter.onItemMove(viewHolder, target)
        // Returning true tells ItemTouchHelper the move took place, so the drag carries on from
        // the target's position.
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        // Drag is allowed up, down, left and right; the swipe flags are 0.
        return makeMovementFlags(ItemTouchHelper.UP
                or ItemTouchHelper.DOWN
                or ItemTouchHelper.LEFT
                or ItemTouchHelper.RIGHT, 0)
    }
}
