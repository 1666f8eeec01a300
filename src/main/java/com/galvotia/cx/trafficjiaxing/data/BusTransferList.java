/*
 * Bean for one step of a transfer route: a LineDetails reference, a direction, a station's id,
 * name and coordinates, a distance, the stationType and type codes, and a bike station address.
 * Fields are set and read through plain accessors with no checks. bikeStationAddress starts as an
 * empty string, while direction, stationName and lineDetails start null.
 */
package com.galvotia.cx.trafficjiaxing.data;

public class BusTransferList {

	private LineDetails lineDetails;
	private String direction;
	private double latitude;
	private double longitude;
	private int stationId;
	private String stationName;
	/**
	 * These three int fields share one declaration, and each stays 0 until its setter is called.
	 */
	private int distance, stationType, type;
	/**
	 * Starting it empty means getBikeStationAddress() returns a non-null value even if its setter
	 * is never called.
	 */
	private String bikeStationAddress = "";

	public String getBikeStationAddress() {
		return bikeStationAddress;
	}

	public String getDirection() {
		return direction;
	}

	public int getDistance() {
		return distance;
	}

	public double getLatitude() {
		return latitude;
	}

	public LineDetails getLineDetails() {
		return lineDetails;
	}

	public double getLongitude() {
		return longitude;
	}

	public int getStationId() {
		return stationId;
	}

	public String getStationName() {
		return stationName;
	}

	public int getStationType() {
		return stationType;
	}

	public int getType() {
		return type;
	}

	public void setBikeStationAddress(String bikeStationAddress) {
		this.bikeStationAddress = bikeStationAddress;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLineDetails(LineDetails lineDetails) {
		this.lineDetails = lineDetails;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setStationId(int stationId) {
		this.stationId = stationId;
	}

	public void setStationName(String stationName) {
		this.stationName = stationName;
	}

	public void setStationType(int stationType) {
		this.stationType = stationType;
	}

	public void setType(int type) {
		this.type = type;
	}
}
