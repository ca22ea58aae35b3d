package com.sina.mail.databinding;

import com.sina.mail.free.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.bifan.txtreaderlib.main.TxtReaderView;

/**
 * Txt文件预览
 */
public final class ActivityTxtViewerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AppCompatImageView backIcon;

    @NonNull
    public final View topDivider;

    /**
     * topGroup and bottomGroup are ConstraintLayout Groups. Setting either one's visibility shows
     * or hides all the views it references at once.
     */
    @NonNull
    public final Group topGroup;

    @NonNull
    public final View bottomDivider;

    /**
     * bottomMenuBinding is a nested TxtViewMenuBottomSettingBinding, so its controls are reached
     * through it.
     */
    @NonNull
    public final TxtViewMenuBottomSettingBinding bottomMenuBinding;

    @NonNull
    public final TxtReaderView readerView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final AppCompatImageView leftMenuIcon;

    @NonNull
    public final AppCompatImageView rightMenuIcon;

    @NonNull
    public final View separatorView;

    @NonNull
    public final Group bottomGroup;

    @NonNull
    public final AppCompatTextView pageText;
    @NonNull
    public android.view.View hwTxtPlayReaderView;
    @NonNull
    public android.widget.TextView hwTxtPlaySelectedText;
    @NonNull
    public android.view.View hwTxtPlayMenuSettingBottom;
    @NonNull
    public android.view.View back;
    @NonNull
    public android.widget.ImageView ivNetDisk;
    @NonNull
    public android.widget.ImageView ivMore;
    @NonNull
    public android.view.View hwTxtPlayCover;
    @NonNull
    public android.view.View toolbarGp;
    @NonNull
    public android.view.View toolbarBg;
    @NonNull
    public android.widget.TextView tvFileName;
    @NonNull
    public android.view.View hwTxtPlayClipBoar;


    /**
     * The thirteen arguments repeat types: three plain Views, two Groups and three
     * AppCompatImageViews. A reordered call compiles and binds the wrong views.
     */
    public ActivityTxtViewerBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull AppCompatImageView backIcon,
            @NonNull View topDivider,
            @NonNull Group topGroup,
            @NonNull View bottomDivider,
            @NonNull TxtViewMenuBottomSettingBinding bottomMenuBinding,
            @NonNull TxtReaderView readerView,
            @NonNull TextView titleText,
            @NonNull AppCompatImageView leftMenuIcon,
            @NonNull AppCompatImageView rightMenuIcon,
            @NonNull View separatorView,
            @NonNull Group bottomGroup,
            @NonNull AppCompatTextView pageText
    ) {
        this.rootLayout = rootLayout;
        this.backIcon = backIcon;
        this.topDivider = topDivider;
        this.topGroup = topGroup;
        this.bottomDivider = bottomDivider;
        this.bottomMenuBinding = bottomMenuBinding;
        this.readerView = readerView;
        this.titleText = titleText;
        this.leftMenuIcon = leftMenuIcon;
        this.rightMenuIcon = rightMenuIcon;
        this.separatorView = separatorView;
        this.bottomGroup = bottomGroup;
        this.pageText = pageText;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Top-level view to hand to setContentView.
        return rootLayout;
    }

    @NonNull
    public static ActivityTxtViewerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTxtViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_txt_viewer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTxtViewerBinding bind(@NonNull View rootView) {
        ActivityTxtViewerBinding binding = new ActivityTxtViewerBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.backIcon),
                rootView.findViewById(R.id.topDivider),
                rootView.findViewById(R.id.topGroup),
                rootView.findViewById(R.id.bottomDivider),
                TxtViewMenuBottomSettingBinding.bind(rootView.findViewById(R.id.bottomMenuBinding)),
                rootView.findViewById(R.id.readerView),
                rootView.findViewById(R.id.titleText),
                rootView.findViewById(R.id.leftMenuIcon),
                rootView.findViewById(R.id.rightMenuIcon),
                rootView.findViewById(R.id.separatorView),
                rootView.findViewById(R.id.bottomGroup),
                rootView.findViewById(R.id.pageText));
        binding.hwTxtPlayReaderView = rootView.findViewById(R.id.hwTxtPlayReaderView);
        binding.hwTxtPlaySelectedText = rootView.findViewById(R.id.hwTxtPlaySelectedText);
        binding.hwTxtPlayMenuSettingBottom = rootView.findViewById(R.id.hwTxtPlayMenuSettingBottom);
        binding.back = rootView.findViewById(R.id.back);
        binding.ivNetDisk = rootView.findViewById(R.id.ivNetDisk);
        binding.ivMore = rootView.findViewById(R.id.ivMore);
        binding.hwTxtPlayCover = rootView.findViewById(R.id.hwTxtPlayCover);
        binding.toolbarGp = rootView.findViewById(R.id.toolbarGp);
        binding.toolbarBg = rootView.findViewById(R.id.toolbarBg);
        binding.tvFileName = rootView.findViewById(R.id.tvFileName);
        binding.hwTxtPlayClipBoar = rootView.findViewById(R.id.hwTxtPlayClipBoar);
        return binding;
    }
}
