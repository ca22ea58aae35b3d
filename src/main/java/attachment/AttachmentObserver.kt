/*
 * Reacts to each new attachment list by ending the progress and pull-to-refresh states and
 * attaching swipe menus to each item. It then submits the list merged with the current ads. It
 * re-subscribes the activity's download-progress LiveData for the new parts, split by account
 * type. On the first load outside pickup mode, it stores the models and sends the contentIds of
 * transfer-station and net-disk parts.
 */
package attachment

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.account.AccountManager
import com.sina.lib.common.widget.SwipeLayout
import com.sina.mail.R
import com.sina.mail.controller.attachment.AttachmentStoreActivity
import com.sina.mail.model.dao.GDBodyPart
import com.sina.mail.model.proxy.NetDiskProxy
import com.sina.mail.view.PullToFreshLayout

class AttachmentObserver(
    private val activity: AttachmentStoreActivity,
    private val adLiveData: LiveData<*>,
) : Observer<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(t: Any?) {
        // The value must be a non-null List of AttachmentModel; anything else fails this cast.
        val list = t as List<AttachmentModel>
        activity.setProgressResult(null, true)
        activity.findViewById<PullToFreshLayout>(R.id.ptrFeed).refreshComplete(true)
        // 绘制附件列表界面
        val adapter = activity.adapter ?: return
        list.forEach { item ->
            var menus = listOf<SwipeLayout.SwipeButton>()
            // Pickup mode leaves each item with an empty menu.
            if (!activity.isPickupMode()) {
                menus = activity.attachmentSwipeBtnHelper.value.buildSwipeMenus(item)
            }
            // Only the "important" button is replaced, with its selected state copied from
            // isCollected; every other button is kept as built.
            item.swipeMenus = menus.map {
                if (it.key != "important") it
                else it.copy(selected = item.data.isCollected)
            }
        }
        // Ads come from adLiveData's value at this moment, which may be null; later ad changes do
        // not re-run this merge.
        adapter.submitList(
            activity.feedAdHelper.mergeWithAds(list, adLiveData.value as List<out Any?>?)
        )
        val attachments = list.map { it.data }

        val sinaAttachments = mutableListOf<GDBodyPart>()
        val impAttachments = mutableListOf<GDBodyPart>()
        list.forEach { item ->
            val data = item.data
            // Parts from non-Sina accounts go to impAttachments and the rest to sinaAttachments,
            // the two lists the download query takes.
            if (!item.isSinaAccount) {
                impAttachments.add(data)
            } else {
                sinaAttachments.add(data)
            }
        }
        // 监听附件下载进度并随之更新界面
        activity.attachmentsLiveData?.removeObserver(activity.attachmentObserver)
        activity.attachmentsLiveData = activity.getAttachmentViewModel()
            .obDownloadTaskAll(sinaAttachments, impAttachments).apply {
                observe(activity, activity.attachmentObserver)
            }
        // isFirstLoad is cleared at the end, so this block runs at most once per activity while it
        // stays set.
        if (!activity.isPickupMode() && activity.isFirstLoad) {
            activity.attachmentModels.clear()
            activity.attachmentModels.addAll(list)
            // 收集中转站和网盘附件, 以逗号拼接其 contentId
            val transferAtt: MutableList<GDBodyPart> = mutableListOf()
            for (attachment in attachments) {
                if (attachment.isTransferStationFile || attachment.isNetDiskFile) {
                    transferAtt.add(attachment)
                }
            }
            if (transferAtt.isNotEmpty()) {
                AccountManager.getInstance().defaultAccount?.run {
                    // Each id is followed by a comma, so contentIds "a" and "b" give "a,b," with a
                    // trailing comma.
                    var ids = ""
                    for (att in transferAtt) {
                        ids += (att.contentId + ",")
                    }
                    // Runs only when a default account exists; otherwise nothing is sent.
                    NetDiskProxy.getInstance().uploadNoAttachmentBody(this, -1001, "", ids, true)
                }
            }
            activity.isFirstLoad = false
        }
    }
}
