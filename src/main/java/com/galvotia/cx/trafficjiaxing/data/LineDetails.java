/*
 * Value holder for one bus line: a direct code, distance, start and end times, id, lineType, name,
 * price and station count. The only constructor takes all nine values in one call, so every
 * instance is fully populated from the start, and the setters can change any field afterwards.
 */
package com.galvotia.cx.trafficjiaxing.data;

public class LineDetails {

	private int direct;
	private int distance;
	private String endTime;
	private int id;
	private String lineType;
	private String name;
	private double price;
	private String startTime;
	private int stationCount;

	/**
	 * Argument order is direct, distance, endTime, id, lineType, name, price, startTime,
	 * stationCount. Because endTime comes before startTime and lineType and name are adjacent
	 * Strings, swapped arguments still compile, so callers must match this order by position.
	 */
	public LineDetails(int direct, int distance, String endTime, int id, String lineType, String name, double price, String startTime,
			int stationCount){
		this.direct = direct;
		this.distance = distance;
		this.endTime = endTime;
		this.id = id;
		this.lineType = lineType;
		this.name = name;
		this.price = price;
		this.startTime = startTime;
		this.stationCount = stationCount;
	}
	
	public int getDirect() {
		return direct;
	}

	public int getDistance() {
		return distance;
	}

	public String getEndTime() {
		return endTime;
	}

	public int getId() {
		return id;
	}

	public String getLineType() {
		return lineType;
	}

	public String getName() {
		return name;
	}

	public double getPrice() {
		return price;
	}

	public String getStartTime() {
		return startTime;
	}

	public int getStationCount() {
		return stationCount;
	}

	public void setDirect(int direct) {
		this.direct = direct;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLineType(String lineType) {
		this.lineType = lineType;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setStationCount(int stationCount) {
		this.stationCount = stationCount;
	}
}
