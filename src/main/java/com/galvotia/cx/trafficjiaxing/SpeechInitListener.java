/*
 * Logs the speech recognizer's init code. BusActivity.speechReady is set only when init succeeds,
 * and any other code leaves the flag as it was.
 */
package com.galvotia.cx.trafficjiaxing;

import android.util.Log;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.galvotia.cx.trafficjiaxing.bus.BusActivity;

class SpeechInitListener implements InitListener {
	@Override
	public void onInit(int code) {
		Log.d("CSN", "SpeechRecognizer init() code = " + code);
		if (code == ErrorCode.SUCCESS) {
			BusActivity.speechReady = true;
		}
	}
}
