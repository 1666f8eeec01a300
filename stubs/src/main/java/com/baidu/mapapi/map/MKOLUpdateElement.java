// Stand-in for the Baidu map SDK's MKOLUpdateElement: the download state of one city's offline map.
package com.baidu.mapapi.map;

public class MKOLUpdateElement {
	public int cityID;
	/** Percent downloaded, 0..100. */
	public int ratio;
	/** 1 downloading, 3 paused, 4 finished. */
	public int status;
}
