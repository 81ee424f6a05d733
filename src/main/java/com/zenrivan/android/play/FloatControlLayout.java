/*
 * Lays out a first child centered in the layout, with a draggable floating button (the child with
 * id android.R.id.icon) on top of it. ViewDragHelper drives the drag: onInterceptTouchEvent claims
 * touches that land on the button, onTouchEvent feeds them to the helper, and the callback tracks
 * the button's top in floatX/floatY. On release the button settles back to the left edge, clamped
 * vertically, with computeScroll advancing the animation; a short, nearly still press counts as a
 * click. onLayout places the button at the stored floatX/floatY, so its position survives
 * relayouts.
 */
package com.zenrivan.android.play;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

public class FloatControlLayout extends ViewGroup {

    // 由于控制点（浮动按钮）是可移动的，所以其位置属性是实时变动的
    // 但其尺寸属性在显示期间是固定的
    public int floatX, floatY;


    /**
     * Found in onFinishInflate and used by measuring and layout, so the layout must be inflated
     * with a child that carries android.R.id.icon.
     */
    public View floatButton;

    public ViewDragHelper dragHelper;


    public FloatControlLayout(Context context) {
        super(context);
        initDragHelper();
    }

    public FloatControlLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDragHelper();
    }

    /**
     * Rounds to the nearest pixel: 20dp at density 2.625 gives 52.5 + 0.5 = 53.
     */
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) ((dp * scale) + 0.5f);
    }

    /**
     * Advances the settle animation started in onViewReleased. Invalidating keeps computeScroll
     * running each frame until settling ends.
     */
    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    public final void initDragHelper() {
        // The button starts at the left edge, 20dp from the top.
        floatY = dpToPx(getContext(), 20);

        setFocusableInTouchMode(true);
        setClickable(true);

        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            // Position and time at capture, compared on release to tell a tap from a drag.
            public float downX;
            public float downY;
            public long downTime;

            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                Log.d("FloatButtonLayout", "tryCaptureView " + child + " " + pointerId);
                // Only the floating button can be dragged; the centered child is never captured.
                return child == floatButton;
            }

            @Override
            public void onViewCaptured(@NonNull View capturedChild, int activePointerId) {
                if (capturedChild == floatButton) {

                    downTime = SystemClock.uptimeMillis();
                    downX = capturedChild.getX();
                    downY = capturedChild.getY();

                }
            }

            @Override
            public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
                // Horizontal drag is not recorded: X stays 0, so any relayout during the drag puts
                // the button at the left edge, while Y follows the drag.
                floatX = 0;
                floatY = top;
            }

            @Override
            public void onEdgeDragStarted(int edgeFlags, int pointerId) {
                dragHelper.captureChildView(floatButton, pointerId);
            }

            // Both clamps pass positions through unchanged, so during a drag the button can leave
            // the layout bounds; bounds apply only on release.
            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                return left;
            }

            @Override
            public int clampViewPositionVertical(@NonNull View child, int top, int dy) {

                return top;
            }

            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                if (releasedChild == floatButton) {
                    // Clamps the top to the range 0 to layout height minus button height. A top of
                    // -30 becomes 0, and a top of 2000 in an 1800px layout with a 100px button
                    // becomes 1700.
                    final int top = Math.max(0, releasedChild.getTop());
                    final int min = Math.min(top, getHeight() - releasedChild.getHeight());
                    // 松手后贴回左边缘，纵向限制在布局范围内
                    dragHelper.settleCapturedViewAt(0, min);

                    // Stored so that onLayout keeps the settled position.
                    floatX = 0;
                    floatY = min;

                    invalidate();

                    // 按下时间短且几乎没有移动时视为点击
                    if (SystemClock.uptimeMillis() - downTime < 800) {
                        float x = releasedChild.getX();
                        float y = releasedChild.getY();
                        if (Math.abs(x - downX) < 10 && Math.abs(y - downY) < 10) {
                            floatButton.performClick();
                        }
                    }
                }

            }

            @Override
            public void onViewDragStateChanged(int state) {
                Log.d("FloatButtonLayout", "onViewDragStateChanged: " + state);
                super.onViewDragStateChanged(state);
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean shouldIntercept = dragHelper.shouldInterceptTouchEvent(event);
        int x = (int) event.getX();
        int y = (int) event.getY();

        // 触摸点落在浮动按钮上时直接拦截
        View child = dragHelper.findTopChildUnder(x, y);
        if (child == floatButton) {
            return true;
        }
        return shouldIntercept;
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event reaches the helper, and returning true keeps the rest of the gesture coming
        // here.
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        floatButton = findViewById(android.R.id.icon);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children get MarginLayoutParams, so margin attributes in XML are accepted.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

        // Child 0 is centered: in a 1080px-wide layout, a 600px-wide child gets left = 240.
        final View childA = getChildAt(0);
        final int width = childA.getMeasuredWidth();
        final int height = childA.getMeasuredHeight();
        final int left = (getMeasuredWidth() - width) / 2;
        final int top = (getMeasuredHeight() - height) / 2;
        childA.layout(left, top, left + width, top + height);
        floatButton.layout(floatX, floatY, floatX + floatButton.getMeasuredWidth(), floatY + floatButton.getMeasuredHeight());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);

        // Child 0 is measured with the parent's own specs. The button may take up to the full size
        // but no more, and super.onMeasure then sets this layout's size.
        final View childA = getChildAt(0);
        childA.measure(widthMeasureSpec, heightMeasureSpec);
        floatButton.measure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)
        );

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public int getChildDrawingOrder(int childCount, int drawingPosition) {

        // Only logs; the drawing order stays the default.
        Log.d("FloatButtonLayout", "getChildDrawingOrder: " + drawingPosition);
        return super.getChildDrawingOrder(childCount, drawingPosition);
    }
}
