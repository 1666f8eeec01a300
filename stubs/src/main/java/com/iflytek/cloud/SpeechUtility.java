// Stand-in for the iFlytek speech SDK's SpeechUtility: the SDK's one-per-process setup.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
	private static SpeechUtility utility;

	public static synchronized SpeechUtility createUtility(Context context, String params) {
		if (utility == null) {
			utility = new SpeechUtility();
		}
		return utility;
	}

	public static SpeechUtility getUtility() {
		return utility;
	}

	/** Whether iFlytek's separate speech-service app is installed: it is not; the recognizer works without it. */
	public boolean checkServiceInstalled() {
		return false;
	}
}
