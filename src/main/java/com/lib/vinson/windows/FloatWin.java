/*
 * Shows one view as a top-anchored, full-width overlay window through WindowManager. The
 * constructor fixes the layout params, and set chooses the view. show and cancle add and remove
 * the view, guarded by isAddView so each happens at most once per cycle. isClickOutsideArea tests
 * a touch against the view's bounds.
 */
package com.lib.vinson.windows;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public class FloatWin {
    private android.view.WindowManager wm;
    private WindowManager.LayoutParams wmParams;
    private View floatView;
    /**
     * True while the view is not in the window manager. show sets it false, and cancle sets it
     * back.
     */
    private boolean isAddView = true;


    public FloatWin(Context context) {
        wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wmParams = new WindowManager.LayoutParams();
        // 设置window type: from Android 8 an overlay must be TYPE_APPLICATION_OVERLAY
        wmParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_TOAST;
        // 设置图片格式，效果为背景透明
        wmParams.format = PixelFormat.TRANSLUCENT;
        // 设置浮动窗口不可聚焦（实现操作除浮动窗口外的其他可见窗口的操作）
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        wmParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;//设置浮动窗口的宽度
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;//设置浮动窗口的高度
    }

    /**
     * Returns this so set(view).show() can be chained.
     */
    public FloatWin set(View floatView) {
        this.floatView = floatView;
        return this;
    }

    public void show() {
        if (floatView != null && isAddView) {
            // The flag flips only once the window took the view, so a refused add leaves it.
            wm.addView(floatView, wmParams);
            isAddView = false;
        }
    }

    public void cancle() {
        if (floatView != null && !isAddView) {
            isAddView = true;
            wm.removeViewImmediate(floatView);
        }
    }


    public boolean isClickOutsideArea(MotionEvent event) {
        if (floatView != null) {
            int[] location = new int[2];
            floatView.getLocationInWindow(location);
            int x = location[0];
            int y = location[1];
            // The right edge is widened by 500 px. Example: a view at (0, 100) measuring 200 by 80
            // counts touches with 0 < x < 700 and 100 < y < 180 as inside. The bounds are strict,
            // so a touch on an edge counts as outside.
            int x1 = x + floatView.getMeasuredWidth() + 500;
            int y1 = y + floatView.getMeasuredHeight();
            if (event.getX() > x && event.getX() < x1 && event.getY() > y && event.getY() < y1) {
                return false;
            } else {
                return true;
            }
        }
        // With no view set, no touch counts as outside.
        return false;
    }
}
