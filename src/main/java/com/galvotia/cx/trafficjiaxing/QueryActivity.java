/*
 * Base activity that runs a background load, shows a progress dialog and restores shared state
 * when it resumes. startLoadThread starts an ActivityLoadThread bound to this activity. running,
 * stopRunning and sendHandlerMessage give that thread a stop flag and a way to post status codes
 * to handler while handler is set. runLoad, onLoadStatus and onLoadFinish are empty defaults, and
 * onDestroy dismisses the dialog, interrupts the thread and drops the handler.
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

public class QueryActivity extends Activity {
	
	public boolean running = true;
	public StatusHandler handler;
	
	private Thread loadThread;
	protected ProgressDialog progressDialog;
	
	//启动下载线程
	public void startLoadThread() {
		// Each call overwrites loadThread, so onDestroy interrupts only the thread started most
		// recently.
		loadThread = new ActivityLoadThread(QueryActivity.this);
		loadThread.start();
	}
	
	public boolean runLoad() {
		return false;
	}
	
	//多个线程通信时通过Handler对象
	public void sendHandlerMessage(int what) {
		// After onDestroy nulls handler, later calls from the load thread drop the message and do
		// nothing.
		if (this.handler != null) {
			this.handler.sendEmptyMessage(what);
		}
	}
	
	/**
	 * 非阻挡Loading对话框
	 */
	public void showProgressDialog(String title) {
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(2131427392);
		progressDialog.setTitle(title);
		progressDialog.setMessage("\u52a0\u8f7d\u4e2d\u2026");
		progressDialog.setCanceledOnTouchOutside(false);
		// The only difference from showBlockingProgressDialog is this listener: CancelKeyListener
		// here, BlockingKeyListener there.
		progressDialog.setOnKeyListener(new CancelKeyListener(this));
		progressDialog.show();
	}
	
	/**
	 * 阻挡Loading对话框
	 */
	public void showBlockingProgressDialog(String title) {
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(2131427392);
		progressDialog.setTitle(title);
		progressDialog.setMessage("\u52a0\u8f7d\u4e2d\u2026");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setOnKeyListener(new BlockingKeyListener(this));
		progressDialog.show();
	}
	
	public void onLoadStatus() {}
	
	public void onLoadFinish() {}
	
	public void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			// Clearing the field makes a second dismiss a no-op.
			progressDialog = null;
		}
	}
	
	public synchronized void stopRunning() {
		// Only clears the flag; no method here sets it back to true.
		running = false;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		dismissProgressDialog();
		
		if (loadThread != null) {
			// interrupt() only sets the thread's interrupt status, so the thread ends only where
			// its own code responds to it.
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
			// Device info is collected only when AppState.pageIndex is 0, using the current
			// display metrics, the telephony service and a new WebView.
			DisplayMetrics DM = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(DM);
			LogoActivity.collectDeviceInfo(DM, (TelephonyManager) 
				getSystemService(TELEPHONY_SERVICE), new WebView(this));
		}
		// key、iv为空时从本地存储中恢复
		if (DesEncryptor.key == null || DesEncryptor.key.equals("")) {
			// Key and IV are reloaded together from the "des" group that
			// NetworkStateCheckerService.run writes whenever the key is null or empty; the IV is
			// not checked on its own.
			UserDataStore udStore = new UserDataStore(this);
			DesEncryptor.key = udStore.getStringValue("des", "key");
			DesEncryptor.iv = udStore.getStringValue("des", "iv");
			udStore.closeAll();
		}
	}
}
