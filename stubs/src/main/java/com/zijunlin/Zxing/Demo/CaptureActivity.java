// Stand-in for the QR scanner's CaptureActivity (com.zijunlin.Zxing.Demo; a device: the camera and
// its decoder). The "camera" sees the text the system property "stubs.qrcode" gives: while scanning
// (from onResume, and again after restartScan) it looks every 500 ms on the main thread, and on a hit
// sets resultString and hasResult and calls the decode hook handleScanResult(), as a real scan does.
// With the property unset or empty nothing is ever decoded and the scan goes on, as with a camera
// that sees no code. The subclass sets its own content view and surfaceView.
package com.zijunlin.Zxing.Demo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zijunlin.Zxing.Demo.view.ViewfinderView;

public class CaptureActivity extends Activity implements SurfaceHolder.Callback {
	private static final String SETTING = "stubs.qrcode";

	public ViewfinderView viewfinderView;
	public SurfaceView surfaceView;
	public String resultString;
	public boolean hasResult;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable decode = new Runnable() {
		public void run() {
			if (hasResult) {
				return;
			}
			String text = System.getProperty(SETTING, "");
			if (text.length() == 0) {
				handler.postDelayed(this, 500);
				return;
			}
			resultString = text;
			hasResult = true;
			handleScanResult();
		}
	};

	/** Hook: put the scan screen back as it was before a result. */
	public void resetScanView() {
	}

	/** Hook: a code was decoded into resultString. */
	public void handleScanResult() {
	}

	/** Scans again (after a result was shown). */
	public void restartScan() {
		handler.removeCallbacks(decode);
		handler.post(decode);
	}

	@Override
	protected void onResume() {
		super.onResume();
		restartScan();
	}

	@Override
	protected void onPause() {
		handler.removeCallbacks(decode);
		super.onPause();
	}

	public void surfaceCreated(SurfaceHolder holder) {
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
