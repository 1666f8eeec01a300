// Stand-in for the Baidu map SDK's MKGeneralListener: the engine's network/permission callbacks
// handed to BMapManager.init.
package com.baidu.mapapi;

public interface MKGeneralListener {
	void onGetNetworkState(int error);

	void onGetPermissionState(int error);
}
