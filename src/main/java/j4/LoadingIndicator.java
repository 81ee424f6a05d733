/*
 * Draws eight filled dots on a ring in the middle of the canvas, each more opaque than the one
 * before.
 */
package j4;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.wang.avi.Indicator;

/** The pull-to-refresh header's loading mark: eight dots round a circle, fading one after another. */
public class LoadingIndicator extends Indicator {
    @Override
    public void draw(Canvas canvas, Paint paint) {
        float cx = canvas.getWidth() / 2f;
        float cy = canvas.getHeight() / 2f;
        float r = Math.min(cx, cy) * 0.7f;
        Paint.Style style = paint.getStyle();
        int alpha = paint.getAlpha();
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < 8; i++) {
            double a = Math.PI * 2 * i / 8;
            // Uses integer steps: dot 0 gets 255*1/8 = 31 and dot 7 gets 255.
            paint.setAlpha(255 * (i + 1) / 8);
            canvas.drawCircle(cx + (float) (r * Math.cos(a)), cy + (float) (r * Math.sin(a)), r / 5f, paint);
        }
        // Restores the caller's paint style and alpha.
        paint.setStyle(style);
        paint.setAlpha(alpha);
    }
}
