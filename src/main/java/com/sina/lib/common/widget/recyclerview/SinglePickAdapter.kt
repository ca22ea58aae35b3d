/*
 * Adapter for a pickable list whose rows come from items. Type 0 shows icon-text-icon rows; any
 * other type shows grid cells. Each holder sends clicks on its row or its icons to
 * onChildViewChanged with its position, and that method routes them by view id to OnPickListener.
 * In singleMode a row tap moves the single selection and rebinds both the old row and the new row,
 * so the right icon follows the selection. type, leftWidth and rightWidth are read in
 * onCreateViewHolder, so they must be set before holders are created.
 */
package com.sina.lib.common.widget.recyclerview

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.widget.ChildAttachListener
import com.sina.lib.common.R

/**
 * 项卡片的RecyclerView
 */
open class SinglePickAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    ChildAttachListener {

    var singleMode: Boolean = false

    /**
     * 设置类型：  0:展示默认类型，上下左右 1:展示田字格类型  上content 下img
     */
    var type = 0

    val items = mutableListOf<SinglePickDataInfo>()
    var listener: OnPickListener? = null

    /**
     * A value of -1 means nothing is selected; only row taps in singleMode change it.
     */
    private var selectedPosition = -1

    /**
     * 宽度相关
     */
    var leftWidth: Int = -1
    /**
     * A value of 0 or less (the default is -1) keeps the icon's layout width; a positive value
     * replaces it, see onCreateViewHolder.
     */
    var rightWidth: Int = -1

    override fun onChildViewChanged(view: View, position: Int) {
        val id = view.id
        if (id == R.id.singlePickItemContainer) {
            if (!singleMode) {
                // Outside singleMode, every row tap is reported, including repeated taps on the
                // same row.
                listener?.onItemClick(position, items[position].value)
            } else {
                // Tapping the row that is already selected does nothing; there is no way to
                // deselect.
                if (selectedPosition != position) {
                    val oldValue = selectedPosition
                    selectedPosition = position

                    // On the first selection oldValue is -1, so only the new row is rebound;
                    // selecting 2 and then 5 rebinds rows 2 and 5.
                    if (oldValue >= 0) {
                        notifyItemChanged(oldValue)
                    }
                    notifyItemChanged(position)
                    listener?.onItemSelected(position, items[position].value)
                }
            }
        } else if (id == R.id.icSinglePickLeft) {
            // Icon taps are reported in both modes and never change the selection.
            listener?.onLeftIconClick(position, items[position].value)
        } else if (id == R.id.icSinglePickRight) {
            listener?.onRightIconClick(position, items[position].value)
        }
    }

    override fun getItemCount(): Int = items.size

    @SuppressLint("WrongConstant")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val dataInfo = items[position]

        if (holder is SinglePickVH) {
            holder.leftIcon.setImageResource(dataInfo.iconRes)
            val leftVis = dataInfo.leftVisibility
            // Any value other than the three View constants falls back to VISIBLE for the left
            // icon.
            if (leftVis == View.VISIBLE || leftVis == View.INVISIBLE || leftVis == View.GONE) {
                holder.leftIcon.visibility = dataInfo.leftVisibility
            } else {
                holder.leftIcon.visibility = View.VISIBLE
            }

            holder.content.text = dataInfo.content

            holder.subContent.text = dataInfo.subContent
            // Only null hides the sub line; an empty string still leaves it visible.
            if (dataInfo.subContent != null) {
                holder.subContent.visibility = View.VISIBLE
            } else {
                holder.subContent.visibility = View.GONE
            }

            holder.rightIcon.setImageResource(dataInfo.iconRightRes)
            val rightVis = dataInfo.rightVisibility
            // A valid rightVisibility wins over selection, so such a row never shows the selection
            // mark.
            if (rightVis == View.VISIBLE || rightVis == View.INVISIBLE || rightVis == View.GONE) {
                holder.rightIcon.visibility = rightVis
            } else {
                if (singleMode) {
                    if (selectedPosition == position) {
                        holder.rightIcon.visibility = View.VISIBLE
                    } else {
                        // INVISIBLE rather than GONE keeps the icon's space, so selected and
                        // unselected rows stay aligned.
                        holder.rightIcon.visibility = View.INVISIBLE
                    }
                } else {
                    holder.rightIcon.visibility = View.GONE
                }
            }

        }

        // Grid cells bind only the icon and the text; visibility, sub content and selection are
        // ignored for them.
        if (holder is SinglePickGridVH) {
            holder.icon.setImageResource(dataInfo.iconRes)
            holder.content.text = dataInfo.content
        }
    }

    /**
     * The layout is chosen by type, not viewType, so all holders created under one type value
     * share one layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (type == 0) {
            val v: View =
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_single_pick,
                    parent, false
                )
            val vh = SinglePickVH(v, this)
            holder = vh

            val commonMargin = parent.context.resources.getDimensionPixelSize(R.dimen.commonMargin)
            // 设置宽度 大于0 代表设置了宽度
            if (leftWidth > 0) {
                val iconParam = vh.leftIcon.layoutParams
                // Example: leftWidth 48 and a commonMargin of 16 give a width of 48 + 32 = 80 px.
                iconParam.width = leftWidth + (2 * commonMargin)
                vh.leftIcon.layoutParams = iconParam
            }
            if (rightWidth > 0) {
                val iconParam = vh.rightIcon.layoutParams
                iconParam.width = rightWidth + (2 * commonMargin)
                vh.rightIcon.layoutParams = iconParam
            }

        } else {
            val v: View =
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_single_pick_grid,
                    parent, false
                )
            holder = SinglePickGridVH(v, this)
        }

        return holder
    }


    /**
     * 监听器接口
     */
    interface OnPickListener {
        /**
         * 非单选模式
         */
        fun onItemClick(position: Int, itemId: String?) {}

        fun onLeftIconClick(position: Int, itemId: String?) {}

        fun onRightIconClick(position: Int, itemId: String?) {}

        /**
         * 单选模式
         */
        fun onItemSelected(position: Int, itemId: String?) {}

    }

}
