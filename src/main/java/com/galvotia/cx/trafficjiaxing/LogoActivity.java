/*
 * Shows the splash screen, records device and screen details into shared AppState fields, then
 * fetches the latest app info from the server. onCreate gathers the details and posts a delayed
 * message to a LogoHandler. run() initialises the city database, requests the server data and
 * stores the returned key and IV. It reports each outcome to the handler as a message code.
 */
package com.galvotia.cx.trafficjiaxing;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.webkit.WebView;

import cn.jpush.android.api.JPushInterface;

import com.b.a.b_2;
import com.galvotia.cx.trafficjiaxing.common.AppState;
import com.galvotia.cx.trafficjiaxing.common.DesEncryptor;
import com.galvotia.cx.trafficjiaxing.common.HttpUtil;
import com.galvotia.cx.trafficjiaxing.common.UpdateManager;
import com.galvotia.cx.trafficjiaxing.database.CountriesDatabase;
import com.galvotia.cx.trafficjiaxing.database.UserDataStore;

import org.json.JSONException;
import org.json.JSONObject;

public class LogoActivity extends Activity implements Runnable{
	Handler handler = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logo_content);

		AppState.intentExtraIndex = getIntent().getIntExtra("getIntentExtra", 0);
		
		System.out.println("SConfig.GetIntentExtraIndex---"+AppState.intentExtraIndex);
		// 获取默认屏幕信息
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 获取设备信息
		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// This WebView is used only to read the default user agent string.
		WebView wv = new WebView(this);
		collectDeviceInfo(dm, tm, wv);
		handler = new LogoHandler(this);
		// Message -1 arrives after 100 ms, and LogoHandler decides what it triggers.
		handler.sendEmptyMessageDelayed(-1, 100);
		b_2.b(false);
		b_2.a(true);
		b_2.c(this);
	}
	
	/**
	 * The fields here hold other values than their names suggest. deviceId holds the SIM serial
	 * and serverAddress the IMSI. pageIndex and statusCode hold the pixel width and height, and
	 * latitude the height-to-width ratio.
	 */
	public static void collectDeviceInfo(DisplayMetrics dm, TelephonyManager tm, WebView wv) {
		wv.layout(0, 0, 0, 0);
		AppState.userAgent = wv.getSettings().getUserAgentString();//获取UA
		AppState.deviceId = tm.getSimSerialNumber();//SIM卡序列号
		AppState.serverAddress = tm.getSubscriberId();//获取IMSI
		AppState.userName = tm.getDeviceId();
		
		// The agent string joins the WebView UA, device id, SIM serial and IMSI with "||". Any
		// null value appears as "null".
		AppState.userAgent = AppState.userAgent + "||" + AppState.userName + "||" + AppState.deviceId + "||" + AppState.serverAddress + "||" + "androidVersion=" + "1.3.2";
		AppState.pageIndex = dm.widthPixels;//手机的分辨率
		AppState.statusCode = dm.heightPixels;
		AppState.zoomLevel = dm.densityDpi;
		AppState.longitude = dm.scaledDensity;// 缩放比例
		// Casting both sides to double keeps the fraction, so 1280 by 720 gives about 1.78 instead
		// of 1.
		AppState.latitude = (double)dm.heightPixels / (double)dm.widthPixels;
						
		System.out.println("屏幕宽度："+AppState.pageIndex);						
		System.out.println("屏幕高度："+AppState.statusCode);	
		System.out.println("屏幕密度："+AppState.zoomLevel);	
		System.out.println("缩放比例："+AppState.longitude);		
		System.out.println("屏幕高宽比："+AppState.latitude);
		// The value is 25 scaled pixels, truncated: a scaled density of 1.5 gives 37.
		AppState.screenHeight = (int)(25.0*AppState.longitude);//计算出状态栏高度
		AppState.screenWidth = Integer.valueOf(Build.VERSION.SDK);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isDown = false;
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			// Back ends the whole process at once, not just this activity.
			Process.killProcess(Process.myPid());
			isDown = true;
		} else {
			isDown = super.onKeyDown(keyCode, event);
		}
		return isDown;
	}
	
	@Override
	protected void onPause() {
		JPushInterface.onPause(this);
		b_2.a(this);
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		JPushInterface.onResume(this);
		b_2.b(this);
		super.onResume();
	}

	@Override
	public void run() {
		// 初始化城市数据库
		CountriesDatabase cdb = new CountriesDatabase(LogoActivity.this);
		cdb.init();
		cdb.close();
		AppState.token = HttpUtil.httpGet("latestinfo/"+HttpUtil.appName);
		// 访问服务器不成功
		if(AppState.token == null) {
			// Message 1 means the server returned nothing.
			handler.sendEmptyMessage(1);
		} else {
			try {
				JSONObject jsonobject = new JSONObject(AppState.token);
				UpdateManager.versionCode = jsonobject.getInt("Version");//获取服务器的版本号
				UpdateManager.downloadUrl = jsonobject.getString("Url");//下载apk的地址
				UpdateManager.apkFileName = jsonobject.getString("UpdateList");//更新内容
				DesEncryptor.setKey(jsonobject.getString("V1"));//设置密钥加密
				DesEncryptor.setIv(jsonobject.getString("V2"));
				UserDataStore userdata = new UserDataStore(LogoActivity.this);
				// The key and IV are also saved under "des" so they outlive this process.
				userdata.putString("des", "key", DesEncryptor.key);
				userdata.putString("des", "iv", DesEncryptor.iv);
				userdata.closeAll();
			} catch (JSONException e) {
				// json解析不成功
				handler.sendEmptyMessage(4);
			}
			// This runs after a parse failure too, so the handler can get message 4 and then 2.
			handler.sendEmptyMessage(2);
		}
	}	
}
