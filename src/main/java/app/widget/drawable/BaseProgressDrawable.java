/*
 * Base Drawable for a circular progress indicator that keeps alpha, an explicit color filter, and
 * a tint built from a ColorStateList and a PorterDuff mode. The tint setters and state changes all
 * go through updateTintFilter, which rebuilds tintFilter for the current state and reports whether
 * a redraw is needed. draw casts this to PaintBackedDrawable and then to CircleProgressDrawable,
 * so a concrete subclass must be both. It puts alpha and one filter on the shared Paint, then
 * draws either a full circle or an arc sized by the level, plus an optional arrow.
 */
package app.widget.drawable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.widget.CircleProgressDrawable;

public abstract class BaseProgressDrawable extends Drawable {
    /**
     * Set by setColorFilter; when non-null, draw uses it instead of tintFilter.
     */
    public ColorFilter colorFilter;
    public DrawableState constantState = new DrawableState();
    /**
     * Range 0 to 255; copied onto the paint at each draw.
     */
    public int alpha = 255;
    /**
     * Derived from tintList, tintMode and the current state; null when either input is null.
     */
    public PorterDuffColorFilter tintFilter;
    public ColorStateList tintList;
    public PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

    /**
     * -3 is PixelFormat.TRANSLUCENT, so the drawable is treated as partly transparent.
     */
    @Override
    public int getOpacity() {
        return -3;
    }

    /**
     * The framework redraws when this returns true, which happens whenever a tint filter exists
     * before or after the update.
     */
    @Override
    public boolean onStateChange(int[] iArr) {
        return updateTintFilter();
    }

    @Override
    public void setTint(@ColorInt int tintColor) {
        // A single-color list resolves to tintColor in every state.
        setTintList(ColorStateList.valueOf(tintColor));
    }

    @Override
    public void setTintList(@Nullable ColorStateList colorStateList) {
        this.tintList = colorStateList;
        if (updateTintFilter()) {
            invalidateSelf();
        }
    }

    @Override
    public void setTintMode(@NonNull PorterDuff.Mode mode) {
        this.tintMode = mode;
        if (updateTintFilter()) {
            invalidateSelf();
        }
    }

    /**
     * Rebuilds the tint filter for the current state; returns whether a redraw is needed.
     */
    public final boolean updateTintFilter() {
        ColorStateList colorStateList = this.tintList;
        boolean changed = true;
        // With no list or no mode there is no tint. The result is true only if an existing filter
        // is removed: clearing a set tint returns true, and clearing when none was set returns
        // false.
        if (colorStateList == null || this.tintMode == null) {
            if (this.tintFilter == null) {
                changed = false;
            }
            this.tintFilter = null;
        } else {
            // Takes the list's color for getState(), falling back to 0 when no entry matches; a
            // newly built filter always counts as a change.
            this.tintFilter = new PorterDuffColorFilter(colorStateList.getColorForState(getState(), 0), this.tintMode);
        }
        return changed;
    }

    @Override
    public void setAlpha(int alpha) {
        // Skips the redraw when alpha is unchanged.
        if (this.alpha != alpha) {
            this.alpha = alpha;
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return this.alpha;
    }

    @Override
    @Nullable
    public ColorFilter getColorFilter() {
        return this.colorFilter;
    }

    @Override
    public boolean isStateful() {
        ColorStateList colorStateList = this.tintList;
        // State updates are only needed when the tint varies by state; a single color from setTint
        // is not stateful.
        return colorStateList != null && colorStateList.isStateful();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        // Zero-width or zero-height bounds draw nothing.
        if (bounds.width() != 0 && bounds.height() != 0) {
            int save = canvas.save();
            // After the translate, drawing uses coordinates relative to the top-left of the
            // bounds, and arcRect is used in those local coordinates.
            canvas.translate((float) bounds.left, (float) bounds.top);
            bounds.width();
            bounds.height();
            // Throws ClassCastException unless the drawable extends PaintBackedDrawable.
            PaintBackedDrawable paintBacked = (PaintBackedDrawable) this;
            Paint paint = paintBacked.paint;
            paint.setAlpha(paintBacked.alpha);
            // An explicit color filter takes priority over the tint filter; with neither set, the
            // paint gets null.
            ColorFilter colorFilter2 = paintBacked.colorFilter;
            if (colorFilter2 == null) {
                colorFilter2 = paintBacked.tintFilter;
            }
            paint.setColorFilter(colorFilter2);
            // Needs a CircleProgressDrawable, which supplies the layer, the level, arcRect and the
            // arrow.
            CircleProgressDrawable progress = (CircleProgressDrawable) paintBacked;
            // Style 0 draws a full circle; other styles draw an arc sized by the level
            if (progress.getLayer() == 0) {
                canvas.save();
                // The radius is half of arcRect's width; its height is not used.
                canvas.drawCircle(progress.arcRect.centerX(), progress.arcRect.centerY(), progress.arcRect.width() / 2, paint);
                canvas.restore();
            } else {
                canvas.save();
                // Rotating by -90 degrees moves angle 0 from three o'clock to twelve o'clock, so
                // the arc grows clockwise from the top.
                canvas.rotate(-90.0F, progress.arcRect.centerX(), progress.arcRect.centerY());
                // The level is cast to float before dividing, so the result stays fractional:
                // level 2500 gives 0.25 × 360 = 90 degrees, a quarter circle.
                float sweepAngle = (float) progress.getLevel() / 10000 * 360.0F;
                // With useCenter false, only the arc itself is drawn, not a wedge to the center.
                canvas.drawArc(progress.arcRect, 0.0F, sweepAngle, false, paint);
                // Undoes the -90 degree rotation before the arrow is drawn.
                canvas.restore();
                Drawable arrowDrawable = progress.getArrowDrawable();
                // Style 2 also rotates the arrow to the end of the arc
                if (progress.getLayer() == 2 && arrowDrawable != null) {
                    canvas.save();
                    Rect arrowBounds = arrowDrawable.getBounds();
                    // The arrow turns about its own center by the same sweep, for example 90
                    // degrees at level 2500.
                    canvas.rotate(sweepAngle, arrowBounds.centerX(), arrowBounds.centerY());
                    arrowDrawable.draw(canvas);
                    canvas.restore();
                }
            }
            // Returns to the count saved before the translate, undoing every nested transform at
            // once.
            canvas.restoreToCount(save);
        }
    }

    @Override
    public Drawable.ConstantState getConstantState() {
        return this.constantState;
    }

    /**
     * newDrawable returns the owning instance rather than a copy, so every drawable taken from
     * this state shares its tint, alpha and paint.
     */
    public class DrawableState extends Drawable.ConstantState {
        public DrawableState() {
        }

        @Override
        public int getChangingConfigurations() {
            // Reports no configuration changes.
            return 0;
        }

        @Override
        @NonNull
        public Drawable newDrawable() {
            return BaseProgressDrawable.this;
        }
    }
}
