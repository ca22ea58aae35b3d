/*
 * Receives the current list of download tasks and syncs the in-progress rows of the download
 * adapter with it. The first pass matches each task to its in-progress node by numeric key:
 * completed ones are gathered in the adapter's temp list, while others get their progress updated
 * and are gathered in its ing list. The second pass moves each completed node into the completed
 * section and refreshes both section titles once. The last pass moves changed nodes that are
 * running to just below the in-progress title. The temp and ing lists are cleared at the start of
 * every batch, so they only ever hold the current batch's results.
 */
package app.transfer.download.listener;

import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.sina.mail.controller.transfer.download.DownloadAdapter;
import com.sina.mail.controller.transfer.download.DownloadFragment;

import app.download.DownloadState;
import app.download.DownloadTask;
import app.download.model.DownloadCompleteNode;
import app.download.model.DownloadCompleteTitleNode;
import app.download.model.DownloadIngContentNode;
import app.download.model.DownloadIngTitleNode;
import app.taskcenter.item.BaseDownloadNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 下载中任务列表改变
 */
public final class DownloadListObserver implements Observer {

    /**
     * Applies a batch of task updates to the adapter. It refreshes progress rows, turns completed
     * tasks into completed entries, and lifts running ones to the top of the in-progress
     * section.
     */
    public final DownloadFragment fragment;

