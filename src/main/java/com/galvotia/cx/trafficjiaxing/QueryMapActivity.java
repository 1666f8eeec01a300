/*
 * Map-screen counterpart of QueryActivity, with the same load-thread, progress-dialog and resume
 * handling. startLoadThread starts a MapLoadThread bound to this activity, which can read running
 * and be stopped through stopRunning. The dialog routes key events to MapKeyListener. On resume it
 * collects device info on page 0 and restores the DES key and IV from local storage when the key
 * is empty.
 */
package com.galvotia.cx.trafficjiaxing;

import android.app.Activity;
import android.app.ProgressDialog;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.webkit.WebView;

import com.galvotia.cx.trafficjiaxing.common.DesEncryptor;
import com.galvotia.cx.trafficjiaxing.common.AppState;
import com.galvotia.cx.trafficjiaxing.database.UserDataStore;

/**
 * Activity for map view.
 */
public class QueryMapActivity extends Activity {
	
	/**
	 * Set to null in onDestroy; no method of this class sends to it.
	 */
	public MessageHandler handler;
    public boolean running = true;

    protected ProgressDialog progressDialog;
    private Thread loadThread;

    public void onLoadStatus() {}
    
    public void startLoadThread() {
    	// Overwrites any earlier thread reference, so onDestroy interrupts only the newest thread.
    	loadThread = new MapLoadThread(QueryMapActivity.this);
    	loadThread.start();
    }
    
    public boolean runLoad() {
    	return false;
    }

    public void showProgressDialog(String title) {
        progressDialog = new ProgressDialog(QueryMapActivity.this);
        progressDialog.setProgressStyle(2131427392);
        progressDialog.setTitle(title);
        progressDialog.setMessage("\u52a0\u8f7d\u4e2d\u2026");
        progressDialog.setCanceledOnTouchOutside(false);
        // Touches outside the dialog do not cancel it; key events go to MapKeyListener, which is
        // given this activity.
        progressDialog.setOnKeyListener(new MapKeyListener(this));
        progressDialog.show();
    }
    
    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Nulling the field makes a repeated dismiss a no-op.
            progressDialog = null;
        }
    }
    
    public synchronized void stopRunning() {
    	running = false;
    }
    
    @Override
    protected void onDestroy () {
        super.onDestroy();
        if (loadThread != null) {
        	// Only sets the interrupt status; the thread stops only if its own code checks it.
        	loadThread.interrupt();
        	loadThread = null;
        }
        handler = null;
    }
    
    @Override
	protected void onResume() {
		super.onResume();
		// 第一个页面时初始化设备信息
        if (AppState.pageIndex == 0) {
			// Runs only while AppState.pageIndex is 0, measuring the default display before
			// collecting device info.
			DisplayMetrics DM = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(DM);
			LogoActivity.collectDeviceInfo(DM, (TelephonyManager) 
				getSystemService(TELEPHONY_SERVICE), new WebView(this));
		}
		// key、iv为空时从本地存储中恢复
		if (DesEncryptor.key == null || DesEncryptor.key.equals("")) {
			// Key and IV are restored together whenever the key is null or empty; an empty IV
			// alone does not trigger a reload.
			UserDataStore udStore = new UserDataStore(this);
			DesEncryptor.key = udStore.getStringValue("des", "key");
			DesEncryptor.iv = udStore.getStringValue("des", "iv");
			udStore.closeAll();
		}
	}
}
