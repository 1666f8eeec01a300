// Stand-in for the Baidu location SDK's LocationClientOption: how a LocationClient locates; only the
// scan span (ms between fixes, one fix when under 1000) changes what the stand-in does.
package com.baidu.location;

public class LocationClientOption {
	int scanSpan;

	public void setOpenGps(boolean open) {
	}

	/**
	 * Ignored here, where the SDK converts each fix to the asked coordinate type.
	 */
	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
