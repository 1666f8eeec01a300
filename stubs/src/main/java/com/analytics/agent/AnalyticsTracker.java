// Stand-in for the analytics tracker (imported by the app under several package names, all pointed
// here): it reports screen visits to an analytics server; there is none, so the calls do nothing.
package com.analytics.agent;

import android.content.Context;

public class AnalyticsTracker {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onPageStart(Context context) {
	}

	public static void onPageEnd(Context context) {
	}
}
