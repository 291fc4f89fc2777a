/*
 * Lets window content draw under a translucent status bar and reports the bar's height, so layouts
 * can leave that much space at the top.
 */
package com.lib.vinson.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * @desc 状态栏：内容延伸到透明状态栏下，再由布局留出状态栏高度
 */
public class StatusBarUtil
{
    /**
     * @param isDarkFont 状态栏文字是否用深色
     */
    public static void setTransucentStatus(Activity activity, boolean isDarkFont)
    {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (isDarkFont)
        {
            View decor = activity.getWindow().getDecorView();
            // OR keeps the decor's other system UI flags.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static int getStatusBarHeight(Context context)
    {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimension is not found, and the height is then 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
