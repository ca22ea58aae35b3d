/*
 * Applies a list of VUTask updates to the upload adapter in place. Each task is matched by id to
 * an in-progress content node. Completed tasks are moved into the completed section as complete
 * nodes, and other tasks get their new state and a row refresh. Changed nodes that are now
 * Uploading are then moved right below the in-progress title. completedNodes and changedNodes are
 * scratch lists held on the adapter.
 */
package upload.listeners;

import androidx.lifecycle.Observer;

import com.sina.mail.controller.transfer.upload.UploadAdapter;
import com.sina.mail.controller.transfer.upload.UploadFragment;

import app.taskcenter.item.BaseDownloadNode;
import app.transfer.upload.node.UploadCompleteNode;
import app.transfer.upload.node.UploadCompleteTitleNode;
import app.transfer.upload.node.UploadIngContentNode;
import app.transfer.upload.node.UploadIngTitleNode;
import app.upload.vdisk.VUState;
import app.upload.vdisk.VUTask;
import app.util.common.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public final class UploadListDiffObserver implements Observer {
    public final UploadFragment fragment;

    public UploadListDiffObserver(UploadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        UploadAdapter adapter = fragment.adapter;
        // Both lists are reset first because they outlive each call; stale entries would otherwise
        // be processed again.
        adapter.completedNodes.clear();
        adapter.changedNodes.clear();

        for (Object item : (List<?>) obj) {
            VUTask task = (VUTask) item;
            long taskId = task.id;
            VUState state = task.state;

            int position = -1;
            int index = 0;
            // Finds the first BaseDownloadNode in a_4 with this task id; tasks with no such node
            // are skipped.
            for (e.a.a.a.a.k.c.b node : adapter.a_4) {
                if (node instanceof BaseDownloadNode && ((BaseDownloadNode) node).getTaskId() == taskId) {
                    position = index;
                    break;
                }
                index++;
            }
            if (position < 0) {
                continue;
            }

            Object found = kotlin.collections.CollectionsKt.getOrNull(adapter.a_4, position);
            UploadIngContentNode contentNode = null;
            if (found instanceof UploadIngContentNode) {
                contentNode = (UploadIngContentNode) found;
            }
            // Skips matches that are not in-progress content nodes or whose bean id differs.
            if (contentNode == null || contentNode.bean.id != taskId) {
                continue;
            }

            if (state instanceof VUState.Completed) {
                // Finished tasks are moved into the completed section below
                contentNode.bean = CommonUtils.toUploadBean(task);
                adapter.completedNodes.add(contentNode);
                continue;
            }
            // Other states update the node in place and refresh its row and the in-progress title;
            // the node is kept for reordering.
            contentNode.state = state;
            adapter.notifyItemChanged(position);
            adapter.refreshIngTitle();
            adapter.changedNodes.add(contentNode);
        }

        if (!adapter.completedNodes.isEmpty()) {
            for (UploadIngContentNode contentNode : adapter.completedNodes) {
                // The node leaves the in-progress section, then an UploadCompleteNode built from
                // its updated bean and extra is added.
                adapter.removeIngNode(contentNode);

                int titleIndex = -1;
                int index = 0;
                for (e.a.a.a.a.k.c.b node : adapter.a_4) {
                    if (node instanceof UploadCompleteTitleNode) {
                        titleIndex = index;
                        break;
                    }
                    index++;
                }

                UploadCompleteNode completeNode = new UploadCompleteNode(contentNode.bean, contentNode.extra);
                // With no UploadCompleteTitleNode, J gets a_4's size and a new title holding this
                // node; otherwise Q gets the existing title, 0 and the node.
                if (titleIndex < 0) {
                    adapter.J(adapter.a_4.size(),
                            new UploadCompleteTitleNode(kotlin.collections.CollectionsKt.mutableListOf(new UploadCompleteNode[]{completeNode})));
                } else {
                    UploadCompleteTitleNode titleNode = null;
                    for (e.a.a.a.a.k.c.b node : adapter.a_4) {
                        if (node instanceof UploadCompleteTitleNode) {
                            titleNode = (UploadCompleteTitleNode) node;
                            break;
                        }
                    }
                    if (titleNode != null) {
                        adapter.Q(titleNode, 0, completeNode);
                    }
                }
            }
            // Both titles are refreshed once, after all completed nodes have moved.
            adapter.refreshIngTitle();
            adapter.refreshCompleteTitle();
        }

        List<UploadIngContentNode> movedNodes = new ArrayList<>();
        for (UploadIngContentNode contentNode : adapter.changedNodes) {
            VUState state = contentNode.state;
            // Only changed nodes whose new state is Uploading are reordered.
            if (state != null && state instanceof VUState.Uploading) {
                movedNodes.add(contentNode);
            }
        }

        // Active uploads are moved directly below the in-progress title
        for (UploadIngContentNode contentNode : movedNodes) {
            UploadIngTitleNode titleNode = null;
            for (e.a.a.a.a.k.c.b node : adapter.a_4) {
                if (node instanceof UploadIngTitleNode) {
                    titleNode = (UploadIngTitleNode) node;
                    break;
                }
            }
            if (titleNode != null) {
                // Each node goes to the slot after the title, so later ones push earlier ones
                // down: [title, X, A, B] with A then B uploading becomes [title, A, X, B], then
                // [title, B, A, X].
                int titlePosition = adapter.a_4.indexOf(titleNode);
                int fromPosition = adapter.a_4.indexOf(contentNode);
                int toPosition = titlePosition + 1;
                // A node already in that slot is left alone; otherwise it is moved within a_4 and
                // reported with notifyItemMoved.
                if (fromPosition != toPosition) {
                    adapter.a_4.remove(fromPosition);
                    adapter.a_4.add(toPosition, contentNode);
                    adapter.notifyItemMoved(fromPosition, toPosition);
                }
            }
        }
    }
}
