package com.lib.vinson.myinterface;

/**
 * ScrollChangedView 的滚动，type 为 ScrollChangedView 的 SCOLL_UP、SCOLL_DOWN、ACTION_DOWN、ACTION_UP
 */
public interface OnScrollViewListener {
    void onScrollChanged(int type, int t, int oldt);
}
