/*
 * Runs once per process before any activity. It reads the DES prefix, base URL and app name from
 * resources into static fields of DesEncryptor and HttpUtil, starts JPush and initialises the
 * Baidu map manager. Its static phone and key fields are the login state that MainActivity writes
 * and reads.
 */
package com.galvotia.cx.trafficjiaxing;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.BMapManager;
import com.galvotia.cx.trafficjiaxing.common.DesEncryptor;
import com.galvotia.cx.trafficjiaxing.common.HttpUtil;

public class MyApplication extends Application
{
    /**
     * Created only if not already present; onTerminate destroys it and sets it back to null.
     */
    public BMapManager mapManager = null;
    public boolean mapEnabled = true;
    public static MyApplication instance;
    public static String currentPhone;
    public static String userKey;

    /**
     * Changed only through the static setter below; this class itself never sets it.
     */
    private static boolean mapInitialized = false;
    
    public static void setMapInitialized(boolean initialized) {
    	mapInitialized = initialized;
	}

	public static boolean isMapInitialized() {
		return mapInitialized;
	}

	public static MyApplication getInstance() {
        return instance;
    }

    public void initMap(Context context) {
        if (mapManager == null) {
            mapManager = new BMapManager(context);
        }

        // If init fails, a long toast is shown. Because the toast goes through getInstance(),
        // instance must already be set.
        if (!mapManager.init(new MapGeneralListener())) {
            Toast.makeText(MyApplication.getInstance().getApplicationContext(), "地图初始化错误!", Toast.LENGTH_LONG).show();
        }
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        System.out.println("application的onCreate");
        DesEncryptor.prefix = getApplicationContext().getResources().getString(R.string.Cmandroid_Prefix);
        HttpUtil.baseUrl =  getApplicationContext().getResources().getString(R.string.Cmweb_BaseUrl);
        HttpUtil.appName = getApplicationContext().getResources().getString(R.string.Cmweb_AppName);
        // Assigned before initMap runs, so the failure toast there has a context to use.
        instance = this;
        JPushInterface.init(this);
        initMap(this);
    }
    
    @Override
    public void onTerminate() {
        if (mapManager != null) {
            mapManager.destroy();
            mapManager = null;
        }
        super.onTerminate();
    }
}
