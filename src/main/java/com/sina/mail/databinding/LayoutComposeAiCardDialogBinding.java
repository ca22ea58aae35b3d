/*
 * Binds the layout_compose_ai_card_dialog layout, rooted at a RelativeLayout, to typed fields in
 * two sets. The final fields are filled through the constructor, whose long parameter list bind
 * supplies by id lookups in exactly the same order; the later, non-final fields are assigned one
 * by one after construction. Both inflate overloads build the tree and route it through bind, so a
 * binding made that way has both sets drawn from one tree. A binding made by calling the
 * constructor directly leaves every non-final field null until something assigns it.
 */
package com.sina.mail.databinding;

import com.sina.mail.free.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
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

public final class LayoutComposeAiCardDialogBinding implements ViewBinding {
    /**
     * The RelativeLayout passed to the constructor and returned by getRoot; bind obtains it by
     * casting the inflated root rather than by an id lookup.
     */
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Like every MaterialButton field here, bound from the id of the same name; the implicit cast
     * in bind makes a non-MaterialButton view at that id throw ClassCastException.
     */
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

    /**
     * Field declaration order differs from the constructor's parameter order, which starts
     * editTextView, counterText, footerDivider; only the parameter order must match bind's
     * arguments.
     */
    @NonNull
    public final AppCompatTextView counterText;

    /**
     * A ConstraintLayout nested under the root, found by id like the other children rather than
     * cast from the root.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final MaterialButton copyButton;

    /**
     * The first constructor parameter after the root, so it is the first id bind looks up.
     */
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
     * The Group fields are ConstraintLayout helpers: a Group references other views by id and
     * applies its visibility to them, so toggling one shows or hides several children at once.
     */
    @NonNull
    public final Group groupContainer1;

    @NonNull
    public final Group groupContainer2;

    @NonNull
    public final Group groupContainer3;

    /**
     * Bound from R.id.group4; like the numbered containers it is typed Group, so the view there
     * must be a Group.
     */
    @NonNull
    public final Group group4;

    /**
     * Typed SizeDrTextView from the common widget package, so bind's cast requires that class or a
     * subclass at R.id.hintText.
     */
    @NonNull
    public final SizeDrTextView hintText;

    @NonNull
    public final MaterialButton insertButton;

    @NonNull
    public final AppCompatImageView loadingImage;

    /**
     * A LottieAnimationView bound from R.id.loadingAnimation, held alongside loadingImage, which
     * is an AppCompatImageView from its own id.
     */
    @NonNull
    public final LottieAnimationView loadingAnimation;

    /**
     * A RelativeLayout child, distinct from rootView even though both share the class; bind casts
     * the root and looks this one up by id.
     */
    @NonNull
    public final RelativeLayout footerLayout;

    @NonNull
    public final AppCompatTextView footerNoteText;

    @NonNull
    public final AppCompatTextView footerText;

    /**
     * Plain View fields such as this one accept any view class, so their lookups can never fail
     * the cast.
     */
    @NonNull
    public final View footerDivider;

    @NonNull
    public final MaterialButton polishButton;

    /**
     * An AppCompatEditText, as is editTextView; the two share a type, so the compiler does not
     * catch their order among the constructor arguments.
     */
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

    /**
     * The last constructor parameter and the last id looked up before the post-construction
     * assignments begin.
     */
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

    /**
     * A plain View bound from R.id.overlayView; its constructor slot sits between loadingImage and
     * loadingAnimation.
     */
    @NonNull
    public final View overlayView;

