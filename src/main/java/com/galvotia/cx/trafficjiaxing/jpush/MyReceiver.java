/*
 * Handles push broadcasts from the JPush SDK by switching on the intent action. Registration,
 * unregistration, custom message, notification arrival and rich-push callbacks are only logged.
 * When the user opens a notification, its alert text is passed to PushActivity in a new task.
 */
package com.galvotia.cx.trafficjiaxing.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "MyReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
    	Bundle bundle = intent.getExtras();
    	// The alert text is read for every action but used only when a notification is opened; for
    	// actions whose extras lack it, Bundle.get returns null.
    	String msg = (String)bundle.get("cn.jpush.android.ALERT");
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			Log.d(TAG, "接收Registration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
		} else if (JPushInterface.ACTION_UNREGISTER.equals(intent.getAction())) {
			Log.d(TAG, "接收UnRegistration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "接收到推送下来的通知");
    		Log.d(TAG, "接收到推送下来的通知的ID: " + bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));
		} else if(JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.d(TAG, "用户点击打开了通知");	
			Intent i = new Intent(context, PushActivity.class);
			i.putExtra("message", msg);
			// The receiver's context is not an Activity, so starting an activity from it needs
			// FLAG_ACTIVITY_NEW_TASK.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
		} else if(JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			Log.d(TAG, "用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
    	} else {
    		Log.d(TAG, "Unhandled intent - " + intent.getAction());
    	}
    }
}
