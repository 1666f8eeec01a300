// Stand-in for the Baidu map SDK's BMapManager (the map engine): there is no engine to start, so
// init always succeeds and no MKGeneralListener callback is ever due.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
	public BMapManager(Context context) {
	}

	public boolean init(MKGeneralListener listener) {
		return true;
	}

	public void destroy() {
	}
}
