/*
 * Routes LiveData updates to one of two fragments, chosen by the constructor's type: 0 handles a
 * result message from the unfreeze phone step, and any other value reconciles a list of upload
 * tasks with the UploadFragment's adapter. For the phone step, the activity's progress dialog is
 * dismissed, and then the screen either navigates forward or shows a toast and pops back. For
 * uploads, a first pass updates in-progress rows and collects them in the adapter's completedItems
 * and changedItems lists. A second pass moves completed rows under the completed title, and a
 * third lifts running rows to the top of the in-progress group.
 */
package com.sina.mail.controller.paidservices.unfreeze

import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.sina.mail.controller.transfer.ExpandableTransferItem
import com.sina.mail.controller.transfer.upload.UploadFragment
import com.sina.mail.vdiskuploader.VUState
import com.sina.mail.vdiskuploader.VUTask
import app.upload.model.UploadCompleteNode
import app.upload.model.UploadCompleteTitleNode
import app.upload.model.UploadIngContentNode
import app.upload.model.UploadIngTitleNode
import uploadnode.fromUploadTask

/**
 * The fragment must match type (UnfreezeVerifyPhoneFragment for 0, UploadFragment otherwise), or
 * the casts in onChanged throw ClassCastException.
 */
class UnfreezeFragmentObserver(val fragment: Fragment, val type:Int):
    Observer<Any> {
    override fun onChanged(t: Any) {
        when(type){
            0 ->{
                val verifyFragment = fragment as UnfreezeVerifyPhoneFragment
                val msg = t as String
                // An empty message is ignored entirely: no dialog call and no navigation happen.
                if(msg.length>0){
                    // If the fragment has no current activity, the message is dropped.
                    verifyFragment.currentActivity?.let{ activity ->
                        if(msg== "冻结激活请求已经提交"){
                            activity.dismissProgressDialog(
                                success = true,
                                onResult = {
                                    verifyFragment.findNavController().navigate(UnfreezeVerifyPhoneFragmentDirections.actionUnfreezeVerifyPhoneFragmentToPhoneActiveResultFragment())
                                }
                            )
                        }else
                        {
                            // Any other non-empty message closes the dialog as a failure, is shown
                            // as a toast, and then pops this screen.
                            activity.dismissProgressDialog(
                                success = false,
                                onResult = {
                                    Toast.makeText(verifyFragment.requireContext(), msg, Toast.LENGTH_SHORT).show()
                                    verifyFragment.findNavController().popBackStack()
                                }
                            )
                        }
                    }
                }
            }
            else ->{
                val uploadFragment = fragment as UploadFragment
                val data = t as List<VUTask>
                val adapter = uploadFragment.adapter
                val completedItems = adapter.completedItems
                // Both lists belong to the adapter and are reused on every update, so they are
                // cleared here to hold only this update's rows.
                completedItems.clear()
                val changedItems = adapter.changedItems
                changedItems.clear()
                // 更新上传中条目的状态，上传完成的先记下
                for (task in data) {
                    val taskId = task.id
                    // A row matches when its itemId, converted to Long, equals the task id, and
                    // the first match wins.
                    val index = adapter.data.indexOfFirst {
                        it is ExpandableTransferItem && it.itemId().toLong() == taskId
                    }
                    if (index >= 0) {
                        // The row must also be an UploadIngContentNode whose model id is the task
                        // id; rows of other kinds are skipped.
                        val item = adapter.data.getOrNull(index) as? UploadIngContentNode
                        if (item != null && item.model.id == taskId) {
                            val state = task.state
                            if (state is VUState.Completed) {
                                // A completed row only gets a fresh model here; its state and
                                // notification are skipped because the second pass removes and
                                // re-adds it.
                                item.model = fromUploadTask(task)
                                completedItems.add(item)
                                continue
                            }
                            item.state = state
                            adapter.notifyItemChanged(index)
                            adapter.updateUploadingTitle()
                            changedItems.add(item)
                        }
                    }
                }
                // 上传完成的条目移到已完成分组的最前面
                if (completedItems.isNotEmpty()) {
                    for (item in completedItems) {
                        adapter.removeItem(item)
                        val titleIndex = adapter.data.indexOfFirst { it is UploadCompleteTitleNode }
                        val completeNode = UploadCompleteNode(item.model, item.extra)
                        // With no completed title yet, a new title holding just this node is
                        // appended at the end; later rows in the same loop then find that title.
                        if (titleIndex < 0) {
                            adapter.addData(adapter.data.size, UploadCompleteTitleNode(mutableListOf(completeNode)))
                        } else {
                            val titleNode = adapter.data.firstOrNull { it is UploadCompleteTitleNode } as? UploadCompleteTitleNode
                            if (titleNode != null) {
                                // Prepending keeps the newest first: completing A and then B
                                // leaves the children as B, A.
                                titleNode.childNode.add(0, completeNode)
                                // While the group is collapsed, the node is only added as a child,
                                // not as a visible row.
                                if (!titleNode.isExpanded) {
                                    continue
                                }
                                // Inserting at the title's index plus one puts the row directly
                                // under the title.
                                adapter.addData(adapter.data.indexOf(titleNode) + 1, completeNode)
                            }
                        }
                    }
                    // Both titles are refreshed once, after all completed rows have moved.
                    adapter.updateUploadingTitle()
                    adapter.updateCompletedTitle()
                }
                // 正在上传的条目移到上传中分组的最前面
                val runningItems = ArrayList<UploadIngContentNode>()
                // Only rows whose state changed in this update and is now Running are moved.
                for (item in changedItems) {
                    if (item.state is VUState.Running) {
                        runningItems.add(item)
                    }
                }
                // Each row goes to the slot just below the title in turn, so the last one
                // processed ends up first: running rows X and then Y end as Y, X.
                for (item in runningItems) {
                    val titleNode = adapter.data.firstOrNull { it is UploadIngTitleNode } as? UploadIngTitleNode
                    if (titleNode != null) {
                        val titleIndex = adapter.data.indexOf(titleNode)
                        val itemIndex = adapter.data.indexOf(item)
                        val targetIndex = titleIndex + 1
                        // A row already at the top is left alone, so no move is notified for it.
                        if (itemIndex != targetIndex) {
                            adapter.data.removeAt(itemIndex)
                            adapter.data.add(targetIndex, item)
                            adapter.notifyItemMoved(itemIndex, targetIndex)
                        }
                    }
                }
            }
        }
    }
}
