// Stand-in for the Baidu location SDK's LocationClient (a device: network/GPS positioning). It reports
// the position the system property "stubs.location" gives ("lat,lon" in bd09ll degrees, read at each
// fix) to the registered listeners on the main thread: after start(), then every scan span ms, and
// after each requestLocation(). When the property is unset, empty or unreadable the fix fails: a
// BDLocation at 0,0, as the SDK reports no position.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private static final String SETTING = "stubs.location";

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable scan = new Runnable() {
		public void run() {
			report();
			if (started && option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	private final Runnable once = new Runnable() {
		public void run() {
			report();
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (!started) {
			started = true;
			handler.post(scan);
		}
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(scan);
		handler.removeCallbacks(once);
	}

	/** 0 when a fix was asked for, 1 when the client is not started. */
	public int requestLocation() {
		if (!started) {
			return 1;
		}
		handler.post(once);
		return 0;
	}

	private void report() {
		if (!started) {
			return;
		}
		// The radius is always 30 metres here, where the SDK reports each fix's own accuracy.
		BDLocation location = new BDLocation(0, 0, 0);
		try {
			String[] latLon = System.getProperty(SETTING, "").split(",");
			location = new BDLocation(Double.parseDouble(latLon[0].trim()), Double.parseDouble(latLon[1].trim()), 30f);
		} catch (RuntimeException unsetOrUnreadable) {
		}
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
			listener.onReceiveLocation(location);
		}
	}
}
