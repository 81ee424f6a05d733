package com.zenrivan.android.ui.play;

/**
 * Callback asking the host to switch the streaming line, identified by its name.
 */
public interface SwitchListener {

    /**
     * 切换线路
     * @param lineName 线路名称
     */
    void switchLine(String lineName);

}
