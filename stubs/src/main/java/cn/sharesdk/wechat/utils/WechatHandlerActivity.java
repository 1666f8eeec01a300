// Stand-in for ShareSDK's WechatHandlerActivity: the activity WeChat starts to hand the app a
// message. There is no WeChat here, so no message ever arrives; the two hooks do nothing unless
// overridden.
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
	}

	public void onShowMessageFromWXReq(WXMediaMessage msg) {
	}
}
