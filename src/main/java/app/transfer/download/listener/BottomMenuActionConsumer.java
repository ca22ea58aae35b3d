/*
 * Handles taps on the download fragment's bottom menu for the completed entries currently selected
 * in its adapter, doing nothing when none are selected. "send" turns the selection into a list of
 * body parts, adds up their file sizes, and either forwards them right away or first asks for
 * confirmation. "forward" passes the body parts to the fragment's net disk save, and "delete" asks
 * for confirmation before the nodes reach a delete listener. Any other key is ignored, and both
 * confirmation dialogs are shown only when the host activity is an SMBaseActivity.
 */
package app.transfer.download.listener;

import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentActivity;

import com.sina.lib.common.BaseActivity;
import com.sina.lib.common.dialog.BaseAlertDialog;
import com.sina.lib.common.widget.BottomMenuBar;
import com.sina.mail.controller.SMBaseActivity;
import com.sina.mail.controller.transfer.download.DownloadFragment;
import com.sina.mail.controller.transfer.download.DownloadFragmentShowDeleteMultiCompleteDialog;
import com.sina.mail.controller.transfer.download.DownloadFragmentShowOverSizeDialog;
import com.sina.mail.free.R;
import com.sina.mail.model.dao.GDBodyPart;

import app.download.model.DownloadCompleteNode;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部菜单点击
 */
public final class BottomMenuActionConsumer implements Consumer<BottomMenuBar.MenuItem> {

    public final DownloadFragment fragment;

    public BottomMenuActionConsumer(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(BottomMenuBar.MenuItem bottomMenuItem) {
        // Read once up front; an empty selection ends the handler before any key is looked at.
        List<DownloadCompleteNode> selectedNodes = fragment.getDownloadAdapter().selectedCompleteNodes();
        if (!selectedNodes.isEmpty()) {
            String menuKey = bottomMenuItem.getKey();
            // dispatch on the menu key: "delete", "forward" or "send"
            int hashCode = menuKey.hashCode();
            // The hash comparison picks a branch and the equals call then confirms the key, so a
            // different string with the same hash falls through without action.
            if (hashCode != -1335458389) {
                if (hashCode != -677145915) {
                    if (hashCode == 3526536 && menuKey.equals("send")) {
                        // This branch fetches the selection from the adapter again instead of
                        // reusing the list read above.
                        List<DownloadCompleteNode> sendNodes = fragment.getDownloadAdapter().selectedCompleteNodes();
                        ArrayList<GDBodyPart> downloadList = new ArrayList<>(sendNodes.size());
                        for (DownloadCompleteNode node : sendNodes) {
                            downloadList.add(node.getData());
                        }
                        // Running total of the selected file sizes in bytes, compared with
                        // 52428800 bytes, which is 50 × 1024 × 1024. Example: files of 31457280
                        // and 26214400 bytes give 57671680, above the limit, so the dialog is
                        // shown. A total of exactly 52428800 is not greater and is forwarded at
                        // once.
                        long j = 0L;
                        for (GDBodyPart bodyPart : downloadList) {
                            Long fileSize = bodyPart.getFileSize();
                            j += fileSize.longValue();
                        }
                        // more than 50MB in total
                        if (j > 52428800L) {
                            FragmentActivity requireActivity = fragment.requireActivity();
                            BaseActivity activity;
                            // The dialog helper comes from SMBaseActivity; with any other host
                            // activity no dialog is shown and nothing is sent.
                            if (requireActivity instanceof SMBaseActivity) {
                                activity = (SMBaseActivity) requireActivity;
                            } else {
                                activity = null;
                            }
                            if (activity != null) {
                                BaseAlertDialog.Builder builder = new BaseAlertDialog.Builder("BaseAlertDialog");
                                builder.setTitleRes(R.string.tips);
                                builder.setMessage("您所选的文件大小超过50MB，对方可能无法成功接收，建议您将文件转存网盘后再引用发送");
                                builder.setPositiveText("继续发送");
                                builder.setNegativeText("取消");
                                // The confirm button's listener gets the fragment and the same
                                // body part list, so continuing works on the selection as it was
                                // when the menu was tapped.
                                builder.setPositiveListener(new DownloadFragmentShowOverSizeDialog(fragment, downloadList));
                                activity.getDialogHelper().get(BaseAlertDialog.AlertDialogShower.class).show(activity, builder);
                            }
                        } else {
                            // At or under the limit the attachments go straight to
                            // forwardAttachments, with null as its second argument.
                            fragment.forwardAttachments(downloadList, null);
                        }
                    }
                } else if (menuKey.equals("forward")) {
                    // Builds the body parts from the selection read at the top, preserving its
                    // order.
                    ArrayList<GDBodyPart> bodyParts = new ArrayList<>(selectedNodes.size());
                    for (DownloadCompleteNode node2 : selectedNodes) {
                        bodyParts.add(node2.getData());
                    }
                    // Forward casts the host to SMBaseActivity without a check, so it expects that
                    // type; MailCore's rows are saved as the attachment store saves them.
                    fragment.saveToNetDisk(bodyParts);
                }
            } else if (menuKey.equals("delete")) {
                // Deletion always asks first; the confirm listener receives the fragment and the
                // selected nodes, and with a host that is not an SMBaseActivity nothing happens.
                FragmentActivity requireActivity2 = fragment.requireActivity();
                BaseActivity activity3;
                if (requireActivity2 instanceof SMBaseActivity) {
                    activity3 = (SMBaseActivity) requireActivity2;
                } else {
                    activity3 = null;
                }
                if (activity3 != null) {
                    BaseAlertDialog.Builder builder2 = new BaseAlertDialog.Builder("BaseAlertDialog");
                    builder2.setTitleRes(R.string.tips);
                    builder2.setMessage("确定删除这些文件吗？");
                    builder2.setPositiveRes(R.string.confirm);
                    builder2.setNegativeRes(R.string.cancel);
                    builder2.setPositiveListener(new DownloadFragmentShowDeleteMultiCompleteDialog(fragment, selectedNodes));
                    activity3.getDialogHelper().get(BaseAlertDialog.AlertDialogShower.class).show(activity3, builder2);
                }
            }
        }
    }
}
