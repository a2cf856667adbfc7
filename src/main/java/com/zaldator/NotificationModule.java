/*
 * Lets JavaScript post a local system notification that opens the app's launch activity when
 * tapped. sendNotification resolves that activity through getMainActivityClass and builds the
 * notification with the title, the text and the launcher icons. It then wraps the tap intent in a
 * back stack and posts the notification. Any exception along the way is rethrown as
 * JSApplicationIllegalArgumentException.
 */
package com.zaldator;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v7.app.NotificationCompat;
import android.util.Log;

import com.facebook.react.bridge.JSApplicationIllegalArgumentException;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class NotificationModule extends ReactContextBaseJavaModule {

    //标签，用于自己打印调试信息。 用当前类名是一个不错的选择
    private static final String TAG = "NotificationModule";
    //你组件的名字。  必须和上面继承ReactContextBaseJavaModule中方法getName的返回值一致
    private static final String REACTMODULE = "NotificationModule";
    /**
     * Application context from the constructor, used for system services, resources and intents.
     */
    private Context mContext;

    public NotificationModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mContext = reactContext;
    }

    @Override
    public String getName() {
        return REACTMODULE;
    }

    @ReactMethod
    public void sendNotification(String title, String content) {
        try {
            Log.d(TAG, "sendNotification: 1111");

            // May be null when the launch activity class cannot be loaded.
            Class mainActivityClass = getMainActivityClass();
            NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext);
            // setAutoCancel removes the notification when it is tapped; DEFAULT_ALL adds the
            // default sound, vibration and lights.
            mBuilder
                    .setAutoCancel(true)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(),R.mipmap.ic_launcher));

            Intent resultIntent = new Intent(mContext, mainActivityClass);
            // SINGLE_TOP reuses the activity if it is already on top instead of stacking a new
            // copy.
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);
            // Adds the parent activities declared for MainActivity in the manifest, so pressing
            // Back from the opened screen follows that chain.
            stackBuilder.addParentStack(MainActivity.class);
            stackBuilder.addNextIntent(resultIntent);
            // FLAG_UPDATE_CURRENT with request code 0 updates one shared pending intent instead of
            // creating a new one on each call.
            PendingIntent resultPendingIntent =
                    stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(resultPendingIntent);
// Builds the notification and issues it.

            android.support.v4.app.NotificationCompat.BigTextStyle style = new android.support.v4.app.NotificationCompat.BigTextStyle(mBuilder);
            style.bigText(content);
            Notification infoNotification = style.build();
            infoNotification.flags = Notification.FLAG_AUTO_CANCEL;

            // With the fixed id 1, each new notification replaces the previous one instead of
            // adding another.
            mNotificationManager.notify(1, mBuilder.build());
        } catch (Exception e) {
            // Rethrows any failure as a bridge exception type that carries only the original
            // message.
            throw new JSApplicationIllegalArgumentException("error " + e.getMessage());
        }
    }

    public Class getMainActivityClass() {
        String packageName = mContext.getPackageName();
        // This is the intent the launcher uses, and its component names the entry activity class.
        Intent launchIntent = mContext.getPackageManager().getLaunchIntentForPackage(packageName);
        String className = launchIntent.getComponent().getClassName();
        Class<?> activityClass = null;
        try {
            activityClass = Class.forName(className);
        } catch (ClassNotFoundException e) {
            // On failure the stack trace is printed and null is returned.
            e.printStackTrace();
        }
        return activityClass;
    }
}
