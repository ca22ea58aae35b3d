package com.sina.mail.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.sina.lib.common.widget.SizeDrTextView;

/**
 * Holds every bound child of the card dialog. All fields are final and set once by the
 * constructor, so a binding never switches to other views.
 */
public final class LayoutComposeAiCardDialogBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final MaterialButton casualButton;

    @NonNull
    public final AppCompatImageView clearImage;

    @NonNull
    public final AppCompatImageView closeImage;

    @NonNull
    public final MaterialButton conciseButton;

    @NonNull
    public final MaterialButton continueButton;

    @NonNull
    public final AppCompatTextView counterText;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final MaterialButton copyButton;

    @NonNull
    public final AppCompatEditText editTextView;

    @NonNull
    public final MaterialButton expandButton;

    @NonNull
    public final AppCompatTextView errorText;

    @NonNull
    public final MaterialButton formalButton;

    @NonNull
    public final MaterialButton fixGrammarButton;

    /**
     * A ConstraintLayout Group sets the visibility of every view it references. Changing one
     * member's visibility directly can be overridden the next time the group's visibility is
     * applied. The same holds for the other three groups.
     */
    @NonNull
    public final Group groupContainer1;

    @NonNull
    public final Group groupContainer2;

    @NonNull
    public final Group groupContainer3;

    @NonNull
    public final Group group4;

    @NonNull
    public final SizeDrTextView hintText;

    @NonNull
    public final MaterialButton insertButton;

    @NonNull
    public final AppCompatImageView loadingImage;

    @NonNull
    public final LottieAnimationView loadingAnimation;

    /**
     * footerLayout has the same type as rootView, but getRoot only ever returns rootView.
     */
    @NonNull
    public final RelativeLayout footerLayout;

    @NonNull
    public final AppCompatTextView footerNoteText;

    @NonNull
    public final AppCompatTextView footerText;

    @NonNull
    public final View footerDivider;

    @NonNull
    public final MaterialButton polishButton;

    @NonNull
    public final AppCompatEditText promptEdit;

    @NonNull
    public final AppCompatTextView promptText;

    @NonNull
    public final MaterialButton regenerateButton;

    @NonNull
    public final AppCompatTextView labelText2;

    @NonNull
    public final MaterialButton replaceButton;

    @NonNull
    public final MaterialButton rewriteButton;

    @NonNull
    public final AppCompatTextView resultText;

    @NonNull
    public final MaterialButton sendButton;

    @NonNull
    public final MaterialButton shortenButton;

    @NonNull
    public final AppCompatTextView statusText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final MaterialButton summaryButton;

    @NonNull
    public final AppCompatTextView tipText;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final MaterialButton translateButton;

    @NonNull
    public final View overlayView;

    @NonNull
    public final View dividerView;

    /**
     * Takes 44 views in an order unrelated to the field order. Same-typed runs are long: 16
     * MaterialButton, 11 AppCompatTextView, 4 Group, 3 AppCompatImageView, 2 AppCompatEditText and
     * 2 RelativeLayout. Swapping two of one type compiles and only misplaces views at runtime. The
     * three plain View slots accept any view at all.
     */
    public LayoutComposeAiCardDialogBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatEditText editTextView, @NonNull AppCompatTextView counterText,
            @NonNull View footerDivider, @NonNull MaterialButton casualButton,
            @NonNull AppCompatImageView clearImage, @NonNull MaterialButton conciseButton,
            @NonNull MaterialButton continueButton, @NonNull MaterialButton copyButton,
            @NonNull MaterialButton expandButton, @NonNull MaterialButton formalButton,
            @NonNull MaterialButton fixGrammarButton, @NonNull MaterialButton insertButton,
            @NonNull MaterialButton polishButton, @NonNull MaterialButton regenerateButton,
            @NonNull MaterialButton replaceButton, @NonNull MaterialButton rewriteButton,
            @NonNull MaterialButton sendButton, @NonNull MaterialButton shortenButton,
            @NonNull MaterialButton summaryButton, @NonNull MaterialButton translateButton,
            @NonNull AppCompatTextView errorText, @NonNull AppCompatEditText promptEdit,
            @NonNull Group groupContainer1, @NonNull Group groupContainer2,
            @NonNull Group groupContainer3, @NonNull Group group4,
            @NonNull AppCompatImageView closeImage, @NonNull AppCompatImageView loadingImage,
            @NonNull View overlayView, @NonNull LottieAnimationView loadingAnimation,
            @NonNull ConstraintLayout contentLayout, @NonNull SizeDrTextView hintText,
            @NonNull RelativeLayout footerLayout, @NonNull View dividerView,
            @NonNull AppCompatTextView footerNoteText, @NonNull AppCompatTextView footerText,
            @NonNull AppCompatTextView promptText, @NonNull AppCompatTextView labelText2,
            @NonNull AppCompatTextView statusText, @NonNull AppCompatTextView subtitleText,
            @NonNull AppCompatTextView tipText, @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView resultText) {
        // Each final field must be assigned exactly once. A view added to the parameter list but
        // not assigned here fails to compile.
        this.rootView = rootView;
        this.editTextView = editTextView;
        this.counterText = counterText;
        this.footerDivider = footerDivider;
        this.casualButton = casualButton;
        this.clearImage = clearImage;
        this.conciseButton = conciseButton;
        this.continueButton = continueButton;
        this.copyButton = copyButton;
        this.expandButton = expandButton;
        this.formalButton = formalButton;
        this.fixGrammarButton = fixGrammarButton;
        this.insertButton = insertButton;
        this.polishButton = polishButton;
        this.regenerateButton = regenerateButton;
        this.replaceButton = replaceButton;
        this.rewriteButton = rewriteButton;
        this.sendButton = sendButton;
        this.shortenButton = shortenButton;
        this.summaryButton = summaryButton;
        this.translateButton = translateButton;
        this.errorText = errorText;
        this.promptEdit = promptEdit;
        this.groupContainer1 = groupContainer1;
        this.groupContainer2 = groupContainer2;
        this.groupContainer3 = groupContainer3;
        this.group4 = group4;
        this.closeImage = closeImage;
        this.loadingImage = loadingImage;
        this.overlayView = overlayView;
        this.loadingAnimation = loadingAnimation;
        this.contentLayout = contentLayout;
        this.hintText = hintText;
        this.footerLayout = footerLayout;
        this.dividerView = dividerView;
        this.footerNoteText = footerNoteText;
        this.footerText = footerText;
        this.promptText = promptText;
        this.labelText2 = labelText2;
        this.statusText = statusText;
        this.subtitleText = subtitleText;
        this.tipText = tipText;
        this.titleText = titleText;
        this.resultText = resultText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
