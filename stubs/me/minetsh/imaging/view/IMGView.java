// Stand-in for the image editor library me.minetsh.imaging (not served by a registry): a view that
// shows a picture, lets the user paint mosaic strokes on it (MOSAIC mode) and turn it by quarter
// turns (CLIP mode), and renders the result. Members keep the names the app's CustomImageEditView
// calls: b the image, a() cancels the clip changes, b() turns, i() resets the turn, j() renders,
// l() undoes the last stroke.
package me.minetsh.imaging.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import me.minetsh.imaging.core.IMGImage;
import me.minetsh.imaging.core.IMGMode;

public class IMGView extends View {

    public final IMGImage b = new IMGImage();
    private IMGMode mode = IMGMode.NONE;
    private int rotation;
    private int rotationOnClip;
    private Runnable clipChangeListener;
    private Path stroke;
    private final Matrix viewMatrix = new Matrix();
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IMGView(Context context) {
        this(context, null);
    }

    public IMGView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeWidth(48f);
    }

    public IMGMode getMode() {
        return mode;
    }

    public void setMode(IMGMode mode) {
        if (mode == IMGMode.CLIP && this.mode != IMGMode.CLIP) rotationOnClip = rotation;
        if (mode == IMGMode.MOSAIC && this.mode != IMGMode.MOSAIC) b.z.clear();
        this.mode = mode;
        invalidate();
    }

    public void setClipChangeListener(Runnable listener) {
        clipChangeListener = listener;
    }

    /** Leaves the clip changes: back to the turn the picture had when CLIP mode began. */
    public void a() {
        rotation = rotationOnClip;
        invalidate();
    }

    /** Turns the picture a quarter turn counterclockwise. */
    public void b() {
        rotation = (rotation + 270) % 360;
        clipChanged();
    }

    /** Resets the turn. */
    public void i() {
        rotation = 0;
        clipChanged();
    }

    /** Undoes the last mosaic stroke. */
    public void l() {
        b.undo();
        invalidate();
    }

    /** The picture with its strokes and turn, as a new bitmap. */
    public Bitmap j() {
        Bitmap src = b.a;
        if (src == null) return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        drawImage(new Canvas(out));
        if (rotation == 0) return out;
        Matrix m = new Matrix();
        m.postRotate(rotation);
        return Bitmap.createBitmap(out, 0, 0, out.getWidth(), out.getHeight(), m, true);
    }

    private void clipChanged() {
        invalidate();
        if (clipChangeListener != null) clipChangeListener.run();
    }

    private void drawImage(Canvas canvas) {
        canvas.drawBitmap(b.a, 0f, 0f, null);
        if (b.b != null) {
            strokePaint.setShader(new BitmapShader(b.b, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            for (Path p : b.x) canvas.drawPath(p, strokePaint);
            if (stroke != null) canvas.drawPath(stroke, strokePaint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap src = b.a;
        if (src == null || src.isRecycled()) return;
        // Fit the turned picture into the view, centred.
        boolean sideways = rotation % 180 != 0;
        float w = sideways ? src.getHeight() : src.getWidth();
        float h = sideways ? src.getWidth() : src.getHeight();
        float scale = Math.min(getWidth() / w, getHeight() / h);
        viewMatrix.reset();
        viewMatrix.postTranslate(-src.getWidth() / 2f, -src.getHeight() / 2f);
        viewMatrix.postRotate(rotation);
        viewMatrix.postScale(scale, scale);
        viewMatrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
        canvas.save();
        canvas.concat(viewMatrix);
        drawImage(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode != IMGMode.MOSAIC || b.a == null) return super.onTouchEvent(event);
        // Touch points are mapped back into the picture's own coordinates.
        Matrix inverse = new Matrix();
        viewMatrix.invert(inverse);
        float[] pt = {event.getX(), event.getY()};
        inverse.mapPoints(pt);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stroke = new Path();
                stroke.moveTo(pt[0], pt[1]);
                break;
            case MotionEvent.ACTION_MOVE:
                if (stroke != null) stroke.lineTo(pt[0], pt[1]);
                break;
            case MotionEvent.ACTION_UP:
                if (stroke != null) {
                    stroke.lineTo(pt[0], pt[1]);
                    b.addStroke(stroke);
                    stroke = null;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                stroke = null;
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }
}
