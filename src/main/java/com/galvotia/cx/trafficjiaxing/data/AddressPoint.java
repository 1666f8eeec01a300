/*
 * Holds address search results as parallel lists, where the same index in name, address, lon, lat
 * and type describes one entry; clear() resets searchName and searchNumber and drops the lists.
 */
package com.galvotia.cx.trafficjiaxing.data;

import java.util.List;

// 拆分类  地址数据
public class AddressPoint {
	// 定义地址数据
	public List<String> name;
	public List<String> address;
	public List<Double> lon;
	public List<Double> lat;
	public List<Integer> type;
	public String searchName = null;
	public int searchNumber = 0;

	public void clear() {
		searchName = null;
		searchNumber = 0;

		// Each list is emptied before its reference is dropped, so any other holder of the same
		// list also sees it empty.
		if (name != null) {
			name.clear();
			name = null;
		}

		if (address != null) {
			address.clear();
			address = null;
		}

		if (lon != null) {
			lon.clear();
			lon = null;
		}

		if (lat != null) {
			lat.clear();
			lat = null;
		}

		if (type != null) {
			type = null;
		}
	}
}