    /**
     * Bound from R.id.dividerView, separate from footerDivider, which has its own id.
     */
    @NonNull
    public final View dividerView;
    /**
     * The first of the non-final fields: none is a constructor parameter, bind sets each after
     * construction, and because they are public and mutable any holder of the binding can replace
     * them.
     */
    @NonNull
    public android.widget.TextView tvAiNum;
    @NonNull
    public android.view.View topBg;
    /**
     * Declared by fully qualified name like the rest of this set; the type is the same
     * ConstraintLayout Group that groupContainer1 uses.
     */
    @NonNull
    public androidx.constraintlayout.widget.Group groupAiReply;
    @NonNull
    public androidx.constraintlayout.widget.Group groupAiEdit;
    @NonNull
    public android.widget.TextView tvAiAssistantLabel;
    @NonNull
    public androidx.constraintlayout.widget.Group groupAiAssistant;
    /**
     * Typed as a plain EditText, so an AppCompatEditText or any other EditText subclass at
     * R.id.aiInput is accepted.
     */
    @NonNull
    public android.widget.EditText aiInput;
    @NonNull
    public android.widget.TextView tvSelectedText;
    @NonNull
    public android.widget.TextView tvSelectedError;
    @NonNull
    public android.widget.TextView btnAdjust;
    @NonNull
    public android.widget.TextView aiTitle;
    /**
     * View-typed like topBg, rootLayout, line and loadingView, so any view class at its id binds.
     */
    @NonNull
    public android.view.View mainView;
    @NonNull
    public android.widget.ImageView ivClose;
    /**
     * findViewById also checks the root's own id, so this is rootView itself when the root carries
     * R.id.rootLayout; getRoot always returns rootView regardless.
     */
    @NonNull
    public android.view.View rootLayout;
    @NonNull
    public android.view.View line;
    @NonNull
    public android.widget.TextView btnCreateAi;
    @NonNull
    public android.widget.TextView btnToneShift;
    @NonNull
    public android.widget.TextView btnMailTranslate;
    @NonNull
    public android.widget.TextView btnCustomReply;
    @NonNull
    public android.widget.TextView btnUpdateOrOpen;
    @NonNull
    public android.widget.TextView btnReWriteMail;
    @NonNull
    public android.widget.TextView btnContentPolish;
    @NonNull
    public android.widget.TextView btnStreamlineMail;
    @NonNull
    public android.widget.TextView btnExtendMail;
    @NonNull
    public android.widget.TextView btnExpressGratitude;
    @NonNull
    public android.widget.TextView btnExpressRefusal;
    @NonNull
    public android.widget.TextView btnAppendContent;
    @NonNull
    public android.widget.TextView tvAiContent;
    @NonNull
    public android.widget.TextView btnReCreate;
    @NonNull
    public android.widget.TextView btnCopyContent;
    @NonNull
    public android.widget.TextView btnReplaceContent;
    @NonNull
    public android.widget.TextView btnAfterAdjust;
    @NonNull
    public android.widget.TextView btnConfirmAdjust;
    @NonNull
    public android.widget.EditText edtAdjust;
    @NonNull
    public android.widget.TextView tvNumIndicator;
    @NonNull
    public android.widget.TextView reportBtn;
    @NonNull
    public android.widget.TextView tvTitleAdjust;
    @NonNull
    public android.widget.ImageView ivAiIcon;
    @NonNull
    public android.widget.TextView tvAiNumLabel;
    @NonNull
    public android.widget.TextView tvLabelNum;
    @NonNull
    public androidx.constraintlayout.widget.Group groupAiContent;
    @NonNull
    public android.view.View loadingView;
    /**
     * rvTags and rvSuggest are RecyclerViews; this binding only locates them, and nothing here
     * sets an adapter or layout manager.
     */
    @NonNull
    public androidx.recyclerview.widget.RecyclerView rvTags;
    @NonNull
    public androidx.recyclerview.widget.RecyclerView rvSuggest;
    /**
     * A LinearLayout found by id; a view of another class at R.id.llAnswerGenerated throws
     * ClassCastException on assignment in bind.
     */
    @NonNull
    public android.widget.LinearLayout llAnswerGenerated;
    /**
     * A ConstraintLayout child found by id, separate from contentLayout.
     */
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout clAiTitle;
    /**
     * The last of the non-final fields and the last assignment in bind.
     */
    @NonNull
    public android.widget.EditText etDiyInstruction;


