/*
 * Adds the anti-aliased Paint, black by default, that BaseProgressDrawable.draw uses for the
 * circle and the arc.
 */
package app.widget.drawable;

import android.graphics.Color;
import android.graphics.Paint;

public abstract class PaintBackedDrawable extends BaseProgressDrawable {
    public Paint paint = new Paint();

    public PaintBackedDrawable() {
        this.paint.setAntiAlias(true);
        this.paint.setColor(Color.BLACK);
    }
}
