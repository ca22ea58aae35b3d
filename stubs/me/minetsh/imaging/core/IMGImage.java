// Stand-in for the image editor library me.minetsh.imaging (not served by a registry): the image
// an IMGView edits, with its mosaic strokes. Members keep the names the app's CustomImageEditView
// calls: a the picture, b its mosaic (pixelated) copy, c the listener, x the strokes drawn, y the
// strokes undone (for redo), z the strokes of the current mosaic session.
package me.minetsh.imaging.core;

import android.graphics.Bitmap;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class IMGImage {

    /** Told when the picture is set (a) and when undo or redo become possible or not (b). */
    public interface Listener {
        void a();

        void b(boolean canUndo, boolean canRedo);
    }

    private static final int MOSAIC_BLOCK = 16;

    public Bitmap a;
    public Bitmap b;
    public Listener c;
    public final List<Path> x = new ArrayList<>();
    public final List<Path> y = new ArrayList<>();
    public final List<Path> z = new ArrayList<>();

    /** Makes the mosaic copy of the picture: scaled down by the block size and back up. */
    public void c() {
        if (a == null) return;
        int w = Math.max(1, a.getWidth() / MOSAIC_BLOCK);
        int h = Math.max(1, a.getHeight() / MOSAIC_BLOCK);
        Bitmap small = Bitmap.createScaledBitmap(a, w, h, false);
        b = Bitmap.createScaledBitmap(small, a.getWidth(), a.getHeight(), false);
        if (small != b) small.recycle();
    }

    /** A new picture: no strokes, and the listener is told. */
    public void g() {
        x.clear();
        y.clear();
        z.clear();
        if (c != null) {
            c.a();
            c.b(false, false);
        }
    }

    /** Adds a finished stroke; redo is no longer possible. */
    public void addStroke(Path path) {
        x.add(path);
        z.add(path);
        y.clear();
        notifyUndoRedo();
    }

    /** Moves the last stroke to the redo list. */
    public void undo() {
        if (x.isEmpty()) return;
        Path last = x.remove(x.size() - 1);
        z.remove(last);
        y.add(last);
        notifyUndoRedo();
    }

    void notifyUndoRedo() {
        if (c != null) c.b(!x.isEmpty(), !y.isEmpty());
    }
}
