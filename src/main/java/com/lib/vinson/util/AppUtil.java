/*
 * Switches the locale used by later resource loads and reads this app's own version name.
 */
package com.lib.vinson.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * @desc 应用信息与语言
 */
public class AppUtil
{
    /**
     * 切换应用语言，之后加载的资源使用该语言
     */
    public static void changeAppLanguage(Context context, Locale locale)
    {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        // setLocale only edits the Configuration object; updateConfiguration applies it to these
        // resources, so views already inflated keep their old text.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * 清单中的 versionName，读取失败时为空字符串
     */
    public static String getVersionName(Context context)
    {
        try
        {
            // Flag 0 asks for no extra package data; only versionName is read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e)
        {
            return "";
        }
    }
}
