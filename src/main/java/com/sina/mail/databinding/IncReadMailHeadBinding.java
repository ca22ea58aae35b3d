/*
 * Binds the child views of an already inflated read-mail header layout to typed final fields so
 * callers can reach them without repeated id lookups. The static bind method searches the given
 * root for each required child by resource id in a fixed order. It stops at the first one not
 * found and throws with that id's resource name. Otherwise it casts the root to ConstraintLayout
 * and passes the found views to the constructor. After construction nothing changes: every field
 * is final and getRoot hands back the same root, so callers must call bind once per inflated root
 * and then read fields.
 */
package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sina.mail.free.R;
import com.sina.mail.view.NestedListView;

/**
 * A binding instance is only as valid as the view tree it was built from; if that tree is inflated
 * again, call bind again rather than reusing old fields.
 */
public final class IncReadMailHeadBinding implements ViewBinding {

    /**
     * Holds the same object passed to bind, narrowed to ConstraintLayout; getRoot returns it
     * unchanged.
     */
    @NonNull public final ConstraintLayout rootView;

    /**
     * Filled from R.id.btnReadMailHeaderAttMark; several fields differ in name from their ids, so
     * check bind when renaming either side.
     */
    @NonNull public final AppCompatImageView attachmentMarkButton;

    @NonNull public final AppCompatImageView dayNightButton;

    @NonNull public final AppCompatImageView starMarkButton;

    @NonNull public final AppCompatImageView traceButton;

    /**
     * Filled from R.id.cbReadMailHeaderToggle.
     */
    @NonNull public final AppCompatCheckBox headerToggleCheckBox;

    /**
     * The group fields come from ConstraintLayout Group children (ids groupReadMailExpandedHeader*
     * and groupReadMailFoldHeader), which let visibility be set once for all views a group
     * references.
     */
    @NonNull public final Group expandedHeaderBaseGroup;

    @NonNull public final Group expandedHeaderBccGroup;

    @NonNull public final Group expandedHeaderCcGroup;

    @NonNull public final Group expandedHeaderToGroup;

    @NonNull public final Group foldHeaderGroup;

    @NonNull public final AppCompatImageView arrowTipsImage;

    /**
     * Filled from R.id.layerReadMailExpandHeaderSender; a ConstraintLayout Layer is a helper that
     * applies shared transforms or a shared background to the views it references.
     */
    @NonNull public final Layer senderLayer;

    /**
     * The three list fields come from R.id.lvBcc, R.id.lvCc and R.id.lvTo in that pairing; no list
     * is optional.
     */
    @NonNull public final NestedListView bccListView;

    @NonNull public final NestedListView ccListView;

    @NonNull public final NestedListView toListView;

    @NonNull public final AppCompatTextView senderAddressView;

    @NonNull public final AppCompatTextView senderNameView;

    /**
     * The fold* text views come from the tvReadMailFoldHeader* ids, and the sender name and
     * address views from the tvReadMailExpandHeaderSender* ids.
     */
    @NonNull public final AppCompatTextView foldReceiverView;

    @NonNull public final AppCompatTextView foldSenderView;

    @NonNull public final AppCompatTextView timeView;


    /**
     * Callers normally reach this through bind, which has already checked every argument for null;
     * calling it directly skips those checks and relies only on the annotations.
     */
    public IncReadMailHeadBinding(@NonNull ConstraintLayout rootView,
                @NonNull AppCompatImageView attachmentMarkButton,
                @NonNull AppCompatImageView dayNightButton,
                @NonNull AppCompatImageView starMarkButton,
                @NonNull AppCompatImageView traceButton,
                @NonNull AppCompatCheckBox headerToggleCheckBox,
                @NonNull Group expandedHeaderBaseGroup,
                @NonNull Group expandedHeaderBccGroup,
                @NonNull Group expandedHeaderCcGroup,
                @NonNull Group expandedHeaderToGroup,
                @NonNull Group foldHeaderGroup,
                @NonNull AppCompatImageView arrowTipsImage,
                @NonNull Layer senderLayer,
                @NonNull NestedListView bccListView,
                @NonNull NestedListView ccListView,
                @NonNull NestedListView toListView,
                @NonNull AppCompatTextView senderAddressView,
                @NonNull AppCompatTextView senderNameView,
                @NonNull AppCompatTextView foldReceiverView,
                @NonNull AppCompatTextView foldSenderView,
                @NonNull AppCompatTextView timeView) {
        // Each parameter goes to the field of the same name, so the order of the arguments in bind
        // must match the parameter order here exactly, since several neighbours share a type and a
        // swap would still compile.
        this.rootView = rootView;
        this.attachmentMarkButton = attachmentMarkButton;
        this.dayNightButton = dayNightButton;
        this.starMarkButton = starMarkButton;
        this.traceButton = traceButton;
        this.headerToggleCheckBox = headerToggleCheckBox;
        this.expandedHeaderBaseGroup = expandedHeaderBaseGroup;
        this.expandedHeaderBccGroup = expandedHeaderBccGroup;
        this.expandedHeaderCcGroup = expandedHeaderCcGroup;
        this.expandedHeaderToGroup = expandedHeaderToGroup;
        this.foldHeaderGroup = foldHeaderGroup;
        this.arrowTipsImage = arrowTipsImage;
        this.senderLayer = senderLayer;
        this.bccListView = bccListView;
        this.ccListView = ccListView;
        this.toListView = toListView;
        this.senderAddressView = senderAddressView;
        this.senderNameView = senderNameView;
        this.foldReceiverView = foldReceiverView;
        this.foldSenderView = foldSenderView;
        this.timeView = timeView;
    }

