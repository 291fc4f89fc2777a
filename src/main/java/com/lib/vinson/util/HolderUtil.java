package com.lib.vinson.util;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * @desc 视图帮助类
 */
public class HolderUtil
{
    /**
     * Activity 的内容根布局，setContentView 的布局是它的第一个子视图
     */
    public static ViewGroup getRootLayout(Activity activity)
    {
        return activity.findViewById(android.R.id.content);
    }

    /**
     * Sizes the view to zoom times the tile of the three-column share grids (a third of the
     * screen width), as a square.
     */
    public static void setHolderZoom(View view, float zoom)
    {
        int size = (int) (view.getResources().getDisplayMetrics().widthPixels / 3 * zoom);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null)
        {
            params = new ViewGroup.LayoutParams(size, size);
        }
        params.width = size;
        params.height = size;
        view.setLayoutParams(params);
    }

    /**
     * 触摸点是否在视图之外（坐标相对于视图所在的窗口）
     */
    public static boolean isClickOutsideArea(View view, MotionEvent event)
    {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return event.getX() < location[0] || event.getX() > location[0] + view.getWidth()
                || event.getY() < location[1] || event.getY() > location[1] + view.getHeight();
    }
}
