/*
 * Binds one attachment card either to a draft AttCardItem or to a GDBodyPart and routes taps on
 * it. bind picks the path by the item's type, and each path resets the views it uses, since
 * recycled holders keep the look of their last item. A tap on the delete button goes to the
 * adapter's delete, a tap on the ring or card goes to clickListener with the bound part, and a
 * card tap on a draft item also opens composeHelper's attachment menu. AttCardItem is a fixed
 * snapshot of a draft attachment, whether its file exists, and its conversion state.
 */
package com.sina.mail.controller.attachment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.sina.mail.core.LocalDraftAttachment;
import com.sina.mail.core.TransferAttachment;
import com.sina.mail.core.transfer.TaskState;
import com.sina.mail.free.R;
import com.sina.mail.util.FileTypeIcons;
import com.sina.mail.newcore.compose.LocalDraftAttConverter;
import com.sina.mail.model.dao.GDBodyPart;
import com.sina.mail.view.progress.MasterLayout;
import com.sina.mail.view.recycler.BaseRVAdapter;
import com.sina.mail.view.recycler.BaseViewHolder;

import app.ui.checkbox.listener.OnItemClickListener;
import app.ui.checkbox.listener.OnItemLongClickListener;
import app.util.common.CommonUtils;

/**
 * 邮件附件卡片的ViewHolder
 */
