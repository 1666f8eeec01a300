// Stand-in for the Baidu map SDK's MKOfflineMapListener: progress reports of MKOfflineMap.
package com.baidu.mapapi.map;

public interface MKOfflineMapListener {
	void onGetOfflineMapState(int type, int state);
}
