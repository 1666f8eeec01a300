/*
 * Holds a passenger transport search result: string fields for description, date, total and index,
 * the LinkList and detailList strings, a detail count, and lists of link, depot and station names
 * and ids, departure dates, numbers, times, counts, prices, line names and vehicles. clear()
 * returns every field to its default, nulling the strings, setting both ints to 0, and emptying
 * then nulling each list.
 */
package com.galvotia.cx.trafficjiaxing.data;

import java.util.List;

public class PassengerTransportList {
	public int searchNumber;
	public String description;
	public String date;
	public String total;
	public String index;
	/**
	 * LinkList and detailList are single strings, unlike the List fields around them, and clear()
	 * only nulls them.
	 */
	public String LinkList;
	public List<String> linkName;
	public List<String> depotName;
	public List<String> depotId;
	public List<String> stationId;
	public List<String> stationName;
	public List<String> leaveDate;
	public String detailList;
	public int detailListNum;
	public List<String> number;
	public List<String> time;
	public List<Integer> count;
	public List<String> price;
	public List<String> lineName;
	public List<String> vehicle;

	public void clear() {
		searchNumber = 0;
		// For the plain string fields only the reference is dropped; the List fields further down
		// are also emptied in place first, which any other holder of the same list object will
		// see.
		if (description != null) {
			description = null;
		}
		if (date != null) {
			date = null;
		}
		if (total != null) {
			total = null;
		}
		if (index != null) {
			index = null;
		}
		if (LinkList != null) {
			LinkList = null;
		}
		if (linkName != null) {
			linkName.clear();
			linkName = null;
		}
		
		
		if (depotName != null) {
			depotName.clear();
			depotName = null;
		}
		if (depotId != null) {
			depotId.clear();
			depotId = null;
		}
		if (stationId != null) {
			stationId.clear();
			stationId = null;
		}
		if (stationName != null) {
			stationName.clear();
			stationName = null;
		}
		if (leaveDate != null) {
			leaveDate.clear();
			leaveDate = null;
		}
		if (detailList != null) {
			detailList = null;
		}
		if (detailListNum != 0) {
			detailListNum = 0;
		}
		if (number != null) {
			number.clear();
			number = null;
		}
		if (time != null) {
			time.clear();
			time = null;
		}
		if (count != null) {
			count.clear();
			count = null;
		}
		if (price != null) {
			price.clear();
			price = null;
		}
		if (lineName != null) {
			lineName.clear();
			lineName = null;
		}
		if (vehicle != null) {
			vehicle.clear();
			vehicle = null;
		}
	}

}
