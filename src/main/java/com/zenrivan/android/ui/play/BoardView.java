/*
 * A custom View that draws key/value string pairs as a two-column table, one row per key, sorted
 * by key. onMeasure sizes the view from the widest key, the widest value, the column gap and the
 * row count. onDraw then places values using maxKeyWidth from the latest measure, so data changes
 * must go through a relayout. put and putAll trigger both layout and redraw. Setter batches text
 * size and line spacing changes that show after apply().
 */
package com.zenrivan.android.ui.play;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class BoardView extends View {
    private static final String TAG = "BoardView";
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * TreeMap keeps rows sorted by key; putting an existing key replaces its value rather than
     * adding a row.
     */
    private final TreeMap<String, String> map = new TreeMap<>();
    private float mFontHeight;
    private float mLineSpacing;
    /**
     * Horizontal gap between the key column and the value column, 10dp by default.
     */
    private float mDividerWidth;
    /**
     * Distance from a row's top to its text baseline; fm.top is negative, so this is positive.
     */
    private float mBaseLine;
    private float maxKeyWidth = 0;
    private float maxValWidth = 0;

    public BoardView(Context context) {
        this(context, null);
    }

    public BoardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
        setup();
    }

    private void init(Context context, AttributeSet attrs) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Defaults are 1dp between rows and 12sp text.
        mLineSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, dm);
        textPaint.setTextSize(textSize);
        mDividerWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, dm);
        textPaint.setColor(Color.BLACK);
    }

    private void setup() {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // For example, fm.top -14 and fm.bottom 4 give a row height of 18 and a baseline of 14.
        mFontHeight = fm.bottom - fm.top;
        mBaseLine = -fm.top;
        Log.d(TAG, "init: bottom:" + fm.bottom + " top:" + fm.top);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int paddingTop = getPaddingTop();
        int paddingLeft = getPaddingLeft();
        for (Iterator<String> i = map.keySet().iterator(); i.hasNext(); ) {
            String key = i.next();
            String val = map.get(key);
            canvas.drawText(key, paddingLeft, paddingTop + mBaseLine, textPaint);
            if (i.hasNext()) {
                // A rule is drawn at the bottom of every row except the last, using textPaint and
                // running to getRight().
                canvas.drawLine(paddingLeft, paddingTop + mFontHeight, getRight(), paddingTop + mFontHeight, textPaint);
            }
            // Values share one left edge, e.g. padding 8, widest key 40 and gap 10 put every value
            // at x = 58.
            canvas.drawText(val, getPaddingLeft() + maxKeyWidth + mDividerWidth, paddingTop + mBaseLine, textPaint);
            // Moves down one row plus spacing, e.g. 18 + 1 = 19 pixels.
            paddingTop += mFontHeight + mLineSpacing;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int desiredWidth = 0;
        int desiredHeight = 0;
        // Widths are reset on each pass so they shrink after entries are removed.
        maxKeyWidth = 0;
        maxValWidth = 0;

        for (String key : map.keySet()) {
            String val = map.get(key);
            maxKeyWidth = Math.max(maxKeyWidth, textPaint.measureText(key));
            maxValWidth = Math.max(maxValWidth, textPaint.measureText(val));
        }
        desiredWidth += maxKeyWidth + maxValWidth + mDividerWidth;

        if (!map.isEmpty()) {
            // n rows have n-1 gaps, e.g. 3 rows of 18 with spacing 1 give 56; an empty map adds
            // only padding.
            desiredHeight += mFontHeight * map.size() + mLineSpacing * (map.size() - 1);
        }

        desiredWidth += getPaddingLeft() + getPaddingRight();
        desiredHeight += getPaddingTop() + getPaddingBottom();
        // resolveSizeAndState clamps the desired size to what the parent's measure spec allows.
        setMeasuredDimension(resolveSizeAndState(desiredWidth, widthMeasureSpec, 0),
                resolveSizeAndState(desiredHeight, heightMeasureSpec, 0));
    }

    public void put(String key, String val) {
        map.put(key, val);
        // Column widths may change, so a relayout is needed before the redraw; postInvalidate can
        // be called off the UI thread.
        requestLayout();
        postInvalidate();
    }

    /**
     * The int is stored as its decimal string.
     */
    public void put(String key, int val) {
        put(key, String.valueOf(val));
    }

    public void putAll(Map<String, String> map) {
        this.map.putAll(map);
        requestLayout();
        postInvalidate();
    }

    /**
     * Removes the row by key alone, without consulting val.
     */
    public void remove(String key, String val) {
        map.remove(key);
        requestLayout();
    }

    /**
     * Each call returns a fresh Setter bound to this view.
     */
    public Setter set() {
        return new Setter(this);
    }


    public static class Setter {
        private final BoardView boardView;
        private final DisplayMetrics dm;


        private Setter(BoardView boardView) {
            this.boardView = boardView;
            dm = boardView.getResources().getDisplayMetrics();
        }

        /**
         * Changes made through the setters only appear once this runs.
         */
        public void apply() {
            boardView.requestLayout();
            boardView.invalidate();
        }

        public  Setter setLineSpacing(float lineSpacing) {
            // Converts from dp, replacing the 1dp default.
            boardView.mLineSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, lineSpacing, dm);
            return this;
        }

        // 单位为 SP
        public Setter setTextSize(float textSize) {
            float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, dm);
            boardView.textPaint.setTextSize(size);
            // Font metrics are recomputed here as in setup, so row height and baseline follow the
            // new size.
            Paint.FontMetrics fm = boardView.textPaint.getFontMetrics();
            boardView.mFontHeight = fm.bottom - fm.top;
            boardView.mBaseLine = -fm.top;
            return this;
        }
    }
}
