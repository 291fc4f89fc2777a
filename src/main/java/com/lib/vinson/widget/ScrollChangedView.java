/*
 * Scroll view that tags each scroll callback with the current touch phase or drag direction.
 * dispatchTouchEvent works this out and stores it in scollType, and onScrollChanged then reports
 * it to the listener along with the new and old vertical offsets.
 */
package com.lib.vinson.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.lib.vinson.myinterface.OnScrollViewListener;

/**
 * 自定义的ScrollView
 * 向上滑动ScrollView时，value值为正且逐渐变大
 */
public class ScrollChangedView extends ScrollView {
    public final static int SCOLL_UP = 0X0001;//向上滚动
    public final static int SCOLL_DOWN = 0X0002;//向下滚动
    public final static int ACTION_DOWN = 0X0003;//touch down
    public final static int ACTION_UP = 0X0004;//touch up
    /**
     * Holds 0 until the first touch, so scrolls made only from code report 0. After the finger
     * lifts, later scrolls such as a fling report ACTION_UP.
     */
    private int scollType = 0;//滚动类型默认0
    private float lastMove;     //手指按下时的Y坐标
    private float nowMove;//当前手指移动的位置的Y坐标
    private OnScrollViewListener listener;

    public void setOnScrollViewListener(OnScrollViewListener listener) {
        this.listener = listener;
    }

    public ScrollChangedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public ScrollChangedView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public ScrollChangedView(Context context) {
        super(context);

    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null)
            listener.onScrollChanged(scollType, t, oldt);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Events are only watched, and every one is still passed on to the ScrollView. Actions not
        // listed here, cancel included, leave scollType as it was.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //获得手指当前y坐标
                lastMove = ev.getY();
                scollType = ACTION_DOWN;
                break;
            case MotionEvent.ACTION_UP:
                //松开手指
                scollType = ACTION_UP;
                break;
            case MotionEvent.ACTION_MOVE:
                nowMove = ev.getY();
                //向下滚动
                if (lastMove < nowMove) {
                    scollType = SCOLL_DOWN;
                }
                //向上滚动
                if (lastMove > nowMove) {
                    scollType = SCOLL_UP;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
