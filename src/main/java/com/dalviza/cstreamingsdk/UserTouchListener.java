package com.dalviza.cstreamingsdk;

import androidx.annotation.Keep;

import com.dalviza.cstreamingsdk.control.Position;

import java.util.List;

/**
 * 收到用户触摸的回调
 */
@Keep
public interface UserTouchListener {
    /**
     * DOWN, UP, MOVE and CANCEL are the values 0 to 3 that arrive as onUserTouch's eventType
     * argument.
     */
    public static final int DOWN =0;
    public static final int UP =1;
    public static final int MOVE =2;
    public static final int CANCEL =3;

    public void onUserTouch(int viewWidth,int viewHeight, int eventType,List<Position> points);
}
