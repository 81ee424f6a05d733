/*
 * Shows WebRTC video frames and turns touches on the view into listener calls. onTouchEvent passes
 * each MotionEvent to generatePlayTouchEvent. That method picks single-pointer reporting
 * (triggerEvent) for down and up events, and all-pointer reporting (triggerEventMultiPoint) for
 * move and cancel. Both hand view-pixel coordinates plus the view size to the UserTouchListener.
 * onFrame stamps the wall-clock time of the latest frame, so callers can poll how recently video
 * arrived; the video size set through updateVideoSize appears only in the touch log.
 */
package com.dalviza.cstreamingsdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dalviza.cstreamingsdk.control.Position;
import com.dalviza.cstreamingsdk.util.CLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoFrame;

public class CStreamingSurfaceViewRenderer extends SurfaceViewRenderer {
  private static final String TAG = "CStreamingSurfaceViewRenderer";
  private UserTouchListener touchEventListener;
  private static final int MAX_TOUCH_POINT = 10;
  private long mLastMoveTS;
  /**
   * Atomic because onFrame may run on the frame-delivery thread while getRecvFrameTimestamp is
   * read on another. It starts at construction time, so a read before any frame returns the view's
   * creation time.
   */
  private AtomicLong recvFrameTimestamp = new AtomicLong(System.currentTimeMillis());
  private int videoWidth;
  private int videoHeight;

  public CStreamingSurfaceViewRenderer(Context context) {
    super(context);
    // Being clickable makes the base onTouchEvent return true for ACTION_DOWN, so the view keeps
    // receiving the move and up events of the same gesture.
    setClickable(true);
  }

  public CStreamingSurfaceViewRenderer(Context context, AttributeSet attrs) {
    super(context, attrs);
    setClickable(true);
  }

  private void generatePlayTouchEvent(int viewWidth, int viewHeight, MotionEvent e) {
    if (e == null) {
      return;
    }
    // A zero size means the view has not been laid out, and such events are dropped rather than
    // passed to the listener with a zero size.
    if (viewWidth == 0 || viewHeight == 0) {
      return;
    }
    // 获取触摸事件的类型
    int action = e.getAction() & MotionEvent.ACTION_MASK;
    // 获取多点触控的索引（用于处理多点触摸事件）
    int pointerIndex = e.getActionIndex();
    // 获取当前的触控点数量
    int touchPointCount = Math.min(e.getPointerCount(), MAX_TOUCH_POINT);
    CLog.df(
        TAG,
        "video:[%d,%d], view[%d,%d] count:%d action:%d actionIndex:%d",
        videoWidth, videoHeight, viewWidth, viewHeight, touchPointCount, action, pointerIndex);
    // Primary down and up pass the raw action with pointer index 0. Secondary pointers are
    // reported as the listener's DOWN or UP with the index of the pointer that changed.
    switch (action) {
      case MotionEvent.ACTION_DOWN:
      case MotionEvent.ACTION_UP: {
        triggerEvent(viewWidth, viewHeight, action, e, 0);
        break;
      }
      case MotionEvent.ACTION_POINTER_DOWN: {
        triggerEvent(viewWidth, viewHeight, UserTouchListener.DOWN, e, pointerIndex);
        break;
      }
      case MotionEvent.ACTION_POINTER_UP: {
        triggerEvent(viewWidth, viewHeight, UserTouchListener.UP, e, pointerIndex);
        break;
      }
      case MotionEvent.ACTION_MOVE: {
        // Moves are throttled to at most one per 15 ms. The stamp is updated only when a move is
        // sent, so moves at 0, 10 and 20 ms send the ones at 0 and 20.
        if (touchEventListener != null &&
                System.currentTimeMillis() - mLastMoveTS >= 15) {
          triggerEventMultiPoint(viewWidth, viewHeight, action, e);
          mLastMoveTS = System.currentTimeMillis();
        }
        break;
      }
      case MotionEvent.ACTION_CANCEL: {
        triggerEventMultiPoint(viewWidth, viewHeight, action, e);
        break;
      }
      default:
        break;
    }
  }

  private void triggerEvent(int viewWidth, int viewHeight, int eventType, MotionEvent e, int pointerIndex) {
    if (touchEventListener != null) {
      List<Position> points = new ArrayList<>();
      int pointerId = e.getPointerId(pointerIndex);
      float x = e.getX(pointerIndex);
      float y = e.getY(pointerIndex);
      points.add(new Position(pointerId, x, y));
      touchEventListener.onUserTouch(viewWidth, viewHeight, eventType, points);
    }
  }

  private void triggerEventMultiPoint(int viewWidth, int viewHeight, int eventType, MotionEvent e) {
    if (touchEventListener != null) {
      List<Position> points = new ArrayList<>();
      // Capped at MAX_TOUCH_POINT: with 12 pointers down, only indices 0 to 9 are sent.
      int touchPointCount = Math.min(e.getPointerCount(), MAX_TOUCH_POINT);
      for (int idx = 0; idx < touchPointCount; idx++) {
        int pointerId = e.getPointerId(idx);
        float x = e.getX(idx);
        float y = e.getY(idx);
        points.add(new Position(pointerId, x, y));
      }
      touchEventListener.onUserTouch(viewWidth, viewHeight, eventType, points);
    }
  }

  public void setUserTouchListener(UserTouchListener listener) {
    touchEventListener = listener;
  }

  public void updateVideoSize(int videoWidth, int videoHeight) {
    this.videoWidth = videoWidth;
    this.videoHeight = videoHeight;
  }

  public long getRecvFrameTimestamp() {
    return recvFrameTimestamp.get();
  }

  @Override
  public void onFrame(VideoFrame frame) {
    super.onFrame(frame);
    recvFrameTimestamp.set(System.currentTimeMillis());
  }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
      generatePlayTouchEvent(getWidth(), getHeight(), event);
      return super.onTouchEvent(event);
    }
}
