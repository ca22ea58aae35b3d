/*
 * Stand-in for the pattern-lock view library (com.github.ihsg:PatternLocker), which no registry
 * serves: a 3x3 grid of cells that the finger links; it draws the grid and the lines between the
 * cells hit, and reports the cells touched to its OnPatternChangeListener.
 */
package com.github.ihsg.patternlocker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PatternLockerView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<CellBean> cells = new ArrayList<>();
    private final List<Integer> hitIndexList = new ArrayList<>();
    private INormalCellView normalCellView;
    private IHitCellView hitCellView;
    private OnPatternChangeListener listener;
    private boolean isError;
    private float endX, endY;

    public PatternLockerView(Context context) {
        this(context, null);
    }

    public PatternLockerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(6f);
    }

    public void setNormalCellView(INormalCellView normalCellView) {
        this.normalCellView = normalCellView;
        invalidate();
    }

    public void setHitCellView(IHitCellView hitCellView) {
        this.hitCellView = hitCellView;
        invalidate();
    }

    public void setOnPatternChangedListener(OnPatternChangeListener listener) {
        this.listener = listener;
    }

    /** Shows the hit cells as wrong (isError) or right. */
    public void updateStatus(boolean isError) {
        this.isError = isError;
        invalidate();
    }

    public void clearHitState() {
        for (CellBean cell : cells) cell.isHit = false;
        hitIndexList.clear();
        isError = false;
        invalidate();
        if (listener != null) listener.onClear(this);
    }

    public List<CellBean> getCells() {
        layoutCells(getWidth(), getHeight());
        return cells;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        if (size <= 0) size = Math.max(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(size, size);
    }

    private void layoutCells(int w, int h) {
        if (!cells.isEmpty() && cells.get(0).radius == Math.min(w, h) / 3f * 0.3f) return;
        cells.clear();
        float step = Math.min(w, h) / 3f;
        for (int i = 0; i < 9; i++) {
            cells.add(new CellBean(i, step * (i % 3) + step / 2, step * (i / 3) + step / 2, step * 0.3f));
        }
    }

    /**
     * The library's view draws the links through a replaceable line view, while this stub always
     * draws straight lines in one fixed colour.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        layoutCells(getWidth(), getHeight());
        paint.setColor(isError ? Color.RED : Color.parseColor("#2B7DF7"));
        for (int i = 1; i < hitIndexList.size(); i++) {
            CellBean a = cells.get(hitIndexList.get(i - 1)), b = cells.get(hitIndexList.get(i));
            canvas.drawLine(a.x, a.y, b.x, b.y, paint);
        }
        if (!hitIndexList.isEmpty() && !isError) {
            CellBean last = cells.get(hitIndexList.get(hitIndexList.size() - 1));
            canvas.drawLine(last.x, last.y, endX, endY, paint);
        }
        for (CellBean cell : cells) {
            if (cell.isHit && hitCellView != null) {
                hitCellView.draw(canvas, cell, isError);
            } else if (normalCellView != null) {
                normalCellView.draw(canvas, cell);
            } else {
                // With no cell view set, this stub falls back to plain dots, while the library
                // draws its own default cell views instead.
                paint.setColor(cell.isHit ? paint.getColor() : Color.GRAY);
                canvas.drawCircle(cell.x, cell.y, cell.radius / 3, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        layoutCells(getWidth(), getHeight());
        endX = event.getX();
        endY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                for (CellBean cell : cells) cell.isHit = false;
                hitIndexList.clear();
                isError = false;
                if (listener != null) listener.onStart(this);
                hit(endX, endY);
                break;
            case MotionEvent.ACTION_MOVE:
                hit(endX, endY);
                break;
            // The library's view, with auto-clean on as it is by default, clears the pattern after
            // a freeze delay once a touch ends, while this stub keeps it until clearHitState or
            // the next touch down.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                hit(endX, endY);
                if (listener != null) listener.onComplete(this, new ArrayList<>(hitIndexList));
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    private void hit(float x, float y) {
        for (CellBean cell : cells) {
            if (!cell.isHit && cell.of(x, y)) {
                cell.isHit = true;
                hitIndexList.add(cell.id);
                if (listener != null) listener.onChange(this, new ArrayList<>(hitIndexList));
            }
        }
    }
}
