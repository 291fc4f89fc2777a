/*
 * Shows text as a short-duration toast; every call builds and shows a new one.
 */
package com.lib.vinson.util;

import android.content.Context;

/**
 * @desc 短时提示
 */
public class ToastUtil
{
    public static void Toast(Context context, String text)
    {
        android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_SHORT).show();
    }
}
