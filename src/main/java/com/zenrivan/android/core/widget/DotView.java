/*
 * Draws a filled circle in the stored color, centred in the view and sized to fit its shorter
 * side. Every constructor starts the color as transparent, so nothing visible is drawn until
 * setColor supplies another color.
 */
package com.zenrivan.android.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class DotView extends View {
    public final Paint paint;
    public int color;

    public DotView(Context context) {
        super(context);
        this.paint = new Paint();
        this.color = Color.TRANSPARENT;
    }

    public DotView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.paint = new Paint();
        this.color = Color.TRANSPARENT;
    }

    public DotView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.paint = new Paint();
        this.color = Color.TRANSPARENT;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setColor(this.color);

        int w = getWidth();
        int h = getHeight();

        // Integer division applies: a 101x60 view gives centre (50, 30) and radius 30.
        canvas.drawCircle(w/2, h/2, Math.min(w,h)/2, paint);
    }

    /**
     * Only stores the value, which takes effect at the next onDraw; this method does not request a
     * redraw itself.
     */
    public void setColor(int color) {
        this.color = color;
    }
}