public class AttCardViewHolder extends BaseViewHolder implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Set once per holder; it decides whether the delete button shows and, for cached images,
     * whether the grey cover shows or the size is hidden.
     */
    public final boolean deletable;

    /**
     * Created on the first image bind and reused for later binds of this holder.
     */
    public RoundedCorners roundedCorners;//圆角图片处理器

    public CenterCrop centerCrop;

    public RelativeLayout container;
    public ImageView image;
    // 信息（文件icon/名/大小）
    public LinearLayout infoLayout;
    // 文件icon
    public ImageView icon;
    // 删除按钮
    public ImageButton deleteButton;
    // 灰色遮罩
    public View greyCover;

    public MasterLayout progressLayout;
    //文件名
    public TextView fileName;
    // 文件大小
    public TextView fileSize;
    //显示图标
    public ImageView viewIcon;
    //锁 图标
    public ImageView lockIcon;

    /**
     * Set only by bindData and handed to click listeners; bindItem leaves it as it was.
     */
    public GDBodyPart part;

    /**
     * The draft attachment card bound last, or null while the holder shows a GDBodyPart.
     */
    public AttCardItem item;

    public OnItemClickListener<GDBodyPart> clickListener;

    public OnItemLongClickListener<GDBodyPart> longClickListener;


    public AttCardViewHolder(View view, boolean deletable) {
        super(view);

        this.deletable = deletable;

        container = view.findViewById(R.id.rl_item_att_card_container);
        image = view.findViewById(R.id.iv_item_att_card_image);
        infoLayout = view.findViewById(R.id.ll_item_att_card_info);
        icon = view.findViewById(R.id.iv_item_att_card_icon);
        deleteButton = view.findViewById(R.id.iv_item_att_card_icon_delete);
        progressLayout = view.findViewById(R.id.progress);
        fileName = view.findViewById(R.id.tv_item_att_card_file_name);
        fileSize = view.findViewById(R.id.tv_item_att_card_file_size);
        greyCover = view.findViewById(R.id.grey_cover);
        viewIcon = view.findViewById(R.id.iv_item_att_card_view_icon);
        lockIcon = view.findViewById(R.id.iv_item_att_card_lock_icon);

        // All four views share this one listener; onClick tells them apart by view id.
        deleteButton.setOnClickListener(this);
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        progressLayout.setOnClickListener(this);
    }

    @Override
    public void bind(Object data) {
        if (data instanceof AttCardItem) {
            bindItem((AttCardItem) data);
        } else {
            // Clearing item keeps a card tap on a part from opening the draft attachment menu.
            item = null;
            bindData(data);
        }
    }

    /**
     * A draft attachment: its name, size and type icon, a ring while its net disk conversion runs,
     * and a grey cover when its file is gone.
     */
    private void bindItem(AttCardItem attItem) {
        this.item = attItem;
        TransferAttachment att = attItem.getDraftAtt();
        // A null state, meaning no conversion, counts as not converting.
        boolean converting = attItem.getConvertState() == TaskState.WAITING || attItem.getConvertState() == TaskState.RUNNING;
        image.setVisibility(View.INVISIBLE);
        viewIcon.setVisibility(View.GONE);
        lockIcon.setVisibility(View.GONE);
        infoLayout.setVisibility(View.VISIBLE);
        fileSize.setVisibility(View.VISIBLE);
        fileSize.setTextColor(Color.parseColor("#999999"));
        // The grey cover marks a draft whose file no longer exists.
        greyCover.setVisibility(attItem.isFileExist() ? View.INVISIBLE : View.VISIBLE);
        icon.setVisibility(converting ? View.INVISIBLE : View.VISIBLE);
        icon.setImageResource(FileTypeIcons.getIconForMimeType(att.getMimeType()));
        progressLayout.reset();
        // Percent of the attachment converted: 512 of 2048 bytes gives 25; the size check keeps a
        // zero size out of the division.
        if (converting && att.getSize() > 0) {
            progressLayout.setVisibility(View.VISIBLE);
            progressLayout.setProgress((int) (((double) attItem.getConvertProgress()) / att.getSize() * 100));
        } else {
            progressLayout.setVisibility(View.GONE);
        }
        fileName.setText(att.getFilename());
        // A netdisk attachment has no copy progress: its card shows its file's length and mark, as a netdisk part's does.
        fileSize.setText(att instanceof LocalDraftAttachment
                ? CommonUtils.formatFileSizeDecimal(((LocalDraftAttachment) att).getFileLength()) + " 网盘附件"
                : CommonUtils.formatFileSizeDecimal(att.getSize()));
        // Draft cards show their delete button only when the adapter made the holder deletable.
        deleteButton.setVisibility(deletable ? View.VISIBLE : View.GONE);
    }

    @SuppressLint("SetTextI18n")
    public void bindData(Object object) {
        // A null object leaves every view as the previous bind left it.
        GDBodyPart bodyPart = (GDBodyPart) object;
        if (bodyPart != null) {
            this.part = bodyPart;
            //隐藏灰色遮罩
            greyCover.setVisibility(View.INVISIBLE);
            fileSize.setVisibility(View.VISIBLE);//初始化文件大小
            // The ring stays visible only in the downloading and uncached branches; the others
            // hide it.
            progressLayout.setVisibility(View.VISIBLE);
            viewIcon.setVisibility(View.GONE);
            // Net disk and transfer station parts are tested first, so they never show download
            // progress or a preview image, whatever their download or cache state.
            if (bodyPart.isNetDiskFile() || bodyPart.isTransferStationFile()) {
                //中转站文件、网盘文件单独处理
                progressLayout.reset();
                progressLayout.setVisibility(View.GONE);
                fileSize.setTextColor(Color.parseColor("#999999"));//字体颜色
                infoLayout.setVisibility(View.VISIBLE);
                image.setVisibility(View.INVISIBLE);
                icon.setVisibility(View.VISIBLE);
                icon.setImageResource(bodyPart.getIconRes());
            } else if (bodyPart.isDownloading()) {
                //正在下载
                fileSize.setTextColor(Color.parseColor("#999999"));
                infoLayout.setVisibility(View.VISIBLE);
                image.setVisibility(View.INVISIBLE);
                icon.setVisibility(View.INVISIBLE);

                // Downloaded share as a whole percent: 300 of 1200 gives 25.
                int progress = (int) (((double) bodyPart.getProgress()) / bodyPart.getTotal() * 100);
                progressLayout.setProgress(progress);
            } else if ((bodyPart.isImage() || bodyPart.isVideo()) && bodyPart.isCached() && !bodyPart.isDownloading()) {

                //如果是图片或者视频类型,且已缓存,且不是正在下载的附件，则直接以圆角矩形的方式显示
                progressLayout.reset();
                progressLayout.setVisibility(View.GONE);

                Log.i("AttCardViewHolder", "bindData: 下载完毕更新image "+"name:"+bodyPart.getName()+"pkey:"+bodyPart.getPkey());
                infoLayout.setVisibility(View.INVISIBLE);
                image.setVisibility(View.VISIBLE);

                Context context = image.getContext();
                if (centerCrop == null) {
                    centerCrop = new CenterCrop();
                }
                if (roundedCorners == null) {
                    // The corner radius comes from the cardview library's default radius
                    // dimension.
                    roundedCorners = new RoundedCorners(context.getResources().getDimensionPixelSize(androidx.cardview.R.dimen.cardview_default_radius));
                }
                // Center-crop first, then round the corners of the cropped image.
                RequestOptions options = new RequestOptions().transform(new MultiTransformation<>(centerCrop, roundedCorners));//启动转换

                if (bodyPart.isVideo()) {//如果是视频,则显示播放按钮
                    // Videos load getAbsolutePath(true) and also show the play icon; images load
                    // getAbsolutePath(false).
                    String path = bodyPart.getAbsolutePath(true);
                    Glide.with(context).load(path).apply(options).into(image);//调用加载库往imageVIew显示图片
                    viewIcon.setVisibility(View.VISIBLE);
                } else {
                    String path = bodyPart.getAbsolutePath(false);
                    RequestBuilder<Drawable> drawableTypeRequest = Glide.with(context).load(path).apply(options);
                    drawableTypeRequest.thumbnail(0.2f);//先加载 20% 尺寸的缩略图
                    drawableTypeRequest.into(image);//调用加载库往imageVIew显示图片
                }

                fileSize.setTextColor(Color.parseColor("#ffffff"));
                // The size text is white over the picture; with deletable the grey cover stays
                // behind it, otherwise the size is hidden.
                if (deletable) {
                    // 如果文件可以删除,显示蒙层
                    this.greyCover.setVisibility(View.VISIBLE);
                } else {
                    fileSize.setVisibility(View.INVISIBLE);//将附件大小隐藏
                }
            } else if (!(bodyPart.isImage() || bodyPart.isVideo()) && bodyPart.isCached() && !bodyPart.isDownloading()) {
                //非 图片/视频 附件，且已缓存

                fileSize.setTextColor(Color.parseColor("#999999"));
                progressLayout.reset();
                progressLayout.setVisibility(View.GONE);
                infoLayout.setVisibility(View.VISIBLE);
                image.setVisibility(View.INVISIBLE);
                icon.setVisibility(View.VISIBLE);
                icon.setImageResource(bodyPart.getIconRes());//根据文件类型显示相应的图标
            } else {
                //未缓存的附件

                fileSize.setTextColor(Color.parseColor("#999999"));
                progressLayout.reset();
                // Only this branch sets the container background, and the other branches leave it
                // as it is.
                container.setBackgroundResource(R.drawable.bg_att_card);
                infoLayout.setVisibility(View.VISIBLE);
                // Clearing the drawable keeps a recycled holder from showing the previous item's
                // picture.
                image.setImageDrawable(null);
                image.setVisibility(View.INVISIBLE);
                icon.setVisibility(View.INVISIBLE);
                icon.setImageResource(R.drawable.file_type_down);
            }

            fileName.setText(bodyPart.getName());
            long size = bodyPart.getFileSize();
            // The lock icon marks a part that needs an extraction code.
            if (bodyPart.isNeedPickCode()) {//是否需要提取码
                lockIcon.setVisibility(View.VISIBLE);
            } else {
                lockIcon.setVisibility(View.GONE);
            }

            String sourceStr = "";
            // The size line gets a source label only for net disk and transfer station parts.
            if (bodyPart.isNetDiskFile()) {
                sourceStr = "网盘附件";//是网盘附件
            } else if (bodyPart.isTransferStationFile()) {
                sourceStr = "中转站";//是中转站附件
            }
            fileSize.setText(CommonUtils.formatFileSizeDecimal(size) + " " + sourceStr);//显示文件大小
            if (deletable) {//显示删除按钮
                deleteButton.setVisibility(View.VISIBLE);
            } else {
                deleteButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks on a holder with no adapter position are ignored.
        int pos = this.getAdapterPosition();
        // A holder with no position, such as one whose row is being removed, ignores the tap.
        if (pos == RecyclerView.NO_POSITION) {
            return;
        }

        switch (view.getId()) {
            case R.id.iv_item_att_card_icon_delete:
                // Deleting through the adapter tells the adapter's delete listeners before the row
                // is removed.
                if (this.adapter != null) {
                    ((BaseRVAdapter) adapter).delete(pos);
                }
                break;
            case R.id.progress:
                // The ring animates, and the listener gets the bound part, as on a card tap.
                progressLayout.animateProgress();
                if (this.clickListener != null) {
                    this.clickListener.onItemClick(view, pos, part);
                }
                break;
            default:
                // For a draft card the menu opens, and clickListener is still called with part,
                // which for a draft card is whatever bindData last set.
                if (item != null && composeHelper != null) {
                    composeHelper.showAttachmentMenu(item);
                }
                if (this.clickListener != null) {
                    this.clickListener.onItemClick(view, pos, part);
                }

                break;
        }

    }

    @Override
    public boolean onLongClick(View v) {
        if (this.longClickListener != null) {
            // The adapter position is not checked here, so a long click during removal can pass
            // NO_POSITION.
            return this.longClickListener.onItemLongClick(v, this.getAdapterPosition(), part);
        }

        return false;
    }

    /**
     * One attachment card of a draft: the attachment, whether its file is there, and the state and
     * progress of its conversion to a net disk attachment (null and 0 while none runs).
     */
    public static class AttCardItem {
        /**
         * All fields are final, so a change in conversion state or progress needs a new item.
         */
        private final TransferAttachment draftAtt;
        private final boolean fileExist;
        private final TaskState convertState;
        private final long convertProgress;

        public AttCardItem(TransferAttachment att, boolean isFileExist, TaskState draftConvertState, long draftConvertProgress) {
            this.draftAtt = att;
            this.fileExist = isFileExist;
            this.convertState = draftConvertState;
            this.convertProgress = draftConvertProgress;
        }

        /**
         * File existence is checked once, here; a null progress gives a null state and 0 progress.
         */
        public AttCardItem(TransferAttachment att, LocalDraftAttConverter.ConvertProgress progress) {
            this(att, att.getFile().exists(), progress == null ? null : progress.getState(),
                    progress == null ? 0L : progress.getProgress());
        }

        public TransferAttachment getDraftAtt() {
            return draftAtt;
        }

        public boolean isFileExist() {
            return fileExist;
        }

        public TaskState getConvertState() {
            return convertState;
        }

        public long getConvertProgress() {
            return convertProgress;
        }
    }
}
