/*
 * Shows an ongoing, uncancelable notification built from a custom RemoteViews layout. The
 * constructor inflates the layout, and callers can fill it through getRemoteViews. setBuilder must
 * run before send or cancle, because it sets notificationManager and mBuilder and, on API 26+,
 * registers the channel the builder targets. send posts the builder's current state under an id,
 * and cancle removes it.
 */
package com.lib.vinson.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

/**
 * @desc 通知栏消息工具类
 */

public class NotificationUtil
{
    private Context context;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder mBuilder;
    private RemoteViews mRemoteViews;

    public NotificationUtil(Context context, int layoutID)
    {
        this.context = context;
        mRemoteViews = new RemoteViews(context.getPackageName(), layoutID);
    }

    public RemoteViews getRemoteViews()
    {
        return mRemoteViews;
    }

    public void setBuilder(boolean isVibrate, CharSequence channelName)
    {
        //设置系统默认铃声、震动、呼吸灯
        int defaults = isVibrate ? Notification.DEFAULT_ALL : (Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);

        // The channel id joins the package name and the Context's class name, so notifications
        // built from different Context classes use different channels.
        String channelId = context.getPackageName() + "." + context.getClass().getName();

        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        mBuilder = new NotificationCompat.Builder(context,channelId);
        //设置自定义视图
        mBuilder.setContent(mRemoteViews);
        //设置不可清除
        mBuilder.setOngoing(true);
        //设置通知发送时间
        mBuilder.setWhen(System.currentTimeMillis());
        //设置优先级
        mBuilder.setPriority(Notification.PRIORITY_DEFAULT);
        //设置默认提示方式
        mBuilder.setDefaults(defaults);
        //设置小图标
        mBuilder.setSmallIcon(context.getApplicationInfo().icon);

        //设置震动规则
        if (isVibrate) mBuilder.setVibrate(new long[]{0, 1000, 1000, 1000});

        //创建消息渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            // On API 26+ the channel's IMPORTANCE_HIGH governs alerting. Creating a channel whose
            // id already exists does not change its settings.
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    public void send(int id)
    {
        // Each send builds from the current builder and RemoteViews, so view changes made before
        // it appear. Reusing an id replaces the shown notification.
        notificationManager.notify(id, mBuilder.build());
    }

    public void cancle(int id)
    {
        notificationManager.cancel(id);
    }

}
