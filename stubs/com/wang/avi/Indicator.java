// Stand-in for AVLoadingIndicatorView (com.wang.avi:library, not served): the base of an indicator
// the view draws in place of its own arc.
package com.wang.avi;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class Indicator {
    public abstract void draw(Canvas canvas, Paint paint);
}
