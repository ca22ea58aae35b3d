/*
 * Binds a root view of the image edit layout into final fields. bind looks up the canvas, the two
 * Groups and ten MaterialButtons by id and hands them positionally to the constructor, and getRoot
 * returns the root unchanged. Instances come only through bind or the public constructor, so the
 * caller inflates the layout and passes its root in.
 */
package com.sina.mail.lib.filepicker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.sina.mail.lib.filepicker.R;

import me.minetsh.imaging.view.IMGView;

/**
 * Holds final view references for the image edit screen (layout_custom_img_edit), by the names
 * CustomImageEditView reads.
 */
public final class LayoutCustomImgEditBinding implements ViewBinding {
    /**
     * The view handed to bind, kept as a plain View with no cast, so any root layout type is
     * accepted.
     */
    @NonNull public final View rootView;

    @NonNull public final IMGView imageCanvas;
    @NonNull public final Group groupFuncBtn;
    @NonNull public final Group groupMosaic;
    @NonNull public final MaterialButton btnCancel;
    @NonNull public final MaterialButton btnSure;
    @NonNull public final MaterialButton btnUnDo;
    @NonNull public final MaterialButton btnImageCropRotate;
    @NonNull public final MaterialButton btnImageMosaic;
    @NonNull public final MaterialButton btnImageRotate;
    @NonNull public final MaterialButton btnRotateRestart;
    @NonNull public final MaterialButton btnMosaicRestart;
    @NonNull public final MaterialButton btnMosaicUndo;
    @NonNull public final MaterialButton btnRedo;

    /**
     * Ten consecutive MaterialButton parameters share one type, so a swapped argument still
     * compiles. Their order must match the id order in bind, where btnCancel comes first and
     * btnRedo last.
     */
    public LayoutCustomImgEditBinding(@NonNull View rootView, @NonNull IMGView imageCanvas,
            @NonNull Group groupFuncBtn, @NonNull Group groupMosaic, @NonNull MaterialButton btnCancel,
            @NonNull MaterialButton btnSure, @NonNull MaterialButton btnUnDo,
            @NonNull MaterialButton btnImageCropRotate, @NonNull MaterialButton btnImageMosaic,
            @NonNull MaterialButton btnImageRotate, @NonNull MaterialButton btnRotateRestart,
            @NonNull MaterialButton btnMosaicRestart, @NonNull MaterialButton btnMosaicUndo,
            @NonNull MaterialButton btnRedo) {
        this.rootView = rootView;
        this.imageCanvas = imageCanvas;
        this.groupFuncBtn = groupFuncBtn;
        this.groupMosaic = groupMosaic;
        this.btnCancel = btnCancel;
        this.btnSure = btnSure;
        this.btnUnDo = btnUnDo;
        this.btnImageCropRotate = btnImageCropRotate;
        this.btnImageMosaic = btnImageMosaic;
        this.btnImageRotate = btnImageRotate;
        this.btnRotateRestart = btnRotateRestart;
        this.btnMosaicRestart = btnMosaicRestart;
        this.btnMosaicUndo = btnMosaicUndo;
        this.btnRedo = btnRedo;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCustomImgEditBinding bind(@NonNull View rootView) {
        // Every id comes from the filepicker module's R, so rootView must be inflated from a
        // layout that carries those ids. findViewById returns null for any absent id, and that
        // null is stored as is. Example: a root lacking btnRedo yields a binding whose btnRedo
        // field is null.
        return new LayoutCustomImgEditBinding(rootView, rootView.findViewById(R.id.imageCanvas),
                rootView.findViewById(R.id.groupFuncBtn), rootView.findViewById(R.id.groupMosaic),
                rootView.findViewById(R.id.btnCancel), rootView.findViewById(R.id.btnSure),
                rootView.findViewById(R.id.btnUnDo), rootView.findViewById(R.id.btnImageCropRotate),
                rootView.findViewById(R.id.btnImageMosaic), rootView.findViewById(R.id.btnImageRotate),
                rootView.findViewById(R.id.btnRotateRestart), rootView.findViewById(R.id.btnMosaicRestart),
                rootView.findViewById(R.id.btnMosaicUndo), rootView.findViewById(R.id.btnRedo));
    }
}
