/*
 * A frame layout whose only child, a stream renderer created in the constructor, fills it
 * completely. initRender connects the renderer to the EGL context and the touch listener. The
 * renderer is then handed out as a VideoSink, and pause, resume and the frame timestamp are passed
 * through to it.
 */
package com.dalviza.cstreamingsdk.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dalviza.cstreamingsdk.CStreamingSurfaceViewRenderer;
import com.dalviza.cstreamingsdk.UserTouchListener;

import org.webrtc.EglBase;
import org.webrtc.VideoSink;

/**
 * The view that shows the phone: it holds a CStreamingSurfaceViewRenderer, which draws the
 * remote video and reports touches to the client.
 */
public class CStreamingRender extends FrameLayout {
    private final CStreamingSurfaceViewRenderer renderer;

    public CStreamingRender(Context context) {
        this(context, null);
    }

    public CStreamingRender(Context context, AttributeSet attrs) {
        super(context, attrs);
        renderer = new CStreamingSurfaceViewRenderer(context);
        addView(renderer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * A null eglBase skips the renderer's EGL init but still sets the touch listener, so touches
     * can be reported even when no video is drawn.
     */
    public void initRender(EglBase eglBase, UserTouchListener touchListener) {
        if (eglBase != null) {
            renderer.init(eglBase.getEglBaseContext(), null);
        }
        renderer.setUserTouchListener(touchListener);
    }

    /**
     * Returns the same inner renderer each time, so adding or removing it from a track affects
     * this one view.
     */
    public VideoSink getImplementation() {
        return renderer;
    }

    public long getRecvFrameTimestamp() {
        return renderer.getRecvFrameTimestamp();
    }

    public void pause() {
        renderer.pauseVideo();
    }

    /**
     * resume calls disableFpsReduction, not an undo of pauseVideo.
     */
    public void resume() {
        renderer.disableFpsReduction();
    }
}
