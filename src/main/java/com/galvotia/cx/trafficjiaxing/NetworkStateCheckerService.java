/*
 * Watches connectivity changes while the service is alive, and through run loads the latest
 * version record from the server. onCreate registers a receiver for connectivity-change broadcasts
 * and hands it this service; onDestroy and onUnbind each unregister it. run initialises the
 * countries database, fetches the version JSON into AppState.token, copies its fields into the
 * static members of UpdateManager and DesEncryptor, stores the DES key and IV, and then sets
 * versionReady.
 */
package com.galvotia.cx.trafficjiaxing;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

import com.galvotia.cx.trafficjiaxing.common.AppState;
import com.galvotia.cx.trafficjiaxing.common.DesEncryptor;
import com.galvotia.cx.trafficjiaxing.common.HttpUtil;
import com.galvotia.cx.trafficjiaxing.common.UpdateManager;
import com.galvotia.cx.trafficjiaxing.database.CountriesDatabase;
import com.galvotia.cx.trafficjiaxing.database.UserDataStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 网络状态监控Service
 * 网络状态变化广播接收器
 * @see BroadcastReceiver
 */
public class NetworkStateCheckerService extends Service implements Runnable {
	
	/**
	 * Built once with a reference to this service, so the instance registered in onCreate is the
	 * same one unregistered later.
	 */
	private BroadcastReceiver networkReceiver = new NetworkChangeReceiver(this);
	
	ConnectivityManager connectivityManager;
	NetworkInfo networkInfo = null;
	
	//设置一个标志位~当获取没有问题的时候才置true
	boolean versionReady = false;
	
	/**
	 * (non-Javadoc)
	 * @see android.app.Service#onBind(android.content.Intent)
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	/**
	 * (non-Javadoc)
	 * @see android.app.Service#onCreate()
	 */
	@Override
	public void onCreate() {		
		super.onCreate();
		IntentFilter intentFilter = new IntentFilter();
		// Only connectivity-change broadcasts reach the receiver.
		intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		//注册网络状态广播接收器
		registerReceiver(networkReceiver, intentFilter);
	}

	/**
	 * (non-Javadoc)
	 * @see android.app.Service#onDestroy()
	 */
	@Override
	public void onDestroy() {
		unregisterReceiver(networkReceiver);
		System.out.println("==================== Service : onDestroy() ================");	
		super.onDestroy();
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		unregisterReceiver(networkReceiver);
		System.out.println("==================== Service : onUnbind() ================");	
		return super.onUnbind(intent);
	}
	
	@Override
	public void run() {
					
		//初始化本地数据库
		CountriesDatabase countriesDatabase = new CountriesDatabase(this);
		// The database is closed right after init, so no handle stays open during the network
		// call.
		countriesDatabase.init();
		countriesDatabase.close();
		//从服务端获取最新版本信息
		AppState.token = HttpUtil.httpGet("latestinfo/" + HttpUtil.appName);
		
		// A null response counts as failure: nothing is parsed and versionReady keeps its old
		// value.
		if(AppState.token == null) {
			System.out.println("\u83b7\u53d6\u7248\u672c\u6570\u636e\u5931\u8d25");
		} else {
			try {
				// If a key is missing or Version is not an integer, JSONException skips the
				// remaining assignments, including storing key and IV; fields assigned before the
				// failing key keep their new values.
				JSONObject object = new JSONObject(AppState.token);
				UpdateManager.versionCode = object.getInt("Version");
				UpdateManager.downloadUrl = object.getString("Url");
				UpdateManager.apkFileName = object.getString("UpdateList");
				DesEncryptor.setKey(object.getString("V1"));
				DesEncryptor.setIv(object.getString("V2"));
				
				//把相关值保存到数据库
				UserDataStore userDataStore = new UserDataStore(this);
				// Key and IV are read back from DesEncryptor after setKey and setIv, so the stored
				// pair matches what the encryptor holds; both activities restore them from the
				// "des" group when the key is empty.
				userDataStore.putString("des", "key", DesEncryptor.key);
				userDataStore.putString("des", "iv", DesEncryptor.iv);
				userDataStore.closeAll();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			//获取到版本数据后置true
			versionReady = true;
			System.out.println("\u83b7\u53d6\u7248\u672c\u6570\u636esuccess\uff0c\u8bbe\u7f6e\u76f8\u5173\u6807\u8bb0\u6210\u529f");
		}
	}
}