    /**
     * Stores each argument in the field of the same name and nothing more; no argument is checked,
     * and the non-final fields are left null.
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
        // Returns the RelativeLayout root from construction, not rootLayout or mainView.
        return rootView;
    }

    @NonNull
    public static LayoutComposeAiCardDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation with no parent, so the root's layout_ attributes produce no
        // LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutComposeAiCardDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies LayoutParams to the root; attaching is the
        // explicit addView, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_compose_ai_card_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutComposeAiCardDialogBinding bind(@NonNull View rootView) {
        // Each argument is a findViewById call whose generic result is cast to the matching
        // parameter type, so the id list must stay in the constructor's order. A misplaced id
        // either fails with ClassCastException or, when two parameters share a type, silently
        // binds the wrong view; for example, swapping the conciseButton and continueButton lookups
        // compiles and runs but exchanges those two buttons.
        LayoutComposeAiCardDialogBinding binding = new LayoutComposeAiCardDialogBinding((RelativeLayout) rootView,
                rootView.findViewById(R.id.editTextView),
                rootView.findViewById(R.id.counterText),
                rootView.findViewById(R.id.footerDivider),
                rootView.findViewById(R.id.casualButton),
                rootView.findViewById(R.id.clearImage),
                rootView.findViewById(R.id.conciseButton),
                rootView.findViewById(R.id.continueButton),
                rootView.findViewById(R.id.copyButton),
                rootView.findViewById(R.id.expandButton),
                rootView.findViewById(R.id.formalButton),
                rootView.findViewById(R.id.fixGrammarButton),
                rootView.findViewById(R.id.insertButton),
                rootView.findViewById(R.id.polishButton),
                rootView.findViewById(R.id.regenerateButton),
                rootView.findViewById(R.id.replaceButton),
                rootView.findViewById(R.id.rewriteButton),
                rootView.findViewById(R.id.sendButton),
                rootView.findViewById(R.id.shortenButton),
                rootView.findViewById(R.id.summaryButton),
                rootView.findViewById(R.id.translateButton),
                rootView.findViewById(R.id.errorText),
                rootView.findViewById(R.id.promptEdit),
                rootView.findViewById(R.id.groupContainer1),
                rootView.findViewById(R.id.groupContainer2),
                rootView.findViewById(R.id.groupContainer3),
                rootView.findViewById(R.id.group4),
                rootView.findViewById(R.id.closeImage),
                rootView.findViewById(R.id.loadingImage),
                rootView.findViewById(R.id.overlayView),
                rootView.findViewById(R.id.loadingAnimation),
                rootView.findViewById(R.id.contentLayout),
                rootView.findViewById(R.id.hintText),
                rootView.findViewById(R.id.footerLayout),
                rootView.findViewById(R.id.dividerView),
                rootView.findViewById(R.id.footerNoteText),
                rootView.findViewById(R.id.footerText),
                rootView.findViewById(R.id.promptText),
                rootView.findViewById(R.id.labelText2),
                rootView.findViewById(R.id.statusText),
                rootView.findViewById(R.id.subtitleText),
                rootView.findViewById(R.id.tipText),
                rootView.findViewById(R.id.titleText),
                rootView.findViewById(R.id.resultText));
        // The second set is looked up only after the constructor returns; each lookup searches the
        // whole tree from rootView, including the root itself, and stores null when the id is
        // absent.
        binding.tvAiNum = rootView.findViewById(R.id.tvAiNum);
        binding.topBg = rootView.findViewById(R.id.topBg);
        binding.groupAiReply = rootView.findViewById(R.id.groupAiReply);
        binding.groupAiEdit = rootView.findViewById(R.id.groupAiEdit);
        binding.tvAiAssistantLabel = rootView.findViewById(R.id.tvAiAssistantLabel);
        binding.groupAiAssistant = rootView.findViewById(R.id.groupAiAssistant);
        // Assigning to the EditText-typed field casts the result, so a non-EditText view at
        // R.id.aiInput throws ClassCastException here, after the final fields are already set.
        binding.aiInput = rootView.findViewById(R.id.aiInput);
        binding.tvSelectedText = rootView.findViewById(R.id.tvSelectedText);
        binding.tvSelectedError = rootView.findViewById(R.id.tvSelectedError);
        binding.btnAdjust = rootView.findViewById(R.id.btnAdjust);
        binding.aiTitle = rootView.findViewById(R.id.aiTitle);
        binding.mainView = rootView.findViewById(R.id.mainView);
        binding.ivClose = rootView.findViewById(R.id.ivClose);
        binding.rootLayout = rootView.findViewById(R.id.rootLayout);
        binding.line = rootView.findViewById(R.id.line);
        binding.btnCreateAi = rootView.findViewById(R.id.btnCreateAi);
        binding.btnToneShift = rootView.findViewById(R.id.btnToneShift);
        binding.btnMailTranslate = rootView.findViewById(R.id.btnMailTranslate);
        binding.btnCustomReply = rootView.findViewById(R.id.btnCustomReply);
        binding.btnUpdateOrOpen = rootView.findViewById(R.id.btnUpdateOrOpen);
        binding.btnReWriteMail = rootView.findViewById(R.id.btnReWriteMail);
        binding.btnContentPolish = rootView.findViewById(R.id.btnContentPolish);
        binding.btnStreamlineMail = rootView.findViewById(R.id.btnStreamlineMail);
        binding.btnExtendMail = rootView.findViewById(R.id.btnExtendMail);
        binding.btnExpressGratitude = rootView.findViewById(R.id.btnExpressGratitude);
        binding.btnExpressRefusal = rootView.findViewById(R.id.btnExpressRefusal);
        binding.btnAppendContent = rootView.findViewById(R.id.btnAppendContent);
        binding.tvAiContent = rootView.findViewById(R.id.tvAiContent);
        binding.btnReCreate = rootView.findViewById(R.id.btnReCreate);
        binding.btnCopyContent = rootView.findViewById(R.id.btnCopyContent);
        binding.btnReplaceContent = rootView.findViewById(R.id.btnReplaceContent);
        binding.btnAfterAdjust = rootView.findViewById(R.id.btnAfterAdjust);
        binding.btnConfirmAdjust = rootView.findViewById(R.id.btnConfirmAdjust);
        binding.edtAdjust = rootView.findViewById(R.id.edtAdjust);
        binding.tvNumIndicator = rootView.findViewById(R.id.tvNumIndicator);
        binding.reportBtn = rootView.findViewById(R.id.reportBtn);
        binding.tvTitleAdjust = rootView.findViewById(R.id.tvTitleAdjust);
        binding.ivAiIcon = rootView.findViewById(R.id.ivAiIcon);
        binding.tvAiNumLabel = rootView.findViewById(R.id.tvAiNumLabel);
        binding.tvLabelNum = rootView.findViewById(R.id.tvLabelNum);
        binding.groupAiContent = rootView.findViewById(R.id.groupAiContent);
        binding.loadingView = rootView.findViewById(R.id.loadingView);
        binding.rvTags = rootView.findViewById(R.id.rvTags);
        binding.rvSuggest = rootView.findViewById(R.id.rvSuggest);
        binding.llAnswerGenerated = rootView.findViewById(R.id.llAnswerGenerated);
        binding.clAiTitle = rootView.findViewById(R.id.clAiTitle);
        binding.etDiyInstruction = rootView.findViewById(R.id.etDiyInstruction);
        // Returns the binding with both sets filled from the same rootView.
        return binding;
    }
}
