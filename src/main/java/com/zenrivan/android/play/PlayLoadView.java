/*
 * Three-dot loading indicator that lights one dot at a time. Construction inflates the layout and
 * starts a loop on a main-thread Handler. Every 350ms frameTask advances step through 0, 1, 2 and
 * back, applyDotStyles sets the bright drawable on the matching dot and the dark one on the
 * others, and scheduleNextFrame reposts the task. Detaching from the window stops the loop for
 * good, since stopAnimation discards the handler and the task.
 */
package com.zenrivan.android.play;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solbelio.android.R;

public class PlayLoadView extends RelativeLayout {


    public ImageView dot1, dot2, dot3;
    public ImageView bgImage;


    public PlayLoadView(@NonNull Context context) {
        super(context);
        initView();
    }

    public PlayLoadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PlayLoadView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        inflate(getContext(), R.layout.layout_play_loading, this);
        bgImage = findViewById(R.id.iv_loading_bg);
        dot1 = findViewById(R.id.loading_dot_1);
        dot2 = findViewById(R.id.loading_dot_2);
        dot3 = findViewById(R.id.loading_dot_3);

        startAnimation();

    }

    /**
     * Uses the main looper so frames run on the UI thread, where the dot views are changed.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    // 每帧切换高亮的圆点并安排下一帧
    public Runnable frameTask = new Runnable() {
        @Override
        public void run() {
            // Incremented before styling, so the first frame applied is step 1 and the cycle runs
            // 1, 2, 0, 1.
            step++;
            if (step >= 3) {
                step = 0;
            }

            applyDotStyles();
            scheduleNextFrame();
        }
    };

    public int step;

    public final void applyDotStyles() {
        switch (step) {
            case 0: {
                dot1.setBackgroundResource(R.drawable.ccp_bg_play_load_dot);
                dot2.setBackgroundResource(R.drawable.ccp_bg_play_load_dot_dark);
                dot3.setBackgroundResource(R.drawable.ccp_bg_play_load_dot_dark);
                break;
            }
            case 1: {
                dot1.setBackgroundResource(R.drawable.ccp_bg_play_load_dot_dark);
                dot2.setBackgroundResource(R.drawable.ccp_bg_play_load_dot);
                dot3.setBackgroundResource(R.drawable.ccp_bg_play_load_dot_dark);
                break;
            }
            case 2: {
                dot1.setBackgroundResource(R.drawable.ccp_bg_play_load_dot_dark);
                dot2.setBackgroundResource(R.drawable.ccp_bg_play_load_dot_dark);
                dot3.setBackgroundResource(R.drawable.ccp_bg_play_load_dot);
                break;
            }
        }
    }

    public final void scheduleNextFrame() {
        // Removing first leaves at most one pending frame even when startAnimation is called
        // again. Once stopAnimation has nulled the fields, this does nothing.
        if (handler != null && frameTask != null) {
            handler.removeCallbacks(frameTask);
            handler.postDelayed(frameTask, 350);
        }
    }

    /**
     * After stopAnimation this only sets visibility, since scheduleNextFrame then finds no
     * handler.
     */
    public void startAnimation() {
        setVisibility(VISIBLE);
        scheduleNextFrame();
    }

    /**
     * Clears every callback and message on the handler, then drops both references so no frame can
     * be scheduled again.
     */
    public final void stopAnimation() {
        if (handler != null) {
            if (frameTask != null) {
                handler.removeCallbacks(frameTask);
                handler.removeCallbacksAndMessages(null);
                frameTask = null;
            }
            handler = null;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

}
