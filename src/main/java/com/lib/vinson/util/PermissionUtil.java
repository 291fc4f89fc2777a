/*
 * Requests at runtime every permission the app's manifest declares that is not yet granted.
 * getManifestPermission reads the declared list through PackageManager, requestPermission filters
 * it with checkSelfPermission, and all denied ones go out in one request.
 */
package com.lib.vinson.util;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

/**
 * @desc 动态申请Android权限
 */

public class PermissionUtil
{
    /**
     * 请求清单文件中尚未授予的Android权限
     */
    public static void requestPermission(Activity activity)
    {
        String[] permissions = getManifestPermission(activity);
        if (permissions == null) return;

        String permissionStr = "";
        int point = 0;
        for (String permission : permissions)
        {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED)
            {
                // point counts the collected permissions, so the first is stored alone and later
                // ones are appended after a comma. For example, two denied permissions give "A,B",
                // which split() turns back into two entries.
                if (point != 0) permission = permissionStr + "," + permission;
                permissionStr = permission;
                point++;
            }
        }

        if (!TextUtils.isEmpty(permissionStr))
        {
            // Request code 0 is what the activity's onRequestPermissionsResult receives.
            ActivityCompat.requestPermissions(activity, permissionStr.split(","), 0);
        }
    }

    /**
     * 根据清单文件获取权限
     */
    private  static String[] getManifestPermission(Activity activity)
    {
        String[] permissions = null;
        try
        {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (packageInfo != null)
            {
                // requestedPermissions is null when the manifest declares none, and
                // requestPermission then returns early.
                permissions = packageInfo.requestedPermissions;
            }
        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return permissions;
    }


}
