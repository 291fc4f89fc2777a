/*
 * Shares a file or this app's market text through an ACTION_SEND intent. Both public methods build
 * the intent and end in start, which optionally limits it to one app's package and launches it.
 */
package com.lib.vinson.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * @desc 调用系统分享，发送到选定的应用
 */
public class SysShare
{
    /**
     * 分享目标：1 QQ 好友，3 微信好友；其它值不指定应用，由系统选择
     */
    public static final int MODE_QQ = 1;
    public static final int MODE_WX = 3;

    /**
     * 分享文件。文件须在应用缓存目录下（清单中 FileProvider 的 share_paths）
     */
    public static void shareFile(Activity activity, int mode, File file)
    {
        // The authority must match the provider declared in the manifest, and the file must lie
        // under its configured paths; otherwise getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Grants the receiving app temporary read access to the content URI, without which it
        // cannot open the file.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(activity, mode, intent);
    }

    /**
     * 分享本应用：应用名与它在应用市场的链接
     */
    public static void shareApp(Activity activity, int mode)
    {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getApplicationInfo().loadLabel(activity.getPackageManager())
                + " market://details?id=" + activity.getPackageName());
        start(activity, mode, intent);
    }

    private static void start(Activity activity, int mode, Intent intent)
    {
        if (mode == MODE_QQ)
        {
            intent.setPackage("com.tencent.mobileqq");
        } else if (mode == MODE_WX)
        {
            intent.setPackage("com.tencent.mm");
        }
        // If a package was set and that app is not installed, no activity matches and
        // startActivity throws ActivityNotFoundException to the caller.
        activity.startActivity(intent);
    }
}
