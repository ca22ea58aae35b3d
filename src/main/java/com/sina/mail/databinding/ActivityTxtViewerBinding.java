package com.sina.mail.databinding;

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

}