    public DownloadListObserver(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        // The emitted value must be a list of DownloadTask.
        List<DownloadTask> list = (List<DownloadTask>) o;
        DownloadAdapter downloadAdapter = fragment.getDownloadAdapter();
        downloadAdapter.getTempNodes().clear();
        downloadAdapter.getIngNodes().clear();
        for (DownloadTask downloadTask : list) {
            // Task keys must be numeric strings; Long.parseLong throws NumberFormatException for
            // any other key.
            long key = Long.parseLong(downloadTask.getKey());
            DownloadState state = downloadTask.getState();
            int position = -1;
            int index = 0;
            // Linear search for the first download node with this key. position stays -1 when none
            // matches, and the task is then skipped.
            Iterator<BaseNode> it = downloadAdapter.getData().iterator();
            while (true) {
                if (it.hasNext()) {
                    BaseNode next = it.next();
                    if ((next instanceof BaseDownloadNode) && ((BaseDownloadNode) next).getItemKey() == key) {
                        position = index;
                        break;
                    }
                    index++;
                } else {
                    break;
                }
            }
            DownloadIngContentNode oldNode = null;
            // Only an in-progress content node at the matched position is updated; a completed
            // node with the same key is left alone.
            if (position >= 0) {
                Object item = kotlin.collections.CollectionsKt.getOrNull(downloadAdapter.getData(), position);
                if (item instanceof DownloadIngContentNode) {
                    oldNode = (DownloadIngContentNode) item;
                }
            }
            if (oldNode != null) {
                Long pkey = oldNode.getData().getPkey();
                // The node's pkey must equal the task key as well; a node with a null pkey is
                // skipped.
                if (pkey != null && pkey.longValue() == key) {
                    // Completed nodes are only collected here and moved after the loop, so
                    // positions found for later tasks in the batch stay valid.
                    if (state instanceof DownloadState.CompletedState) {
                        downloadAdapter.getTempNodes().add(oldNode);
                        Long completeTime = downloadTask.getCompleteTime();
                        // The task's completion time is used when present, otherwise the current
                        // time in milliseconds, so every completed entry has a time set.
                        oldNode.setUploadTime(completeTime == null ? System.currentTimeMillis() : completeTime.longValue());
                    } else {
                        // Non-completed tasks update their row in place and the in-progress title
                        // right away, and are kept for the move pass below.
                        oldNode.setProgress(state);
                        downloadAdapter.notifyItemChanged(position);
                        downloadAdapter.refreshIngTitle();
                        downloadAdapter.getIngNodes().add(oldNode);
                    }
                }
            }
        }
        if (!downloadAdapter.getTempNodes().isEmpty()) {
            for (DownloadIngContentNode oldNode2 : downloadAdapter.getTempNodes()) {
                // Each node leaves the in-progress section before the completed title is searched,
                // so positions are read after that removal.
                downloadAdapter.removeDownloadingNode(oldNode2);
                // titlePosition becomes the position of the first completed title node, or -1 when there is
                // none.
                Iterator<BaseNode> it2 = downloadAdapter.getData().iterator();
                int titlePosition = 0;
                while (true) {
                    if (it2.hasNext()) {
                        if (it2.next() instanceof DownloadCompleteTitleNode) {
                            break;
                        }
                        titlePosition++;
                    } else {
                        titlePosition = -1;
                        break;
                    }
                }
                // The new completed entry keeps the body part, the Sina attachment flag and the
                // upload time set in the first pass.
                DownloadCompleteNode downloadCompleteNode = new DownloadCompleteNode(oldNode2.getData(), oldNode2.isSinaAtt(), oldNode2.getUploadTime());
                // Without a completed section, a new title node holding just this entry is
                // appended at the end of the data.
                if (titlePosition < 0) {
                    downloadAdapter.addData(downloadAdapter.getData().size(), new DownloadCompleteTitleNode(kotlin.collections.CollectionsKt.mutableListOf(new DownloadCompleteNode[]{downloadCompleteNode})));
                } else {
                    Iterator<BaseNode> it3 = downloadAdapter.getData().iterator();
                    Object next2;
                    do {
                        if (!it3.hasNext()) {
                            next2 = null;
                            break;
                        }
                        next2 = it3.next();
                    } while (!(next2 instanceof DownloadCompleteTitleNode));
                    DownloadCompleteTitleNode downloadCompleteTitleNode = !(next2 instanceof DownloadCompleteTitleNode) ? null : (DownloadCompleteTitleNode) next2;
                    if (downloadCompleteTitleNode != null) {
                        // Inserting at child index 0 puts the latest entry first. Example: if
                        // tasks A and B complete in the same batch in that order, B ends up above
                        // A.
                        downloadAdapter.nodeAddData(downloadCompleteTitleNode, 0, downloadCompleteNode);
                    }
                }
            }
            // Counts and titles are refreshed once after all completed nodes, not once per node.
            downloadAdapter.refreshIngTitle();
            downloadAdapter.refreshCompleteTitle();
        }
        ArrayList<DownloadIngContentNode> moveNodes = new ArrayList<>();
        for (DownloadIngContentNode downloadIngContentNode : downloadAdapter.getIngNodes()) {
            DownloadState progress = downloadIngContentNode.getProgress();
            // Only changed nodes that are now in RunningState are moved.
            if (progress != null && (progress instanceof DownloadState.RunningState)) {
                moveNodes.add(downloadIngContentNode);
            }
        }
        Iterator<BaseNode> it4 = downloadAdapter.getData().iterator();
        Object next3;
        do {
            if (!it4.hasNext()) {
                next3 = null;
                break;
            }
            next3 = it4.next();
        } while (!(next3 instanceof DownloadIngTitleNode));
        DownloadIngTitleNode titleNode = !(next3 instanceof DownloadIngTitleNode) ? null : (DownloadIngTitleNode) next3;
        if (titleNode != null) {
            // move these nodes right below the title node
            for (DownloadIngContentNode moveNode : moveNodes) {
                // The target is the slot right after the title, recomputed for each node. Example:
                // title at 3 and node at 7 gives a target of 4, so the node moves from 7 to 4; a
                // node already at 4 is skipped. Because each node goes to the top in turn, the
                // last running node in the ing list ends up first.
                int indexOf = downloadAdapter.getData().indexOf(moveNode);
                int indexOf2 = downloadAdapter.getData().indexOf(titleNode) + 1;
                if (indexOf != indexOf2) {
                    // The title's own child list is reordered the same way, so it stays in step
                    // with the flat data.
                    List<DownloadIngContentNode> list2 = titleNode.getDownloadNodeList();
                    if (list2 != null && list2.contains(moveNode)) {
                        list2.remove(moveNode);
                        list2.add(0, moveNode);
                    }
                    // The flat data is edited directly and the adapter is told with
                    // notifyItemMoved, so the list animates instead of being fully redrawn.
                    downloadAdapter.getData().remove(moveNode);
                    downloadAdapter.getData().add(indexOf2, moveNode);
                    downloadAdapter.notifyItemMoved(indexOf, indexOf2);
                }
            }
        }
    }
}
