// Stand-in for AVLoadingIndicatorView (com.wang.avi:library, not served): a loading indicator
// drawn as a turning arc, shown and hidden like the library's view.
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float angle;
    private Indicator indicator;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f * getResources().getDisplayMetrics().density);
        paint.setColor(0xFF7866FE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void setIndicator(Indicator indicator) {
        this.indicator = indicator;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth();
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        if (indicator != null) {
            canvas.save();
            canvas.rotate(angle, getWidth() / 2f, getHeight() / 2f);
            indicator.draw(canvas, paint);
            canvas.restore();
        } else {
            // With no indicator set, the view draws its own 270-degree arc, where the library
            // falls back to its ball-pulse indicator.
            canvas.drawArc(oval, angle, 270f, false, paint);
        }
        angle = (angle + 12f) % 360f;
        if (getVisibility() == VISIBLE) {
            postInvalidateDelayed(50);
        }
    }
}
