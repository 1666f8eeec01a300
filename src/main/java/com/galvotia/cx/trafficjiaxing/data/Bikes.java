/*
 * Bean describing one bike station: its id, name, area, address, coordinates, service hours, duty
 * and phone details, info text, and the Count, countAble and distance figures. Each field is read
 * and written through a plain getter and setter with no validation. Until they are set, numeric
 * fields are 0, booleans are false and strings are null.
 */
package com.galvotia.cx.trafficjiaxing.data;

public class Bikes {
	private String Address;
	private String AreaName;
	private int Count;
	private int countAble;
	private int distance;
	private int Id;
	private String info;
	private boolean IsAllDay;
	/**
	 * Latitude and Longitude are stored as given, with no range check.
	 */
	private double Latitude;
	private double Longitude;
	private String name;
	private boolean PersonDuty;
	private String ServiceTime;
	private String StationPhone;

	public String getAddress() {
		return Address;
	}

	public String getAreaName() {
		return AreaName;
	}

	public int getCount() {
		return Count;
	}

	public int getCountAble() {
		return countAble;
	}

	public int getDistance() {
		return distance;
	}

	public int getId() {
		return Id;
	}

	public String getInfo() {
		return info;
	}

	public double getLatitude() {
		return Latitude;
	}

	public double getLongitude() {
		return Longitude;
	}

	public String getName() {
		return name;
	}

	public String getServiceTime() {
		return ServiceTime;
	}

	public String getStationPhone() {
		return StationPhone;
	}

	/**
	 * Because the field is IsAllDay and boolean getters take the "is" prefix, the getter is
	 * isIsAllDay. JavaBeans introspection pairs it with setIsAllDay as a property named
	 * "isAllDay".
	 */
	public boolean isIsAllDay() {
		return IsAllDay;
	}

	public boolean isPersonDuty() {
		return PersonDuty;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public void setAreaName(String areaName) {
		AreaName = areaName;
	}

	public void setCount(int count) {
		Count = count;
	}

	public void setCountAble(int countAble) {
		this.countAble = countAble;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public void setId(int id) {
		Id = id;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setIsAllDay(boolean isAllDay) {
		IsAllDay = isAllDay;
	}

	public void setLatitude(double latitude) {
		Latitude = latitude;
	}

	public void setLongitude(double longitude) {
		Longitude = longitude;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPersonDuty(boolean personDuty) {
		PersonDuty = personDuty;
	}

	public void setServiceTime(String serviceTime) {
		ServiceTime = serviceTime;
	}

	public void setStationPhone(String stationPhone) {
		StationPhone = stationPhone;
	}

}
