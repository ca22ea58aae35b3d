/*
 * Camera preview drawn on a TextureView. createView inflates a wrapper layout, adds it at index 0
 * of the parent, attaches a SurfaceListener to the inner TextureView and returns that TextureView,
 * while getView returns the wrapper. The other methods cast the inherited preview field to
 * TextureView, and setRotation blocks its caller until the rotation transform has been applied on
 * the view's thread.
 */
package app.camera.preview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.R$id;
import com.otaliastudios.cameraview.R$layout;

import java.util.concurrent.ExecutionException;

import net.ixvevel.ResultHolder;
import app.tasks.TaskUtils;

public final class TextureCameraPreview extends CameraPreview {

    /**
     * The whole inflated layout, set by createView and returned by getView.
     */
    public View wrapperView;

    public TextureCameraPreview(@NonNull Context context, @NonNull ViewGroup parent) {
        super(context, parent);
    }

    /**
     * Posting to the TextureView runs the update on the view's thread after messages already
     * queued there.
     */
    @Override
    public final void scheduleUpdate() {
        ((TextureView) preview).post(new UpdateRunnable(this));
    }

    @NonNull
    @Override
    public final Object getSurface() {
        return ((TextureView) preview).getSurfaceTexture();
    }

    @NonNull
    @Override
    public final Class<SurfaceTexture> getSurfaceClass() {
        return SurfaceTexture.class;
    }

    @NonNull
    @Override
    public final View getView() {
        return wrapperView;
    }

    @NonNull
    @Override
    public final View createView(@NonNull Context context, @NonNull ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R$layout.cameraview_texture_view, parent, false);
        // Index 0 puts the wrapper behind any children the parent already holds.
        parent.addView(view, 0);

        TextureView texture = view.findViewById(R$id.texture_view);
        texture.setSurfaceTextureListener(new SurfaceListener(this));
        // Kept so getView hands out the wrapper rather than the TextureView that createView
        // returns.
        wrapperView = view;

        return texture;
    }

    @Override
    public final void setRotation(final int rotation) {
        // Stored before posting; the Runnable uses the parameter, but reads width and height only
        // when it runs.
        this.rotation = rotation;
        // The posted Runnable completes this holder's task, which the code below awaits.
        ResultHolder<Void> result = new ResultHolder<>();
        ((TextureView) preview).post(new Runnable() {
            @Override
            public final void run() {
                Matrix matrix = new Matrix();
                float px = width / 2F;
                float py = height / 2F;
                // True for 90 and 270 (and -90, since the remainder keeps its sign), where width
                // and height swap after rotating.
                boolean rot90 = rotation % 180 != 0;
                if (rot90) {
                    // e.g. width 1080, height 1920: sx is about 1.778, so x stretches to 1920 and
                    // y shrinks by 0.5625 to 1080 around the center, and the 90-degree turn then
                    // fills 1080 by 1920.
                    float sx = (float) height / width;
                    matrix.postScale(sx, 1F / sx, px, py);
                }
                matrix.postRotate(rotation, px, py);
                ((TextureView) preview).setTransform(matrix);
                result.setResult(null);
            }
        });

        // Wait until the transform has been applied on the view's thread.
        try {
            // Interruption and execution failures are ignored, so the method then returns without
            // knowing whether the transform was applied.
            TaskUtils.await(result.task);
        } catch (InterruptedException | ExecutionException ignore) {
        }
    }

    @Override
    public final boolean isReady() {
        // Reports ready unconditionally, without checking the surface.
        return true;
    }
}
