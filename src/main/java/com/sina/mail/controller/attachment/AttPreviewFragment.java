/*
 * Shows one attachment full size and offers four actions: close, save to the media store, send it
 * in a new mail, or upload it to the net disk. onCreate loads the GDBodyPart from the DAO by the
 * "pKey" argument, and onCreateView wires the buttons, creates the upload helper and loads the
 * image. onClick dispatches by view id. Saving needs the storage permissions: if they are missing,
 * they are requested with code 1, and onRequestPermissionsResult saves once all are granted.
 */
package com.sina.mail.controller.attachment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.sina.mail.MailApp;
import com.sina.mail.controller.SMBaseActivity;
import com.sina.mail.controller.compose.MessageComposeActivity;
import com.sina.mail.controller.transfer.upload.helper.UploadBodyPartHelper;
import com.sina.mail.free.R;
import com.sina.mail.model.dao.GDBodyPart;
import com.sina.mail.model.dao.GDMessage;

import app.util.MediaFileUtils;
import app.account.ImapSmtpMailProxy;
import attachment.StoragePermissions;
import app.util.common.CommonUtils;

import permissions.dispatcher.PermissionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AttPreviewFragment extends Fragment implements View.OnClickListener{

    //需要使用的组件
    public PhotoView photoView;
    public ImageButton cancelButton;
    public ImageButton forwardButton;
    public ImageButton forwardNetDiskButton;

    //当前附件
    public GDBodyPart bodyPart;

    public UploadBodyPartHelper uploadHelper;

    //将附件保存到相册
    public void saveAttachment() {
        String mimeType = bodyPart.getMimeType();
        if (!CommonUtils.isImageMime(mimeType)) {
            mimeType = "image/*";
        }

        String path = bodyPart.getAbsolutePath();
        File srcFile = new File(path);
        // The result only picks the success or failure toast; nothing else reacts to it.
        boolean success = MediaFileUtils.saveToMediaStore(requireContext(), srcFile, mimeType);

        String msg = getString(success ? R.string.save_success : R.string.save_fail);
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_att_preview_cancel:
                getActivity().onBackPressed();//点击即退出
                break;
            case R.id.btn_att_preview_forward:

                // The order matters: onSelection treats index 0 as save and index 1 as send.
                List<String> list = new ArrayList<>();
                list.add(getString(R.string.save_to_album));
                list.add("作为附件发送");

                SMBaseActivity smBaseActivity = (SMBaseActivity) getActivity();
                //以下为弹出底部菜单选择列表
                MaterialDialog.Builder builder = new MaterialDialog.Builder(this.getContext());
                builder.title("将附件");
                builder.negativeText("取消");
                // Touching outside the dialog does not close it, so the choice ends only by
                // picking an item or cancelling.
                builder.canceledOnTouchOutside(false);
                builder.items(list);
                builder.itemsCallback(new MaterialDialog.ListCallback() {// 选择操作
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int pos, CharSequence text) {

                        if (pos == 0) {

                            FragmentActivity activity = requireActivity();
                            String[] permissions = StoragePermissions.storagePermissions;

                            // With the permissions held, the save runs at once; otherwise request
                            // code 1 is used, which onRequestPermissionsResult matches.
                            if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
                                saveAttachment();
                            } else {
                                requestPermissions(permissions, 1);
                            }

                        } else if (pos == 1) {

                            List<GDBodyPart> bpList = new ArrayList<>();
                            bpList.add(bodyPart);
                            // A new message with this one part as its attachment is created, and
                            // its pkey is what the compose screen is opened with.
                            GDMessage message = ImapSmtpMailProxy.getInstance().createMessageWithAttachments(bpList, null);

                            //开始 MessageComposeActivity，创建一封写信邮件
                            String action = "actionWriteNewMail";
                            Intent intent = new Intent(MailApp.getInstance2(), MessageComposeActivity.class);
                            intent.putExtra("mailPkey", (long) message.getPkey()).putExtra("action", action);
                            ((SMBaseActivity) AttPreviewFragment.this.getActivity()).launchActivity(intent, 0);
                            // Passing 0 for both animations switches off the transition to the
                            // compose screen.
                            AttPreviewFragment.this.getActivity().overridePendingTransition(0, 0);

                        }

                    }
                });
                // The dialog is handed to the host activity instead of being shown here.
                smBaseActivity.setDialog(builder.build());

                break;
            case R.id.btn_att_preview_forward_net_disk:
                List<GDBodyPart> bodyParts = new ArrayList<>();
                bodyParts.add(bodyPart);
                // uploadHelper is created in onCreateView, which has always run by the time this
                // button can be tapped.
                uploadHelper.uploadBodyParts(((SMBaseActivity)requireActivity()), bodyParts,true);
                break;
            default:break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化时直接获得附件
        if (getArguments() != null) {
            long pKey = getArguments().getLong("pKey", -1);
            // A missing key reads as -1, so nothing is loaded and bodyPart stays null.
            if (pKey > -1) {
                this.bodyPart = MailApp.getInstance2().daoSession
                        .getGDBodyPartDao().load(pKey);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_att_preview, container, false);

        photoView = view.findViewById(R.id.pv_att_preview_image);
        cancelButton = view.findViewById(R.id.btn_att_preview_cancel);
        cancelButton.setOnClickListener(this);

        forwardButton = view.findViewById(R.id.btn_att_preview_forward);
        forwardButton.setOnClickListener(this);

        forwardNetDiskButton = view.findViewById(R.id.btn_att_preview_forward_net_disk);
        forwardNetDiskButton.setOnClickListener(this);

        // Without a part, the PhotoView stays empty but the buttons are still wired.
        if (bodyPart != null) {
            //显示原图
            Glide.with(this).load(bodyPart.getAbsolutePath())
                    .into(photoView);
        }

        uploadHelper = new UploadBodyPartHelper();

        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1) {
            // Saving runs only if every requested permission was granted; on denial nothing
            // happens and no message is shown.
            if (PermissionUtils.verifyPermissions(grantResults)) {
                saveAttachment();
            }
        }
    }
}
