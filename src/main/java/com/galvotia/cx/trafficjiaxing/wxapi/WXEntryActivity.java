/*
 * Receives requests that WeChat forwards through ShareSDK's handler activity. A launch request
 * starts this app's launcher activity, and a show request toasts the extra info of an app-extend
 * message.
 */
package com.galvotia.cx.trafficjiaxing.wxapi;

import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity{
	
	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		//从微信启动应用程序时，打开本应用
		startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
	}
	
	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		//从微信内显示应用程序时，显示内容
		if (msg != null && (msg.mediaObject != null) 
				&& (msg.mediaObject instanceof WXAppExtendObject)) {
			Toast.makeText(this, ((WXAppExtendObject) msg.mediaObject).extInfo, Toast.LENGTH_SHORT).show();
		}
	}
}