    /**
     * Fails fast instead of returning a partial binding: a returned object always has every field
     * set, and a layout missing any checked child makes this method throw rather than return.
     */
    @NonNull
    public static IncReadMailHeadBinding bind(@NonNull View rootView) {
        // Every child below is required; the first missing one is reported by its resource name.
        int id;
        // The labelled block lets any failed lookup jump straight to the error code after it with
        // id still holding the id that failed. Only reaching the return inside the block skips
        // that code.
        missingId: {
            // The two barriers are looked up only so that their absence makes bind throw; the
            // binding does not keep them.
            id = R.id.barrierReadMailHeaderCc;
            // ViewBindings.findChildViewById looks for a descendant of rootView with this id and
            // returns null when none matches, which is what every check below tests.
            Barrier barrierCc = ViewBindings.findChildViewById(rootView, id);
            if (barrierCc == null) {
                break missingId;
            }

            id = R.id.barrierReadMailHeaderTo;
            Barrier barrierTo = ViewBindings.findChildViewById(rootView, id);
            if (barrierTo == null) {
                break missingId;
            }

            id = R.id.btnReadMailHeaderAttMark;
            AppCompatImageView attachmentMarkButton = ViewBindings.findChildViewById(rootView, id);
            if (attachmentMarkButton == null) {
                break missingId;
            }

            id = R.id.btnReadMailHeaderDayNight;
            AppCompatImageView dayNightButton = ViewBindings.findChildViewById(rootView, id);
            if (dayNightButton == null) {
                break missingId;
            }

            id = R.id.btnReadMailHeaderStarMark;
            AppCompatImageView starMarkButton = ViewBindings.findChildViewById(rootView, id);
            if (starMarkButton == null) {
                break missingId;
            }

            id = R.id.btnReadMailHeaderTrace;
            AppCompatImageView traceButton = ViewBindings.findChildViewById(rootView, id);
            if (traceButton == null) {
                break missingId;
            }

            id = R.id.cbReadMailHeaderToggle;
            AppCompatCheckBox headerToggleCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (headerToggleCheckBox == null) {
                break missingId;
            }

            id = R.id.groupReadMailExpandedHeaderBase;
            Group expandedHeaderBaseGroup = ViewBindings.findChildViewById(rootView, id);
            if (expandedHeaderBaseGroup == null) {
                break missingId;
            }

            id = R.id.groupReadMailExpandedHeaderBcc;
            Group expandedHeaderBccGroup = ViewBindings.findChildViewById(rootView, id);
            if (expandedHeaderBccGroup == null) {
                break missingId;
            }

            id = R.id.groupReadMailExpandedHeaderCc;
            Group expandedHeaderCcGroup = ViewBindings.findChildViewById(rootView, id);
            if (expandedHeaderCcGroup == null) {
                break missingId;
            }

            id = R.id.groupReadMailExpandedHeaderTo;
            Group expandedHeaderToGroup = ViewBindings.findChildViewById(rootView, id);
            if (expandedHeaderToGroup == null) {
                break missingId;
            }

            id = R.id.groupReadMailFoldHeader;
            Group foldHeaderGroup = ViewBindings.findChildViewById(rootView, id);
            if (foldHeaderGroup == null) {
                break missingId;
            }

            // Like the barriers, this arrow image only has to be present; it is not passed to the
            // constructor.
            id = R.id.ivReadMailExpandHeaderRightArrow;
            AppCompatImageView rightArrowImage = ViewBindings.findChildViewById(rootView, id);
            if (rightArrowImage == null) {
                break missingId;
            }

            id = R.id.ivReadMailHeaderArrowTips;
            AppCompatImageView arrowTipsImage = ViewBindings.findChildViewById(rootView, id);
            if (arrowTipsImage == null) {
                break missingId;
            }

            // The six justLayout children, five text views and one Space, take part only in the
            // presence check; removing any of them from the layout makes bind throw even though
            // the binding exposes none of them.
            id = R.id.justLayout0;
            AppCompatTextView justLayout0 = ViewBindings.findChildViewById(rootView, id);
            if (justLayout0 == null) {
                break missingId;
            }

            id = R.id.justLayout1;
            AppCompatTextView justLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (justLayout1 == null) {
                break missingId;
            }

            id = R.id.justLayout2;
            AppCompatTextView justLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (justLayout2 == null) {
                break missingId;
            }

            id = R.id.justLayout3;
            AppCompatTextView justLayout3 = ViewBindings.findChildViewById(rootView, id);
            if (justLayout3 == null) {
                break missingId;
            }

            id = R.id.justLayout4;
            AppCompatTextView justLayout4 = ViewBindings.findChildViewById(rootView, id);
            if (justLayout4 == null) {
                break missingId;
            }

            id = R.id.justLayout5;
            // This Space is the androidx.legacy widget type; the cast is unchecked, so a child
            // with this id but a different view class fails on assignment rather than at the null
            // check.
            Space justLayout5 = ViewBindings.findChildViewById(rootView, id);
            if (justLayout5 == null) {
                break missingId;
            }

            id = R.id.layerReadMailExpandHeaderSender;
            Layer senderLayer = ViewBindings.findChildViewById(rootView, id);
            if (senderLayer == null) {
                break missingId;
            }

            id = R.id.lvBcc;
            NestedListView bccListView = ViewBindings.findChildViewById(rootView, id);
            if (bccListView == null) {
                break missingId;
            }

            id = R.id.lvCc;
            NestedListView ccListView = ViewBindings.findChildViewById(rootView, id);
            if (ccListView == null) {
                break missingId;
            }

            id = R.id.lvTo;
            NestedListView toListView = ViewBindings.findChildViewById(rootView, id);
            if (toListView == null) {
                break missingId;
            }

            id = R.id.tvReadMailExpandHeaderSenderAddress;
            AppCompatTextView senderAddressView = ViewBindings.findChildViewById(rootView, id);
            if (senderAddressView == null) {
                break missingId;
            }

            id = R.id.tvReadMailExpandHeaderSenderName;
            AppCompatTextView senderNameView = ViewBindings.findChildViewById(rootView, id);
            if (senderNameView == null) {
                break missingId;
            }

            id = R.id.tvReadMailFoldHeaderReceiver;
            AppCompatTextView foldReceiverView = ViewBindings.findChildViewById(rootView, id);
            if (foldReceiverView == null) {
                break missingId;
            }

            id = R.id.tvReadMailFoldHeaderSender;
            AppCompatTextView foldSenderView = ViewBindings.findChildViewById(rootView, id);
            if (foldSenderView == null) {
                break missingId;
            }

            id = R.id.tvReadMailHeaderTime;
            AppCompatTextView timeView = ViewBindings.findChildViewById(rootView, id);
            if (timeView == null) {
                break missingId;
            }

            // The cast runs only after every child has been found, so a root that is not a
            // ConstraintLayout fails here with a ClassCastException, not with the missing-view
            // error.
            return new IncReadMailHeadBinding((ConstraintLayout) rootView, attachmentMarkButton,
                    dayNightButton, starMarkButton, traceButton, headerToggleCheckBox,
                    expandedHeaderBaseGroup, expandedHeaderBccGroup, expandedHeaderCcGroup,
                    expandedHeaderToGroup, foldHeaderGroup, arrowTipsImage, senderLayer,
                    bccListView, ccListView, toListView, senderAddressView, senderNameView,
                    foldReceiverView, foldSenderView, timeView);
        }
        // Because each id is assigned just before its lookup, id names the first child that
        // failed. For example, if lvCc is absent, id equals R.id.lvCc and getResourceName gives
        // the package-qualified entry such as "package:id/lvCc". An id unknown to these resources
        // would make getResourceName itself throw Resources.NotFoundException.
        String missingName = rootView.getResources().getResourceName(id);
        // The message joins the fixed prefix with the resource name, giving "Missing required view
        // with ID: " followed by that name. A NullPointerException is thrown rather than returning
        // null, so callers never have to null-check the result.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    /**
     * Satisfies ViewBinding so generic code can obtain the root, for example to pass to
     * setContentView or to return from a fragment's view creation.
     */
    @Override
    @NonNull
    public final View getRoot() {
        // Returns the stored field rather than searching again; the result is the very view given
        // to bind, typed as ConstraintLayout.
        return rootView;
    }
}
